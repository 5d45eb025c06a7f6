package org.android.morris;

/**
 * A point or offset in board space. add changes this vector in place.
 */
public class Vector2
{
	private float mX;
	private float mY;

	public Vector2(float x, float y)
	{
		mX = x;
		mY = y;
	}

	public Vector2(Vector2 other)
	{
		this(other.mX, other.mY);
	}

	public float getX()
	{
		return mX;
	}

	public float getY()
	{
		return mY;
	}

	public void setX(float x)
	{
		mX = x;
	}

	public void setY(float y)
	{
		mY = y;
	}

	public void add(float dx, float dy)
	{
		mX += dx;
		mY += dy;
	}
}
