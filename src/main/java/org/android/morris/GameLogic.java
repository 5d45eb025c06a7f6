/*
 * Registers itself with the input manager on construction and dispatches each touch on the current
 * player's state. Turns call back into swapPlayers, setCurrentPlayer, addMill, removeMill and
 * cancelActiveStone to update the shared state: the current player, the selected stone and the
 * mills now standing. The entity manager's gameboard must exist before construction, since it is
 * read only once there.
 */
package org.android.morris;

import java.security.InvalidParameterException;
import java.util.ArrayList;

import org.android.morris.activities.Game;

/**
 * Turns touch events into game turns according to the current player's state: place, move to a
 * neighbour, jump, take a stone. Every executed turn becomes the single undo step.
 */
public class GameLogic implements InputEventListener
{
	private Game mGame;
	private InputManager mInputManager;
	private EntityManager mEntityManager;
	// Game entities
	private Gameboard mGameboard;
	private Player mPlayerRed;
	private Player mPlayerBlack;
	private Player mCurrentPlayer;	
	
	private Stone mActiveStone = null;
	/**
	 * Stones per player for the chosen variant, e.g. NINE_MEN gives 9. It is static, so the most
	 * recently constructed instance sets it for all code, and it stays zero until then.
	 */
	public static int NUM_STONES = 0;
	
	/**
	 * Mills currently formed on the board, as opposed to the board's list of every possible line;
	 * isInMill and allInMill read it.
	 */
	private ArrayList<Mill> mMills = new ArrayList<Mill>();
	
	// undo
	private Turn mLastTurn = null;
	
	public GameLogic(Game game, InputManager inputManager, EntityManager entityManager, int variant)
	{
		// Any other value throws before listeners or players are set up.
		switch(variant)
		{
		case Gameboard.SIX_MEN:
			NUM_STONES = 6;
			break;
		case Gameboard.NINE_MEN:
			NUM_STONES = 9;
			break;
		case Gameboard.TWELVE_MEN:
			NUM_STONES = 12;
			break;
		default:
			throw new InvalidParameterException("Invalid game variant!");
		}
		mGame = game;
		mInputManager = inputManager;
		mInputManager.registerEventListener(this);
		mEntityManager = entityManager;
		
		mGameboard = mEntityManager.getGameboard();
        mPlayerRed = new Player(mGame, mEntityManager, Stone.STONE_COLOR_RED);
		mPlayerBlack = new Player(mGame, mEntityManager, Stone.STONE_COLOR_BLACK);
		// Red always starts, and the activity is told so it can show it.
		mCurrentPlayer = mPlayerRed;		
		mGame.setActivePlayer(Stone.STONE_COLOR_RED);
	}

	@Override
	public void onNodeTouchEvent(Node node) 
	{
		// While taking, node touches are ignored, so a stone must be taken before play continues.
		switch(mCurrentPlayer.getPlayerState())
		{
		case Player.PLACING: // placing stones
			PlaceTurn placeTurn = new PlaceTurn(mGame, this, node);
			placeTurn.execute();
			mLastTurn = placeTurn;
			break;
		case Player.MOVING: // moving to connected nodes only
			// The move needs a selected stone and an edge from its node. Otherwise the
			// touch does nothing.
			if(mActiveStone != null && mActiveStone.getNode().isConnected(node))
			{
				MoveTurn moveturn = new MoveTurn(mGame, this, mActiveStone, node, Player.MOVING);
				moveturn.execute();
				mLastTurn = moveturn;
			}
			break;
		case Player.JUMPING: // flying allowed
			if(mActiveStone != null)
			{
				MoveTurn moveTurn = new MoveTurn(mGame, this, mActiveStone, node, Player.JUMPING);
				moveTurn.execute();
				mLastTurn = moveTurn;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStoneTouchEvent(Stone stone)
	{
		switch(mCurrentPlayer.getPlayerState())
		{
		case Player.TAKING: // removing an opponent stone
			// An opponent stone can be taken when it sits in no formed mill, or when every
			// opponent stone does; e.g. with three opponent stones all in one mill, any of them
			// may be taken.
			if(stone.getColor() != mCurrentPlayer.getColor() && (isInMill(stone) == null || allInMill(getOtherPlayer()) == true))
			{
				TakeTurn turn = new TakeTurn(mGame, this, stone);
				turn.execute();
				mLastTurn = turn;
			}
			break;
		case Player.JUMPING:
		case Player.MOVING:
			if(stone.getColor() == mCurrentPlayer.getColor())
			{
	        	// Only one stone is highlighted at a time: the previous selection is cleared
	        	// before the new one is set, so touching another own stone just changes the
	        	// selection.
	        	if(mActiveStone != null)
	        	{
	        		mActiveStone.setActive(false);
	        	}
	        	mActiveStone = stone;
	        	stone.setActive(true);
			}
			break;
		default:
			break;
		}
	}
	
	public void revertLastTurn()
	{
		// Undo goes back one turn only; after a revert there is nothing left to undo until a new
		// turn runs.
		if(mLastTurn != null)
		{
			// The selection is dropped first so that no stone stays highlighted after the board
			// changes back.
			if(mActiveStone != null)
			{
	        	mActiveStone.setActive(false);
	        	mActiveStone = null;
			}
			mLastTurn.revert();
			mLastTurn = null;
		}
	}

	public void swapPlayers()
	{
		if(mCurrentPlayer == mPlayerRed)
		{
			mCurrentPlayer = mPlayerBlack;
			mGame.setActivePlayer(Stone.STONE_COLOR_BLACK);
		}
		else
		{
			mCurrentPlayer = mPlayerRed;
			mGame.setActivePlayer(Stone.STONE_COLOR_RED);
		}
	}
	
	/**
	 * Returns the first formed mill that holds the stone, or null; a stone off the board is in
	 * none.
	 */
	public Mill isInMill(Stone s)
	{
        for (Mill ml : mMills)
        {
            if(ml.contains(s) == true)
                return ml;
        }
        return null;
	}
	
	public boolean allInMill(Player p)
	{
		// Starts true, so a player with no stones counts as all in mill; the loop stops at the
		// first stone outside a mill.
		boolean result = true;
		for (Stone stone : p.getStones())
        {
            result = result && isInMill(stone) != null;
            if(result == false)
                break;
		}
		return result;
	}
	
	public Gameboard getBoard()
	{
		return mGameboard;
	}
	
	public Player getCurrentPlayer()
	{
		return mCurrentPlayer;
	}
	
	/**
	 * Any colour other than red or black gives null.
	 */
	public Player getPlayer(int color)
	{
		if(color == Stone.STONE_COLOR_RED)
			return mPlayerRed;
		else if(color == Stone.STONE_COLOR_BLACK)
			return mPlayerBlack;
		
		return null;
	}
	
	public void setCurrentPlayer(Player player)
	{
		mCurrentPlayer = player;
		mGame.setActivePlayer(mCurrentPlayer.getColor());
	}
	
	public void addMill(Mill m)
	{
		mMills.add(m);
	}
	
	public void removeMill(Mill m)
	{
		mMills.remove(m);
	}
	
	public Player getOtherPlayer()
	{
		if(mCurrentPlayer == mPlayerRed)
			return mPlayerBlack;
		else
			return mPlayerRed;
	}

	public void cancelActiveStone()
	{
		mActiveStone = null;
	}
}
