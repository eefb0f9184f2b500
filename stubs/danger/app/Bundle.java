// Stand-in for the platform class danger.app.Bundle.
package danger.app;

public class Bundle
{
	public Bundle() {}
	public static void checkForBundles() {  }
	public static Bundle findByName(String a0) { return null; }
	public void getComponentVersion(ComponentVersion a0) {  }
	public String getName() { return null; }
	public void sysSendEvent(Event a0) {  }
}
