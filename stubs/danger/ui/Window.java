// Stand-in for the platform class danger.ui.Window.
package danger.ui;

public class Window extends Container
{
	public Window() {}
	public void centerOnScreen() {  }
	public void snapToChildren(int a0, int a1, int a2, int a3) {  }
	public int getTop() { return 0; }
}
