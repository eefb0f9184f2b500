// Stand-in for the platform class danger.ui.ImageView.
package danger.ui;

/** Shows a bitmap; it takes the bitmap's size unless a size was set. */
public class ImageView extends View
{
	private Bitmap mImage;

	public void setImage(Bitmap image)
	{
		mImage = image;
		if (image != null)
			fitSize(image.getWidth(), image.getHeight());
	}

	public void paint(Pen pen)
	{
		if (mImage != null)
			pen.drawBitmap(0, 0, mImage);
	}
}
