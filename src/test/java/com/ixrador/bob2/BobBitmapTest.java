package com.ixrador.bob2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import danger.ui.Bitmap;
import danger.ui.Pen;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The game's facing-left frames are mirrored through the live pixels of 8-bit placeholders. */
public class BobBitmapTest
{
	private static BufferedImage draw(Bitmap bitmap, int top, int bottom)
	{
		BufferedImage screen = new BufferedImage(bitmap.getWidth(), bottom - top, BufferedImage.TYPE_INT_RGB);
		new Pen(screen.createGraphics()).drawBitmap(0, 0, bitmap, 0, top, bitmap.getWidth(), bottom);
		return screen;
	}

	@Test
	public void mirroredFrameDrawsReversedRowsAndLeavesTheOriginal()
	{
		Bitmap frame = new Bitmap(null, 3, 2, 520, 0xFF000000);
		frame.getPixels()[0] = 7;     // left of row 0
		frame.getPixels()[5] = 100;   // right of row 1

		Bitmap mirrored = BobUtils.mirrorBitmap(frame);

		assertEquals(520, mirrored.getColorSpace());
		assertEquals(7, mirrored.getPixels()[2]);
		assertEquals(100, mirrored.getPixels()[3]);
		assertEquals(0, mirrored.getPixels()[0]);
		assertEquals(7, frame.getPixels()[0]);
		BufferedImage shown = draw(mirrored, 0, 2), original = draw(frame, 0, 2);
		assertNotEquals(shown.getRGB(0, 0), shown.getRGB(2, 0));
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++)
				assertEquals(original.getRGB(2 - x, y), shown.getRGB(x, y));
	}

	@Test
	public void stripFrameIsCutByLeftTopRightBottom()
	{
		Bitmap strip = new Bitmap(null, 2, 6, 520, 0xFF000000);
		strip.getPixels()[3 * 2] = 7;   // last row of frame 1 (rows 2 and 3)

		BufferedImage shown = draw(strip, 2, 4);

		assertEquals(2, shown.getHeight());
		assertNotEquals(shown.getRGB(0, 1), shown.getRGB(0, 0));
		assertEquals(shown.getRGB(0, 0), shown.getRGB(1, 1));
	}
}
