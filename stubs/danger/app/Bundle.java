// Stand-in for the platform class danger.app.Bundle.
package danger.app;

import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;

import danger.ui.Screen;

/** An application bundle read from /application.dat: its name, application class and resources. */
public class Bundle
{
	static final LinkedHashMap<String, Bundle> sBundles = new LinkedHashMap<String, Bundle>();

	final String mName;
	final String mClassName;
	final String mVersion;
	final ResourceDatabase mResources = new ResourceDatabase();
	Application mApp;
	public BufferedImage mPreview;

	Bundle(String name, String className, String version)
	{
		mName = name;
		mClassName = className;
		mVersion = version;
	}

	/** Makes sure the platform's own bundle, "library", is known. */
	public static void checkForBundles()
	{
		if (!sBundles.containsKey("library"))
			sBundles.put("library", new Bundle("library", null, "2.0"));
	}

	public static Bundle findByName(String name)
	{
		checkForBundles();
		return sBundles.get(name);
	}

	public void getComponentVersion(ComponentVersion version)
	{
		version.mPubMajor = Integer.parseInt(mVersion.split("\\.")[0]);
	}

	public String getName()
	{
		return mName;
	}

	/** Hands the event to this bundle's application, launching it first if it is not running. */
	public void sysSendEvent(Event e)
	{
		if (mApp == null)
			launch();
		mApp.sendEvent(e);
	}

	/**
	 * Brings the application forward: the one in front is suspended, this one is constructed on
	 * its first launch, then resumed.
	 */
	public Application launch()
	{
		Bundle front = Screen.getFrontBundle();
		if (front != null && front != this && front.mApp != null)
			front.mApp.suspend();
		Screen.setFrontBundle(this);
		if (mApp == null) {
			Application.sConstructing = this;
			try {
				mApp = (Application)Class.forName(mClassName).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException("cannot launch " + mName, e);
			} finally {
				Application.sConstructing = null;
			}
		}
		Application.sCurrent = mApp;
		mApp.resume();
		return mApp;
	}
}
