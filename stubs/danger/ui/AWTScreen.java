// Stand-in for the platform class danger.ui.AWTScreen.
package danger.ui;

public class AWTScreen
{
	public AWTScreen() {}
	public static void updateMenus() {  }
	public static boolean getHingeState() { return false; }
}
