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
    // Only colour slots 0, 2, 16 and 18 are changed before the style is applied.
    bs.setColor(0, 0xFFFF99);
    bs.setColor(16, 0x330000);
    bs.setColor(2, 0x330000);
    bs.setColor(18, 0x9A3A11);
    setStyle(bs);
  }
} // ends class
