// Stand-in for the platform class danger.system.BootCommon.
package danger.system;

import danger.app.Bundle;
import danger.app.Dispatcher;

/**
 * Starts the UI thread (once) and launches on it the application Config names as "bootapp"; the
 * UI thread runs until power-off.
 */
public class BootCommon
{
	private static boolean sStarted;

	public static synchronized void run()
	{
		String bootApp = Config.getString("bootapp");
		if (bootApp != null)
			Dispatcher.post(() -> {
				Bundle bundle = Bundle.findByName(bootApp);
				if (bundle == null)
					System.err.println("BootCommon: no application bundle named " + bootApp);
				else
					bundle.launch();
			});
		if (!sStarted)
			new Thread(Dispatcher::loop, "UI").start();
		sStarted = true;
	}
}
