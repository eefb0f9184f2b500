// Stand-in for the platform class danger.app.Dispatcher.
package danger.app;

import java.util.ArrayDeque;

import danger.ui.Screen;

/**
 * The one UI thread's queue. Events, timer ticks and keys are queued here and run one at a time;
 * after each the screen repaints what was invalidated.
 */
public class Dispatcher
{
	private static final ArrayDeque<Runnable> sQueue = new ArrayDeque<Runnable>();

	public static void post(Runnable r)
	{
		synchronized (sQueue) {
			sQueue.add(r);
			sQueue.notifyAll();
		}
	}

	/** The UI loop: runs queued work until the process ends. */
	public static void loop()
	{
		for (;;) {
			run(next(true));
			synchronized (sQueue) {
				if (!sQueue.isEmpty())
					continue;
			}
			Screen.paintIfNeeded();
		}
	}

	static Runnable next(boolean wait)
	{
		synchronized (sQueue) {
			while (wait && sQueue.isEmpty()) {
				try {
					sQueue.wait();
				} catch (InterruptedException e) {
					return () -> {};
				}
			}
			return sQueue.poll();
		}
	}

	static void run(Runnable r)
	{
		try {
			r.run();
		} catch (Throwable t) {
			System.err.println("Dispatcher: " + t);
			t.printStackTrace();
		}
	}
}
