// Stand-in for the platform class danger.ui.RadioGroup.
package danger.ui;

/**
 * A titled column of radio buttons with one chosen value: child 0 is the title, the buttons follow.
 * Up and down move the focus; select on a button chooses it.
 */
public class RadioGroup extends Container
{
	private int mValue;

	public RadioGroup(String title, CharSequence[] choices, int value)
	{
		StaticText label = new StaticText();
		label.setText(title, 0);
		addChild(label);
		int width = label.getWidth(), top = label.getHeight() + 2;
		for (CharSequence choice : choices) {
			RadioButton button = new RadioButton(this, choice);
			button.setPosition(0, top);
			addChild(button);
			width = Math.max(width, button.getWidth());
			top += button.getHeight();
		}
		setSize(width, top);
		setValue(value);
	}

	public int getValue()
	{
		return mValue;
	}

	/** Chooses the value's button and focuses it. */
	public void setValue(int value)
	{
		mValue = value;
		if (value + 1 < getChildCount())
			mFocusedChild = getChildAt(value + 1);
		invalidate();
	}
}
