package com.ixrador.bob2;

/**
 * Gravity for Bob. It adopts vertical velocity handed over by the embedded motion and sets the
 * facing angle.
 */
class MotionBobGravity extends MotionGravity
{
  // ==========
  // Constants
  // ==========
  protected final static int kGravityAcceleration = 11 << CoordinateSystem.kFixedPointShift;

  // =============
  // Constructors
  // =============

  public MotionBobGravity(int inThinkRate)
  {
    // The acceleration is 2 * kGravityAcceleration / inThinkRate.
    super(inThinkRate, kGravityAcceleration);

  } // END public MotionBobGravity(int)

  // ================
  // Local Routines
  // ================
  @Override
  protected void localThink()
  {
    super.localThink();

    // if we have an embedded motion
    if(myEmbeddedMotion_ != null)
    {
      // A nonzero embedded vertical velocity replaces this one and is then zeroed, so it takes
      // effect only once.
      if(myEmbeddedMotion_.exposeMotion().getVelocity().j_ != 0)
      {
        myMotion_.getVelocity().j_ = myEmbeddedMotion_.exposeMotion().getVelocity().j_;
        myEmbeddedMotion_.exposeMotion().getVelocity().j_ = 0;
      }

      // Facing is 90 for zero or rightward embedded motion and 270 for leftward.
      if(myEmbeddedMotion_.exposeMotion().getVelocity().i_ >= 0)
      {
        myLastFacingAngle_ = 90;
      }
      else
      {
        myLastFacingAngle_ = 270;
      }
    }

    // cut our velocity down if we are not allowed to move
    if(BobGameState.isBobDeathLockout())
    {
      // no horizontal motion, fall straight down
      myMotion_.getVelocity().j_ = (5 << CoordinateSystem.kFixedPointShift);
      myMotion_.getVelocity().i_ = 0;
    }

  } // END protected void localThink()


} // END class MotionBobGravity
