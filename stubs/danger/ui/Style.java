// Stand-in for the platform class danger.ui.Style.
package danger.ui;

import java.util.HashMap;

/** Numbered colour slots of a view. */
public class Style
{
	private final HashMap<Integer, Integer> mColors = new HashMap<Integer, Integer>();

	public void setColor(int slot, int color)
	{
		mColors.put(slot, color);
	}

	int getColor(int slot, int fallback)
	{
		Integer c = mColors.get(slot);
		return c == null ? fallback : c;
	}

	Style copy()
	{
		Style s = new Style();
		s.mColors.putAll(mColors);
		return s;
	}
}
