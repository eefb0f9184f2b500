// Stand-in for the platform class danger.text.span.BitmapSpan.
package danger.text.span;

import danger.ui.Bitmap;

/** A picture in place of the text it spans; the simulator draws text without its spans. */
public class BitmapSpan
{
	public BitmapSpan(Bitmap bitmap, int alignment, int spacing) {}
}
