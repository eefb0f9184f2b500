// Stand-in for the platform class danger.ui.StaticText.
package danger.ui;

public class StaticText extends View
{
	public StaticText() {}
	public void setFont(Font a0) {  }
	public Font getFont() { return null; }
	public void setStyleColor(int a0, int a1) {  }
	public void setText(String a0, int a1) {  }
}
