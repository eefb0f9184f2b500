/*
 * Animates up to ten floating score digits drawn from one score bitmap. createDigit claims a free
 * slot at the launching entity's position with a fixed drift; think moves each live digit and
 * picks its frame; draw paints them offset by the display list's origin. A digit frees itself once
 * its counter runs past a fixed limit.
 */
package com.ixrador.bob2;

import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Rect;

//---------------------------------------------------------------------------------------

class BobDigit extends DisplayObject {

  public final static int MAXDIGITS = 10;
  Entity[] mDigits;
  int WorldX, WorldY;
  Rect mBounds;

  /**
   * One strip holding all digit frames stacked vertically, each kDigitYSize rows high.
   */
  Bitmap mAllScoreDigits;

  public BobDigit() {
    mAllScoreDigits = Bob2.getInstance().getBitmap(Resources.ID_Score_All);
    mDigits = new Entity[MAXDIGITS];
    for (int i = 0; i < MAXDIGITS; i++) {
      mDigits[i] = new Entity();
    }
  }

  public void clearAll() {
    for (int i = 0; i < MAXDIGITS; i++) {
      mDigits[i].zero();
    }
  }

  /**
   * Claims the lowest free slot and returns null when all ten are live, in which case createDigit
   * also yields null.
   */
  public Entity allocDigit() {
    for (int i = 0; i < MAXDIGITS; i++) {
      if (!mDigits[i].mFlag) {
        mDigits[i].zero();
        return mDigits[i];
      }
    }
    return null;
  }

  public void setMotion(Motion m) {
    return;
  }

  public final Rect getBoundRect() {
    return mBounds;
  }

  public final Rect getImageRect() {
    return mBounds;
  }

  public void invalidate() {
    return;
  }

  public void think(boolean e) {
    return;
  }

  public boolean isViewable(Rect r) {
    return true;
  }

  //---------------------------------------------------------------------------------------

  public void thinkDigit(Entity b) {
    b.mAnimseq++;
    // The digit is freed once the counter passes 15, before it moves again.
    if (b.mAnimseq > 15) {
      b.mFlag = false;
      return;
    }
    b.mX += b.mXM;
    b.mY += b.mYM;
    // Each digit value owns three consecutive frames; for example, mType 2 with mAnimseq 4 gives
    // frame 3 + 1 = 4.
    b.mFrameno = (b.mType - 1) * 3 + b.mAnimseq % 3;
  }

  //---------------------------------------------------------------------------------------

  public void think() {
    for (int i = 0; i < MAXDIGITS; i++) {
      Entity b = mDigits[i];
      if (b.mFlag) {
        thinkDigit(b);
        // Pixel coordinates are cached here so drawDigit can use them without shifting.
        b.mIX = b.mX >> 16;
        b.mIY = b.mY >> 16;
      }
    }
    super.think();
  }

  //---------------------------------------------------------------------------------------

  public void drawDigit(Pen g, Entity b) {
    if (!b.mFlag) {
      return;
    }
    // Drawn 8 pixels left of and 4 pixels above its position, using rows kDigitYSize*frame to
    // kDigitYSize*(frame+1) of the strip.
    g.drawBitmap(b.mIX - WorldX - 8, b.mIY - WorldY - 4, mAllScoreDigits, 0, Resources.kDigitYSize * b.mFrameno, Resources.kDigitXSize, Resources.kDigitYSize * (b.mFrameno + 1));
  }

  //---------------------------------------------------------------------------------------

  public void draw(Pen g) {
    // Without a display list there is no origin to read, so nothing is drawn.
    if (HotBobActionView.getDisplayList() == null) return;
    WorldX = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginXInScreenSpace();
    WorldY = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginYInScreenSpace();
    for (int i = 0; i < MAXDIGITS; i++) {
      Entity b = mDigits[i];
      if (b.mFlag) {
        drawDigit(g, b);
      }
    }
  }

  //---------------------------------------------------------------------------------------

  public Entity createDigit(Entity mamaEntity, int digitToShow) {
    if (mamaEntity == null) return null;

    // prepare maternity coupe ;-)
    Entity b = allocDigit();
    if (b != null) {
      b.mFlag = true;
      b.mType = digitToShow;
      b.mX = mamaEntity.mX;
      b.mY = mamaEntity.mY;
      // Drifts 3 pixels right and 4 pixels up per tick in 16.16 fixed point.
      b.mXM = 3 << 16;
      b.mYM = -4 << 16;
    }
    return b;
  }

  //---------------------------------------------------------------------------------------

} // END class BobDigit
