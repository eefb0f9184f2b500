/*
 * Adds a frame countdown to a game sprite: each think() runs the parent's think first, then
 * decrements a positive count and hides the sprite when it reaches zero.
 */
package com.ixrador.bob2;

import danger.ui.Rect;
import danger.ui.View;

abstract class SpriteAutoHide extends BobGameSprite
{
	protected int hideCountdown_ = 0;
	
	public SpriteAutoHide( Rect cliprect, View w)
	{
	    super( cliprect, w );
	}
	
	public SpriteAutoHide( Rect cliprect, SpriteImage image,
	                 int angle0, int angle1, View w )
	{
	    super( cliprect, image, angle0, angle1, w );
	}
	
	public void think()
	{
	    super.think();
	    // Zero or less means no timer is running.
	    if (hideCountdown_ <= 0) {
	    	return;
	    }
	    hideCountdown_--;
	    if (hideCountdown_ <= 0) {
	    	hide();
	    }
	}
	
	public void setAutoHideTime( int frames ) {
		hideCountdown_ = frames;
	}
}
