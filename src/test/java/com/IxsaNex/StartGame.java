/*
 * Resolves the launcher activity through the package manager, lays its window out at a fixed 480
 * by 320, draws it into a bitmap saved as a PNG, then walks the view tree with print and reports
 * whether the menu's static media player is playing.
 */
package com.IxsaNex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as a user does: the manifest's launcher activity, under Robolectric as the
 * host. Writes the screen to target/start.png and prints the views it shows.
 * Run with: mvn test -Dtest=StartGame (its name keeps it out of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		// Gives every data source a 1000 ms duration, so the shadow player has media info for any
		// sound the game loads.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.IxsaNex");
		// get(0) takes the first match and throws if the package declares no launcher activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume and makes it visible.
		Activity activity = Robolectric.buildActivity(cls, main).setup().get();

		View root = activity.getWindow().getDecorView();
		// Exact specs force the window to the bitmap's size, so the drawing fills the PNG.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 320);
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + cls.getSimpleName() + "; the screen (target/start.png) shows:");
		print(activity, root);
		System.out.println("Music playing: " + (IxsaNex.mpfMediaPlayer != null && IxsaNex.mpfMediaPlayer.isPlaying()));
	}

	private static void print(Activity activity, View v) {
		// A hidden or gone view is skipped with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Application resource ids begin with package id 0x7f, so framework and id-less views
		// print nothing.
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
			String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
			int[] xy = new int[2];
			// Coordinates are window-relative: a view 10 px inside a parent at x 20 prints x 30.
			v.getLocationInWindow(xy);
			System.out.println("  " + activity.getResources().getResourceEntryName(v.getId()) + " ("
					+ v.getClass().getSimpleName() + ") at " + xy[0] + "," + xy[1] + " size "
					+ v.getWidth() + "x" + v.getHeight() + text);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(activity, ((ViewGroup) v).getChildAt(i));
	}
}
