/*
 * Shows the result of a finished game and updates the stored win, draw and loss counts of both
 * players. onCreate reads the winner code and both names from the intent extras and fills the
 * result labels. It then loads all player records through XmlUtilities, finds the two players'
 * records by name, adds this game's result, shows the totals and saves the whole list again. The
 * menu button and the back key both return to MainMenu with FLAG_ACTIVITY_CLEAR_TOP. An ad banner
 * is requested at start and is shown or hidden by the listener callbacks.
 */
package org.android.morris.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.ArrayList;

import org.android.morris.PlayerInfo;
import org.android.morris.R;
import org.android.morris.utils.XmlUtilities;

public class EndOfGame extends Activity implements MobclixAdViewListener {

    // Screen objects
    MobclixMMABannerXLAdView adview_banner;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.endofgame);
        
        adview_banner = (MobclixMMABannerXLAdView)findViewById(R.id.advertising_banner_view);
        // The listener is added before getAd, so the load result reaches onSuccessfulLoad or
        // onFailedLoad.
        adview_banner.addMobclixAdViewListener(this);
        adview_banner.getAd();
                
        Bundle bundle = this.getIntent().getExtras();
    	// A missing WinningPlayer extra reads as 0, which the check below rejects. A value of 1 or
    	// 2 names a winner, and any other value, such as the 3 sent by Game.OnDraw, is shown and
    	// counted as a draw.
    	int winningPlayer = bundle.getInt("WinningPlayer"); 
    	String p1Name = bundle.getString("Player1Name"); 
    	String p2Name = bundle.getString("Player2Name"); 
    	
    	if ((winningPlayer == 0) ||
    			(p1Name == null) ||
    			(p2Name == null))
    		throw new RuntimeException("This activity was called without parameters!");
    	
    	TextView p1StatsTxt = (TextView)findViewById(R.id.player1stats);
    	p1StatsTxt.setText(p1Name);
    	
    	TextView p2StatsTxt = (TextView)findViewById(R.id.player2stats);
    	p2StatsTxt.setText(p2Name);
    	
    	TextView winningPlayerTxt = (TextView)findViewById(R.id.winningplayer);
    	
    	// The R.string.won format takes the winner's name as its only argument.
    	if (winningPlayer == 1)
    		winningPlayerTxt.setText(String.format(getString(R.string.won), p1Name));
    	else if (winningPlayer == 2)
    		winningPlayerTxt.setText(String.format(getString(R.string.won), p2Name));
    	else
    		winningPlayerTxt.setText(R.string.draw);
    	
        Button backToMenuBtn = (Button) findViewById(R.id.backtomenu);
        backToMenuBtn.setOnClickListener(new View.OnClickListener() {

        	public void onClick(View v) {
        		// launch the main menu activity
        		Intent MainMenuIntent = new Intent(EndOfGame.this, MainMenu.class);
        		// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MainMenu in
        		// the task, this one included, so going back does not stack a second menu.
        		MainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(MainMenuIntent);
        	}
        });
        
        // Load and update player stats
        
        ArrayList<PlayerInfo> infos = XmlUtilities.parsePlayerInfo(this);
        
        // These stay null until the loop finds a record whose name matches.
        PlayerInfo p1info = null; 
        PlayerInfo p2info = null;
        
        for (PlayerInfo pi : infos) {
        	// Names match only by exact, case-sensitive equals.
        	if (pi.name.equals(p1Name))
        		p1info = pi;
        	else if (pi.name.equals(p2Name))
        		p2info = pi;        		
        }

        TextView player1GamesWon = (TextView)findViewById(R.id.player1gameswon); 
        TextView player2GamesWon = (TextView)findViewById(R.id.player2gameswon); 
        TextView player1GamesDrawed = (TextView)findViewById(R.id.player1gamesdrawed);
        TextView player2GamesDrawed = (TextView)findViewById(R.id.player2gamesdrawed); 
        TextView player1GamesLost = (TextView)findViewById(R.id.player1gameslost);
        TextView player2GamesLost = (TextView)findViewById(R.id.player2gameslost); 
        TextView player1TournamentsWon = (TextView)findViewById(R.id.player1tournamentswon);
        TextView player2TournamentsWon = (TextView)findViewById(R.id.player2tournamentswon);

        // Both players are always updated together, so each game adds exactly one result to each
        // side. A recreated activity (icicle set) finds the result already saved and counts
        // nothing.
        if (icicle == null) {
            if (winningPlayer == 1) {
            	p1info.gamesWon++;
            	p2info.gamesLost++;
            }
            else if (winningPlayer == 2) {
            	p1info.gamesLost++;
            	p2info.gamesWon++;
            }
            else {
            	p1info.gamesDrawed++;
            	p2info.gamesDrawed++;
            }
        }
        
        // The totals shown already include this game, because the increments above run first.
        player1GamesWon.setText(String.format(getString(R.string.victories), p1info.gamesWon));
        player2GamesWon.setText(String.format(getString(R.string.victories), p2info.gamesWon));
        player1GamesDrawed.setText(String.format(getString(R.string.draws), p1info.gamesDrawed));
        player2GamesDrawed.setText(String.format(getString(R.string.draws), p2info.gamesDrawed));
        player1GamesLost.setText(String.format(getString(R.string.losses), p1info.gamesLost));
        player2GamesLost.setText(String.format(getString(R.string.losses), p2info.gamesLost));
        player1TournamentsWon.setText(String.format(getString(R.string.tournamentswon), p1info.tournamentsWon));
        player2TournamentsWon.setText(String.format(getString(R.string.tournamentswon), p2info.tournamentsWon));
        
        // Passes the whole list to be saved, including the untouched records of other players, so
        // the new counts are kept for later games.
        XmlUtilities.savePlayerInfo(this, infos);
   }
	
	/**
	 * Before API level 5 the framework never calls onBackPressed. A first, non-repeated back press
	 * is therefore routed to it here, and every other key gets the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Check if this is older than Eclair.
        if (Integer.parseInt(Build.VERSION.SDK) < 5 
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Take care of calling onBackPressed for pre-Eclair platforms.
            onBackPressed();
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);

        return handled;
    }

    /**
     * Replaces the default finish with a jump back to the menu. The super method is not called;
     * the clear-top flag removes this activity instead.
     */
    public void onBackPressed () {
		// launch the main menu
		Intent MainMenuIntent = new Intent(EndOfGame.this, MainMenu.class);
		MainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(MainMenuIntent);
    }

	public void onSuccessfulLoad(MobclixAdView adView) {
		adView.setVisibility(View.VISIBLE);
	}

	public void onFailedLoad(MobclixAdView adView, int errorCode) {
		// GONE, unlike INVISIBLE, also frees the banner's layout space when no ad loads.
		adView.setVisibility(View.GONE);
	}

	public void onAdClick(MobclixAdView adView) { }
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {}
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {return false;}

	/**
	 * Returned through the ad listener interface; Help and MainMenu return the same strings.
	 */
	public String keywords() {
		return "morris,game,board game";
	}

	public String query() {
		return "query";
	}
}
