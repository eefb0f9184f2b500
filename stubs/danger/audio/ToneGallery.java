// Stand-in for the platform class danger.audio.ToneGallery.
package danger.audio;

public class ToneGallery
{
	public ToneGallery() {}
	public static int generateResourceID() { return 0; }
}
