// Stand-in for the platform class danger.ui.View.
package danger.ui;

import danger.app.Event;
import danger.app.Listener;

/**
 * A rectangle of the screen inside its parent. Key events come to the focused leaf first and go up
 * to the parents while nobody handles them (each handler returns true when it did).
 */
public class View extends Listener
{
	Container mParent;
	int mLeft, mTop, mWidth, mHeight;
	boolean mVisible = true;
	boolean mTransparent;
	boolean mSized;
	int mID;
	int mBackground = -1;
	Style mStyle = new Style();

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	public int getLeft() { return mLeft; }
	public int getTop() { return mTop; }
	public int getBottom() { return mTop + mHeight; }
	public int getRight() { return mLeft + mWidth; }

	public void setTop(int top) { mTop = top; invalidate(); }
	public void setLeft(int left) { mLeft = left; invalidate(); }
	public void setWidth(int width) { setSize(width, mHeight); }
	public void setHeight(int height) { setSize(mWidth, height); }

	public void setPosition(int left, int top)
	{
		mLeft = left;
		mTop = top;
		invalidate();
	}

	public void setSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
		mSized = true;
		invalidate();
	}

	/** Sets the size a view takes from its content, unless a size was set. */
	void fitSize(int width, int height)
	{
		if (!mSized) {
			mWidth = width;
			mHeight = height;
		}
		invalidate();
	}

	public Rect getBounds()
	{
		return new Rect(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
	}

	public void setID(int id) { mID = id; }
	public int getID() { return mID; }

	public void show()
	{
		mVisible = true;
		invalidate();
	}

	public void hide()
	{
		mVisible = false;
		invalidate();
	}

	public boolean isVisible() { return mVisible; }

	public void setTransparent(boolean transparent) { mTransparent = transparent; }

	public void invalidate() { Screen.invalidate(); }

	public void invalidate(Rect r) { Screen.invalidate(); }

	public Container getParent() { return mParent; }

	public Window getWindow()
	{
		View v = this;
		while (v != null && !(v instanceof Window))
			v = v.mParent;
		return (Window)v;
	}

	/** The next child of the same parent, or null. */
	public View getSibling()
	{
		if (mParent == null)
			return null;
		int i = mParent.mChildren.indexOf(this) + 1;
		return i < mParent.mChildren.size() ? mParent.mChildren.get(i) : null;
	}

	public Style copyStyle() { return mStyle.copy(); }

	public void setStyle(Style style)
	{
		mStyle = style;
		invalidate();
	}

	/** True when the focus path of the window runs through this view. */
	public boolean isFocused()
	{
		View v = this;
		while (v.mParent != null) {
			if (v.mParent.mFocusedChild != v)
				return false;
			v = v.mParent;
		}
		return v instanceof Window;
	}

	boolean isFocusable() { return false; }

	public void paint(Pen pen) {}

	public void onRemovedFromParent() {}

	public boolean eventWidgetDown(int widget, Event e) { return false; }
	public boolean eventWidgetUp(int widget, Event e) { return false; }
	public boolean eventKeyDown(char c, Event e) { return false; }
	public boolean eventKeyUp(char c, Event e) { return false; }
	public boolean eventRawKeyDown(int key, Event e) { return false; }
	public boolean eventRawKeyUp(int key, Event e) { return false; }
}
