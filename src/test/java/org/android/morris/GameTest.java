/*
 * Plays games on the Game activity by turning node numbers into touch positions on the board view,
 * then checks the logic's board, the two side panels, the dialogs and the activities that get
 * started. The view hands each touch to its GL thread, so every touch and menu click is followed
 * by sync, and assertions hold only after it. Game's private fields (mLogic and the two sound
 * players) are read through reflection. Every test calls start first, which builds a new activity
 * and replaces both game and board.
 */
package org.android.morris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.android.morris.activities.EndOfGame;
import org.android.morris.activities.Game;
import org.android.morris.activities.MainMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays games by touching the board view at node places. Nodes are numbered as the boards number
 * them: ring k (outer 0, middle 1, inner 2) holds 8k..8k+7 clockwise from its top-left corner.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Colours as Stone.getColor returns them; they also match the WinningPlayer extra, where Ann,
	 * player 1, is RED.
	 */
	private static final int RED = 1, BLACK = 2;
	/**
	 * Distance of ring k's corners from the board's edge as a fraction of its width; ring 0's far
	 * corners sit at 1 - 0.0586 = 0.9414.
	 */
	private static final float[] INSET = { 0.0586f, 0.195f, 0.332f };
	/**
	 * For position p = node % 8 on a ring, COLUMN[p] and ROW[p] pick one of three places: 0 near
	 * edge, 1 centre, 2 far edge. Node 11 is ring 1, position 3: column 2 and row 1, so x = 0.805
	 * and y = 0.5 of the width.
	 */
	private static final int[] COLUMN = { 0, 1, 2, 2, 2, 1, 0, 0 };
	private static final int[] ROW = { 0, 0, 0, 1, 2, 2, 2, 1 };

	private Game game;
	private GameSurfaceView board;

	/**
	 * Game reads both names and the variant from these extras; setup takes the activity through to
	 * resumed, so the board view is laid out and has a width.
	 */
	private void start(int variant) {
		// host set-up: Robolectric's MediaPlayer needs media info to create a player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class).putExtra("Player1Name", "Ann")
				.putExtra("Player2Name", "Bob").putExtra("Variant", variant);
		game = Robolectric.buildActivity(Game.class, intent).setup().get();
		board = (GameSurfaceView) game.findViewById(R.id.millboard);
	}

	/** Waits until the GL thread has run what was queued, then runs what it posted. */
	private void sync() throws Exception {
		// The latch is queued behind any earlier touch, and the GL thread runs its queue in order,
		// so the countdown means that touch has been handled; idling the main looper then runs the
		// panel and dialog updates it posted. The 5 second limit fails the test instead of hanging
		// it.
		CountDownLatch done = new CountDownLatch(1);
		board.queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static float coordinate(int node, int place) {
		// Node 17 is ring 2, position 1: column 1 gives 0.5, row 0 gives the inset 0.332.
		return place == 0 ? INSET[node / 8] : place == 1 ? 0.5f : 1 - INSET[node / 8];
	}

	private void touch(int... nodes) throws Exception {
		for (int node : nodes) {
			// y is scaled by the width as well, so these places treat the board as a square of the
			// view's width starting at its top.
			float x = coordinate(node, COLUMN[node % 8]) * board.getWidth();
			float y = coordinate(node, ROW[node % 8]) * board.getWidth();
			board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			// One sync per node, so the nodes act in the given order as single moves: place, pick
			// a stone then its target, or take.
			sync();
		}
	}

	private Object field(String name) throws Exception {
		// getDeclaredField throws if Game no longer has a field of this name, which fails the
		// test.
		Field field = Game.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(game);
	}

	private GameLogic logic() throws Exception {
		return (GameLogic) field("mLogic");
	}

	/** The colour of the stone on a node, 0 for none. */
	private int at(int node) throws Exception {
		Stone stone = logic().getBoard().getNode(node).getStone();
		return stone == null ? 0 : stone.getColor();
	}

	/**
	 * Shows "Stones to place: n", "Take a stone", "Move a stone" or "Jump with a stone".
	 */
	private String panel(int color) {
		return ((TextView) game.findViewById(color == RED ? R.id.redplayerprops : R.id.blackplayerprops)).getText().toString();
	}

	private void menu(int item) throws Exception {
		shadowOf(game).clickMenuItem(item);
		sync();
	}

	private void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started(Class<?> activity) {
		// getNextStartedActivity consumes the intent, so a second call sees the next one or null.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void assertWinner(String message, int winningPlayer) {
		// The winner's name comes from the Player1Name or Player2Name extra.
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertEquals(winningPlayer, started(EndOfGame.class).getIntExtra("WinningPlayer", 0));
	}

	@Test
	public void stonesArePlacedInTurnAndAMillTakesAStone() throws Exception {
		start(Gameboard.NINE_MEN);
		assertEquals("Stones to place: 9", panel(RED));
		touch(0);
		assertEquals(RED, at(0));
		assertEquals("Stones to place: 8", panel(RED));
		ImageView blackStone = (ImageView) game.findViewById(R.id.blackplayerstone);
		assertEquals(R.drawable.blackstoneactive, shadowOf(blackStone.getDrawable()).getCreatedFromResId());
		// Black 8, red 1, black 9, red 2: red's 0-1-2 is a mill; after red takes 8 it has placed 3
		// of 9, hence 6.
		touch(8, 1, 9, 2);
		assertEquals("Take a stone", panel(RED));
		touch(8);
		assertEquals(0, at(8));
		assertEquals("Stones to place: 6", panel(RED));
		touch(3);
		assertEquals(BLACK, at(3));
		// Black has placed 8, 9 and 3, also 6 left.
		assertEquals("Stones to place: 6", panel(BLACK));
	}

	@Test
	public void aTouchCountsWhereItWasAfterTheFrameworkReusesItsEvent() throws Exception {
		start(Gameboard.NINE_MEN);
		CountDownLatch hold = new CountDownLatch(1);
		// Blocking the GL thread keeps the touch queued until after its event has been recycled
		// and reused.
		board.queueEvent(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		float place = coordinate(0, 0) * board.getWidth();
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, place, place, 0);
		board.dispatchTouchEvent(down);
		// after dispatch the event goes back to the pool and is handed out again
		down.recycle();
		// This obtain can hand back the same pooled object with new values; the stone still lands
		// on 0, so the touch's coordinates must be read at dispatch.
		MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		hold.countDown();
		sync();
		assertEquals(RED, at(0));
	}

	private String redAfter(int variant, int... nodes) throws Exception {
		start(variant);
		touch(nodes);
		return panel(RED);
	}

	@Test
	public void eachBoardHasItsOwnMills() throws Exception {
		assertEquals("Take a stone", redAfter(Gameboard.SIX_MEN, 8, 0, 9, 1, 10));
		assertEquals("Take a stone", redAfter(Gameboard.NINE_MEN, 1, 0, 9, 2, 17));
		assertEquals("Take a stone", redAfter(Gameboard.TWELVE_MEN, 0, 1, 8, 2, 16));
		// the twelve-men diagonal is no line on the nine-men board
		assertEquals("Stones to place: 6", redAfter(Gameboard.NINE_MEN, 0, 1, 8, 2, 16));
		// No mill, so the turn passes to black.
		touch(3);
		assertEquals(BLACK, at(3));
	}

	@Test
	public void aStoneInAMillIsTakenOnlyWhenAllAre() throws Exception {
		start(Gameboard.NINE_MEN);
		// black's mill 8-9-10 takes red's 16; black's 5 stays outside a mill
		touch(0, 8, 1, 9, 16, 10, 16, 17, 5, 2);
		assertEquals(0, at(16));
		assertEquals("Take a stone", panel(RED));
		// 9 sits in black's mill while 5 does not, so 9 stays; touching red's own 1 takes nothing
		// either.
		touch(9, 1);
		assertEquals(BLACK, at(9));
		assertEquals(RED, at(1));
		touch(5);
		assertEquals(0, at(5));

		start(Gameboard.NINE_MEN);
		// Here black's only stones, 8, 9 and 10, all sit in its mill, so 9 can be taken.
		touch(0, 8, 1, 9, 16, 10, 16, 2, 9);
		assertEquals(0, at(9));
	}

	@Test
	public void stonesMoveAlongLinesJumpAtThreeAndTwoStonesLose() throws Exception {
		start(Gameboard.SIX_MEN);
		// red's mill 0-1-2 takes black's 9 while placing
		touch(0, 9, 1, 11, 2, 9, 13, 4, 15, 6, 9, 8, 10);
		assertEquals("Move a stone", panel(RED));
		assertEquals("Move a stone", panel(BLACK));
		// 5 is no neighbour of 2, so the move is refused and 2 stays selected; the touch on 3 then
		// moves it.
		touch(2, 5);
		assertEquals(RED, at(2));
		assertEquals(0, at(5));
		touch(3);
		assertEquals(RED, at(3));
		assertEquals(0, at(2));
		// black 13 to 14, then red closes its mill again and takes 9, and so on
		touch(13, 14, 3, 2, 9, 14, 13, 2, 3, 13, 14, 3, 2, 10);
		assertEquals(3, logic().getPlayer(BLACK).getStoneCount());
		assertEquals("Jump with a stone", panel(BLACK));
		// 11 and 7 are not neighbours; with three stones black may jump anyway.
		touch(11, 7);
		assertEquals(BLACK, at(7));
		touch(2, 3, 14, 10, 3, 2);
		assertEquals("Take a stone", panel(RED));
		touch(10);
		// Black drops to two stones and red, player 1, wins.
		assertWinner("Ann wins!", RED);
	}

	@Test
	public void aPlayerWithNoMoveLoses() throws Exception {
		start(Gameboard.SIX_MEN);
		// black closes every free place around red's inner stones
		touch(8, 1, 9, 3, 11, 5, 12, 7, 13, 10, 15, 14);
		assertWinner("Bob wins!", BLACK);
	}

	@Test
	public void undoRevertsThePlaceMoveAndTakeTurnsOnce() throws Exception {
		start(Gameboard.SIX_MEN);
		touch(0, 8);
		menu(R.id.undo_turn);
		assertEquals(0, at(8));
		assertEquals("Stones to place: 6", panel(BLACK));
		// Only one turn goes back: the second undo leaves red's stone on 0.
		menu(R.id.undo_turn);
		assertEquals(RED, at(0));
		touch(9, 1, 11, 2, 9);
		assertEquals(0, at(9));
		// Undo after a take returns the taken stone but keeps red's mill stone, so red must take
		// again.
		menu(R.id.undo_turn);
		assertEquals(BLACK, at(9));
		assertEquals("Take a stone", panel(RED));
		touch(9, 13, 4, 15, 6, 9, 8, 10, 2, 3);
		// A move is undone as well; red's 2 to 3 is reverted and can be played again.
		menu(R.id.undo_turn);
		assertEquals(RED, at(2));
		assertEquals(0, at(3));
		touch(2, 3);
		assertEquals(RED, at(3));
	}

	@Test
	public void agreeingOnADrawEndsTheGame() throws Exception {
		start(Gameboard.NINE_MEN);
		menu(R.id.agree_on_draw);
		assertEquals(game.getString(R.string.menu_are_you_sure),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		Intent end = started(EndOfGame.class);
		// 3 is the draw value of WinningPlayer.
		assertEquals(3, end.getIntExtra("WinningPlayer", 0));
		assertEquals("Ann", end.getStringExtra("Player1Name"));
	}

	@Test
	public void aFullTwelveMenBoardIsADraw() throws Exception {
		start(Gameboard.TWELVE_MEN);
		touch(0, 2, 1, 5, 3, 6, 4, 9, 7, 12, 8, 14, 10, 15, 11, 16, 13, 17, 18, 19, 21, 20, 22);
		// No stone before the last ends the game.
		assertNull(shadowOf(game).getNextStartedActivity());
		touch(23);
		assertEquals(3, started(EndOfGame.class).getIntExtra("WinningPlayer", 0));
		// A full board ends as a draw without a result dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		start(Gameboard.NINE_MEN);
		game.onBackPressed();
		assertEquals(game.getString(R.string.quitgame),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		Intent menu = started(MainMenu.class);
		// The menu intent carries CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
	}

	@Test
	public void placeAndTakeSoundsPlayOnlyWhileSoundIsOn() throws Exception {
		start(Gameboard.NINE_MEN);
		MediaPlayer place = (MediaPlayer) field("mPlayerPlaceSound");
		MediaPlayer take = (MediaPlayer) field("mPlayerTakeSound");
		touch(0, 8, 1, 9, 2);
		assertTrue(place.isPlaying());
		assertFalse(take.isPlaying());
		touch(8);
		assertTrue(take.isPlaying());

		// Written before start, so the new Game finds sound off.
		PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("sound", false).commit();
		start(Gameboard.NINE_MEN);
		touch(0, 8, 1, 9, 2, 8);
		assertFalse(((MediaPlayer) field("mPlayerPlaceSound")).isPlaying());
		assertFalse(((MediaPlayer) field("mPlayerTakeSound")).isPlaying());
	}

	@Test
	public void rendererLoadsEveryTextureAndDrawsBoardAndStones() throws Exception {
		final ArrayList<String> calls = new ArrayList<String>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// Writes an id into the array glGenTextures fills, derived from how many calls
					// were recorded so far.
					if (method.getName().equals("glGenTextures"))
						((int[]) args[1])[0] = calls.size() + 100;
					if (method.getName().equals("glBindTexture") || method.getName().equals("glTranslatef"))
						calls.add(method.getName() + " " + args[1]);
					return null;
				});
		int[] drawables = { R.drawable.sixmenboard, R.drawable.ninemenboard, R.drawable.twelvemenboard,
				R.drawable.whitestone, R.drawable.whitestoneactive, R.drawable.blackstone, R.drawable.blackstoneactive };
		for (int drawable : drawables)
			assertTrue(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable) != null);

		start(Gameboard.SIX_MEN);
		// The earlier six-men game, then red picks its stone on 4. Black's first 9 was taken, so
		// the stones left in placing order are 0, 1, 11, 2, 13, 4, 15, 6, 9, 8, 10.
		touch(0, 9, 1, 11, 2, 9, 13, 4, 15, 6, 9, 8, 10, 4);
		OpenGLRenderer renderer = board.getRenderer();
		renderer.onSurfaceCreated(gl, null);
		// The binds made while loading, in loading order.
		ArrayList<String> textures = new ArrayList<String>(calls);
		calls.clear();
		renderer.onDrawFrame(gl);
		// each sprite moves to its place, then binds its texture: the board, then the stones in
		// the order they were placed, the selected red stone on 4 lit
		assertEquals("glTranslatef 0.0", calls.get(0));
		assertEquals(textures.get(0), calls.get(1));
		// Translate and bind come in pairs, so sprite k's bind is call 2k+1: the board, then 11
		// stones.
		assertEquals(1 + 6 + 5, calls.size() / 2);
		assertEquals(textures.get(3), calls.get(3));
		// Sprite 3 is black's 11; sprite 6, call 13, is red's selected 4.
		assertEquals(textures.get(5), calls.get(7));
		assertEquals(textures.get(4), calls.get(13));
	}
}
