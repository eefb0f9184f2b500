package danger.app;

import danger.ui.Screen;

/** Test helper: runs the UI queue on the test's own thread. */
public class TestDispatcher
{
	/** Runs everything queued so far, and what that queues in turn, then repaints. */
	public static void runPending()
	{
		Runnable r;
		while ((r = Dispatcher.next(false)) != null)
			Dispatcher.run(r);
		Screen.paintIfNeeded();
	}
}
