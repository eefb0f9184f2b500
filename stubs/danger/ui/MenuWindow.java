// Stand-in for the platform class danger.ui.MenuWindow.
package danger.ui;

import java.util.ArrayList;

import danger.app.Event;

/**
 * Shows a menu's visible items. Up and down move the selection over the enabled items, select
 * chooses one (its event goes to its listener), cancel or the menu key closes. Style colours: 30
 * item text, 27 selected background, 95 selected text.
 */
public class MenuWindow extends Window
{
	private final ArrayList<MenuItem> mItems = new ArrayList<MenuItem>();
	private Container mOpener;
	private int mSelected;

	/** Fills the window with the menu's visible items; opener is told when the menu closes. */
	void setMenu(Menu menu, Container opener)
	{
		mOpener = opener;
		mItems.clear();
		Font font = Font.findBoldSystemFont();
		int width = 60;
		for (MenuItem item : menu.mItems)
			if (!item.mHidden) {
				mItems.add(item);
				width = Math.max(width, font.getWidth(label(item)) + 24);
			}
		setSize(width, mItems.size() * lineHeight() + 8);
		mSelected = 0;
		move(0);
	}

	private static int lineHeight()
	{
		Font font = Font.findBoldSystemFont();
		return font.getAscent() + font.getDescent() + 4;
	}

	private static String label(MenuItem item)
	{
		return (item.mMarked ? "* " : "") + item.mTitle;
	}

	public void drawOpenMenuFrame(Pen pen, int width, int height)
	{
		pen.setColor(mStyle.getColor(69, 0xffffff));
		pen.fillRect(0, 0, width, height);
	}

	public void paint(Pen pen)
	{
		drawOpenMenuFrame(pen, mWidth, mHeight);
		Font font = Font.findBoldSystemFont();
		pen.setFont(font);
		int line = lineHeight();
		for (int i = 0; i < mItems.size(); i++) {
			MenuItem item = mItems.get(i);
			int y = 4 + i * line;
			if (i == mSelected) {
				pen.setColor(mStyle.getColor(27, 0x3060c0));
				pen.fillRect(3, y, mWidth - 3, y + line);
			}
			pen.setColor(!item.mEnabled ? 0x909090 : i == mSelected ? mStyle.getColor(95, 0xffffff) : mStyle.getColor(30, 0x000000));
			pen.drawText(10, y + 2 + font.getAscent(), label(item));
		}
	}

	private void move(int step)
	{
		int i = step == 0 ? 0 : mSelected + step;
		for (; i >= 0 && i < mItems.size(); i += step == 0 ? 1 : step)
			if (mItems.get(i).mEnabled) {
				mSelected = i;
				invalidate();
				return;
			}
	}

	public boolean eventWidgetDown(int widget, Event e)
	{
		if (widget == -6 || widget == -8)
			move(widget == -6 ? -1 : 1);
		return true;
	}

	public boolean eventWidgetUp(int widget, Event e)
	{
		if (widget == -2 && mSelected < mItems.size() && mItems.get(mSelected).mEnabled) {
			close();
			mItems.get(mSelected).choose();
		} else if (widget == -20)
			close();
		return true;
	}

	public boolean eventKeyDown(char c, Event e)
	{
		return true;
	}

	public boolean eventKeyUp(char c, Event e)
	{
		return true;
	}

	void close()
	{
		hide();
		for (View v = mOpener == null ? null : mOpener.getFocusedLeaf(); v != null; v = v.mParent)
			if (v instanceof Container)
				((Container)v).aboutToHideMenu();
	}
}
