// Stand-in for the platform class danger.ui.NotificationManager.
package danger.ui;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** The error sound is the host's beep (none when headless). */
public class NotificationManager
{
	public static void playErrorSound()
	{
		if (!GraphicsEnvironment.isHeadless())
			Toolkit.getDefaultToolkit().beep();
	}
}
