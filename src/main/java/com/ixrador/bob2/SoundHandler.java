/*
 * Supplies SoundBox's resource ID table and chooses which sounds are preloaded.
 */
package com.ixrador.bob2;

public abstract class SoundHandler
{
	public abstract int[] getSoundResourceIDs();
	public abstract boolean preLoadSound(int id);
}
