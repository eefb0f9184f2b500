// Stand-in for the platform class danger.audio.ToneGallery.
package danger.audio;

/** Hands out ids for tones made at run time. */
public class ToneGallery
{
	private static int sNextID = 0x7F000000;

	public static synchronized int generateResourceID() { return sNextID++; }
}
