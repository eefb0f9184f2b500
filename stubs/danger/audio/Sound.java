// Stand-in for the platform class danger.audio.Sound.
package danger.audio;

import danger.app.Application;
import danger.app.Resource;

/** A sound over a handle of the audio engine; the simulator's SimSound does the loading. */
public abstract class Sound
{
	protected static JAudio sSimAudio;
	protected int mReference;

	protected Sound(int reference) { mReference = reference; }

	/** The engine holds the loaded sound; the base keeps no copy. */
	protected void pSetData(byte[] data) {}

	public void destroy()
	{
		sSimAudio.soundDelete(mReference);
	}

	/** Loads the current application's type-3 resource, a WAV file. */
	public boolean loadFromResource(int id)
	{
		Resource resource = Application.getCurrentApp().getResource(3, id);
		if (resource == null)
			return false;
		byte[] data = new byte[resource.getSize()];
		resource.getBytes(data, 0, data.length);
		return loadFromFile(data);
	}

	public abstract boolean loadFromFile(byte[] data);
	public abstract void setRate(int rate);
	public abstract int getRate();

	/** Volume 0..100. */
	public void setVolume(int volume) { sSimAudio.soundSetVolume(mReference, volume); }

	/** Plays from positionMsecs into the sound. */
	public void start(int positionMsecs, int priority) { sSimAudio.soundStart(mReference, positionMsecs); }

	public void stop() { sSimAudio.soundStop(mReference); }

	public void pause() { sSimAudio.soundPause(mReference); }

	/** Goes on from where pause() left it; does nothing to a sound that isn't paused. */
	public void resume() { sSimAudio.soundResume(mReference); }
}
