// Stand-in for the platform class danger.system.HardwareCapabilities.
package danger.system;

public class HardwareCapabilities
{
	public HardwareCapabilities() {}
	public static boolean hasFeature(int a0) { return false; }
}
