// Stand-in for the platform class danger.bluetooth.SimBluetoothImpl.
package danger.bluetooth;

public class SimBluetoothImpl
{
}
