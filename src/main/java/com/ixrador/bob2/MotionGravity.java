package com.ixrador.bob2;

class MotionGravity extends Motion
{
  // ===============
  // Members
  // ===============
  protected int myAcceleration_ = 0;
  /**
   * Cap of (5 << 16) * 6 = 1966080, used in both directions.
   */
  protected int myVelocityCap_ = (5 << CoordinateSystem.kFixedPointShift) * 6;

  // =============
  // Constructors
  // =============

  public MotionGravity(int inThinkRate, int inVector)
  {
    super(inThinkRate);

    // Integer division: a vector of 10 at rate 4 gives 5. A rate of 0 throws ArithmeticException.
    myAcceleration_ = 2 * inVector / inThinkRate;

  } // END public MotionGravity(int, int)

  // ================
  // Local Routines
  // ================
  @Override
  protected void localThink()
  {
    // Acceleration is added before the clamp, so the result never exceeds the cap.
    myMotion_.velocity_.j_ += myAcceleration_;

    // constrain the vertical velocity to the cap
    if(myMotion_.velocity_.j_ > myVelocityCap_)
    {
      myMotion_.velocity_.j_ = myVelocityCap_;
    }
    else if(myMotion_.velocity_.j_ < -myVelocityCap_)
    {
      myMotion_.velocity_.j_ = -myVelocityCap_;
    }

  } // END protected void localThink()


} // END class MotionGravity
