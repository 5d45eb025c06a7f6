package org.android.morris;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a unit quad spanning 0..1 in x and y. It is moved to mPosition at depth mZOrder and scaled
 * uniformly by mScale.
 */
public class Sprite extends Touchable {

	// Application context
	protected Context mAppContext = null;

	// Position of this Sprite
	protected Vector2 mPosition;

	// Z Order for rendering
	protected float mZOrder;

	// Sets the texture name (should point to entry of a HashMap in the renderer)
	public void setTexture(String texture) {
		mTextureName = texture;
	}

	// Returns the position of this Sprite
	public Vector2 getPosition() {
		return mPosition;
	}

	// Set position of this sprite
	public void setPosition(Vector2 pos) {
		// Stores the reference, not a copy. Later changes to pos move this sprite, and
		// setPosition(x, y) writes into pos.
		mPosition = pos;
	}

	// Set position of this sprite
	public void setPosition(float x, float y) {
		mPosition.setX(x);
		mPosition.setY(y);
	}

	// Returns the scale of this Sprite
	public float getScale() {
		return mScale;
	}

	// Data buffers for drawing
	private FloatBuffer mVertexBuffer;
	private ShortBuffer mIndexBuffer;
	private FloatBuffer mTexCoordBuffer;

	private boolean mUsePreloadedTexture = false;

	// Vertex, Texture and Index Coordinates (usually speaking always the same for a sprite)
	private float mVertices[] = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f,
			0.0f };
	private float mTexCoords[] = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f,
			0.0f };
	/**
	 * Two triangles share the 0-2 diagonal to cover the quad: 6 indices over 4 vertices.
	 * Reordering them flips the winding, and a back-facing quad is culled.
	 */
	private short mIndices[] = { 0, 1, 2, 0, 2, 3 };

	// Texture
	private Integer mTexture = null;
	protected String mTextureName = "";

	// Scale
	protected float mScale = 1.0f;

	// GL Renderer
	protected OpenGLRenderer mRenderer;

	// Sprite ctor
	public Sprite(Context appContext, OpenGLRenderer renderer, String texture,
			Vector2 position, float ZOrder) {

		mAppContext = appContext;
		mRenderer = renderer;

		initBuffers();

		// Init GL texture name (should point to a HashMap entry in renderer)
		mPosition = position;
		mZOrder = ZOrder;
		mUsePreloadedTexture = true;
		mTextureName = texture;
	}

	public Sprite(Context appContext, OpenGLRenderer renderer,
			Vector2 position, float ZOrder, boolean preloadedTex) {

		mAppContext = appContext;
		mRenderer = renderer;

		initBuffers();

		mPosition = position;
		mZOrder = ZOrder;
		// When false, mTexture is never assigned, so the sprite draws untextured.
		mUsePreloadedTexture = preloadedTex;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	private void initBuffers() {
		// Uses direct, native-ordered buffers so GL reads the raw memory as floats: 8 floats * 4
		// bytes = 32 bytes. position(0) rewinds after put(), or GL would read past the data.
		ByteBuffer vbb = ByteBuffer.allocateDirect(mVertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asFloatBuffer();
		mVertexBuffer.put(mVertices);
		mVertexBuffer.position(0);

		// 6 shorts * 2 bytes = 12 bytes.
		ByteBuffer ibb = ByteBuffer.allocateDirect(mIndices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		mIndexBuffer = ibb.asShortBuffer();
		mIndexBuffer.put(mIndices);
		mIndexBuffer.position(0);

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(mTexCoords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mTexCoordBuffer = byteBuf.asFloatBuffer();
		mTexCoordBuffer.put(mTexCoords);
		mTexCoordBuffer.position(0);
	}

	/**
	 * The texture is looked up on every frame, so a changed mTextureName (e.g. Stone.setActive)
	 * shows on the next draw. An unknown name throws here.
	 */
	protected void draw(GL10 gl) {
		// Retrieve texture
		if (mUsePreloadedTexture && mTextureName.length() != 0) {
			mTexture = mRenderer.getPreloadedTexture(mTextureName);
			if (mTexture == null) {
				throw new NullPointerException(
						"Couldn't load texture (maybe wrong name supplied?");
			}
		}

		gl.glPushMatrix();
		gl.glTranslatef(mPosition.getX(), mPosition.getY(), mZOrder);
		// Scaling happens before translation, so mPosition is the quad's (0,0) corner and not its
		// centre. z is left at 1 so depth stays mZOrder.
		gl.glScalef(mScale, mScale, 1);

		// Enable back-face culling
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);

		// Enable the vertex array state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBuffer);

		if (mTexture != null) {
			// Enable texturing
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// Bind the texture
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture);
			// Enable the texture coordinate array state
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordBuffer);
		}

		gl.glDrawElements(GL10.GL_TRIANGLES, mIndices.length,
				GL10.GL_UNSIGNED_SHORT, mIndexBuffer);

		// Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_CULL_FACE);

		// Must match the glPushMatrix above, or transforms accumulate across sprites.
		gl.glPopMatrix();
	}
}
