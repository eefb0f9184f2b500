// Stand-in for the platform class danger.ui.ImageCodec.
package danger.ui;

public class ImageCodec
{
	public ImageCodec() {}
	public static void installGIFImpl(SimGIFCodecImpl a0) {  }
	public static void installJPEGImpl(SimJPEGCodecImpl a0) {  }
	public static void installPNGImpl(SimPNGCodecImpl a0) {  }
}
