package com.ixrador.bob2;

import danger.app.Application;
import danger.app.Resource;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.View;

/**
The Playfield is an array of tiles, extends DisplayObject, also can think

**/

class Playfield extends DisplayObject
{

	public
	Playfield(
		TileMap map,
		int[] tiles,
		int sizeX, int sizeY,
		View view,
		Rect bounds)
	{
		pSetup(
			map, tiles,
			sizeX, sizeY,
			view, bounds);

		pSetupCommon();

	}

	public
	Playfield(
		Application app,
		TileMap map,
		int resourceid, View view,
		Rect bounds)
	{
		pSetup(app, map, resourceid, view, bounds);

		pSetupCommon();
	}

	public void destroy()
	{
		super.destroy();

		mMap = null;
		mTiles = null;
		mTilesOriginal = null;

	}


	private void pSetupCommon()
	{
		// The default rate of 50 advances animation every other think.
		mTileMasterAnimationRate = Resources.kPlayfieldAnimationRate;

	}

	/**
		Set the speed at which tiles animate.

		@param rate rate is percent (0-100). The lower the percent,
	 the greater the system must wait before animating a tile.
	**/
	public void setAnimationRate(int rate)
	{
		mTileMasterAnimationRate = rate;
	}


	private void pSetup(
		Application app,
		TileMap map,
		int resourceid, View view,
		Rect bounds)
	{
		Resource res = app.getResource(TILE_MAP_RESOURCE_TYPE, resourceid);

		if (res == null)
			return;

		int length = res.getSize();
		if (length == 0)
			return;

		int[] tiles = new int[length / 4];
		if (tiles == null)
			return;
		int pos = 0;
		int sizeX, sizeY;

		// The resource is big-endian 32-bit ints: two ignored words, sizeX, sizeY, then one int
		// per tile in row order. The tile array is sized from the whole resource, so an 80-byte
		// resource gives 20 slots of which the first 16 get filled.
		pGetInt(res, pos); pos += 4;	// dummy zeros.
		pGetInt(res, pos); pos += 4;
		sizeX = pGetInt(res, pos); pos += 4;
		sizeY = pGetInt(res, pos); pos += 4;

		int index = 0;
		for (int i = pos; i < length; i += 4)
		{
			tiles[index] = pGetInt(res, i);

			index++;
		}

		pSetup(map, tiles, sizeX, sizeY, view, bounds);
	}

	private void pSetup(
		TileMap map,
		byte[] tiles,
		View view,
		Rect bounds)
	{
		if (tiles == null)
			return;

		int length = tiles.length;

		if (length == 0)
			return;

		int[] newtiles = new int[tiles.length / 4];
		if (newtiles == null)
			return;

		int pos = 0;
		int sizeX, sizeY;

		pGetInt(tiles, pos); pos += 4;	//dummy zeros
		pGetInt(tiles, pos); pos += 4;
		sizeX = pGetInt(tiles, pos); pos += 4;
		sizeY = pGetInt(tiles, pos); pos += 4;

		// now we got to read 32 bit ints

		int index = 0;
		for (int i = pos; i < length; i += 4)
		{
			newtiles[index] = pGetInt(tiles, i);

			index++;
		}

		pSetup(map, newtiles, sizeX, sizeY, view, bounds);

	}

	private void pSetup(
		TileMap map,
		int[] t,
		int xsize, int ysize,
		View view,
		Rect bounds)
	{
		mMap = map;
		mSizeX = xsize;
		mSizeY = ysize;

		int size = mSizeX * mSizeY;
		if (size < 0)
		{
			// bad thing has happened

			throw new IndexOutOfBoundsException();
		}

		mTiles = new int[size];
		mTilesOriginal = new int[size];

		for (int i = 0; i < size; i++)
		{
			// Cells beyond the supplied array are padded with 0, and extra supplied entries are
			// ignored.
			if (i < t.length)
				mTiles[i] = t[i];
			else
				mTiles[i] = 0;

			// This keeps a copy of the loaded tiles that revertToOriginal restores from.
			mTilesOriginal[i] = mTiles[i];
		}

		mView = view;
		mBounds = bounds;
	}


	public void revertToOriginal()
	{
		for (int i = 0; i < mSizeX * mSizeY; i++)
		{
			mTiles[i] = mTilesOriginal[i];
		}
	}

	private int
	pGetInt(byte[] a, int pos)
	{
		// Big-endian: bytes 00 00 01 2C give 300. Masking with 0xff keeps negative bytes from
		// sign-extending over the higher bits.
		return ((a[pos] & 0xff) << 24) |
		       (((a[pos+1] & 0xff) & 0xff) << 16) |
		       (((a[pos+2] & 0xff) & 0xff) << 8) |
		       ((a[pos+3] & 0xff) & 0xff);
	}

	private int
	pGetInt(Resource res, int pos)
	{
		return ((res.getByte(pos) & 0xff) << 24) |
		(((res.getByte(pos+1) & 0xff) & 0xff) << 16) |
		(((res.getByte(pos+2) & 0xff) & 0xff) << 8) |
		((res.getByte(pos+3) & 0xff) & 0xff);
	}


	/**
		All of the cells in the playfield contain a collection of
	bit flags that represent interesting things about the cells.

	This method returns the bit contents of a cell
	**/
	public final int
	getTileState(
		int tx, int ty)
	{
		// Only the flat index is range-checked, so a tx past the row end reads the next row.
		// Masking off the tile index leaves only flags, so -1 never collides with a real state.
		if (tx + ty * mSizeX >= 0 &&
			tx + ty * mSizeX < mTiles.length)
			return mTiles[tx + ty * mSizeX] & ~TILE_MASK;
		else
			return -1;
	}

	/**
		Compute an unambiguous "world space" coordinates for the given map space coordinates
	based on the map size in pixels. This does not take into account any animation or transformation
	in the way the rendered playfield was set up, nor does it compensate for the display offset as a
	result of a display list change. It is PUREST and most SIMPLE and GENERAL mapping of map coordinates
	routine.
	**/
	public void
	mapToWorldCoordinates(Vector2D ij)
	{

		// This gives the pixel centre of the tile in 16.16 fixed point. With 16-pixel tiles,
		// column 3 becomes 3*16+8 = 56, stored as 56<<16.
		ij.i_ *= getTileMap().getTilePixelSizeX();
		ij.i_ += getTileMap().getTilePixelSizeX() >> 1;
		ij.j_ *= getTileMap().getTilePixelSizeY();
		ij.j_ += getTileMap().getTilePixelSizeY() >> 1;

		ij.i_ <<= CoordinateSystem.kFixedPointShift;
		ij.j_ <<= CoordinateSystem.kFixedPointShift;
	}

	public void
	mapToTileCoordinates(Vector2D ij)
	{

		// The input is divided by the tile size before the fraction is dropped, so 56<<16 over 16
		// pixels yields column 3.
		ij.i_ /= getTileMap().getTilePixelSizeX();
		ij.j_ /= getTileMap().getTilePixelSizeY();
		ij.i_ >>= CoordinateSystem.kFixedPointShift;
		ij.j_ >>= CoordinateSystem.kFixedPointShift;
	}



	public final int
	locateNthStateType2(
		int stateType,
		int matchMask,
		int nth,
		Vector2D ij)
	{
		int remaining = nth;

		for (int i = 0; i < mTiles.length; i++)
		{
			if ((mTiles[i] & matchMask) == stateType)
			{
				// The post-decrement makes nth = 0 return the first match.
				if (remaining-- <= 0)
				{
					ij.j_ = i / mSizeX;
					ij.i_ = i % mSizeX;
					return (mTiles[i] & ~TILE_MASK);
				}
			}
		}

		ij.i_ = -1;
		ij.j_ = -1;

		// -2 means nothing matched, and -1 means fewer than nth+1 tiles matched.
		if (remaining == nth)
		{
			return -2;	// no tile matched at all
		}
		else
		{
			return -1;	// valid (matches some filter)
		}

	}

	public final int
	locateNthStateType(
		int stateType,
		int nth,
		Vector2D ij)
	{

		return locateNthStateType2(
				stateType,
				stateType,
				nth, ij);

	}

	public Vector2D[]
	enumerateAllMatchingStateType(
		int stateType,
		int matchMask)
	{
		// Each element rescans the field, so the cost is count times field size. It returns null
		// rather than an empty array when nothing matches.
		int num = countBitsOfExactStateMask(stateType, matchMask);

		if (num == 0)
		{
			return null;
		}

		Vector2D[] result = new Vector2D[num];

		for (int i = 0; i < num; i++)
		{
			result[i] = new Vector2D(0,0);

			locateNthStateType2(
					stateType,
					matchMask,
					i,
					result[i]);
		}

		return result;
	}

	public final int
	countBitsOfExactStateMask(
		int stateType,
		int maskType)
	{
		int count = 0;
		for (int i = 0; i < mTiles.length; i++)
		{
			if ((mTiles[i] & maskType) == stateType)
			{
				count++;
			}
		}

		return count;
	}

	public void
	draw(
		Pen p)
	{
		DisplayList d = getDisplayList();

		int originx = -d.getCoordinateSystem().getOriginXInScreenSpace();
		int originy = -d.getCoordinateSystem().getOriginYInScreenSpace();

		int mtsx = mMap.mTileSizeX;
		int mtsy = mMap.mTileSizeY;

		// This is the first visible column. With the origin at screen x 40 and 16-pixel tiles, it
		// gives -(-40/16) = 2. The +2 covers tiles partly visible at both edges.
		int brgx = -(originx / mtsx);
		int brgy = -(originy / mtsy);

		int erx = brgx + mBounds.getWidth()/mtsx + 2;
		int ery = brgy + mBounds.getHeight()/mtsy + 2;

		if (brgx < 0) brgx = 0;
		if (brgy < 0) brgy = 0;

		if (erx > mSizeX) erx = mSizeX;
		if (ery > mSizeY) ery = mSizeY;

		int indexStart, index;

		indexStart = brgy * mSizeX + brgx;

		for (int py = brgy; py < ery; py++)
		{
			index = indexStart;

			for (int px = brgx; px < erx; px++)
			{
				mForedraw.setTo(0, 0, mtsx, mtsy);
				mForedraw.translate(originx, originy);
				mForedraw.translate(px * mtsx, py * mtsy);

				// The index must still advance for skipped tiles so it stays aligned with px.
				if (mForedraw.intersects(mBounds) == false)
				{
					index ++;
					continue;
				}

				int myFrame;
				int mytile = mTiles[index];

				if ((mytile & TILE_ANIMATION_FRAME_MASK) != 0)
				{
					// Animated tiles use totalFrames consecutive images starting at the base
					// index. Adding px offsets the phase per column. Frame bits 3, base 10,
					// animator 5 and px 2 give 10 + (7 % 4) = 13.
					int totalFrames = ((mytile & TILE_ANIMATION_FRAME_MASK) >>> TILE_ANIMATION_FRAME_SHIFT) + 1;
					myFrame = (mytile & TILE_MASK) + ((mTileMasterAnimator + px) % totalFrames);
				}
				else
				{
					myFrame = (mytile & TILE_MASK);
				}

				mBackdraw.setTo(0,0, mtsx, mtsy);
				// mMaxX is the number of tiles per row in the map image.
				int backx = (myFrame % mMap.mMaxX);
				int backy = (myFrame / mMap.mMaxX);
				mBackdraw.translate(backx * mtsx, backy * mtsy);

				p.drawBitmap(mForedraw.left, mForedraw.top, mMap.mImage, mBackdraw);

				index ++;

			}
			indexStart += mSizeX;
		}
	}


	public void
	changeMap (TileMap map, byte[] tiles, View view, Rect bounds)
	{
		pSetup(map, tiles, view, bounds);
	}

	public void
	changeMap (Application app, TileMap map, int resourceid, View view, Rect bounds)
	{
		pSetup(app, map, resourceid, view, bounds);
	}

	public void
	changeMap (TileMap map, int[] tiles, int sizex, int sizey, View view, Rect bounds)
	{
		pSetup(map, tiles, sizex, sizey, view, bounds);
	}

	public void
	think(boolean requiresNewChunks)
	{
		// The rate is accumulated in hundredths. At 50 the animator advances every second call,
		// and it never advances more than one step per call.
		mTileMasterAnimatorFraction100 += mTileMasterAnimationRate;
		if (mTileMasterAnimatorFraction100 >= 100)
		{
			mTileMasterAnimatorFraction100 -= 100;
			mTileMasterAnimator++;
		}

	}

	/**
		You cannot set the motion of the Playfield. This does
	absolutely nothing
	**/
	public void
	setMotion(Motion m)
	{
	}

	/**
		The bound rectangle is the minimum rectangle (in display list
	coordinates that describes the area where this object can respond to
	taps
	**/
	public final Rect
	getBoundRect()
	{
		return mBounds;
	}


	/**
		For the playfield, the image rect is exactly the dimensions
	requested at the time it was created. It isn't sensitive to any of the display
	list stuff (NYI)
	**/
	public final Rect
	getImageRect()
	{
		return mBounds;
	}

	/**
		This causes the view that is associated with this playfield to be flagged
	to be redrawn
	**/
	public void
	invalidate()
	{
		mView.invalidate();
	}

	/**
		Flag a rectangular region specified in terms of map coordinates to be
	redrawn the next time a screen update occurs. If the region isn't along the
	bounds of the playspace, then bad things happen, like the screen just looks
	broken for a while. It is not bad all the time -- for example if you just want to
	redraw a small area of the map like a 5x5 tile area, this works.
	**/
	public void
	invalidate(Rect tileRect)
	{
		DisplayList d = getDisplayList();

		mForedraw.setTo(0, 0,
						mMap.mTileSizeX * tileRect.getWidth(),
						mMap.mTileSizeY * tileRect.getHeight());

		int originx = -d.getCoordinateSystem().getOriginXInScreenSpace();
		int originy = -d.getCoordinateSystem().getOriginYInScreenSpace();

		mForedraw.translate(originx, originy);
		mForedraw.translate(tileRect.left * mMap.mTileSizeX, tileRect.top * mMap.mTileSizeY);

		if (mForedraw.intersects(mBounds) == false)
			return;

		mView.invalidate(mForedraw);
	}

	/**
		Flag a tile visible on the display (indicated by map coordinates of the tile)
	to be redrawn the next time a screen update occurs
	**/
	public void
	invalidate(int tx, int ty)
	{
		DisplayList d = getDisplayList();

		mForedraw.setTo(0, 0, mMap.mTileSizeX, mMap.mTileSizeY);

		int originx = -d.getCoordinateSystem().getOriginXInScreenSpace();
		int originy = -d.getCoordinateSystem().getOriginYInScreenSpace();

		mForedraw.translate(originx, originy);
		mForedraw.translate(tx * mMap.mTileSizeX, ty * mMap.mTileSizeY);

		if (mForedraw.intersects(mBounds) == false)
			return;

		mView.invalidate(mForedraw);

	}


	/**
		Overriden method returns true if any part of the image rect is visible
	in screen coordinates. This is used to "cull" things from the screen refresh
	loop
	**/
	public final boolean
	isViewable(Rect r)
	{
		return getImageRect().intersects(r);
	}

	public final int
	getSizeX()
	{
		return mSizeX;
	}

	public final int
	getSizeY()
	{
		return mSizeY;
	}

	public final TileMap
	getTileMap()
	{
		return mMap;
	}

	/**
		findRectangularExtent

		@param seedx X coordinate of seed, cannot be (-1, -1)
		@param seedy Y coordinate of seed
		@param stateType tile state to match
		@param stateMask mask applied to each tile before matching
		@param result the resulting rectangle is stuffed in here
	**/
	public void
	findRectangularExtent(int seedx, int seedy, int stateType, int stateMask, Rect result)
	{
		// The scan runs only along the seed's row and column. Each edge lands on the first
		// non-matching cell, or on the field border when every cell matches. The seed must lie
		// inside the field.
		result.left = result.top = 0;
		result.right = mSizeX;
		result.bottom = mSizeY;

		int cx = seedx;
		int cy = seedy;

		// nuke result.left to the border

		for (int i = cx; i >= 0; i--)
		{
			if ((mTiles[i + (cy * mSizeX)] & stateMask) != stateType)
			{
				result.left = i;
				break;
			}
		}

		// nuke result.right to the end

		for (int i = cx; i < mSizeX; i++)
		{
			if ((mTiles[i + (cy * mSizeX)] & stateMask) != stateType)
			{
				result.right = i;
				break;
			}
		}

		// nuke result.top to the beginning

		for (int i = cy; i >= 0; i--)
		{
			if ((mTiles[cx + (i * mSizeX)] & stateMask) != stateType)
			{
				result.top = i;
				break;
			}
		}

		// nuke result.bottom to the end

		for (int i = cy; i < mSizeY; i++)
		{
			if ((mTiles[cx + (i * mSizeX)] & stateMask) != stateType)
			{
				result.bottom = i;
				break;
			}
		}
	}

	public void
	doRectangularCopy(
		int sox, int soy, int sizex, int sizey, int dox, int doy)
	{

		int i = soy;
		int j = doy;

		int p;
		int q;

		// Source and destination are handled in one pass, top row first and left column first, and
		// bounds are not checked.
		for (int c = 0; c < sizey; c++)
		{
			p = sox;
			q = dox;

			for (int d = 0; d < sizex; d++)
			{
				mTiles[q + (j * mSizeX)] = mTiles[p + (i * mSizeX)];

				p++;
				q++;
			}
			i++;
			j++;
		}
	}


	/**
	 * Each tile int is laid out as: the low 12 bits are the tile index in the map image, bits 28
	 * to 31 hold the animation frame count minus one, and the bits between are state flags.
	 */
	public static final int TILE_ANIMATION_FRAME_SHIFT = 28;
	public static final int TILE_ANIMATION_FRAME_MASK =
		(0xf << TILE_ANIMATION_FRAME_SHIFT);

	public static final int TILE_MASK = 0x00000fff;
	public static final int TILE_MAP_RESOURCE_TYPE = 1000;

	TileMap mMap;
	int[] mTiles;
	int[] mTilesOriginal;
	int mTileMasterAnimationRate;
	int	mTileMasterAnimator;
	int mTileMasterAnimatorFraction100;

	int mSizeX, mSizeY;
	Rect mBounds;

	View mView;

	Rect mBackdraw = new Rect();
	Rect mForedraw = new Rect();


}
