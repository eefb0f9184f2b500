// Stand-in for the platform class danger.system.SysApp.
package danger.system;

public class SysApp
{
	public static void checkSoundProfileOnBoot() {  }
}
