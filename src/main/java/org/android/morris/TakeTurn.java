package org.android.morris;

import org.android.morris.activities.Game;

/**
 * Removing an opponent's stone as one undoable step.
 */
public class TakeTurn implements Turn {

	private Game mGame;
	private GameLogic mLogic;

	private Player mExecutingPlayer = null;
	private Stone mTakenStone = null;
	private Node mNode = null;
	
	public TakeTurn(Game game, GameLogic logic, Stone takenStone) {
		mGame = game;
		mLogic = logic;
		
		// assign player
		if(mLogic.getCurrentPlayer() == logic.getPlayer(Stone.STONE_COLOR_RED)) {
			mExecutingPlayer = logic.getPlayer(Stone.STONE_COLOR_RED);		
		} else {
			mExecutingPlayer = logic.getPlayer(Stone.STONE_COLOR_BLACK);
		}
		mTakenStone = takenStone;
		// The node is recorded now so revert can put the stone back after execute removes it.
		mNode = mTakenStone.getNode();
	}

	public void execute() {
		// remove the mill the taken stone belonged to
		Mill m = mLogic.isInMill(mTakenStone);
		if (m != null) {
			mLogic.removeMill(m);
		}
		
		// play take-stone sound
		mGame.playTakeStoneSound();	
		
		// reset player
		mExecutingPlayer.setPreviousState();
		
		// take stone
		mLogic.swapPlayers();		
		// After swapPlayers, the current player owns the taken stone. revert relies on it still
		// being current.
		Player otherPlayer = mLogic.getCurrentPlayer();
		otherPlayer.takeStone(mTakenStone);
		
		//if other player has no possible move, then this player wins
		if (!otherPlayer.checkIfMovePossible()) {
			mGame.displayWinMessage(mExecutingPlayer.getColor());
		}
		
		// Stone-count checks run only when the other player is not placing. Exactly 3 stones
		// gives JUMPING.
		if(otherPlayer.getPlayerState() != Player.PLACING) {			
			// otherPlayer has three stones left and may hop
			if(otherPlayer.getStoneCount() == 3) {			
				otherPlayer.setPlayerState(Player.JUMPING);			
			}
			// otherPlayer has fewer than three stones left and loses
			else if(otherPlayer.getStoneCount() < 3) {
				mGame.displayWinMessage(mExecutingPlayer.getColor());
			}
		}		
	}

	public void revert() {
		// the current player is the one whose stone was taken
		Player otherPlayer = mLogic.getCurrentPlayer();
		
		// replace taken stones into mNode of previous position and update mills
		Stone s = otherPlayer.placeStone(mNode, false);
		Mill m = mLogic.getBoard().checkForMill(s);
		if(m != null) {
			mLogic.addMill(m);
		}	
		
		// set otherPlayer state to previous state		
		if (otherPlayer.getPlayerState() == Player.JUMPING) {
			// Undoes the switch to JUMPING made in execute.
			otherPlayer.setPlayerState(Player.MOVING);
		}
			
		// set current player to executing player
		mLogic.setCurrentPlayer(mExecutingPlayer);
		// execute called setPreviousState, but here the state is set directly to TAKING.
		mExecutingPlayer.setPlayerState(Player.TAKING);	
	}
}
