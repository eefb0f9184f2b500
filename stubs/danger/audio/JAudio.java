// Stand-in for the platform class danger.audio.JAudio.
package danger.audio;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/**
 * The simulator's audio engine. Each handle holds PCM data with its length, rate, loops, loop
 * points, volume and playback position. A sound plays through a javax.sound Clip when the machine
 * has one; without one (headless) it plays silently, its position following the clock.
 */
public class JAudio
{
	private static class Voice
	{
		AudioFormat format;
		byte[] pcm = new byte[0];
		int rate, loops, loopStart, loopEnd, volume = 100;
		int position;		// ms into the sound at the last start, pause or seek
		long startedAt;		// clock of the last start while playing, else 0
		boolean paused;
		Clip clip;
	}

	private final HashMap<Integer, Voice> mVoices = new HashMap<Integer, Voice>();
	private int mNextHandle = 1;

	public synchronized int soundNew(int flags)
	{
		mVoices.put(mNextHandle, new Voice());
		return mNextHandle++;
	}

	/** Reads a WAV (or any format javax.sound.sampled reads); throws when it can't. */
	public void soundLoadFromFile(int handle, byte[] data) throws Exception
	{
		AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
		setData(handle, in.getFormat(), in.readAllBytes());
	}

	/** A sine tone of freq Hz, loopEnd ms long, looping between the loop points. */
	public int soundLoadFromFrequency(int handle, int freq, int loopStart, int loopEnd, int bitDepth, int loops)
	{
		short[] samples = new short[11025 * Math.max(loopEnd, 0) / 1000];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (Math.sin(2 * Math.PI * freq * i / 11025) * 16000);
		return soundLoadFromCustom16(handle, samples, samples.length, 11025, loopStart, loopEnd, loops);
	}

	public int soundLoadFromCustom8(int handle, byte[] data, int length, int freq, int loopStart, int loopEnd, int loops)
	{
		setData(handle, new AudioFormat(freq, 8, 1, true, false), java.util.Arrays.copyOf(data, length));
		return setLoopsAndPoints(handle, loopStart, loopEnd, loops);
	}

	public int soundLoadFromCustom16(int handle, short[] data, int length, int freq, int loopStart, int loopEnd, int loops)
	{
		byte[] pcm = new byte[length * 2];
		for (int i = 0; i < length; i++)
		{
			pcm[2 * i] = (byte) data[i];
			pcm[2 * i + 1] = (byte) (data[i] >> 8);
		}
		setData(handle, new AudioFormat(freq, 16, 1, true, false), pcm);
		return setLoopsAndPoints(handle, loopStart, loopEnd, loops);
	}

	private int setLoopsAndPoints(int handle, int loopStart, int loopEnd, int loops)
	{
		soundSetLoops(handle, loops);
		return loopEnd > loopStart ? soundSetLoopPoints(handle, loopStart, loopEnd) : 0;
	}

	private synchronized void setData(int handle, AudioFormat format, byte[] pcm)
	{
		Voice v = voice(handle);
		soundStop(handle);
		v.format = format;
		v.pcm = pcm;
		v.rate = (int) format.getSampleRate();
		v.loopStart = v.loopEnd = 0;
	}

	/** Fails (-1) unless 0 <= start < end <= length. */
	public synchronized int soundSetLoopPoints(int handle, int startMsecs, int endMsecs)
	{
		if (startMsecs < 0 || endMsecs <= startMsecs || endMsecs > soundGetPlaybackLength(handle))
			return -1;
		Voice v = voice(handle);
		v.loopStart = startMsecs;
		v.loopEnd = endMsecs;
		return 0;
	}

	public synchronized int[] soundGetLoopPoints(int handle)
	{
		Voice v = voice(handle);
		return new int[] { v.loopStart, v.loopEnd };
	}

	public synchronized int soundGetPlaybackLength(int handle)
	{
		Voice v = voice(handle);
		if (v.format == null)
			return 0;
		return (int) (1000L * v.pcm.length / v.format.getFrameSize() / (long) v.format.getSampleRate());
	}

	/** Where playback is now, in ms of the sound; a sound that has played out is stopped at 0. */
	public synchronized int soundGetPlaybackPosition(int handle)
	{
		Voice v = voice(handle);
		if (v.startedAt == 0)
			return v.position;
		long played = v.position + (System.currentTimeMillis() - v.startedAt) * v.rate / (long) v.format.getSampleRate();
		int end = v.loopEnd > 0 ? v.loopEnd : soundGetPlaybackLength(handle);
		int start = v.loopEnd > 0 ? v.loopStart : 0;
		if (played < end)
			return (int) played;
		if (v.loops >= 0 && (played - end) / Math.max(end - start, 1) >= v.loops)
		{
			soundStop(handle);
			return 0;
		}
		return (int) (start + (played - end) % Math.max(end - start, 1));
	}

	public synchronized void soundSetPlaybackPosition(int handle, int positionMsecs)
	{
		Voice v = voice(handle);
		boolean playing = v.startedAt != 0;
		halt(v);
		v.position = Math.max(0, Math.min(positionMsecs, soundGetPlaybackLength(handle)));
		if (playing)
			play(v);
	}

	/** How often the loop part repeats after the first pass; negative repeats for ever. */
	public synchronized void soundSetLoops(int handle, int loops)
	{
		voice(handle).loops = loops;
	}

	/** Sets the playback sample rate (pitch); a playing sound goes on at the new rate. */
	public synchronized void soundSetRate(int handle, int rate)
	{
		Voice v = voice(handle);
		if (rate <= 0 || v.format == null)
			return;
		boolean playing = v.startedAt != 0;
		v.position = soundGetPlaybackPosition(handle);
		halt(v);
		v.rate = rate;
		if (playing)
			play(v);
	}

	public synchronized int soundGetRate(int handle)
	{
		return voice(handle).rate;
	}

	// The members below are what the base Sound calls.

	synchronized void soundStart(int handle, int positionMsecs)
	{
		Voice v = voice(handle);
		if (v.format == null)
			return;
		halt(v);
		v.paused = false;
		v.position = Math.max(0, Math.min(positionMsecs, soundGetPlaybackLength(handle)));
		play(v);
	}

	synchronized void soundStop(int handle)
	{
		Voice v = voice(handle);
		halt(v);
		v.paused = false;
		v.position = 0;
	}

	synchronized void soundPause(int handle)
	{
		Voice v = voice(handle);
		v.position = soundGetPlaybackPosition(handle);
		if (v.startedAt == 0)
			return;
		halt(v);
		v.paused = true;
	}

	synchronized void soundResume(int handle)
	{
		Voice v = voice(handle);
		if (!v.paused)
			return;
		v.paused = false;
		play(v);
	}

	/** Volume 0..100. */
	synchronized void soundSetVolume(int handle, int volume)
	{
		Voice v = voice(handle);
		v.volume = Math.max(0, Math.min(volume, 100));
		applyVolume(v);
	}

	synchronized void soundDelete(int handle)
	{
		halt(voice(handle));
		mVoices.remove(handle);
	}

	private Voice voice(int handle)
	{
		Voice v = mVoices.get(handle);
		if (v == null)
			throw new IllegalArgumentException("AUDIO: no sound " + handle);
		return v;
	}

	private void play(Voice v)
	{
		v.startedAt = System.currentTimeMillis();
		try
		{
			AudioFormat f = v.format;
			Clip clip = AudioSystem.getClip();
			clip.open(new AudioFormat(f.getEncoding(), v.rate, f.getSampleSizeInBits(), f.getChannels(),
					f.getFrameSize(), v.rate, f.isBigEndian()), v.pcm, 0, v.pcm.length);
			clip.setFramePosition((int) (v.position * f.getSampleRate() / 1000));
			if (v.loopEnd > 0)
				clip.setLoopPoints((int) (v.loopStart * f.getSampleRate() / 1000), (int) (v.loopEnd * f.getSampleRate() / 1000) - 1);
			v.clip = clip;
			applyVolume(v);
			if (v.loops != 0)
				clip.loop(v.loops < 0 ? Clip.LOOP_CONTINUOUSLY : v.loops);
			else
				clip.start();
		}
		catch (Exception | LinkageError e)
		{
			// no sound device here: the sound plays silently
			v.clip = null;
		}
	}

	private void halt(Voice v)
	{
		v.startedAt = 0;
		if (v.clip != null)
		{
			v.clip.close();
			v.clip = null;
		}
	}

	private void applyVolume(Voice v)
	{
		if (v.clip != null && v.clip.isControlSupported(FloatControl.Type.MASTER_GAIN))
		{
			FloatControl gain = (FloatControl) v.clip.getControl(FloatControl.Type.MASTER_GAIN);
			float db = v.volume == 0 ? gain.getMinimum() : (float) (20 * Math.log10(v.volume / 100.0));
			gain.setValue(Math.max(gain.getMinimum(), Math.min(db, gain.getMaximum())));
		}
	}
}
