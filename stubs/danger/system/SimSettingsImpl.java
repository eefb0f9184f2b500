// Stand-in for the platform class danger.system.SimSettingsImpl.
package danger.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The simulator's settings: string values by name, kept in memory. RESTORE reads more of them
 * from a stream in java.util.Properties text form (name=value lines).
 */
public class SimSettingsImpl
{
	public static SimSettingsImpl sMe;

	/** Makes this the settings that the static calls (sMe, RESTORE) reach. */
	public void initialize() { sMe = this; }

	/** The simulator saves no settings between runs, so only RESTORE and the setters fill them in. */
	public void restore() {}

	/** Reads name=value lines into the current settings; a read failure is reported. */
	public static void RESTORE(InputStream in)
	{
		try {
			sMe.mValues.load(in);
			in.close();
		} catch (IOException e) {
			System.err.println("SimSettingsImpl.RESTORE: " + e);
		}
	}

	public String getStringValue(String name) { return mValues.getProperty(name); }

	public void setStringValue(String name, String value) { mValues.setProperty(name, value); }

	/** The value as a decimal int, or defaultValue when it is unset or not a number. */
	public int getIntValue(String name, int defaultValue)
	{
		String value = getStringValue(name);
		if (value == null)
			return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The "locale" setting (such as fr_FR), en_US when it is unset. */
	public Locale getLocale()
	{
		String[] parts = mValues.getProperty("locale", "en_US").split("_", 3);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}

	private final Properties mValues = new Properties();
}
