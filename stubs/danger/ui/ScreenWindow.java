// Stand-in for the platform class danger.ui.ScreenWindow.
package danger.ui;

/** A window that covers the whole screen and has an action menu. */
public class ScreenWindow extends Window
{
	private Menu mActionMenu;

	public ScreenWindow()
	{
		setSize(Screen.getWidth(), Screen.getHeight());
	}

	public ScreenWindow(boolean fullScreen)
	{
		this();
	}

	public void setFullScreen(boolean fullScreen)
	{
		setPosition(0, 0);
		setSize(Screen.getWidth(), Screen.getHeight());
	}

	public Menu getActionMenu()
	{
		if (mActionMenu == null)
			mActionMenu = new Menu();
		return mActionMenu;
	}
}
