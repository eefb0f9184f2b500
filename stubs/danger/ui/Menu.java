// Stand-in for the platform class danger.ui.Menu.
package danger.ui;

import danger.app.Listener;
import danger.app.ResourceDatabase;

public class Menu
{
	public Menu() {}
	public void removeAllItems() {  }
	public void addFromResource(ResourceDatabase a0, int a1, Listener a2) {  }
	public MenuItem getItemWithID(int a0) { return null; }
	public void hideItemWithID(int a0) {  }
	public void enableItemWithID(int a0, boolean a1) {  }
	public void setActionMenu(boolean a0) {  }
	public void setMenuWindowClass(Class a0) {  }
	public void setListenerForAllItems(Listener a0) {  }
	public void setValue(int a0) {  }
	public MenuItem addItem(String a0) { return null; }
}
