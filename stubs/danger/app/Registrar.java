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

	public static IPCRegistryRecord[] getProviderList(String a0) { return null; }
}
