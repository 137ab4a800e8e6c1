/*
 * Builds a full-screen instruction screen. It inflates the layout and publishes its root in a
 * static field. It wires the back image to start the IxsaNex activity and stops the shared IxsaNex
 * media player if one exists. It then sizes the AdWhirl banner from the screen density and raises
 * it above the other views.
 */
package com.IxsaNex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

/**
 * Full-screen instruction screen that hosts AdWhirl banners; its back button returns to the IxsaNex
 * menu.
 */
public class Instruction extends Activity implements AdWhirlLayout.AdWhirlInterface
{
	/**
	 * Assigned in onCreate after setContentView, so it is null until the first Instruction is
	 * created and afterwards refers to the latest instance's layout.
	 */
	public static AbsoluteLayout instLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// Remove Title Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 				// Remove Notification Bar
		                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.instruction);
		instLayout = (AbsoluteLayout)findViewById(R.id.InstructionLayout);

		ImageView btnBack = (ImageView)findViewById(R.id.IVIBack);;
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				startActivity(new Intent(Instruction.this, IxsaNex.class));
			}
		});
		
		// The player is a static field of IxsaNex that may not exist yet, so it is only stopped
		// when present.
		if (IxsaNex.mpfMediaPlayer != null)
		{
			IxsaNex.mpfMediaPlayer.stop();
		}
		
		// Banner limits in density-independent units, turned into pixels below; at density 1.5
		// they become 480 by 82, since 55 * 1.5 = 82.5 is truncated by the int cast.
		final int WIDTH = 320;
		final int HEIGHT = 55;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		int width = (int) (WIDTH * density);
		int height = (int) (HEIGHT * density);
		AdWhirlTargeting.setTestMode(false);
		// AdWhirl keeps a fetched configuration for 1000 * 60 * 5 = 300000 ms, five minutes,
		// before fetching it again.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
	    AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.Instadwhirl_layout);
	    adWhirlLayout.setAdWhirlInterface(this);
	    adWhirlLayout.setMaxWidth(width);
	    adWhirlLayout.setMaxHeight(height);
	    
	    AdWhirlLayout adWhirlLayoutSwipe = new AdWhirlLayout(this, "122bd6bce47744ab91d69dc1707c4055");
	    adWhirlLayoutSwipe.setAdWhirlInterface(this);
	    adWhirlLayoutSwipe.setMaxWidth(width);
	    adWhirlLayoutSwipe.setMaxHeight(height);
	    RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    
	    instLayout.invalidate();
	    // Raising the banner last puts it above the absolute-layout content drawn in the same
	    // parent.
	    adWhirlLayout.bringToFront();
    }
	@Override
	public void adWhirlGeneric() {
	}
	@Override
	public void finish() {
		super.finish();
	}
}
