package com.ixrador.bob2;

import danger.app.Application;
import danger.ui.Bitmap;

/**
 * A bitmap resource cut into equal tiles. mMaxX and mMaxY hold how many whole tiles fit across and
 * down.
 */
class TileMap
{
	Application			mApp   ;
	int					mImageResourceID;
	Bitmap				mImage;		
	int					mTileSizeX, mTileSizeY;
	int					mMaxX, mMaxY;

	// **************************************************************************
	// TileMap::TileMap
	// **************************************************************************
	/*!
	\memberof TileMap
	Constructor
	
	\param	app Application
	\param	imageResourceID Get this bitmap rsrc to convert into a TileMap
	\param	tileX X size in pixels of each tile
	\param	tileY Y size in pixels of each tile
	*/
	// **************************************************************************
	public TileMap(Application app, int imageResourceID, int tileX, int tileY )
	{
		mApp = app;
		
		mTileSizeX = tileX;
		mTileSizeY = tileY;
		mImageResourceID = imageResourceID;
		
		// The image loads immediately, so the resource must be available at construction.
		refill();
	}
	// **************************************************************************
	// TileMap::Refill
	// **************************************************************************
	/*!
	\memberof TileMap
	Reload the image from the bitmap resource and recompute the number of
	tiles in each direction. Does nothing if no resource ID is set.
	*/
	// **************************************************************************	
	public void refill()
	{
        // ID 0 means no resource. In that case mImage and the tile counts keep their current
        // values, which after construction are null and 0.
        if (mImageResourceID == 0)
        	return;

        mImage = new Bitmap(mApp.getBitmap(mImageResourceID));

        // Integer division drops partial tiles. A 100 px wide image with 16 px tiles gives 6, and
        // the last 4 px are unused. A tile size of 0 throws ArithmeticException.
        mMaxY = mImage.getHeight() / mTileSizeY;
        mMaxX = mImage.getWidth()/mTileSizeX;

    }
	// **************************************************************************
	// TileMap::Purge
	// **************************************************************************
	/*!
	\memberof TileMap
	Drop the TileMap's image reference.
	*/
	// **************************************************************************
	public void purge()
	{
		// The resource ID is kept, so refill() can reload the image. mMaxX and mMaxY keep their
		// old values.
		mImage = null;
	}
	// **************************************************************************
	// TileMap::~TileMap
	// **************************************************************************
	/*!
	\memberof TileMap
	Drop the image and clear the resource ID.
	*/
	// **************************************************************************
	public void destroy()
	{
		mImage = null;
		// With the ID cleared, a later refill() does nothing.
		mImageResourceID = 0;
	}
	// **************************************************************************
	// TileMap::GetTilePixelSizeX
	// **************************************************************************
	/*!
	\memberof TileMap
	Get the size of per-tile pixel horizontal size

	\return size in pixels
	*/
	// **************************************************************************
	public int getTilePixelSizeX()
	{
		return mTileSizeX;
	}
	// **************************************************************************
	// TileMap::GetTilePixelSizeY
	// **************************************************************************
	/*!
	\memberof TileMap
	Get the size of per-tile pixel vertical size

	\return size in pixels
	*/
	// **************************************************************************
	public int getTilePixelSizeY()
	{
		return mTileSizeY;
	}
}
