/*
 * Scrolls the display list's coordinate system each frame so Bob stays inside a push window on
 * screen. Vertical scrolling follows Bob past top and bottom edges that move inward by his
 * vertical speed. Horizontal scrolling advances by a fixed boost, unless frozen, and pushes
 * further when Bob passes the right edge. Bob's screen X is then clamped to the new view.
 */
package com.ixrador.bob2;

class MotionAffectBobAutoScroll extends MotionAffect
{
  // ==========
  // Variables
  // ==========
  public boolean mXFreezeEnabled;

  protected Playfield myPlayfield_ = null;

  // =============
  // Constructors
  // =============

  public MotionAffectBobAutoScroll(Playfield inPlayfield)
  {
    myPlayfield_ = inPlayfield;

  } // END public MotionAffectBobAutoScroll(Playfield)

  @Override
  public void affectMotion(MotionDescriptor inoutMotion)
  {
    // nothing to do during the death lockout
    if(BobGameState.isBobDeathLockout())
    {
      return;
    }

    // Applied before any reads below, so the screen position and velocity used here are the ones
    // after the embedded affect.
    utilApplyEmbeddedAffect(inoutMotion);

    if(inoutMotion.getVelocity().j_ > 0)
    {
      BobSound.playAfraidBob(inoutMotion.getVelocity().j_);
    }

    if(BobGameState.isAutoScrollDisabled())
    {
      return;
    }

    int tBobY = inoutMotion.getScreenY();
    // Both edges move inward by the whole-pixel vertical speed; for example, with a top constant
    // of 40 and a speed of 3 pixels, the top edge is 43, and a Bob at screen Y 30 scrolls the view
    // by -13 pixels.
    int tBottomEdge = Bob2.getResourceConstant(Resources.kPixelPushWindow_Bottom) - (inoutMotion.getVelocity().j_ >> CoordinateSystem.kFixedPointShift);
    int tTopEdge = Resources.kPixelPushWindow_Top + (inoutMotion.getVelocity().j_ >> CoordinateSystem.kFixedPointShift);

    int tXScroll = Resources.kPixelScrollBoostRight << CoordinateSystem.kFixedPointShift;

    // Freezing removes only the constant drift; crossing the right edge still pushes the view
    // below.
    if(mXFreezeEnabled)
    {
      tXScroll = 0;
    }

    if(tBobY < tTopEdge)
    {
      // The overshoot is negative here, so the origin moves up by exactly the distance Bob is past
      // the top edge.
      HotBobActionView.getDisplayList().getCoordinateSystem().translate(0, (tBobY - tTopEdge) << CoordinateSystem.kFixedPointShift);
    }
    else if(tBobY > tBottomEdge)
    {
      HotBobActionView.getDisplayList().getCoordinateSystem().translate(0, (tBobY - tBottomEdge) << CoordinateSystem.kFixedPointShift);
    }

    // free scrolling in the X
    HotBobActionView.getDisplayList().getCoordinateSystem().translate(tXScroll, 0);

    int tBobX = inoutMotion.getScreenX();
    int tRightEdge = Bob2.getResourceConstant(Resources.kPixelPushWindow_Right);

    // Uses the screen X read after the boost scroll, so the push adds to the drift rather than
    // replacing it.
    if(tBobX >= tRightEdge)
    {
      HotBobActionView.getDisplayList().getCoordinateSystem().translate((tBobX - tRightEdge) << CoordinateSystem.kFixedPointShift, 0);
    }

    // Passes the playfield extent, less 5 whole pixels in X, as the limits for the scrolled
    // origin.
    HotBobActionView.getDisplayList().getCoordinateSystem().constrainPositive(BobLevelEngine.exposePlayfieldExtent().i_ - (5 << CoordinateSystem.kFixedPointShift), BobLevelEngine.exposePlayfieldExtent().j_);

    // Snapping runs after every translate, since moving the origin changes Bob's screen X; it
    // keeps him between the left push edge and 8 pixels short of the screen width.
    inoutMotion.snapToScreenMaximumX(Bob2.sScreenWidth - 8);
    inoutMotion.snapToScreenMinimumX(Resources.kPixelPushWindow_Left);

  } // END public void affectMotion(MotionDescriptor)

} // END class MotionAffectBobAutoScroll
