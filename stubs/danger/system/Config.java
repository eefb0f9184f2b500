// Stand-in for the platform class danger.system.Config.
package danger.system;

import danger.app.IPCMessage;

public class Config
{
	/** The configuration items that later lookups read. */
	public static void install(IPCMessage config) { sConfig = config; }

	/** The item as text (an int item gives its decimal form), or null when it is not set. */
	public static String getString(String name)
	{
		Object item = (sConfig == null) ? null : sConfig.findItem(name);
		return (item == null) ? null : item.toString();
	}

	private static IPCMessage sConfig;
}
