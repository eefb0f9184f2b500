// Stand-in for the platform class danger.ui.Font.
package danger.ui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * A font over a Java2D font. A name such as "BortBoldOutline12" gives its size from the trailing
 * digits, bold and outline from the words in it. An outline font is drawn with a one-pixel border
 * in the pen's outline colour, which its metrics include.
 */
public class Font
{
	private static final int kSystemSize = 12;
	private static final int kStyleOutline = 8;
	private static final HashMap<String, Font> sFonts = new HashMap<String, Font>();

	private final java.awt.Font mFont;
	private final boolean mBold;
	private final boolean mOutline;
	private final FontMetrics mMetrics;

	private Font(int size, boolean bold, boolean outline)
	{
		mBold = bold;
		mOutline = outline;
		mFont = new java.awt.Font(java.awt.Font.SANS_SERIF, bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN, size);
		mMetrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(mFont);
	}

	private static synchronized Font get(int size, boolean bold, boolean outline)
	{
		String key = size + (bold ? "B" : "") + (outline ? "O" : "");
		Font font = sFonts.get(key);
		if (font == null)
		{
			font = new Font(size, bold, outline);
			sFonts.put(key, font);
		}
		return font;
	}

	/** This font in another size; style 8 gives its outline form, other styles (2) the plain one. */
	public Font findVariant(int size, int style)
	{
		return get(size, mBold, (style & kStyleOutline) != 0);
	}

	public static Font findBoldOutlineSystemFont()
	{
		return get(kSystemSize, true, true);
	}

	public static Font findBoldSystemFont()
	{
		return get(kSystemSize, true, false);
	}

	public static Font findFont(String name)
	{
		int digits = name.length();
		while (digits > 0 && Character.isDigit(name.charAt(digits - 1)))
			digits--;
		int size = digits < name.length() ? Integer.parseInt(name.substring(digits)) : kSystemSize;
		return get(size, name.indexOf("Bold") >= 0, name.indexOf("Outline") >= 0);
	}

	java.awt.Font getAWTFont()
	{
		return mFont;
	}

	boolean isOutline()
	{
		return mOutline;
	}

	private int border()
	{
		return mOutline ? 1 : 0;
	}

	public int getAscent()
	{
		return mMetrics.getAscent() + border();
	}

	public int getDescent()
	{
		return mMetrics.getDescent() + border();
	}

	public int getWidth(String text)
	{
		return mMetrics.stringWidth(text) + 2 * border();
	}

	public int getWidth(byte[] bytes, int offset, int length)
	{
		return getWidth(new String(bytes, offset, length));
	}
}
