// Stand-in for the platform class danger.system.Strings.
package danger.system;

import java.util.Locale;

public class Strings
{
	public Strings() {}
	public static String getLocaleString(String a0, int a1) { return null; }
}
