// Stand-in for the platform class danger.ui.MenuItem.
package danger.ui;

import danger.app.Listener;

public class MenuItem
{
	public MenuItem() {}
	public void hide() {  }
	public void setTitle(String a0) {  }
	public void setEvent(Listener a0, int a1, int a2, int a3, Object a4) {  }
	public void setEvent(Listener a0, int a1, int a2, Object a3) {  }
	public void setMarked(boolean a0) {  }
	public boolean isMarked() { return false; }
	public void setEnabled(boolean a0) {  }
}
