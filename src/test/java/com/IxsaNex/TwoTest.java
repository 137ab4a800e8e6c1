package com.IxsaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Two players on one device (issue 5): menu → PickTwo → Two, both players' fingers on the one
 * game view, the result dialog and its two ways on.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumenting the game's classes makes their System.currentTimeMillis read Robolectric's clock,
// which later() advances for the tap rule (a lift under 500 ms after the touch).
@Config(instrumentedPackages = "com.IxsaNex")
public class TwoTest {
	private Two two;
	private Two.MainView mv;
	// Finger 0 is the left player's, finger 1 the right player's (finger 2 a third one); the finger
	// number is the pointer id, and pointers go in id order, as Android sends them.
	private final float[] fx = new float[3], fy = new float[3];
	private final boolean[] on = new boolean[3];

	@Before
	public void startFromMenu() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		IxsaNex menu = Robolectric.buildActivity(IxsaNex.class).setup().get();
		menu.findViewById(R.id.IVTwo).performClick();
		Intent toPick = shadowOf(menu).getNextStartedActivity();
		assertEquals(PickTwo.class.getName(), toPick.getComponent().getClassName());
		PickTwo pick = Robolectric.buildActivity(PickTwo.class, toPick).setup().get();
		pick.findViewById(R.id.IVPickTwoCheckPlayer1).performClick();
		pick.findViewById(R.id.IVPickTwoSelectOnePlayer).performClick();
		pick.findViewById(R.id.IVPickTwoCheckPlayer1).performClick();
		pick.findViewById(R.id.IVPickTwoStart).performClick();
		Intent toTwo = shadowOf(pick).getNextStartedActivity();
		assertEquals(Two.class.getName(), toTwo.getComponent().getClassName());
		two = Robolectric.buildActivity(Two.class, toTwo).setup().get();
		View root = two.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 320);
		for (int i = 0; i < Two.twoLayout.getChildCount(); i++)
			if (Two.twoLayout.getChildAt(i) instanceof Two.MainView)
				mv = (Two.MainView) Two.twoLayout.getChildAt(i);
		assertNotNull(mv);
	}

	/** Draws n frames, as the device does while the view keeps invalidating itself. */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			mv.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void later(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
	}

	/** Sends one event holding every finger on the screen; action applies to finger f. */
	private void touch(int action, int f) {
		int n = 0, j = 0, index = 0;
		for (int k = 0; k < 3; k++)
			n += on[k] || k == f ? 1 : 0;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int k = 0; k < 3; k++) {
			if (!on[k] && k != f)
				continue;
			if (k == f)
				index = j;
			props[j] = new MotionEvent.PointerProperties();
			props[j].id = k;
			props[j].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[j] = new MotionEvent.PointerCoords();
			coords[j].x = fx[k];
			coords[j].y = fy[k];
			j++;
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, n,
				props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		mv.dispatchTouchEvent(e);
		e.recycle();
	}

	private void down(int f, float x, float y) {
		fx[f] = x;
		fy[f] = y;
		touch(othersOn(f) ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_DOWN, f);
		on[f] = true;
	}

	private void up(int f) {
		touch(othersOn(f) ? MotionEvent.ACTION_POINTER_UP : MotionEvent.ACTION_UP, f);
		on[f] = false;
	}

	private boolean othersOn(int f) {
		return on[(f + 1) % 3] || on[(f + 2) % 3];
	}

	/** Both fingers that are down move to their new fx/fy in one event. */
	private void move() {
		touch(MotionEvent.ACTION_MOVE, -1);
	}

	private static String title(AlertDialog d) {
		return shadowOf(d).getTitle().toString();
	}

	@Test
	public void twoFingersPlayAGameFromTheMenuToAResult() {
		frames(31); // the VS intro, then both first pairs
		boolean leftSteered = false, rightSteered = false;
		int f = 0;
		while (ShadowAlertDialog.getLatestAlertDialog() == null) {
			assertTrue("no result after 20000 frames", f < 20000);
			int cycle = f / 60;
			switch (f % 60) {
			case 0: // both players put a finger down at once
				down(0, 100, 100);
				down(1, 380, 100);
				break;
			case 1: // and drag sideways: toward opposite walls, which swap every cycle
				fx[0] = cycle % 2 == 0 ? 30 : 170;
				fx[1] = cycle % 2 == 0 ? 470 : 270;
				move();
				break;
			case 8: // then both drag down
				fy[0] += 40;
				fy[1] += 40;
				move();
				break;
			case 12:
				up(1);
				up(0);
				break;
			case 30: // both tap at once
				down(0, 100, 200);
				down(1, 380, 200);
				later(100);
				up(0);
				up(1);
				break;
			}
			frames(1);
			leftSteered |= Two.MainView.block1.GetColumnNumber() != 4;
			rightSteered |= Two.MainView.otherblock1.GetColumnNumber() != 4;
			f++;
		}
		assertTrue(leftSteered && rightSteered);
		// The side whose entry cell (row 1, column 4) was filled when its next pair was due lost.
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(result.isShowing());
		if (title(result).equals("Player 1 Won!"))
			assertNotEquals(Gem.None, Two.MainView.othercells[14].GetGem());
		else {
			assertEquals("Player 2 Won!", title(result));
			assertNotEquals(Gem.None, Two.MainView.cells[14].GetGem());
		}
		assertEquals("Play Again", result.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Pick Again", result.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void yesInTheExitQuestionClosesTheGameForTheMenu() {
		two.findViewById(R.id.IVTwoBack).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IxsaNex.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
		assertTrue(two.isFinishing());
	}

	@Test
	public void fingerZonesDirectionAndTap() {
		frames(31);
		// Each finger steers the pair on its own half, toward the finger: the left pair right
		// until it is under x 110 (column 5), the right pair left until under x 310 (column 2).
		down(0, 60, 200);
		down(1, 400, 200);
		fx[0] = 110;
		fx[1] = 310;
		move();
		frames(4);
		assertEquals(5f, Two.MainView.block1.GetColumnNumber(), 0);
		assertEquals(5f, Two.MainView.block2.GetColumnNumber(), 0);
		assertEquals(2f, Two.MainView.otherblock1.GetColumnNumber(), 0);
		assertEquals(2f, Two.MainView.otherblock2.GetColumnNumber(), 0);

		// A hold of 500 ms or more is no tap; a short tap rotates that player's pair only.
		later(600);
		up(1);
		frames(1);
		assertEquals(NewBlocksPositionType.OneUpTwoDown, mv.OthercurrentNewBlocksPositionType);
		down(1, 350, 200);
		later(100);
		up(1);
		frames(1);
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, mv.OthercurrentNewBlocksPositionType);
		assertEquals(NewBlocksPositionType.OneUpTwoDown, mv.currentNewBlocksPositionType);

		// The left player lifts while the right one holds, and taps again a second later: the
		// new finger is pointer 0 of the event, and its tap is the left player's.
		down(1, 350, 200);
		up(0);
		later(1000);
		down(0, 60, 200);
		later(100);
		up(0);
		frames(1);
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, mv.currentNewBlocksPositionType);
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, mv.OthercurrentNewBlocksPositionType);

		// A quick drag lifted the same way, while the right finger still holds, moves the pair
		// but does not turn it.
		later(1000);
		float column = Two.MainView.block1.GetColumnNumber();
		down(0, 100, 200);
		fx[0] = 40;
		move();
		frames(1);
		assertTrue(Two.MainView.block1.GetColumnNumber() < column);
		later(100);
		up(0);
		frames(1);
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, mv.currentNewBlocksPositionType);

		// A drag down pushes the pair down one row a frame.
		float row = Two.MainView.block1.GetRowNumber();
		down(0, 60, 100);
		fy[0] = 140;
		move();
		frames(3);
		assertEquals(row + 3, Two.MainView.block1.GetRowNumber(), 0);
	}

	@Test
	public void aSecondFingerOfOnePlayerTapsAfterTheFirstLifts() {
		frames(31);
		// Both players hold a finger; the left player puts a second one down, lifts the first,
		// and taps with the second, which is then pointer 1 of the event but has id 2.
		down(0, 60, 200);
		down(1, 400, 200);
		later(600);
		down(2, 100, 200);
		up(0);
		later(100);
		up(2);
		frames(1);
		assertEquals(NewBlocksPositionType.OneLeftTwoRight, mv.currentNewBlocksPositionType);
		assertEquals(NewBlocksPositionType.OneUpTwoDown, mv.OthercurrentNewBlocksPositionType);
	}

	@Test
	public void aBreakingLargeGemSetsOffABombAtItsSide() {
		frames(31);
		// On each board: four red gems on the floor (columns 1-2) join into a large gem, a red
		// bomb on it sets it off, and its lower right part touches a second red bomb. Both pairs
		// are blue and land in column 4 on a blue gem.
		for (TwoCell[] board : new TwoCell[][] { Two.MainView.cells, Two.MainView.othercells }) {
			board[111].SetGem(Gem.RedBomb);
			for (int loc : new int[] { 121, 122, 131, 132 })
				board[loc].SetGem(Gem.RedGem);
			board[133].SetGem(Gem.RedBomb);
			board[134].SetGem(Gem.BlueGem);
		}
		for (TwoCell block : new TwoCell[] { Two.MainView.block1, Two.MainView.block2,
				Two.MainView.otherblock1, Two.MainView.otherblock2 })
			block.SetGem(Gem.BlueGem);
		for (int f = 0; Two.MainView.cells[131].GetGem() != Gem.None
				|| Two.MainView.othercells[131].GetGem() != Gem.None; f++) {
			assertTrue("the large gems did not break", f < 2000);
			frames(1);
		}
		assertEquals(Gem.None, Two.MainView.cells[133].GetGem());
		assertEquals(Gem.None, Two.MainView.othercells[133].GetGem());
	}

	@Test
	public void aNewSoundReleasesThePlayerOfTheLastOne() {
		// Each result plays the win sound; the first one's player is released by the next sound.
		Two.MainView.cells[14].SetGem(Gem.RedGem);
		frames(31);
		MediaPlayer first = Two.mMediaPlayer;
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Two.MainView.othercells[14].SetGem(Gem.RedGem);
		frames(31);
		assertNotSame(first, Two.mMediaPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void resultDialogPlaysAgainOrGoesBackToPickTwo() {
		// The left board's entry cell is filled when its first pair is due: the right player wins.
		Two.MainView.cells[14].SetGem(Gem.RedGem);
		frames(31);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Player 2 Won!", title(result));

		// Play Again clears the boards and asks for the next frame, so the game goes on.
		result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!result.isShowing() && mv.isDirty());
		assertEquals(Gem.None, Two.MainView.cells[14].GetGem());
		// This time the right board's entry cell is filled: the VS intro plays again, the left
		// player's new pair comes in, and the left player wins.
		Two.MainView.othercells[14].SetGem(Gem.RedGem);
		frames(31);
		assertNotEquals(Gem.None, Two.MainView.block1.GetGem());
		assertEquals(GameCycle.MovingTwoBlocks, mv.currentGameCycle);
		result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Player 1 Won!", title(result));

		// The second button goes back to the picks.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(two).getNextStartedActivity();
		assertEquals(PickTwo.class.getName(), next.getComponent().getClassName());
	}
}
