// Stand-in for the platform class danger.system.ClockThread.
package danger.system;

public class ClockThread extends Thread
{
	public ClockThread() {}
}
