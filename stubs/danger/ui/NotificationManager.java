// Stand-in for the platform class danger.ui.NotificationManager.
package danger.ui;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** The error sound is the host's beep (none when headless); every one played is counted. */
public class NotificationManager
{
	private static int sErrorSounds;

	public static void playErrorSound()
	{
		sErrorSounds++;
		if (!GraphicsEnvironment.isHeadless())
			Toolkit.getDefaultToolkit().beep();
	}

	public static int getErrorSoundCount()
	{
		return sErrorSounds;
	}
}
