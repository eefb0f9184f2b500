// Stand-in for the platform class danger.bluetooth.Bluetooth.
package danger.bluetooth;

public class Bluetooth
{
	public Bluetooth() {}
	public static void installImpl(SimBluetoothImpl a0) {  }
}
