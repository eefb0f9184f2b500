// Stand-in for the platform class danger.system.Strings.
package danger.system;

import danger.app.Application;

public class Strings
{
	/** String id of the current application's bundle in the given locale. */
	public static String getLocaleString(String locale, int id)
	{
		return Application.getCurrentApp().getResources().getLocaleString(locale, id);
	}
}
