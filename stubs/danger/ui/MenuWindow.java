// Stand-in for the platform class danger.ui.MenuWindow.
package danger.ui;

public class MenuWindow extends Window
{
	public MenuWindow() {}
	public void drawOpenMenuFrame(Pen a0, int a1, int a2) {  }
	protected void onShow() {  }
}
