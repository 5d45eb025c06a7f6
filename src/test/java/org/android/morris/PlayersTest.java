/*
 * Checks the screens around the players file and the file itself: ManagePlayers adds, lists and
 * removes players and a new screen reads them back, NewGame checks the two chosen players before
 * starting Game with both names and the variant, EndOfGame shows and saves the result once, and
 * XmlUtilities reads back what it wrote and gives null for a file it can't parse. Tests that need
 * players save them with XmlUtilities before opening the screen that reads them.
 */
package org.android.morris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.android.morris.activities.EndOfGame;
import org.android.morris.activities.Game;
import org.android.morris.activities.MainMenu;
import org.android.morris.activities.ManagePlayers;
import org.android.morris.activities.NewGame;
import org.android.morris.utils.XmlUtilities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

	private MainMenu menu = Robolectric.setupActivity(MainMenu.class);

	/**
	 * The add dialog comes from the options menu; idling the looper runs what the positive button
	 * posted.
	 */
	private void addPlayer(ManagePlayers screen, String name) {
		shadowOf(screen).clickMenuItem(R.id.add_player);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.Dialog_EditText_Text)).setText(name);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void managePlayersAddsShowsRemovesAndKeepsPlayers() {
		menu.findViewById(R.id.manageplayersbutton).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<ManagePlayers> controller = Robolectric.buildActivity(ManagePlayers.class, intent).setup();
		ManagePlayers screen = controller.get();
		addPlayer(screen, "Ann");
		// An empty name adds no row: four adds give three rows.
		addPlayer(screen, "");
		addPlayer(screen, "Bob");
		addPlayer(screen, "Cy");
		ListView list = screen.getListView();
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
		// A new player starts with all four counts at 0.
		assertEquals("Won 0, drawn 0, lost 0, tournaments won 0",
				((TextView) row.findViewById(R.id.victoriesText)).getText().toString());

		// A long click on Cy's row opens its options, where item 0 is Remove.
		list.getChildAt(2).performLongClick();
		ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("Remove", options.getAdapter().getItem(0).toString());
		options.performItemClick(options.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		controller.pause().stop().destroy();

		// A new screen reads back the two players left, in the order they were added.
		screen = Robolectric.buildActivity(ManagePlayers.class, intent).setup().get();
		ListView read = screen.getListView();
		assertEquals(2, read.getAdapter().getCount());
		assertEquals("Ann", read.getAdapter().getItem(0).toString());
		assertEquals("Bob", read.getAdapter().getItem(1).toString());
	}

	private static ArrayList<PlayerInfo> players(PlayerInfo... infos) {
		ArrayList<PlayerInfo> list = new ArrayList<PlayerInfo>();
		for (PlayerInfo info : infos)
			list.add(info);
		return list;
	}

	private NewGame newGame() {
		menu.findViewById(R.id.duelbutton).performClick();
		// NewGame is built from the intent the Duel button started.
		return Robolectric.buildActivity(NewGame.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void newGameWithoutPlayersFileSendsToManagePlayers() {
		NewGame setup = newGame();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// No players file has been saved in this test, so NewGame asks to create players first.
		assertEquals(setup.getString(R.string.launchappfirsttime), shadowOf(alert).getMessage().toString());
		alert.getButton(Dialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ManagePlayers.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newGameStartsGameWithTwoDifferentPlayersAndTheVariant() {
		XmlUtilities.savePlayerInfo(menu, players(new PlayerInfo("Ann", 0, 0, 0, 0), new PlayerInfo("Bob", 0, 0, 0, 0)));
		NewGame setup = newGame();
		Spinner player1 = (Spinner) setup.findViewById(R.id.player1);
		Spinner player2 = (Spinner) setup.findViewById(R.id.player2);
		assertEquals(2, player1.getCount());
		assertEquals("Bob", player2.getItemAtPosition(1).toString());

		setup.findViewById(R.id.startgamebutton).performClick();
		// Both spinners start on Ann, and the same player twice starts nothing.
		assertEquals(null, shadowOf(setup).getNextStartedActivity());
		assertEquals(setup.getString(R.string.sameplayertwice), ShadowToast.getTextOfLatestToast());

		// Picks Bob as player 2 and the twelve-men board.
		player2.setSelection(1);
		((RadioButton) setup.findViewById(R.id.radio_twelvemen)).setChecked(true);
		setup.findViewById(R.id.startgamebutton).performClick();
		Intent game = shadowOf(setup).getNextStartedActivity();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals("Ann", game.getStringExtra("Player1Name"));
		assertEquals("Bob", game.getStringExtra("Player2Name"));
		assertEquals(Gameboard.TWELVE_MEN, game.getIntExtra("Variant", 0));

		setup.findViewById(R.id.backbutton).performClick();
		Intent back = shadowOf(setup).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
	}

	@Test
	public void newGameWithAnEmptyListAsksToSelectPlayers() {
		// An empty saved list leaves nothing to select.
		XmlUtilities.savePlayerInfo(menu, players());
		NewGame setup = newGame();
		setup.findViewById(R.id.startgamebutton).performClick();
		assertEquals(null, shadowOf(setup).getNextStartedActivity());
		assertEquals(setup.getString(R.string.selectplayer), ShadowToast.getTextOfLatestToast());
	}

	private ActivityController<EndOfGame> endOfGame(int winningPlayer) {
		// WinningPlayer 1 or 2 names the winner; 3 is a draw.
		Intent intent = new Intent(menu, EndOfGame.class).putExtra("WinningPlayer", winningPlayer)
				.putExtra("Player1Name", "Ann").putExtra("Player2Name", "Bob");
		return Robolectric.buildActivity(EndOfGame.class, intent).setup();
	}

	private static String text(EndOfGame screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void endOfGameShowsAndSavesTheResult() {
		// PlayerInfo takes name, then won, drawn, lost and tournaments won, as the round trip
		// below shows. Cy comes first, so the players are looked up by name and not by place.
		XmlUtilities.savePlayerInfo(menu, players(new PlayerInfo("Cy", 5, 5, 5, 5),
				new PlayerInfo("Ann", 1, 2, 3, 4), new PlayerInfo("Bob", 0, 0, 0, 0)));
		EndOfGame screen = endOfGame(2).get();
		assertEquals("Bob won!", text(screen, R.id.winningplayer));
		// Bob wins, so Ann's lost goes from 3 to 4 and Bob's won from 0 to 1; Cy keeps 5.
		assertEquals("Lost: 4", text(screen, R.id.player1gameslost));
		assertEquals("Won: 1", text(screen, R.id.player2gameswon));
		assertEquals("Tournaments won: 4", text(screen, R.id.player1tournamentswon));
		ArrayList<PlayerInfo> saved = XmlUtilities.parsePlayerInfo(menu);
		assertEquals(4, saved.get(1).gamesLost);
		assertEquals(1, saved.get(2).gamesWon);
		assertEquals(5, saved.get(0).gamesLost);

		// turning the device recreates the screen; the game counts once
		screen = endOfGame(3).recreate().get();
		assertEquals("Draw", text(screen, R.id.winningplayer));
		assertEquals("Drawn: 3", text(screen, R.id.player1gamesdrawed));
		assertEquals("Drawn: 1", text(screen, R.id.player2gamesdrawed));
		assertEquals(3, XmlUtilities.parsePlayerInfo(menu).get(1).gamesDrawed);

		// Both the button and the back key return to the main menu.
		screen.findViewById(R.id.backtomenu).performClick();
		assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.onBackPressed();
		assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playersFileRoundTripsAndABrokenFileReadsAsNoPlayers() throws Exception {
		// A name with &, < and > must come back unchanged.
		XmlUtilities.savePlayerInfo(menu, players(new PlayerInfo("A&B <x>", 7, 8, 9, 10)));
		PlayerInfo read = XmlUtilities.parsePlayerInfo(menu).get(0);
		assertEquals("A&B <x>", read.name);
		assertEquals(8, read.gamesDrawed);
		assertEquals(10, read.tournamentsWon);

		FileOutputStream out = menu.openFileOutput(menu.getString(R.string.playersxmlfile), 0);
		// gamesWon is no number, so the whole list reads as null, not as a partial list.
		out.write("<players><player><name>Ann</name><gamesWon>x</gamesWon></player></players>".getBytes());
		out.close();
		assertNull(XmlUtilities.parsePlayerInfo(menu));
	}
}
