/*
 * Creates a gameboard of one of three variants and the stones that live on it, passing each the
 * shared context, input manager and renderer. The gameboard must be created before any stone,
 * because every stone is built with a reference to it.
 */
package org.android.morris;

import android.content.Context;

import java.security.InvalidParameterException;

public class EntityManager 
{
	// all other manager
	private InputManager mInputManager;
	private OpenGLRenderer mRenderer;
	private Context mAppContext;
	
	private Gameboard mGameboard = null;
	
	public EntityManager(Context appContext, InputManager inputManager, OpenGLRenderer renderer)
	{
		mAppContext = appContext;
		mInputManager = inputManager;
		mRenderer = renderer;
	}
	
	public Gameboard createGameboard(int type)
	{
		// A second call throws, so each manager holds at most one board for its lifetime.
		if(mGameboard != null)
			throw new RuntimeException("Cannot create gamebaord twice!");
		
		switch(type)
		{
		case Gameboard.SIX_MEN:
			mGameboard = new SixMenGameboard(mAppContext, mInputManager, mRenderer);
			break;
		case Gameboard.NINE_MEN:
			mGameboard = new NineMenGameboard(mAppContext, mInputManager, mRenderer);
			break;
		case Gameboard.TWELVE_MEN:
			mGameboard = new TwelveMenGameboard(mAppContext, mInputManager, mRenderer);
			break;
		default:
            throw new InvalidParameterException("You have to provide the right type of gameboard!");
		}

		return mGameboard;
	}
	
	/**
	 * Null until createGameboard has succeeded.
	 */
	public Gameboard getGameboard()
	{
		return mGameboard;
	}
	
	public Stone createStone(int color)
	{
		if(mGameboard == null)
            throw new RuntimeException("Create gameboard first!");
		
		return new Stone(mAppContext, mInputManager, mRenderer, mGameboard, color);
	}
}
