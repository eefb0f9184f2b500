/*
 * A menu window with its own colour style and a rounded, framed background, centered on screen
 * each time it is shown.
 */
package com.ixrador.bob2;

import danger.ui.MenuWindow;
import danger.ui.Pen;
import danger.ui.Style;

public class BobScreenMenu	extends MenuWindow {
	static final int MENU_CORNER_SIZE = 7;

	public BobScreenMenu()
	{
		Style s = copyStyle();
		s.setColor(30,0x330000);
		s.setColor(89,0x000000);
		s.setColor(95,0xffffff);
		s.setColor(27,0x330000);
		s.setColor(69,0x000000);
		setStyle(s);
	}

		// -----------------------------------------------------------------------------------------
		public void drawOpenMenuFrame(Pen pen, int width, int height)
		{
			// Each fill covers part of the last, since all start at 0,0 and shrink by 1; this
			// leaves light and black stripes at right and bottom, and the final fill, inset by 2,
			// leaves a dark red border at top and left.
			super.drawOpenMenuFrame(pen, width, height);
			int sz = MENU_CORNER_SIZE;
			pen.setColor(0xffff99);
			pen.fillRoundRect(0, 0, width, height, sz, sz);
			pen.setColor(0x000000);
			pen.fillRoundRect(0, 0, width-1, height-1, sz, sz);
			pen.setColor(0x330000);
		  pen.fillRoundRect(0, 0, width-2, height-2, sz, sz);

			pen.setColor(0xffff99);
		  pen.fillRoundRect(2, 2, width-4, height-4, sz, sz);
		  }
		// -----------------------------------------------------------------------------------------
		protected void onShow()
		{
			// Centered before the base class shows the window.
			centerOnScreen();
			super.onShow();
		}
	}
