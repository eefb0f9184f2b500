// Stand-in for the platform class danger.audio.Tone.
package danger.audio;

public class Tone
{
	public Tone() {}
	public Tone(byte[] a0, int a1, boolean a2, boolean a3, int a4, int a5, int a6, int a7, String a8, String a9) {}
	public void setRoute(int a0) {  }
}
