// Stand-in for the platform class danger.ui.Bitmap.
package danger.ui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * A picture over a java.awt.image.BufferedImage. Colour space 520 is 8-bit indexed: one byte a
 * pixel, rows width bytes apart, and getPixels() is the live array the image draws from. Every
 * other colour space is backed by 32-bit ARGB.
 */
public class Bitmap
{
	public static final int kIndexed8 = 520;

	private final int mColorSpace;
	private final BufferedImage mImage;

	private Bitmap(int colorSpace, BufferedImage image)
	{
		mColorSpace = colorSpace;
		mImage = image;
	}

	/** A deep copy in the same colour space. */
	public Bitmap(Bitmap source)
	{
		this(source.mColorSpace, new BufferedImage(source.mImage.getColorModel(),
				source.mImage.copyData(null), false, null));
	}

	public Bitmap(int width, int height)
	{
		this(0, new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}

	/** A bitmap of the colour space filled with one 0xAARRGGBB colour; data is unused. */
	public Bitmap(Object data, int width, int height, int colorSpace, int argb)
	{
		this(colorSpace, colorSpace == kIndexed8 ? indexed(width, height, argb)
				: new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
		if (colorSpace != kIndexed8)
		{
			Graphics2D g = mImage.createGraphics();
			g.setColor(new java.awt.Color(argb, true));
			g.fillRect(0, 0, width, height);
			g.dispose();
		}
	}

	/** Index 0 is the fill colour; the others are a 6x6x6 colour cube followed by greys. */
	private static BufferedImage indexed(int width, int height, int argb)
	{
		int[] palette = new int[256];
		palette[0] = argb;
		for (int i = 1; i < 256; i++)
		{
			int c = i - 1;
			palette[i] = c < 216 ? 0xFF000000 | (c / 36 * 51) << 16 | (c / 6 % 6 * 51) << 8 | (c % 6 * 51)
					: 0xFF000000 | 0x010101 * ((c - 216) * 255 / 38);
		}
		IndexColorModel model = new IndexColorModel(8, 256, palette, 0, true, -1, DataBufferByte.TYPE_BYTE);
		WritableRaster raster = Raster.createInterleavedRaster(
				new DataBufferByte(new byte[width * height], width * height), width, height, width, 1, new int[] { 0 }, null);
		return new BufferedImage(model, raster, false, null);
	}

	/** The image this bitmap draws from (internal: the screen, the camera and JPEG writing use it). */
	public BufferedImage getImage()
	{
		return mImage;
	}

	public int getWidth()
	{
		return mImage.getWidth();
	}

	public int getHeight()
	{
		return mImage.getHeight();
	}

	public int getColorSpace()
	{
		return mColorSpace;
	}

	public int getStride()
	{
		return mColorSpace == kIndexed8 ? getWidth() : getWidth() * 4;
	}

	/** The live pixels of an indexed bitmap; null for the others. */
	public byte[] getPixels()
	{
		return mColorSpace == kIndexed8 ? ((DataBufferByte) mImage.getRaster().getDataBuffer()).getData() : null;
	}

	public Bitmap scaleTo(int width, int height)
	{
		Bitmap scaled = new Bitmap(mColorSpace, new BufferedImage(mImage.getColorModel(),
				mImage.getRaster().createCompatibleWritableRaster(width, height), false, null));
		scaled.copyScaled(this);
		return scaled;
	}

	/** Fills this bitmap with the source scaled to its size (nearest pixel). */
	public void copyScaled(Bitmap source)
	{
		int w = getWidth(), h = getHeight(), sw = source.getWidth(), sh = source.getHeight();
		if (source.mImage.getColorModel().equals(mImage.getColorModel()))
		{
			Raster from = source.mImage.getRaster();
			WritableRaster to = mImage.getRaster();
			Object pixel = null;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
				{
					pixel = from.getDataElements(x * sw / w, y * sh / h, pixel);
					to.setDataElements(x, y, pixel);
				}
			return;
		}
		Graphics2D g = mImage.createGraphics();
		g.setComposite(java.awt.AlphaComposite.Src);
		g.drawImage(source.mImage, 0, 0, w, h, null);
		g.dispose();
	}

	public Pen createPen()
	{
		return new Pen(mImage.createGraphics());
	}
}
