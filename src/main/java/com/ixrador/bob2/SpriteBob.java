/*
 * Builds the player sprite: a shared static table of 18 images is loaded once, then each image is
 * registered against an angle range and a canvas id, so the current canvas picks an image set and
 * the facing angle picks its left or right version. Facing angles 0 to 180 use the mirrored
 * bitmaps and 181 to 359 use the unmirrored left-facing ones, while the death canvases cover the
 * whole circle with one image each. refill() and purge() manage the shared table for every
 * instance.
 */
package com.ixrador.bob2;

import danger.ui.Bitmap;

class SpriteBob extends BobGameSprite
{
	public SpriteBob()
	{
	    super(HotBobActionView.getInstance().getBounds(), HotBobActionView.getInstance());
	    // refill() must run before the addImage calls, as sImageData stays null until it has been
	    // built.
	    refill();

	    // Cruising
	    addImage( sImageData[0],Sprite.Angles.NORTH,Sprite.Angles.SOUTH,SpriteCanvas.DIRECTION );
	    // Together with the line above this covers every angle 0 to 359 with no overlap, so
	    // whatever facing the sprite has, the canvas finds an image.
	    addImage( sImageData[1],181,359,SpriteCanvas.DIRECTION );

        // Squished
	    addImage( sImageData[2],Sprite.Angles.NORTH,Sprite.Angles.SOUTH,BobConstants.kBobCanvasBouncy );
	    addImage( sImageData[3],181,359,BobConstants.kBobCanvasBouncy );

	    // Ringed
	    addImage( sImageData[4],Sprite.Angles.NORTH,Sprite.Angles.SOUTH,BobConstants.kBobCanvasRinged_DIRECTION );
	    addImage( sImageData[5],181,359,BobConstants.kBobCanvasRinged_DIRECTION );

	    // Ringed squished
	    addImage( sImageData[6],Sprite.Angles.NORTH,Sprite.Angles.SOUTH,BobConstants.kBobCanvasRinged_Bouncy );
	    addImage( sImageData[7],181,359,BobConstants.kBobCanvasRinged_Bouncy );

	    // Dead
	    addImage( sImageData[8],Sprite.Angles.NORTH,359,BobConstants.kBobCanvasBugEyes );
	    addImage( sImageData[9],Sprite.Angles.NORTH,359,BobConstants.kBobCanvasDeflates );

	    // Gas
	    addImage( sImageData[10], Sprite.Angles.NORTH, Sprite.Angles.SOUTH, BobConstants.kBobCanvas_Gas );
	    addImage( sImageData[11], 181, 359, BobConstants.kBobCanvas_Gas );
	    addImage( sImageData[12], Sprite.Angles.NORTH, Sprite.Angles.SOUTH, BobConstants.kBobCanvasRinged_Gas );
	    addImage( sImageData[13], 181, 359, BobConstants.kBobCanvasRinged_Gas );
	    
	    // No gas
	    addImage( sImageData[14],Sprite.Angles.NORTH,Sprite.Angles.SOUTH,BobConstants.kBobCanvas_HasNoGas );
	    addImage( sImageData[15],181,359,BobConstants.kBobCanvas_HasNoGas );

	    // Ringed no gas
	    addImage( sImageData[16],Sprite.Angles.NORTH,Sprite.Angles.SOUTH,BobConstants.kBobCanvasRinged_HasNoGas );
	    addImage( sImageData[17],181,359,BobConstants.kBobCanvasRinged_HasNoGas );

	    // Sets the span from sSpanArray starting at index 0, the same array whose last pair
	    // refill() reads as image offsets.
	    utilSetSpanFromArray( sSpanArray, 0 );

	}
	
    // -------------------------------------------------------------
    // utility to create an array of bitmaps from an
    // array of bitmap ids.
    // -------------------------------------------------------------
    private final Bitmap[] getBobBitmap( int[] bitmaps_ids )
    {
        // One Bitmap per id, in the same order, so repeated ids give repeated frames.
        Bitmap[] retVal = new Bitmap[bitmaps_ids.length];
        for( int i=0; i < retVal.length; i++ ) {
            retVal[i] = Bob2.getInstance().getBitmap( bitmaps_ids[i] );
        }
        return( retVal );    	
    }
    
    // -------------------------------------------------------------
    // utility to create an array of  mirror bitmaps from an
    // array of bitmap ids.
    // -------------------------------------------------------------
    private final Bitmap[] getBobBitmapMirrored( int[] bitmaps_ids )
    {
        // Same as getBobBitmap but each bitmap goes through BobUtils.mirrorBitmap, giving the
        // facing that the 0 to 180 ranges use.
        Bitmap[] retVal = new Bitmap[bitmaps_ids.length];
        for( int i=0; i < retVal.length; i++ ) {
            retVal[i] = BobUtils.mirrorBitmap( Bob2.getInstance().getBitmap( bitmaps_ids[i] ) );
        }
        return( retVal );    	
    }
    
    // ----------------------------------------
    // Bob sprite image data and related utility 
    // ----------------------------------------
    protected static SpriteImage[] sImageData = null;
    
    // No gas
    protected static final int[] sBobCruisinLeftNoGas = { Resources.ID_BobBounce_Left_nojump_f1 };
        
    /**
     * Single-id arrays give a one-frame image; the ringed set mirrors the plain set id for id.
     */
    protected static final int[] sBobRingedCruisinLeftNoGas = { Resources.ID_BobRinged_Left_nojump_f1 };
        
    // Regular
    protected static final int[] sBobCruisinLeft = { Resources.ID_BobBounce_Left_f1 };
    
    // Squishy Regular
    protected static final int[] sSquishyLeft = new int[] {
        Resources.ID_BobBounce_Left_f2,
    	Resources.ID_BobBounce_Left_f2,
        Resources.ID_BobBounce_Left_f3,
    	Resources.ID_BobBounce_Left_f3
   	};
   	
    // Regular rings	    
    protected static final int[] sBobRingedCruisinLeft = { Resources.ID_BobRinged_Left_f1 };

    // Squishy Rings    
    protected static final int[] sSquishyRingedLeft = new int[] {
        Resources.ID_BobRinged_Left_f2,
    	Resources.ID_BobRinged_Left_f2,
        Resources.ID_BobRinged_Left_f3,
    	Resources.ID_BobRinged_Left_f3
   	};

    // Death
    protected static final int[] sBobDeadFirstFrame = new int[] { Resources.ID_BobDeath_f1, Resources.ID_BobDeath_f1 };
    /**
     * Death is split over two canvases: the first shows f1 for two frames, this one plays f2 to f5
     * in order.
     */
    protected static final int[] sBobDead = new int[] {
    	Resources.ID_BobDeath_f2,
    	Resources.ID_BobDeath_f3,
    	Resources.ID_BobDeath_f4,
    	Resources.ID_BobDeath_f5
   	};
   	    
    // Gas
    protected static final int[] sBobGasLeft = new int[] {
        Resources.ID_BobBounce_Left_f4,
    	Resources.ID_BobBounce_Left_f4,
        Resources.ID_BobBounce_Left_f5,
    	Resources.ID_BobBounce_Left_f5
   	};

    // RINGED Gas    
    protected static final int[] sBobRingedGasLeft = new int[] {
        Resources.ID_BobRinged_Left_f4,
    	Resources.ID_BobRinged_Left_f4,
        Resources.ID_BobRinged_Left_f5,
    	Resources.ID_BobRinged_Left_f5
   	};

    
    // Spans for animation; the last pair is the image offset used in refill()
    protected static final int[] sSpanArray = new int[]
    {
        0, 0,
        11, 11,
        -11, -11
    };
    
    public void refill()
    {
    	// Offsets are the last pair of sSpanArray, -11 and -11, applied to every image.
    	int xoffset = sSpanArray[4];
    	int yoffset = sSpanArray[5];
    	
        // The table is static and shared, so only the first call, or the first after purge(),
        // builds it; later calls return at once.
        if( sImageData==null ) 
        {
        	sImageData = new SpriteImage[18];

        	// Even indices hold mirrored bitmaps and odd ones the plain left-facing bitmaps,
        	// matching the 0 to 180 and 181 to 359 pairs in the constructor.
        	sImageData[0] = new SpriteImage( getBobBitmapMirrored(sBobCruisinLeft),xoffset , yoffset );
            sImageData[1] = new SpriteImage( getBobBitmap(sBobCruisinLeft),xoffset , yoffset );
            
            sImageData[2] = new SpriteImage( getBobBitmapMirrored(sSquishyLeft),xoffset , yoffset );
            sImageData[3] = new SpriteImage( getBobBitmap(sSquishyLeft),xoffset , yoffset );
            
            sImageData[4] = new SpriteImage( getBobBitmapMirrored(sBobRingedCruisinLeft),xoffset , yoffset );
            sImageData[5] = new SpriteImage( getBobBitmap(sBobRingedCruisinLeft),xoffset , yoffset );
            
            sImageData[6] = new SpriteImage( getBobBitmapMirrored(sSquishyRingedLeft),xoffset , yoffset );
            sImageData[7] = new SpriteImage( getBobBitmap(sSquishyRingedLeft),xoffset , yoffset );
            
            // The death images take the id arrays directly rather than Bitmap arrays and are not
            // mirrored.
            sImageData[8] = new SpriteImage( sBobDeadFirstFrame, xoffset, yoffset );           
            sImageData[9] = new SpriteImage( sBobDead, xoffset, yoffset );           
            
            sImageData[10] = new SpriteImage( getBobBitmapMirrored(sBobGasLeft),xoffset , yoffset );
            sImageData[11] = new SpriteImage( getBobBitmap(sBobGasLeft),xoffset , yoffset );
            
            sImageData[12] = new SpriteImage( getBobBitmapMirrored(sBobRingedGasLeft),xoffset , yoffset );
            sImageData[13] = new SpriteImage( getBobBitmap(sBobRingedGasLeft),xoffset , yoffset );
            
            sImageData[14] = new SpriteImage( getBobBitmapMirrored(sBobCruisinLeftNoGas),xoffset , yoffset );
            sImageData[15] = new SpriteImage( getBobBitmap(sBobCruisinLeftNoGas),xoffset , yoffset );
            
            sImageData[16] = new SpriteImage( getBobBitmapMirrored(sBobRingedCruisinLeftNoGas),xoffset , yoffset );
            sImageData[17] = new SpriteImage( getBobBitmap(sBobRingedCruisinLeftNoGas),xoffset , yoffset );
        }    	
    }
    
    /**
     * Purges and drops every shared image and nulls the table, so the next refill() rebuilds all
     * 18 from resources.
     */
    public void purge()
    {
    	if( sImageData!=null )
    	{
    	    for(int i=0; i < sImageData.length; i++)
            {
		        sImageData[i].purge();
		        sImageData[i] = null;
	        }
    	    sImageData = null;
    	}
    }	

}
