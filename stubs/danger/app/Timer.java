// Stand-in for the platform class danger.app.Timer.
package danger.app;

import java.util.TimerTask;

/** Posts an event of type -26 (data = the timer's data) to its listener after each delay. */
public class Timer
{
	private static final java.util.Timer sClock = new java.util.Timer("timers", true);

	private int mDelay;
	private final boolean mRepeat;
	private final Listener mListener;
	private final int mData;
	private TimerTask mTask;

	public Timer(int delay, boolean repeat, Listener listener)
	{
		this(delay, repeat, listener, 0);
	}

	public Timer(int delay, boolean repeat, Listener listener, int data)
	{
		mDelay = Math.max(1, delay);
		mRepeat = repeat;
		mListener = listener;
		mData = data;
	}

	public synchronized void start()
	{
		stop();
		mTask = new TimerTask() {
			public void run()
			{
				mListener.sendEvent(new Event(mListener, -26, 0, mData));
			}
		};
		if (mRepeat)
			sClock.schedule(mTask, mDelay, mDelay);
		else
			sClock.schedule(mTask, mDelay);
	}

	public synchronized void stop()
	{
		if (mTask != null)
			mTask.cancel();
		mTask = null;
	}

	public synchronized void resetDelay(int delay)
	{
		mDelay = Math.max(1, delay);
		if (mTask != null)
			start();
	}
}
