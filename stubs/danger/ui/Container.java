// Stand-in for the platform class danger.ui.Container.
package danger.ui;

import danger.app.Event;

public class Container extends View
{
	public Container() {}
	public Container(Rect a0) {}
	public void addChild(View a0) {  }
	public void paintChildren(Pen a0) {  }
	public View getDescendantWithID(int a0) { return null; }
	public View getFocusedLeaf() { return null; }
	public void setFocusedChild(View a0) {  }
	public void setFocusedDescendant(View a0) {  }
	public Rect getBounds() { return null; }
	public View getParent() { return null; }
	public boolean eventWidgetDown(int a0, Event a1) { return false; }
	public boolean eventWidgetUp(int a0, Event a1) { return false; }
	public boolean eventKeyUp(char a0, Event a1) { return false; }
	public boolean eventRawKeyDown(int a0, Event a1) { return false; }
	public boolean eventRawKeyUp(int a0, Event a1) { return false; }
	public void paint(Pen a0) {  }
	public void onDecoded() {  }
	public void adjustActionMenuState(Menu a0) {  }
	public void aboutToShowMenu() {  }
	public void aboutToHideMenu() {  }
	public void onRemovedFromParent() {  }
	public void onSystemFontChanged(int a0) {  }
	public void sendEventToWindow(Event a0) {  }
	public void setBackgroundColor(int a0) {  }
	public void setWidth(int a0) {  }
}
