/*
 * Record pairing a SpriteImage with a start angle, end angle and canvas number.
 */
package com.ixrador.bob2;

class SpriteListEntry {
	SpriteImage mImages;
	int mStartAngle;
	int mEndAngle;
	int mCanvas;

	SpriteListEntry( SpriteImage inImages, final int inStart, final int inEnd, final int inCanvas) {
		mImages = inImages;
		mStartAngle = inStart;
		mEndAngle = inEnd;
		mCanvas = inCanvas;
		return;
	}
}
