package com.ixrador.bob2;

/**
 * Bob's input-driven motion: friction, queued move and jump events, and a horizontal speed cap.
 */
class MotionBobUI extends Motion
{
  // =============
  // Constructors
  // =============

  public MotionBobUI(int inRate)
  {
    super(inRate);

  } // END public MotionBobUI(int)

  // ================
  // Public Routines
  // ================
  public void zeroVelocity()
  {
    myMotion_.velocity_.i_ = 0;
    myMotion_.velocity_.j_ = 0;

  } // END public void zeroVelocity()

  // ================
  // Local Routines
  // ================
  @Override
  protected void localThink()
  {
    // get latest event
    int tCurEvent = BobGameState.getUIEvent();

    // slide air/land friction
    if(myMotion_.getVelocity().i_ != 0)
    {
      // Friction of 9/10 per think, applied before input. Integer division truncates toward zero:
      // 10 px becomes 9 px.
      myMotion_.getVelocity().i_ = (myMotion_.getVelocity().i_ * 9) / 10;

      // Speeds inside the small dead zone snap to 0 instead of decaying without end.
      if(myMotion_.getVelocity().i_ < (1 << (CoordinateSystem.kFixedPointShift - 6)) &&  myMotion_.getVelocity().i_ > -(1 << (CoordinateSystem.kFixedPointShift - 6)))
      {
        myMotion_.getVelocity().i_ = 0;
      }
    }

    // loop through all commands
    while(tCurEvent != -1)
    {
      // moves are ignored during the death lockout
      if(!BobGameState.isBobDeathLockout())
      {
        // based upon event
        switch(tCurEvent)
        {
          case BobGameState.kUI_Bob_right:
          {
            // Several presses in one think stack, and the cap applies only after the loop.
            myMotion_.getVelocity().i_ += (4 << CoordinateSystem.kFixedPointShift);
            break;
          }

          case BobGameState.kUI_Bob_left:
          {
            myMotion_.getVelocity().i_ -= (4 << CoordinateSystem.kFixedPointShift);
            break;
          }

          case BobGameState.kUI_Bob_jump:
          case BobGameState.kUI_Bob_wheel:
          {
            // A jump needs an available air jump and uses it up.
            if(BobGameState.testCanAirJump())
            {
              myMotion_.getVelocity().j_ = -(12 << CoordinateSystem.kFixedPointShift);
              BobGameState.setNoAirJump();

              BobSound.playJumpKeyPressed();
              BobLevelEngine.bobFarts();
            }
            else
            {
              BobSound.playJumpKeyPressedButCantJump();
            }

            break;
          }
        }
      }

      // get latest event
      tCurEvent = BobGameState.getUIEvent();

    } // END while(have command)

    // simulate max x velocity by resetting if above some level
    if(myMotion_.getVelocity().i_ > (10 << CoordinateSystem.kFixedPointShift))
    {
      myMotion_.getVelocity().i_ = (10 << CoordinateSystem.kFixedPointShift);
    }

    if(myMotion_.getVelocity().i_ < -(10 << CoordinateSystem.kFixedPointShift))
    {
      myMotion_.getVelocity().i_ = -(10 << CoordinateSystem.kFixedPointShift);
    }

  } // END protected void localThink()


} // END class MotionBobUI
