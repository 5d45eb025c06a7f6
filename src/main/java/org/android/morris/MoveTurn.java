package org.android.morris;

import org.android.morris.activities.Game;

/**
 * A stone move from its current node to a target node. It stores the previous node and the mode,
 * MOVING or JUMPING, so the move can be reverted.
 */
public class MoveTurn implements Turn
{
	private Player mExecutingPlayer = null;
	private Stone mMovedStone = null;
	private Node mPreviousNode = null;
	private Node mCurrentNode = null;
	private int mMode;
	
	private GameLogic mLogic = null;
	private Game mGame = null;
	
	public MoveTurn(Game game, GameLogic logic, Stone stone, Node moveToNode, int mode)
	{
		mGame = game;
		mLogic = logic;
		mMode = mode;
		if(logic.getCurrentPlayer() == logic.getPlayer(Stone.STONE_COLOR_RED))
			mExecutingPlayer = logic.getPlayer(Stone.STONE_COLOR_RED);
		else
			mExecutingPlayer = logic.getPlayer(Stone.STONE_COLOR_BLACK);
			
		mMovedStone = stone;
		mPreviousNode = mMovedStone.getNode();
		mCurrentNode = moveToNode;
	}

	@Override
	public void execute() 
	{
		mGame.playPlaceStoneSound();
		// The old mill is dropped before the move, so leaving and re-entering a line can form a
		// new mill.
		Mill m = mLogic.isInMill(mMovedStone);
		if(m != null)
		{
			mLogic.removeMill(m);
		}
		mMovedStone.setNode(mCurrentNode);
		mMovedStone.setActive(false);
		m = mLogic.getBoard().checkForMill(mMovedStone);
		if(m != null)
		{
			mLogic.addMill(m);
			// player may now remove an opponent stone
			mExecutingPlayer.setPlayerState(Player.TAKING);
		}
		else
		{
			mLogic.swapPlayers();
			
			// check if the move is possible else declare winner
			if(mLogic.getCurrentPlayer().checkIfMovePossible() == false)
			{
				mGame.displayWinMessage(mLogic.getOtherPlayer().getColor());
			}
		}
		mLogic.cancelActiveStone();
	}

	@Override
	public void revert()
	{
		// Restores the mover and its state, even if the move had switched players or set TAKING.
		mLogic.setCurrentPlayer(mExecutingPlayer);
		mExecutingPlayer.setPlayerState(mMode);
		
		// remove stone from current node and mills it might have been part of
		Mill m = mLogic.isInMill(mMovedStone);
		if(m != null)
			mLogic.removeMill(m);
		mMovedStone.setNode(mPreviousNode);
		
		// place it back and check if a mill was formed
		m = mLogic.getBoard().checkForMill(mMovedStone);
		if(m != null)
			mLogic.addMill(m);
	}

}
