// Stand-in for the platform class danger.ui.Button.
package danger.ui;

import danger.app.Event;
import danger.app.Listener;

/**
 * A push button: select (-2) released on it posts its event to its listener (or, without one, to
 * its window). Style colours: 16 face, 18 focused face, 2 border, 0 title.
 */
public class Button extends View
{
	String mTitle;
	Bitmap mBitmap, mFocusedBitmap, mDisabledBitmap;
	Event mEvent;		// what pressing posts; without a listener of its own, to the window
	boolean mEnabled = true;
	boolean mHidesWindow;

	public Button() {}

	public Button(String title)
	{
		setTitle(title);
	}

	public void setTitle(String title)
	{
		mTitle = title;
		Font font = Font.findBoldSystemFont();
		if (mBitmap == null)
			fitSize(font.getWidth(title) + 16, font.getAscent() + font.getDescent() + 8);
	}

	public void setEvent(Listener listener, int type, int what, Object argument)
	{
		setEvent(listener, type, what, 0, argument);
	}

	public void setEvent(Listener listener, int type, int what, int data, Object argument)
	{
		mEvent = new Event(listener, type, what, data, argument);
	}

	public void setBitmap(Bitmap normal, Bitmap focused, Bitmap disabled)
	{
		mBitmap = normal;
		mFocusedBitmap = focused;
		mDisabledBitmap = disabled;
		if (normal != null)
			fitSize(normal.getWidth(), normal.getHeight());
	}

	public void setEnabled(boolean enabled)
	{
		mEnabled = enabled;
		invalidate();
	}

	/** Whether pressing the button also hides its window (alert and dialog buttons do). */
	public void setHidesWindow(boolean hides)
	{
		mHidesWindow = hides;
	}

	boolean isFocusable()
	{
		return mEnabled;
	}

	public boolean eventWidgetDown(int widget, Event e)
	{
		return widget == -2;
	}

	public boolean eventWidgetUp(int widget, Event e)
	{
		if (widget != -2)
			return false;
		if (mEnabled)
			press();
		return true;
	}

	void press()
	{
		Window window = getWindow();
		if (mHidesWindow && window != null)
			window.hide();
		if (mEvent == null || mEvent.type == 0)
			return;
		Listener target = mEvent.listener != null ? mEvent.listener : window;
		if (target != null)
			target.sendEvent(new Event(target, mEvent.type, mEvent.what, mEvent.data, mEvent.argument));
	}

	public void paint(Pen pen)
	{
		boolean focused = isFocused();
		Bitmap b = !mEnabled && mDisabledBitmap != null ? mDisabledBitmap : focused && mFocusedBitmap != null ? mFocusedBitmap : mBitmap;
		if (b != null) {
			pen.drawBitmap(0, 0, b);
			return;
		}
		pen.setColor(mStyle.getColor(focused ? 18 : 16, focused ? 0x3060c0 : 0xe0e0e0));
		pen.fillRoundRect(0, 0, mWidth - 1, mHeight - 1, 4, 4);
		pen.setColor(mStyle.getColor(2, 0x404040));
		pen.drawRoundRect(new Rect(0, 0, mWidth, mHeight), 4, 4);
		if (mTitle != null) {
			Font font = Font.findBoldSystemFont();
			pen.setFont(font);
			pen.setColor(!mEnabled ? 0x909090 : mStyle.getColor(0, focused ? 0xffffff : 0x000000));
			pen.drawText((mWidth - font.getWidth(mTitle)) / 2, (mHeight + font.getAscent() - font.getDescent()) / 2, mTitle);
		}
	}
}
