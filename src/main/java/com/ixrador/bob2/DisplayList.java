package com.ixrador.bob2;

import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.View;

import java.util.Vector;

// This organizes multiple, possibly overlapping DisplayObjects so that
// they are drawn in the right order.

class DisplayList
{
	CoordinateSystem mCoordinates = new CoordinateSystem();
	Vector mDisplayObjects = new Vector();
	Rect mPixelBounds;
	int mOriginXf, mOriginYf;
	Object mDisplayLock = new Object();
	int mDisplayObjectsSize;
	DisplayObject [] mDisplayObjectsFlat;
	boolean [] mDisplayObjectsFlatHidden;
	boolean mReserialize;
	int mNextGUID;
	View mView;

	Pen mPen;

	/**
	 * Starting capacity of the flat arrays. They grow to the exact object count only when more
	 * objects are listed, and they never shrink.
	 */
	private static final int MIN_OBJECT_SIZE = 200;

	// The DisplayList object is associated with the given view and the
	// coordinate system (in pixels) in which the player operates.

	public DisplayList(Rect pixelBounds, View v)
	{
		mView = v;
		mPixelBounds = pixelBounds;
		mOriginXf = 0;		// default origin is (0,0)
		mOriginYf = 0;
		mDisplayObjectsFlat = new DisplayObject[MIN_OBJECT_SIZE];
        	mDisplayObjectsFlatHidden = new boolean[MIN_OBJECT_SIZE];
	}

	// Removes all associations with this view and then whacks the objects
   	// associated with this object

	public void destroy() {
		synchronized (mDisplayLock) {
			int i;
			// Brings the flat array up to date so every listed object is removed. remove() edits
			// only the vector, so this loop over the flat copy is not disturbed.
			pSerialize();
			if (mDisplayObjectsFlat != null) {
				for (i = 0; i < mDisplayObjectsSize; i++)
				{
					remove(mDisplayObjectsFlat[i]);
                    			mDisplayObjectsFlat[i] = null;
				}
			}
                	mDisplayObjectsFlat = null;
                	mDisplayObjectsFlatHidden = null;
                }
	}

	// Using mNextGUID, generate a GUID for this object. It starts negative.

	private int pGenerateGUID() {
		// Pre-decrement from 0, so the first GUID is -1, then -2, -3 and so on.
		return (--mNextGUID);
	}

	// Sets the Display Z value, generates a GUID, and inserts the new
	// object into the painting list.

	public void add(DisplayObject dispObject, int z)
	{
		synchronized (mDisplayLock) {
			// This runs before add() links the object to this list, so setDisplayZ does not
			// re-sort here. The object goes to the end until sortOrder runs.
			dispObject.setDisplayZ(z);
			dispObject.setGUID(pGenerateGUID());
			add(dispObject);
		}
	}

	// Links all references to and from the object and then adds it to
	// the serialization vector.

	public void add(DisplayObject dispObject)
	{
		synchronized (mDisplayLock) {
			dispObject.setDisplayList(this);
			mDisplayObjects.addElement(dispObject);
			// The flat arrays stay stale until the next think() or paint() re-serializes them.
			mReserialize = true;
		}
	}

	// Removes all references to and from the object and then removes it from
	// the serialization vector. The entries in the serialization arrays are not
	// cleaned up until the serialize method is called.

	public void remove(DisplayObject dispObject)
	{
		synchronized (mDisplayLock) {
			dispObject.setDisplayList(null);
			mDisplayObjects.removeElement(dispObject);
			mReserialize = true;
		}
	}

	// Given a UI object, find the matching index in the displayObjectsFlat

	private int objectToIndex(Object o) {
		int i;
		for (i = 0; i < mDisplayObjectsSize; i++)
		{
			if (mDisplayObjectsFlat[i] == o)
			{
				return i;
			}
		}
		return -1;
	}

	// Set the hide flag for the given object

	public void hide(Object o) {
		int index;
		// This only affects objects already in the flat array. Other objects get their flag from
		// isShown() at the next serialize.
		if((index = objectToIndex(o)) != -1) {
			mDisplayObjectsFlatHidden[index] = true;
		}
	}

	// Clear the hide flag for the given object
 
	public void show(Object o) {
		int index;
		if((index = objectToIndex(o)) != -1) {
			mDisplayObjectsFlatHidden[index] = false;
		}
	}

	// Set the coordinate system used by the DisplayList.

	public void setCoordinateSystem(CoordinateSystem coordinateSystem)
	{
		mCoordinates = coordinateSystem;
	}

	public CoordinateSystem getCoordinateSystem()
	{
		return mCoordinates;
	}

	// flattens the displayList for fast iteration

	private void pSerialize()
	{
		int size = mDisplayObjects.size();
		if (size != 0) {
			// The arrays grow to exactly size, so 201 objects replace the 200-slot arrays with
			// 201-slot ones.
			if (size > mDisplayObjectsFlat.length) {
				mDisplayObjectsFlat = null;
                		mDisplayObjectsFlatHidden = null;
				mDisplayObjectsFlat = new DisplayObject[size];
				mDisplayObjectsFlatHidden = new boolean[size];
			}
			for (int i = 0; i < size; i++) {
				DisplayObject obj = (DisplayObject)(mDisplayObjects.elementAt(i));
				mDisplayObjectsFlat[i] = obj;
				if (!obj.isShown()) {
					mDisplayObjectsFlatHidden[i] = true;
				} else {
					mDisplayObjectsFlatHidden[i] = false;
				}
			}
		}
		mDisplayObjectsSize = size;
	}

	// Will rearrange the display objects in the displayObjectList vector
	// so that they are serialized by Z order (lowest to highest).

	public void sortOrder()
	{
		synchronized(mDisplayLock)
		{
			pSerialize();

			final int N = mDisplayObjectsSize;

			if (N != 0) {

				int i, j;
				// Exchange sort, O(N^2). The vector and the flat array are swapped together so
				// both stay in the same order.
				for(i=0;i<N-1;i++) {
					for(j=i+1;j<N;j++) {
						if (mDisplayObjectsFlat[i].getDisplayZ() > mDisplayObjectsFlat[j].getDisplayZ())
						{
							Object iObj = mDisplayObjects.elementAt(i);
							Object jObj = mDisplayObjects.elementAt(j);

							mDisplayObjects.setElementAt(jObj, i);
							mDisplayObjects.setElementAt(iObj, j);

							iObj = null;
							jObj = null;
							DisplayObject iDObj = mDisplayObjectsFlat[j];
							mDisplayObjectsFlat[j] = mDisplayObjectsFlat[i];
							mDisplayObjectsFlat[i] = iDObj;
						}
					}
				}

				// The hidden flags were not swapped along with the objects, so re-serializing
				// realigns them with the new order.
				pSerialize();
			}
		}
	}

	// Serialize if reserialize has been turned on

	public void think() {
		synchronized (mDisplayLock) {
			if (mReserialize) {
				mReserialize = false;
				pSerialize();
			}

			if (mDisplayObjectsFlat != null) {
				for (int i = 0; i < mDisplayObjectsSize; i++) {
					// Hidden objects are neither thought nor drawn.
					if (!mDisplayObjectsFlatHidden[i]) {
						mDisplayObjectsFlat[i].think();
					}
                    		}
			}
		}
	}
	// Copies the value to all items in the display list

	public void setDebugLevel(int level) {
		// This reaches only the objects present at the last serialize.
		if (mDisplayObjectsFlat != null) {
			for (int i = 0; i < mDisplayObjectsSize; i++) {
				mDisplayObjectsFlat[i].setDebugLevel(level);
			}
		}
	}

	// Runs the draw() method on the visible objects, in display order.

	public void paint(Pen pen) {
		synchronized (mDisplayLock) {
			if (mReserialize) {
				mReserialize = false;
				pSerialize();
			}
			if (mDisplayObjectsFlat != null) {
				for (int i = 0; i < mDisplayObjectsSize; i++) {
					if (!mDisplayObjectsFlatHidden[i]) {
						mDisplayObjectsFlat[i].draw(pen);
					}
				}
			}
		}
	}
}
