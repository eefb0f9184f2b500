// Stand-in for the platform class danger.ui.RadioButton.
package danger.ui;

/** One choice of a RadioGroup: a circle, filled when it is the group's value, and its label. */
public class RadioButton extends Button
{
	private final RadioGroup mGroup;
	private final String mLabel;

	RadioButton(RadioGroup group, CharSequence label)
	{
		mGroup = group;
		mLabel = label.toString();
		Font font = Font.findBoldSystemFont();
		fitSize(font.getWidth(mLabel) + 22, font.getAscent() + font.getDescent() + 4);
	}

	private boolean isChosen()
	{
		return mGroup.getChildAt(mGroup.getValue() + 1) == this;
	}

	void press()
	{
		mGroup.setValue(mGroup.mChildren.indexOf(this) - 1);
	}

	public void paint(Pen pen)
	{
		java.awt.Graphics2D g = pen.getGraphics();
		boolean focused = isFocused();
		if (focused) {
			g.setColor(new java.awt.Color(0x3060c0));
			g.fillRect(0, 0, mWidth, mHeight);
		}
		int d = mHeight - 8, color = focused ? 0xffffff : 0x000000;
		g.setColor(new java.awt.Color(color));
		g.drawOval(4, 4, d, d);
		if (isChosen())
			g.fillOval(7, 7, d - 5, d - 5);
		Font font = Font.findBoldSystemFont();
		pen.setFont(font);
		pen.setColor(color);
		pen.drawText(d + 10, (mHeight + font.getAscent() - font.getDescent()) / 2, mLabel);
	}
}
