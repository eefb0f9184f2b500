// Stand-in for the platform class danger.system.ClockThread.
package danger.system;

/**
 * The device clock's ticker: a daemon thread that wakes at each new minute of the host clock.
 * Nothing in the simulator waits on the minute, so it has no one to tell.
 */
public class ClockThread extends Thread
{
	public ClockThread()
	{
		super("ClockThread");
		setDaemon(true);
	}

	@Override
	public void run()
	{
		try {
			while (true)
				Thread.sleep(60000 - System.currentTimeMillis() % 60000);
		} catch (InterruptedException e) {
			// Ends the clock.
		}
	}
}
