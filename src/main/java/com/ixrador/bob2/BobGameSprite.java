/*
 * Gives a sprite a collision span that by default follows its image rectangle and can be replaced
 * by an explicit one. The constructors and addImage refresh the span from the image rect while
 * auto-sizing is on. assignCollisionSpan copies a given span and turns auto-sizing off, or turns
 * it back on when passed null. testCollision moves both spans to their sprites' screen positions,
 * tests for intersection, then moves them back, so spans are stored relative to the sprite.
 */
package com.ixrador.bob2;

import danger.ui.Rect;
import danger.ui.View;

//---------------------------------------------------------------------------------------
//	class BobGameSprite
//
//	A subclass of Sprite that can generate a collision span based on its frame.
//	Use testCollision() to see if a specific sprite collides with this one.
//---------------------------------------------------------------------------------------

public abstract class BobGameSprite extends Sprite {

  /**
   * True while the span should track the image rect; assigning an explicit span clears it.
   */
  protected boolean mySpanIsFullsize_ = true;
  protected Span2D mySpan_ = new Span2D();

  //---------------------------------------------------------------------------------------

  public BobGameSprite(Rect box, View container) { // boxed
    super(box, container);
    utilSetSpanFromBoundingRect();
  }

  //---------------------------------------------------------------------------------------

  public BobGameSprite(Rect box, SpriteImage spriteimage, int boxoffsetx, int boxoffsety, View container) { // static
    super(box, spriteimage, boxoffsetx, boxoffsety, container);
    utilSetSpanFromBoundingRect();
  }

  //---------------------------------------------------------------------------------------

  public void assignCollisionSpan(Span2D theSpan) {
    if (theSpan == null) {
      // revert to auto-generated span
      mySpanIsFullsize_ = true;
      utilSetSpanFromBoundingRect();
      return;
    }
    // got an actual span, so use it and turn autosizing off
    mySpan_.assign(theSpan);
    mySpanIsFullsize_ = false;
  }

  //---------------------------------------------------------------------------------------

  public int addImage(SpriteImage i, int frame, int ox, int oy) {
    // Adding a frame can change the image rect, so an auto-sized span is rebuilt after each add.
    int r = super.addImage(i, frame, ox, oy);
    if (mySpanIsFullsize_) {
      utilSetSpanFromBoundingRect();
    }
    return r;
  }

  //---------------------------------------------------------------------------------------

  public boolean testCollision(BobGameSprite other) {
    int myScreenX = exposeMotion().getScreenX();
    int myScreenY = exposeMotion().getScreenY();
    int otherScreenX = other.exposeMotion().getScreenX();
    int otherScreenY = other.exposeMotion().getScreenY();

    // Both spans are shifted in place and restored after the test, so they sit in screen space
    // only for the duration of this call.
    mySpan_.offset(myScreenX, myScreenY);
    other.mySpan_.offset(otherScreenX, otherScreenY);

    boolean isColliding = mySpan_.testIntersection(other.mySpan_);

    mySpan_.offset(-myScreenX, -myScreenY);
    other.mySpan_.offset(-otherScreenX, -otherScreenY);

    return isColliding;
  }

  //---------------------------------------------------------------------------------------

  public abstract void refill();
  public abstract void purge();

  //---------------------------------------------------------------------------------------
  //	span generating functions
  //---------------------------------------------------------------------------------------

  protected void utilSetSpanFromBoundingRect() {
    // set collision span from bounding rect
    mySpan_.setSpan(getImageRect());
  }

  protected void utilSetSpanFromArray(int[] theSpanDefinition) {
    utilSetSpanFromArray(theSpanDefinition, 0);
  }

  /**
   * Reads four values starting at offset: center x, center y, x radius and y radius, so offset+3
   * must be in range. mySpanIsFullsize_ is left unchanged, so while it is true the next addImage
   * replaces this span.
   */
  protected void utilSetSpanFromArray(int[] theSpanDefinition, int offset) {
    mySpan_.setCenter(theSpanDefinition[offset], theSpanDefinition[offset + 1]);
    mySpan_.setRadii(theSpanDefinition[offset + 2], theSpanDefinition[offset + 3]);
  }

} // END class BobGameSprite
