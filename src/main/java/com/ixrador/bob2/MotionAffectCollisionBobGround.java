/*
 * Supplies Bob's handling of the tile hits found by the base playfield collider's sweep.
 * affectMotion shifts the horizontal velocity right by 2, or zeroes both components during the
 * death lockout, then runs the base sweep. The sweep calls utilManageCollision, which sends one
 * axis's hit to utilDoPlayfieldHitTestVer or utilDoPlayfieldHitTestHor; each of these first runs
 * the shared death and next-level check. Tile flags then drive bounces, updraft, darkness and
 * x-freeze, the last two through myBLE_, which must be assigned before any vertical hit. Audio
 * zones are triggered each time the base collider probes a tile.
 */
package com.ixrador.bob2;

class MotionAffectCollisionBobGround extends MotionAffectCollisionPlayfield
{
  // ===============
  // Public Members
  // ===============
  BobLevelEngine myBLE_;

  /**
   * Holds the tile coordinates of the last hit, overwritten on each hit test.
   */
  protected Vector2D myLastCollisionTile_ = new Vector2D();

  // =============
  // Constructors
  // =============

  public MotionAffectCollisionBobGround(Playfield inPlayfieldRef)
  {
    // Bob's collision radius is 11 pixels in fixed point.
    super(inPlayfieldRef, 11 << CoordinateSystem.kFixedPointShift);
  }

  // ================
  // Local Routines
  // ================
  @Override
  protected boolean utilManageCollision(MotionDescriptor inoutMotion)
  {
    boolean tRetVal = false;

    // if we have a vertical collision
    if(myCollisionRangeVertical_ != -1)
    {
      // A range of -1 means no hit on that axis, and only the axis with the larger squared range
      // is handled, with ties going to vertical; for example, V=30 and H=50 runs only the
      // horizontal test, and the start-tile case with both at 0 runs only the vertical one.
      if(myCollisionRangeVertical_ >= myCollisionRangeHorizontal_)
      {
        // test the collision
        if(utilDoPlayfieldHitTestVer(utilGetTileState(myVerticalCollision_), inoutMotion))
        {
          tRetVal = true;
        }
      }
    }

    // if we have a horizontal collision
    if(myCollisionRangeHorizontal_ != -1)
    {
      // if this collision range is greater than the vertical one
      if(myCollisionRangeHorizontal_ > myCollisionRangeVertical_)
      {
        // test the collision
        if(utilDoPlayfieldHitTestHor(utilGetTileState(myHorizontalCollision_), inoutMotion))
        {
          tRetVal = true;
        }
      }
    }

    // True ends the base sweep loop; false makes it search again for further tiles.
    return(tRetVal);

  } // END protected boolean utilManageCollision(MotionDescriptor)

  protected boolean utilDoPlayfieldHitTest(int inTileState, MotionDescriptor inoutMotion)
  {
    boolean tRetVal = false;

    // a new tile?
    int tOldTileX = myLastCollisionTile_.i_;
    int tOldTileY = myLastCollisionTile_.j_;
    // Converted in place from the fixed-point position to tile coordinates.
    myLastCollisionTile_.assign(inoutMotion.getPosition());
    BobLevelEngine.getPlayfield().mapToTileCoordinates(myLastCollisionTile_);
    boolean tNewTileX = (tOldTileX != myLastCollisionTile_.i_);
    boolean tNewTileY = (tOldTileY != myLastCollisionTile_.j_);

    // death
    if(BobConstants.testForBitAndArg(inTileState, BobConstants.kBitBits_ControlStructure, BobConstants.kBitArgs_CS_Death))
    {
      // An invincible Bob passes through death tiles; otherwise the kill also ends the sweep.
      if(!BobGameState.isBobInvincible())
      {
        BobLevelEngine.killBob();
        tRetVal = true;
      }
    }

    // ending
    if(BobConstants.testForBitAndArg(inTileState, BobConstants.kBitBits_ControlStructure, BobConstants.kBitArgs_CS_NextLevel))
    {
      BobGameState.setLevel(9);
      BobSound.playHappyBob();
      tRetVal = true;
    }

    return(tRetVal);

  } // END protected boolean utilDoPlayfieldHitTest(int, MotionDescriptor)

  protected boolean utilDoPlayfieldHitTestVer(int inTileState, MotionDescriptor inoutMotion)
  {
    boolean tRetVal = utilDoPlayfieldHitTest(inTileState, inoutMotion);

    // bouncy
    if(BobConstants.testForBitAndArg(inTileState, BobConstants.kBitBits_ControlStructure, BobConstants.kBitArgs_CS_BounceDownCollision))
    {
      // Only an upward-moving Bob bounces off this tile; for example, -20 pixels becomes +6, and
      // -10 becomes +3, which is raised to the 4-pixel floor.
      if(inoutMotion.getVelocity().j_ < 0)
      {
        BobSound.playBounce(inoutMotion.getVelocity().j_);

        inoutMotion.getVelocity().j_ *= -3;
        inoutMotion.getVelocity().j_ /= 10;

        if(inoutMotion.getVelocity().j_ < (4 << CoordinateSystem.kFixedPointShift))
        {
          inoutMotion.getVelocity().j_ = (4 << CoordinateSystem.kFixedPointShift);
        }

        // up band-aid the collision point
        myVerticalCollision_.j_ += myRadius_;

        // With a horizontal hit also pending, only Y is taken so the X resolution is left alone.
        if(myCollisionRangeHorizontal_ == -1)
        {
          inoutMotion.getPosition().assign(myVerticalCollision_);
        }
        else
        {
          inoutMotion.getPosition().j_ = myVerticalCollision_.j_;
        }

        tRetVal = true;
      }
    }

    // mega ultra bouncy
    if(BobConstants.testForBitAndArg(inTileState, BobConstants.kBitBits_ControlStructure, BobConstants.kBitArgs_CS_NormalCollision))
    {
      BobGameState.setAirJump();
      BobGameState.resetHeartAirCount();

      BobSound.playBounce(inoutMotion.getVelocity().j_);
      BobLevelEngine.setBobBouncy();

      if(BobGameState.isBobInvincible())
      {
        BobSound.playAlrightyAGoGo();
      }

      // The sound, bouncy state and air jump above happen on any contact; the reversal needs
      // downward or zero speed; for example, 20 pixels becomes -12, and 10 becomes -6, which is
      // pushed to -9.
      if(inoutMotion.getVelocity().j_ >= 0)
      {
        inoutMotion.getVelocity().j_ *= -6;
        inoutMotion.getVelocity().j_ /= 10;

        if(inoutMotion.getVelocity().j_ > (-9 << CoordinateSystem.kFixedPointShift))
        {
          inoutMotion.getVelocity().j_ = (-9 << CoordinateSystem.kFixedPointShift);
        }

        // up band-aid the collision point
        myVerticalCollision_.j_ -= myRadius_;

        if(myCollisionRangeHorizontal_ == -1)
        {
          inoutMotion.getPosition().assign(myVerticalCollision_);
        }
        else
        {
          inoutMotion.getPosition().j_ = myVerticalCollision_.j_;
        }

        tRetVal = true;
      }
    }

    // flap
    if((inTileState & BobConstants.kBitBits_Updraft) != 0)
    {
      BobLevelEngine.setBobUpdraft();

      // Accelerates upward only until the upward speed reaches kUpdraftYSpeed.
      if(inoutMotion.getVelocity().j_ > -Resources.kUpdraftYSpeed)
      {
        inoutMotion.setVelocity(inoutMotion.getVelocity().i_, inoutMotion.getVelocity().j_ - Resources.kUpdraftYAccel);
      }
    }

    // darkness
    if((inTileState & BobConstants.kBitBits_Darkness) != 0)
    {
      // Set on every vertical hit, so landing on a tile without the flag switches darkness off
      // again; x-freeze follows the same rule.
      myBLE_.myBobDarkness_.setDarknessEnabled(true, false);
    } else {
      myBLE_.myBobDarkness_.setDarknessEnabled(false, false);
    }

    // xfreeze
    if((inTileState & BobConstants.kBitBits_XFreeze) != 0)
    {
      myBLE_.setXFreezeEnabled(true);
    } else {
      myBLE_.setXFreezeEnabled(false);
    }

    return(tRetVal);

  } // END protected boolean utilDoPlayfieldHitTestVer(int, MotionDescriptor)

  protected boolean utilDoPlayfieldHitTestHor(int inTileState, MotionDescriptor inoutMotion)
  {
    boolean tRetVal = utilDoPlayfieldHitTest(inTileState, inoutMotion);

    // ultra bouncy
    if(BobConstants.testForBitAndArg(inTileState, BobConstants.kBitBits_ControlStructure, BobConstants.kBitArgs_CS_NormalCollision))
    {
      BobGameState.setAirJump();
      BobGameState.resetHeartAirCount();

      BobSound.playBounce(inoutMotion.getVelocity().j_);
      BobLevelEngine.setBobBouncy();

      // The threshold is 1/64 pixel; rightward motion reverses at 6/10 with at least 4 pixels
      // leftward, for example 5 pixels becomes -3, then -4.
      if(inoutMotion.getVelocity().i_ > (1 << (CoordinateSystem.kFixedPointShift - 6)))
      {
        inoutMotion.getVelocity().i_ *= -6;
        inoutMotion.getVelocity().i_ /= 10;

        if(inoutMotion.getVelocity().i_ > (-4 << CoordinateSystem.kFixedPointShift))
        {
          inoutMotion.getVelocity().i_ = (-4 << CoordinateSystem.kFixedPointShift);
        }

        // band-aid the collision point
        myHorizontalCollision_.i_ -= myRadius_;
      }
      else if(inoutMotion.getVelocity().i_ < -(1 << (CoordinateSystem.kFixedPointShift - 6)))
      {
        inoutMotion.getVelocity().i_ *= -6;
        inoutMotion.getVelocity().i_ /= 10;

        // Leftward motion gets at least 4 pixels rightward; speeds within 1/64 pixel of zero keep
        // their velocity, but the position is still set below.
        if(inoutMotion.getVelocity().i_ < (4 << CoordinateSystem.kFixedPointShift))
        {
          inoutMotion.getVelocity().i_ = (4 << CoordinateSystem.kFixedPointShift);
        }

        // band-aid the collision point
        myHorizontalCollision_.i_ += myRadius_;
      }

      // As in the vertical case, only X is taken when a vertical hit is also pending.
      if(myCollisionRangeVertical_ == -1)
      {
        inoutMotion.getPosition().assign(myHorizontalCollision_);
      }
      else
      {
        inoutMotion.getPosition().i_ = myHorizontalCollision_.i_;
      }

      tRetVal = true;
    }

    return(tRetVal);

  } // END protected boolean utilDoPlayfieldHitTestHor(int, MotionDescriptor)

  @Override
  boolean utilSpecialTileCollisionTest(int inTileX, int inTileY)
  {
    int tLocalTile = myPlayfield_.getTileState(inTileX, inTileY);
    int tAudioZone = -1;

    // if there is an audio zone
    if((tLocalTile & BobConstants.kBitBits_AudioZone) != 0)
    {
      // The zone number comes from the masked and shifted argument bits; -1 stays when the tile
      // has no audio-zone flag.
      tAudioZone = (tLocalTile & BobConstants.kBitMask_ArgAudioZ) >>> BobConstants.kBitShift_ArgAudioZ;
    }

    // play the audio zone, -1 if there is none
    BobSound.playAudioZoneNumber(tAudioZone);

    // Always false, so an audio-zone tile never counts as solid by itself.
    return(false);

  } // END boolean utilSpecialTileCollisionTest(int, int)

  @Override
  public void affectMotion(MotionDescriptor inoutMotion)
  {
    // An arithmetic shift, so negative speeds round down; for example, -5 becomes -2.
    inoutMotion.getVelocity().i_ >>= 2;

    if(BobGameState.isBobDeathLockout())
    {
      // With zero velocity the base sweep covers no distance, so Bob cannot collide while locked
      // out.
      inoutMotion.getVelocity().i_ = 0;
      inoutMotion.getVelocity().j_ = 0;
    }

    super.affectMotion(inoutMotion);

  } // END public void affectMotion(MotionDescriptor)


} // END class MotionAffectCollisionBobGround
