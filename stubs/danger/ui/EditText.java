// Stand-in for the platform class danger.ui.EditText.
package danger.ui;

public class EditText extends View
{
	public EditText() {}
}
