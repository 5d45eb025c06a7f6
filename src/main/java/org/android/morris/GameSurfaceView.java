/*
 * Hosts the OpenGL renderer in a square view and turns finger-down touches into normalised
 * coordinates for the input manager, handled on the GL thread. setInput must be called before the
 * first touch, since the queued handler calls mInput directly.
 */
package org.android.morris;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GameSurfaceView extends GLSurfaceView
{
	private OpenGLRenderer mRenderer;
	private InputManager mInput;
	
    public GameSurfaceView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        // The renderer is created here and handed out through getRenderer.
        mRenderer = new OpenGLRenderer(context);
        setRenderer(mRenderer);
    }
    
    public void setInput(InputManager input)
    {
    	mInput = input;
    }
 
    public OpenGLRenderer getRenderer() 
    {
        return mRenderer;
    }
    
    @Override public boolean onTouchEvent(MotionEvent event) 
    {
        // the framework reuses the event after dispatch, so its values are read now
        final int action = event.getAction();
        final float eventX = event.getX();
        final float eventY = event.getY();
        // handle the touch on the GL thread
        queueEvent(new Runnable() 
        {
            @Override public void run() 
            {
                if(action == MotionEvent.ACTION_DOWN)
                {
                	// normalise to 0 ... 1 (the view is square)
                	float x = eventX / GameSurfaceView.this.getWidth();
                	float y = eventY / GameSurfaceView.this.getWidth();
                	mInput.raiseEvent(x, y);
                }
            }
        });
        // Every event is consumed, including moves and ups, which the handler drops.
        return true;
    }
    
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both sides take the smaller available size, e.g. 480 by 800 becomes 480 by 480, which
        // keeps the width-based normalisation valid for y.
        widthSize = Math.min(widthSize, heightSize);

        setMeasuredDimension(widthSize, widthSize);
    }    
}
