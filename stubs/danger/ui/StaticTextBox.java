// Stand-in for the platform class danger.ui.StaticTextBox.
package danger.ui;

public class StaticTextBox extends View
{
	public StaticTextBox() {}
	public void setText(String a0) {  }
}
