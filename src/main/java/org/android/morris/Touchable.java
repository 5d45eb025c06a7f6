package org.android.morris;

/**
 * Base for objects that react to touches inside mTouchRectangle. null means no rectangle is set.
 */
public class Touchable {

	// Touch rectangle, if set, will react on touch events
	protected Rectangle mTouchRectangle = null;

	public Touchable() {
	}

	public Touchable(Rectangle tr) {
		mTouchRectangle = tr;
	}

	// returns a copy so the stored rectangle can't be modified by callers
	public Rectangle getTouchRectangle() {
		return new Rectangle(mTouchRectangle);
	}

	public void setTouchRectangle(Rectangle touchRectangle) {
		mTouchRectangle = touchRectangle;
	}
}
