/*
 * Builds a button that copies its default style, sets four colour slots to the game's background,
 * frame and focused-frame colours, and applies the result.
 */
package com.ixrador.bob2;

import danger.ui.Button;
import danger.ui.Style;

//---------------------------------------------------------------------------------------
//	Button
//---------------------------------------------------------------------------------------

class BobButton extends Button {

  public BobButton(String label) {
    super(label);
    Style bs = copyStyle();
    bs.setColor(0, Resources.BOB_BACKGROUND_RGB);
    bs.setColor(16, Resources.BOB_FRAME_RGB);
    bs.setColor(2, Resources.BOB_FRAME_RGB);
    bs.setColor(18, Resources.BOB_FRAME_FOCUSED_RGB);
    setStyle(bs);
  }
} // ends class
