/*
 * Full-screen sprite that shows the title, the loading curtain, the opening and ending picture
 * sequences and the between-level score panel. Each think method is one step of a sequence:
 * myFrameTick_ is -1 before a sequence starts, counts down per call, and on reaching 0 advances
 * mCanvasStage to the next screen-high slice of a tall picture. The selected canvas decides what
 * draw paints, and mTransState picks the text overlay. purge and refill unload and reload the
 * images; the tall picture bitmaps are loaded only by refill, so it must run before the opening or
 * winner canvas is drawn.
 */
package com.ixrador.bob2;

import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;

class SpritePictureShow extends BobGameSprite {
	/**
	 * Overlay selector read by draw: Title draws the high score and Loading draws two loading
	 * lines; the other states draw no overlay.
	 */
	protected static final int kTransStateTitle = 0;
	protected static final int kTransStateMovie = 1;
	protected static final int kTransStateWin = 2;
	protected static final int kTransStateLose = 3;
	protected static final int kTransStateLoading = 6;

	/**
	 * Canvas numbers given to addImage; setCanvas picks which image base drawing shows, while
	 * Opening and Winner are painted directly from the tall pictures.
	 */
	protected static final int kBaseCanvas_Title = 50;
	protected static final int kBaseCanvas_Opening = 100;
	protected static final int kBaseCanvas_Transition = 200;
	protected static final int kBaseCanvas_Winner = 300;
	protected static final int kBaseCanvas_Curtain = 400;
	/**
	 * Value stored once a transition panel is set up; anything other than -1 stops the transition
	 * steps from setting it up again.
	 */
	protected static final int kTickCountdown_Transition = 24;

	/**
	 * Slots 1 to 6 stay null here; only 0, 7 and 8 hold images.
	 */
	protected SpriteImage[] mSpriteImage = new SpriteImage[9];
	protected Bitmap mOpeningVFrameBitmap;
	/**
	 * Slices in the opening picture: height divided by screen height, plus one. Example: 480 tall
	 * on a 160 screen gives 4.
	 */
	protected int mOpeningVFrameFrameCount;
	protected Bitmap mFinaleVFrameBitmap;
	protected int mFinaleVFrameFrameCount;


	/*====================================================================================
	 *					V A R I A B L E S
	 *====================================================================================*/
	protected int myFrameTick_ = -1;
	/**
	 * Chooses draw's overlay text; see the kTransState constants.
	 */
	protected int mTransState;
	/**
	 * Score panel created by showTransitionPanel and destroyed by reset.
	 */
	protected SpriteTransition mBouncey;
	protected byte[] myHighScoreString_ = null;
	protected int myHSStartsIndex_ = 0;
	protected int myHighScoreEncoded_ = 0;
	protected int mLevelLoading;
	/**
	 * Makes repeated purge or refill calls skip the image work already done.
	 */
	protected boolean mPurged;
	/**
	 * Slices shown so far; draw adds its final text when this equals the slice count.
	 */
	protected int mCanvasStage;
	/**
	 * Top row of the tall picture that draw copies to the screen.
	 */
	protected int mVFrameY;

	/*====================================================================================
	 *					F U N C T I O N S
	 *====================================================================================*/
	public SpritePictureShow() {
		super(HotBobActionView.getInstance().getBounds(),HotBobActionView.getInstance());
		mLevelLoading = 0;
		mTransState = kTransStateMovie;
		mPurged=false;
		mSpriteImage[0]=new SpriteImage(Resources.ID_TitleScreen);
		mSpriteImage[0].adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
		mSpriteImage[1]=null;
		mSpriteImage[2]=null;
		mSpriteImage[3]=null;
		mSpriteImage[4]=null;
		mSpriteImage[5]=null;
		mSpriteImage[6]=null;
		// Scaled to the screen size, then centred like slots 0 and 8.
		mSpriteImage[7]=new SpriteImage(Resources.ID_EndScore_Background,0,0,Bob2.sScreenWidth,Bob2.sScreenHeight);
		mSpriteImage[7].adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
		mSpriteImage[8]=new SpriteImage(Resources.ID_HelpScreen_f1);
		mSpriteImage[8].adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);

		addImage(mSpriteImage[0],0,359,kBaseCanvas_Title);
		addImage(mSpriteImage[1],0,359,kBaseCanvas_Opening);
		addImage(mSpriteImage[2],0,359,kBaseCanvas_Opening+1);
		addImage(mSpriteImage[3],0,359,kBaseCanvas_Winner);
		addImage(mSpriteImage[4],0,359,kBaseCanvas_Winner+1);
		addImage(mSpriteImage[5],0,359,kBaseCanvas_Winner+2);
		addImage(mSpriteImage[6],0,359,kBaseCanvas_Winner+3);
		addImage(mSpriteImage[7],0,359,kBaseCanvas_Transition);
		addImage(mSpriteImage[8],0,359,kBaseCanvas_Curtain);
		return;
	}


	/**
	 * Fills the screen with colour 0 first. The Opening and Winner canvases are painted from the
	 * tall pictures and return early; any other canvas uses base drawing plus the mTransState
	 * overlay.
	 */
	public void draw( Pen qd ) {
		Font myOldFont;
		String theString;
		int width;
		int y;
		myOldFont = qd.getFont();
		qd.setColor(0);
		qd.fillRect(0,0,Bob2.sScreenWidth,Bob2.sScreenHeight);
		if (getCanvas()==kBaseCanvas_Opening) {
			width=mOpeningVFrameBitmap.getWidth();
			// Copies one screen height of the picture starting at mVFrameY, centred horizontally.
			qd.drawBitmap((Bob2.sScreenWidth-width)/2,0,mOpeningVFrameBitmap,0,mVFrameY,width,mVFrameY+Bob2.sScreenHeight);
			// Only on the last slice is the loading text laid over the picture.
			if (mCanvasStage==mOpeningVFrameFrameCount) {
					qd.setFont(Bob2.sSystemFontOutline);
					qd.setColor(0);
					qd.setTextOutlineColor(255,255,255);
					theString=Bob2.getInstance().getString(Resources.ID_IntroScreen_loading);
					width=Bob2.sSystemFontOutline.getWidth(theString);
					qd.drawText((Bob2.sScreenWidth-width)/2,Bob2.getResourceConstant(Resources.kLoadingYPos),theString);
			}
			qd.setFont(myOldFont);
			return;
		} else if (getCanvas()==kBaseCanvas_Winner) {
			width=mFinaleVFrameBitmap.getWidth();
			qd.drawBitmap((Bob2.sScreenWidth-width)/2,0, mFinaleVFrameBitmap,0,mVFrameY,width, mVFrameY+Bob2.sScreenHeight);
			if (mCanvasStage==mFinaleVFrameFrameCount) {
				// Each line is centred and placed below the previous one by the font's ascent plus
				// descent.
				String[] m=Bob2.getInstance().getStringArray(Resources.ID_TO_BE_CONTINUED);
				qd.setFont(Bob2.sSystemFontOutline);
				qd.setColor(0);
				qd.setTextOutlineColor(255,255,255);
				y = Bob2.getResourceConstant(Resources.kTBCYPos);
				for (int inc=0;inc<m.length;inc++) {
					BobUtils.drawCenteredText(qd,m[inc],y);
					y+=Bob2.sSystemFontOutline.getAscent()+Bob2.sSystemFontOutline.getDescent();
				}
			}
			qd.setFont(myOldFont);
			return;
		} else {
			super.draw(qd);
		}

		// Overlay text is positioned relative to this sprite's screen y.
		y = exposeMotion().getScreenY();
		switch(mTransState) {
			case kTransStateTitle:
				qd.setFont(Bob2.sFontOutlineLarge);
				BobUtils.drawCenteredText(qd,BobUtils.getHighScoreFormatted(),y+Bob2.sFontOutlineLarge.getAscent());
				break;
			case kTransStateLoading:
				qd.setFont(Bob2.sFontLarge);
				// The two loading lines sit 55 and 69 pixels below the sprite.
				y += 55;

				BobUtils.drawCenteredText(qd,BobStrings.getLoading(mLevelLoading,0),y);
				y += 14;
				BobUtils.drawCenteredText(qd,BobStrings.getLoading(mLevelLoading,1),y);
				break;
		}
		qd.setFont(myOldFont);
		return;
	}

	/**
	 * Re-centring is needed because refill restores the stored 0,0 hot spot. The tall pictures are
	 * fetched and their slice counts recomputed on every call, purged or not.
	 */
	public void refill() {
		int inc;
		if ( mPurged ) {
			for(inc=0;inc<mSpriteImage.length;inc++) {
				if ( mSpriteImage[inc] != null ) mSpriteImage[inc].refill();
			}
			mSpriteImage[0].adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
			mSpriteImage[7].adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
			mSpriteImage[8].adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
			mPurged = false;
		}
		mOpeningVFrameBitmap = Bob2.getInstance().getBitmap(Resources.ID_IntroScreen_vframe);
		mOpeningVFrameFrameCount = (mOpeningVFrameBitmap.getHeight() / Bob2.sScreenHeight)+1;
		mFinaleVFrameBitmap = Bob2.getInstance().getBitmap(Resources.ID_FinalScreen_vframe);
		mFinaleVFrameFrameCount = (mFinaleVFrameBitmap.getHeight() / Bob2.sScreenHeight)+1;
		return;
	}

	/**
	 * Images are purged once, but the tall-picture references are dropped on every call.
	 */
	public void purge() {
		int inc;
		if ( !mPurged ) {
			for(inc=0;inc<mSpriteImage.length;inc++) {
				if ( mSpriteImage[inc] != null ) mSpriteImage[inc].purge();
			}
			mPurged = true;
		}
		mOpeningVFrameBitmap = null;
		mFinaleVFrameBitmap = null;
		return;
	}

	/*====================================================================================
	 *			F U N C T I O N S
	 *====================================================================================*/

	public void reset() {
		// -1 tells the think methods to start their sequence afresh on the next call.
		myFrameTick_ = -1;
		if ( mBouncey != null ) {
			mBouncey.destroy();
			mBouncey = null;
		}
		return;
	}

	public void hide() {
		// Resetting here makes the next think call begin its sequence again.
		super.hide();
		reset();
	}

	/**
	 * Shows the title canvas with the high-score overlay and the buttons.
	 */
	public void thinkTitle()
	{
		HotBobActionView.showButtons();
		mTransState = kTransStateTitle;
		show();
		reset();
		setCanvas(kBaseCanvas_Title);
		return;
	}

	public void setWaitLevelLoad(final int inLoadPage) {
		mLevelLoading = inLoadPage;
		return;
	}

	/**
	 * Shows the curtain with the loading text for the page set by setWaitLevelLoad.
	 */
	public void thinkWait()
	{
		HotBobActionView.hideButtons();
		reset();
		mTransState = kTransStateLoading;
		show();
		setCanvas(kBaseCanvas_Curtain);
		return;
	}

	/**
	 * First call starts at stage 0 with the loading overlay. Later calls count down, and each time
	 * the tick reaches 0 the next slice shows; with 4 slices, stages 0 to 3 show and the following
	 * expiry, at stage 4, sets level 3 and ends the sequence.
	 */
	public void thinkOpening() {
		show();

		if(myFrameTick_ == -1) {
			reset();
			mCanvasStage=0;
			myFrameTick_ = Resources.kIntroScreenFrameTicks;
			mTransState = kTransStateLoading;
		} else {
			myFrameTick_--;
			if(myFrameTick_ == 0) {
				if (mCanvasStage>=(mOpeningVFrameFrameCount)) {
					myFrameTick_ = -1;
					BobGameState.setLevel(3);
				} else {
					mTransState = kTransStateMovie;
					// The offset stops at two screens: stage 0 gives 0, stage 1 one screen height,
					// stage 2 and beyond two.
					mVFrameY=(mCanvasStage<2?mCanvasStage:2)*Bob2.sScreenHeight;
					setCanvas(kBaseCanvas_Opening);
					mCanvasStage++;
					myFrameTick_ = Resources.kIntroScreenFrameTicks;
				}
			}
		}
		return;
	}

	/**
	 * Adds heart and bonus points to the score before building the panel, so the panel receives
	 * the updated total. The panel goes one z above this sprite, and the list is re-sorted so it
	 * draws on top.
	 */
	private void showTransitionPanel(final int inPanel) {
		DisplayList theDisplayList;
		final int hearts = BobGameState.getHearts();
		int bonus=BobGameState.getBonusTime();
		BobGameState.addScore(hearts*Resources.kHeartScoreMultiplier);
		BobGameState.addScore(bonus*Resources.kTimeScoreMultiplier);
		mBouncey = new SpriteTransition(inPanel,BobGameState.getScore(),hearts,bonus);
		mBouncey.show();
		theDisplayList = BobLevelEngine.exposeDisplayList();
		theDisplayList.add(mBouncey,getDisplayZ()+1);
		theDisplayList.sortOrder();
		return;
	}

	/**
	 * Only the first call after a reset sets up the panel, so its score bonus is added once.
	 */
	public void thinkTransition() {
		mTransState = kTransStateWin;
		show();
		if(myFrameTick_ == -1) {
			reset();
			HotBobActionView.showButtons();
			
			BobSound.playIntermissionMusic();
			setCanvas(kBaseCanvas_Transition);
			showTransitionPanel(0);
			myFrameTick_ = kTickCountdown_Transition;
		}
		return;
	}

	/**
	 * Same setup as thinkTransition, but with panel 1 and the losing state.
	 */
	public void thinkTransitionLoser() {
		mTransState = kTransStateLose;
		show();
		if(myFrameTick_ == -1) {
			reset();
			HotBobActionView.showButtons();
			BobSound.playIntermissionMusic();
			setCanvas(kBaseCanvas_Transition);
			showTransitionPanel(1);
			myFrameTick_ = kTickCountdown_Transition;
		}
		return;
	}

	/**
	 * First call marks the game complete, starts the end music and shows the curtain with loading
	 * page 3; then finale slices play like the opening ones. After the last slice, panel 2
	 * appears.
	 */
	public void thinkWinner() {
		show();

		if(myFrameTick_ == -1) {
			BobGameState.setCompletedGame();			
			BobSound.playEndMusic();
			reset();
			mCanvasStage = 0;
			setCanvas(kBaseCanvas_Curtain);
			setWaitLevelLoad(3);
			myFrameTick_ = Resources.kFinalScreenFrameTicks;
			mTransState = kTransStateLoading;
		} else {
			myFrameTick_--;
			if(myFrameTick_ == 0) {
				if(mCanvasStage<(mFinaleVFrameFrameCount)) {
					mTransState = kTransStateMovie;
					mVFrameY=(mCanvasStage<2?mCanvasStage:2)*Bob2.sScreenHeight;
					setCanvas(kBaseCanvas_Winner);
					mCanvasStage++;
					myFrameTick_ = Resources.kFinalScreenFrameTicks;
				} else {
					setCanvas(kBaseCanvas_Curtain);
					HotBobActionView.showButtons();
					// -2 sends later calls into the counting branch, where the tick keeps falling
					// below zero, so the panel step is not repeated.
					myFrameTick_ = -2;
					showTransitionPanel(2);
				}
			}
		}
		return;
	}

}
