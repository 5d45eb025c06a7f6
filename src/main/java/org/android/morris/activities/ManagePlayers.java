/*
 * Lets the user view, add and remove players, keeping the list in an XML file between visits. The
 * list is read fresh in onResume and written back in onPause, so the adapter is the only live copy
 * while the screen is shown. Every add made through the options-menu dialog, and every remove made
 * through the long-press context menu, reaches the file when the screen is left. An ad banner is
 * requested at creation and is shown or hidden through the listener callbacks below.
 */
package org.android.morris.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.ArrayList;

import org.android.morris.PlayerInfo;
import org.android.morris.PlayerInfoAdapter;
import org.android.morris.R;
import org.android.morris.utils.XmlUtilities;

/* ------------------------------------------------------------------------------------- */
/* Provides a screen to manage players. Allows addition and removal. 					 */
/* ------------------------------------------------------------------------------------- */
public class ManagePlayers extends ListActivity implements MobclixAdViewListener {
	
	/**
	 * Banner ad view taken from the layout; this activity is registered as its listener in
	 * onCreate.
	 */
	MobclixMMABannerXLAdView adview_banner;
	
	/**
	 * Holds the players shown in the list. It is replaced on each resume and read by the save in
	 * onPause, which relies on onResume having run first.
	 */
	private PlayerInfoAdapter mPlayerAdapter;
	private Dialog mPlayerAddDialog = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.manageplayers);
    
    // The layout must contain this view as that banner class, or the cast fails at creation.
    adview_banner = (MobclixMMABannerXLAdView)findViewById(R.id.advertising_banner_view);
    adview_banner.addMobclixAdViewListener(this);
    adview_banner.getAd();
    
    }

    /* ------------------------------------------------------------------------------------- */
   	/* Retrieves the players from the xml file 												 */
    @Override
    protected void onResume() {
    	super.onResume();
    	
	    ArrayList<PlayerInfo> playerInfo;
	    // Returns null when the file is missing or cannot be parsed.
	    playerInfo = XmlUtilities.parsePlayerInfo(this);

	    // no saved players found
	    if ( playerInfo==null ) {
	    	// An empty list keeps the adapter non-null, so the first onPause writes an empty
	    	// players document and later reads return an empty list rather than null.
	    	playerInfo = new ArrayList<PlayerInfo>();
	    }

	    mPlayerAdapter = new PlayerInfoAdapter(this, playerInfo);
	    setListAdapter(mPlayerAdapter);
  	    // Registering on each resume lets a long press on a row open the remove menu.
  	    registerForContextMenu(getListView());
    }

    /* ------------------------------------------------------------------------------------- */
   	/* Stores the player to the xml file. Allows persistent storage 						 */
    /* ------------------------------------------------------------------------------------- */
    @Override
    protected void onPause() {
    	super.onPause();

    	// Writes every row currently in the adapter over the previous file; a write failure comes
    	// back as a RuntimeException.
    	XmlUtilities.savePlayerInfo(this, mPlayerAdapter);
    }
    /* ------------------------------------------------------------------------------------- */
   	/* Shows the dialog box that allows the entry of a new player name 						 */
    /* ------------------------------------------------------------------------------------- */
    @Override
    protected Dialog onCreateDialog(int id) {
    	
    	// Reached through showDialog(0). The Activity keeps the dialog returned for that id and
    	// reuses it on later showDialog calls, so the add dialog is built once per activity
    	// instance.
    	Dialog editor = mPlayerAddDialog;
    	if ( mPlayerAddDialog==null ) {
    		editor = createAddPlayerDialog();
    	}
    	return editor;
    }

    /* ------------------------------------------------------------------------------------- */
   	/* Layout of the player add dialog box													 */
    /* ------------------------------------------------------------------------------------- */
    private Dialog createAddPlayerDialog() {
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.menu_addplayer);

    	LayoutInflater inflater = getLayoutInflater();
    	View content = inflater.inflate(R.layout.editdialog, (ViewGroup) findViewById(R.id.editLayout));
    	builder.setView(content);

    	builder.setPositiveButton(R.string.player_add_OK, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {

    			// user clicked ok, make sure the name is not empty and add the player
    			Dialog source = (Dialog)dialog;
    			// The field is looked up in the dialog, not the activity, because it lives in the
    			// inflated dialog layout.
    			EditText nameField = ((EditText)source.findViewById(R.id.Dialog_EditText_Text));
    			String name = nameField.getText().toString();

    			// An empty name adds nothing, while a name such as "Ann" becomes a new player with
    			// all four counts at zero. A single space has length 1 and is accepted.
    			if ( name.length() > 0 ) {
    				mPlayerAdapter.add(new PlayerInfo(name, 0,0,0,0));
    			}
    			// Needed because showDialog reuses the same dialog, so the old text would
    			// otherwise reappear.
    			nameField.setText(""); // clear next time we launch the dialog
    			dialog.dismiss();
    		}
    	});
    	builder.setNegativeButton(R.string.player_add_Cancel, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			// just cancel, do nothing
    			dialog.dismiss();
    		}
    	});
    	return builder.create();
    }

    /* ------------------------------------------------------------------------------------- */
   	/* Menu Options 																		 */
    /* ------------------------------------------------------------------------------------- */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.manageplayer_menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.add_player:
	        	// Id 0 reaches onCreateDialog, which ignores the id and returns the add dialog.
	        	showDialog(0);
		        return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    
    /* ------------------------------------------------------------------------------------- */
   	/* Context menu for removing a player from the list of players 							 */
    /* ------------------------------------------------------------------------------------- */

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.manageplayer_contextmenu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // The menu info carries the list position of the row that was long-pressed.
	    AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    switch (item.getItemId()) {
	        case R.id.remove:
	        	removePlayer(info.position);
		        return true;
	        default:
	            return super.onContextItemSelected(item);
	    }
	}

	private void removePlayer(int position) {
		// Looks up the row's object and removes it from the adapter, which refreshes the list; the
		// file only changes at the next onPause.
		mPlayerAdapter.remove(mPlayerAdapter.getItem(position));
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView view) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		// GONE rather than INVISIBLE, so the banner takes no space when no ad loaded.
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
