// Stand-in for the platform class danger.lock.SystemLockManager.
package danger.lock;

public class SystemLockManager
{
	/** The simulator has no key guard, so there is no timer to reset. */
	public static void resetKeyGuardTimer()
	{
	}
}
