// Stand-in for the platform class danger.util.TextBuffer.
package danger.util;

import java.util.ArrayList;

/** Editable text with an insertion point and spans (objects laid over a range of it). */
public class TextBuffer implements CharSequence
{
	private final StringBuilder mText = new StringBuilder();
	private final ArrayList mSpans = new ArrayList();
	private int mPoint;

	public int getPoint()
	{
		return mPoint;
	}

	/** Inserts at the point and moves the point past the text. */
	public void insert(String text)
	{
		mText.insert(mPoint, text);
		mPoint += text.length();
	}

	public void setSpan(Object span, int start, int end, int flags)
	{
		mSpans.add(new Object[] { span, Integer.valueOf(start), Integer.valueOf(end), Integer.valueOf(flags) });
	}

	public int length()
	{
		return mText.length();
	}

	public char charAt(int index)
	{
		return mText.charAt(index);
	}

	public CharSequence subSequence(int start, int end)
	{
		return mText.subSequence(start, end);
	}

	public String toString()
	{
		return mText.toString();
	}
}
