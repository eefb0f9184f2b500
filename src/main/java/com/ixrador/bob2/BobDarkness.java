/*
 * Draws a darkening overlay centred on Bob's screen position, using one of three circle bitmaps
 * chosen by the current depth and filling the rest of the screen black. setDarknessEnabled sets
 * the target, think moves the depth one step per tick toward 0 or full, and draw uses that depth.
 * refill must load the bitmaps before draw runs with a depth above 0, and purge drops them again.
 */
package com.ixrador.bob2;

import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Rect;

//---------------------------------------------------------------------------------------
//
//	This class draws the darkness overlay around Bob's screen position
//

class BobDarkness extends DisplayObject {

  boolean mDarknessEnabled = false;
  /**
   * Ranges from 0, which draws nothing, to kDarknessSteps, which is full darkness.
   */
  int mDarknessDepth;
  Bitmap[] mBitmapDarknessCircles;
  /**
   * Screen position the overlay centres on; it must be current before draw.
   */
  int mBobScreenX, mBobScreenY;
  Rect mBounds;

  static final int kDarknessSteps = 3;
  /**
   * Indexed by depth minus 1, so depth 1 uses ID_DarknessCircle3 and full depth uses
   * ID_DarknessCircle1.
   */
  static final int[] darknessResources = new int[] {
    Resources.ID_DarknessCircle3, Resources.ID_DarknessCircle2, Resources.ID_DarknessCircle1
  };

  //-----------------------------------------------------

  public BobDarkness() {
  }

  //-----------------------------------------------------

  public void refill()
  {
    mBitmapDarknessCircles = new Bitmap[kDarknessSteps];
    for (int j = 0; j < kDarknessSteps; j++) {
      mBitmapDarknessCircles[j] = new Bitmap(Bob2.getInstance().getBitmap(darknessResources[j]));
    }
  }

  public void purge()
  {
    if (mBitmapDarknessCircles != null) {
      for (int j = 0; j < kDarknessSteps; j++) {
        mBitmapDarknessCircles[j] = null;
      }
      mBitmapDarknessCircles = null;
    }
  }

  //-----------------------------------------------------

  public void setDarknessEnabled(boolean darknessState, boolean setDepthImmediately)
  {
    // Returning early here also ignores setDepthImmediately when the state is unchanged.
    if (mDarknessEnabled == darknessState) return;	// nothing changes

    mDarknessEnabled = darknessState;
    // Without the immediate flag, think fades the depth one step per tick, taking three ticks to
    // go fully dark or fully light.
    if (setDepthImmediately) {
      if (mDarknessEnabled) {
        mDarknessDepth = kDarknessSteps;	// 0 ..N
      } else {
        mDarknessDepth = 0;
      }
    }
  }

  //-----------------------------------------------------------------

  public void setMotion(Motion m) { return; }
  public final Rect getBoundRect() { return mBounds; }
  public final Rect getImageRect() { return mBounds; }
  public void invalidate() { return; }
  public void think(boolean e) { return; }

  //-----------------------------------------------------

  public void think()
  {
    // when Darkness is enabled, make it deeper until full
    if (mDarknessEnabled) {
      if (mDarknessDepth < kDarknessSteps) {
        mDarknessDepth++;
      }
    }
    // when Darkness is not enabled, make it more shallow
    else {
      if (mDarknessDepth > 0) {
        mDarknessDepth--;
      }
    }
    super.think();
  }

  //-----------------------------------------------------

  public boolean isViewable(Rect r)
  {
    return true;
  }

  //-----------------------------------------------------
  // draws the circle around Bob and fills the rest of the screen black

  public void draw(Pen g)
  {
    if (mDarknessDepth > 0) {
      Bitmap sprite = mBitmapDarknessCircles[mDarknessDepth - 1];
      int centerX = mBobScreenX;
      int centerY = mBobScreenY;
      int imageW = sprite.getWidth();
      int imageH = sprite.getHeight();
      // For example, a 100-pixel-wide sprite centred at x 120 starts at x 70 and ends at x 170.
      int imageX = centerX - imageW / 2;
      int imageY = centerY - imageH / 2;

      g.drawBitmap(imageX, imageY, sprite);

      g.setColor(0, 0, 0);
      // The four fills cover the areas above, below, left and right of the sprite, and each is
      // skipped when the sprite already reaches that screen edge; the side bands cover only the
      // sprite's rows.
      if (imageY > 0) {
        g.fillRect(0, 0, Bob2.sScreenWidth, imageY);
      }
      if ((imageY + imageH) < Bob2.sScreenHeight) {
        g.fillRect(0, imageY + imageH, Bob2.sScreenWidth, Bob2.sScreenHeight);
      }
      if (imageX > 0) {
        g.fillRect(0, imageY, imageX, imageY + imageH);
      }
      if ((imageX + imageW) < Bob2.sScreenWidth) {
        g.fillRect(imageX + imageW, imageY, Bob2.sScreenWidth, imageY + imageH);
      }

    }
  }

  //-----------------------------------------------------

} // END class BobDarkness
