/*
 * Draws a clock icon with the remaining bonus time beside it, only while the score is shown. Each
 * think while the score shows takes one from the bonus time. The digit text is rebuilt only when
 * the bonus value has changed since the last build. The icon image is static and shared by all
 * instances; refill creates it once and reloads it after a purge.
 */
package com.ixrador.bob2;

import danger.ui.Font;
import danger.ui.Pen;

/*
	keeps a tally of bonus time.
*/

class SpriteTimer extends BobGameSprite {
	/*====================================================================================
	 *					V A R I A B L E S
	 *====================================================================================*/
	protected static SpriteImage [] sImageData = null;

	protected static final int [] sBobClockIcon =  {Resources.ID_StatusClock_f1};
	protected static final int kDigitWidth = 8;

	/**
	 * Bonus value the digit buffer was last built from.
	 */
	protected int myLastBonusTime_ = 0;
	protected byte[] myBonusString_ = new byte[ 16 ];
	protected int myBonusTimeLength_ = 0;

	/**
	 * Half the icon height, so the text sits at the icon's vertical middle.
	 */
	protected int myScoreYOff_ = 0;

	/*====================================================================================
	 *					F U N C T I O N S
	 *====================================================================================*/
	public SpriteTimer() {
		super(HotBobActionView.getInstance().getBounds(),HotBobActionView.getInstance());

		refill();
		addImage(sImageData[0],0,359,SpriteCanvas.DIRECTION);
		myScoreYOff_ = sImageData[0].getSizeY() / 2;

		utilBuildBonusTimeString();
		return;
	}

	public void think() {
		super.think();
		if ( BobGameState.isShowScore() ) BobGameState.subBonusTime(1);
		return;
	}

	public void draw( Pen qd )
	{
		if (BobGameState.isShowScore()) {
			super.draw(qd);
			// The text starts right after the icon's width.
			int score_x = exposeMotion().getScreenX();
			int score_y = exposeMotion().getScreenY();

			if (BobGameState.getBonusTime() != myLastBonusTime_ )
				utilBuildBonusTimeString();

			Font myOldFont = qd.getFont();
			qd.setFont(Bob2.sFontOutlineSmall);
			// draw the bonus time
			qd.drawText(score_x+sImageData[0].getSizeX(),score_y+myScoreYOff_,myBonusString_,0,myBonusTimeLength_);
			qd.setFont(myOldFont);
		}
		return;
	}

	/**
	 * The first call creates the shared image with a -3,-4 hot spot; later calls reload it only
	 * when purged, shown by a zero frame count.
	 */
	public void refill() {
		if ( sImageData == null ) {
			sImageData = new SpriteImage[1];
			sImageData[0] = new SpriteImage(sBobClockIcon,-3,-4);
		} else if ( sImageData[0].getFrameCount() == 0 ) {
			sImageData[0].refill();
		}
		return;
	}

	public void purge() {
		if ( sImageData != null ) {
			for (int inc=0;inc<sImageData.length;inc++) {
				sImageData[inc].purge();
			}
		}
		return;
	}

	/**
	 * fillNumber returns how many digits it wrote, which limits the drawText call.
	 */
	protected void utilBuildBonusTimeString() {
		myLastBonusTime_ = BobGameState.getBonusTime();
		myBonusTimeLength_ = BobUtils.fillNumber(myBonusString_,0,myLastBonusTime_);
		return;
	}
}
