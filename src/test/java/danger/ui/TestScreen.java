package danger.ui;

/** Test helper: keys handled at once, as the frame hands them to the queue, and a text view's text. */
public class TestScreen
{
	public static void keyDown(int code, char c, int modifiers) { AWTScreen.key(true, code, c, modifiers); }

	public static void keyUp(int code, char c, int modifiers) { AWTScreen.key(false, code, c, modifiers); }

	public static String getText(StaticText view) { return view.mText; }
}
