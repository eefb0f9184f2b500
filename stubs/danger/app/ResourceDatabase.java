// Stand-in for the platform class danger.app.ResourceDatabase.
package danger.app;

import danger.ui.ScreenWindow;
import danger.ui.View;
import java.util.Locale;

public class ResourceDatabase
{
	public ResourceDatabase() {}
	public static String[] getAvailableLocales() { return null; }
	public View getSplashScreen(int a0) { return null; }
	public Resource getResource(int a0, int a1) { return null; }
	public ScreenWindow getScreen(int a0, Object a1, Object a2) { return null; }
}
