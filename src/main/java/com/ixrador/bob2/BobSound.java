/*
 * Maps game events to sound and LED effects on top of SoundBox, and runs ambient audio for each
 * zone. setup hands the single BobSound instance to SoundBox, swaps two system UI tones for two of
 * the game's sound resources, and then loads the audio zones whose needed flag is set. cleanup
 * undoes these steps in reverse order. Zone sound objects live in static arrays indexed by zone
 * number. playAudioZoneNumber tracks the current zone in sLastAudioZoneNumber, so that a zone
 * change fades the old loop out and the new one in.
 */
package com.ixrador.bob2;

// integrated with SoundBox.java
class BobSound extends SoundHandler implements Resources {

	/**
	 * Single handler instance that setup passes to SoundBox.
	 */
	static BobSound sBobSound = new BobSound();
	
	/**
	 * Resource ids returned by getSoundResourceIDs. The three music ids at the end are also in
	 * sSoundNoPreload, so preLoadSound returns false for them.
	 */
	static int [] sSounds = 
		{ 
			ID_START_LEVEL, ID_BOUNCE, ID_CANTJUMP, ID_POOF, ID_JUMP, ID_FEAR, ID_HAPPY, ID_HIT_HEART, ID_KILL_BADGUY, ID_KILL_BOSS, ID_INTRO_MUSIC, ID_END_MUSIC, ID_INTERMISSION_MUSIC
		};


	/**
	 * Three-value triples passed to SoundBox.addLED by playHeart and playGotMask.
	 */
	static final int [] RED = { 0, 240, 120 };
	static final int [] BLUE = { 160, 240, 120 };

	// intro, end and intermission music are loaded on demand
	static int [] sSoundNoPreload = { ID_INTRO_MUSIC, ID_END_MUSIC, ID_INTERMISSION_MUSIC };
	/**
	 * Six alternative third arguments for the heart sound. playHeartPickedUp picks one at random,
	 * so playHeart accepts indexes 0 to 5.
	 */
	static int [] sHeartFactor = { ID_HEART_HIT_1, ID_HEART_HIT_2, ID_HEART_HIT_3, ID_HEART_HIT_4, ID_HEART_HIT_5, ID_HEART_HIT_6 };

	/**
	 * Zone slots. The fragment list below holds AZ_MAX rows of AZ_FRAG_SIZE ints, and the
	 * playables array holds AZ_MAX rows of AZ_PLAY_SIZE objects. Both layouts share the same
	 * column indexes, so only the first three columns get a loaded object.
	 */
	static final int AZ_MAX = 16;
	static final int AZ_BUMPER_IN = 0;
	static final int AZ_LOOP = 1;
	static final int AZ_BUMPER_OUT = 2;
	static final int AZ_LOOP_MAX_VOLUME = 3;
	static final int AZ_FRAG_SIZE = 4;
	/**
	 * For each zone, the resource ids of its bump-in, loop and bump-out sounds; a 0 means that
	 * part is absent and refill leaves its slot null. For example, zone 6 starts at index 24 and
	 * wraps the spiders loop in both darkness bumpers.
	 */
	static int [] sAudioZoneFragmentList =
	{
		// BUMPER_IN LOOP BUMPER_OUT MAX_VOLUME
		ID_DARKNESS_BUMPIN, 0, ID_DARKNESS_BUMPOUT, 0,
		0, ID_UPDRAFT_LOOP, 0, 0,
		0, ID_SPIDERS_LOOP, 0, 0,
		0, ID_CREEPERS_LOOP, 0, 0,
		0, ID_LEAPERS_LOOP, 0, 0,
		0, ID_FLAMERS_LOOP, 0, 0,
		ID_DARKNESS_BUMPIN, ID_SPIDERS_LOOP, ID_DARKNESS_BUMPOUT, 0,
		0, ID_HEARTS_LOOP, 0, 0,
		ID_DARKNESS_BUMPIN, ID_HEARTS_LOOP, ID_DARKNESS_BUMPOUT, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0
	};

	static final int AZ_PLAY_SIZE = 3;
	/**
	 * Loaded sound objects, three per zone: zone i's loop sits at i * 3 + AZ_LOOP. The enter and
	 * depart handlers skip a null entry.
	 */
	static Object[] sAudioZonePlayables = new Object[AZ_MAX * AZ_PLAY_SIZE];
	/**
	 * One flag per zone; the loops run to AZ_MAX.
	 */
	static boolean[] sAudioZoneLoaded = new boolean[AZ_MAX];
	static boolean[] sAudioZonesNeeded = new boolean[AZ_MAX];
	/**
	 * Zone now playing, or -1 for none; the enter and depart handlers return at once when given
	 * -1.
	 */
	static int sLastAudioZoneNumber = -1;

	/**
	 * Latch that keeps the fear sound from repeating; see playAfraidBob.
	 */
	static boolean sAfraidyCat = false;

	/**
	 * Set once both swish resources have loaded; useOldSwitch restores the saved tones only when
	 * it is true.
	 */
	static boolean sSwishChanged = false;
	private static danger.audio.Tone sMetaOpenID = null;
    private static danger.audio.Tone sMetaCloseID = null;

	/**
	 * Step passed to SoundBox.addFade. Entering passes +5 for the fade from 0 to master volume,
	 * and departing passes -5 for the fade back to 0.
	 */
	static final int FADE_STEP_TIME = 5;

	public int [] getSoundResourceIDs() {
		return sSounds;
	}

    /**
     * Returns false for the on-demand music ids and true for any other id.
     */
    public boolean preLoadSound(int resID) {
		for (int i = 0; i < sSoundNoPreload.length; i++) {
			if (sSoundNoPreload[i] ==resID)
				return false;
		}
		return true;
	}

    /**
     * SoundBox is set up first, and the zone refill then loads its sound objects through it.
     */
    static void setup() {
		SoundBox.setup(sBobSound);

		useNewSwish();
		audioZoneRefill();
	}

	/**
	 * Reverse of setup: zone objects are destroyed and the saved tones put back before SoundBox
	 * itself is cleaned up.
	 */
	static void cleanup() {
		audioZonePurge();
		useOldSwitch();
		SoundBox.cleanup();
	}

	static void pause() {
		SoundBox.pauseSound();
		pauseAudioZones();
	}

	static void resume() {
		SoundBox.resumeSound();
		resumeAudioZones();
	}

    static void playIntroMusic() {
		SoundBox.startSound(ID_INTRO_MUSIC, 0, -1, ID_MUSIC_VOLUME);
	}

    static void playEndMusic() {
		SoundBox.startSound(ID_END_MUSIC, 0, -1, ID_MUSIC_VOLUME);
	}

    static void playIntermissionMusic() {
		SoundBox.startSound(ID_INTERMISSION_MUSIC, 0, -1, ID_MUSIC_VOLUME);
	}

	static void stopAll() {
		SoundBox.stopSound();
		stopAudioZones();
	}

	/**
	 * Scales a 16.16 fixed-point speed to eight steps per whole unit and caps it at 300. For
	 * example, 20 << 16 gives 160, while 40 << 16 gives 320, which is pinned to 300.
	 */
	private static int pinVelocity300 (int v) {
		v >>= 13;
		if(v > 300)
			v = 300;
		return v;
	}

	
    static void playBounce(int v) {
        // The third argument becomes 1000 plus the pinned speed, so it ranges from 1000 to 1300
        // for non-negative speeds.
        SoundBox.startSound(ID_BOUNCE, 45, 1000 + pinVelocity300(v));
    }

    static void playAlrightyAGoGo() {
		SoundBox.startSound(ID_START_LEVEL, 0, -1, ID_GENERAL_SFX_VOLUME);
	}

    static void playJumpKeyPressed() {
		SoundBox.startSound(ID_JUMP, 0, -1, ID_GENERAL_SFX_VOLUME);
	}

    static void playJumpKeyPressedButCantJump() {
		SoundBox.startSound(ID_CANTJUMP, 0, -1, ID_GENERAL_SFX_VOLUME);
	}

    static void playBadguyDead(int v) {
		SoundBox.startSound(ID_KILL_BADGUY, 50, 1000 + pinVelocity300(v));
	}

    static void playBadguyHit(int v) {
		// Same sound as playBadguyDead, with a lower second argument and a different base added to
		// the pinned speed.
		SoundBox.startSound(ID_KILL_BADGUY, 20, ID_HIT_BADGUY_FACTOR + pinVelocity300(v));
	}

    static void playBossDead(int v) {
		SoundBox.startSound(ID_KILL_BOSS, 75, ID_KILL_BOSS_FACTOR + pinVelocity300(v));
	}

    static void playBossHit(int v) {
		SoundBox.startSound(ID_KILL_BADGUY, 45, ID_HIT_BOSS_FACTOR + pinVelocity300(v));
	}

    static void playBossHeadFire(int v) {
		// Unlike the other calls, v goes straight through as the fourth argument, where the others
		// pass a volume id, and the third argument is a fixed value.
		SoundBox.startSound(ID_KILL_BADGUY, 0, ID_BOSS_HEAD_FIRE_FACTOR, v);
	}

    static void playHappyBob() {
		SoundBox.startSound(ID_HAPPY, 0, -1, ID_GENERAL_SFX_VOLUME);
	}

    static void playAfraidBob(int y) {
		// y is 16.16 fixed point. The fear sound plays once when its whole part is between 23 and
		// 99, and the latch stays set until the whole part drops to 10 or below. So at 50 it
		// plays, at 30 it stays silent, and at 10 it is rearmed.
		if (!sAfraidyCat && (y >> 16) > 22 && (y >> 16) < 100) {
			sAfraidyCat = true;
			SoundBox.startSound(ID_FEAR, 0, -1, ID_GENERAL_SFX_VOLUME);
		}
		if ((y >> 16) <= 10) {
			sAfraidyCat = false;
		}
	}

    static void playDeflate() {
		SoundBox.startSound(ID_POOF, 0, -1, ID_GENERAL_SFX_VOLUME);
		// Ends the current zone as a departure would and forgets it, so the next
		// playAudioZoneNumber call re-enters even the same zone.
		audioZoneEventDeparting(sLastAudioZoneNumber);
		sLastAudioZoneNumber = -1;
	}

	static void playHeartPickedUp() {
        // Picks a random index below sHeartFactor.length.
        playHeart(Bob2.sRandom.nextInt(sHeartFactor.length));
	}

    static void playHeart(int n) {
		SoundBox.startSound(ID_HIT_HEART, 0, sHeartFactor[n], ID_HEART_VOLUME);
		// Passes the red triple, then its first two values again followed by 0 and -10.
		SoundBox.addLED(RED[0], RED[1], RED[2], RED[0], RED[1], 0, -10);
	}

	static void playGotMask() {
		playHappyBob();
		SoundBox.addLED(BLUE[0], BLUE[1], BLUE[2], BLUE[0], BLUE[1], 0, -10);
	}



/**********************\
        Utilities
\**********************/

	private static void useNewSwish() {

		// Reads two raw resources of type 3 under the start-level and happy ids. If either is
		// missing, the method returns before touching any tone and sSwishChanged stays false.
		byte [] openswish = Bob2.getResourceBytes(3, ID_START_LEVEL);
		byte [] closeswish = Bob2.getResourceBytes(3, ID_HAPPY);
		if (openswish == null || closeswish == null) return;

		sSwishChanged = true;

		danger.audio.Tone metaOpen = new danger.audio.Tone(openswish, danger.audio.ToneGallery.generateResourceID(), false, false, 100, 90, 1, 4, "open!", "##UI");

		if (metaOpen != null) {
			metaOpen.setRoute(2);
			// Saves the tone currently held at this fixed id before replacing it, so useOldSwitch
			// can restore it.
			sMetaOpenID = danger.audio.Meta.getToneFromID(1879048262);
			danger.audio.Meta.setToneToID(metaOpen, 1879048262);
		}

		{
			danger.audio.Tone metaClose = new danger.audio.Tone(closeswish, danger.audio.ToneGallery.generateResourceID(), false, false, 100, 90, 1, 4, "open!", "##UI");
            if (metaClose != null) {
                metaClose.setRoute(2);
                // Same save-then-replace step for the second fixed id.
                sMetaCloseID = danger.audio.Meta.getToneFromID(1879048263);
                danger.audio.Meta.setToneToID(metaClose, 1879048263);
            }
		}
    }

    /**
     * Puts back the tones saved by useNewSwish and drops the references; leaves the tones alone
     * unless the swap happened.
     */
    private static void useOldSwitch() {
        if (sSwishChanged) {
            danger.audio.Meta.setToneToID(sMetaOpenID, 1879048262);
            danger.audio.Meta.setToneToID(sMetaCloseID, 1879048263);
            sMetaOpenID = null;
            sMetaCloseID = null;
        }
        sSwishChanged = false;
    }

    static void audioZoneClearNeeded() {
		for (int i = 0; i < AZ_MAX; i++) {
			sAudioZonesNeeded[i] = false;
        }
    }

    static void audioZoneSetNeeded(int i) {
		// Out-of-range zone numbers are ignored.
		if (i < 0 || i >= AZ_MAX) return;
		sAudioZonesNeeded[i] = true;
	}

    /**
     * Only -1 is rejected, so any other level must be a zone number from 0 to AZ_MAX - 1. The
     * bump-in plays as is, while the loop starts at volume 0 and then fades up to the master
     * volume.
     */
    static void audioZoneEventEntering(int level) {
		if (level == -1)
			return;
		if (sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_BUMPER_IN] != null) {
			SoundBox.startSoundObject(sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_BUMPER_IN]);
		}
		if (sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_LOOP] != null) {
			SoundBox.startSoundObject(sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_LOOP], 0);
			SoundBox.addFade(sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_LOOP], 0, ID_AUDIO_ZONE_MASTER_VOLUME, FADE_STEP_TIME);
		}
	}

    /**
     * Mirror of entering: the loop fades from master volume to 0 with a negative step, and the
     * bump-out plays.
     */
    static void audioZoneEventDeparting(int level) {
		if (level == -1)
			return;
		if (sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_LOOP] != null) {
			SoundBox.addFade(sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_LOOP], ID_AUDIO_ZONE_MASTER_VOLUME, 0, -FADE_STEP_TIME);
		}
		if (sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_BUMPER_OUT] != null) {
			SoundBox.startSoundObject(sAudioZonePlayables[level * AZ_PLAY_SIZE + AZ_BUMPER_OUT]);
		}
	}

	/**
	 * Stops all three objects of every zone, null slots included, and forgets the current zone.
	 */
	static void stopAudioZones() {
		for(int i = 0; i < AZ_MAX; i++) {
			SoundBox.stopSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN]);
			SoundBox.stopSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP]);
			SoundBox.stopSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT]);
		}
		sLastAudioZoneNumber = -1;
	}

	static void pauseAudioZones() {
		for(int i = 0; i < AZ_MAX; i++) {
			SoundBox.pauseSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN]);
			SoundBox.pauseSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP]);
			SoundBox.pauseSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT]);
		}
	}

	static void resumeAudioZones() {
		for(int i = 0; i < AZ_MAX; i++) {
			SoundBox.resumeSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN]);
			SoundBox.resumeSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP]);
			SoundBox.resumeSoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT]);
		}
	}

	/**
	 * Destroys the zone's objects, nulls their slots so a later refill loads them again, and
	 * clears the zone's loaded flag.
	 */
	static void destroyAudioZone(int i) {
		SoundBox.destroySoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN]);
		SoundBox.destroySoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP]);
		SoundBox.destroySoundObject(sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT]);
		sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN] = null;
		sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP] = null;
		sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT] = null;
		sAudioZoneLoaded[i] = false;
	}

    /**
     * Enter and depart fire only on a change: going from zone 2 to 5 departs 2 and then enters 5,
     * while asking for 5 again does nothing. Passing -1 departs the current zone without entering
     * one.
     */
    static void playAudioZoneNumber(int aZoneNumber) {
		if (aZoneNumber != sLastAudioZoneNumber) {
			audioZoneEventDeparting(sLastAudioZoneNumber);
			audioZoneEventEntering(aZoneNumber);
		}
		sLastAudioZoneNumber = aZoneNumber;
	}

	static void audioZonePurge() {
		for (int i = 0; i < AZ_MAX; i++) {
			destroyAudioZone(i);
		}
		sLastAudioZoneNumber = -1;
	}

	/**
	 * Acts on the needed flags as they stand. Needed zones get any missing objects loaded, while
	 * slots that already hold an object are kept. Zones that are not needed are destroyed.
	 */
	static void audioZoneRefill() {
		for (int i = 0; i < AZ_MAX; i++) {
			if (sAudioZonesNeeded[i]) {

				sAudioZoneLoaded[i] = true;

				if (sAudioZoneFragmentList[i * AZ_FRAG_SIZE + AZ_BUMPER_IN] != 0 && sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN] == null)
					sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_IN] = SoundBox.loadSoundObject(sAudioZoneFragmentList[i * AZ_FRAG_SIZE + AZ_BUMPER_IN]);

				if (sAudioZoneFragmentList[i * AZ_FRAG_SIZE + AZ_LOOP] != 0 && sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP] == null)
					sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_LOOP] = SoundBox.loadSoundObject(sAudioZoneFragmentList[i * AZ_FRAG_SIZE + AZ_LOOP]);

				if (sAudioZoneFragmentList[i * AZ_FRAG_SIZE + AZ_BUMPER_OUT] != 0 && sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT] == null)
					sAudioZonePlayables[i * AZ_PLAY_SIZE + AZ_BUMPER_OUT] = SoundBox.loadSoundObject(sAudioZoneFragmentList[i * AZ_FRAG_SIZE + AZ_BUMPER_OUT]);
			} else {
				destroyAudioZone(i);
			}
		}
	}


}
