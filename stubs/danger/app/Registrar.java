// Stand-in for the platform class danger.app.Registrar.
package danger.app;

public class Registrar
{
	public Registrar() {}
	public static void initializeSystemApp() {  }
	public static Bundle getPhoneBundle() { return null; }
	public static void bringToForeground(Bundle a0) {  }
	public static IPCRegistryRecord[] getProviderList(String a0) { return null; }
}
