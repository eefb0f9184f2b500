// Stand-in for the platform class danger.ui.Menu.
package danger.ui;

import java.util.ArrayList;

import danger.app.Listener;
import danger.app.ResourceDatabase;

/** A window's action menu: items from menu resources, shown in the menu window class set on it. */
public class Menu
{
	final ArrayList<MenuItem> mItems = new ArrayList<MenuItem>();
	Class<?> mWindowClass = MenuWindow.class;

	public void removeAllItems()
	{
		mItems.clear();
	}

	public void addFromResource(ResourceDatabase resources, int id, Listener listener)
	{
		for (String[] spec : resources.getMenu(id)) {
			MenuItem item = new MenuItem(spec[3]);
			item.mID = Integer.parseInt(spec[0]);
			item.setEvent(listener, Integer.parseInt(spec[1]), Integer.parseInt(spec[2]), 0, null);
			mItems.add(item);
		}
	}

	public MenuItem addItem(String title)
	{
		MenuItem item = new MenuItem(title);
		mItems.add(item);
		return item;
	}

	public MenuItem getItemWithID(int id)
	{
		for (MenuItem item : mItems)
			if (item.mID == id)
				return item;
		return null;
	}

	public void hideItemWithID(int id)
	{
		MenuItem item = getItemWithID(id);
		if (item != null)
			item.hide();
	}

	public void enableItemWithID(int id, boolean enabled)
	{
		MenuItem item = getItemWithID(id);
		if (item != null)
			item.setEnabled(enabled);
	}

	public void setActionMenu(boolean actionMenu) {}

	public void setMenuWindowClass(Class<?> windowClass)
	{
		mWindowClass = windowClass;
	}

	public void setListenerForAllItems(Listener listener)
	{
		for (MenuItem item : mItems)
			if (item.mEvent != null)
				item.mEvent.listener = listener;
	}

	/** Marks the item at this index as the current choice. */
	public void setValue(int index)
	{
		for (int i = 0; i < mItems.size(); i++)
			mItems.get(i).setMarked(i == index);
	}

	/** Opens this menu for the window in front, in the menu window class. */
	void open(Container opener)
	{
		try {
			MenuWindow window = (MenuWindow)mWindowClass.getDeclaredConstructor().newInstance();
			window.setMenu(this, opener);
			window.show();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
