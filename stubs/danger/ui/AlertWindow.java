// Stand-in for the platform class danger.ui.AlertWindow.
package danger.ui;

public class AlertWindow extends Window
{
	public AlertWindow() {}
	public void setHideOnButtonWithID(int a0, boolean a1) {  }
	public void setMessage(String a0) {  }
}
