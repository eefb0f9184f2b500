/*
 * Keeps a fixed table of sounds, indexed in parallel with the resource IDs the handler supplies,
 * and plays, stops, pauses and fades them by ID. setup must run first: it mutes the listed system
 * sounds, loads the objects the handler wants preloaded, records each one's default pitch and
 * starts a background thread; cleanup undoes this and must come before another setup. The thread
 * ticks about 15 times a second, stepping the volumes of up to five fading sounds and an LED
 * colour fade. addFade, addLED and clearFade change that shared state only while holding the
 * thread object's monitor. Each playable object is a Sound or a Sequence held as Object, and the
 * helpers dispatch on its type.
 */
package com.ixrador.bob2;

import danger.audio.AudioException;
import danger.audio.AudioManager;
import danger.audio.Meta;
import danger.audio.Sequence;
import danger.audio.Sound;
import danger.system.Hardware;

import java.util.Random;

// Static class to support playing of sounds
class SoundBox
{
	// -- Constants ----------------------------------------------------------

	static final int FACTOR_SCALE = 1000;
	
	// -- Members ------------------------------------------------------------

	static SoundHandler			sHandler;
	static int[] 				sSoundResourceList;	// fixed list of int resource indexes
	static Object[] 			sSounds;			// array parallel to ID list, of Sound/Sequence/null objects
	static int[]				sPitchFactorDefault; // array parallel to ID list, of default transpose/rate values
	/**
	 * Set once setup has loaded the table; startSound, stopSound, pauseSound and resumeSound do
	 * nothing while it is false.
	 */
	static boolean 				sSoundReady = false;
	static Thread				sControlThread;
	/**
	 * Cleared to end the control loop; volatile so the thread sees the change between ticks.
	 */
	static volatile boolean		sControlGo = true;
	/**
	 * Set by the thread as its last act, so stopControlThread can spin until the loop has exited.
	 */
	static volatile boolean		sControlDone = false;

	// sound fading members
	static final int FADE_ARRAY_SIZE	= 5;
	/**
	 * Slots of objects being faded; a null slot is free and skipped by the thread, and the three
	 * int arrays below are parallel to it by slot.
	 */
	static Object[] 			sFadeList;
	static int[] 				sFadeTargetVolume;
	static int[] 				sFadeCurrentVolume;
	static int[]				sFadeStep;

	// LED members
	static final int FRAMES_PER_SECOND	= 15;
	/**
	 * Hue, saturation and value, in that order, that the LED fade is heading to and has reached.
	 */
	static int[] 				sLEDTarget;
	static int[] 				sLEDCurrent;
	/**
	 * Added to all three components each tick; a negative step fades every component toward 0
	 * rather than toward sLEDTarget.
	 */
	static int 					sLEDStep;
	static boolean				sLEDActive;

	static Random sRandom = new Random();

	// system sound IDs muted while the sounds are loaded
	static final int[] sMetaIDs = {
		1879048203,
		1879048204,
		1879048212,
		1879048216,
		1879048217,
		1879048237,
		1879048238,
		1879048224,
		1879048232,
		1879048233,
		1879048202,
		1879048214
	};

	public static void setup(SoundHandler handler)
	{
		// Stored before the built-in check, so the handler is kept even when setup returns without
		// loading any audio.
		sHandler = handler;

		if (AudioManager.isBuiltIn() == false)
		{
			return;
		}
		
		// Keeps a second setup from reloading the table and muting again while it is live.
		if (!sSoundReady)
		{
			sSoundReady = true;
	
		// mute all the system sounds
		{
			for (int i = 0 ; i < sMetaIDs.length ; i++)
			{
				Meta.muteID(sMetaIDs[i]);
			}
		}
	
			// obtain an array of soundgen resources, used by the master list
			sSoundResourceList = sHandler.getSoundResourceIDs();
			// An empty array is accepted and gives an empty table; only null is rejected.
			if (sSoundResourceList == null)
				throw new NullPointerException("Audio must have resources");
	
			int 	_n_sound = sSoundResourceList.length;
			sSounds = new Object[_n_sound];
			sPitchFactorDefault = new int[_n_sound];
	
			// object construction must not allow exceptions, so preload any situation
			// where either Sound or Sequence could load based upon the ID
			for (int i = 0; i < _n_sound; i += 1)
			{
				int 	id = sSoundResourceList[i];
						
				// Only IDs the handler asks to preload are loaded now; the rest stay null until
				// played, when they are loaded as streaming objects.
				if (sHandler.preLoadSound(id))
					sSounds[i] = loadSoundObject(id);
					
				// A sound that loaded in neither form keeps a default pitch of 0.
				if (sSounds[i] != null)
					sPitchFactorDefault[i] = getSoundObjectPitch(sSounds[i]);
			}
	
			// start the thread to support sound fading
			startControlThread();
		}
	}
	
	// -- Methods ------------------------------------------------------------
	
	public static void cleanup()
	{
		if (sSoundReady)
		{
			// The thread is stopped before the objects are destroyed, so no tick can set the
			// volume of a destroyed object.
			stopControlThread();
		
			for (int i = 0 ; i < sSoundResourceList.length ; i++)
			{
				destroySoundObject(sSounds[i]);
				sSounds[i] = null;
			}
			
			sSounds = null;
			sPitchFactorDefault = null;
			
			// unmute all the system sounds
			{
				for (int i = 0 ; i < sMetaIDs.length ; i++)
				{
					Meta.unmuteID(sMetaIDs[i]);
				}
			}

			sSoundReady = false;
		}
	}
	
	/**
	 * Linear search returning the first slot whose resource ID matches, or -1 when the ID is not
	 * in the table.
	 */
	private static final int _findSoundIndex(int soundID)
	{
		for (int i = 0 ; i < sSoundResourceList.length ; i++)
		{
			if (sSoundResourceList[i] == soundID)
				return i;
		}
		return -1;
	}

	private static final Object _findSound(int soundID)
	{
		int index = _findSoundIndex(soundID);
		if (index != -1)
			return sSounds[index];
		else
			return null;
	}

	private static void _startSound(int soundID, int msec, int pitchFactor, int volume)
	{
		int 	i = _findSoundIndex(soundID);
		if (i != -1)
		{
			// -1 skips vibration; startSound(id) passes 0 here, so it still calls vibrate with 0.
			if (msec != -1)
				AudioManager.vibrate(msec);
			
			// Preloaded objects are reused and restarted from the beginning.
			if (sHandler.preLoadSound(sSoundResourceList[i]))
			{
				Object	object = sSounds[i];
				if (object != null)
				{
					startSoundObject(object, volume);
					setSoundObjectPitch(object, pitchFactor, sPitchFactorDefault[i]);
				}
			}
			else
			{
				// Any earlier streaming copy is destroyed and a fresh streaming object is loaded
				// for each play; its default pitch is read again because the old entry may have
				// been null.
				destroySoundObject(sSounds[i]);
				sSounds[i] = loadSoundObject(sSoundResourceList[i], true);
				Object	object = sSounds[i];
				if (object != null)
				{
					sPitchFactorDefault[i] = getSoundObjectPitch(object);
					startSoundObject(object, volume);
					setSoundObjectPitch(object, pitchFactor, sPitchFactorDefault[i]);
				}
			}
		}
	}

	public static Object loadSoundObject(int id)
	{
		return loadSoundObject(id, false);
	}
		
	/**
	 * Tries the resource as a Sound first and falls back to a Sequence. A failed load destroys the
	 * half-built object and any exception is swallowed, so callers get a Sound, a Sequence or
	 * null.
	 */
	public static Object loadSoundObject(int id, boolean streaming)
	{
		Object object = null;
		try
		{
			Sound sound = AudioManager.createSound(streaming);
			if (sound.loadFromResource(id))
			{
				object = sound;
			}
			else
			{
				sound.destroy();
			}
		}
		catch (AudioException e)
		{
		}
				
		// if we couldn't select a sound, try sequence
		if (object == null)
		{
			try
			{
				Sequence sequence = AudioManager.createSequence(streaming);
				if (sequence.loadFromResource(id))
				{
					object = sequence;
				}
				else
				{
					sequence.destroy();
				}
			}
			catch (Exception e)
			{
			}
		}
		
		return object;
	}

	public static void setSoundObjectVolume(Object object, int volume)
	{
		if (object != null && volume != -1)
		{
			if (object instanceof Sequence)
			{
				((Sequence) object).setVolume(volume);
			}

			if (object instanceof Sound)
			{
				((Sound) object).setVolume(volume);
			}
		}
	}

	/**
	 * Example: pitchFactor 1500 on a Sound whose default rate is 11025 gives 1500 * 11025 / 1000 =
	 * 16537, truncated. The product is taken in long so that large factors times large rates do
	 * not overflow int. The scaled value becomes a transpose for a Sequence and a sample rate for
	 * a Sound.
	 */
	public static void setSoundObjectPitch(Object object, int pitchFactor, int defaultFactor)
	{
		if (object != null && pitchFactor != -1)
		{
			long	adjustment = pitchFactor;
			adjustment *= defaultFactor;
			adjustment /= FACTOR_SCALE;
			if (object instanceof Sequence)
			{
				((Sequence) object).setTranspose((int) adjustment);
			}
	
			if (object instanceof Sound)
			{
				((Sound) object).setRate((int) adjustment);
			}
		}
	}

	public static int getSoundObjectPitch(Object object)
	{
		int pitch = 0;
		if (object != null)
		{
			if (object instanceof Sequence)
			{
				pitch = ((Sequence) object).getTranspose();
			}
	
			if (object instanceof Sound)
			{
				// Replacing a zero rate with 11025 gives setSoundObjectPitch a nonzero base to
				// scale; with 0 every factor would give 0.
				pitch = ((Sound) object).getRate();
				if (pitch == 0)	// convert "hardware default" to fixed
					pitch = 11025;
			}
		}
		return pitch;
	}
	
	public static void startSoundObject(Object object, int volume)
	{
		if (object != null)
		{
			// Clears any pause set by pauseSound before the object restarts from position 0.
			resumeSoundObject(object);
	
			if (object instanceof Sequence)
			{
				Sequence s = (Sequence) object;
				if (volume != -1)
				{
					s.setVolume(volume);
				}
				s.start(0);

				// set volume again after starting
				if (volume != -1)
				{
					s.setVolume(volume);
				}
			}
	
			if (object instanceof Sound)
			{
				Sound s = (Sound) object;
				if (volume != -1)
				{
					s.setVolume(volume);
				}
				s.start(0, 0);
				// set volume again after starting
				if (volume != -1)
				{
					s.setVolume(volume);
				}
    		}
		}
	}

	public static void startSoundObject(Object object)
	{
		startSoundObject(object, -1);
	}
	
	public static void stopSoundObject(Object object)
	{
		if (object != null)
		{
			// Resumed before stopping, the same order as in startSoundObject.
			resumeSoundObject(object);
			
			if (object instanceof Sequence)
				((Sequence) object).stop();

			if (object instanceof Sound)
				((Sound) object).stop();
		}
	}
	
	public static void pauseSoundObject(Object object)
	{
		if (object != null) 
		{
			if (object instanceof Sequence)
				((Sequence) object).pause();

			if (object instanceof Sound)
				((Sound) object).pause();
		}
	}
	
	public static void resumeSoundObject(Object object)
	{
		if (object != null) 
		{
			if (object instanceof Sequence)
				((Sequence) object).resume();

			if (object instanceof Sound)
				((Sound) object).resume();
		}
	}
	
	public static void destroySoundObject(Object object)
	{
		if (object != null)
		{
			if (object instanceof Sequence)
				((Sequence) object).destroy();

			if (object instanceof Sound)
				((Sound) object).destroy();
		}
	}
    	
	/**
	 * For msec, pitchFactor or volume, -1 means no vibration, default pitch and unchanged volume.
	 * Calls before setup or after cleanup are ignored.
	 */
	public static void startSound(int soundID, int msec, int pitchFactor, int volume)
	{
		if (sSoundReady)
			_startSound(soundID, msec, pitchFactor, volume);
	}
	
	public static void startSound(int soundID, int msec, int pitchFactor)
	{
		startSound(soundID, msec, pitchFactor, -1);
	}
	
	public static void startSound(int soundID, int msec)
	{
		startSound(soundID, msec, -1, -1);
	}
	
	public static void startSound(int soundID)
	{
		startSound(soundID, 0, -1, -1);
	}
	
    public static void stopSound(int soundID)
    {
    	if (sSoundReady)
			stopSoundObject(_findSound(soundID));
    }
    	
    /**
     * Fades are cleared first so the thread does not set the volume of objects that are stopped or
     * destroyed here.
     */
    public static void stopSound()
    {
    	if (sSoundReady)
    	{
    		// clear out active fading sounds
    		clearFade();
    		
    		// stop all sounds
    		for (int i = 0 ; i < sSoundResourceList.length ; i++)
    		{
    			stopSound(sSoundResourceList[i]);
    			
    			// if this sound was reloaded specifically for playback, free up its memory
    			if (sHandler.preLoadSound(sSoundResourceList[i]) == false)
    			{
    				destroySoundObject(sSounds[i]);
    				sSounds[i] = null;
    			}
    		}
    	}
    }
    	
    /**
     * Null slots are skipped through pauseSoundObject's null check.
     */
    public static void pauseSound()
    {
    	if (sSoundReady)
	    	for (int i = 0 ; i < sSounds.length ; i++)
	    		pauseSoundObject(sSounds[i]);
    }
    
    public static void resumeSound()
    {
    	if (sSoundReady)
    		for (int i = 0 ; i < sSounds.length ; i++)
    			resumeSoundObject(sSounds[i]);
    }

	// -- Control Thread -----------------------------------------------------

	/*********************************************************************
	 * Thread support - volume fading with LED
	 *********************************************************************/


	static void startControlThread()
	{
		// start the thread
		sControlGo = true;
		sControlDone = false;
		
		// fade control array
		sFadeList = new Object[FADE_ARRAY_SIZE];
		sFadeTargetVolume = new int[FADE_ARRAY_SIZE];
		sFadeCurrentVolume = new int[FADE_ARRAY_SIZE];
		sFadeStep = new int[FADE_ARRAY_SIZE];
	
		// led control array
		sLEDTarget = new int[3];
		sLEDCurrent = new int[3];
		sLEDActive = false;
		
		// thread to fade sounds and the LED
		sControlThread = new Thread() {
	        public void run() {
	        	while (sControlGo) {
			        synchronized (sControlThread)
	                {
	                	// Any exception, including an interrupt of the wait, is swallowed and the
	                	// loop goes on while sControlGo is true.
	                	try
	                	{
							// Integer division gives a 66 ms wait per tick. Waiting releases the
							// monitor, so addFade, addLED and clearFade can run between ticks, and
							// a notify from stopControlThread cuts the wait short.
							sControlThread.wait(1000 / FRAMES_PER_SECOND);

							// fade the led
							if (sLEDActive)
							{
								int n_done = 0;

								// Example: step 20, current (0,0,0), target (50,100,40). After
								// three ticks hue and value are clamped at 50 and 40 and
								// saturation is at 60. Components already at their end are clamped
								// again and counted every tick, so the fade ends on the fifth tick
								// when saturation reaches 100.
								for (int i = 0 ; i < 3 ; i++)
								{
									sLEDCurrent[i] += sLEDStep;
									if (sLEDStep < 0)
									{
										if (sLEDCurrent[i] <= 0)
										{
											sLEDCurrent[i] = 0;
											n_done += 1;
										}
									}
									else
									{
										if (sLEDCurrent[i] >= sLEDTarget[i])
										{
											sLEDCurrent[i] = sLEDTarget[i];
											n_done += 1;
										}
									}
								}
								
								// Each step is written, the last one too; the fade ends once no
								// component is still moving.
								Hardware.setLEDHSV(sLEDCurrent[0], sLEDCurrent[1], sLEDCurrent[2]);
								if (n_done == 3)
									sLEDActive = false;
							}


							// fade the sound volume
							for (int i = 0 ; i < sFadeList.length ; i++)
							{
								// ok stays true only while the slot is still fading after this
								// tick's step.
								boolean	ok = true;
								
								if (sFadeList[i] != null)
								{
									sFadeCurrentVolume[i] += sFadeStep[i];
	
									// Example: start 0, target 100, step 30 sets 30, 60 and 90;
									// then 120 passes 100 and the slot is freed with the sound
									// left at 90. A volume exactly equal to target does not end
									// the fade, since the test is strict. A step of 0 or less
									// takes the fade-out branch.
									if (sFadeStep[i] > 0)
									{
										if (sFadeCurrentVolume[i] > sFadeTargetVolume[i])
										{
											// fade-in is complete
											ok = false;
											sFadeList[i] = null;
										}
									}
									else
									{
										// A fade-out ends by stopping the sound as well as freeing
										// the slot.
										if (sFadeCurrentVolume[i] < sFadeTargetVolume[i])
										{
											// fade-out is complete
											ok = false;
											stopSoundObject(sFadeList[i]);
											sFadeList[i] = null;
										}
									}
									
									if (ok)	// check again, sound fading may be complete
									{
										setSoundObjectVolume(sFadeList[i], sFadeCurrentVolume[i]);
									}
								}
	
							}

	                	}
	                	catch (Exception e)
	                	{
	                	}
	                	
	                }
	        	}
	        	
	        	sControlDone = true;
	        }
        };

		// start the thread
		sControlThread.start();
	}
	
	static void stopControlThread()
	{
		// make sure that all the sounds active on the thread are stopped out
		clearFade();
		
		// kill the thread, waking it from its wait between ticks
		sControlGo = false;
		// notify needs the monitor; it wakes the thread from its tick wait so it sees sControlGo
		// false without waiting out the tick.
		synchronized (sControlThread)
		{
			sControlThread.notify();
		}
		
		// wait for thread to finish
		while (sControlDone == false)
			Thread.yield();
		
		// The arrays are nulled only after the thread has finished, so its last tick cannot read
		// null arrays.
		sControlThread = null;
		
		sFadeList = null;
		sFadeTargetVolume = null;
		sFadeCurrentVolume = null;
		sFadeStep = null;
		
		sLEDTarget = null;
		sLEDCurrent = null;
		sLEDActive = false;
	}
	
	/**
	 * Locks sControlThread, so the control thread must have been started by setup. An object
	 * already fading has its slot reset in place; otherwise the first free slot is taken, and with
	 * all five slots busy the fade is dropped. The start volume is applied at once and the thread
	 * applies the rest.
	 */
	public static void addFade(Object object, int start, int target, int step)
	{
		boolean	found = false;
		
		synchronized (sControlThread)
		{
			int i = 0;
			while (i < sFadeList.length)
			{
				if (sFadeList[i] == object)
				{
					// update current object's first and last
					found = true;
					setSoundObjectVolume(object, start);
					sFadeTargetVolume[i] = target;
					sFadeCurrentVolume[i] = start;
					sFadeStep[i] = step;
					break;
				}
				i += 1;
			}
			
			if (!found)
			{
				// add new fading object
				for (i = 0; i < sFadeList.length; i += 1)
				{
					if (sFadeList[i] == null)
					{
						sFadeList[i] = object;
						setSoundObjectVolume(object, start);
						sFadeTargetVolume[i] = target;
						sFadeCurrentVolume[i] = start;
						sFadeStep[i] = step;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Frees every fade slot without stopping or changing the objects in them, and switches the LED
	 * off.
	 */
	private static void clearFade()
	{	
		synchronized (sControlThread)
		{
			for (int i = 0 ; i < sFadeList.length ; i += 1)
				sFadeList[i] = null;
			
			// turn off LED
			Hardware.setLEDHSV(0,0,0);
			sLEDActive = false;
			
		}
	}
	
	/**
	 * Does nothing when no control thread is running. The start colour is shown at once, and the
	 * thread then moves it toward h2, s2, v2 by step each tick.
	 */
	public static void addLED(int h1, int s1, int v1, int h2, int s2, int v2, int step)
	{
		if (sControlThread != null)
		{
			synchronized (sControlThread)
			{
				sLEDTarget[0] = h2;
				sLEDTarget[1] = s2;
				sLEDTarget[2] = v2;
	
				sLEDCurrent[0] = h1;
				sLEDCurrent[1] = s1;
				sLEDCurrent[2] = v1;
	
				sLEDStep = step;
				sLEDActive = true;
	
				Hardware.setLEDHSV(h1, s1, v1);
			}
		}
	}
}
