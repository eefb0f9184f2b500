// Stand-in for the platform class danger.system.LightManager.
package danger.system;

public class LightManager
{
	public LightManager() {}
	public static void resetBacklightInactivity() {  }
}
