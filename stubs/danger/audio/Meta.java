// Stand-in for the platform class danger.audio.Meta.
package danger.audio;

public class Meta
{
	public Meta() {}
	public static void muteID(int a0) {  }
	public static void unmuteID(int a0) {  }
	public static Tone getToneFromID(int a0) { return null; }
	public static void setToneToID(Tone a0, int a1) {  }
}
