// Stand-in for the platform class danger.system.SimSettingsImpl.
package danger.system;

import java.io.InputStream;

public class SimSettingsImpl
{
	public SimSettingsImpl() {}
	public static SimSettingsImpl sMe;
	public void initialize() {  }
	public static void RESTORE(InputStream a0) {  }
	public String getStringValue(String a0) { return null; }
}
