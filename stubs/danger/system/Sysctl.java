// Stand-in for the platform class danger.system.Sysctl.
package danger.system;

public class Sysctl
{
	public static void installImpl(SimSysctlImpl impl) {}
}
