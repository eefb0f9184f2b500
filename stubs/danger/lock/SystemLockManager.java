// Stand-in for the platform class danger.lock.SystemLockManager.
package danger.lock;

public class SystemLockManager
{
	public SystemLockManager() {}
	public static void resetKeyGuardTimer() {  }
}
