// Stand-in for the platform class danger.audio.Tone.
package danger.audio;

/** A system tone: its sound data (a WAV), resource id and name, and the route it plays on. */
public class Tone
{
	final byte[] mData;
	final int mResourceID;
	final String mName;
	int mRoute;

	public Tone(byte[] data, int resourceID, boolean loops, boolean vibrates, int volume, int priority,
			int repeats, int kind, String name, String category)
	{
		mData = data;
		mResourceID = resourceID;
		mName = name;
	}

	public void setRoute(int route) { mRoute = route; }
}
