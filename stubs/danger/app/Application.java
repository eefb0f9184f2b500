// Stand-in for the platform class danger.app.Application.
package danger.app;

import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Window;

public class Application extends danger.app.Listener
{
	public Application() {}
	public static void setAppImpl(SimAppImpl a0) {  }
	public static void launchApp(Bundle a0) {  }
	public static Application getCurrentApp() { return null; }
	public ResourceDatabase getResources() { return null; }
	public Resource getResource(int a0, int a1) { return null; }
	public String getString(int a0) { return null; }
	public String[] getStringArray(int a0) { return null; }
	public Bitmap getBitmap(int a0) { return null; }
	public AlertWindow getAlert(int a0, Listener a1) { return null; }
	public Window getDialog(int a0, Listener a1) { return null; }
	public void registerForEvent(Listener a0, int a1) {  }
	public void returnToLauncher() {  }
	public void unload() {  }
	public void updatePreviewScreen() {  }
	public void resume() {  }
	public void suspend() {  }
}
