// Stand-in for the platform class danger.ui.StaticTextBox.
package danger.ui;

import java.util.ArrayList;

/** Text wrapped to the box's width, in white on what lies below unless a colour is set (6). */
public class StaticTextBox extends View
{
	private String mText = "";

	public void setText(String text)
	{
		mText = text == null ? "" : text;
		invalidate();
	}

	public void paint(Pen pen)
	{
		Font font = Font.findBoldSystemFont();
		pen.setFont(font);
		pen.setColor(mStyle.getColor(6, 0xffffff));
		int y = font.getAscent();
		for (String line : wrap(mText, font, mWidth)) {
			pen.drawText(0, y, line);
			y += font.getAscent() + font.getDescent() + 2;
		}
	}

	/** Splits text into lines no wider than width, at spaces and newlines. */
	static ArrayList<String> wrap(String text, Font font, int width)
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (String para : text.split("\n")) {
			String line = "";
			for (String word : para.split(" ")) {
				String next = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && font.getWidth(next) > width) {
					lines.add(line);
					next = word;
				}
				line = next;
			}
			lines.add(line);
		}
		return lines;
	}
}
