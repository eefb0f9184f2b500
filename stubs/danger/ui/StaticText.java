// Stand-in for the platform class danger.ui.StaticText.
package danger.ui;

/** One line of text, sized to it. Style colour 6 is the text colour. */
public class StaticText extends View
{
	String mText = "";
	private Font mFont = Font.findBoldSystemFont();

	public void setFont(Font font)
	{
		mFont = font;
		setText(mText, 0);
	}

	public Font getFont() { return mFont; }

	public void setStyleColor(int slot, int color)
	{
		mStyle.setColor(slot, color);
		invalidate();
	}

	public void setText(String text, int flags)
	{
		mText = text == null ? "" : text;
		fitSize(mFont.getWidth(mText), mFont.getAscent() + mFont.getDescent());
	}

	public void paint(Pen pen)
	{
		pen.setFont(mFont);
		pen.setColor(mStyle.getColor(6, 0x000000));
		pen.drawText(0, mFont.getAscent(), mText);
	}
}
