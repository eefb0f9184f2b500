// Stand-in for the platform class danger.ui.ImageCodec.
package danger.ui;

/** Holds the simulator's image codecs that Boot installs. */
public class ImageCodec
{
	static SimGIFCodecImpl sGIF;
	static SimJPEGCodecImpl sJPEG;
	static SimPNGCodecImpl sPNG;

	public static void installGIFImpl(SimGIFCodecImpl impl)
	{
		sGIF = impl;
	}

	public static void installJPEGImpl(SimJPEGCodecImpl impl)
	{
		sJPEG = impl;
	}

	public static void installPNGImpl(SimPNGCodecImpl impl)
	{
		sPNG = impl;
	}
}
