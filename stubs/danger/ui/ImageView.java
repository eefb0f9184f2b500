// Stand-in for the platform class danger.ui.ImageView.
package danger.ui;

public class ImageView extends View
{
	public ImageView() {}
	public void setImage(Bitmap a0) {  }
	public boolean isVisible() { return false; }
}
