// Stand-in for the platform class danger.system.SysApp.
package danger.system;

public class SysApp
{
	public SysApp() {}
	public static void checkSoundProfileOnBoot() {  }
}
