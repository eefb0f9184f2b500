// Stand-in for the platform class danger.audio.SimAudioManagerImpl.
package danger.audio;

public class SimAudioManagerImpl
{
	public SimAudioManagerImpl() {}
}
