/*
 * Manages every alien enemy in a level from a fixed pool of 256 preallocated Entity records, each
 * live while its mFlag is set. createAlien claims a free record and gives it a sprite sheet. It
 * also gives it a pixel active rectangle built from the enemy-path tiles around its spawn point.
 * think runs each live alien's per-type state machine while the view overlaps that rectangle, and
 * draw renders the aliens near the screen. Positions and speeds are 16.16 fixed point and tiles
 * are 23 pixels square; draw stores the view origin in WorldX and WorldY, which think and the boss
 * logic read.
 */
package com.ixrador.bob2;

import danger.ui.Pen;
import danger.ui.Rect;

/**
 * One DisplayObject stands for the whole pool; its think and draw loop over all aliens rather than
 * each alien being its own display object.
 */
class BobAlien extends DisplayObject
{
    /**
     * Records are reused, not replaced: a record freed by clearing mFlag keeps its old fields
     * until allocAlien zeroes it.
     */
    Entity mAliens[] = new Entity[MAXALIENS];

    /**
     * One past the highest slot handed out since the last clearAll; think, draw and checkCollision
     * scan only below it, and it never shrinks when aliens are freed.
     */
    int mHighwater;

    /**
     * World pixel position shown at the screen's origin, refreshed by draw; think uses it to pick
     * active aliens and the mantle boss uses it for range and sound.
     */
    int WorldX;
    int WorldY;

    Rect mBounds;

    static public final int MAXALIENS = 256;
    /**
     * Type codes stored in Entity.mType; thinkAlien, drawAlien, createAlien and checkCollision all
     * switch on them.
     */
    static public final int ATYPE_kcreeper = 1000;
    static public final int ATYPE_kleaper = 1001;
    static public final int ATYPE_kclimber = 1002;
    static public final int ATYPE_kflamer = 1004;
    static public final int ATYPE_kmantleboss = 1005;

    // used for sound effect intensity
    //
    static int	sLastMantleBossSoundValue = 0;


    /**
     * Every slot gets its Entity here, so allocation never creates objects and mAliens never holds
     * null.
     */
    public BobAlien()
    {
        // Allocate all aliens up front.

        for (int i = 0; i < MAXALIENS; i++) {
            mAliens[i] = new Entity();
        }
    }


    /**
     * Zeroes every record and resets the shared boss sound level; mHighwater restarts at 1, so the
     * loops visit slot 0 until allocAlien raises it.
     */
    public void clearAll()
    {
        for (int i = 0; i < MAXALIENS; i++) {
            mAliens[i].zero();
        }

        mHighwater = 1;

        sLastMantleBossSoundValue = 0;
    }



    /**
     * First-fit search for a slot with mFlag clear; the record is zeroed and mHighwater raised to
     * cover it, e.g. taking slot 7 while mHighwater is 3 makes it 8. Returns null when all 256
     * slots are live; the caller sets mFlag.
     */
    public Entity allocAlien()
    {
        for (int i = 0; i < MAXALIENS; i++) {
            if (mAliens[i].mFlag == false) {
                mAliens[i].zero();

                if (i >= mHighwater) {
                    mHighwater = i+1;
                }
                return mAliens[i];
            }
        }

        return null;
    }



    /**
     * Motion is handled per alien in thinkAlien, so this display-object hook does nothing.
     */
    @Override
    public void setMotion(Motion m)
    {
    }


    /**
     * Implements DisplayObject
     */

    @Override
    public final Rect getBoundRect()
    {
        return mBounds;
    }



    @Override
    public final Rect getImageRect()
    {
        return mBounds;
    }


    public void invalidate()
    {
    }


    @Override
    public void think(boolean displayListClear)
    {
    }

    @Override
    public boolean isViewable(Rect viewport)
    {
        // The pool as a whole is always viewable; per-alien culling happens in think and draw
        // instead.
        return true;
    }


    /**
     * Advances one alien by one frame: bumps its animation counter and safety timer, then plays
     * either its death sequence or its type's movement. Every walker uses one rule: try the step,
     * look up the tile under the new position, and if that tile lacks the enemy-path bits, stay
     * put and flip mFaceDir.
     */
    public void thinkAlien(Entity it)
    {
        int	newx, newy;

        it.mAnimseq++;

        // mSafetimer counts down and stops at zero.
        if (it.mSafetimer > 0) it.mSafetimer--;


        // A positive mDead means dying: it counts up each frame to pick death frames, and the
        // early return stops all movement while dying.
        if (it.mDead > 0) {
            it.mDead++;

            switch (it.mType) {
                case ATYPE_kcreeper:
                    // mDead is at least 2 here, so the frames run 8, 9, 10, 11 and the slot is
                    // freed on the frame that shows 11 (mDead 5).
                    it.mFrameno = 8 + it.mDead - 2;
                    if (it.mDead > 4) it.mFlag = false;
                    break;

                case ATYPE_kleaper:
                    // Same four-frame death as the creeper, but from frame 10 to 13.
                    it.mFrameno = 10 + it.mDead - 2;
                    if (it.mDead > 4) it.mFlag = false;
                    break;

                case ATYPE_kclimber:
                    it.mFrameno = 8 + it.mDead - 2;
                    if (it.mDead > 4) it.mFlag = false;
                    break;

                case ATYPE_kmantleboss:
                    // Death frames cycle through three images
                    it.mFrameno = Resources.kAlienKMantleBossDeathBaseFrame + ((it.mDead - 2) % Resources.kAlienKMantleBossDeathFrames);
                    // The boss is freed on the frame mDead reaches 33, and the tile copy runs only
                    // then, because a freed slot no longer thinks.
                    if (it.mDead > 32) {
                        it.mFlag = false;

                        // Copy tiles into the playfield once the boss is gone

                        Bob2.sWindow_.myView_.myLevelEngine_.myPlayfield_.doRectangularCopy(
                                Resources.kAlienKMantleBossRectCopySrcLeft, Resources.kAlienKMantleBossRectCopySrcTop,
                                Resources.kAlienKMantleBossRectCopySrcWidth, Resources.kAlienKMantleBossRectCopySrcHeight,
                                Resources.kAlienKMantleBossRectCopyDstLeft, Resources.kAlienKMantleBossRectCopyDstTop);
                    }
                    break;

                default:
                    // Types without death frames, such as the flamer, vanish on their next think.
                    it.mFlag = false;
                    break;
            }

            return;
        }

        switch (it.mType) {

            case ATYPE_kcreeper:

                // mFaceDir above zero walks left at 5 pixels a frame (-327680 / 65536); otherwise
                // right at 7.
                if (it.mFaceDir > 0) {
                    it.mXM = -327680;
                    it.mYM = 0;
                } else {
                    it.mXM = 458752;
                    it.mYM = 0;
                }
                newx = it.mX + it.mXM;
                newy = it.mY + it.mYM;
                // Shifting by 16 gives pixels and dividing by 23 gives the tile, e.g. x = 3276800
                // is 50 pixels, tile 2; the step is taken only onto tiles with every enemy-path
                // bit set.
                if ((BobLevelEngine.getPlayfield().getTileState(
                        (newx >> 16) / 23, (newy >> 16) / 23)
                        & BobConstants.kBitBits_EnemyPath) != BobConstants.kBitBits_EnemyPath) {
                    newx = it.mX;
                    newy = it.mY;
                    if (it.mFaceDir == 0) it.mFaceDir = 1;
                    else it.mFaceDir = 0;
                }
                it.mX = newx; it.mY = newy;

                // Facing left uses frames 4 to 7, facing right 0 to 3, cycling with mAnimseq.
                if (it.mFaceDir > 0)
                    it.mFrameno = 4 + ((it.mAnimseq) & 3);
                else it.mFrameno = ((it.mAnimseq) & 3);
                break;



            // The leaper alternates sitting (phase 0) and jumping (phase 1); the jump lives in
            // mYOffset, so mY never changes, and sideways travel of 2 pixels a frame happens only
            // while airborne.
            case ATYPE_kleaper:

                if (it.mFaceDir > 0) {
                    it.mXM = -131072;
                } else {
                    it.mXM = 131072;
                }

                if (it.mPhase == 0) {
                    it.mFrameno = ((it.mAnimseq) & 3);
                    it.mXM = 0;
                    it.mYM = 0;
                    it.mYOffset = 0;

                    if (it.mTimer > 0) it.mTimer--;
                    // When the sit timer runs out the jump starts upward at 10 pixels a frame; the
                    // phase 1 block below runs in this same frame, with mXM still zero.
                    if (it.mTimer <= 0) {
                        it.mPhase = 1;
                        it.mYOffset = 0;
                        it.mYM = -655360;
                    }
                }

                if (it.mPhase == 1) {
                    // In the air
                    it.mFrameno = 4;
                    it.mYOffset += it.mYM;
                    // Gravity of 2 pixels a frame. From -10, mYOffset goes -10, -18, -24, -28,
                    // -30, -30, -28, -24, -18, -10; then mYM reaches 10 and it lands, so a jump
                    // lasts ten frames and peaks 30 pixels up.
                    it.mYM += 131072;
                    if (it.mYM >= 655360) {
                        it.mPhase = 0;
                        it.mYM = 0;
                        it.mYOffset = 0;
                        it.mTimer = Resources.kAlienKLeaperSitTimer;
                    }
                }

                // The path test uses mY without the jump offset, so the leaper checks its ground
                // row even in the air.
                newx = it.mX + it.mXM;
                newy = it.mY;
                if ((BobLevelEngine.getPlayfield().getTileState(
                        (newx >> 16) / 23, (newy >> 16) / 23)
                        & BobConstants.kBitBits_EnemyPath) != BobConstants.kBitBits_EnemyPath) {
                    newx = it.mX;
                    newy = it.mY;
                    if (it.mFaceDir == 0) it.mFaceDir = 1;
                    else it.mFaceDir = 0;
                }
                it.mX = newx; it.mY = newy;

                // Facing left shifts the frames by five: 5 to 8 sitting, 9 airborne.
                if (it.mFaceDir > 0) {
                    it.mFrameno += 5;
                }
                break;


            // The climber uses mFaceDir as a four-state cycle: 0 climbs 7 pixels a frame, 1 pauses
            // at the top, 2 slides down 1.5 pixels a frame, 3 pauses at the bottom. mTimer counts
            // frames in the current state, and each pause ends after its Resources frame count.
            case ATYPE_kclimber:

                it.mTimer++;

                switch (it.mFaceDir) {
                    case 0:
                        it.mXM = 0;
                        it.mYM = -458752;
                        break;
                    case 1:
                        it.mXM = 0;
                        it.mYM = 0;
                        if (it.mTimer >= Resources.kAlienKClimberTopPauseFrames) {
                            it.mFaceDir = 2;
                            it.mTimer = 0;
                        }
                        break;
                    case 2:
                        it.mXM = 0;
                        it.mYM = 98304;
                        break;
                    case 3:
                        it.mXM = 0;
                        it.mYM = 0;
                        if (it.mTimer >= Resources.kAlienKClimberBottomPauseFrames) {
                            it.mFaceDir = 0;
                            it.mTimer = 0;
                        }
                        break;
                }

                // Only the even, moving states step; reaching a non-path tile snaps y to the edge
                // of the current tile and enters the next pause.
                if ((it.mFaceDir & 0x1) == 0) {
                    newx = it.mX + it.mXM;
                    newy = it.mY + it.mYM;
                    if ((BobLevelEngine.getPlayfield().getTileState(
                            (newx >> 16) / 23, (newy >> 16) / 23)
                            & BobConstants.kBitBits_EnemyPath) != BobConstants.kBitBits_EnemyPath) {
                        newx = it.mX;
                        if (it.mYM < 0) {
                            // Going up snaps to the tile's top pixel row, going down to its bottom
                            // row: from y = 50 pixels (tile 2) that is 46 or 68.
                            newy = 23 * ((it.mY >> 16) / 23);
                            newy <<= 16;
                        } else {
                            if (it.mYM > 0) {
                                newy = 23 * ((it.mY >> 16) / 23) +
                                        (23-1);
                                newy <<= 16;
                            } else {
                                newy = it.mY;
                            }
                        }
                        if (it.mFaceDir == 0) {
                            it.mFaceDir = 1;
                            it.mTimer = 0;
                        } else {
                            it.mFaceDir = 3;
                            it.mTimer = 0;
                        }
                    }
                    it.mX = newx; it.mY = newy;
                }

                // Frames 0 to 3 climbing, 0 paused at the top, 4 to 7 descending, 4 paused at the
                // bottom.
                switch (it.mFaceDir) {
                    case 0:	it.mFrameno = ((it.mAnimseq) & 3); break;
                    case 1:	it.mFrameno = 0; break;
                    case 2:	it.mFrameno = 4 + ((it.mAnimseq) & 3); break;
                    case 3:	it.mFrameno = 4;  break;
                }

                break;


            // The flamer paces at 8 pixels a frame and uses frames 0 to 3 whichever way it faces.
            case ATYPE_kflamer:

                if (it.mFaceDir > 0) {
                    it.mXM = -524288;
                    it.mYM = 0;
                } else {
                    it.mXM = 524288;
                    it.mYM = 0;
                }
                newx = it.mX + it.mXM;
                newy = it.mY + it.mYM;
                if ((BobLevelEngine.getPlayfield().getTileState(
                        (newx >> 16) / 23, (newy >> 16) / 23)
                        & BobConstants.kBitBits_EnemyPath) != BobConstants.kBitBits_EnemyPath) {
                    newx = it.mX;
                    newy = it.mY;
                    if (it.mFaceDir == 0) it.mFaceDir = 1;
                    else it.mFaceDir = 0;
                }
                it.mX = newx; it.mY = newy;

                it.mFrameno = ((it.mAnimseq) & 3);
                break;


            // The mantle boss cycles through three phases. In phase 0 it stands and throws heads;
            // in phase 1 it walks 6 pixels a frame. In phase 2, entered only when the view is far
            // enough above it, it walks while firing upward.
            case ATYPE_kmantleboss:

                if (it.mFaceDir > 0) {
                    it.mXM = -393216;
                } else {
                    it.mXM = 393216;
                }
                if (it.mPhase == 0) {
                    it.mFrameno = 3;
                    it.mXM = 0;
                    it.mYM = 0;
                    it.mYOffset = 0;

                    // initial delay then bomb attack

                    if (it.mTimer > 0) it.mTimer--;

                    // Create one or two heads to throw fireballs
                    if (it.mTimer == 10) {

                        // nextInt(2) yields 0 or 1, so one or two aimed bombs are requested as the
                        // countdown passes 10. The sound plays once if at least one bomb was
                        // created, at the volume computed on the previous frame.
                        int  bombs_to_create = 1 + Bob2.sRandom.nextInt(2);
                        Entity	first_bomb = null;
                        while (bombs_to_create-- > 0)
                        {
                            Entity  bomb_ = Bob2.sWindow_.myView_.myLevelEngine_.myBobBomb_.
                                    createBomb(BobBomb.BTYPE_streamball_aimed, it);

                            if (bomb_ != null)
                            {
                                if (first_bomb == null)
                                    first_bomb = bomb_;
                            }
                        }

                        if (first_bomb != null)
                            BobSound.playBossHeadFire(sLastMantleBossSoundValue);
                    }

                    // The phase 1 block below runs in this same frame, with mXM still zero.
                    if (it.mTimer <= 0) {
                        it.mPhase = 1;
                        it.mTimer = Resources.kAlienKMantleBossWalkTime;
                    }
                }

                if (it.mPhase == 1) {
                    // Walk frames 0, 1, 2, each held for two ticks of mAnimseq.
                    it.mFrameno = ((it.mAnimseq >> 1) % 3);

                    // sit there on the map with mouth open a while

                    if (it.mTimer > 0) it.mTimer--;

                    if (it.mTimer <= 0) {

                        // Far enough below the view: start dropping fireballs, else attack again

                        if (WorldY <= it.mIY - Resources.kAlienKMantleBossBeginRapidFire) {
                            // Rapid fire starts only when the view's top is at least
                            // kAlienKMantleBossBeginRapidFire pixels above the boss.
                            it.mPhase = 2;
                            it.mYM = 0;
                            it.mYOffset = 0;
                            it.mTimer = Resources.kAlienKMantleBossFireTimeRAPID;
                        } else {
                            it.mPhase = 0;
                            it.mYM = 0;
                            it.mYOffset = 0;
                            it.mTimer = Resources.kAlienKMantleBossSitTime;
                        }
                    }
                }

                if (it.mPhase == 2) {
                    // Rapid fire ends once the view's top comes within
                    // kAlienKMantleBossBeginSlowFire pixels of the boss.
                    if (WorldY >= it.mIY - Resources.kAlienKMantleBossBeginSlowFire) {
                        // Enough! Back to the head attack
                        it.mPhase = 0;
                        it.mYM = 0;
                        it.mYOffset = 0;
                        it.mTimer = Resources.kAlienKMantleBossSitTime;
                    } else {
                        // Drop fireballs periodically

                        --it.mTimer;
                        // One upward bomb every kAlienKMantleBossFireTimeRAPID frames, with the
                        // boss sound at its last computed volume.
                        if (it.mTimer <= 0) {
                            Bob2.sWindow_.myView_.myLevelEngine_.myBobBomb_.createBomb(BobBomb.BTYPE_streamball_up, it);

                            BobSound.playBossHeadFire(sLastMantleBossSoundValue);
                            it.mTimer = Resources.kAlienKMantleBossFireTimeRAPID;
                        }
                    }
                }

                // The boss moves only sideways, reversing at the end of its path; in phase 0 mXM
                // was zeroed, so it stands still.
                newx = it.mX + it.mXM;
                newy = it.mY;
                if ((BobLevelEngine.getPlayfield().getTileState(
                        (newx >> 16) / 23, (newy >> 16) / 23)
                        & BobConstants.kBitBits_EnemyPath) != BobConstants.kBitBits_EnemyPath) {
                    newx = it.mX;
                    newy = it.mY;
                    if (it.mFaceDir == 0) it.mFaceDir = 1;
                    else it.mFaceDir = 0;
                }
                it.mX = newx; it.mY = newy;

                // Map the value of the distance between bob and the mantle boss into sound
                // intensity, a far distance is a low level of sound, and a close distance
                // a high level of sound.
                // 100 is max, 25 is minimum

                int dxyz = Math.abs(it.mIX - (WorldX + 120))
                        + Math.abs(it.mIY - (WorldY + 80));

                // Manhattan distance from the boss's pixel position (last frame's mIX, mIY) to the
                // point 120, 80 pixels into the view; beyond the far distance the volume is fixed.
                if (dxyz > Resources.kMantleBossFarDistancePixels)
                    sLastMantleBossSoundValue = Resources.kMantleBossFarDistanceVolume;
                else
                {
                    // Closer distances clamp to the near distance, so volume is 100 there and
                    // drops one step per 4 pixels, e.g. 150 pixels past near gives 100 - 11250 /
                    // 300 = 63.
                    if (dxyz < Resources.kMantleBossNearDistancePixels) dxyz = Resources.kMantleBossNearDistancePixels;

                    // intensity changes in the range 200-500
                    dxyz -= Resources.kMantleBossNearDistancePixels;
                    sLastMantleBossSoundValue = 100 - (75 * dxyz) / 300;
                }

                // If boss is hit, change frames

                if (it.mHits != it.mLastHits) {
                    // A change in mHits since the last think shows the hit frame 4 for this one
                    // frame.
                    it.mLastHits = it.mHits;
                    it.mFrameno = 4;
                }

                break;
            }
    }


    /**
     * Runs only during play with a loaded playfield. An alien thinks only while its pixel active
     * rectangle overlaps the view widened by kAlienScreenEdge, so distant aliens freeze in place.
     */
    @Override
    public void think()
    {
        if (!BobGameState.isPlayingGame())
            return;

        if(BobLevelEngine.getPlayfield() == null)
            return;

        Entity  it;

        for (int i = 0; i < mHighwater; i++)
        {
            it = mAliens[i];
            if (it.mFlag == false)
                continue;

            if (it.mActiveRect.right >= WorldX - Resources.kAlienScreenEdge
                    && it.mActiveRect.bottom >= WorldY - Resources.kAlienScreenEdge
                    && it.mActiveRect.left <= WorldX + Bob2.sScreenWidth + Resources.kAlienScreenEdge
                    && it.mActiveRect.top <= WorldY + Bob2.sScreenHeight + Resources.kAlienScreenEdge)
                thinkAlien(it);

            // mIX and mIY are refreshed for every live alien, thinking or not; draw and the boss
            // distance read them.
            it.mIX = it.mX >> 16; it.mIY = it.mY >> 16;
        }

        super.think();
    }


    /**
     * Each sprite sheet stacks frames vertically, mShapeYSZ pixels tall, so frame n is the strip
     * from n * mShapeYSZ to (n + 1) * mShapeYSZ. The per-type offsets anchor the sprite to the
     * alien's pixel position, and the leaper also adds its jump offset.
     */
    public void drawAlien(Pen pen, Entity it)
    {
        if (it.mFlag == false) return;

        // An alien with no shape is freed instead of drawn.
        if (it.mShape == null) {
            it.mFlag = false;
            return;
        }

        switch (it.mType)
        {
            case BobAlien.ATYPE_kcreeper:
                pen.drawBitmap(it.mIX-WorldX-25, it.mIY-WorldY-10,
                        it.mShape, 0, (it.mShapeYSZ * it.mFrameno), Resources.kAlienXSize_KCreeper,
                        (it.mShapeYSZ * (it.mFrameno+1)));
                break;

            case BobAlien.ATYPE_kleaper:
                pen.drawBitmap(it.mIX-WorldX-16, it.mIY+(it.mYOffset>>16)-WorldY-24,
                        it.mShape, 0, (it.mShapeYSZ * it.mFrameno), Resources.kAlienXSize_KLeaper,
                        (it.mShapeYSZ * (it.mFrameno+1)));
                break;

            case BobAlien.ATYPE_kclimber:
                pen.drawBitmap(it.mIX-WorldX-13, it.mIY-WorldY-17,
                        it.mShape, 0, (it.mShapeYSZ * it.mFrameno), Resources.kAlienXSize_KClimber,
                        (it.mShapeYSZ * (it.mFrameno+1)));
                break;

            case BobAlien.ATYPE_kflamer:
                pen.drawBitmap(it.mIX-WorldX-11, it.mIY-WorldY-11,
                        it.mShape, 0, (it.mShapeYSZ * it.mFrameno), Resources.kAlienXSize_KFlamer,
                        (it.mShapeYSZ * (it.mFrameno+1)));
                break;

            case BobAlien.ATYPE_kmantleboss:
                pen.drawBitmap(it.mIX-WorldX-43, it.mIY-WorldY-54,
                        it.mShape, 0, (it.mShapeYSZ * it.mFrameno), Resources.kAlienXSize_KMantleBoss,
                        (it.mShapeYSZ * (it.mFrameno+1)));
                break;

            default:
                // Unknown types throw rather than draw.
                throw new IndexOutOfBoundsException("Unknown Alien type: " + it.mType);
        }
    }


    /**
     * Captures the view origin before drawing, since drawAlien and think rely on WorldX and
     * WorldY. It then skips aliens whose pixel position lies outside the screen plus the
     * kAlienScreenEdge margin.
     */
    @Override
    public void draw(Pen pen)
    {
        if (!BobGameState.isPlayingGame())
            return;

        WorldX = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginXInScreenSpace();
        WorldY = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginYInScreenSpace();

        Entity	it;

        for (int i = 0; i < mHighwater; i++)
        {
            it = mAliens[i];
            if (it.mFlag == false) continue;
            if (it.mIX < WorldX - Resources.kAlienScreenEdge) continue;
            if (it.mIY < WorldY - Resources.kAlienScreenEdge) continue;
            if (it.mIX > WorldX + Bob2.sScreenWidth + Resources.kAlienScreenEdge) continue;
            if (it.mIY > WorldY + Bob2.sScreenHeight + Resources.kAlienScreenEdge) continue;

            drawAlien(pen, it);
        }
    }


    /**
     * Returns null when the pool is full; where_ is read as a 16.16 fixed-point position. The
     * active rectangle starts as the block of enemy-path tiles that findRectangularExtent finds
     * around the spawn tile, in tile units, and is then scaled by 23 into pixels.
     */
    public Entity createAlien(int atype, Vector2D where_)
    {
        Entity	it;

        it = allocAlien();
        if (it != null)
        {
            it.mFlag = true;

            it.mType = atype;
            it.mX = where_.i_;
            it.mY = where_.j_;

            switch (it.mType) {

                case ATYPE_kcreeper:
                    it.setShape(Resources.ID_Alien_KCreeper, Resources.kAlienYSize_KCreeper);
                    break;

                case ATYPE_kleaper:
                    it.setShape(Resources.ID_Alien_KLeaper, Resources.kAlienYSize_KLeaper);
                    break;

                case ATYPE_kclimber:
                    it.setShape(Resources.ID_Alien_KClimber, Resources.kAlienYSize_KClimber);
                    break;

                case ATYPE_kflamer:
                    it.setShape(Resources.ID_Alien_KFlamer, Resources.kAlienYSize_KFlamer);
                    break;

                case ATYPE_kmantleboss:
                    it.setShape(Resources.ID_Alien_KMantleBoss, Resources.kAlienYSize_KMantleBoss);
                    it.mHits = 0;
                    it.mMaxHits = Resources.kAlienKMantleBossMaxHitPoints;
                    break;

                default:
                    throw new IndexOutOfBoundsException("BobAlien.createAlien(): Unknown Alien type: " + it.mType);
            }

            if (BobLevelEngine.getPlayfield() != null)
            {
                BobLevelEngine.getPlayfield().findRectangularExtent(
                        (it.mX >> 16) / 23, (it.mY >> 16) / 23,
                        BobConstants.kBitBits_EnemyPath, BobConstants.kBitBits_EnemyPath, it.mActiveRect);

                // The mantle boss is bigger than most aliens, so enlarge his active
                // area a bit...

                if (it.mType == ATYPE_kmantleboss)
                {
                    // The boss rectangle grows two tiles on each side and spans the whole
                    // playfield height, so its activity depends only on the view's horizontal
                    // position.
                    it.mActiveRect.left -= 2;
                    it.mActiveRect.top = 0;

                    it.mActiveRect.right += 2;
                    it.mActiveRect.bottom = BobLevelEngine.getPlayfield().getSizeY();
                }

                it.mActiveRect.left *= 23;
                it.mActiveRect.top *= 23;
                it.mActiveRect.right *= 23;
                it.mActiveRect.bottom *= 23;
            }
        }

        return it;
    }


    /**
     * Sets mDead to 1 on each live boss, so the next time it thinks it plays the death sequence,
     * including the tile copy.
     */
    public void debugKillBosses()
    {
        Entity  it;

        for (int i = 0; i < MAXALIENS; i++)
        {
            it = mAliens[i];

            if (it.mFlag == false)
                continue;

            switch (it.mType)
            {
                case ATYPE_kmantleboss:
                    it.mDead = 1;
                    break;
            }
        }
    }


    /**
     * Returns the first live, non-dying alien in slot order whose position, including mYOffset,
     * lies within psx and psy of px, py, or null; creeper and leaper widen the x allowance by 16
     * pixels.
     */
    public Entity checkCollision(int px, int py, int psx, int psy)
    {
        Entity	it;

        for (int i = 0; i < mHighwater; i++)
        {
            it = mAliens[i];
            if (it.mFlag == false) continue;
            if (it.mDead != 0) continue;

            switch (it.mType)
            {
                case ATYPE_kcreeper:
                    if (Math.abs(it.mX - px) < psx + 1048576)
                        if (Math.abs(it.mY + it.mYOffset - py) < psy)
                            return it;
                    break;

                case ATYPE_kleaper:
                    if (Math.abs(it.mX - px) < psx + 1048576)
                        if (Math.abs(it.mY + it.mYOffset - py) < psy)
                            return it;
                    break;

                // A boss that has taken mMaxHits is skipped. Otherwise two boxes form a cross: 10
                // pixels wider and 40 taller than the given allowance, then 25 wider and 20
                // taller.
                case ATYPE_kmantleboss:
                    // No collision once the boss has taken its maximum hits
                    if (it.mHits >= it.mMaxHits) continue;

                    // Narrow, tall area first

                    if (Math.abs(it.mX - px) < psx + 655360)
                        if (Math.abs(it.mY + it.mYOffset - py) < psy + 2621440)
                            return it;

                    // Then a wider, shorter area

                    if (Math.abs(it.mX - px) < psx + 1638400)
                        if (Math.abs(it.mY + it.mYOffset - py) < psy + 1310720)
                            return it;
                    break;

                default:
                    // Climber and flamer use the given allowances unchanged.
                    if (Math.abs(it.mX - px) < psx)
                        if (Math.abs(it.mY + it.mYOffset - py) < psy)
                            return it;
                    break;
            }
        }

        return null;
    }



    /**
     * Tallies the live aliens that are not dying.
     */
    public void report()
    {
        int	cnt = 0;
        Entity	it;

        for (int i = 0; i < MAXALIENS; i++)
        {
            it = mAliens[i];
            if (it.mFlag == false) continue;
            if (it.mDead != 0) continue;

            cnt++;
        }
    }
}
