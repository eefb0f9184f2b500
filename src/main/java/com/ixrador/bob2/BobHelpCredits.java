/*
 * Draws a full-screen overlay for one of three text pages, help, credits or support, chosen by a
 * static mode set through setHelpOrCredits. The constructor registers the instance in sInstance,
 * so the static setter can show or hide it and swap the view's buttons. draw fills the screen
 * black, centers a lazily loaded background bitmap and writes the chosen string array line by
 * line.
 */
package com.ixrador.bob2;

import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Rect;

class BobHelpCredits extends DisplayObject {

	static BobHelpCredits sInstance;
	Rect			mBounds = new Rect();
	/**
	 * Static so setHelpOrCredits can change the mode with or without an instance; NONE hides the
	 * overlay.
	 */
	static int		sHelpOrCredits;
	Bitmap			mBitmapBackground;

	public static final int NONE = 0;
	public static final int HELP = 1;
	public static final int CREDITS = 2;
	public static final int SUPPORT = 3;
	
	public BobHelpCredits(){
		sHelpOrCredits = NONE;
		// The most recently constructed instance is the one the static setter shows and hides.
		sInstance = this;
	}
	
	// -----------------------------------------------------------------------------------------
	public void refill(){
	}
	public void purge(){
		// Dropping the bitmap makes the next draw load it again.
		mBitmapBackground = null;
	}

	// -----------------------------------------------------------------------------------------
	public static void setHelpOrCredits(int helpOrCredits){
		HotBobActionView.getInstance().invalidate();
		sHelpOrCredits = helpOrCredits;
		// All buttons are hidden first; NONE then restores them, while any page shows only the
		// back button.
		HotBobActionView.hideButtons();
		if (sHelpOrCredits == NONE){
			HotBobActionView.showButtons();
			if (sInstance != null) sInstance.hide();
		}else{
			HotBobActionView.showAndFocusBackButton();
			if (sInstance != null) sInstance.show();
		}
	}
	
	// set / get motion should not be normally needed
	public void						setMotion(Motion motion) {}
	public final Rect				getBoundRect() {return mBounds;}
	public final Rect				getImageRect() {return mBounds;}
	public void						invalidate() {}
	public void						think(boolean more) {}

	public void think(){
		super.think();
	}

	static public int getMode(){
		return sHelpOrCredits;
	}

	// -----------------------------------------------------------------------------------------
	public boolean isViewable(Rect r){
		if (sHelpOrCredits == NONE) return false;
		return true;
	}

	// -----------------------------------------------------------------------------------------
	public void draw(Pen pen){
		if (sHelpOrCredits == NONE) return;

		if (mBitmapBackground == null) mBitmapBackground = Bob2.getInstance().getBitmap(Resources.ID_HelpScreen_f1);

		pen.setColor(0x00000);
		pen.fillRect(0, 0, Bob2.sScreenWidth, Bob2.sScreenHeight);
		
		BobUtils.drawBitmapCentered(pen, mBitmapBackground, 0, 0, Bob2.sScreenWidth, Bob2.sScreenHeight);

		int height = Bob2.sSystemFontOutline.getAscent();		
		// Lines start one full line height plus 2 down, then each advances by the ascent alone,
		// with 2 extra pixels after the first line.
		int starty = height + Bob2.sSystemFontOutline.getDescent() + 2;

		if (sHelpOrCredits == HELP){
			int len = BobStrings.getHelpArray().length;
			int y = starty;
			for (int ii=0; ii < len; ii++){
				BobUtils.drawCenteredTextFormatted(pen, BobStrings.getHelpArray()[ii], y, Bob2.sSystemFont, Bob2.sSystemFontOutline);
				y += height;
				if (ii == 0) y+=2;
			}
		}
		if (sHelpOrCredits == CREDITS){
			int len = BobStrings.getCreditArray().length;
			int y = starty;
			for (int ii=0; ii < len; ii++){
				BobUtils.drawCenteredTextFormatted(pen, BobStrings.getCreditArray()[ii], y, Bob2.sSystemFont, Bob2.sSystemFontOutline);
				y += height;
				if (ii == 0) y+=2;
			}
		}

		if (sHelpOrCredits == SUPPORT){
			int len = BobStrings.getSupportArray().length;
			int y = starty;
			for (int ii=0; ii < len; ii++){
				BobUtils.drawCenteredTextFormatted(pen, BobStrings.getSupportArray()[ii], y, Bob2.sSystemFont, Bob2.sSystemFontOutline);
				y += height;
				if (ii == 0) y+=2;
			}
		}

	}
}
