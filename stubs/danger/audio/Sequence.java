// Stand-in for the platform class danger.audio.Sequence.
package danger.audio;

/** Music: in the simulator a sequence plays its resource through a Sound of the audio engine. */
public class Sequence
{
	private final Sound mSound;
	private int mTranspose;
	private int mNativeRate;

	Sequence(Sound sound) { mSound = sound; }

	public boolean loadFromResource(int id)
	{
		boolean loaded = mSound.loadFromResource(id);
		mNativeRate = mSound.getRate();
		return loaded;
	}

	public void destroy() { mSound.destroy(); }

	public void setVolume(int volume) { mSound.setVolume(volume); }

	/** Shifts the pitch by this many semitones. */
	public void setTranspose(int semitones)
	{
		mTranspose = semitones;
		mSound.setRate((int) (mNativeRate * Math.pow(2, semitones / 12.0)));
	}

	public int getTranspose() { return mTranspose; }

	public void start(int positionMsecs) { mSound.start(positionMsecs, 0); }

	public void stop() { mSound.stop(); }

	public void pause() { mSound.pause(); }

	public void resume() { mSound.resume(); }
}
