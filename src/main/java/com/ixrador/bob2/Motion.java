/*
 * Base for moving objects, keeping position and velocity in a MotionDescriptor tied to a
 * coordinate system. think steps a nested motion and adds its position as an offset, adds
 * velocity, runs the subclass's localThink, and finally lets an optional MotionAffect adjust the
 * descriptor. Screen positions come from the descriptor, so they depend on the attached coordinate
 * system and its origin.
 */
package com.ixrador.bob2;

public abstract class Motion
{
	//
	// Item : Instance variables
	//
	protected CoordinateSystem 	myCoordinateSystem_ = new CoordinateSystem();
	protected MotionDescriptor		myMotion_ = null;
	protected int				myFrameRate_ = 0;
	protected int				myLastFacingAngle_ = 0;

	protected Motion			myEmbeddedMotion_ = null;
	protected MotionAffect		myAffect_ = null;



	//
	// Item : Constructor
	//
	public Motion( int frameRate )
	{
		// seed
		myFrameRate_ = frameRate;
		
		// motion thing
		myMotion_ = new MotionDescriptor( myCoordinateSystem_ );
		
		return;
	}
	/**
	 * The descriptor is first built on the default system and then moved to the given one.
	 */
	public Motion( int frameRate, CoordinateSystem system )
	{
		// seed
		myFrameRate_ = frameRate;
		
		// motion thing
		myMotion_ = new MotionDescriptor( myCoordinateSystem_ );
		
		// based on system
		attachCoordinateSystem( system );

		return;
	}


	//
	//	Item : Abstract and generic overloads
	//
	protected abstract void localThink();

	/**
	 * The order is fixed: integrate, then subclass logic, then the affect, which sees the final
	 * values for this tick.
	 */
	public final void think()
	{
		// common behavior
		utilCommonThink();

		// subtypes
		localThink();

		// final affect
		utilAffect();
		
		return;
	}
	public final void attachCoordinateSystem( CoordinateSystem coordSys )
	{
		// Both this object and its descriptor switch to the given object, so origin changes made
		// later through setOrigin reach any other holder of it.
		myCoordinateSystem_ = coordSys;
		myMotion_.attachCoordinateSystem( myCoordinateSystem_ );
		
		return;
	}
	public final void setFrameRate( int frameRate )
	{
		myFrameRate_ = frameRate;
		
		return;
	}
	public final void setEmbeddedMotion( Motion motion )
	{
		myEmbeddedMotion_ = motion;
		
		return;
	}
	public final void setAffect( MotionAffect affect )
	{
		myAffect_ = affect;
		
		return;
	}
	
	public MotionAffect exposeAffect()
	{
	    return myAffect_;
	}


	//
	// Item : Direct globals
	//
	public final void setAtRest()
	{
		myMotion_.velocity_.i_ = 0;
		myMotion_.velocity_.j_ = 0;

		// Velocity is zeroed down the whole embedded chain.
		if ( myEmbeddedMotion_ != null )
			myEmbeddedMotion_.setAtRest();
		
		return;
	}
	final public int getFacing()		{ return myLastFacingAngle_; }
	final public void setFacing( int angle )
	{
		myLastFacingAngle_ = angle;
		
		return;
	}


	//
	//	Item : Global access
	//

	// screen positions 
	public final int getScreenX()		{ return myMotion_.getScreenX(); }
	public final int getScreenY()		{ return myMotion_.getScreenY(); }

	// world positions
	public final void setPosition( Vector2D position )
	{
		myMotion_.position_.assign( position );
		
		return;
	}
	public final void setPosition( int i, int j )
	{
		myMotion_.position_.i_ = i;
		myMotion_.position_.j_ = j;
		
		return;
	}
	public final void extractPosition( Vector2D position )
	{
		position.assign( myMotion_.position_ );
		
		return;
	}
	public final int getPositionX()					{ return myMotion_.position_.i_; }
	public final int getPositionY()					{ return myMotion_.position_.j_; }

	// velocity
	public final int getVelocityX()				{ return myMotion_.velocity_.i_; }
	public final int getVelocityY()				{ return myMotion_.velocity_.j_; }

	public final void translate( int i, int j )
	{
		myMotion_.position_.i_ += i;
		myMotion_.position_.j_ += j;
		
		return;
	}
	
	// set screen global position
	final public void setOrigin( int i, int j )
	{
		myCoordinateSystem_.setOrigin( i, j );
		
		return;
	}

	// arbitrary access to the motion thing
	public MotionDescriptor exposeMotion()
	{
		return myMotion_;
	}


	//
	//	Item : Utility think methods
	//
	protected void utilCommonThink()
	{
		// embedded thing
		if ( myEmbeddedMotion_ != null )
		{
			// The embedded motion's position is used as a delta for each tick. For example, if it
			// reaches (3, -2), this motion shifts by (3, -2) and the embedded one is reset to (0,
			// 0).
			myEmbeddedMotion_.think();
			myMotion_.position_.i_ += myEmbeddedMotion_.getPositionX();
			myMotion_.position_.j_ += myEmbeddedMotion_.getPositionY();
			myEmbeddedMotion_.setPosition( 0, 0 );
		}
		
		// simple velocity
		myMotion_.position_.i_ += myMotion_.velocity_.i_;
		myMotion_.position_.j_ += myMotion_.velocity_.j_;
		
		return;
	}
	protected void utilAffect()
	{
		if ( myAffect_ != null )
			myAffect_.affectMotion( myMotion_ );
		
		return;
	}
}
