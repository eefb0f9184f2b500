// Stand-in for the platform class danger.audio.SimAudioManagerImpl.
package danger.audio;

/** The simulator's audio service: the one JAudio engine that its sounds play through. */
public class SimAudioManagerImpl
{
	final JAudio mAudio = new JAudio();
}
