/*
 * Holds the state of one game object, plus a sprite-sheet bitmap that is loaded from a resource ID
 * and can be dropped and reloaded. An entity is active only while mFlag is true; zero() clears it,
 * and setShape and shapeRefill depend on it. purgeEntityArray and refillEntityArray release and
 * reload the bitmaps of a whole array.
 */
package com.ixrador.bob2;

import danger.ui.Bitmap;
import danger.ui.Rect;

class Entity
{
	boolean mFlag;
	int mDead;
	int mType;
	int mX;
	int mY;
	int mXM;
	int mYM;
	Bitmap mShape;
	int mShapeYSZ;
	int mShapeNumFrames;
	int mAnimseq;
	int mFrameno;
	int mFaceDir;
	int mSafetimer;
	int mHits;
	int mMaxHits;
	int mLastHits;
	int mTimer;
	int mPhase;
	int mYOffset;
	int mIX;
	int mIY;
	Rect mActiveRect;

	// used to reload the shape after it has been purged.
	int mShapeResourceID;

	public Entity()
	{
		mActiveRect = new Rect();
		zero();
	}

	public void zero()
	{
		mFlag = false;
		mDead = 0;
		mType = 0;
		mX = 0;
		mY = 0;
		mXM = 0;
		mYM = 0;
		mShape = null;
		mShapeYSZ = 0;
		mShapeNumFrames = 0;
		mAnimseq = 0;
		mFrameno = 0;
		mFaceDir = 0;
		mSafetimer = 0;
		mHits = 0;
		mMaxHits = 0;
		mLastHits = 0;
		mTimer = 0;
		mPhase = 0;
		mYOffset = 0;
		mIX = 0;
		mIY = 0;

		mActiveRect.left = 0;
		mActiveRect.top = 0;
		mActiveRect.right = 0;
		mActiveRect.bottom = 0;
	}

	public void shapeRefill()
	{
		if (!mFlag)
			return;
		// if not loaded,
		if (mShape == null && mShapeResourceID != 0) {
			// load it in ...
			mShape = new Bitmap(Bob2.getInstance().getBitmap(mShapeResourceID));
			// The bitmap stacks its frames vertically, so the frame count is the height divided by
			// the frame height; for example, 96 pixels tall with 16-pixel frames gives 6 frames.
			mShapeNumFrames = mShape.getHeight() / mShapeYSZ;
		}
	}

	/**
	 * The old bitmap is cleared before the ID and frame height are stored, so shapeRefill loads
	 * the new resource at once.
	 */
	public void setShape(int resourceID, int shapeYSZ)
	{
		if (!mFlag) {
			throw new NullPointerException("Entity.setShape() called, but mFlag is still false!");
		}
		mShape = null;
		mShapeResourceID = resourceID;
		mShapeYSZ = shapeYSZ;

		shapeRefill(); // load the shape & some of its parameters
	}

	public static void purgeEntityArray(Entity [] e)
	{
		// Every element must be non-null, or the loop throws NullPointerException.
		for(int i = 0; i < e.length; ++i)
		{
			e[i].mShape = null;
		}
	}

	public static void refillEntityArray(Entity [] e)
	{
		for(int i = 0; i < e.length; ++i)
		{
			e[i].shapeRefill();
		}
	}
}
