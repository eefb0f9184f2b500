// Stand-in for the platform class danger.video.SimVideoManagerImpl.
package danger.video;

public class SimVideoManagerImpl
{
}
