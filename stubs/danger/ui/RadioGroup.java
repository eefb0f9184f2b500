// Stand-in for the platform class danger.ui.RadioGroup.
package danger.ui;

public class RadioGroup extends Container
{
	public RadioGroup() {}
	public RadioGroup(String a0, CharSequence[] a1, int a2) {}
	public int getValue() { return 0; }
	public void setValue(int a0) {  }
	public int getBottom() { return 0; }
	public View getFirstChild() { return null; }
	public View getChildAt(int a0) { return null; }
}
