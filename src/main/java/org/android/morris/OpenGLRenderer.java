package org.android.morris;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This Class implements the Renderer which is responsible for drawing the scene
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer {

  /**
   * Drawing iterates mSprites on the GL thread, so registering or unregistering from another
   * thread during a frame can fail the iteration.
   */
  private Context mAppContext;
  private ArrayList<Sprite> mSprites = new ArrayList<Sprite>();
  private Map<String, Integer> mTextureMap = new HashMap<String, Integer>();
  
  /**
   * Constructs the OpenGLRenderer Object, needs the Application Context to load textures 
   * @param _appContext: ApplicationContext which is needed for loading textures
   */
  public OpenGLRenderer(Context _appContext) {
    mAppContext = _appContext;
  }
  
  /**
   * Register a Sprite object for rendering 
   * @param sprite
   */
  public void registerForRendering(Sprite sprite) {
    mSprites.add(sprite);
  }
  
  public void unregisterRendering(Sprite sprite) {
    mSprites.remove(sprite);
  }
  
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // initialize rendering properties

    // clear screen
    gl.glClearColor(0, 0, 0, 0);
    // Enable Depth Testing and Depth Mask
    gl.glEnable(GL10.GL_DEPTH_TEST);
    // Depth writes must stay on for glClear of the depth buffer each frame to take effect.
    gl.glDepthMask(true);
    
    // Do some alpha blending
    gl.glEnable(GL10.GL_BLEND);
    // Standard non-premultiplied alpha blending, so transparent texture areas show what lies
    // beneath.
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
    // Textures are created here because a GL context exists only from this callback on; a
    // recreated surface loses them and they are regenerated with new names.
    preloadTextures(gl);
  }


  @Override
  public void onDrawFrame(GL10 gl) {
    // clear buffers before drawing
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

    // Resets the modelview matrix each frame so transforms a sprite leaves behind do not
    // accumulate into the next frame.
    gl.glLoadIdentity();

    // call draw on all sprites that are registered for rendering
    for (Sprite item : mSprites) {
      item.draw(gl);
    }
  }


  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    gl.glViewport(0, 0, width, height);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    // Maps x across 0..1 and y across 0..height/width, with y growing downward; on a 480x800
    // surface y spans 0..1.667, so board coordinates in 0..1 keep square proportions regardless of
    // aspect ratio.
    gl.glOrthof(0.0f, 1.0f, (float)height / width, 0.0f, -100f, 100f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
  }

  /**
   * Returns null for a name that was never loaded or before onSurfaceCreated has run.
   */
  public Integer getPreloadedTexture(String textureName) {
    return mTextureMap.get(textureName);
  }
  
  /**
   * Each key stored here is the name Sprites look up through getPreloadedTexture, so renaming one
   * breaks the lookup, which then returns null.
   */
  private void preloadTextures(GL10 gl) {
    // create the decoding options
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // Adjust for screen Resolution if SDK > cupcake
    if (Integer.parseInt(Build.VERSION.SDK) > 3)
      opts.inScaled = false; // No pre-scaling

    Bitmap sixmenboardBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
                                                            R.drawable.sixmenboard, opts);
    loadTexture(gl, sixmenboardBitmap, "sixmenboard");
    Bitmap ninemenboardBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
                                                            R.drawable.ninemenboard, opts);
    loadTexture(gl, ninemenboardBitmap, "ninemenboard");
    Bitmap twelvemenboardBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
                                                            R.drawable.twelvemenboard, opts);
    loadTexture(gl, twelvemenboardBitmap, "twelvemenboard");
    Bitmap whitestoneBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
                                                           R.drawable.whitestone, opts);
    loadTexture(gl, whitestoneBitmap, "whitestone");
    Bitmap whitestoneActiveBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
        R.drawable.whitestoneactive, opts);
    loadTexture(gl, whitestoneActiveBitmap, "whitestoneActive");
    Bitmap blackstoneBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
                                                           R.drawable.blackstone, opts);
    loadTexture(gl, blackstoneBitmap, "blackstone");
    Bitmap blackstoneActiveBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), 
        R.drawable.blackstoneactive, opts);
    loadTexture(gl, blackstoneActiveBitmap, "blackstoneActive");
  }
  
  /*
   * loadTexture needs the GLGraphics Object in order to generate a texture name, then
   * it binds the name to the glObject, sets min/max filtering parameters and uses
   * GLUtils to load the generated bitmap into the previously bound texture
   */
  private void loadTexture(GL10 gl, Bitmap bitmap, String textureName) throws NullPointerException {
    // Only the context is checked; a null bitmap from a failed decode is passed on to texImage2D
    // unchecked.
    if (mAppContext == null)
      throw new NullPointerException("Application Context hasn't yet been initialized in " +
          Sprite.class.getSimpleName());
    
    //Generate one texture pointer...
    int[] textures = new int[1];
    gl.glGenTextures(1, textures, 0);
    
    // Add an entry to the HashMap for the loaded texture 
    mTextureMap.put(textureName, textures[0]);
    
    //...and bind it to our array
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
    
    //Create Linear Filtered Texture
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

    //Different possible texture parameters, e.g. GL10.GL_CLAMP_TO_EDGE
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

    //Use the Android GLUtils to specify a two-dimensional texture image from our bitmap
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
  }
}
