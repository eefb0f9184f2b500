package com.ixrador.bob2;

/**
 * Sweeps a circle of radius myRadius_ along the last velocity through the tile map. Vertical and
 * horizontal tile edges are walked separately, and each hit goes to utilManageCollision until it
 * returns true or no tiles remain.
 */
abstract class MotionAffectCollisionPlayfield extends MotionAffect
{
  // ==========
  // Variables
  // ==========
  protected Playfield myPlayfield_ = null;

  /**
   * Both ranges hold squared distances from the cached start points to the nearest hit. -1 means
   * no hit; 0 means a hit inside the starting tile.
   */
  protected int myRadius_ = 0;
  protected int myCollisionRangeHorizontal_ = 0;
  protected int myCollisionRangeVertical_ = 0;

  protected Vector2D myHorizontalCollision_ = new Vector2D();
  protected Vector2D myVerticalCollision_ = new Vector2D();

  protected Vector2D myStartPointHorizontal_ = new Vector2D();
  protected Vector2D myStartPointVertical_ = new Vector2D();

  protected Vector2D myStartPoint_ = new Vector2D();

  // =============
  // Constructors
  // =============

  public MotionAffectCollisionPlayfield(Playfield inPlayfieldRef, int inBallRadius)
  {
    myPlayfield_ = inPlayfieldRef;
    myRadius_ = inBallRadius;

  } // END public MotionAffectCollisionPlayfield(Playfield, int)

  // ================
  // Public Routines
  // ================
  public void setPlayfieldReference(Playfield inRef)
  {
    myPlayfield_ = inRef;

  } // END public void setPlayfieldReference(Playfield)

  @Override
  public void affectMotion(MotionDescriptor inoutMotion)
  {
    int tDX, tDY;

    // apply any embedded affects
    utilApplyEmbeddedAffect(inoutMotion);

    // Without a playfield only the embedded affects apply.
    if(myPlayfield_ == null) return;

    // determine start point
    myStartPoint_.i_ = inoutMotion.getPosition().i_ - inoutMotion.getVelocity().i_;
    myStartPoint_.j_ = inoutMotion.getPosition().j_ - inoutMotion.getVelocity().j_;

    // set collision points in the right direction
    myHorizontalCollision_.i_ = (inoutMotion.getVelocity().i_ >= 0)? myStartPoint_.i_ + myRadius_ : myStartPoint_.i_ - myRadius_;
    myHorizontalCollision_.j_ = inoutMotion.getPosition().j_ - inoutMotion.getVelocity().j_;

    myVerticalCollision_.i_ = inoutMotion.getPosition().i_ - inoutMotion.getVelocity().i_;
    myVerticalCollision_.j_ = (inoutMotion.getVelocity().j_ >= 0)? myStartPoint_.j_ + myRadius_ : myStartPoint_.j_ - myRadius_;

    // as long as no collision is said and done with
    boolean tCollisionOccured      = false;

    // iterator
    int tIterator = 0;

    // cache away a few starting points. these will be used when analyzing a
    // single tile for in-depth collision
    myStartPointVertical_.assign(myVerticalCollision_);
    myStartPointHorizontal_.assign(myHorizontalCollision_);

    // if the starting point is in a tile
    if(utilTestCollisionWithTile(myStartPoint_))
    {
      // calculate the collision on the same tile we started in
      myCollisionRangeVertical_   = 0;
      myCollisionRangeHorizontal_ = 0;

      // calculate the first collision point
      myVerticalCollision_.assign(myStartPoint_);
      myHorizontalCollision_.assign(myStartPoint_);

      // manage the collision
      tCollisionOccured = utilManageCollision(inoutMotion);

      // restore the cache positions to their original values
      // and resume processing below
      myVerticalCollision_.assign(myStartPointVertical_);
      myHorizontalCollision_.assign(myStartPointHorizontal_);
    }

    // as long as we are not in a collision state
    while(!tCollisionOccured)
    {
      // reset collision state
      myCollisionRangeVertical_ = -1;

      // begin vertical collision test
      boolean tVertCollNoMoreTiles = false;
      // Stops at the first solid tile or once the next tile edge lies beyond this step.
      while(!tVertCollNoMoreTiles && myCollisionRangeVertical_ == -1)
      {
        // if there are more tiles to slide to and the next one is hit
        if(!(tVertCollNoMoreTiles = utilSlideToNextVerticalTile(inoutMotion.getVelocity(), myStartPointVertical_)) &&
            utilTestCollisionWithTile(myVerticalCollision_))
        {
          // squared distance from the start point to the collision
          tDX = myVerticalCollision_.i_  - myStartPointVertical_.i_;
          myCollisionRangeVertical_ = tDX * tDX;

          tDY = myVerticalCollision_.j_  - myStartPointVertical_.j_;
          myCollisionRangeVertical_ += tDY * tDY;
        }
      } // END while(no more or tile solid and have yet to reach the end)

      // reset collision state
      myCollisionRangeHorizontal_ = -1;

      // begin horizontal collision test
      boolean tHorColNoMoreTiles = false;
      while(!tHorColNoMoreTiles && myCollisionRangeHorizontal_ == -1)
      {
        // if there are more tiles to slide to and the next one is hit
        if(!(tHorColNoMoreTiles = utilSlideToNextHorizontalTile(inoutMotion.getVelocity(), myStartPointHorizontal_)) &&
            utilTestCollisionWithTile(myHorizontalCollision_))
        {
          // squared distance from the start point to the collision
          tDX = myHorizontalCollision_.i_  - myStartPointHorizontal_.i_;
          myCollisionRangeHorizontal_ = tDX * tDX;

          tDY = myHorizontalCollision_.j_  - myStartPointHorizontal_.j_;
          myCollisionRangeHorizontal_ += tDY * tDY;
        }
      } // END while(no more or tile solid and have yet to reach the end)

      // if we ran out of tiles with out finding a collision
      if(myCollisionRangeVertical_ == -1 && myCollisionRangeHorizontal_ == -1)
      {

        tCollisionOccured = true;
      }
      else
      {
        // yahoo, tile collision

        // utilManageCollision is the abstract routine that handles what each type
        // of node should do with the collision
        tCollisionOccured = utilManageCollision(inoutMotion);
      }

    } // END while(!tCollisionOccured)

  } // END public void affectMotion(MotionDescriptor)

  // ================
  // Local Routines
  // ================

  /**
   *  This routine is intended to be overloaded by the subclass giving that
   * superclass the ability to do specialized behavior based on the type of
   * collision requested on it.
   *
   * @param   inoutMotion  Should contain all the information the subclass will need
   *                       to based its decision on
   * @return  The return value will be whether or not to end the collision cycle.
   *          Thus if this routine returns false, the routine will resume its search
   *          for collisions, if it returns true it will end.
   */
  protected abstract boolean utilManageCollision(MotionDescriptor inoutMotion);

  /**
   * Moves myVerticalCollision_ to the edge of the next tile row along the velocity and shifts x in
   * proportion. Returns true to end the search when that row is past this step, or when the
   * whole-pixel vertical speed is zero, which would divide by zero below.
   */
  boolean utilSlideToNextVerticalTile(Vector2D inVelocity, Vector2D inNextTilePosition)
  {
    // get the tile height in tile pixels
    int tHeight = myPlayfield_.getTileMap().getTilePixelSizeY();

    // find the tile our collider is currently in using the tile pixel count
    int tVerTile = (myVerticalCollision_.j_ / tHeight) >> CoordinateSystem.kFixedPointShift;

    // determine what a position is for the next update
    int tNextScreenPosition = inNextTilePosition.j_ + inVelocity.j_;

    // step to the next tile in the direction of motion
    if(inVelocity.j_ < 0)
    {
      tVerTile--;
    }
    else
    {
      tVerTile++;
    }

    // get the screen position for the point based on fixed point conversion
    int tTileStartY = (tVerTile * tHeight) << CoordinateSystem.kFixedPointShift;

    // get the velocity vector's integer portion
    int tYIntVelocity = inVelocity.j_ >> CoordinateSystem.kFixedPointShift;

    // we are moving upwards and have exceed the tile
    if(inVelocity.j_ < 0 && tTileStartY < tNextScreenPosition)
    {
      // end search
      return(true);
    }
    // we are moving downwards and have exceed the tile
    else if(inVelocity.j_ >= 0 && tTileStartY > tNextScreenPosition)
    {
      // end search
      return(true);
    }
    // make sure the irregular circumstance where tYIntVelocity = 0 does not occur.
    // this routine should never be called with a zero velocity vector
    else if(tYIntVelocity == 0)
    {
      // not really true, but the prospect of a += 0 overflow being that much
      // more inconvient than the circumstance that we won't find collisions between
      // the current tile and whatever it was hitting last.
      return(true);
    }

    // get the difference between this point and the last
    int tYDifference = tTileStartY - inNextTilePosition.j_;

    // convert it to whole integers
    tYDifference >>= CoordinateSystem.kFixedPointShift;

    // determine the relative x offset of the next tile
    int tRelativeX = (tYDifference  * inVelocity.i_ / tYIntVelocity);

    // assign the collision point the proper values
    myVerticalCollision_.j_ = tTileStartY;
    myVerticalCollision_.i_ = inNextTilePosition.i_ + tRelativeX;

    // continue processing
    return(false);

  } // END boolean utilSlideToNextVerticalTile(Vector2D, Vector2D)

  /**
   * Mirror of utilSlideToNextVerticalTile along x, moving myHorizontalCollision_ to the next tile
   * column.
   */
  boolean utilSlideToNextHorizontalTile(Vector2D inVelocity, Vector2D inNextTilePosition)
  {
    // get the tile width in tile pixels
    int tWidth = myPlayfield_.getTileMap().getTilePixelSizeX();

    // find the tile our collider is currently in using the tile pixel count
    int tHorTile = (myHorizontalCollision_.i_ / tWidth) >> CoordinateSystem.kFixedPointShift;

    // determine what a position is for the next update
    int tNextScreenPosition = inNextTilePosition.i_ + inVelocity.i_;

    // step to the next tile in the direction of motion
    if(inVelocity.i_ < 0)
    {
      tHorTile--;
    }
    else
    {
      tHorTile++;
    }

    // get the screen position for the point based on fixed point conversion
    int tTileStartX = (tHorTile * tWidth) << CoordinateSystem.kFixedPointShift;

    // get the velocity vector's integer portion
    int tXIntVelocity = inVelocity.i_ >> CoordinateSystem.kFixedPointShift;

    // we are moving left and have exceed the tile
    if(inVelocity.i_ < 0 && tTileStartX < tNextScreenPosition)
    {
      // end search
      return(true);
    }
    // we are moving right and have exceed the tile
    else if(inVelocity.i_ >= 0 && tTileStartX > tNextScreenPosition)
    {
      // end search
      return(true);
    }
    // make sure the irregular circumstance where tXIntVelocity = 0 does not occur.
    // this routine should never be called with a zero velocity vector
    else if(tXIntVelocity == 0)
    {
      // not really true, but the prospect of a += 0 overflow being that much
      // more inconvient than the circumstance that we won't find collisions between
      // the current tile and whatever it was hitting last.
      return(true);
    }

    // get the difference between this point and the last
    int tXDifference = tTileStartX - inNextTilePosition.i_;

    // convert it to whole integers
    tXDifference >>= CoordinateSystem.kFixedPointShift;

    // determine the relative y offset of the next tile
    int tRelativeY = (tXDifference  * inVelocity.j_ / tXIntVelocity);

    // assign the collision point the proper values
    myHorizontalCollision_.i_ = tTileStartX;
    myHorizontalCollision_.j_ = inNextTilePosition.j_ + tRelativeY;

    // continue processing
    return(false);

  } // END boolean utilSlideToNextHorizontalTile(Vector2D, Vector2D)


  boolean utilTestCollisionWithTile(Vector2D inScreenPosition)
  {
    // convert the position to whole tile numbers. this requires not only a
    // fixedpoint conversion but also width/height conversion as well
    int tRetX = (inScreenPosition.i_ >> CoordinateSystem.kFixedPointShift) / myPlayfield_.getTileMap().getTilePixelSizeX();
    int tRetY = (inScreenPosition.j_ >> CoordinateSystem.kFixedPointShift) / myPlayfield_.getTileMap().getTilePixelSizeY();

    // get collision information about the tile
    return(utilFineTestTileHit(tRetX, tRetY));

  } // END boolean utilTestCollisionWithTile(Vector2D)

  boolean utilFineTestTileHit(int inTileX, int inTileY)
  {
    // fetch the type for the tile
    int tCollisionMap = myPlayfield_.getTileState(inTileX, inTileY);

    // if the tile is actually solid
    if(tCollisionMap != -1 && tCollisionMap != 0)
    {
      utilSpecialTileCollisionTest(inTileX, inTileY);

      return(true);
    }

    // manage the special types if any exist
    return(utilSpecialTileCollisionTest(inTileX, inTileY));

  } // END boolean utilFineTestTileHit(int, int)

  boolean utilSpecialTileCollisionTest(int inTileX, int inTileY)
  {
    // do nothing in super class
    return(false);
  }


  protected int utilGetTileState(Vector2D inScreenCoordinates)
  {
    int tX = (inScreenCoordinates.i_ >> CoordinateSystem.kFixedPointShift) / myPlayfield_.getTileMap().getTilePixelSizeX();
    int tY = (inScreenCoordinates.j_ >> CoordinateSystem.kFixedPointShift) / myPlayfield_.getTileMap().getTilePixelSizeY();

    return(myPlayfield_.getTileState(tX, tY));

  } // END protected int utilGetTileState(Vector2D)

  protected int utilSign(int inNumber)
  {
    // Zero counts as positive.
    if(inNumber >= 0) return(1);
    return(-1);

  } // END protected int utilSign(int)


} // END abstract class MotionAffectCollisionPlayfield
