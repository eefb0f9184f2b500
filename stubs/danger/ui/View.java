// Stand-in for the platform class danger.ui.View.
package danger.ui;

import danger.app.Listener;

public class View extends danger.app.Listener
{
	public View() {}
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public void setTop(int a0) {  }
	public void setLeft(int a0) {  }
	public void setPosition(int a0, int a1) {  }
	public void show() {  }
	public void hide() {  }
	public void setTransparent(boolean a0) {  }
	public void invalidate() {  }
	public void invalidate(Rect a0) {  }
	public Window getWindow() { return null; }
	public View getSibling() { return null; }
	public Style copyStyle() { return null; }
	public void setStyle(Style a0) {  }
}
