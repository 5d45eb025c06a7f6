/*
 * Holds a player's name and win, draw, loss and tournament-win counts as public fields, with a
 * copy method and name-based matching for display and comparison.
 */
package org.android.morris;

public class PlayerInfo{
    public String name;
    public int gamesWon, gamesDrawed, gamesLost, tournamentsWon;

    public PlayerInfo() {
      name = "";
      gamesWon = 0;
      gamesDrawed = 0;
      gamesLost = 0;
      tournamentsWon = 0;
    }
    
    public PlayerInfo(String _name, int _gamesWon, int _gamesDrawed, int _gamesLost, int _tournamentsWon) {
      name = _name;
      gamesWon = _gamesWon;
      gamesDrawed = _gamesDrawed;
      gamesLost = _gamesLost;
      tournamentsWon = _tournamentsWon;
    }
    
    public PlayerInfo copy() {
      return new PlayerInfo(name, gamesWon, gamesDrawed, gamesLost, tournamentsWon);
    }
    
    public String toString() {
      return name;
    }
    
    /**
     * Two records match when their names are equal, whatever their counts; a null name on this
     * object throws a NullPointerException.
     */
    public boolean equals(PlayerInfo pi) {
      return name.equals(pi.name);  
    }
}
