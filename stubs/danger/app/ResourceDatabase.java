// Stand-in for the platform class danger.app.ResourceDatabase.
package danger.app;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.Container;
import danger.ui.ImageView;
import danger.ui.ScreenWindow;
import danger.ui.StaticText;
import danger.ui.StaticTextBox;
import danger.ui.View;
import danger.ui.Window;

/** One bundle's resources, as SimLoader read them from the bundle text. */
public class ResourceDatabase
{
	static final LinkedHashSet<String> sLocales = new LinkedHashSet<String>();
	static {
		sLocales.add("en_US");
	}

	final HashMap<Integer, String> mStrings = new HashMap<Integer, String>();
	final HashMap<Integer, String[]> mArrays = new HashMap<Integer, String[]>();
	final HashMap<Long, byte[]> mResources = new HashMap<Long, byte[]>();
	final HashMap<Integer, int[]> mBitmaps = new HashMap<Integer, int[]>();
	final HashMap<Integer, ArrayList<String[]>> mMenus = new HashMap<Integer, ArrayList<String[]>>();
	final HashMap<Integer, ArrayList<Node>> mLayouts = new HashMap<Integer, ArrayList<Node>>();
	final HashMap<String, HashMap<Integer, String>> mLocaleStrings = new HashMap<String, HashMap<Integer, String>>();

	/** One line of a layout: its depth, class and attributes. */
	static class Node
	{
		int depth;
		String className;
		Map<String, String> attrs;
	}

	public static String[] getAvailableLocales()
	{
		return sLocales.toArray(new String[0]);
	}

	public String getString(int id)
	{
		return mStrings.get(id);
	}

	/** A string of the given locale, or the default string where the locale has none. */
	public String getLocaleString(String locale, int id)
	{
		HashMap<Integer, String> strings = mLocaleStrings.get(locale);
		String s = strings == null ? null : strings.get(id);
		return s != null ? s : getString(id);
	}

	public String[] getStringArray(int id)
	{
		return mArrays.get(id);
	}

	public Resource getResource(int type, int id)
	{
		byte[] bytes = mResources.get(key(type, id));
		return bytes == null ? null : new Resource(bytes);
	}

	public Bitmap getBitmap(int id)
	{
		int[] spec = mBitmaps.get(id);
		// In this stub the bitmap is a blank 8-bit indexed placeholder of the recorded width and
		// height, filled with its one recorded colour, unlike a bundle's real bitmap resource,
		// which carries its image.
		return spec == null ? null : new Bitmap(null, spec[0], spec[1], Bitmap.kIndexed8, spec[2]);
	}

	/** The items of menu id: {itemId, eventType, what, title}. */
	public ArrayList<String[]> getMenu(int id)
	{
		return mMenus.get(id);
	}

	public View getSplashScreen(int id)
	{
		return decodeView(id);
	}

	/** Builds screen id; each class, the application's own too, is built by its name. */
	public ScreenWindow getScreen(int id, Object unused, Object factory)
	{
		return (ScreenWindow)decode(id, null);
	}

	/** Builds an alert or dialog; buttons without a listener of their own post to listener. */
	public Window decodeWindow(int id, Listener listener)
	{
		return (Window)decode(id, listener);
	}

	public View decodeView(int id)
	{
		return decode(id, null);
	}

	static long key(int type, int id)
	{
		return ((long)type << 32) | (id & 0xffffffffL);
	}

	private View decode(int id, Listener listener)
	{
		ArrayList<Node> nodes = mLayouts.get(id);
		if (nodes == null)
			return null;
		ArrayList<View> path = new ArrayList<View>();
		ArrayList<Container> containers = new ArrayList<Container>();
		for (Node node : nodes) {
			View view = create(node.className);
			apply(view, node.attrs, listener);
			while (path.size() > node.depth)
				path.remove(path.size() - 1);
			if (!path.isEmpty())
				((Container)path.get(path.size() - 1)).addChild(view);
			if ("1".equals(node.attrs.get("focus")) && !path.isEmpty())
				((Container)path.get(0)).setFocusedDescendant(view);
			path.add(view);
			if (view instanceof Container)
				containers.add(0, (Container)view);
		}
		for (Container c : containers)
			c.onDecoded();
		return path.get(0);
	}

	private static View create(String name)
	{
		String className = name.indexOf('.') < 0 ? "danger.ui." + name : name;
		try {
			Constructor<?> ctor = Class.forName(className).getDeclaredConstructor();
			ctor.setAccessible(true);
			return (View)ctor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot build " + className, e);
		}
	}

	private void apply(View view, Map<String, String> a, Listener listener)
	{
		if (a.containsKey("id"))
			view.setID(num(a, "id"));
		view.setPosition(num(a, "x"), num(a, "y"));
		if (num(a, "w") > 0 || num(a, "h") > 0)
			view.setSize(num(a, "w"), num(a, "h"));
		String title = a.get("title");
		String text = a.get("text");
		if (view instanceof AlertWindow && title != null)
			((AlertWindow)view).setTitle(title);
		if (view instanceof AlertWindow && text != null)
			((AlertWindow)view).setMessage(text);
		if (view instanceof StaticText && text != null)
			((StaticText)view).setText(text, 0);
		if (view instanceof StaticTextBox && text != null)
			((StaticTextBox)view).setText(text);
		if (view instanceof ImageView && a.containsKey("bitmap"))
			((ImageView)view).setImage(getBitmap(num(a, "bitmap")));
		if (view instanceof Button) {
			Button b = (Button)view;
			if (title != null)
				b.setTitle(title);
			if (a.containsKey("bitmap"))
				b.setBitmap(getBitmap(num(a, "bitmap")), getBitmap(num(a, "bitmap")), null);
			if (a.containsKey("event"))
				b.setEvent(listener, num(a, "event"), num(a, "what"), num(a, "data"), null);
			b.setHidesWindow(listener != null ? !"0".equals(a.get("hide")) : "1".equals(a.get("hide")));
		}
	}

	private static int num(Map<String, String> a, String name)
	{
		String v = a.get(name);
		if (v == null)
			return 0;
		return v.startsWith("0x") ? (int)Long.parseLong(v.substring(2), 16) : Integer.parseInt(v);
	}
}
