// Stand-in for the platform class danger.ui.Container.
package danger.ui;

import java.awt.Graphics2D;
import java.util.ArrayList;

import danger.app.Event;

/** A view holding child views; one child is focused. */
public class Container extends View
{
	final ArrayList<View> mChildren = new ArrayList<View>();
	View mFocusedChild;

	public Container() {}

	public Container(Rect bounds)
	{
		setPosition(bounds.left, bounds.top);
		setSize(bounds.getWidth(), bounds.getHeight());
	}

	/** Adds a child; a container with no size of its own fills the rest of this one. */
	public void addChild(View child)
	{
		child.mParent = this;
		mChildren.add(child);
		if (child instanceof Container && !child.mSized)
			child.fitSize(mWidth - child.mLeft, mHeight - child.mTop);
		if (mFocusedChild == null && child.isFocusable())
			mFocusedChild = child;
		invalidate();
	}

	public int getChildCount() { return mChildren.size(); }

	public View getChildAt(int index) { return mChildren.get(index); }

	public View getFirstChild() { return mChildren.isEmpty() ? null : mChildren.get(0); }

	boolean isFocusable()
	{
		for (View v : mChildren)
			if (v.mVisible && v.isFocusable())
				return true;
		return false;
	}

	public void paint(Pen pen)
	{
		paintChildren(pen);
	}

	/** Paints each visible child through a pen moved to its origin and clipped to its bounds. */
	public void paintChildren(Pen pen)
	{
		for (View child : new ArrayList<View>(mChildren))
			if (child.mVisible)
				paintView(child, pen.getGraphics());
	}

	static void paintView(View view, Graphics2D parent)
	{
		Graphics2D g = (Graphics2D)parent.create();
		g.translate(view.mLeft, view.mTop);
		g.clipRect(0, 0, view.mWidth, view.mHeight);
		if (view.mBackground >= 0 && !view.mTransparent) {
			Pen background = new Pen(g);
			background.setColor(view.mBackground);
			background.fillRect(0, 0, view.mWidth, view.mHeight);
		}
		view.paint(new Pen(g));
		g.dispose();
	}

	public View getDescendantWithID(int id)
	{
		for (View child : mChildren) {
			if (child.mID == id)
				return child;
			if (child instanceof Container) {
				View found = ((Container)child).getDescendantWithID(id);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public View getFocusedLeaf()
	{
		View v = this;
		while (v instanceof Container && ((Container)v).mFocusedChild != null)
			v = ((Container)v).mFocusedChild;
		return v;
	}

	public void setFocusedChild(View child)
	{
		mFocusedChild = child;
		invalidate();
	}

	/** Focuses the path from this container down to the descendant. */
	public void setFocusedDescendant(View descendant)
	{
		View v = descendant;
		while (v != null && v != this && v.mParent != null) {
			v.mParent.mFocusedChild = v;
			v = v.mParent;
		}
		invalidate();
	}

	/** Arrow keys move the focus to the previous or next focusable child. */
	public boolean eventWidgetDown(int widget, Event e)
	{
		int step = (widget == -5 || widget == -6) ? -1 : (widget == -7 || widget == -8) ? 1 : 0;
		int i = mChildren.indexOf(mFocusedChild);
		if (step == 0 || i < 0)
			return false;
		for (int k = i + step; k >= 0 && k < mChildren.size(); k += step) {
			View v = mChildren.get(k);
			if (v.mVisible && v.isFocusable()) {
				setFocusedChild(v);
				return true;
			}
		}
		return false;
	}

	public void setBackgroundColor(int color)
	{
		mBackground = color;
		invalidate();
	}

	public void sendEventToWindow(Event e)
	{
		getWindow().sendEvent(e);
	}

	public void onDecoded() {}
	public void adjustActionMenuState(Menu menu) {}
	public void aboutToShowMenu() {}
	public void aboutToHideMenu() {}
	public void onSystemFontChanged(int size) {}
}
