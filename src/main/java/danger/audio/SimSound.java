package danger.audio;

/**
 * A <code>Sound</code> class for the simulator that delegates all sound
 * operations to a shared <code>JAudio</code> object.
 */
public class SimSound extends Sound {

    // The JAudio object creates the underlying sound each time; it is also
    // kept as the shared audio object the first time a SimSound is constructed.
    public SimSound(int creationFlags, JAudio audio) throws AudioException {
        // The JAudio passed here always creates this sound, but every later call goes through
        // sSimAudio, which is the JAudio given to the first SimSound ever constructed.
        super(audio.soundNew(creationFlags));
        if(sSimAudio == null) {
            sSimAudio = audio;
        }
    }

    public void destroy() {
        super.destroy();
    }

    /**
     * Simulator version loads file from byte array in memory.
     *
     * @param data a byte array containing the wav file data
     * @return true if the data was loaded
     */
    public boolean loadFromFile(byte[] data) {
        boolean success = false;
        try {
            // A null array is reported as a false return instead of escaping as an exception.
            if(data == null) throw new AudioException("AUDIO: loadFromFile: null data");
            sSimAudio.soundLoadFromFile(mReference, data);
            // The data is recorded only after the load succeeds, so a failed load leaves the
            // previous data in place.
            super.pSetData(data);
            success = true;
        }
        catch(Exception e) {
            // Any exception, including one from the audio layer, becomes a false return and is
            // logged only above debug level 1.
            if(AudioManager.getDebugLevel() > 1) System.err.println("AUDIO: loadFromFile caught exception");
        }
        return success;
    }

    public boolean loadFromFrequency(int freq, int loopStart, int loopEnd, int loops) {
        // Frequency-generated sounds are always requested at 16-bit depth.
        int bitDepth = 16;
        int status = sSimAudio.soundLoadFromFrequency(mReference, freq, loopStart, loopEnd, bitDepth, loops);
        return (status == 0);
    }

    public boolean loadFromCustom8bit(byte[] data, int freq, int loopStart, int loopEnd, int loops) {
        // Unlike loadFromFile, a null data array throws here, because data.length is read before
        // the call.
        int status = sSimAudio.soundLoadFromCustom8(mReference, data, data.length, freq, loopStart, loopEnd, loops);
        return (status == 0);
    }

    public boolean loadFromCustom16bit(short[] data, int freq, int loopStart, int loopEnd, int loops) {
        int status = sSimAudio.soundLoadFromCustom16(mReference, data, data.length, freq, loopStart, loopEnd, loops);
        return (status == 0);
    }

    public boolean setSampleLoopPoints(int loopStartMsecs, int loopEndMsecs) {
        return sSimAudio.soundSetLoopPoints(mReference, loopStartMsecs, loopEndMsecs) == 0;
    }

    public int getSampleStartLoopPoint() {
        // Index 0 holds the loop start and index 1 the loop end; each getter fetches both again.
        return sSimAudio.soundGetLoopPoints(mReference)[0];
    }

    public int getSampleEndLoopPoint() {
        return sSimAudio.soundGetLoopPoints(mReference)[1];
    }

    public int getPlaybackLength() {
        return sSimAudio.soundGetPlaybackLength(mReference);
    }

    public int getPlaybackPosition() {
        return sSimAudio.soundGetPlaybackPosition(mReference);
    }

    public void setPlaybackPosition(int positionMsecs) {
        sSimAudio.soundSetPlaybackPosition(mReference, positionMsecs);
    }

    public void setLoops(int nLoopsToPerform) {
        sSimAudio.soundSetLoops(mReference, nLoopsToPerform);
    }

    public void setRate(int rate) {
        sSimAudio.soundSetRate(mReference, rate);
    }

    public int getRate() {
        return sSimAudio.soundGetRate(mReference);
    }
}
