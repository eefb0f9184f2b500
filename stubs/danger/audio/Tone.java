// Stand-in for the platform class danger.audio.Tone.
package danger.audio;

/** A system tone. The simulator plays no system tones, so a tone only stands for its id's choice. */
public class Tone
{
	public Tone(byte[] data, int resourceID, boolean loops, boolean vibrates, int volume, int priority,
			int repeats, int kind, String name, String category) {}

	public void setRoute(int route) {}
}
