// Stand-in for the platform class danger.app.IPCMessage.
package danger.app;

import java.util.Hashtable;

public class IPCMessage
{
	public void addItem(String name, String value) { mItems.put(name, value); }
	public void addItem(String name, int value) { mItems.put(name, Integer.valueOf(value)); }

	/** The item stored under name (a String or an Integer), or null. */
	public Object findItem(String name) { return mItems.get(name); }

	private final Hashtable<String, Object> mItems = new Hashtable<String, Object>();
}
