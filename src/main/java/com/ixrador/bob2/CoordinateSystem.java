/*
 * Holds an origin as a pair of 16.16 fixed-point ints that can be set, moved, clamped and copied.
 * It can be read back either raw or as whole screen pixels.
 */
package com.ixrador.bob2;

// Using 16.16 fixed point numbers
class CoordinateSystem
{
    static final int kFixedPointShift = 16;

    int mOriginX;
    int mOriginY;

    public CoordinateSystem()
    {
        this(0,0);
    }

    public CoordinateSystem(int originX, int originY)
    {
        this.mOriginX = originX;
        this.mOriginY = originY;
    }

    public final void setOrigin(int originX, int originY)
    {
        mOriginX = originX;
        mOriginY = originY;
    }

    public final void setOriginX(int x)
    {
        mOriginX = x;
    }

    public final void setOriginY(int y)
    {
        mOriginY = y;
    }

    public final void translate(int dx, int dy)
    {
        mOriginX += dx;
        mOriginY += dy;
    }

    /**
     * Caps each coordinate at the given maximum and leaves smaller values untouched.
     */
    public final void constrain(int x, int y)
    {
        if (mOriginX > x) mOriginX = x;
        if (mOriginY > y) mOriginY = y;
    }

	/**
	 * Caps first and then floors at 0, so a negative maximum leaves the origin at 0.
	 */
	public final void constrainPositive(int x, int y) {
		constrain(x, y);
		if (mOriginX < 0) mOriginX = 0;
		if (mOriginY < 0) mOriginY = 0;
	}

    public final int getOriginXInScreenSpace()
    {
        // Arithmetic shift drops the fraction and rounds toward negative infinity: 0x28000 (2.5)
        // gives 2, and -0x8000 (-0.5) gives -1.
        return mOriginX >> kFixedPointShift;
    }

    public final int getOriginYInScreenSpace()
    {
        return mOriginY >> kFixedPointShift;
    }

    public final int getOriginX() {
        return mOriginX;
    }

    public final int getOriginY() {
        return mOriginY;
    }

    public final void assign(CoordinateSystem c)
    {
        mOriginX = c.mOriginX;
        mOriginY = c.mOriginY;
    }
}
