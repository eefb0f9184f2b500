// Stand-in for the platform class danger.ui.Style.
package danger.ui;

public class Style
{
	public Style() {}
	public void setColor(int a0, int a1) {  }
}
