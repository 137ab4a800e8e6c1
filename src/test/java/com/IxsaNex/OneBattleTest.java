package com.IxsaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import java.time.Duration;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * One player against the computer, from the menu's IVOne: Pick, the battle (One) and its results.
 * Frames are drawn by calling the game view's draw, as the platform would.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumenting the game's classes makes FingerMove's System.currentTimeMillis read Robolectric's
// clock, which tap() advances.
@Config(instrumentedPackages = "com.IxsaNex")
public class OneBattleTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** The whole job as a new user meets it: default settings, the pair held down until the board is full. */
	@Test
	public void battleFromMenuIsPlayedToLossAndBackToMenu() {
		One one = startBattle(0, 0, 0);
		One.MainView v = gameView();
		frames(v, 31); // the VS intro, then the first pair enters column 4
		assertEquals(GameCycle.MovingTwoBlocks, v.currentGameCycle);
		assertEquals(4f, One.MainView.block2.GetColumnNumber(), 0);

		touch(v, MotionEvent.ACTION_DOWN, 80, 230);
		touch(v, MotionEvent.ACTION_MOVE, 80, 280); // joystick down
		AlertDialog result = playUntilResult(v);
		assertEquals("Computer Won!", title(result));
		click(result, "Back to Menu");
		assertStarted(one, IxsaNex.class);
	}

	@Test
	public void touchControlSteersToTheFingerAndTapRotates() {
		startBattle(1, 2, 0);
		One.MainView v = gameView();
		frames(v, 31);

		touch(v, MotionEvent.ACTION_DOWN, 220, 100);
		touch(v, MotionEvent.ACTION_MOVE, 262, 100); // right, to column 6
		frames(v, 1);
		assertEquals(5f, One.MainView.block2.GetColumnNumber(), 0);
		frames(v, 3);
		assertEquals(6f, One.MainView.block2.GetColumnNumber(), 0);
		touch(v, MotionEvent.ACTION_MOVE, 180, 100); // left, to column 2
		frames(v, 6);
		assertEquals(2f, One.MainView.block2.GetColumnNumber(), 0);
		touch(v, MotionEvent.ACTION_UP, 180, 100);
		frames(v, 1);
		assertEquals(NewBlocksPositionType.OneUpTwoDown, v.currentNewBlocksPositionType);

		tap(v, 600); // a long press does not rotate
		assertEquals(NewBlocksPositionType.OneUpTwoDown, v.currentNewBlocksPositionType);
		tap(v, 100); // a tap rotates like A
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, v.currentNewBlocksPositionType);
		assertEquals(1f, One.MainView.block1.GetColumnNumber(), 0);

		float row = One.MainView.block2.GetRowNumber();
		touch(v, MotionEvent.ACTION_DOWN, 200, 100);
		touch(v, MotionEvent.ACTION_MOVE, 200, 130); // down drops one row a frame
		frames(v, 2);
		assertEquals(row + 2, One.MainView.block2.GetRowNumber(), 0);
	}

	@Test
	public void joystickSteersAndButtonsRotate() {
		One one = startBattle(1, 1, 0);
		One.MainView v = gameView();
		frames(v, 31);

		touch(v, MotionEvent.ACTION_DOWN, 80, 230);
		touch(v, MotionEvent.ACTION_MOVE, 130, 230); // right
		frames(v, 1);
		assertEquals(5f, One.MainView.block2.GetColumnNumber(), 0);
		frames(v, 2); // held: waits two frames, then repeats
		assertEquals(5f, One.MainView.block2.GetColumnNumber(), 0);
		frames(v, 1);
		assertEquals(6f, One.MainView.block2.GetColumnNumber(), 0);
		touch(v, MotionEvent.ACTION_MOVE, 30, 230); // left
		frames(v, 1);
		assertEquals(5f, One.MainView.block2.GetColumnNumber(), 0);
		float row = One.MainView.block2.GetRowNumber();
		touch(v, MotionEvent.ACTION_MOVE, 80, 180); // up does not move the pair
		frames(v, 1);
		assertEquals(5f, One.MainView.block2.GetColumnNumber(), 0);
		assertEquals(row, One.MainView.block2.GetRowNumber(), 0);
		touch(v, MotionEvent.ACTION_MOVE, 80, 280); // down
		frames(v, 1);
		assertEquals(row + 1, One.MainView.block2.GetRowNumber(), 0);
		touch(v, MotionEvent.ACTION_UP, 80, 280);

		press(one.findViewById(R.id.IVOneButtonA));
		frames(v, 1);
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, v.currentNewBlocksPositionType);
		press(one.findViewById(R.id.IVOneButtonB));
		frames(v, 1);
		assertEquals(NewBlocksPositionType.OneUpTwoDown, v.currentNewBlocksPositionType);
	}

	/** Easy: character 8 opens at 700 points and meets 1, 2, 3, then 9; the fourth win pays 1. */
	@Test
	public void easyRunOfFourWinsStoresOnePoint() {
		settings(1, 1, 700);
		Activity menu = Robolectric.buildActivity(IxsaNex.class).setup().get();
		menu.findViewById(R.id.IVOne).performClick();
		Pick pick = (Pick) next(menu);
		assertEquals(R.drawable.c8, drawableId(pick, R.id.IVPickPlayer8));
		pick.findViewById(R.id.IVPickCheckPlayer8).performClick();
		pick.findViewById(R.id.IVPickStart).performClick();
		assertEquals(8, (int) IxsaNex.iSelfSelectPlayer);
		assertEquals(1, (int) IxsaNex.iOtherSelectPlayer);
		One one = (One) next(pick);
		One.MainView v = gameView();

		for (int opponent : new int[] { 2, 3, 9 }) {
			AlertDialog won = winBattle(v);
			assertEquals("You Won!", title(won));
			assertEquals(opponent, (int) IxsaNex.iOtherSelectPlayer);
			click(won, "Go to Next Battle!");
			assertNull(shadowOf(one).getNextStartedActivity());
			assertEquals(Gem.None, One.MainView.othercells[14].GetGem());
		}
		AlertDialog last = winBattle(v);
		assertEquals("You Won the Game! Earn 1 Gem", title(last));
		assertEquals(701, storedPoints());
		click(last, "Back to Menu");
		assertStarted(one, IxsaNex.class);
	}

	/** Hard: the eighth win pays 3; crossing 100 unlocks character 2 once, and the menu follows. */
	@Test
	public void hardRunCrossingHundredUnlocksCharacterTwo() {
		One one = startBattle(3, 2, 98);
		One.MainView v = gameView();
		for (int i = 0; i < 7; i++)
			click(winBattle(v), "Go to Next Battle!");
		assertEquals(9, (int) IxsaNex.iOtherSelectPlayer);
		AlertDialog unlock = winBattle(v);
		assertEquals("Character Unlock!", title(unlock));
		assertEquals(101, storedPoints());
		click(unlock, "OK");
		AlertDialog earned = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You Won the Game! Earn 3 Gems", title(earned));
		assertNull(shadowOf(one).getNextStartedActivity());
		click(earned, "Back to Menu");
		Activity menu = assertStarted(one, IxsaNex.class);
		assertEquals(101, storedPoints());

		menu.findViewById(R.id.IVOne).performClick();
		Pick pick = (Pick) next(menu);
		assertEquals(R.drawable.c2, drawableId(pick, R.id.IVPickPlayer2));
		assertEquals(R.drawable.lock, drawableId(pick, R.id.IVPickPlayer3));
		pick.findViewById(R.id.IVPickCheckPlayer3).performClick(); // locked: ignored
		assertEquals(R.drawable.c1right, drawableId(pick, R.id.IVPickPlayerSelected));
		pick.findViewById(R.id.IVPickCheckPlayer2).performClick();
		assertEquals(R.drawable.c2right, drawableId(pick, R.id.IVPickPlayerSelected));
		assertEquals(R.drawable.gemtype2, drawableId(pick, R.id.IVPickGemType));
		pick.findViewById(R.id.IVPickStart).performClick();
		assertEquals(2, (int) IxsaNex.iSelfSelectPlayer);
		assertEquals(3, (int) IxsaNex.iOtherSelectPlayer);
		assertStarted(pick, One.class);
	}

	@Test
	public void backAsksBeforeLeaving() {
		One one = startBattle(1, 1, 0);
		One.MainView v = gameView();
		frames(v, 40);
		one.findViewById(R.id.IVOneBack).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
		float y = One.MainView.block2.GetY();
		frames(v, 5);
		assertEquals(y, One.MainView.block2.GetY(), 0); // paused behind the question

		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		frames(v, 5);
		assertTrue(One.MainView.block2.GetY() > y);
		assertNull(shadowOf(one).getNextStartedActivity());

		one.findViewById(R.id.IVOneBack).performClick();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertStarted(one, IxsaNex.class);
		assertTrue(one.isFinishing());
	}

	/** Each sound stops and releases the player before it, so one native player lives at a time. */
	@Test
	public void eachSoundReleasesThePlayerBeforeIt() {
		startBattle(1, 1, 0);
		One.MainView v = gameView();
		frames(v, 1); // the VS intro plays an opening sound
		MediaPlayer opening = One.mMediaPlayer;
		winBattle(v); // the won sound follows
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(opening).getState());
	}

	/**
	 * A red bomb lands on a red gem that completes a red square beside a resting red bomb: the
	 * square breaks and sets off the resting bomb beside its lower right cell, as it would beside
	 * its top left one.
	 */
	@Test
	public void brokenLargeGemSetsOffTheBombBesideIt() {
		startBattle(1, 1, 0);
		One.MainView v = gameView();
		frames(v, 31);
		redSquareBesideBomb((loc, gem) -> One.MainView.cells[loc].SetGem(gem));
		One.MainView.block1.SetGem(Gem.RedBomb);
		One.MainView.block2.SetGem(Gem.RedGem);
		touch(v, MotionEvent.ACTION_DOWN, 80, 230);
		touch(v, MotionEvent.ACTION_MOVE, 80, 280); // joystick down: the pair lands in column 4
		framesUntil(v, () -> v.currentGameCycle != GameCycle.MovingTwoBlocks);
		touch(v, MotionEvent.ACTION_UP, 80, 280);
		framesUntil(v, () -> v.currentGameCycle == GameCycle.MovingTwoBlocks);
		assertEquals(Gem.None, One.MainView.cells[125].GetGem());
	}

	/** The same on the computer's board, whatever its pair of plain gems does. */
	@Test
	public void brokenLargeGemSetsOffTheBombBesideItOnTheComputersBoard() {
		startBattle(1, 1, 0);
		One.MainView v = gameView();
		frames(v, 31);
		BiConsumer<Integer, Gem> board = (loc, gem) -> One.MainView.othercells[loc].SetGem(gem);
		redSquareBesideBomb(board);
		board.accept(114, Gem.RedBomb); // as a pair of a red bomb on a red gem leaves them
		board.accept(124, Gem.RedGem);
		One.MainView.otherblock1.SetGem(Gem.GreenGem);
		One.MainView.otherblock2.SetGem(Gem.YellowGem);
		framesUntil(v, () -> v.OthercurrentGameCycle != GameCycle.MovingTwoBlocks);
		framesUntil(v, () -> v.OthercurrentGameCycle == GameCycle.MovingTwoBlocks);
		// The computer's pair may land in column 5 and fall into the bomb's place.
		assertNotEquals(Gem.RedBomb, One.MainView.othercells[125].GetGem());
	}

	// ---- helpers ----

	/** Red gems at columns 3-4 of the bottom row and column 3 above; a red bomb rests on a blue gem in column 5. */
	private static void redSquareBesideBomb(BiConsumer<Integer, Gem> board) {
		for (int loc : new int[] { 123, 133, 134 })
			board.accept(loc, Gem.RedGem);
		board.accept(125, Gem.RedBomb);
		board.accept(135, Gem.BlueGem);
	}

	private static void framesUntil(One.MainView v, BooleanSupplier done) {
		for (int f = 0; f < 2000 && !done.getAsBoolean(); f++)
			frames(v, 1);
		assertTrue(done.getAsBoolean());
	}

	/** Stores the settings row as Option does (level 1 Easy / 3 Hard, control 1 joystick / 2 touch); 0 keeps the default. */
	private static void settings(int level, int control, int points) {
		if (level == 0)
			return;
		DB_IxsaNex db = new DB_IxsaNex(RuntimeEnvironment.getApplication());
		db.open();
		db.updatePF(1, 1, 1, level, control, "Player");
		db.updatePFTotalPoint(1, points);
		db.close();
	}

	private static int storedPoints() {
		DB_IxsaNex db = new DB_IxsaNex(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.fetchAllPF();
		c.moveToFirst();
		int points = c.getInt(c.getColumnIndex(DB_IxsaNex.KEY_TOTALPOINT));
		c.close();
		db.close();
		return points;
	}

	/** The menu's IVOne, then Start on Pick with its default character. */
	private static One startBattle(int level, int control, int points) {
		settings(level, control, points);
		Activity menu = Robolectric.buildActivity(IxsaNex.class).setup().get();
		menu.findViewById(R.id.IVOne).performClick();
		Activity pick = next(menu);
		pick.findViewById(R.id.IVPickStart).performClick();
		return (One) next(pick);
	}

	private static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Activity assertStarted(Activity from, Class<? extends Activity> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The game view One adds to its layout. */
	private static One.MainView gameView() {
		for (int i = 0; i < One.oneLayout.getChildCount(); i++)
			if (One.oneLayout.getChildAt(i) instanceof One.MainView)
				return (One.MainView) One.oneLayout.getChildAt(i);
		throw new AssertionError("no game view");
	}

	private static void frames(One.MainView v, int n) {
		for (int i = 0; i < n; i++)
			v.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
	}

	private static AlertDialog playUntilResult(One.MainView v) {
		for (int f = 0; f < 5000; f++) {
			frames(v, 1);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing())
				return d;
		}
		throw new AssertionError("no result after 5000 frames");
	}

	/** The computer's entry cell is filled, as a full column leaves it, so its next pair ends the battle. */
	private static AlertDialog winBattle(One.MainView v) {
		One.MainView.othercells[14].SetGem(Gem.RedGem);
		return playUntilResult(v);
	}

	private static String title(AlertDialog d) {
		return shadowOf(d).getTitle().toString();
	}

	private static void click(AlertDialog d, String button) {
		assertEquals(button, d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void press(View button) {
		touch(button, MotionEvent.ACTION_DOWN, 5, 5);
	}

	/** A finger put on the game view and lifted after the given time, then one frame. */
	private static void tap(One.MainView v, long millis) {
		touch(v, MotionEvent.ACTION_DOWN, 200, 100);
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		touch(v, MotionEvent.ACTION_UP, 200, 100);
		frames(v, 1);
	}

	private static int drawableId(Activity a, int viewId) {
		return shadowOf(((ImageView) a.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}
}
