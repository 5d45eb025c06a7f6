/*
 * A Stone is a board piece drawn as a Sprite whose texture is looked up by name in the renderer on
 * every draw. The constructor registers it with the renderer and the input manager. setNode places
 * it on a Node and keeps that Node's back-reference in step. setActive swaps the texture name to
 * highlight it, and removeGraphics clears the node link and both registrations.
 */
package org.android.morris;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Stone extends Sprite {

	public static final int STONE_COLOR_RED = 1;
	public static final int STONE_COLOR_BLACK = 2;

	private final int mColor;
	private Node mCurrentNode = null;
	private InputManager mInputManager;

	/*
	 * ctor
	 */
	public Stone(Context appContext, InputManager input,
			OpenGLRenderer renderer, Gameboard gameboard, int color) {

		// The stone starts at the origin with Z order 10 and the preloaded-texture flag set, so
		// Sprite.draw fetches the texture named below.
		super(appContext, renderer, new Vector2(0, 0), 10, true);

		mInputManager = input;

		// set correct texture
		if (color == STONE_COLOR_RED) {
			setTexture("whitestone");
		} else {
			setTexture("blackstone");
		}

		setScale(0.0875f);
		mColor = color;

		// set correct touch rectangle
		setTouchRectangle(new Rectangle(-0.0684f, -0.0684f, 0.1367f, 0.1367f));

		mRenderer.registerForRendering(this);
		mInputManager.registerEventTrigger(this,
				InputManager.InputEventType.STONE_CLICKED);
	}

	public void removeGraphics() {

		if (mCurrentNode != null) {
			mCurrentNode.setStone(null);			
		}
		mInputManager.unregisterEventTrigger(this);	
		mRenderer.unregisterRendering(this);
	}

	public Node getNode() {
		return mCurrentNode;
	}

	/*
	 * Moves stone to node
	 */
	public void setNode(Node node) {
		// Clearing the old node first means it no longer points at a stone that has moved away.
		if (mCurrentNode != null) {
			mCurrentNode.setStone(null);
		}

		mCurrentNode = node;
		mCurrentNode.setStone(this);

		// Position stone in the center of node (FIXME: hardcoded value)
		Vector2 newPos = node.getPosition();
		// For a node at (0.5, 0.5) the stone is drawn from (0.45625, 0.45625), and its touch
		// rectangle starts at 0.45625 - 0.02465 = 0.4316 on both axes.
		newPos.add(-0.04375f, -0.04375f);

		setPosition(newPos);

		// set correct touch rectangle
		setTouchRectangle(new Rectangle(newPos.getX() - 0.02465f, newPos.getY()
				- 0.02465f, 0.1367f, 0.1367f));
	}

	/*
	 * Highlights stone
	 */
	public void setActive(boolean active) {
		// Only the name changes here; Sprite.draw looks the texture up again on the next frame. A
		// color other than the two constants leaves the name as it is.
		if (active && mColor == STONE_COLOR_RED) {
			mTextureName = "whitestoneActive";
		} else if (active && mColor == STONE_COLOR_BLACK) {
			mTextureName = "blackstoneActive";
		} else if (!active && mColor == STONE_COLOR_RED) {
			mTextureName = "whitestone";
		} else if (!active && mColor == STONE_COLOR_BLACK) {
			mTextureName = "blackstone";
		}
	}

	public int getColor() {
		return mColor;
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}
}
