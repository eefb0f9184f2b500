// Stand-in for the platform class danger.audio.AudioManager.
package danger.audio;

import danger.system.SimHardwareImpl;

public class AudioManager
{
	private static SimAudioManagerImpl sImpl;

	public static void installImpl(SimAudioManagerImpl impl) { sImpl = impl; }

	/** The simulator vibrates through the screen's puppet. */
	public static void vibrate(int msecs) { SimHardwareImpl.tellPuppetToVibrate(msecs); }

	/** The simulator's audio prints no debugging. */
	public static int getDebugLevel() { return 0; }

	/** Sounds are built in once the simulator has installed its audio service. */
	public static boolean isBuiltIn() { return sImpl != null; }

	public static Sound createSound(boolean streaming) throws AudioException
	{
		if (sImpl == null)
			throw new AudioException("AUDIO: no audio service");
		return new SimSound(streaming ? 1 : 0, sImpl.mAudio);
	}

	public static Sequence createSequence(boolean streaming)
	{
		try
		{
			return new Sequence(createSound(streaming));
		}
		catch (AudioException e)
		{
			return null;
		}
	}
}
