// Stand-in for the platform class danger.system.BootCommon.
package danger.system;

public class BootCommon
{
	public BootCommon() {}
	public static void run() {  }
}
