/*
 * Lets the user pick two players and a board variant, then starts the game screen with those
 * choices in the intent extras. Both spinners are filled in onResume from the same saved player
 * list. If no player file can be read, a non-cancelable alert sends the user to ManagePlayers; on
 * return, onResume runs again and reloads the list. The start handler checks that both spinners
 * have a selection and that the two differ before starting Game.
 */
package org.android.morris.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.ArrayList;

import org.android.morris.Gameboard;
import org.android.morris.PlayerInfo;
import org.android.morris.R;
import org.android.morris.utils.XmlUtilities;

public class NewGame extends Activity implements MobclixAdViewListener {

	MobclixMMABannerXLAdView adview_banner;
	
	/**
	 * Filled in onResume, so they stay empty until a player list has been read.
	 */
	private Spinner mPlayer1Spinner;
	private Spinner mPlayer2Spinner;
	
	private ArrayAdapter<PlayerInfo> mPlayer1Adapter;
	private ArrayAdapter<PlayerInfo> mPlayer2Adapter;	

	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    setContentView(R.layout.newgame);
	    
	    adview_banner = (MobclixMMABannerXLAdView)findViewById(R.id.advertising_banner_view);
	    adview_banner.addMobclixAdViewListener(this);
	    adview_banner.getAd();
	    
	    mPlayer1Spinner = (Spinner) findViewById(R.id.player1);
	    mPlayer2Spinner = (Spinner) findViewById(R.id.player2);
	    
        Button StartGameButton = (Button) findViewById(R.id.startgamebutton);
        StartGameButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {

    		Intent StartGameIntent = new Intent(NewGame.this, Game.class);

    		// get the selected players
    	    PlayerInfo pi1 = (PlayerInfo) mPlayer1Spinner.getSelectedItem();
    	    // getSelectedItem gives null when a spinner has no rows, which sends control to the
    	    // last branch.
    	    PlayerInfo pi2 = (PlayerInfo) mPlayer2Spinner.getSelectedItem();
    	    
    	    // get the variant selected
    	    RadioButton sixmenradio   = (RadioButton)findViewById(R.id.radio_sixmen);
    	    RadioButton ninemenradio  = (RadioButton)findViewById(R.id.radio_ninemen);
    	    RadioButton twelvemenradio  = (RadioButton)findViewById(R.id.radio_twelvemen);

    	    // Both adapters wrap the same list, so picking row 0 in both spinners yields the same
    	    // object, and equals sends this case to the toast branch.
    	    if ((pi1!=null && pi2!=null) && !pi1.equals(pi2)) {

    	    	Bundle b = new Bundle();
    	    	// Game receives the player names only, not the PlayerInfo objects.
    	    	b.putString("Player1Name", pi1.name);
    	    	b.putString("Player2Name", pi2.name);
    	    	
    	    	// pass along the variant
    	    	if (sixmenradio.isChecked()) {
    	    		// If no radio button is checked, the Variant key is not put at all.
    	    		b.putInt("Variant", Gameboard.SIX_MEN);
    	    	} else if (ninemenradio.isChecked()) {
    	    		b.putInt("Variant", Gameboard.NINE_MEN);
    	    	} else if (twelvemenradio.isChecked()) {
    	    		b.putInt("Variant", Gameboard.TWELVE_MEN);
    	    	}

    	    	// start the game
    	    	StartGameIntent.putExtras(b);
    	    	startActivity(StartGameIntent);
    	    	
    	    } else if ( pi1!=null && pi2!=null ) {
    	    	if (pi1.equals(pi2)==true) {
    	    		// Reached when both players are selected but equal; nothing is started.
    	    		Toast toast = Toast.makeText(NewGame.this, R.string.sameplayertwice, Toast.LENGTH_SHORT);
    	    		toast.show();
    	    	}
    	    }
    	    else {
    	    	// at least one player has not been selected
				Toast toast = Toast.makeText(NewGame.this, R.string.selectplayer, Toast.LENGTH_LONG);
				toast.show();	    	    	
    	    }
        }
        });
        
        Button BackButton = (Button) findViewById(R.id.backbutton);
        BackButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        	
        	// Exit and go back to the main menu
        	Intent MainMenuIntent =  new Intent(NewGame.this, MainMenu.class);
        	// clear any previous activities. Makes sure we don't have an ever ending stack of activities
			MainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	// With CLEAR_TOP, the activities above an existing MainMenu in the task, this one
        	// included, are finished.
        	startActivity(MainMenuIntent);

        }
        });
        
	}

	@Override
	public void onResume() {
	    super.onResume();
	    
	    ArrayList<PlayerInfo> playerInfo;
	    // Read on every resume so players added in ManagePlayers appear when the user comes back.
	    playerInfo = XmlUtilities.parsePlayerInfo(this);
	    
	    // no saved players found
	    if ( playerInfo==null ) {
	    	AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	    	alertbox.setMessage(R.string.launchappfirsttime);
	    	// The only way out of the alert starts ManagePlayers. That screen writes the file on
	    	// pause, so the next resume here finds a list, possibly empty, instead of null.
	    	alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface arg0, int arg1) {
		        	Intent ManagePlayersIntent = new Intent(NewGame.this, ManagePlayers.class);
		        	startActivity(ManagePlayersIntent);
		        }
	    	});
	    	alertbox.setCancelable(false);		// user must go to add player section
	    	alertbox.show();
	    }
	    else {
	    	// Two adapters over one list let each spinner keep its own selection; ArrayAdapter
	    	// shows each item's toString as the row text.
	    	mPlayer1Adapter = new ArrayAdapter<PlayerInfo> (this, android.R.layout.simple_spinner_item, playerInfo);
            mPlayer1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mPlayer1Spinner.setAdapter(mPlayer1Adapter);
            
            mPlayer2Adapter = new ArrayAdapter<PlayerInfo> (this, android.R.layout.simple_spinner_item, playerInfo);
            mPlayer2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mPlayer2Spinner.setAdapter(mPlayer2Adapter);
            
	    }
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView view) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		// GONE collapses the banner's space when no ad loaded.
		view.setVisibility(View.GONE);
	}

	@Override
	public String keywords() {
		return "morris,game,board game";
	}

	@Override
	public String query() {
		return "query";
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {
		return false;
	}
	
	@Override
	public void onAdClick(MobclixAdView adView) {
		
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {
		
	}
	
}
