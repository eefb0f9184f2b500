// Stand-in for the platform class danger.system.Settings.
package danger.system;

import java.util.Locale;

public class Settings
{
	public Settings() {}
	public static void installImpl(SimSettingsImpl a0) {  }
	public static void restore() {  }
	public static String getStringValue(String a0) { return null; }
	public static void setStringValue(String a0, String a1) {  }
	public static int getIntValue(String a0, int a1) { return 0; }
	public static Locale getLocale() { return null; }
}
