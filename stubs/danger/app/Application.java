// Stand-in for the platform class danger.app.Application.
package danger.app;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Screen;
import danger.ui.View;
import danger.ui.Window;

/**
 * An application: constructed once by its bundle's launch, then resume()d; suspend()ed when
 * another comes forward or on returnToLauncher(). Its resources are its own bundle's.
 */
public class Application extends Listener
{
	static Application sCurrent;
	static Bundle sConstructing;

	final Bundle mBundle;

	public Application()
	{
		mBundle = sConstructing;
		sCurrent = this;
	}

	public static void setAppImpl(SimAppImpl impl) {}

	public static void launchApp(Bundle bundle)
	{
		bundle.launch();
	}

	public static Application getCurrentApp()
	{
		return sCurrent;
	}

	public ResourceDatabase getResources()
	{
		return mBundle.mResources;
	}

	public Resource getResource(int type, int id)
	{
		return getResources().getResource(type, id);
	}

	public String getString(int id)
	{
		return getResources().getString(id);
	}

	public String[] getStringArray(int id)
	{
		return getResources().getStringArray(id);
	}

	public Bitmap getBitmap(int id)
	{
		return getResources().getBitmap(id);
	}

	public AlertWindow getAlert(int id, Listener listener)
	{
		return (AlertWindow)getResources().decodeWindow(id, listener);
	}

	public Window getDialog(int id, Listener listener)
	{
		return getResources().decodeWindow(id, listener);
	}

	/** System events of these types are not produced by the simulator; the request is accepted. */
	public void registerForEvent(Listener listener, int type) {}

	public void returnToLauncher()
	{
		suspend();
		Screen.showLauncher(mBundle);
	}

	public void unload()
	{
		mBundle.mApp = null;
		if (Screen.getFrontBundle() == mBundle)
			Screen.showLauncher(mBundle);
	}

	/** Draws the application's preview (its renderSplashScreen(View, Pen), where it has one). */
	public void updatePreviewScreen()
	{
		BufferedImage image = new BufferedImage(Screen.getWidth(), Screen.getHeight(), BufferedImage.TYPE_INT_RGB);
		Pen pen = new Pen(image.createGraphics());
		View parent = new View();
		parent.setSize(image.getWidth(), image.getHeight());
		try {
			Method render = getClass().getMethod("renderSplashScreen", View.class, Pen.class);
			render.invoke(this, parent, pen);
		} catch (NoSuchMethodException e) {
			pen.setColor(0xffffff);
			pen.drawText(10, 20, mBundle.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		pen.getGraphics().dispose();
		mBundle.mPreview = image;
	}

	public void resume() {}

	public void suspend() {}
}
