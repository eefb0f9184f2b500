// Stand-in for the platform class danger.ui.EditText.
package danger.ui;

import danger.app.Event;
import danger.app.Listener;

/**
 * A one-line text field: a typed character is added at the end, backspace removes the last one,
 * and each change posts the field's event.
 */
public class EditText extends View
{
	private final StringBuilder mText = new StringBuilder();
	private Listener mListener;
	private int mEventType;

	public String getText() { return mText.toString(); }

	/** Each change posts Event(type) to listener. */
	public void setEvent(Listener listener, int type)
	{
		mListener = listener;
		mEventType = type;
	}

	boolean isFocusable() { return true; }

	public boolean eventKeyDown(char c, Event e)
	{
		if (c == '\b') {
			mText.setLength(Math.max(0, mText.length() - 1));
		} else if (c >= ' ' && c != 127) {
			mText.append(c);
		} else {
			return false;
		}
		invalidate();
		if (mListener != null)
			mListener.sendEvent(new Event(mListener, mEventType));
		return true;
	}

	public void paint(Pen pen)
	{
		Font font = Font.findFont("System12");
		pen.setFont(font);
		pen.setColor(0xffffff);
		pen.fillRect(0, 0, getWidth(), getHeight());
		pen.setColor(isFocused() ? 0x0033cc : 0x808080);
		pen.drawRoundRect(new Rect(0, 0, getWidth(), getHeight()), 0, 0);
		pen.setColor(0);
		pen.drawText(3, (getHeight() + font.getAscent() - font.getDescent()) / 2,
				getText() + (isFocused() ? "_" : ""));
	}
}
