// Stand-in for the platform class danger.ui.Window.
package danger.ui;

import java.awt.Color;
import java.awt.Graphics2D;

import danger.app.Event;

/**
 * A window on the screen's stack. Events sent to it that it does not handle go to its focus path,
 * from the focused leaf up, until one view handles them.
 */
public class Window extends Container
{
	Object mOwner;

	public Window()
	{
		mBackground = 0xffffff;
	}

	public void show()
	{
		mVisible = true;
		Screen.addWindow(this);
		onShow();
		invalidate();
	}

	public void hide()
	{
		mVisible = false;
		Screen.removeWindow(this);
	}

	protected void onShow() {}

	/** A window's bounds are in its own coordinates. */
	public Rect getBounds()
	{
		return new Rect(0, 0, mWidth, mHeight);
	}

	public boolean receiveEvent(Event e)
	{
		for (View v = getFocusedLeaf(); v != null && v != this; v = v.mParent)
			if (v.receiveEvent(e))
				return true;
		return false;
	}

	public void centerOnScreen()
	{
		setPosition((Screen.getWidth() - mWidth) / 2, (Screen.getHeight() - mHeight) / 2);
	}

	/** Sizes the window to its children plus the margins. */
	public void snapToChildren(int left, int top, int right, int bottom)
	{
		int w = 0, h = 0;
		for (View v : mChildren) {
			w = Math.max(w, v.getRight());
			h = Math.max(h, v.getBottom());
		}
		for (View v : mChildren)
			v.setPosition(v.mLeft + left, v.mTop + top);
		setSize(w + left + right, h + top + bottom);
	}

	/** Paints the window at its place on the screen image. */
	void paintOnScreen(Graphics2D g)
	{
		paintView(this, g);
		g.setColor(Color.GRAY);
		if (!(this instanceof ScreenWindow))
			g.drawRect(mLeft, mTop, mWidth - 1, mHeight - 1);
	}
}
