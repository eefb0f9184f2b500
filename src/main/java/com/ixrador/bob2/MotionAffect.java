package com.ixrador.bob2;

abstract class MotionAffect
{
	//
	// Item : Instance variables
	//
	protected MotionAffect		myEmbeddedAffect_ = null;



	//
	// Item : Constructor
	//
	public MotionAffect()
	{
		return;
	}

	
	//
	//	Item : Interface overloads
	//
	public abstract void affectMotion( MotionDescriptor motion );
	public void setEmbeddedAffect( MotionAffect affect )
	{
		myEmbeddedAffect_ = affect;
		
		return;
	}
	

	//
	//	Item : Utility and common methods
	//
	protected void utilApplyEmbeddedAffect( MotionDescriptor motion )
	{
		// Subclasses call this to chain to the next affect; it does nothing when none is set.
		if ( myEmbeddedAffect_ != null )
			myEmbeddedAffect_.affectMotion( motion );
		
		return;
	}
}
