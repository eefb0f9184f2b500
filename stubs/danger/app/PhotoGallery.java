// Stand-in for the platform class danger.app.PhotoGallery.
package danger.app;

public class PhotoGallery
{
	public PhotoGallery() {}
	public static PhotoGallery instance() { return null; }
	public static int getMaximumSize() { return 0; }
	public int getCurrentSize() { return 0; }
}
