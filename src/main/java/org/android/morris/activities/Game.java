package org.android.morris.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.android.morris.EntityManager;
import org.android.morris.GameLogic;
import org.android.morris.GameSurfaceView;
import org.android.morris.InputManager;
import org.android.morris.R;
import org.android.morris.Stone;

/**
 * Hosts the board surface and the player panels. GameLogic calls the public setters from outside
 * the UI thread, so they post their view changes through mHandler. Stone.STONE_COLOR_RED is the
 * red player (Player1Name, white stone image); any other value is the black player.
 */
public class Game extends Activity implements MobclixAdViewListener {

	// Screen objects
	private GameSurfaceView mGLView;
	private EntityManager mEntityManager;
	private Handler mHandler;
	private InputManager mInputManager;
	private String mRedPlayerName;
	private String mBlackPlayerName;
	private TextView mRedPlayerProps;
	private TextView mBlackPlayerProps;
	private ImageView mRedPlayerStone;
	private ImageView mBlackPlayerStone;
	MobclixMMABannerXLAdView adview_banner;

	// Sound objects
	private MediaPlayer mPlayerPlaceSound;
	private MediaPlayer mPlayerTakeSound;
	private boolean mPlaySounds;

	// Game logic and animation objects
	private GameLogic mLogic;

	@Override
	public void onCreate(Bundle icicle) {
		// The Handler is created here on the main thread, so every Runnable posted to it runs
		// there.
		super.onCreate(icicle);
		
		// Instantiate the Handler object with the main thread
		mHandler = new Handler();

		// Request to hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide "Title Bar"

		// Request to hide the status bar
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set the game layout
		setContentView(R.layout.gamelayout);

		adview_banner = (MobclixMMABannerXLAdView)findViewById(R.id.advertising_banner_view);
		adview_banner.addMobclixAdViewListener(this);
		adview_banner.getAd();

		// Read the application preferences
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Load sound settings from XML Preferences
		mPlaySounds = sharedPrefs.getBoolean("sound", true);						// Should we play sounds?

		// Load the sound effects
		mPlayerPlaceSound = MediaPlayer.create(this, R.raw.place);
		// Both players are loaded even with sound off, so the play methods never see a null player
		// unless create fails.
		mPlayerTakeSound = MediaPlayer.create(this, R.raw.take);

		mGLView = (GameSurfaceView)findViewById(R.id.millboard);
		mInputManager = new InputManager();

		mGLView.setInput(mInputManager);

		// Get the parameters set when calling this activity
		Bundle bundle = this.getIntent().getExtras();

		String player1Name = bundle.getString("Player1Name"); 
		String player2Name = bundle.getString("Player2Name"); 
		// A missing "Variant" reads as 0 and goes straight to createGameboard and GameLogic.
		int gameVariant = bundle.getInt("Variant");
		
		// The gameboard is built before the name check, so a call without names throws only after
		// this work is done.
		mEntityManager = new EntityManager(this, mInputManager, mGLView.getRenderer());
		mEntityManager.createGameboard(gameVariant);

		if ((player1Name == null) ||
				(player2Name == null))
			throw new RuntimeException("This activity was called without parameters!");

		mRedPlayerName = player1Name;
		mBlackPlayerName = player2Name;

		mRedPlayerProps = (TextView)findViewById(R.id.redplayerprops);
		mBlackPlayerProps = (TextView)findViewById(R.id.blackplayerprops);
		mRedPlayerStone = (ImageView)findViewById(R.id.redplayerstone);
		mBlackPlayerStone = (ImageView)findViewById(R.id.blackplayerstone);

		// Created last because it takes the finished input and entity managers and may call back
		// into this activity's views.
		mLogic = new GameLogic(this, mInputManager, mEntityManager, gameVariant);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.game_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		
		switch(item.getItemId()) {
		case R.id.undo_turn:
			// Runs on the GL thread through the surface's event queue, so undoing happens on the
			// same thread as rendering.
			mGLView.queueEvent(new Runnable() {
				public void run() {
					mLogic.revertLastTurn();
				}
			});
			
			handled = true;
			break;
		case R.id.agree_on_draw:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.menu_are_you_sure)
			.setCancelable(false)
			.setPositiveButton(R.string.menu_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Game.this.OnDraw();				
				}
			})
			.setNegativeButton(R.string.menu_no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// do nothing - simply close the dialog
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
			handled = true;
			break;
		default:			
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tell the renderer that we've lost focus
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ask the renderer to be redrawn
		mGLView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// create returns null when it fails
		if (mPlayerPlaceSound != null)
			mPlayerPlaceSound.release();
		if (mPlayerTakeSound != null)
			mPlayerTakeSound.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same pre-Eclair BACK forwarding as in EndOfGame.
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
	 * Asks for confirmation before leaving; yes goes to the main menu and clears the stack above
	 * it, dropping this game.
	 */
	public void onBackPressed () {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.quitgame)
		.setCancelable(false)
		.setPositiveButton(R.string.menu_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// the user has asked to quit -> launch the main menu
				Intent MainMenuIntent = new Intent(Game.this, MainMenu.class);
				MainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(MainMenuIntent);
			}
		})
		.setNegativeButton(R.string.menu_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// do nothing - simply close the dialog
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 
	 * Displays an alert dialog using the Handler mechanism
	 * @param winPlayerColor The player that has won the game
	 */
	public void displayWinMessage(int winPlayerColor) {

		// This may be called off the main thread, so the dialog is built later in a Runnable on
		// the Handler.
		AlertDialogRunnable dialogRunnable = new AlertDialogRunnable(winPlayerColor, mRedPlayerName, mBlackPlayerName, this);
		mHandler.post(dialogRunnable);
	}

	public void setActivePlayer(final int color) {
		mHandler.post(new Runnable() {
			public void run() {
				if (color == Stone.STONE_COLOR_RED) {
					mBlackPlayerStone.setImageResource(R.drawable.blackstone);
					mRedPlayerStone.setImageResource(R.drawable.whitestoneactive);
				}
				else {
					mRedPlayerStone.setImageResource(R.drawable.whitestone);
					mBlackPlayerStone.setImageResource(R.drawable.blackstoneactive);
				}
			}
		});
	}

	public void setPlayerTextStonesRemaining(final int color, final int stoneCount) {

		mHandler.post(new Runnable() {
			public void run() {		
				if (color == Stone.STONE_COLOR_RED) {
					mRedPlayerProps.setText(String.format(getString(R.string.stonesremaining), stoneCount));
				}
				else {
					mBlackPlayerProps.setText(String.format(getString(R.string.stonesremaining), stoneCount));
				}
			}
		});
	}
	
	/**
	 * Notification that the game has reached a draw state
	 * Launch the scoreboard activity with no winning player (parameter is 3)
	 */
	public void OnDraw() {

		// launch the Score activity
		Intent EndOfGameIntent = new Intent(Game.this, EndOfGame.class);
		EndOfGameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Bundle bundle = new Bundle();
		// 3 is the draw code; EndOfGame reads 0 as a missing extra and anything other than 1 or 2
		// as a draw.
		bundle.putInt("WinningPlayer", 3);
		bundle.putString("Player1Name", this.mRedPlayerName); 
		bundle.putString("Player2Name", this.mBlackPlayerName);

		EndOfGameIntent.putExtras(bundle);

		startActivity(EndOfGameIntent); 
	}

	public void setPlayerTextMovingStones(final int color) {

		mHandler.post(new Runnable() {
			public void run() {		
				if (color == Stone.STONE_COLOR_RED) {
					mRedPlayerProps.setText(R.string.movingstones);
				}
				else {
					mBlackPlayerProps.setText(R.string.movingstones);
				}
			}
		});
	}

	public void setPlayerTextJumping(final int color) {

		mHandler.post(new Runnable() {
			public void run() {		
				if (color == Stone.STONE_COLOR_RED) {
					mRedPlayerProps.setText(R.string.jumping);
				}
				else {
					mBlackPlayerProps.setText(R.string.jumping);
				}
			}
		});
	}

	public void setPlayerTextTakingStone(final int color) {
		
		mHandler.post(new Runnable() {
			public void run() {		
				if (color == Stone.STONE_COLOR_RED) {
					mRedPlayerProps.setText(R.string.removestone);
				}
				else {
					mBlackPlayerProps.setText(R.string.removestone);
				}
			}
		});
	}

	/** 
	 * Plays the 'place stone' sound, if the preference is set to allow sounds
	 */
	public void playPlaceStoneSound() {

		if (mPlaySounds)
			mPlayerPlaceSound.start();
	}

	public void playTakeStoneSound() {

		if (mPlaySounds)
			mPlayerTakeSound.start();
	}

	/**
	 *  Helper class for creating dialogs made from background threads.
	 */
	static class AlertDialogRunnable implements Runnable {

		Context mAppContext;
		final int mWinPlayer;
		String mRedPlayerName;
		String mBlackPlayerName;

		AlertDialogRunnable(int winPlayer, String player1, String player2, Context appContext) {
			mWinPlayer = winPlayer;
			mAppContext = appContext;
			mRedPlayerName = player1;
			mBlackPlayerName = player2;
		}

		/**
		 * Creates and shows a dialog. This method is called from Handler
		 * in order to start the dialog on the main thread.
		 */
		public void run() {

			AlertDialog.Builder builder = new AlertDialog.Builder(mAppContext);
			builder.setTitle(R.string.gameover);
			
			// Only a red win names the red player; every other value names the black player, so a
			// draw code must not reach this dialog.
			if (mWinPlayer == Stone.STONE_COLOR_RED)
				builder.setMessage(String.format(mAppContext.getString(R.string.wins), mRedPlayerName));
			else
				builder.setMessage(String.format(mAppContext.getString(R.string.wins), mBlackPlayerName));
			
			AlertDialog alertDialog = builder.create();
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// launch the Score activity
					Intent EndOfGameIntent = new Intent(mAppContext, EndOfGame.class);
					EndOfGameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					Bundle bundle = new Bundle();
					// The winner code is passed as is, so EndOfGame must read 1 and 2 the same way
					// this dialog does.
					bundle.putInt("WinningPlayer", mWinPlayer);
					bundle.putString("Player1Name", mRedPlayerName); 
					bundle.putString("Player2Name", mBlackPlayerName);

					EndOfGameIntent.putExtras(bundle);

					mAppContext.startActivity(EndOfGameIntent); 
				}
			});
			alertDialog.show();
		}
	}	

	public void onSuccessfulLoad(MobclixAdView adView) {
		adView.setVisibility(View.VISIBLE);
	}

	public void onFailedLoad(MobclixAdView adView, int errorCode) {
		adView.setVisibility(View.GONE);
	}

	public void onAdClick(MobclixAdView adView) { }
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {}
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {return false;}

	public String keywords() {
		return "morris,game,board game";
	}

	public String query() {
		return "query";
	}
}
