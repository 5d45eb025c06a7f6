/*
 * Serves as the start screen: each button opens another activity, except the Bluetooth button,
 * which only shows a long toast. Launch intents carry no extras or flags, so each press pushes a
 * new activity above the menu. EndOfGame and Game come back here with FLAG_ACTIVITY_CLEAR_TOP,
 * which clears those screens off the stack. An ad banner is requested when the menu is created and
 * is shown or hidden by the listener callbacks.
 */
package org.android.morris.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.android.morris.R;

public class MainMenu extends Activity implements MobclixAdViewListener {

	// Screen objects
    MobclixMMABannerXLAdView adview_banner;

	@Override  
    public void onCreate(Bundle icicle) {  
        super.onCreate(icicle);  
        setContentView(R.layout.mainmenu);  

        adview_banner = (MobclixMMABannerXLAdView)findViewById(R.id.advertising_banner_view);
        adview_banner.addMobclixAdViewListener(this);
        // The listener is registered first so the outcome of this request reaches the callbacks
        // below.
        adview_banner.getAd();
 
 		Button DuelGameButton = (Button) findViewById(R.id.duelbutton);
 		DuelGameButton.setOnClickListener(new View.OnClickListener() {
 			 
 			public void onClick(View v) {
 				// launch the new game activity
 				Intent NewGameIntent = new Intent(MainMenu.this, NewGame.class);
 				startActivity(NewGameIntent);
 			}
        });

 		Button BluetoothGameButton = (Button) findViewById(R.id.bluetoothbutton);
 		BluetoothGameButton.setOnClickListener(new View.OnClickListener() {
 			 
 			public void onClick(View v) {
 				// LENGTH_LONG keeps the notice up longer than the short default; no activity is
 				// started.
 				final Toast toast = Toast.makeText(MainMenu.this, R.string.bluetoothnextversion, Toast.LENGTH_LONG);
 			    toast.show();
 			}
        });
        
 		Button ManagePlayersButton = (Button) findViewById(R.id.manageplayersbutton);
 		ManagePlayersButton.setOnClickListener(new View.OnClickListener() {
 			 
 			public void onClick(View v) {
 				// launch the manage players activity
 				Intent ManagePlayersIntent = new Intent(MainMenu.this, ManagePlayers.class);
 				startActivity(ManagePlayersIntent);
 			}
        });
 		
 		Button OptionsButton = (Button) findViewById(R.id.optionsbutton);
 		OptionsButton.setOnClickListener(new View.OnClickListener() {
 			 
 			public void onClick(View v) {
 				// launch the options activity
 				Intent OptionsIntent = new Intent(MainMenu.this, Options.class);
 				startActivity(OptionsIntent);
 			}
        });

 		Button HelpButton = (Button) findViewById(R.id.helpbutton);
 		HelpButton.setOnClickListener(new View.OnClickListener() {
 			 
 			public void onClick(View v) {
 				// launch the help activity (just displays a website)
 				Intent HelpIntent = new Intent(MainMenu.this, Help.class);
 				startActivity(HelpIntent);
 			}
        });
	}  

	public void onSuccessfulLoad(MobclixAdView adView) {
		adView.setVisibility(View.VISIBLE);
	}

	public void onFailedLoad(MobclixAdView adView, int errorCode) {
		// GONE removes the banner from the layout instead of leaving an empty area above or below
		// the buttons.
		adView.setVisibility(View.GONE);
	}

	public void onAdClick(MobclixAdView adView) { }
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {}
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {return false;}

	public String keywords() {
		// The same keyword string is used by every activity here.
		return "morris,game,board game";
	}

	public String query() {
		return "query";
	}  
}
