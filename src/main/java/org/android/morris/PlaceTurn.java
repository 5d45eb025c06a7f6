package org.android.morris;

import org.android.morris.activities.Game;

/**
 * This Class implements a Turn where a Stone is placed at the given Node during the place phase
 *
 */
public class PlaceTurn implements Turn {

  private Player mExecutingPlayer; // player who executed the turn
  private Stone mPlacedStone; // Stone that was placed
  private Node mNode; // Node where Stone was placed
  private Game mGame;
  private GameLogic mLogic;

  /**
   * The executing player is fixed at construction, so revert restores the same player even after
   * execute has swapped turns.
   */
  public PlaceTurn(Game game, GameLogic logic, Node node) {
    mExecutingPlayer = null;
    mPlacedStone = null;
    mNode = null;
    
    mGame = game;
    mLogic = logic;
    
    if (logic.getCurrentPlayer() == logic.getPlayer(Stone.STONE_COLOR_RED))
      mExecutingPlayer = logic.getPlayer(Stone.STONE_COLOR_RED);
    else
      mExecutingPlayer = logic.getPlayer(Stone.STONE_COLOR_BLACK);
    mNode = node;
  }
  
  
  @Override
  public void execute() {
    //put a Stone down on the specified Node
    mPlacedStone = mExecutingPlayer.placeStone(mNode, true);
    
    //play place Sound
    mGame.playPlaceStoneSound();
    
    // With twelve stones each, a full board on the 24-point layout means no move is left, so the
    // game is drawn, and nobody wins by having no move.
    boolean boardFull = GameLogic.NUM_STONES == 12 && 
        mLogic.getPlayer(Stone.STONE_COLOR_RED).getStoneCount() == 12 &&
        mLogic.getPlayer(Stone.STONE_COLOR_BLACK).getStoneCount() == 12;
    
    //When the player has placed all of his stones, his state changes to Moving
    if (mExecutingPlayer.getStonesPlaced() == GameLogic.NUM_STONES)
      mExecutingPlayer.setPlayerState(Player.MOVING);
    
    // Mill detection needs the stone already on its node, hence after placeStone.
    Mill m = mLogic.getBoard().checkForMill(mPlacedStone);
    if (m != null) {
      //If a mill was formed, the moving player enters the taking state
      mLogic.addMill(m);
      // No swap on a mill: the same player keeps the turn to take a stone.
      mExecutingPlayer.setPlayerState(Player.TAKING);
    }
    else {
      //switch to the other players 
      mLogic.swapPlayers();
      
      //check if player that is now on move can move at all
      //if not, he loses !!
      if (mLogic.getCurrentPlayer().getPlayerState() == Player.MOVING && !boardFull)
        if (mLogic.getCurrentPlayer().checkIfMovePossible() == false) 
          mGame.displayWinMessage(mLogic.getOtherPlayer().getColor());
    }

    if (boardFull)
      mGame.OnDraw();
  }

  
  /**
   * Undoes execute in reverse; state is forced to PLACING, because execute may have set MOVING or
   * TAKING.
   */
  @Override
  public void revert() {
    //make the previous player the current player
    mLogic.setCurrentPlayer(mExecutingPlayer);
    
    //remove mill if a mill was formed
    Mill m = mLogic.isInMill(mPlacedStone);
    if (m != null)
      mLogic.removeMill(m);
    
    //remove the stone from the player
    mExecutingPlayer.takeStone(mPlacedStone);
    // Keeps the placed-stones counter, which placeStone raised, consistent with the stone removed
    // above.
    mExecutingPlayer.decreaseStonesPlaced();
    mExecutingPlayer.setPlayerState(Player.PLACING);
  }

}
