/*
 * Keeps a pool of 256 preallocated Entity objects for heart and mask pickups, animates and draws
 * the live ones, and tests them for overlap with a point. createGood takes the first free slot
 * through allocGood, which raises mHighwater so the think, draw and collision loops scan only the
 * slots below it. draw records the view origin in WorldX and WorldY, and the next think uses those
 * values to skip off-screen pickups. Both think and draw do nothing unless
 * BobGameState.isPlayingGame is true.
 */
package com.ixrador.bob2;

import danger.ui.Pen;
import danger.ui.Rect;

class BobGood extends DisplayObject {
	Entity[]	mGoods = new Entity[MAXGOODS];
	/**
	 * One past the highest slot used since the last clearAll; it is not lowered when a slot is
	 * freed, and is 0 until clearAll or the first allocGood.
	 */
	int			mHighwater;
	Rect		mBounds;
	/**
	 * View origin captured by the last draw call and reused by think.
	 */
	int WorldX, WorldY;

	public static final int MAXGOODS = 256;
	public static final int GTYPE_heart = 2000;
	public static final int	GTYPE_mask = 2001;
	
	public BobGood(){
		// Every slot holds an Entity from construction on; mFlag, not null, marks a slot as live.
		for(int ii=0;ii<MAXGOODS;ii++){
			mGoods[ii] = new Entity();
		}
	}
	  
	  // ---------------------------------------------------------------------
	  public void clearAll(){
	    for(int ii=0;ii<MAXGOODS;ii++){
	      mGoods[ii].zero();
	    }
	    // Set to 1, so the loops still visit slot 0 even when nothing is allocated.
	    mHighwater = 1;
	  }
	  // ---------------------------------------------------------------------
	  public Entity allocGood(){
	    for(int ii=0;ii<MAXGOODS;ii++){
	      // The first slot with mFlag clear wins, so freed low slots are reused before higher
	      // ones, and the result is null when all 256 are live. The slot is zeroed but left
	      // unflagged; createGood sets mFlag itself.
	      if (!mGoods[ii].mFlag) {
	        mGoods[ii].zero();
	        if (ii >= mHighwater) mHighwater = ii+1;
	        return mGoods[ii];
	      }
	    }
	    return null;
	  }
	  
	  // set / get motion should not be normally needed
	  public void						setMotion(Motion motion) {}
	  public final Rect				getBoundRect() {return mBounds;}
	  public final Rect				getImageRect() {return mBounds;}
	  public void						invalidate() {}
	  public void						think(boolean more) {}
	  public boolean			 		isViewable(Rect rect) {return true;}

	  
	  
	  public void thinkGood(Entity ent){
	    ent.mAnimseq++;
	    // A dying entity is freed here by clearing mFlag, which hands its slot back to allocGood.
	    if (ent.mDead > 0) {ent.mFlag = false; return;}

	    switch(ent.mType){
	      case GTYPE_heart:
	        // Cycles through frames 0..3: with a rate of 4, mAnimseq 13 gives 13/4 = 3, so frame
	        // 3, and 17 gives 4 & 3 = 0.
	        ent.mFrameno = (ent.mAnimseq/Resources.kGoodHeart_Animrate) & 3;
	        break;
	      case GTYPE_mask:
	        ent.mFrameno = (ent.mAnimseq/Resources.kGoodMask_Animrate) & 3;
	        break;
	    }
	  }
	  
	  public void think(){
	    // Don't do anything if no level-based motion !!
	    if (!BobGameState.isPlayingGame()) return;
	    if (BobLevelEngine.getPlayfield() == null) return;
	    
	    Entity	ent;
	    for(int ii=0;ii<mHighwater;ii++){
	      ent = mGoods[ii];
	      if (!ent.mFlag) continue;              // skip if no longer valid
	      
	      // Entities beyond kGoodScreenEdge outside the last drawn view are neither animated nor
	      // freed, but their whole-pixel position below is still refreshed.
	      if ((ent.mIX < WorldX - Resources.kGoodScreenEdge) || (ent.mIY < WorldY - Resources.kGoodScreenEdge)
	          || (ent.mIX > WorldX + Bob2.sScreenWidth + Resources.kGoodScreenEdge)
	          || (ent.mIY > WorldY + Bob2.sScreenHeight + Resources.kGoodScreenEdge)) {
	        // drop out
	      } else {
	        thinkGood(ent);
		  }
	      // mX and mY carry 16 fractional bits; the shift keeps whole pixels, so 3.5 in that form
	      // (229376) becomes 3.
	      ent.mIX = ent.mX >> 16;
	      ent.mIY = ent.mY >> 16;
	    }
	    super.think();
	  }

	  public void drawGood(Pen pen, Entity ent){
		    if (!ent.mFlag) return;
		    switch(ent.mType){
		      case GTYPE_heart:
		        // 15/2 is integer 7, so the frame lands 7 pixels up and left of the entity's
		        // screen position; the source rectangle takes row mFrameno of a vertical strip of
		        // frames, each mShapeYSZ tall.
		        pen.drawBitmap(
		        		ent.mIX - WorldX - 15/2, 
		        		ent.mIY - WorldY - 15/2,
		    		ent.mShape,
		    		0,ent.mShapeYSZ * ent.mFrameno,
		    		0 + Resources.kGoodXSize_Heart,ent.mShapeYSZ * (ent.mFrameno + 1));
		        break;
		      case GTYPE_mask:
		        pen.drawBitmap(
		        		ent.mIX - WorldX - 15/2, 
		        		ent.mIY - WorldY - 15/2,
		    		ent.mShape,
		    		0,ent.mShapeYSZ * ent.mFrameno,
		    		0 + Resources.kGoodXSize_Mask,ent.mShapeYSZ * (ent.mFrameno + 1));
		        break;
		      default:
		        throw new IndexOutOfBoundsException("Unknown Good type: " + ent.mType);
		    }
		  }

	  public void draw(Pen pen){
		    // Don't do anything if no level-based motion !!
		    if (!BobGameState.isPlayingGame()) return;

			// Saved for think, which runs its visibility test against these values.
			WorldX = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginXInScreenSpace();
			WorldY = HotBobActionView.getDisplayList().getCoordinateSystem().getOriginYInScreenSpace();

		    Entity	ent;
		    for(int ii=0;ii<mHighwater;ii++){
		      ent = mGoods[ii];
		      if (!ent.mFlag) continue;
		      
				if ( (ent.mIX < WorldX - Resources.kGoodScreenEdge) || (ent.mIY < WorldY - Resources.kGoodScreenEdge) 
					|| (ent.mIX > WorldX + Bob2.sScreenWidth + Resources.kGoodScreenEdge)  
					|| (ent.mIY > WorldY + Bob2.sScreenHeight + Resources.kGoodScreenEdge) )
		      {
		    	  continue;
		      }
		      drawGood(pen, ent);
		    }
	  }

	  
	  
	  // ---------------------------------------------------------------------
	  public Entity createGood(int gtype, Vector2D pos){
	    Entity	ent;

	    // Null when the pool is full, and then null is returned unchanged.
	    ent = allocGood();
	    if (ent != null){
	      ent.mFlag = true;
	      ent.mType = gtype;
	      // Copied without conversion into mX and mY, which think later shifts right by 16.
	      ent.mX = pos.i_;
	      ent.mY = pos.j_;
	      switch(ent.mType){
	        case GTYPE_heart:
	          ent.setShape(Resources.ID_Good_Heart, Resources.kGoodYSize_Heart);
	          break;
	        case GTYPE_mask:
	          ent.setShape(Resources.ID_Good_Mask, Resources.kGoodYSize_Mask);
	          break;
	        default:
	          throw new IndexOutOfBoundsException("BobGood.createGood(): Unknown Good type: " + ent.mType);
	      }
	    }
	    return ent;
	  }

	  // ---------------------------------------------------------------------
	  public Entity checkCollision(int wx, int wy, int radx, int rady){
	    Entity		ent;

	    for(int ii=0;ii<mHighwater;ii++){
	      ent = mGoods[ii];
	      if (!ent.mFlag) continue;
	      if (ent.mDead != 0) continue;
	      // Box test in the units of mX and mY: both axis distances must be strictly under their
	      // radius, and the vertical test adds mYOffset; the first live, non-dying match in slot
	      // order is returned.
	      if (Math.abs(ent.mX - wx) >= radx) continue;
	      if (Math.abs(ent.mY + ent.mYOffset - wy) >= rady) continue;
	      return ent;                             // found good good
	    }
	    return null;
	  }

	  // ---------------------------------------------------------------------
	  public void report(){
	    Entity		ent;
	    int total = 0;
	    for(int ii=0;ii<MAXGOODS;ii++){
	      ent = mGoods[ii];
	      if (!ent.mFlag) continue;
	      if (ent.mDead != 0) continue;
	      total++;
	    }
	  }
}
