package org.android.morris;

import java.util.ArrayList;

import org.android.morris.activities.Game;

/**
 * The Player class wraps all methods that are needed to control a player in the game
 *
 */
public class Player {

  /**
   * State codes compared directly with getPlayerState and handled in setUIText.
   */
  public static final int PLACING = 1;
  public static final int MOVING = 2;
  public static final int JUMPING = 3;
  public static final int TAKING = 4;
  
  private final EntityManager mEntityManager;
  private final Game mGame;
  private final int mColor; // color of Player (Stone.STONE_COLOR_RED or Stone.STONE_COLOR_BLACK)
  private int mPlayerState; // state of Player (either Moving, Taking, Jumping or Placing)
  /**
   * Holds only one step back, so two setPlayerState calls in a row lose the earlier state.
   */
  private int mPreviousState; // previous state (for changing back to previous state after taking)
  private ArrayList<Stone> mStones;
  private int mStonesPlaced; // number of Stones that are placed, important for placing textview
  
  /**
   * Create the Player wrapper
   * @param game: needed to set UI textview labels
   * @param entityManager: access to EntityManager to create Stones on the board
   * @param color: color of stones the player owns
   */
  public Player(Game game, EntityManager entityManager, int color) {
    mEntityManager = entityManager;
    mGame = game;
    mPlayerState = Player.PLACING;
    mPreviousState = mPlayerState;
    mStones = new ArrayList<Stone>();
    mStonesPlaced = 0;
    mColor = color;
    mGame.setPlayerTextStonesRemaining(mColor, GameLogic.NUM_STONES);
  }
  
  /**
   * Get the color of the player (either Stone.STONE_COLOR_RED or Stone.STONE_COLOR_BLACK)
   * @return
   */
  public int getColor() {
    return mColor;
  }
  
  /**
   * Get the current state of the player (either Placing, Moving, Taking or Jumping)
   * @return
   */
  public int getPlayerState() {
    return mPlayerState;
  }
  
  /**
   * Change the state to the prev state, needed when changing back from taking state to normal state
   */
  public void setPreviousState() {
    mPlayerState = mPreviousState;
    setUIText();
  }
  
  /**
   * Set the current player state, needed when changing from placing to moving
   * or from moving to taking for example
   * @param state
   */
  public void setPlayerState(int state) {
    // Saves the old state first so setPreviousState can return after taking.
    mPreviousState = mPlayerState;
    mPlayerState = state;
    setUIText();
  }
  
  /*
   *  Update UI text, depending on either state or number of stones player
   */
  private void setUIText() {
    // Any other value leaves the label unchanged.
    switch(mPlayerState) {
      case PLACING :
        mGame.setPlayerTextStonesRemaining(mColor, GameLogic.NUM_STONES - mStonesPlaced);
        break;
      case MOVING :
        mGame.setPlayerTextMovingStones(mColor);
        break;
      case JUMPING :
        mGame.setPlayerTextJumping(mColor);
        break;
      case TAKING :
        mGame.setPlayerTextTakingStone(mColor);
        break;
    }
  }
  
  /**
   * Get the number of Stones the player owns
   * @return
   */
  public int getStoneCount() {
    return mStones.size();
  }
  
  /**
   * Returns the number of Stones that a player placed already.
   * This value only changes in the placing phase (value does not decrease when a player removes one of his stones
   * during the moving phase). Needed for updating the corresponding TextView correctly.
   * @return
   */
  public int getStonesPlaced() {
    return mStonesPlaced;
  }
  
  /**
   * decrease the number of stones placed
   */
  public void decreaseStonesPlaced() {
    // No lower bound; calling it more times than stones were placed makes the remaining count
    // shown exceed NUM_STONES.
    mStonesPlaced--;
  }
  
  /**
   * Places a Stone on the specified Node and returns a pointer to that Stone
   * If onPlacePhase is true, the TextView with the number of stones the player
   * has to place is updated
   * @param n
   * @return
   */
  public Stone placeStone(Node n, boolean onPlacePhase) {
    Stone s = mEntityManager.createStone(mColor); // create the Stone
    s.setNode(n); // set the Node the stone is under now
    mStones.add(s); // add the Stone to the list
    
    // Stones placed outside the place phase do not count toward NUM_STONES.
    if (onPlacePhase) {
      mStonesPlaced++;
      mGame.setPlayerTextStonesRemaining(mColor, GameLogic.NUM_STONES - mStonesPlaced);
    }
    
    return s;
  }
  
  /**
   * Remove the given Stone from both the board (clear graphics) and the player
   * @param s
   */
  public void takeStone(Stone s) {
    s.removeGraphics(); // Clear the texture that displays the stone on the board
    mStones.remove(s); // remove it from the internal list
  }
  
  /**
   * Check all stones if at least one can move
   */
  public boolean checkIfMovePossible() {
    // Returns false when the player owns no stones.
    boolean possible = false;
    
    for (Stone s : mStones)
      if (s.getNode().isNeighbouringNodeFree())
        possible = true;
    
    return possible;
  }
  
  /**
   * Returns the live list, so callers' changes alter the player's stones.
   */
  public ArrayList<Stone> getStones() {
    return mStones;
  }
}
