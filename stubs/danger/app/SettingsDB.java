// Stand-in for the platform class danger.app.SettingsDB.
package danger.app;

import java.util.NoSuchElementException;
import java.util.Properties;

/** Named values of an application, kept in the DataStore store of the same name. */
public class SettingsDB
{
	/** autoSync: the device would sync the store with the service; the simulator has none. */
	public SettingsDB(String name, boolean autoSync) { mStore = DataStore.getStore(name); }

	/** The device would tell this listener when a sync changes the store; the simulator never syncs. */
	public void setAutoSyncNotifyee(Listener listener) {}

	/** The stored int; NoSuchElementException when none is stored under name. */
	public int getIntValue(String name)
	{
		String value = mStore.getProperty(name);
		if (value == null)
			throw new NoSuchElementException(name);
		return Integer.parseInt(value);
	}

	public void setIntValue(String name, int value) { mStore.setProperty(name, Integer.toString(value)); }

	private final Properties mStore;
}
