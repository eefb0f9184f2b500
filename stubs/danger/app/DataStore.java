// Stand-in for the platform class danger.app.DataStore.
package danger.app;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * The named stores of the device (such as a SettingsDB's), each a table of string values, kept in
 * memory. flattenStores() writes them all to the file DATASTORE_FILE in the working directory,
 * one "store/name=value" line each (java.util.Properties text); recoverDataStores() reads it back.
 */
public class DataStore
{
	public static final String DATASTORE_FILE = "datastores.properties";

	/** The values of the store with this name; an unknown name starts an empty store. */
	static Properties getStore(String name)
	{
		synchronized (sStores) {
			Properties store = sStores.get(name);
			if (store == null) {
				store = new Properties();
				sStores.put(name, store);
			}
			return store;
		}
	}

	/** Reads the stores saved by flattenStores(); without a file there is nothing to recover. */
	public static void recoverDataStores()
	{
		Properties all = new Properties();
		try (InputStream in = new FileInputStream(DATASTORE_FILE)) {
			all.load(in);
		} catch (IOException e) {
			return;
		}
		for (String key : all.stringPropertyNames()) {
			int slash = key.indexOf('/');
			getStore(key.substring(0, slash)).setProperty(key.substring(slash + 1), all.getProperty(key));
		}
	}

	/** Writes every store to DATASTORE_FILE. */
	public static void flattenStores() throws IOException
	{
		Properties all = new Properties();
		synchronized (sStores) {
			for (Map.Entry<String, Properties> store : sStores.entrySet())
				for (String key : store.getValue().stringPropertyNames())
					all.setProperty(store.getKey() + "/" + key, store.getValue().getProperty(key));
		}
		try (OutputStream out = new FileOutputStream(DATASTORE_FILE)) {
			all.store(out, "datastores");
		}
	}

	private static final Hashtable<String, Properties> sStores = new Hashtable<String, Properties>();
}
