// Stand-in for the platform class danger.ui.Button.
package danger.ui;

import danger.app.Listener;

public class Button extends View
{
	public Button() {}
	public Button(String a0) {}
	public void setEvent(Listener a0, int a1, int a2, Object a3) {  }
	public void setTitle(String a0) {  }
	public void setBitmap(Bitmap a0, Bitmap a1, Bitmap a2) {  }
	public boolean isFocused() { return false; }
	public void setEnabled(boolean a0) {  }
}
