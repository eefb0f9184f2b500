// Stand-in for the platform class danger.ui.Screen.
package danger.ui;

public class Screen
{
	public Screen() {}
	public static void installScreen(Screen a0) {  }
	public static boolean isWindowActive(Window a0) { return false; }
}
