// Stand-in for the platform class danger.ui.Pen.
package danger.ui;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws on a Java2D surface: the screen (Container.paintView hands a Graphics2D translated and
 * clipped to the view) or a bitmap (Bitmap.createPen). Colours are 0xRRGGBB. Rectangles given as four ints are
 * (left, top, right, bottom), as the callers use them.
 */
public class Pen
{
	private final Graphics2D mGraphics;
	private int mColor;
	private int mOutlineColor = 0xFFFFFF;
	private Font mFont = Font.findBoldSystemFont();

	public Pen(Graphics2D graphics)
	{
		mGraphics = graphics;
	}

	public Graphics2D getGraphics()
	{
		return mGraphics;
	}

	public void setColor(int rgb)
	{
		mColor = rgb & 0xFFFFFF;
	}

	public void setColor(int red, int green, int blue)
	{
		setColor((red << 16) | (green << 8) | blue);
	}

	public int getColor()
	{
		return mColor;
	}

	public void setFont(Font font)
	{
		mFont = font;
	}

	public Font getFont()
	{
		return mFont;
	}

	public void setTextOutlineColor(int rgb)
	{
		mOutlineColor = rgb & 0xFFFFFF;
	}

	public void setTextOutlineColor(int red, int green, int blue)
	{
		setTextOutlineColor((red << 16) | (green << 8) | blue);
	}

	private Graphics2D paint(int rgb)
	{
		mGraphics.setColor(new Color(SimPen.reduce(rgb)));
		return mGraphics;
	}

	public void fillRect(int left, int top, int right, int bottom)
	{
		paint(mColor).fillRect(left, top, right - left, bottom - top);
	}

	public void fillRect(Rect r)
	{
		fillRect(r.left, r.top, r.right, r.bottom);
	}

	public void fillRoundRect(Rect r, int arcWidth, int arcHeight)
	{
		fillRoundRect(r.left, r.top, r.right, r.bottom, arcWidth, arcHeight);
	}

	public void fillRoundRect(int left, int top, int right, int bottom, int arcWidth, int arcHeight)
	{
		paint(mColor).fillRoundRect(left, top, right - left, bottom - top, arcWidth * 2, arcHeight * 2);
	}

	public void drawRoundRect(Rect r, int arcWidth, int arcHeight)
	{
		paint(mColor).drawRoundRect(r.left, r.top, r.getWidth() - 1, r.getHeight() - 1, arcWidth * 2, arcHeight * 2);
	}

	public void drawBitmap(int x, int y, Bitmap bitmap)
	{
		mGraphics.drawImage(bitmap.getImage(), x, y, null);
	}

	/** Draws the part (left, top, right, bottom) of the bitmap with its top-left corner at x, y. */
	public void drawBitmap(int x, int y, Bitmap bitmap, int left, int top, int right, int bottom)
	{
		mGraphics.drawImage(bitmap.getImage(), x, y, x + right - left, y + bottom - top, left, top, right, bottom, null);
	}

	public void drawBitmap(int x, int y, Bitmap bitmap, Rect source)
	{
		drawBitmap(x, y, bitmap, source.left, source.top, source.right, source.bottom);
	}

	/** Draws at baseline y; an outline font first draws the text in the outline colour around it. */
	public void drawText(int x, int y, String text)
	{
		mGraphics.setFont(mFont.getAWTFont());
		if (mFont.isOutline())
		{
			paint(mOutlineColor);
			for (int dy = -1; dy <= 1; dy++)
				for (int dx = -1; dx <= 1; dx++)
					if (dx != 0 || dy != 0)
						mGraphics.drawString(text, x + 1 + dx, y + dy);
			x++;
		}
		paint(mColor).drawString(text, x, y);
	}

	public void drawText(int x, int y, byte[] bytes, int offset, int length)
	{
		drawText(x, y, new String(bytes, offset, length));
	}
}
