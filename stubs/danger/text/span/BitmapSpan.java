// Stand-in for the platform class danger.text.span.BitmapSpan.
package danger.text.span;

import danger.ui.Bitmap;

/** A picture shown in place of the text it spans, with its alignment and spacing. */
public class BitmapSpan
{
	final Bitmap mBitmap;
	final int mAlignment;
	final int mSpacing;

	public BitmapSpan(Bitmap bitmap, int alignment, int spacing)
	{
		mBitmap = bitmap;
		mAlignment = alignment;
		mSpacing = spacing;
	}
}
