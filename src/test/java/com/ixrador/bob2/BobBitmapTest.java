/*
 * Checks two drawing helpers of the game, horizontal mirroring of an indexed bitmap and centring
 * in a box, and checks a sprite image's default hot spot.
 */
package com.ixrador.bob2;

import static org.junit.Assert.assertEquals;

import danger.ui.Bitmap;
import org.junit.Test;

/** The game's facing-left frames are mirrored through the live pixels of 8-bit placeholders. */
public class BobBitmapTest
{
	@Test
	public void mirroredFrameHasReversedRowsAndLeavesTheOriginal()
	{
		Bitmap frame = new Bitmap(null, 3, 2, Bitmap.kIndexed8, 0xFF000000);
		// In a 3x2 bitmap, index 0 is row 0 column 0 and index 5 is row 1 column 2. Mirrored, they
		// land at indexes 2 and 3, and index 0 becomes 0.
		frame.getPixels()[0] = 7;     // left of row 0
		frame.getPixels()[5] = 100;   // right of row 1

		Bitmap mirrored = BobUtils.mirrorBitmap(frame);

		assertEquals(520, mirrored.getColorSpace());
		assertEquals(7, mirrored.getPixels()[2]);
		assertEquals(100, mirrored.getPixels()[3]);
		assertEquals(0, mirrored.getPixels()[0]);
		assertEquals(7, frame.getPixels()[0]);
	}

	@Test
	public void bitmapsCentreInTheirBoxAndOnTheAutomaticHotSpot()
	{
		Bitmap canvas = new Bitmap(40, 40);
		BobUtils.drawBitmapCentered(canvas.createPen(), new Bitmap(null, 4, 4, Bitmap.kIndexed8, 0xFFFF0000), 20, 20, 40, 40);
		assertEquals(0xFFFF0000, canvas.getImage().getRGB(29, 29));

		// With no hot spot given, a 40x30 frame's hot spot is minus half its size: -20 and -15.
		SpriteImage image = new SpriteImage(new Bitmap[] { new Bitmap(null, 40, 30, Bitmap.kIndexed8, 0) });
		assertEquals(-20, image.getHotSpotX());
		assertEquals(-15, image.getHotSpotY());
	}
}
