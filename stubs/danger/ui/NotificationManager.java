// Stand-in for the platform class danger.ui.NotificationManager.
package danger.ui;

public class NotificationManager
{
	public NotificationManager() {}
	public static void playErrorSound() {  }
}
