// Stand-in for the platform class danger.app.Registrar.
package danger.app;

/** Finds the system's applications among the loaded bundles. */
public class Registrar
{
	public static void initializeSystemApp()
	{
		Bundle.checkForBundles();
	}

	/** The telephone bundle, where one is loaded and its application class exists. */
	public static Bundle getPhoneBundle()
	{
		Bundle phone = Bundle.findByName("telephone");
		try {
			if (phone != null)
				Class.forName(phone.mClassName);
			return phone;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static void bringToForeground(Bundle bundle)
	{
		bundle.launch();
	}

	/**
	 * The providers of a service. The simulator's "send-via" providers are named by the setting
	 * com.ixrador.sendvia (comma-separated; "outbox" when unset); each receives photos into the
	 * folder sent/<name>. Other services have none.
	 */
	public static IPCRegistryRecord[] getProviderList(String service)
	{
		if (!service.equals("send-via"))
			return new IPCRegistryRecord[0];
		String[] names = System.getProperty("com.ixrador.sendvia", "outbox").split(",");
		IPCRegistryRecord[] providers = new IPCRegistryRecord[names.length];
		for (int i = 0; i < names.length; i++)
			providers[i] = new IPCRegistryRecord(new Bundle(names[i].trim(), null, "1.0"));
		return providers;
	}
}
