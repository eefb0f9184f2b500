/*
 * Draws the heart icon of the status bar with the score to its left and the heart count to its
 * right. Both numbers are cached as byte strings and rebuilt in draw() only when the game state
 * value differs from the one last cached, so the width measure and digit fill run only on change.
 */
package com.ixrador.bob2;

import danger.ui.Font;
import danger.ui.Pen;

class SpriteHeartBar extends BobGameSprite
{
	// Track redraw of score
	protected int myLastScore_ = 0;
	protected int myLastHearts_ = 0;
	
	// Data for redrawing score	
	protected static final int kDigitWidth = 8;
	protected static final int kCommaWidth = 5;
	
	protected byte[] myScoreString_ = new byte[16];
	protected int myScoreStringLength_ = 0;

	protected byte[] myHeartString_ = new byte[16];
	protected int myHeartStringLength_ = 0;

	protected int myScoreXOff_ = 0;
	protected int myScoreYOff_ = 0;

	public SpriteHeartBar()
	{
	    super( HotBobActionView.getInstance().getBounds(), HotBobActionView.getInstance() );
	    refill();
	    addImage( sImageData[0], Sprite.Angles.NORTH, 359, SpriteCanvas.DIRECTION );
        // Text baseline sits half the icon height below the sprite's screen y.
        myScoreYOff_ = sImageData[0].getSizeY()/2;
        utilBuildScoreString( Bob2.sFontOutlineSmall );
        
        utilBuildHeartString();
	}

	public void think() 
	{
		super.think();
	}
	
    public void draw( Pen p )
	{
		if( BobGameState.isShowScore() )
		{
			super.draw( p );
			
			// Draw score and hearts with the outline small font.
			Font old = p.getFont();
			p.setFont(Bob2.sFontOutlineSmall);
			int xoff = exposeMotion().getScreenX();
			int yoff = exposeMotion().getScreenY();
			// Rebuild only on change; otherwise the cached bytes and offset are reused.
			if( BobGameState.getScore() != myLastScore_ ) {
				utilBuildScoreString( Bob2.sFontOutlineSmall );
			}
			if( BobGameState.getHearts() != myLastHearts_ ) {
				utilBuildHeartString();
			}			
		    // The score ends 3 pixels left of the icon: for text 40 pixels wide, myScoreXOff_ is
		    // 43 and drawing starts at x minus 43.
		    p.drawText( xoff - myScoreXOff_, myScoreYOff_ + yoff, myScoreString_, 0, myScoreStringLength_ );			
		    // Hearts start right after the icon's width.
		    p.drawText( xoff + sImageData[0].getSizeX(), myScoreYOff_ + yoff, myHeartString_, 0, myHeartStringLength_ );
			p.setFont( old );			
			
		}
	}

	// --------------------
	// Image data 
	// --------------------
	protected static SpriteImage[] sImageData = null;
    
	public void refill()
    {
        if( sImageData==null ) 
        {
        	sImageData = new SpriteImage[1];	
        	sImageData[0] = new SpriteImage( Resources.ID_StatusHeart_f1, -3, -4 );
        }
    }
	
	public void purge()
	{
        if( sImageData!=null ) {
	        for(int i=0; i < sImageData.length; i++) {
		        sImageData[i] = null;
		    }
	        // Nulling the table makes the next refill() build the image again.
	        sImageData = null;
        }
	}
	
    // --------------------------------------------------------------
    /**
     * Used to redraw the score and cache values.
     */
    protected void utilBuildScoreString( Font theFont )
    {
    	myLastScore_ = BobGameState.getScore();
		myScoreStringLength_ = BobUtils.fillNumber( myScoreString_, 0, myLastScore_ );
		// Caches the rendered width plus a 3 pixel gap, which draw() subtracts to right-align the
		// score.
		myScoreXOff_ = theFont.getWidth( myScoreString_, 0, myScoreStringLength_ ) + 3;
    }
    
    /**
     * Used to redraw the heart count and cache values.
     */
    protected void utilBuildHeartString()
    {
    	myLastHearts_ = BobGameState.getHearts();
		myHeartStringLength_ = BobUtils.fillNumber( myHeartString_, 0, myLastHearts_ );
    }
	

}
