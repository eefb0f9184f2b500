/*
 * Holds a set of same-sized-role bitmap frames and draws any one of them offset by a hot spot.
 * Frames come either from resource ids, loaded through the current Application, or from given
 * bitmaps, and each is copied or scaled into mImages by pSetup. Every refill purges first and then
 * rebuilds, and the int-id refills remember the ids and hot spot so the no-argument refill can
 * reload after a purge. Draw and size queries read mImages only while mImagesReady is set; widest
 * and tallest sizes are computed once and cached.
 */
package com.ixrador.bob2;

import danger.app.Application;
import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Rect;

//
// A collection of similar images (frames of animation, etc)
//
//		access pattern:
//			SpriteImage sip=new SpriteImage(frames);
// 			sip.refill(frames,hotSpotX,hotSpotY);
//		or
//			int who[]={ tram,neat,ties,jump,dance};
//			SpriteImage sip=new SpriteImage(who,-1,-1);
//			sip.refill();
//
class SpriteImage {
	/**
	 * Passing this for both hot-spot coordinates makes pSetup centre the hot spot on the largest
	 * frame.
	 */
	public static final int	AUTO_HOT_SPOT = -29998;

	/**
	 * Shared result of getRect and getCommonRect; every call overwrites it, so a Rect returned
	 * earlier changes too.
	 */
	Rect mCachedRect = new Rect();
	/**
	 * -1 means not yet computed; getSizeX and getSizeY fill these on their first call and reuse
	 * them afterwards.
	 */
	int mCachedSizeX = -1;
	int mCachedSizeY = -1;
	int mHotSpotX;
	int mHotSpotY;
	/**
	 * When these two sum to zero (the default 0 and 0), frames are copied unscaled; otherwise each
	 * is scaled to them.
	 */
	int mScaleToWidth;
	int mScaleToHeight;
	/**
	 * Arguments of the last int-id refill, replayed by refill() after a purge.
	 */
	int mRefillHotSpotX;
	int mRefillHotSpotY;
	int[] mRefillArrayID;
	int mTotalFrames;
	/**
	 * Set by pSetup and cleared by purge; draw, getRect, getCommonRect and getFrameCount act only
	 * while it is true.
	 */
	boolean mImagesReady = false;
	Bitmap[] mImages;

	public SpriteImage(final int[] inFrames) {
		this(inFrames,AUTO_HOT_SPOT,AUTO_HOT_SPOT);
		return;
	}

	public SpriteImage(final int[] inFrames, final int hotX, final int hotY) {
		super();
		refill(inFrames,hotX,hotY);
		return;
	}

	public SpriteImage(final int[] inFrames, final int hotX, final int hotY, final int argScaleToWidth, final int argScaleToHeight) {
		super();
		// Stored before refill because pSetup reads the scale targets while building frames.
		mScaleToWidth = argScaleToWidth;
		mScaleToHeight = argScaleToHeight;
		refill(inFrames,hotX,hotY);
		return;
	}

	public SpriteImage(final Bitmap[] inFrames) {
		this(inFrames,AUTO_HOT_SPOT,AUTO_HOT_SPOT);
		return;
	}

	public SpriteImage(final Bitmap[] inFrames, final int hopeX, final int hopeY) {
		super();
		refill(inFrames,hopeX,hopeY);
		return;
	}

	public SpriteImage(final int inImage, final int hotX, final int hotY, final int argScaleToWidth, final int argScaleToHeight) {
		super();
		mScaleToWidth = argScaleToWidth;
		mScaleToHeight = argScaleToHeight;
		refill(inImage,hotX,hotY);
		return;
	}

	public SpriteImage(final int inImage, final int hotX, final int hotY) {
		super();
		refill(inImage,hotX,hotY);
		return;
	}

	public SpriteImage(final int inImage) {
		super();
		// Unlike the other single-image form, this uses a 0,0 hot spot rather than the automatic
		// centre.
		refill(inImage,0,0);
		return;
	}

	private void pSetup(final Bitmap[] in_frames, final int hopeX, final int hopeY) {
		Bitmap		bm;
		int		inc;
		int		w,h;
		int		nImages;

		nImages=in_frames.length;
		// refill(Bitmap[]) purges just before calling this, so the frames are rebuilt on each
		// refill.
		if(!mImagesReady) {
			mImages=new Bitmap[nImages];
			if(mImages==null)throw new NullPointerException();
			for(inc=0;inc<nImages;inc++) {
				bm=in_frames[inc];
				h=bm.getHeight();
				w=bm.getWidth();
				if (mScaleToWidth+mScaleToHeight==0) {
					bm=new Bitmap(in_frames[inc]);
				} else {
					bm=BobUtils.safeScaleTo(in_frames[inc], mScaleToWidth, mScaleToHeight);
				}
				mImages[inc]=bm;
				if(mImages[inc]==null)throw new NullPointerException();
			}
		}
		mTotalFrames=nImages;
		mImagesReady=true;

		// Both must equal AUTO_HOT_SPOT; a single one is used literally. Example: frames up to 40
		// wide and 30 tall give a hot spot of -20,-15, so draw(x,y) centres the largest frame on
		// x,y.
		if(hopeX==AUTO_HOT_SPOT && hopeY==AUTO_HOT_SPOT) {
			Rect re=getCommonRect();
			mHotSpotX=-(re.getWidth()/2);
			mHotSpotY=-(re.getHeight()/2);
		} else {
			mHotSpotX=hopeX;
			mHotSpotY=hopeY;
		}
		return;
	}




	public void destroy() {
		purge();
		return;
	}

	/**
	 * Loads inFrame_count ids beginning at startFrame; startFrame+inFrame_count must not exceed
	 * frames.length. A failed load throws with the id in the message. The whole array, not just
	 * the range, is remembered for refill().
	 */
	public void refill(final int[] frames, final int startFrame, final int inFrame_count, final int hopeX, final int hopeY)	{
		Application 	myApp=Application.getCurrentApp();
		Bitmap[] 		bm=new Bitmap[inFrame_count];
		int				inc;

		mRefillHotSpotX=hopeX;
		mRefillHotSpotY=hopeY;
		mRefillArrayID=frames;
		if(bm==null)throw new NullPointerException();

		for(inc=0;inc<inFrame_count;inc++) {
			bm[inc]=myApp.getBitmap(frames[inc+startFrame]);
			if(bm[inc]==null)
				throw new NullPointerException("SPRITE:Failed to load Bitmap "+frames[inc+startFrame]+" in app "+myApp);
		}
		// pSetup stores its own bitmap for each frame, so the loaded array is dropped afterwards.
		refill(bm,hopeX,hopeY);
		// turn everything to null so the gc wins right away
		for(inc=0;inc<inFrame_count;inc++)bm[inc]=null;bm=null;
		return;
	}

	/**
	 * Replays the last int-id refill; typically called once getFrameCount reports 0 after a purge.
	 */
	public void refill() {
		refill(mRefillArrayID,mRefillHotSpotX,mRefillHotSpotY);
		return;
	}

	public void refill(final int[] frames, final int hopeX, final int hopeY)	{
		refill(frames,0,frames.length,hopeX,hopeY);
		return;
	}

	public void refill(final Bitmap[] in_frames, final int hopeX, final int hopeY) {
		purge();
		pSetup(in_frames,hopeX,hopeY);
		return;
	}

	public void refill(final int inImage, final int hopeX, final int hopeY) {
		int[] workArray;
		// Wraps the single id in a one-element array so the id is remembered for refill().
		workArray=new int[1];
		workArray[0]=inImage;
		refill(workArray,hopeX,hopeY);
		workArray=null;
		return;
	}

	/**
	 * Drops the frames but keeps the hot spot and cached sizes.
	 */
	public void purge() {
		int inc;
		if(mImages!=null) {
			for(inc=0;inc<mImages.length;inc++)mImages[inc]=null;
			mImages=null;
		}
		mImagesReady=false;
		return;
	}

	/**
	 * Draws nothing while purged; cel must be a valid frame index. The frame's top-left lands at
	 * x+mHotSpotX, y+mHotSpotY.
	 */
	public void draw( Pen qd, final int x, final int y, final int cel )	{
		if(mImagesReady) {
			if(mImages[cel]==null)throw new NullPointerException();
			qd.drawBitmap(x+mHotSpotX,y+mHotSpotY,mImages[cel]);
		}
		return;
	}

	/**
	 * Replaces the hot spot with a positive offset that centres the largest frame in the given
	 * area when drawn at 0,0. Example: 240x160 area and a 200x100 sprite give 20,30.
	 */
	public void adjustToCenter(final int inEnvXSize, final int inEnvYSize) {
		mHotSpotX = (inEnvXSize - getSizeX()) / 2;
		mHotSpotY = (inEnvYSize - getSizeY()) / 2;
		return;
	}

	public int getHotSpotX() {
		return mHotSpotX;
	}
	public int getHotSpotY() {
		return mHotSpotY;
	}

	/**
	 * Widest frame width, found by scanning every frame on the first call only.
	 */
	public int getSizeX() {
		int inc;
		int w;
		int widest;

		widest=0;
		if(mCachedSizeX==-1) {
			for(inc=0;inc<mTotalFrames;inc++) {
				w=mImages[inc].getWidth();
				if(widest<w)widest=w;
			}
			mCachedSizeX=widest;
		}
		return mCachedSizeX;
	}

	public int getSizeY() {
		int inc;
		int h;
		int tallest;

		tallest=0;
		if(mCachedSizeY==-1) {
			for(inc=0;inc<mTotalFrames;inc++) {
				h=mImages[inc].getHeight();
				if(tallest<h)tallest=h;
			}
			mCachedSizeY=tallest;
		}
		return mCachedSizeY;
	}


	/**
	 * Returns null while purged; throws for a cel outside 0..frame count-1.
	 */
	public Rect	getRect(final int cel) {
		if(!mImagesReady) {
			return null;
		}
		if(cel<0 || cel>=mTotalFrames)throw new IndexOutOfBoundsException();
		mCachedRect.setTo(0,0,mImages[cel].getWidth(),mImages[cel].getHeight());
		return mCachedRect;
	}

	public Rect getCommonRect()	{
		if(!mImagesReady) {
			return null;
		}
		mCachedRect.setTo(0,0,getSizeX(),getSizeY());
		return mCachedRect;
	}

	/**
	 * Reports 0 while purged, which the sprite classes use to decide whether to reload.
	 */
	public int getFrameCount() {
		if(mImagesReady) {
			return mImages.length;
		}
		return 0;
	}
}
