/*
 * Runs a fixed pool of bomb entities as one display object. createBomb resolves the requested
 * type, claims a free slot and sets the start speed and shape; think advances every live bomb once
 * per tick; draw paints them; checkCollision finds a live bomb overlapping a box. Positions and
 * speeds are 16.16 fixed point, so >> 16 yields pixels. Bombs are claimed from the top of the pool
 * and trail pieces from the bottom, and a slot counts as in use while its mFlag is set. Thinking
 * and drawing both stop whenever BobGameState reports no game in progress.
 */
package com.ixrador.bob2;

import danger.ui.Pen;
import danger.ui.Rect;

//---------------------------------------------------------------------------------------
//	class BobBomb

//---------------------------------------------------------------------------------------
class BobBomb extends DisplayObject {

  /**
   * Capacity shared by bombs and their trail pieces; when every slot is flagged, new bombs and
   * tails are simply not created.
   */
  public final static int MAXBOMBS = 25;
  Entity[] mBombs;
  /**
   * Display-list origin, cached by draw so drawBomb can offset each bomb's pixel position.
   */
  int WorldX, WorldY;
  Rect mBounds;

  public BobBomb() {
    mBombs = new Entity[MAXBOMBS];
    for (int i = 0; i < MAXBOMBS; i++) {
      mBombs[i] = new Entity();
    }
  }

  public void clearAll() {
    for (int i = 0; i < MAXBOMBS; i++) {
      mBombs[i].zero();
    }
  }

  /**
   * Scans from the highest index down, so bombs collect at the top of the pool while trail pieces
   * fill from index 0 up; returns null when all slots are in use.
   */
  public Entity allocBomb() {
    for (int i = MAXBOMBS - 1; i >= 0; i--) {
      if (!mBombs[i].mFlag) {
        mBombs[i].zero();
        return mBombs[i];
      }
    }
    return null;
  }

  /**
   * Scans from index 0 upward, the opposite end to allocBomb.
   */
  public Entity allocBombTail() {
    for (int i = 0; i < MAXBOMBS; i++) {
      if (!mBombs[i].mFlag) {
        mBombs[i].zero();
        return mBombs[i];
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

  /**
   * Reports the whole pool as visible regardless of r; each bomb is placed individually in
   * drawBomb.
   */
  public boolean isViewable(Rect r) {
    return true;
  }

  //-----------------------------------------------------

  public static final int BTYPE_fireball = 3000;
  public static final int BTYPE_streamball_up = 3001;
  public static final int BTYPE_streamball_left = 3002;
  public static final int BTYPE_streamball_right = 3003;
  public static final int BTYPE_streamtail = 3005;
  public static final int BTYPE_streamball_auto = 3006;
  public static final int BTYPE_streamball_aimed = 3007;

  //-----------------------------------------------------

  public void thinkBomb(Entity b) {
    int nx, ny;

    // The counter advances before the dead check, so a bomb marked dead on one tick is released on
    // the next.
    b.mAnimseq++;
    if (b.mDead > 0) {
      b.mFlag = false;
      return;
    }
    switch (b.mType) {
      case BTYPE_fireball:
        // Balls cycle through frames 0, 1 and 2 of their strip.
        b.mFrameno = b.mAnimseq % 3;
        // Upward speed grows by the accel each tick until it reaches the negative cap; since the
        // clamp only runs on the following tick, one step may overshoot the cap once.
        if (b.mYM <= -Resources.kBombYMoveMax_Fireball)
          b.mYM = -Resources.kBombYMoveMax_Fireball;
        else
          b.mYM -= Resources.kBombYMoveAccel_Fireball;
        nx = b.mX + b.mXM;
        ny = b.mY + b.mYM;
        // (-3*1024)<<10 is -3<<20, which is -48 pixels in 16.16, so the ball dies once it is 48
        // pixels above world y 0; it still moves on this tick.
        if (ny < (-3 * 1024) << 10) {
          b.mDead = 1;
        }
        b.mX = nx;
        b.mY = ny;
        break;
      case BTYPE_streamball_up:
        b.mFrameno = b.mAnimseq % 3;
        if (b.mYM <= -Resources.kBombYMoveMax_StreamballUP)
          b.mYM = -Resources.kBombYMoveMax_StreamballUP;
        else
          b.mYM -= Resources.kBombYMoveAccel_StreamballUP;
        nx = b.mX + b.mXM;
        ny = b.mY + b.mYM;
        if (ny < (-3 * 1024) << 10) {
          b.mDead = 1;
        }
        b.mX = nx;
        b.mY = ny;
        // A tail piece is left at the ball's new position each tick; its -1 counter and frame keep
        // it undrawn until its first think turns them into 0 and frame 3.
        Entity nt = allocBombTail();
        if (nt != null) {
          nt.mFlag = true;
          nt.mType = BTYPE_streamtail;
          nt.mX = b.mX;
          nt.mY = b.mY;
          nt.mAnimseq = -1;
          nt.mFrameno = -1;
          nt.mShape = b.mShape;
          nt.mShapeYSZ = b.mShapeYSZ;
        }
        break;
      case BTYPE_streamball_left:
      case BTYPE_streamball_right:
        b.mFrameno = b.mAnimseq % 3;
        // Left and right balls gain downward speed every tick with no cap, so their upward start
        // bends into an arc.
        b.mYM += Resources.kBombYMoveAccel_StreamballLR;
        nx = b.mX + b.mXM;
        ny = b.mY + b.mYM;
        // Dies once below the playfield's Y size times 23 plus 48, shifted into the same 16.16
        // scale.
        if (ny > ((Bob2.sWindow_.myView_.myLevelEngine_.myPlayfield_.getSizeY() * 23) + 48)
            << 16) {
          b.mDead = 1;
        }
        b.mX = nx;
        b.mY = ny;
        nt = allocBombTail();
        if (nt != null) {
          nt.mFlag = true;
          nt.mType = BTYPE_streamtail;
          nt.mX = b.mX;
          nt.mY = b.mY;
          nt.mAnimseq = -1;
          nt.mFrameno = -1;
          nt.mShape = b.mShape;
          nt.mShapeYSZ = b.mShapeYSZ;
        }
        break;
      case BTYPE_streamtail:
        // Tails show frames 3, 4 and 5 for mAnimseq 0, 1 and 2, then are freed at 3 before frame 6
        // could be drawn.
        b.mFrameno = 3 + b.mAnimseq;
        if (b.mAnimseq >= 3) {
          b.mFlag = false;
        }
        break;
    }
  }

  //-----------------------------------------------------

  public void think() {
    // don't think if game is not in progress
    if (!BobGameState.isPlayingGame()) return;

    // Tails allocated during this loop at an index above i are thought on the same tick; lower
    // ones wait until the next tick.
    for (int i = 0; i < MAXBOMBS; i++) {
      Entity e = mBombs[i];
      if (e.mFlag) {
        thinkBomb(e);
      }
    }
    super.think();
  }

  //-----------------------------------------------------

  public void drawBomb(Pen g, Entity b) {
    if (!b.mFlag) {
      return;
    }

    if (b.mShape == null) {
      b.mFlag = false;
      return;
    }

    // A dead bomb is skipped on even counts, so it blinks for the single tick before think frees
    // it.
    if (b.mDead > 0 && (b.mAnimseq & 1) == 0) {
      return;
    }

    // Skips tails that have not been thought yet.
    if (b.mFrameno < 0) {
      return;
    }

    switch (b.mType) {
      case BTYPE_fireball:
        // Rows mShapeYSZ*frame to mShapeYSZ*(frame+1) select one frame from the vertically stacked
        // strip; fireballs are offset 12 pixels left and 16 up from their position, streamballs 8
        // and 8.
        g.drawBitmap(
            (b.mX >> 16) - WorldX - 12,
            (b.mY >> 16) - WorldY - 16,
            b.mShape,
            0,
            b.mShapeYSZ * b.mFrameno,
            Resources.kBombXSize_Fireball,
            b.mShapeYSZ * (b.mFrameno + 1));
        break;
      case BTYPE_streamball_up:
      case BTYPE_streamball_left:
      case BTYPE_streamball_right:
      case BTYPE_streamtail:
        g.drawBitmap(
            (b.mX >> 16) - WorldX - 8,
            (b.mY >> 16) - WorldY - 8,
            b.mShape,
            0,
            b.mShapeYSZ * b.mFrameno,
            Resources.kBombXSize_Streamball,
            b.mShapeYSZ * (b.mFrameno + 1));
        break;
      default:
        throw new IndexOutOfBoundsException("Unknown Bomb type: " + b.mType);
    }
  }

  //-----------------------------------------------------

  public void draw(Pen g) {
    // don't draw bombs if game is not in progress
    if (!BobGameState.isPlayingGame()) return;

    // Read fresh on every draw so bomb positions match the current coordinate system.
    WorldX = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginXInScreenSpace();
    WorldY = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginYInScreenSpace();
    for (int i = 0; i < MAXBOMBS; i++) {
      Entity e = mBombs[i];
      if (e.mFlag) {
        drawBomb(g, e);
      }
    }
  }

  //-----------------------------------------------------

  public static final int[] StreamballTypeTable = {
    BTYPE_streamball_up,
    BTYPE_streamball_left,
    BTYPE_streamball_up,
    BTYPE_streamball_right
  };

  /**
   * Rotation counter for auto streamballs; only its low two bits are used, so wrapping past the
   * int range still yields an index from 0 to 3.
   */
  int mStreamballTypeCounter;

  //-----------------------------------------------------

  public Entity createBomb(int type, Entity mamaEntity) {
    // resolve .._auto and .._aimed types to current types
    if (type == BTYPE_streamball_aimed) {
      int bob_x;
      // Bob's x in pixels. If he is strictly to the right of the launching entity the ball goes
      // right; otherwise, including equal x, it goes left.
      bob_x = Bob2.sWindow_.myView_.myLevelEngine_.myBob_.exposeMotion().exposeMotion().getPosition().i_ >> 16;
      if (bob_x > (mamaEntity.mX >> 16)) {
        type = BTYPE_streamball_right;
      } else {
        type = BTYPE_streamball_left;
      }
    }
    if (type == BTYPE_streamball_auto) {
      // Incremented before the lookup, so successive calls give left, up, right, up and then
      // repeat; the counter advances even when no slot is free.
      mStreamballTypeCounter += 1;
      type = StreamballTypeTable[mStreamballTypeCounter & 3];
    }

    // prepare maternity coupe ;-)
    Entity b = allocBomb();
    if (b != null) {
      b.mFlag = true;
      b.mType = type;
      b.mX = mamaEntity.mX;
      // Spawns 15 pixels above the launcher (15<<16 in 16.16).
      b.mY = mamaEntity.mY - (15 << 16);
      switch (b.mType) {
        case BTYPE_fireball:
          b.mXM = 0;
          b.mYM = -Resources.kBombYMoveStart_Fireball;
          b.setShape(Resources.ID_Bomb_Fireball, Resources.kBombYSize_Fireball);
          break;
        case BTYPE_streamball_up:
          b.mXM = 0;
          b.mYM = -Resources.kBombYMoveStart_StreamballUP;
          b.setShape(Resources.ID_Bomb_Streamball, Resources.kBombYSize_Streamball);
          break;
        case BTYPE_streamball_left:
          // Sideways speed is the start value plus a random extra below the span, negated for
          // left; both sideways kinds also start upward with their own random extra.
          b.mXM = -(Resources.kBombXMoveStart_StreamballLR + Bob2.sRandom.nextInt(Resources.kBombXMoveStart_StreamballLR_Span));
          b.mYM = -(Resources.kBombYMoveStart_StreamballLR + (Bob2.sRandom.nextInt(Resources.kBombYMoveStart_StreamballLR_Span)));
          b.setShape(Resources.ID_Bomb_Streamball, Resources.kBombYSize_Streamball);
          break;
        case BTYPE_streamball_right:
          b.mXM = Resources.kBombXMoveStart_StreamballLR + Bob2.sRandom.nextInt(Resources.kBombXMoveStart_StreamballLR_Span);
          b.mYM = -(Resources.kBombYMoveStart_StreamballLR + (Bob2.sRandom.nextInt(Resources.kBombYMoveStart_StreamballLR_Span)));
          b.setShape(Resources.ID_Bomb_Streamball, Resources.kBombYSize_Streamball);
          break;
        default:
          // Any type other than the four launchable kinds ends here, including BTYPE_streamtail.
          throw new IndexOutOfBoundsException("BobBomb.createBomb(): Unknown Bomb type: " + b.mType);
      }
    }
    return b;
  }

  //-----------------------------------------------------
  // int x, y : center of Bob's shape
  // int xd, yd   : radius of Bob from center

  public Entity checkCollision(int x, int y, int xd, int yd) {
    // x, y, xd and yd must be in the bombs' 16.16 units. The test is a strict box check with the
    // bomb's y shifted by mYOffset. It returns the first hit in index order and ignores dead bombs
    // and tails.
    for (int i = 0; i < MAXBOMBS; i++) {
      Entity b = mBombs[i];
      if (b.mFlag) {
        if (b.mDead == 0 && b.mType != BTYPE_streamtail) {
          if ((Math.abs(b.mX - x) < xd) && (Math.abs(b.mY + b.mYOffset - y) < yd)) {
            return b;
          }
        }
      }
    }
    return null;
  }

} // END class BobBomb
