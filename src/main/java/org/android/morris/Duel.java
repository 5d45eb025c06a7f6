/*
 * Holds two player-info references side by side, set once at construction.
 */
package org.android.morris;

public class Duel 
{
	public PlayerInfo playerInfo1;
	public PlayerInfo playerInfo2;
	
	public Duel(PlayerInfo pi1, PlayerInfo pi2)
	{
		playerInfo1 = pi1;
		playerInfo2 = pi2;
	}	
}
