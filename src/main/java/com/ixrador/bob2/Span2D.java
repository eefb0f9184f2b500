/*
 * Represents an axis-aligned integer box by its center and half-extents (radii) on the i and j
 * axes, with an integer identifier carried along. It is built from a Rect or from explicit values,
 * tests overlap with another box or a point, and can merge a neighbour that matches it exactly on
 * one axis. Each constructor allocates both vectors, which are then changed in place, so getCenter
 * and getRadii hand out the live objects.
 */
package com.ixrador.bob2;

import danger.ui.Rect;

class Span2D
{
	// --------------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------------

	public 			Span2D()
	{
		center_ = new Vector2D();
		radius_ = new Vector2D();
		identifier_ = 0;
	}

	/**
	 * Copies values into freshly allocated vectors, so the copy shares no Vector2D with span.
	 */
	public 			Span2D( Span2D span )
	{
		center_ = new Vector2D();
		radius_ = new Vector2D();
		identifier_ = 0;
		this.assign( span );
	}

	public 			Span2D( Rect r )
	{
		center_ = new Vector2D();
		radius_ = new Vector2D();
		identifier_ = 0;
		setSpan( r );
	}

	public 			Span2D( int centerI, int centerJ, int radiusI, int radiusJ )
	{
		center_ = new Vector2D();
		radius_ = new Vector2D();
		identifier_ = 0;
		center_.i_ = centerI;
		center_.j_ = centerJ;
		radius_.i_ = radiusI;
		radius_.j_ = radiusJ;
	}

	/**
	 * Halving truncates: left 0 and right 5 give radius 2 and center 2, covering 0 to 4 rather
	 * than 0 to 5. The identifier is left unchanged.
	 */
	public Span2D	setSpan( Rect r )
	{
		radius_.i_ = ((r.right - r.left)/2);
		radius_.j_ = ((r.bottom - r.top)/2);
		center_.i_ = (r.left + radius_.i_);
		center_.j_ = (r.top + radius_.j_);
		
		return this;
	}

	public void assign( Span2D span )
	{
		radius_.i_ = span.radius_.i_;
		radius_.j_ = span.radius_.j_;
		center_.i_ = span.center_.i_;
		center_.j_ = span.center_.j_;
		identifier_ = span.identifier_;
	}

	public void setCenter( int center_i, int center_j )
	{
		center_.i_ = center_i;
		center_.j_ = center_j;
	}

	public Vector2D	getCenter()
	{
		return center_;
	}

	public void setRadii( int radius_i, int radius_j )
	{
		radius_.i_ = radius_i;
		radius_.j_ = radius_j;
	}

	public Vector2D	getRadii()
	{
		return radius_;
	}

	public void	offset( int off_i, int off_j )
	{
		center_.i_ += off_i;
		center_.j_ += off_j;
	}

	/**
	 * Boxes that touch at an edge count as intersecting: the test fails only when the center
	 * distance strictly exceeds the sum of the radii on an axis. For example, centers 10 and 20
	 * with radii 5 and 5 still intersect.
	 */
	public boolean testIntersection( Span2D span )
	{
		int test;

		test = center_.i_ - span.center_.i_;
		if( test < 0 )
		{
			test = -test;    // abs
		}
		if( (test - (radius_.i_ + span.radius_.i_)) > 0 )
		{
			return false;
		}

		test = center_.j_ - span.center_.j_;
		if( test < 0 )
		{
			test = -test;    // abs
		}
		if( (test - (radius_.j_ + span.radius_.j_)) > 0 )
		{
			return false;
		}

		return true;
	}

	public boolean testIntersection( Vector2D point )
	{
    	return testIntersection( point.i_, point.j_ );
	}
	
	/**
	 * Inclusive at the border: a point exactly at center plus radius is inside.
	 */
	public boolean testIntersection( int pointI, int pointJ )
	{
		int test;

		test = center_.i_ - pointI;
		if( test < 0 ) 
		{ 
			test = -test; 		// abs
		}
		if( (test - radius_.i_) > 0 )
		{
			return false;
		}

		test = center_.j_ - pointJ;
		if( test < 0 )
		{
			test = -test; 		//abs
		}
		if( test - radius_.j_ > 0 )
		{
			return false;
		}

		return true;
	}

	/**
	 * Merges other into this box only when both have the same center and radius on one axis and
	 * they intersect; the other axis is then widened to cover both. Example: centers (10,10) and
	 * (10,18) with radii (5,5) span j 5..15 and 13..23, giving radius 9 and center 14. The i axis
	 * is checked first, so boxes that match on both axes take that branch. Otherwise it returns
	 * false and changes nothing.
	 */
	public boolean absorb( Span2D other )
	{
    	int a;
    	int b;
    	int c;
    	int h_end;
    	int v_end;
	
    	if( center_.i_ == other.center_.i_ )
    	{
    		if( radius_.i_ != other.radius_.i_ )
    		{
    			return false;
    		}

    		if( !testIntersection( other ) )
    		{
    			return false;
    		}

    		a = center_.j_ - radius_.j_;
    		b = other.center_.j_ - other.radius_.j_;
    		c = a <= b ? a : b;

    		a = center_.j_ + radius_.j_;
    		b = other.center_.j_ + other.radius_.j_;
    		v_end = a >= b ? a : b;

    		radius_.j_ = (v_end - c)/2;
    		center_.j_ = c + radius_.j_;
    		return true;
    	}
    	else if( center_.j_ == other.center_.j_ )
    	{
    		if( radius_.j_ != other.radius_.j_ )
    		{
    			return false;
    		}

    		if( !testIntersection( other ) )
    		{
    			return false;
    		}

    		a = center_.i_ - radius_.i_;
    		b = other.center_.i_ - other.radius_.i_;
    		c = a <= b ? a : b;

    		a = center_.i_ + radius_.i_;
    		b = other.center_.i_ + other.radius_.i_;
    		h_end = a >= b ? a : b;
    	
    		radius_.i_ = (h_end - c)/2;
    		center_.i_ = c + radius_.i_;
    		return true;
    	}    

    	return false;
    }
	int getIdentifier()
	{
		return identifier_;
	}
	
	void setIdentifier( int identifier )
	{
		identifier_ = identifier;
	}

	// --------------------------------------------------------------------------------
	// Members
	// --------------------------------------------------------------------------------

	protected Vector2D	radius_;
	protected Vector2D 	center_;
	protected int 		identifier_;
}
