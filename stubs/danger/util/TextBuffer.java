// Stand-in for the platform class danger.util.TextBuffer.
package danger.util;

/** Editable text with an insertion point. */
public class TextBuffer implements CharSequence
{
	private final StringBuilder mText = new StringBuilder();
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

	/** The simulator draws a buffer as its plain text, so spans over it are not kept. */
	public void setSpan(Object span, int start, int end, int flags) {}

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
