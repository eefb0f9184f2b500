// Stand-in for the platform class danger.ui.AlertWindow.
package danger.ui;

/** An alert: title, message and a row of buttons along its bottom, centred on the screen. */
public class AlertWindow extends Window
{
	private String mTitle;
	private String mMessage;

	public AlertWindow()
	{
		mBackground = 0xf0f0f0;
	}

	public void setHideOnButtonWithID(int id, boolean hide)
	{
		View v = getDescendantWithID(id);
		if (v instanceof Button)
			((Button)v).setHidesWindow(hide);
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public void setMessage(String message)
	{
		mMessage = message;
		invalidate();
	}

	protected void onShow()
	{
		Font font = Font.findBoldSystemFont();
		int line = font.getAscent() + font.getDescent() + 2;
		int lines = mMessage == null ? 0 : StaticTextBox.wrap(mMessage, font, Screen.getWidth() * 3 / 4 - 16).size();
		int buttonsHeight = 0;
		for (View v : mChildren)
			buttonsHeight = Math.max(buttonsHeight, v.mHeight);
		fitSize(Screen.getWidth() * 3 / 4, 12 + line * (lines + 1) + buttonsHeight + 8);
		int x = mWidth;
		for (int i = mChildren.size() - 1; i >= 0; i--) {
			View v = mChildren.get(i);
			x -= v.mWidth + 8;
			v.setPosition(x, mHeight - v.mHeight - 6);
		}
		centerOnScreen();
	}

	public void paint(Pen pen)
	{
		Font font = Font.findBoldSystemFont();
		int line = font.getAscent() + font.getDescent() + 2;
		pen.setFont(font);
		pen.setColor(0x000000);
		int y = 6 + font.getAscent();
		if (mTitle != null)
			pen.drawText(8, y, mTitle);
		if (mMessage != null)
			for (String s : StaticTextBox.wrap(mMessage, font, mWidth - 16))
				pen.drawText(8, y += line, s);
		paintChildren(pen);
	}
}
