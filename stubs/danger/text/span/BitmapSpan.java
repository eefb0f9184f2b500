// Stand-in for the platform class danger.text.span.BitmapSpan.
package danger.text.span;

import danger.ui.Bitmap;

public class BitmapSpan
{
	public BitmapSpan() {}
	public BitmapSpan(Bitmap a0, int a1, int a2) {}
}
