package com.ixrador.bob2;

/**
 * A MotionDescriptor is a description of position and/or velocity an object has in the
 * physical world. It is possible for a MotionDescriptor to exist without any type of physical
 * representation (IE: no display list) in the object hierarchy, thus saving operations such as
 * bitmask generation, etc.
 *
 * It is necessary to set the CoordinateSystem pointer if the coordinates in absolute units, yet
 * are intended to be used in a scrolled playfield.
 *
 * CoordinateSystem lookups are not that intensive an operation, provided that the deltas from the
 * reference point are not that great.
 */
class MotionDescriptor
{
  // ==========
  // Variables
  // ==========
  protected Vector2D position_ = new Vector2D();
  /**
   * Velocity uses the same fixed-point units as position. Getters return these live vectors, and
   * callers change them in place.
   */
  protected Vector2D velocity_ = new Vector2D();

  protected CoordinateSystem myCoordinateSystem_ = null;

  // =============
  // Constructors
  // =============

  public MotionDescriptor(CoordinateSystem inRefSys)
  {
    myCoordinateSystem_ = inRefSys;

  } // END public MotionDescriptor(CoordinateSystem)

  // ================
  // Public Routines
  // ================
  public final void attachCoordinateSystem(CoordinateSystem inSys)
  {
    myCoordinateSystem_ = inSys;

  } // END public void attachCoordinateSystem(CoordinateSystem)

  public final Vector2D getPosition()
  {
    return(position_);

  } // END public Vector2D getPosition()

  public final void setPosition(Vector2D inPos)
  {
    position_.assign(inPos);

  } // END public void setPosition(Vector2D)

  /**
   * Values are copied into this descriptor's own vectors, but the coordinate system is shared by
   * reference.
   */
  public final void assign(MotionDescriptor inPos)
  {
    position_.assign(inPos.position_);
    velocity_.assign(inPos.velocity_);
    myCoordinateSystem_ = inPos.myCoordinateSystem_;

  } // END public void assign(MotionDescriptor)

  public final Vector2D getVelocity()
  {
    return(velocity_);

  } // END public Vector2D getVelocity()

  public final int getVelocityX()
  {
    return(velocity_.i_);

  } // END public int getVelocityX()

  public final int getVelocityY()
  {
    return(velocity_.j_);

  } // END public int getVelocityY()

  public final void setVelocity(int inX, int inY)
  {
    velocity_.i_ = inX;
    velocity_.j_ = inY;

  } // END public void setVelocity(int, int)

  /**
   * Without a coordinate system the screen x is the absolute x. Example: origin at 100 px and
   * position at 130 px give 30.
   */
  public final int getScreenX()
  {
    if(myCoordinateSystem_ == null)
    {
      return(position_.i_ >> CoordinateSystem.kFixedPointShift);
    }
    else
    {
      // The origin is subtracted before the shift, so both fractional parts are combined before
      // truncation.
      return((position_.i_ - myCoordinateSystem_.mOriginX) >> CoordinateSystem.kFixedPointShift);
    }

  } // END public int getScreenX()

  public final int getScreenY()
  {
    if(myCoordinateSystem_ == null)
    {
      return(position_.j_ >> CoordinateSystem.kFixedPointShift);
    }
    else
    {
      return((position_.j_ - myCoordinateSystem_.mOriginY) >> CoordinateSystem.kFixedPointShift);
    }

  } // END public int getScreenY()

  /**
   * inMaxX is in screen pixels. The origin is added back, so the position stays absolute. Only a
   * position past the limit moves, and it loses its fraction.
   */
  public final void snapToScreenMaximumX(int inMaxX)
  {
    int tCSpaceCoordinate = (myCoordinateSystem_ == null)? 0 : myCoordinateSystem_.mOriginX;

    if(position_.i_ - tCSpaceCoordinate > (inMaxX << CoordinateSystem.kFixedPointShift))
    {
      position_.i_ = (inMaxX << CoordinateSystem.kFixedPointShift) + tCSpaceCoordinate;
    }

  } // END public void snapToScreenMaximumX(int)

  /**
   * Same as snapToScreenMaximumX, for the lower bound.
   */
  public final void snapToScreenMinimumX(int inMinX)
  {
    int tCSpaceCoordinate = (myCoordinateSystem_ == null)? 0 : myCoordinateSystem_.mOriginX;

    if(position_.i_ - tCSpaceCoordinate < (inMinX << CoordinateSystem.kFixedPointShift))
    {
      position_.i_ = (inMinX << CoordinateSystem.kFixedPointShift) + tCSpaceCoordinate;
    }

  } // END public void snapToScreenMinimumX(int)

  /**
   * Vertical counterpart of snapToScreenMaximumX, using the origin's y.
   */
  public final void snapToScreenMaximumY(int inMaxY)
  {
    int tCSpaceCoordinate = (myCoordinateSystem_ == null)? 0 : myCoordinateSystem_.mOriginY;

    if(position_.j_ - tCSpaceCoordinate > (inMaxY << CoordinateSystem.kFixedPointShift))
    {
      position_.j_ = (inMaxY << CoordinateSystem.kFixedPointShift) + tCSpaceCoordinate;
    }

  } // END public void snapToScreenMaximumY(int)

  public final void snapToScreenMiniumY(int inMinY)
  {
    int tCSpaceCoordinate = (myCoordinateSystem_ == null)? 0 : myCoordinateSystem_.mOriginY;

    if(position_.j_ - tCSpaceCoordinate < (inMinY << CoordinateSystem.kFixedPointShift))
    {
      position_.j_ = (inMinY << CoordinateSystem.kFixedPointShift) + tCSpaceCoordinate;
    }

  } // END public void snapToScreenMiniumY(int)


} // END class MotionDescriptor
