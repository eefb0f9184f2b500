// Stand-in for the platform class danger.ui.ImageCodec.
package danger.ui;

/** Where Boot installs the simulator's image codecs; no caller decodes through them. */
public class ImageCodec
{
	public static void installGIFImpl(SimGIFCodecImpl impl) {}

	public static void installJPEGImpl(SimJPEGCodecImpl impl) {}

	public static void installPNGImpl(SimPNGCodecImpl impl) {}
}
