/*
 * Draws one life icon of the status bar; the icon shows only while the score display is on and the
 * lives count reaches this bar's number.
 */
package com.ixrador.bob2;

import danger.ui.Pen;

class SpriteHealthBar extends BobGameSprite
{
	protected int myLifeNumber_ = 0;
	
	public SpriteHealthBar( int which )
	{
	    super( HotBobActionView.getInstance().getBounds(), HotBobActionView.getInstance() );
	    refill();
	    // One image for the whole circle, so facing never changes the icon.
	    addImage( sImageData[0],Sprite.Angles.NORTH, 359 ,SpriteCanvas.DIRECTION );
	    myLifeNumber_ = which;
	}

	public void think() 
	{
		super.think();
	}
	
	public void draw( Pen p )
	{
		// With which set to 3, the icon draws at 3 lives or more and disappears once lives drop to
		// 2.
		if( BobGameState.isShowScore() && BobGameState.getLives() >= myLifeNumber_)
		{
			super.draw( p );
		}
	}

	// --------------------
	// Image data 
	// --------------------
	protected static SpriteImage[] sImageData = null;
    
	// Life icon
	protected static final int[] sBobLifeIcon = { Resources.ID_StatusLife_f1 };
	
	public void refill()
    {
        // Shared by all health bars and built only once; after a purge it is reloaded in place.
        if( sImageData==null ) 
        {
        	sImageData = new SpriteImage[1];
        	sImageData[0] = new SpriteImage( sBobLifeIcon, -5, -5 );
        } 
        else if( sImageData[0].getFrameCount()==0 )
        {
        	sImageData[0].refill();
        }
    }
	
	/**
	 * Purges each image but keeps the array, so refill() takes its frame-count branch and reloads
	 * in place.
	 */
	public void purge()
	{
        if( sImageData!=null ) {
	        for(int i=0; i < sImageData.length; i++) {
		        sImageData[i].purge();
		    }
        }
	}
	
}
