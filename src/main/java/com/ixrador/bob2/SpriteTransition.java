/*
 * Builds and draws the end-of-level screen: a bounce animation or a failure image, plus a heading
 * and three lines of text for bonus, hearts and score. The constructor formats the three text
 * lines once and sets a fixed position. For the bounce and fail types it centres the block
 * vertically on the image height; for the score type it uses SCREEN_Y. Each draw call renders the
 * image through the superclass, then the heading and text lines. In bounce mode, draw also
 * advances a blink counter that makes the heading flash.
 */
package com.ixrador.bob2;

import danger.ui.Font;
import danger.ui.Pen;
import danger.util.format.StringFormat;

///////////////////////////////////////////////////////////////////////////////
class SpriteTransition extends Sprite {
	static final int SCREEN_X = 25;
	static final int SCREEN_Y = 20;
	
	static final int SHOW_BOUNCE = 0;
	static final int SHOW_FAIL = 1;
	static final int SHOW_SCORE = 2;

	static int[] sImagesFail = { Resources.ID_EndScore_failed };
	static int[] sImagesBounce = { Resources.ID_EndScore_Bounce_f01, Resources.ID_EndScore_Bounce_f02, Resources.ID_EndScore_Bounce_f03, Resources.ID_EndScore_Bounce_f04 };
	
	protected int mBlinkCount;
	protected int mIntermissonCount;
	protected int mShowType;
	protected String mScoreString;
	protected String mBonusString;
	protected String mHeartString;
	// MOTION
	protected final MotionStatic mMotion;

	// Constructor
	public SpriteTransition(int type, int score, int hearts, int bonus) {
		super(HotBobActionView.getInstance().getBounds(), HotBobActionView.getInstance());
		int screenY = SCREEN_Y;
		
		// Only the score type has no image, so it keeps the default top of SCREEN_Y.
		if (type != SHOW_SCORE) {
		
			SpriteImage sprite;	
			int images[] = sImagesBounce;
			
			if (type == SHOW_BOUNCE) {
				images = sImagesBounce;
			}
			else {
				images = sImagesFail;
			}
			
			sprite = new SpriteImage(images, 0, 0);
			
			int height = sprite.getSizeY();
			
			// Centres the image vertically, e.g. screen height 240 and image height 100 give
			// screenY = 70.
			screenY = (Bob2.sScreenHeight - height) / 2;
			
			addImage(sprite, 0, 359, SpriteCanvas.DIRECTION); 
		}
		
		byte[] scoreIntArray = new byte[16];
		// fillNumber writes the score digits into the 16-byte buffer and returns how many it
		// wrote; only that many bytes become the string.
		int scoreLength = BobUtils.fillNumber(scoreIntArray, 0 , score);
		
		mScoreString = StringFormat.fromRsrc(
				Resources.ID_SCORE,
				new String(scoreIntArray, 0, scoreLength));
		
		mBonusString = StringFormat.fromRsrc(
				Resources.ID_BONUS,
				String.valueOf(bonus),String.valueOf(Resources.kTimeScoreMultiplier));
		
		mHeartString = StringFormat.fromRsrc(
				Resources.ID_HEARTS,
				String.valueOf(hearts),String.valueOf(Resources.kHeartScoreMultiplier));
		
		mShowType = type;

		// Setup the motion info
		mMotion = new MotionStatic(Resources.kTargetFPS);
				
		// Positions are kept in fixed point, so pixel values are shifted left by kFixedPointShift.
		mMotion.setPosition(SCREEN_X << CoordinateSystem.kFixedPointShift, screenY << CoordinateSystem.kFixedPointShift);
		setMotion(mMotion);
		setCanvas(SpriteCanvas.DIRECTION);		
	}
	// **************************************************************************
	// Sprite Display Override Function
	//
	// These are overrides for the display functions of sprite
	// **************************************************************************
	/*
	 *  Super call to get the clipping and position info setup
	 *  then actual do the display
	 */

	@Override
	public void draw(Pen pen) {
		super.draw(pen);

		Motion m = exposeMotion();
		
		final int ySpacing = 25;
		
		Font oldFont = pen.getFont();
		pen.setFont(Bob2.sFontLarge);

		// Drawing the text.
		int drawY = m.getScreenY();

		switch (mShowType) {
		case SHOW_BOUNCE:
			mIntermissonCount = 0;
			
			// mBlinkCount runs 0..15; bit 8 picks intermission string 1 for counts 8 to 15 and
			// string 0 otherwise.
			if ((mBlinkCount & 8) == 8) {
				mIntermissonCount = 1;
			}
			
			// Bit 4 shows the heading for counts 4-7 and 12-15 only, so it flashes on and off
			// every four frames.
			if ((mBlinkCount & 4) == 4) {
				BobUtils.drawCenteredText(pen, BobStrings.getIntermission(mIntermissonCount), drawY);
			}
			
			// Don't update time while the game is paused.
			if (!BobGameState.isPaused()) {
				mBlinkCount = (mBlinkCount + 1) & 0xF;
			}
			break;
		case SHOW_FAIL:
		case SHOW_SCORE:			
			BobUtils.drawCenteredText(pen, BobStrings.getFinale(), drawY);
			break;
		}
		
		// The rest of the text is the same for all three.
		int bonusY = drawY + ySpacing * 3/2;
		
		// Bonus line
		BobUtils.drawCenteredText(pen, mBonusString , bonusY);
		
		// Heart line
		bonusY += ySpacing;
		BobUtils.drawCenteredText(pen, mHeartString, bonusY);
		
		bonusY += ySpacing;
		BobUtils.drawCenteredText(pen, mScoreString, bonusY);
		// Restores the caller's font so later drawing with this pen is unaffected.
		pen.setFont(oldFont);
	}

}
