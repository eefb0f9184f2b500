// Stand-in for the platform class danger.audio.Sound.
package danger.audio;

public class Sound
{
	protected Sound(int a0) {}
	protected static JAudio sSimAudio;
	protected int mReference;
	protected void pSetData(byte[] a0) {  }
	public void destroy() {  }
	public boolean loadFromResource(int a0) { return false; }
	public boolean loadFromFile(byte[] a0) { return false; }
	public boolean loadFromFrequency(int a0, int a1, int a2, int a3) { return false; }
	public boolean loadFromCustom8bit(byte[] a0, int a1, int a2, int a3, int a4) { return false; }
	public boolean loadFromCustom16bit(short[] a0, int a1, int a2, int a3, int a4) { return false; }
	public boolean setSampleLoopPoints(int a0, int a1) { return false; }
	public int getSampleStartLoopPoint() { return 0; }
	public int getSampleEndLoopPoint() { return 0; }
	public int getPlaybackLength() { return 0; }
	public int getPlaybackPosition() { return 0; }
	public void setPlaybackPosition(int a0) {  }
	public void setLoops(int a0) {  }
	public void setRate(int a0) {  }
	public int getRate() { return 0; }
	public void setVolume(int a0) {  }
	public void start(int a0, int a1) {  }
	public void stop() {  }
	public void pause() {  }
	public void resume() {  }
}
