// Stand-in for the platform class danger.ui.ScreenWindow.
package danger.ui;

public class ScreenWindow extends Window
{
	public ScreenWindow() {}
	public ScreenWindow(boolean a0) {}
	public void setFullScreen(boolean a0) {  }
	public void setHeight(int a0) {  }
	public Menu getActionMenu() { return null; }
}
