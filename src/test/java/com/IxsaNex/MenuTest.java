package com.IxsaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 1 to 4: the menu, Options, Instructions and Buy. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		IxsaNex.mpfMediaPlayer = null;
	}

	private static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	private static Intent click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
		return shadowOf(a).getNextStartedActivity();
	}

	private static int shown(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void menuShowsItsSixButtonsFromTheSeededRowAndOpensEachScreen() {
		IxsaNex menu = start(IxsaNex.class);
		for (int id : new int[] { R.id.IVOne, R.id.IVTwo, R.id.IVTwoBT, R.id.IVInstruction, R.id.IVOption, R.id.IVBuy })
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		// The seeded row: music on, Easy, joystick, no points.
		assertEquals(1, (int) IxsaNex.ipfMusic);
		assertEquals(1, (int) IxsaNex.ipfControlType);
		assertEquals(0, (int) IxsaNex.iTotalPoint);
		assertTrue(IxsaNex.mpfMediaPlayer.isPlaying());

		assertEquals(Pick.class.getName(), click(menu, R.id.IVOne).getComponent().getClassName());
		assertFalse(IxsaNex.mpfMediaPlayer.isPlaying());
		assertEquals(GameMode.Easy, IxsaNex._GameMode);
		assertEquals(PickTwo.class.getName(), click(menu, R.id.IVTwo).getComponent().getClassName());
		assertEquals(PlayBT.class.getName(), click(menu, R.id.IVTwoBT).getComponent().getClassName());
		assertEquals(Instruction.class.getName(), click(menu, R.id.IVInstruction).getComponent().getClassName());
		assertEquals(Option.class.getName(), click(menu, R.id.IVOption).getComponent().getClassName());
		Intent buy = click(menu, R.id.IVBuy);
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("market", buy.getData().getScheme());
	}

	@Test
	public void optionsStoreEachChangeAndShowItOnTheNextVisit() {
		Option option = start(Option.class);
		assertEquals(R.drawable.musicon, shown(option, R.id.IVMusic));
		assertEquals(R.drawable.player1easystar, shown(option, R.id.IVEasy));
		assertEquals(R.drawable.player1joystickstar, shown(option, R.id.IVControl1));

		option.findViewById(R.id.IVMusic).performClick();
		option.findViewById(R.id.IVHard).performClick();
		option.findViewById(R.id.IVControl2).performClick();
		assertEquals(R.drawable.musicoff, shown(option, R.id.IVMusic));
		assertEquals(IxsaNex.class.getName(), click(option, R.id.IVOBack).getComponent().getClassName());
		assertTrue(option.isFinishing());

		Option again = start(Option.class);
		assertEquals(R.drawable.musicoff, shown(again, R.id.IVMusic));
		assertEquals(R.drawable.player1hardstar, shown(again, R.id.IVHard));
		assertEquals(R.drawable.player1touchstar, shown(again, R.id.IVControl2));

		// The menu then plays no music, hands on Hard and the game reads the touch control.
		IxsaNex menu = start(IxsaNex.class);
		assertNull(IxsaNex.mpfMediaPlayer);
		assertEquals(2, (int) IxsaNex.ipfControlType);
		click(menu, R.id.IVOne);
		assertEquals(GameMode.Hard, IxsaNex._GameMode);

		// Music toggles back to on (1), and the row keeps one entry.
		again.findViewById(R.id.IVMusic).performClick();
		DB_IxsaNex db = new DB_IxsaNex(again).open();
		Cursor c = db.fetchAllPF();
		assertEquals(1, c.getCount());
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(c.getColumnIndex("music")));
		assertEquals(3, c.getInt(c.getColumnIndex("gamelevel")));
		c.close();
		db.close();
	}

	@Test
	public void optionsShowTheStoredPoints() {
		DB_IxsaNex db = new DB_IxsaNex(Robolectric.buildActivity(Option.class).get()).open();
		Cursor c = db.fetchAllPF();
		c.moveToFirst();
		db.updatePFTotalPoint(c.getInt(c.getColumnIndex("_id")), 205);
		c.close();
		db.close();
		assertEquals("205", ((TextView) start(Option.class).findViewById(R.id.TVOTotalPoint)).getText().toString());
	}

	@Test
	public void instructionsGoBackToTheMenu() {
		Instruction instruction = start(Instruction.class);
		assertNotNull(instruction.findViewById(R.id.IVIBack));
		assertEquals(IxsaNex.class.getName(), click(instruction, R.id.IVIBack).getComponent().getClassName());
		// The platform's back key ends in finish(), which closes the screen.
		instruction.finish();
		assertTrue(instruction.isFinishing());
	}
}
