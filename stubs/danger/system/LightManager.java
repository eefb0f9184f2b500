// Stand-in for the platform class danger.system.LightManager.
package danger.system;

public class LightManager
{
	/** The simulator's backlight never dims on inactivity, so there is nothing to reset. */
	public static void resetBacklightInactivity()
	{
	}
}
