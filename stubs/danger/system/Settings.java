// Stand-in for the platform class danger.system.Settings.
package danger.system;

import java.util.Locale;

/** The system settings, read and written through the installed implementation. */
public class Settings
{
	public static void installImpl(SimSettingsImpl impl) { sImpl = impl; }

	public static void restore() { sImpl.restore(); }

	public static String getStringValue(String name) { return sImpl.getStringValue(name); }

	public static void setStringValue(String name, String value) { sImpl.setStringValue(name, value); }

	public static int getIntValue(String name, int defaultValue) { return sImpl.getIntValue(name, defaultValue); }

	public static Locale getLocale() { return sImpl.getLocale(); }

	private static SimSettingsImpl sImpl;
}
