// Stand-in for the platform class danger.system.BootCommon.
package danger.system;

import danger.app.Bundle;
import danger.app.Dispatcher;

/** Starts the UI thread and launches the application Config names as "bootapp". */
public class BootCommon
{
	public static void run()
	{
		String bootApp = Config.getString("bootapp");
		Thread ui = new Thread(() -> {
			if (bootApp != null) {
				Bundle bundle = Bundle.findByName(bootApp);
				if (bundle == null)
					System.err.println("BootCommon: no application bundle named " + bootApp);
				else
					bundle.launch();
			}
			Dispatcher.loop();
		}, "UI");
		ui.start();
	}
}
