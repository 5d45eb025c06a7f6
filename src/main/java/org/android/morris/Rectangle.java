package org.android.morris;

/**
 * An axis-aligned area given by its top-left corner and its size, in board space.
 */
public class Rectangle
{
	private float mLeft;
	private float mTop;
	private float mWidth;
	private float mHeight;

	public Rectangle(float left, float top, float width, float height)
	{
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
	}

	public Rectangle(Rectangle other)
	{
		this(other.mLeft, other.mTop, other.mWidth, other.mHeight);
	}

	/**
	 * Edges count as inside.
	 */
	public boolean isInRectangle(float x, float y)
	{
		return x >= mLeft && x <= mLeft + mWidth && y >= mTop && y <= mTop + mHeight;
	}
}
