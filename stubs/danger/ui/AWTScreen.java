// Stand-in for the platform class danger.ui.AWTScreen.
package danger.ui;

import java.awt.event.KeyEvent;
import java.util.function.Predicate;

import danger.app.Bundle;
import danger.app.Dispatcher;
import danger.app.Event;

/**
 * Turns the host's keys into device events for the window in front: the raw key first, then, if
 * nobody took it, a device button (arrows, Enter select, Escape cancel, F2/F3 shoulders, F4 done) or a
 * character. F1 is the menu key. In the launcher, Enter brings the last application back.
 */
public class AWTScreen
{
	public static void updateMenus() {}

	/** The simulated device has its keyboard open. */
	public static boolean getHingeState()
	{
		return true;
	}

	static void postKey(boolean down, int code, char c, int modifiers)
	{
		Dispatcher.post(() -> key(down, code, c, modifiers));
	}

	static int widget(int code)
	{
		switch (code) {
		case KeyEvent.VK_LEFT: return -5;
		case KeyEvent.VK_RIGHT: return -7;
		case KeyEvent.VK_UP: return -6;
		case KeyEvent.VK_DOWN: return -8;
		case KeyEvent.VK_ENTER: return -2;
		case KeyEvent.VK_ESCAPE: return -20;
		case KeyEvent.VK_F2: return -17;
		case KeyEvent.VK_F3: return -18;
		case KeyEvent.VK_F4: return -3;
		}
		return 0;
	}

	static void key(boolean down, int code, char c, int modifiers)
	{
		Window window = Screen.getFrontWindow();
		if (code == KeyEvent.VK_F1) {
			if (down && window != null)
				openMenu(window);
			return;
		}
		if (window == null) {
			Bundle last = Screen.getLauncherBundle();
			if (!down && code == KeyEvent.VK_ENTER && Screen.getFrontBundle() == null && last != null)
				last.launch();
			return;
		}
		Event e = new Event();
		e.modifiers = modifiers;
		if (bubble(window, v -> down ? v.eventRawKeyDown(code, e) : v.eventRawKeyUp(code, e)))
			return;
		int widget = widget(code);
		if (widget != 0)
			bubble(window, v -> down ? v.eventWidgetDown(widget, e) : v.eventWidgetUp(widget, e));
		else if (c != KeyEvent.CHAR_UNDEFINED && c != 0)
			bubble(window, v -> down ? v.eventKeyDown(c, e) : v.eventKeyUp(c, e));
	}

	/** Offers the event to the focused leaf, then to each parent, until one takes it. */
	private static boolean bubble(Window window, Predicate<View> handler)
	{
		for (View v = window.getFocusedLeaf(); v != null; v = v.mParent)
			if (handler.test(v))
				return true;
		return false;
	}

	/** The menu key: the window and its focused views adjust the action menu, then it opens. */
	static void openMenu(Window window)
	{
		if (window instanceof MenuWindow) {
			((MenuWindow)window).close();
			return;
		}
		if (!(window instanceof ScreenWindow))
			return;
		Menu menu = ((ScreenWindow)window).getActionMenu();
		for (View v = window; v instanceof Container; v = ((Container)v).mFocusedChild) {
			((Container)v).adjustActionMenuState(menu);
			((Container)v).aboutToShowMenu();
		}
		menu.open(window);
	}
}
