// Stand-in for the platform class danger.audio.JAudio.
package danger.audio;

public class JAudio
{
	public JAudio() {}
	public int soundNew(int a0) { return 0; }
	public void soundLoadFromFile(int a0, byte[] a1) {  }
	public int soundLoadFromFrequency(int a0, int a1, int a2, int a3, int a4, int a5) { return 0; }
	public int soundLoadFromCustom8(int a0, byte[] a1, int a2, int a3, int a4, int a5, int a6) { return 0; }
	public int soundLoadFromCustom16(int a0, short[] a1, int a2, int a3, int a4, int a5, int a6) { return 0; }
	public int soundSetLoopPoints(int a0, int a1, int a2) { return 0; }
	public int[] soundGetLoopPoints(int a0) { return null; }
	public int soundGetPlaybackLength(int a0) { return 0; }
	public int soundGetPlaybackPosition(int a0) { return 0; }
	public void soundSetPlaybackPosition(int a0, int a1) {  }
	public void soundSetLoops(int a0, int a1) {  }
	public void soundSetRate(int a0, int a1) {  }
	public int soundGetRate(int a0) { return 0; }
}
