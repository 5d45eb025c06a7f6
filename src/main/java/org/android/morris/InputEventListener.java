/*
 * Callbacks the input manager sends for a touched stone or node.
 */
package org.android.morris;

// Observer
public interface InputEventListener
{
	public void onStoneTouchEvent(Stone stone);
	public void onNodeTouchEvent(Node node);
}
