/*
 * Mutable integer 2D vector. assign and translate change this object in place and return it, so
 * calls can be chained, e.g. v.assign(a).translate(1, 2).
 */
package com.ixrador.bob2;

// ****************************************************************************
//
// Super simple 2D vectors
//
// ****************************************************************************

class Vector2D
{
public int i_=0,j_=0;

public Vector2D
	(
	)
	{
	i_ = 0;
	j_ = 0;
	}
public Vector2D
	(
	int lX,
	int lY
	)
	{
	i_ = lX;
	j_ = lY;
	}
	
public Vector2D
	(
	Vector2D v
	)
	{
	i_ = v.i_;
	j_ = v.j_;
	}

public Vector2D assign
	(
	Vector2D v
	)
	{
	i_ = v.i_;
	j_ = v.j_;
	return this;
	}

public Vector2D translate
	(
	Vector2D v
	)
	{
	i_ += v.i_;
	j_ += v.j_;
	return this;
	}

public Vector2D translate
	(
	int lX,
	int lY
	)
	{
	i_ += lX;
	j_ += lY;
	return this;
	}
}
