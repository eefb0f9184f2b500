/*
 * Paints the title picture centred over a screen filled with colour 0.
 */
package com.ixrador.bob2;

import danger.ui.Pen;

class SpriteTitleScreen extends BobGameSprite {
	protected static SpriteImage sImage;

	public SpriteTitleScreen() {
		super(HotBobActionView.getInstance().getBounds(),HotBobActionView.getInstance());

		// Each new instance replaces the shared static image.
		sImage = new SpriteImage(Resources.ID_TitleScreen);
		sImage.adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
		addImage(sImage,0,359,SpriteCanvas.DIRECTION);
		setCanvas(SpriteCanvas.DIRECTION);

		return;
	}

	public void draw( Pen qd )
	{
		qd.setColor(0);
		qd.fillRect(0,0,Bob2.sScreenWidth,Bob2.sScreenHeight);
		super.draw(qd);
		return;
	}

	public void refill() {
		sImage.refill();
		// Re-centred because refill restores the 0,0 hot spot.
		sImage.adjustToCenter(Bob2.sScreenWidth, Bob2.sScreenHeight);
		return;
	}

	public void purge() {
		sImage.purge();
		return;
	}

}
