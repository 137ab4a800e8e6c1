package com.IxsaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 7, two players over Bluetooth. Robolectric's Bluetooth shadows stand in for the radio; the
 * other phone is a scripted peer that speaks the game's bar-separated messages on the socket,
 * framed as BTService frames them (a 4-byte big-endian length, then the bytes).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBTTest {
	private static final String PEER = "00:11:22:33:44:55";

	/** The other phone: writes frames into the app's input and reads the frames the app wrote. */
	static class Peer {
		final DataOutputStream out;
		final PipedInputStream sink;
		final DataInputStream in;
		final List<String> got = new ArrayList<>();

		Peer(BluetoothSocket socket) {
			ShadowBluetoothSocket s = Shadow.extract(socket);
			out = new DataOutputStream(s.getInputStreamFeeder());
			sink = s.getOutputStreamSink();
			in = new DataInputStream(sink);
		}

		static byte[] frame(String message) {
			byte[] b = message.getBytes();
			byte[] f = Arrays.copyOf(new byte[] {(byte) (b.length >>> 24), (byte) (b.length >>> 16),
					(byte) (b.length >>> 8), (byte) b.length}, 4 + b.length);
			System.arraycopy(b, 0, f, 4, b.length);
			return f;
		}

		void write(byte[] bytes) throws IOException {
			out.write(bytes);
			out.flush();
		}

		void send(String message) throws IOException {
			write(frame(message));
		}

		/** The frames the app wrote since the last read (BTService writes each frame whole). */
		List<String> read() throws IOException {
			List<String> now = new ArrayList<>();
			while (sink.available() >= 4) {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				now.add(new String(b));
			}
			got.addAll(now);
			return now;
		}

		int count(String message) throws IOException {
			read();
			return Collections.frequency(got, message);
		}

		boolean has(String prefix) throws IOException {
			read();
			return got.stream().anyMatch(m -> m.startsWith(prefix));
		}
	}

	interface Check { boolean ok() throws Exception; }

	interface Turn { boolean done(List<String> fromApp) throws Exception; }

	private final List<ActivityController<?>> controllers = new ArrayList<>();
	private ActivityController<PlayBT> controller;
	private PlayBT bt;
	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	@After
	public void tearDown() {
		// onDestroy stops the link threads
		for (ActivityController<?> c : controllers) c.pause().stop().destroy();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, bounded, for the link threads, running the main looper meanwhile. */
	private static void await(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(2);
			idle();
		}
	}

	/** The next started intent with the given action or class, or null (others are dropped). */
	private static Intent started(Activity activity, String what) {
		for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; )
			if (what.equals(r.intent.getAction()) || r.intent.getComponent() != null
					&& what.equals(r.intent.getComponent().getClassName())) return r.intent;
		return null;
	}

	private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c;
	}

	/** From the menu, IVTwoBT opens PlayBT; Bluetooth is off, so PlayBT asks to enable it. */
	private Intent openFromMenu() {
		IxsaNex menu = start(IxsaNex.class, new Intent(Intent.ACTION_MAIN)).get();
		menu.findViewById(R.id.IVTwoBT).performClick();
		controller = start(PlayBT.class, started(menu, PlayBT.class.getName()));
		bt = controller.get();
		Intent enable = started(bt, BluetoothAdapter.ACTION_REQUEST_ENABLE);
		assertNotNull(enable);
		return enable;
	}

	/** The user allows Bluetooth; PlayBT resumes and listens. */
	private void openAndEnable() {
		Intent enable = openFromMenu();
		controller.pause();
		shadowOf(adapter).setEnabled(true);
		shadowOf(bt).receiveResult(enable, Activity.RESULT_OK, null);
		controller.resume();
	}

	private BluetoothDevice peerDevice() {
		BluetoothDevice d = adapter.getRemoteDevice(PEER);
		shadowOf(d).setName("PeerPhone");
		return d;
	}

	/** The peer connects to the server socket the listening BTService waits on. */
	private Peer peerConnects() throws Exception {
		Object[] accept = {null};
		await("listening", () -> (accept[0] = ReflectionHelpers.getField(
				ReflectionHelpers.getStaticField(PlayBT.class, "mBTService"), "mAcceptThread")) != null);
		BluetoothServerSocket server = ReflectionHelpers.getField(accept[0], "mmServerSocket");
		ShadowBluetoothServerSocket shadow = Shadow.extract(server);
		Peer peer = new Peer(shadow.deviceConnected(peerDevice()));
		awaitPickScreen();
		return peer;
	}

	private void awaitPickScreen() throws Exception {
		await("the pick screen", () -> x(R.id.IVBTPickStart) == 380);
		assertEquals("Connected to PeerPhone", ShadowToast.getTextOfLatestToast());
	}

	private int x(int id) {
		return ((AbsoluteLayout.LayoutParams) bt.findViewById(id).getLayoutParams()).x;
	}

	private String text(int id) {
		return ((TextView) bt.findViewById(id)).getText().toString();
	}

	private PlayBT.MainView mainView() {
		ViewGroup layout = bt.findViewById(R.id.BTLayout);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof PlayBT.MainView) return (PlayBT.MainView) layout.getChildAt(i);
		throw new AssertionError("no game view");
	}

	/**
	 * The player holds the joystick down; then frames are drawn, and after each the peer reads what
	 * the app sent and answers, until the turn says the game is done.
	 */
	private void play(int maxFrames, Peer peer, Turn turn) throws Exception {
		PlayBT.MainView mv = mainView();
		long t = SystemClock.uptimeMillis();
		mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 270, 0));
		mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 270, 0));
		for (int frame = 0; frame < maxFrames; frame++) {
			mv.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
			idle();
			if (turn.done(peer.read())) return;
			Thread.sleep(1);
			idle();
		}
		fail("no end after " + maxFrames + " frames; last from the app: "
				+ peer.got.subList(Math.max(0, peer.got.size() - 5), peer.got.size()));
	}

	/** As the server: this side and the peer pick, and the peer confirms the block list. */
	private PlayBT.MainView serverGameStarts(Peer peer) throws Exception {
		bt.findViewById(R.id.IVBTPickStart).performClick();
		peer.send("1|2|");
		await("the answer to the peer's pick", () -> peer.has("2|1|"));
		peer.send("10|");
		await("the peer's block list", () -> PlayBT.bOtherSetupNewBlocksReady);
		return mainView();
	}

	/** One frame of the game; the peer reads what the app sent. */
	private static void frame(PlayBT.MainView mv, Peer peer) throws IOException {
		mv.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		idle();
		peer.read();
	}

	/** The round is over; three seconds later the next round opens on the pick screen. */
	private void awaitNewRound(String label) {
		assertEquals(label, text(R.id.BTGameLabel));
		assertFalse(PlayBT.bSelfReady || PlayBT.bOtherReady);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(380, x(R.id.IVBTPickStart));
		assertEquals(-160, ((AbsoluteLayout.LayoutParams) bt.findViewById(R.id.BTGameLabel).getLayoutParams()).y);
	}

	@Test
	public void serverPlaysARoundToItsEndAndANewRoundThenADroppedLinkReturnsToTheMenu() throws Exception {
		openAndEnable();
		bt.findViewById(R.id.IVBTServer).performClick();
		Intent discoverable = started(bt, BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		assertEquals(20, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
		controller.pause();
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		controller.resume();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());

		Peer peer = peerConnects();
		assertFalse(waiting.isShowing());
		bt.findViewById(R.id.IVBTPickStart).performClick();
		await("the pick", () -> peer.has("1|1|"));
		peer.send("1|2|");
		await("the answer to the peer's pick", () -> peer.has("2|1|"));

		// The peer is the client: it asks for the shared block list pair by pair, then confirms.
		for (int k = 0; k < 200; k += 2) {
			String answer = "3|" + k + "|";
			peer.send("9|" + k + "|");
			await("pair " + k, () -> peer.has(answer));
		}
		for (String m : peer.got)
			if (m.startsWith("3|")) assertEquals(m, 6, m.split("\\|").length);
		peer.send("10|");

		// Each new pair is announced ("4|1|..."); the peer answers with hits ("5|..."), which the
		// server settles ("6|...") and drops on its board until it tops out and says so ("8|...").
		play(5000, peer, fromApp -> {
			for (String m : fromApp) {
				if (m.startsWith("4|1|")) peer.send("5|1|12|");
				if (m.startsWith("8|")) return true;
			}
			return false;
		});
		assertTrue(peer.has("6|"));
		awaitNewRound("You Lost!");
		assertTrue(PlayBT.bSelfSetupNewBlocksReady);
		assertFalse(PlayBT.bOtherSetupNewBlocksReady);
		bt.findViewById(R.id.IVBTPickStart).performClick();
		assertEquals(4, peer.count("1|1|"));

		// The peer's phone goes away: the link drops and PlayBT opens the menu.
		peer.out.close();
		await("the menu", () -> started(bt, IxsaNex.class.getName()) != null);
	}

	@Test
	public void clientPicksThePeerFromTheDeviceListAndPlaysARoundToItsEnd() throws Exception {
		openAndEnable();
		BluetoothDevice paired = adapter.getRemoteDevice("66:77:88:99:AA:BB");
		shadowOf(paired).setName("OldPhone");
		shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
		bt.findViewById(R.id.IVBTClient).performClick();
		Intent pick = started(bt, DeviceListActivity.class.getName());
		controller.pause();
		DeviceListActivity list = start(DeviceListActivity.class, pick).get();
		ListView pairedList = list.findViewById(R.id.paired_devices);
		assertEquals("OldPhone\n66:77:88:99:AA:BB", pairedList.getItemAtPosition(0));

		// Scan finds the peer; a click on it returns its address.
		list.findViewById(R.id.button_scan).performClick();
		assertTrue(adapter.isDiscovering());
		assertEquals(list.getString(R.string.scanning), list.getTitle().toString());
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peerDevice()));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idle();
		assertEquals(list.getString(R.string.select_device), list.getTitle().toString());
		ListView found = list.findViewById(R.id.new_devices);
		assertEquals(1, found.getCount());
		found.performItemClick(null, 0, 0);
		assertFalse(adapter.isDiscovering());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals(PEER, result.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));

		shadowOf(bt).receiveResult(pick, Activity.RESULT_OK, result);
		controller.resume();
		Peer peer = new Peer(peerDevice().createRfcommSocketToServiceRecord(UUID.randomUUID()));
		awaitPickScreen();

		// The peer picks first; this side's pick starts the game.
		peer.send("1|3|");
		await("the peer's pick", () -> PlayBT.bOtherReady);
		bt.findViewById(R.id.IVBTPickStart).performClick();
		assertTrue(peer.has("1|1|"));
		assertEquals(25, PlayBT.progressHorizontal.getProgress());

		// The client asks for each pair of the block list ("9|k|"), the peer answers ("3|k|...")
		// and the client confirms the whole list ("10|"); after two pairs the peer tops out.
		int[] pairs = {0};
		play(3000, peer, fromApp -> {
			for (String m : fromApp) {
				if (m.startsWith("9|")) peer.send("3|" + m.split("\\|")[1] + "|1|2|3|4|");
				if (m.startsWith("4|1|") && ++pairs[0] == 2) peer.send("8|3|");
			}
			return !PlayBT.bSelfReady;
		});
		assertTrue(peer.has("10|"));
		assertEquals(3, PlayBT.MainView.NewTwoList[199].getOne());
		awaitNewRound("You Won!");
		assertEquals(1, PlayBT.progressHorizontal.getProgress());
	}

	@Test
	public void aNewTurnWaitsForAPairNotYetInTheListAndThenTakesThatPair() throws Exception {
		openAndEnable();
		Peer peer = peerConnects();
		PlayBT.MainView mv = serverGameStarts(peer);
		NewTwo second = PlayBT.MainView.NewTwoList[1];
		PlayBT.MainView.NewTwoList[1] = null;
		// 30 frames of the VS screen, then turns that wait for pair 1
		for (int f = 0; f < 40; f++) frame(mv, peer);
		assertEquals(GameCycle.NewTwoBlocks, PlayBT.MainView.currentGameCycle);
		assertFalse(peer.has("4|"));
		shadowOf(mv).clearWasInvalidated();
		frame(mv, peer);
		assertTrue("a waiting frame asks for the next one", shadowOf(mv).wasInvalidated());

		PlayBT.MainView.NewTwoList[1] = second;
		frame(mv, peer);
		assertTrue(peer.has("4|1|1|"));
	}

	@Test
	public void aBreakingLargeGemSetsOffTheMatchingBombsBesideIt() throws Exception {
		openAndEnable();
		Peer peer = peerConnects();
		PlayBT.MainView mv = serverGameStarts(peer);
		for (int f = 0; f < 100 && PlayBT.MainView.currentGameCycle != GameCycle.MovingTwoBlocks; f++) frame(mv, peer);

		// Cells are row * 10 + column. Red gems in columns 2-3 of rows 10-12 join into one large
		// gem; the red bomb left of its top row sets it off, and as it breaks it sets off the red
		// bombs left of and below its bottom row.
		Cell[] cells = PlayBT.MainView.cells;
		for (int loc : new int[] {102, 103, 112, 113, 122, 123}) cells[loc].SetGem(Gem.RedGem);
		for (int loc : new int[] {101, 121, 133}) cells[loc].SetGem(Gem.RedBomb);
		PlayBT.MainView.currentGameCycle = GameCycle.JoiningAllBlocks;
		for (int f = 0; f < 300 && PlayBT.MainView.currentGameCycle != GameCycle.MovingTwoBlocks; f++) frame(mv, peer);
		assertEquals("the next turn", GameCycle.MovingTwoBlocks, PlayBT.MainView.currentGameCycle);
		for (int loc = 1; loc < 137; loc++)
			if (cells[loc] != null) assertEquals("cell " + loc, Gem.None, cells[loc].GetGem());
	}

	@Test
	public void aNewSoundReleasesThePlayerOfTheSoundBefore() throws Exception {
		openAndEnable();
		Peer peer = peerConnects();
		PlayBT.MainView mv = serverGameStarts(peer);
		frame(mv, peer); // the VS screen opens with a sound
		MediaPlayer opening = PlayBT.mMediaPlayer;
		assertNotNull(opening);
		peer.send("8|2|"); // the peer tops out, so this side has won
		await("the result", () -> !PlayBT.bSelfReady);
		assertNotSame(opening, PlayBT.mMediaPlayer);
		awaitNewRound("You Won!");
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(opening)).getState());
	}

	@Test
	public void eachFrameIsOneMessageAndMalformedMessagesAreIgnored() throws Exception {
		openAndEnable();
		Peer peer = peerConnects();

		// Two messages in one write are two messages. "6|a|b|" fills the hit labels crossed.
		byte[] a = Peer.frame("6|2|5|"), b = Peer.frame("10|");
		byte[] both = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, both, a.length, b.length);
		peer.write(both);
		await("both messages", () -> PlayBT.bOtherSetupNewBlocksReady);
		assertEquals(100, PlayBT.progressHorizontal.getProgress());
		assertEquals("5", text(R.id.TVBTHitTotal));
		assertEquals("2", text(R.id.TVBTOtherHitTotal));

		// One message split over two writes is one message, handled when whole.
		byte[] c = Peer.frame("6|0|7|");
		peer.write(Arrays.copyOf(c, 6));
		Thread.sleep(50);
		idle();
		assertEquals("5", text(R.id.TVBTHitTotal));
		peer.write(Arrays.copyOfRange(c, 6, c.length));
		await("the split message", () -> text(R.id.TVBTHitTotal).equals("7"));
		assertEquals("", text(R.id.TVBTOtherHitTotal));

		// Malformed messages are ignored and the link stays up.
		peer.send("x|1|");
		peer.send("6|a|b|");
		peer.send("3|1|2|");
		peer.send("");
		peer.send("6|4|3|");
		await("the next good message", () -> text(R.id.TVBTHitTotal).equals("3"));
		assertEquals("4", text(R.id.TVBTOtherHitTotal));
	}

	@Test
	public void withoutALinkNothingIsSentAndAFailedConnectListensAgain() throws Exception {
		openAndEnable();
		bt.findViewById(R.id.IVBTPickStart).performClick();
		assertEquals(bt.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

		// The peer's phone refuses the connection: a toast, and BTService listens again.
		bt.findViewById(R.id.IVBTClient).performClick();
		Intent pick = started(bt, DeviceListActivity.class.getName());
		peerDevice().createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		shadowOf(bt).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PEER));
		await("the failure", () -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, (int) ReflectionHelpers.callInstanceMethod(
				ReflectionHelpers.getStaticField(PlayBT.class, "mBTService"), "getState"));
		peerConnects();
	}

	@Test
	public void bluetoothRefusedLeavesForTheMenu() throws Exception {
		Intent enable = openFromMenu();
		shadowOf(bt).receiveResult(enable, Activity.RESULT_CANCELED, null);
		assertEquals(bt.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
		assertNotNull(started(bt, IxsaNex.class.getName()));
	}

	@Test
	public void withoutBluetoothTheScreenClosesForTheMenu() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		PlayBT noBt = Robolectric.buildActivity(PlayBT.class).create().get();
		assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
		assertNotNull(started(noBt, IxsaNex.class.getName()));
		// The platform starts no activity that finished in onCreate, so onStart never reads the
		// missing adapter.
		assertTrue(noBt.isFinishing());
	}
}
