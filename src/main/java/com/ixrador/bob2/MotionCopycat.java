package com.ixrador.bob2;

/**
 * Copies another Motion's descriptor wholesale on every think.
 */
class MotionCopycat extends Motion
{
  // ===============
  // Members
  // ===============
  protected Motion myCopy_ = null;

  // =============
  // Constructors
  // =============

  public MotionCopycat(int inThinkRate, Motion inMotion)
  {
    super(inThinkRate);

    myCopy_ = inMotion;

  } // END public MotionCopycat(int, Motion)

  public MotionCopycat(int inThinkRate, CoordinateSystem inRefSys, Motion inMotion)
  {
    super(inThinkRate, inRefSys);

    myCopy_ = inMotion;

  } // END public MotionCopycat(int, CoordinateSystem, Motion)

  // ================
  // Local Routines
  // ================
  @Override
  protected void localThink()
  {
    // take a copy of someone elses motion
    if(myCopy_ != null)
    {
      // MotionDescriptor.assign also copies the coordinate system reference, replacing the one
      // given to the constructor. A null myCopy_ leaves the motion unchanged.
      myMotion_.assign(myCopy_.exposeMotion());
    }

  } // END protected void localThink()


} // END class MotionCopycat
