// Stand-in for the platform class danger.bluetooth.Bluetooth.
package danger.bluetooth;

public class Bluetooth
{
	public static void installImpl(SimBluetoothImpl impl) {}
}
