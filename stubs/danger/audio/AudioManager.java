// Stand-in for the platform class danger.audio.AudioManager.
package danger.audio;

public class AudioManager
{
	public AudioManager() {}
	public static void installImpl(SimAudioManagerImpl a0) {  }
	public static void vibrate(int a0) {  }
	public static int getDebugLevel() { return 0; }
	public static boolean isBuiltIn() { return false; }
	public static Sound createSound(boolean a0) throws AudioException { return null; }
	public static Sequence createSequence(boolean a0) { return null; }
}
