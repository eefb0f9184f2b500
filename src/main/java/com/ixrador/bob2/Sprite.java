package com.ixrador.bob2;

import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.View;
import danger.ui.Window;
import danger.util.Queue;

import java.util.Vector;

/**
 * Shows one animation, chosen by canvas and facing angle from a list of angle-range entries, and
 * steps its frame on each think().
 */
class Sprite extends DisplayObject
{
    // --------------------------------------------------------------------
    public interface Errors
        {
        /**
         * Return codes of addImage and the canvas methods. OK has the same value, 0, as
         * SpriteCanvas.OFF.
         */
        int OK   = 0;
        int FULL = 1;
        }

    public interface Angles
        {
        /**
         * 0  Degrees - North
         */
        int NORTH   = 0;

        /**
         * 90  Degrees - East
         */
        int EAST    = 90;

        /**
         * 180 Degrees - South
         */
        int SOUTH   = 180;

        /**
         * 270 Degrees - West
         */
        int WEST    = 270;
        }

    // --------------------------------------------------------------------
    protected boolean       mMotionThinkLock = false;
    Motion                  mMotion;
    View                    mView;
    int                     mAreaWidth, mAreaHeight;
    int                     mFrame, mIntermFrame;
    Vector                  mImageList;
    SpriteImage             mSpriteAnimations;
    Window                  mWindow;
    Rect                    mBoundRect, mImageRect;
    Queue                   mCanvases;
    int                     mCurrentCanvas;
    int                     mRate;
    int					    mModeTimer = 0;

    // --------------------------------------------------------------------
    public Sprite( Rect cliprect, View w )
    {
	    mImageRect = new Rect();
	    mBoundRect = new Rect();
	    mImageList = new Vector();
	    mCanvases = new Queue();
	    pSetup( cliprect, null, 0, 0, w );
    }

    // --------------------------------------------------------------------
    public Sprite( Rect cliprect, SpriteImage image, int angle0,
	                 int angle1, View w )
    {
		mImageRect = new Rect();
	    mBoundRect = new Rect();
	    mImageList = new Vector();
	    mCanvases = new Queue();
	    pSetup( cliprect, image, angle0, angle1, w );
    }

    // --------------------------------------------------------------------
    private void pSetup( Rect cliprect, SpriteImage image, int angle0, int angle1, View w )
    {
        // The passed image becomes the current animation without an entry in the angle list. It
        // stays until a later canvas or facing lookup finds a match.
        mSpriteAnimations = image;
        mAreaWidth        = cliprect.getWidth();
        mAreaHeight       = cliprect.getHeight();
	    mModeTimer = 20;
        mView              = w;
        // The window is fetched once here, and think() invalidates through it.
        mWindow           = mView.getWindow();
        mCurrentCanvas    = SpriteCanvas.DIRECTION;
        mRate             = 1;
        mIntermFrame      = 0;
        mFrame            = 0;
    }

    // --------------------------------------------------------------------
    public void destroy()
    {
        // After destroy the image list is null, so addImage, setCanvas and utilSetFacing must not
        // be called again.
        super.destroy();
        mSpriteAnimations = null;
        mImageList = null;
    }

    // --------------------------------------------------------------------
    // --------------------------------------------------------------------
    private final int pNormalizeAngle( int angle )
    {
    	// Java's % keeps the sign of the dividend: -90 % 360 is -90, which is lifted to 270; 725
    	// becomes 5.
    	int ret_angle = angle%360;
    	if( ret_angle<0 )
	        ret_angle += 360;
    	return( ret_angle );
    }

    // --------------------------------------------------------------------
    /**
     * Adds SpriteImage image to the list of directionals. A range that
     * wraps past 359 is split in two entries.
     *
     * @param image The sprite image.
     * @param angle0 Start of directional range.
     * @param angle1 End of directional range
     * @param canvas canvas to add angle too
     * @return 0 if success, 1 if out of memory.
     */
    public int addImage( SpriteImage image,
	                 int angle0, int angle1, int canvas )
    {
    	// Ranges are inclusive at both ends and compared after normalizing. So 300..30 wraps and
    	// is stored as 300..359 and 0..30.
    	angle0 = pNormalizeAngle( angle0 );
    	angle1 = pNormalizeAngle( angle1 );
    	if( angle0>angle1 )
    	{
    	    int retcode = addImage( image, angle0, 359, canvas );
    	    // This returns early only when the first half failed.
    	    if( retcode!=Sprite.Errors.OK )
	           return( retcode );
	        angle0 = 0;
        }
       	    SpriteListEntry list_entry = new SpriteListEntry( image,
						                  angle0, angle1, canvas );
        if( list_entry!=null )
        {
	        mImageList.addElement( list_entry );
    	    // Every add switches to the added canvas and drops queued canvas moves, so after a
    	    // series of adds the last canvas given is current.
    	    setCanvas( canvas );

    	    return( Sprite.Errors.OK );
        }
	    return( Sprite.Errors.FULL );
    }

    /**
     * Returns the current group being used to display angles.
     * @see Sprite#setCanvas
     */
    public int getCanvas()
    {
        return( mCurrentCanvas );
    }

    /**
     * Sets the current group look control to use. This also causes
     * the Sprite to immediately move to the look control. By default, Sprite
     * is set to follow the DIRECTION angles. If a look group does not exist,
     * nothing happens.
     */
    public int setCanvas( int canvas )
    {
        // An explicit switch discards moves queued by gotoCanvas.
        mCanvases.clear();
        return( pSetCanvas( canvas ) );
    }

    /**
     * Internal for moving to a different group
     */
    private int pSetCanvas(int canvas )
    {
    	// Without a Motion the lookup uses facing 0 (NORTH).
    	int firm_angle = 0;
        if( mMotion!=null )
            firm_angle = mMotion.getFacing();

    	mCurrentCanvas = canvas;
	    if( canvas!=SpriteCanvas.OFF )
    	{
        	int size =  mImageList.size();
    	    // Entries are searched in insertion order and the first covering range wins, so where
    	    // ranges overlap the earlier add takes the angle.
    	    for( int i=0;i<size;i++ )
    	    {
        		SpriteListEntry list_entry =
		        (SpriteListEntry)mImageList.elementAt( i );
        		if( list_entry.mCanvas==mCurrentCanvas &&
        	        list_entry.mEndAngle>=firm_angle &&
    	            list_entry.mStartAngle<=firm_angle )
	        	{
		            mSpriteAnimations = list_entry.mImages;
            		return( Sprite.Errors.OK );
	        	}
        	}
    	}
    	else
	    {
    	    // OFF clears the image, so draw shows nothing and width and height read 0.
    	    mSpriteAnimations = null;
            mCanvases.clear();
    		return( Sprite.Errors.OK );
    	}

    	// If Sprite reaches here, Sprite was unable to find a look control
    	// that is marked for the  group.
        return( Sprite.Errors.OK );
    }


    /** Queues a move to the passed canvas; the move happens in think()
     * once the current animation completes.
     *
     * @param canvas the  Canvas to move to.
     * @return 0.
     * @see Sprite#setCanvas
     */
    public int gotoCanvas( int canvas )
    {
        // think() applies queued moves one at a time, each only after the current animation wraps
        // to frame 0.
        mCanvases.append( new Integer( canvas ) );
        return( Sprite.Errors.OK );
    }

    /**
     * Sets the facing angle, picking the image of the current canvas
     * whose range covers the angle. This uses the
     * SpriteImageList to set the look.
     *
     * @param angle new angle look
     */
    public void utilSetFacing( int angle )
    {
	    angle = pNormalizeAngle( angle );
	    int size = mImageList.size();

	    // Cycle through the list and compare the values.
        for( int i=0;i<size;i++ )
        {
    	    SpriteListEntry list_entry =
	            (SpriteListEntry)mImageList.elementAt( i );
	        // When no entry of the current canvas covers the angle, neither the image nor the
	        // Motion facing changes.
	        if( list_entry.mCanvas==mCurrentCanvas && list_entry.mEndAngle>=angle &&
	    	    list_entry.mStartAngle<=angle )
	        {
        		mSpriteAnimations = list_entry.mImages;
	            if( mMotion!=null )
            		mMotion.setFacing( angle );
	            break;
            }
        }
    }

    /**
     * Draw the Sprite to the canvas.
     */
    public void draw( Pen p )
    {
	    if( mSpriteAnimations!=null )
	    {
            p.setColor( 0 );
	        // A Motion must be attached whenever an image is set, since its position is read here
	        // without a null check.
	        mSpriteAnimations.draw( p, mMotion.getScreenX(),
		             mMotion.getScreenY(), mFrame );
	    }
    }

    /**
     * Return exposure to Motion object.
     * @see Motion#Motion
     */
    public Motion exposeMotion()
    {
        return( mMotion );
    }

    // ================================================================
    // Overrides
    // ================================================================
    /**
     * Sets the Motion controller for Sprite.
     *
     * @see Motion
     */
    public void setMotion( Motion m )
    {
        mMotion = m;
        if( mMotion!=null )
	    {
            // Selects the image for the Motion's present facing right away.
            utilSetFacing( mMotion.getFacing() );
        }
    }

    /**
     * Override the DisplayObject's isViewable controller. Sprite
     * is viewable if it's ImageRect intersects the clipRect.
     *
     *
     * @see Motion
     */
    public boolean isViewable(Rect bounds)
    {
        Rect r = getImageRect();
        boolean ok = false;

        if (r != null)
            ok = r.intersects(bounds);

        return(ok);
    }

    /**
     * Returns the width of the Animation used by
     * the Sprite.
     *
     */
    public int getWidth()
    {
        int x=0;
    	if( mSpriteAnimations!=null )
	        x = mSpriteAnimations.getSizeX();
	    return( x );
    }

    /**
     * Returns the height of the Animation used by
     * the Sprite.
     *
     */
    public int getHeight()
    {
        int x=0;
    	if( mSpriteAnimations!=null )
	        x = mSpriteAnimations.getSizeY();
	    return( x );
    }

    // ================================================================
    /**
     * Returns the bounding rectangle used by
     * the Sprite this value will be relative to the image of the Sprite.
     * @see DisplayObject#getBoundRect
     */
    public Rect getBoundRect()
    {
        int homeX      = 0;
        int homeY      = 0;

        if( mSpriteAnimations!=null )
        {
    	    mBoundRect = mSpriteAnimations.getRect( mFrame );
            homeX = mSpriteAnimations.getHotSpotX();
            homeY = mSpriteAnimations.getHotSpotY();
        }
        else
            mBoundRect.setTo( 0, 0, 0, 0  );

        // A positive inset shrinks the frame by 3 pixels per side, the opposite of the 5-pixel
        // growth in getImageRect.
        mBoundRect.inset( 3 );
        // Requires a Motion, even when no image is set.
        mBoundRect.translate( mMotion.getScreenX() + homeX,
                             mMotion.getScreenY() + homeY );

        return( mBoundRect );
    }

    // ================================================================
    /**
     * Returns the invalidated rectangle defined
     * by the Sprite, grown by 5 pixels. If a valid image is not found,
     * the rectangle starts out as (0,0,0,0).
     *
     */
    public Rect getImageRect()
    {
        int homeX      = 0;
        int homeY      = 0;
        boolean err     = false;
        Rect source;

        if( mSpriteAnimations!=null )
        {
    	    source = mSpriteAnimations.getRect( mFrame );
    	    if (source != null)
    	    {
    	        mImageRect = source;
                homeX = mSpriteAnimations.getHotSpotX();
                homeY = mSpriteAnimations.getHotSpotY();
    	    }
    	    else
	            err = true;
        }
        else
            err = true;

        // Without a usable frame the rect collapses to 0,0,0,0, but it still gets the 5-pixel
        // margin around the screen position, so isViewable can be true for an imageless sprite.
        if( err )
            mImageRect.setTo( 0, 0, 0, 0 );

        // Move to the screen position only when a Motion is attached
        if( mMotion!=null )
	    mImageRect.translate( mMotion.getScreenX() + homeX,
                             mMotion.getScreenY() + homeY  );

        // Add in the 5 pixel invalidate bound
        mImageRect.inset( -5 );
        return( mImageRect );
    }

    /**
     * While the lock is set, think() neither steps the Motion nor updates the facing, but frames
     * still advance and queued canvases still switch.
     */
    public void clearThinkLockout()
    {
        mMotionThinkLock = false;
    }

    public void setThinkLockout()
    {
        mMotionThinkLock = true;
    }

    public void think(boolean fullupdate)
    {
        if (mMotion != null && !mMotionThinkLock)
	    {
            mMotion.think();

            // Grab the new heading
	        utilSetFacing( mMotion.getFacing() );
        }

        if (fullupdate)
        {
            // This invalidate sees the rect before the frame step and canvas switch below, and the
            // one at the end sees it after, so a change of image or size is redrawn over both
            // areas.
            mWindow.invalidate( getImageRect());
        }

        boolean ok  = update(); // Sprite update returns TRUE when a frame is completed.

        if( !mCanvases.isEmpty() )
	    {
            Integer x = (Integer)( mCanvases.peek() );

            // A queued move waits until update() wraps the animation. A head equal to the current
            // canvas is popped at once, as there is nothing to move to.
            if( mCurrentCanvas==x.intValue() )
                mCanvases.pop();
            else if( ok )
            {
		        // pSetCanvas is used rather than setCanvas so the rest of the queue is kept.
		        pSetCanvas( x );
        		mCanvases.pop();
            }
    	}

        if (fullupdate)
        {
            mWindow.invalidate( getImageRect() );
    	}
    }

    /**
     * The value is the number of think() calls per frame step: 3 shows each frame for three calls,
     * and 0 or less freezes the animation.
     */
    public void setUpdateRate( int frames_per_tick )
    {
        mRate = frames_per_tick;
    }

    private boolean update()
    {
	    int size_x = 0;

	    boolean ret_val = false;

	    if( mSpriteAnimations!=null )
	        size_x = mSpriteAnimations.getFrameCount();

    	if( mRate>0 )
	    {
		    mIntermFrame++;
		    if( mIntermFrame>=mRate )
	    	{
    		    mFrame++;
	    	    // With no image size_x stays 0, so every frame step wraps and reports completion,
	    	    // and queued canvas moves still proceed.
	    	    if( mFrame>=size_x )
	    	    {
    		        mFrame = 0;
                    // True only on the call that wraps the last frame back to 0.
                    ret_val = true;
	    	    }
	    	 mIntermFrame = 0;
	    	}
    	}
    	return( ret_val );
    }

}
