package com.ixrador.bob2;

class PlayfieldRover
{
	/**
		Rover can be used to step through the tiles of a Playfield.
	**/

	public PlayfieldRover()
	{
	}

	public void
	resetRover()
	{
		foundPosition = -1;
		roverPosition = 0;
	}

	public void
	setPlayfield(Playfield f)
	{
		myPlayfield_ = f;
		// Switching playfields restarts the scan from the first tile.
		resetRover();
	}


	public void
	setSearchParameters(int type, int mask)
	{
		searchBits = type;
		searchMask = mask;
	}


	/**
			This is a horrible and slow routine
	**/
	public int
	search()
	{
		// go along the entire tile space

		while (true)
		{
			if (roverPosition >= myPlayfield_.mTiles.length)
			{
				foundPosition = -1;
				return RESULT_NOTFOUND;
			}

			// foundPosition is recorded before the increment, so after RESULT_FOUND it points at
			// the matching tile while the next search resumes just past it.
			foundPosition = roverPosition;

			int myTile = myPlayfield_.mTiles[roverPosition++];
			// A tile sharing a bit with searchMask counts as found; with a non-zero searchBits, only
			// when its masked bits equal searchBits.
			if ((myTile & searchMask) != 0)
			{
				if (searchBits != 0 &&
					(myTile & searchMask) != searchBits)
				{
					continue;
				}

				return RESULT_FOUND;
			}

		}
	}

	public void
	getFoundLocation(Vector2D b)
	{
		b.i_ = getFoundX();
		b.j_ = getFoundY();
	}

	public int
	getFoundX()
	{
		// After RESULT_NOTFOUND, foundPosition is -1, which yields X = -1 and Y = 0.
		return foundPosition % myPlayfield_.mSizeX;
	}

	public int
	getFoundY()
	{
		return foundPosition / myPlayfield_.mSizeX;
	}

	public int
	getFoundTile()
	{
		return myPlayfield_.mTiles[foundPosition];
	}

	Playfield myPlayfield_;
	int roverPosition;
	int searchBits;
	int searchMask;
	int foundPosition;

	public static final int RESULT_FOUND = 1;
	public static final int RESULT_NOTFOUND = 0;

}
