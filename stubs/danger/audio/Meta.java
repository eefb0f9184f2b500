// Stand-in for the platform class danger.audio.Meta.
package danger.audio;

import java.util.HashMap;
import java.util.HashSet;

/** The system's sound ids: which are muted, and the tone each one plays. */
public class Meta
{
	private static final HashSet<Integer> sMuted = new HashSet<Integer>();
	private static final HashMap<Integer, Tone> sTones = new HashMap<Integer, Tone>();

	public static synchronized void muteID(int id) { sMuted.add(id); }

	public static synchronized void unmuteID(int id) { sMuted.remove(id); }

	public static synchronized boolean isMuted(int id) { return sMuted.contains(id); }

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
