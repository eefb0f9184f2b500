// Stand-in for the platform class danger.ui.RadioButton.
package danger.ui;

public class RadioButton extends Button
{
	public RadioButton() {}
}
