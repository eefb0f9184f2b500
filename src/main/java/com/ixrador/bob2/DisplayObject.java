package com.ixrador.bob2;

import danger.ui.Pen;
import danger.ui.Rect;

public abstract class DisplayObject
{
	int mDisplayZ = 0;
	int mDebugLevel = 0;
	int mGUID;
	boolean mHidden;

	//A reference to our container object
	DisplayList mDisplayList = null;

	//Override this if you need to do cleanup once you have removed
	//the DisplayObject from the painting list.

	public void destroy() {
		if (mDisplayList != null) {
			// remove() clears mDisplayList, so a second destroy() does nothing.
			mDisplayList.remove(this);
		}
	}

	//Returns bounding box of this DisplayObject in screen coordinates,
	//like pixels.

	public abstract Rect getBoundRect();

	//Returns bounding box of the image area that must be redrawn on top
	//of.

	public abstract Rect getImageRect();

	// Sets the Motion Object that will alter the state of this
	// DisplayObject.

	public abstract void setMotion(Motion m);

	// Think implementation

	public abstract void think(boolean ignoreMotionChange);

	// Called every vertical retrace; runs think(false).

	public void think()
	{
		think(false);
	}

	public boolean isShown() {
		return (!mHidden);
	}

	// Marks this object hidden and updates the hidden flag
	// in the DisplayList.

	public void hide() {
		// mHidden is kept here because the list rebuilds its hidden flag from isShown() on every
		// serialize.
		mHidden = true;
		if (mDisplayList != null) {
			mDisplayList.hide(this);
		}
	}

	// This is the counterpart to hide.

	public void show() {
		mHidden = false;
		if (mDisplayList != null) {
			mDisplayList.show(this);
		}
	}

	// Returns TRUE if at least one pixel of the imageRectangle
	// is within the screen rectangle passed in.

	public abstract boolean isViewable(Rect screenCoordinatesRect);

	// Applications must implement this method. It is called by the
	// DisplayList's paint method after the display list has been
	// re-ordered.

	// It should only be called from the DisplayList paint method.

	public abstract void draw(Pen gc);

	public final void setDebugLevel(int level) {
		mDebugLevel = level;
	}

	public final int getDebugLevel() {
		return mDebugLevel;
	}

	public final void setDisplayZ(int z)
	{
		// Every change re-sorts the whole list this object belongs to. An unlinked object only
		// stores the value.
		mDisplayZ = z;
		// Re-sort the display list so sort order is maintained.

		if (mDisplayList != null)
			mDisplayList.sortOrder();
	}

	public final int getDisplayZ()
	{
		return mDisplayZ;
	}

	public final int getGUID()
	{
		return mGUID;
	}

	/**
	 * DisplayList.add(obj, z) assigns negative GUIDs, starting at -1.
	 */
	public void setGUID(int guid)
	{
		mGUID = guid;
	}

	public final void setDisplayList(DisplayList parent)
	{
		mDisplayList = parent;
	}

	public final DisplayList getDisplayList()
	{
		return mDisplayList;
	}
}
