package com.ixrador.bob2;

/**
 * Motion whose think step changes nothing; position and velocity stay as others set them.
 */
class MotionStatic extends Motion
{
  // =============
  // Constructors
  // =============

  public MotionStatic(int inRate)
  {
    super(inRate);

  } // END public MotionStatic(int)

  public MotionStatic(int inRate, CoordinateSystem inRef)
  {
    super(inRate, inRef);

  } // END public MotionStatic(int, CoordinateSystem)

  // ================
  // Local Routines
  // ================
  @Override
  protected void localThink()
  {
    // do absolutely nothing
  }


} // END class MotionStatic
