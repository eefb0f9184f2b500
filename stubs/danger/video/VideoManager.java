// Stand-in for the platform class danger.video.VideoManager.
package danger.video;

public class VideoManager
{
	public static void installImpl(SimVideoManagerImpl impl) {}
}
