// Stand-in for the platform class danger.audio.Meta.
package danger.audio;

import java.util.HashMap;

/** The system's sound ids and the tone chosen for each. */
public class Meta
{
	private static final HashMap<Integer, Tone> sTones = new HashMap<Integer, Tone>();

	/** The simulator plays no system sounds, so there is nothing to mute. */
	public static void muteID(int id) {}

	public static void unmuteID(int id) {}

	public static synchronized Tone getToneFromID(int id) { return sTones.get(id); }

	/** A null tone gives the id back its default (none). */
	public static synchronized void setToneToID(Tone tone, int id)
	{
		if (tone == null)
			sTones.remove(id);
		else
			sTones.put(id, tone);
	}
}
