// Stand-in for the platform class danger.ui.Screen.
package danger.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import danger.app.Bundle;
import danger.system.SimHardwareImpl;

/**
 * The device screen: the stack of shown windows, of which those of the application in front are
 * painted onto the screen image (or, in the launcher, the last application's preview).
 */
public class Screen
{
	static Screen sScreen;
	static int sWidth, sHeight;
	static BufferedImage sImage;
	static final ArrayList<Window> sWindows = new ArrayList<Window>();
	static Bundle sFront;
	static Bundle sLauncher;
	static volatile boolean sDirty = true;

	public static void installScreen(Screen screen)
	{
		sScreen = screen;
	}

	/** The screen size of the device type, from its "screen" capability. */
	static void initSize()
	{
		if (sImage != null)
			return;
		sWidth = 400;
		sHeight = 240;
		for (String item : new SimHardwareImpl().getCapability("screen").split(";")) {
			if (item.startsWith("width="))
				sWidth = Integer.parseInt(item.substring(6));
			if (item.startsWith("height="))
				sHeight = Integer.parseInt(item.substring(7));
		}
		sImage = new BufferedImage(sWidth, sHeight, BufferedImage.TYPE_INT_RGB);
	}

	public static int getWidth()
	{
		initSize();
		return sWidth;
	}

	public static int getHeight()
	{
		initSize();
		return sHeight;
	}

	public static BufferedImage getImage()
	{
		initSize();
		return sImage;
	}

	public static boolean isWindowActive(Window window)
	{
		return getFrontWindow() == window;
	}

	/** The top window of the application in front, or null in the launcher. */
	public static synchronized Window getFrontWindow()
	{
		for (int i = sWindows.size() - 1; i >= 0; i--)
			if (sWindows.get(i).mOwner == sFront)
				return sWindows.get(i);
		return null;
	}

	static synchronized void addWindow(Window window)
	{
		sWindows.remove(window);
		window.mOwner = sFront;
		sWindows.add(window);
		invalidate();
	}

	static synchronized void removeWindow(Window window)
	{
		sWindows.remove(window);
		invalidate();
	}

	public static Bundle getFrontBundle()
	{
		return sFront;
	}

	public static void setFrontBundle(Bundle bundle)
	{
		sFront = bundle;
		invalidate();
	}

	/** Leaves the application: the screen shows its preview until an application comes forward. */
	public static void showLauncher(Bundle last)
	{
		sFront = null;
		sLauncher = last;
		invalidate();
	}

	public static Bundle getLauncherBundle()
	{
		return sLauncher;
	}

	public static void invalidate()
	{
		sDirty = true;
	}

	/** Repaints the screen image if anything was invalidated since the last paint. */
	public static void paintIfNeeded()
	{
		if (!sDirty)
			return;
		sDirty = false;
		initSize();
		Graphics2D g = sImage.createGraphics();
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, sWidth, sHeight);
		if (sFront == null) {
			if (sLauncher != null && sLauncher.mPreview != null)
				g.drawImage(sLauncher.mPreview, 0, 0, null);
		} else {
			ArrayList<Window> windows;
			synchronized (Screen.class) {
				windows = new ArrayList<Window>(sWindows);
			}
			for (Window w : windows)
				if (w.mOwner == sFront && w.mVisible)
					w.paintOnScreen(g);
		}
		g.dispose();
		if (sScreen != null)
			sScreen.repaint();
	}

	/** Shows the new screen image; the simulator's frame overrides it. */
	void repaint() {}
}
