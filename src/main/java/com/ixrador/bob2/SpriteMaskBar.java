package com.ixrador.bob2;

import danger.ui.Pen;

/*
	one mask icon of the ring tally
	- 	drawn only while the score shows and enough rings are passed
*/

class SpriteMaskBar extends BobGameSprite {
	/*====================================================================================
	 *					V A R I A B L E S
	 *====================================================================================*/
	protected static SpriteImage [] sImageData = null;

	/**
	 * Single-frame resource list. The loaded image is shared by every mask bar through sImageData.
	 */
	protected static final int [] sBobMaskIcon =  {Resources.ID_StatusMask_f1};

	protected int myLifeNumber_ = 0;

	/*====================================================================================
	 *					F U N C T I O N S
	 *====================================================================================*/
	public SpriteMaskBar( final int inLifeNumber ) {
		super(HotBobActionView.getInstance().getBounds(),HotBobActionView.getInstance());



		// Must run before addImage, because sImageData is static and stays null until the first
		// refill.
		refill();
		addImage(sImageData[0],0,359,SpriteCanvas.DIRECTION);

		myLifeNumber_ = inLifeNumber;
		return;
	}

	public void think() {
		super.think();
		return;
	}

	public void draw( Pen qd )
	{
		// Bar N shows only once RingsBeyondFirstCurrentRing reaches N; for example, life number 3
		// needs at least 3.
		if( BobGameState.isShowScore() && BobLevelEngine.RingsBeyondFirstCurrentRing >= myLifeNumber_)
		{
			super.draw(qd);
		}
		return;
	}

	public void refill() {
		if ( sImageData == null ) {
			sImageData = new SpriteImage[1];
			sImageData[0] = new SpriteImage(sBobMaskIcon,-5,-5);
		} else if ( sImageData[0].getFrameCount() == 0 ) {
			sImageData[0].refill();
		}
		return;
	}

	/**
	 * Unloads data shared by all instances. The next refill of any instance reloads it into the
	 * same SpriteImage, which every bar draws.
	 */
	public void purge() {
		if ( sImageData != null ) {
			for (int inc=0;inc<sImageData.length;inc++) {
				sImageData[inc].purge();
			}
		}
		return;
	}

}
