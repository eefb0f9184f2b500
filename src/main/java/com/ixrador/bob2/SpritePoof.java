package com.ixrador.bob2;

/*
	smoke puff that hides itself after a short time
*/
class SpritePoof extends SpriteAutoHide {
	/*====================================================================================
	 *					V A R I A B L E S
	 *====================================================================================*/
	// static data shared by all instances
	protected static SpriteImage [] sImageData = null;

	/**
	 * Each resource ID appears twice, so each image occupies two consecutive frames.
	 */
	protected static final int [] sPoof = {
		Resources.ID_Poof_f1,
		Resources.ID_Poof_f1,
		Resources.ID_Poof_f2,
		Resources.ID_Poof_f2,
		Resources.ID_Poof_f3,
		Resources.ID_Poof_f3
	};

	/**
	 * Three x,y pairs. The pair at indexes 4 and 5 also supplies the image hot spot.
	 */
	protected static final int [] sSpanArray = {
		0,0,
		11,11,
		-11,-11,
	};


	/*====================================================================================
	 *					F U N C T I O N S
	 *====================================================================================*/
	public SpritePoof() {
		super(HotBobActionView.getInstance().getBounds(),HotBobActionView.getInstance());

		refill();

		// base the motion controller off the span offset information
		addImage(sImageData[0],0,359,SpriteCanvas.DIRECTION);
		utilSetSpanFromArray(sSpanArray,0);
		return;
	}

	public void think() {
		super.think();
		return;
	}

	public void refill() {
		if ( sImageData == null ) {
			sImageData = new SpriteImage[1];
			// Hot spot (-11,-11) shifts drawing 11 left and 11 up from the sprite position.
			sImageData[0] = new SpriteImage(sPoof,sSpanArray[4],sSpanArray[5]);
		} else if ( sImageData[0].getFrameCount() == 0 ) {
			sImageData[0].refill();
		}
		return;
	}

	/**
	 * Unloads data shared by all instances; the next refill reloads it into the same SpriteImage.
	 */
	public void purge() {
		if ( sImageData != null ) {
			for (int inc=0;inc<sImageData.length;inc++) {
				sImageData[inc].purge();
			}
		}
		return;
	}

	public void beginPoof() {
		setAutoHideTime(6);
		show();
		setCanvas(SpriteCanvas.DIRECTION);
		return;
	}

}
