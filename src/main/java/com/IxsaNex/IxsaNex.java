/*
 * Shows the full-screen main menu and starts the other screens from it. In onCreate, the first row
 * of the database is read into static fields. If the stored music flag is 1, one of two tracks is
 * chosen at random and played on a static MediaPlayer. Each menu image stops that music and then
 * starts the options, instructions, one-player, two-player or Bluetooth screen, or the market
 * page. The three game buttons first set the shared game mode from the stored level. Each image
 * grows while pressed and shrinks back on release. The ad containers are then sized to the screen
 * density.
 */
package com.IxsaNex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

import java.util.Random;

//---- IxsaNex Main View ----//
public class IxsaNex extends Activity implements AdWhirlLayout.AdWhirlInterface {

	//---- Variable & Constant Declare ----//

	//---- "_GameMode" used for game logic level ----//
	public static GameMode _GameMode = GameMode.Easy;

	//---- Music Control Variable ----//
	static MediaPlayer mpfMediaPlayer = null;

	//---- Control Data From Database ----//
	private Integer ipfGameLevel;
	/**
	 * Public static, so these stored settings stay readable from other classes after this activity
	 * is gone. They are set only by fillData.
	 */
	public static Integer ipfControlType;
	public static Integer ipfMusic;

	public static Integer iSelfSelectPlayer = 1;
	public static Integer iOtherSelectPlayer = 1;

	public static Integer iTotalPoint;
	
	/**
	 * Kept static because the click and start-up code use it only as a Context source when
	 * creating the shared MediaPlayer.
	 */
	private static AbsoluteLayout pfLayout;

	//---- Database Operation ----//
	private DB_IxsaNex mDB_IxsaNex;

	//---- Animation Param ----//
	private AbsoluteLayout.LayoutParams position;

	//---- When Activity Created Call ----//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, which is why both window
		// calls come first.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//---- Init MainView ----//
		setContentView(R.layout.main);
		pfLayout = (AbsoluteLayout) findViewById(R.id.PFLayout);

		//---- Show "Options" Component ----//
		final ImageView btnOption = (ImageView) findViewById(R.id.IVOption);
		// Stopping the shared player before leaving keeps the menu music from playing over the
		// next screen.
		btnOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if(mpfMediaPlayer != null)
					mpfMediaPlayer.stop();
				Intent i = new Intent(IxsaNex.this, Option.class);
				startActivity(i);
			}
		});
		//---- Button New Location & Size ----//
		btnOption.setOnTouchListener(new OnTouchListener() {
			// Pressing grows the image by 20 px each way and moves it 10 px up and left, so its
			// centre stays put; releasing undoes this. Example: a 100x50 image at (40,60) becomes
			// 120x70 at (30,50), then returns to 100x50 at (40,60). Returning false lets the click
			// listener still receive the tap.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
				{
					// The shared position field is overwritten on every event and is only passed
					// straight to setLayoutParams.
					position = new AbsoluteLayout.LayoutParams (btnOption.getWidth()+20, btnOption.getHeight()+20, btnOption.getLeft()-10, btnOption.getTop()-10);
					btnOption.setLayoutParams(position);
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					position = new AbsoluteLayout.LayoutParams (btnOption.getWidth()-20, btnOption.getHeight()-20, btnOption.getLeft()+10, btnOption.getTop()+10);
					btnOption.setLayoutParams(position);
					break;
				}
				}
				return false;
			} 
		}); 

		//---- Show "Instruction" Component ----//
		final ImageView btnInstr = (ImageView) findViewById(R.id.IVInstruction);
		btnInstr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if(mpfMediaPlayer != null)
					mpfMediaPlayer.stop();
				Intent i = new Intent(IxsaNex.this, Instruction.class);
				startActivity(i);
			}
		});
		btnInstr.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
				{
					position = new AbsoluteLayout.LayoutParams (btnInstr.getWidth()+20, btnInstr.getHeight()+20, btnInstr.getLeft()-10, btnInstr.getTop()-10);
					btnInstr.setLayoutParams(position);
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					position = new AbsoluteLayout.LayoutParams (btnInstr.getWidth()-20, btnInstr.getHeight()-20, btnInstr.getLeft()+10, btnInstr.getTop()+10);
					btnInstr.setLayoutParams(position);
					break;
				}
				}
				return false;
			} 
		}); 

		//---- Show "One" Component ----//
		final ImageView btnOne = (ImageView) findViewById(R.id.IVOne);
		// The game mode is set before starting the pick screen, so that screen sees the current
		// stored level.
		btnOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				// ipfGameLevel is unboxed for the comparison; a stored 1 gives Easy, and any other
				// value gives Hard.
				if(ipfGameLevel == 1)
					_GameMode = GameMode.Easy;
				else
					_GameMode = GameMode.Hard;
				
				if(mpfMediaPlayer != null)
					mpfMediaPlayer.stop();
				Intent i = new Intent(IxsaNex.this, Pick.class);
				startActivity(i);
			}
		});
		//---- Button New Location & Size ----//
		btnOne.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
				{
					position = new AbsoluteLayout.LayoutParams (btnOne.getWidth()+20, btnOne.getHeight()+20, btnOne.getLeft()-10, btnOne.getTop()-10);
					btnOne.setLayoutParams(position);
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					position = new AbsoluteLayout.LayoutParams (btnOne.getWidth()-20, btnOne.getHeight()-20, btnOne.getLeft()+10, btnOne.getTop()+10);
					btnOne.setLayoutParams(position);
					break;
				}
				}
				return false;
			} 
		}); 

		//---- Show "Two" Component ----//
		final ImageView btnTwo = (ImageView) findViewById(R.id.IVTwo);
		// Works like the one-player button, but opens the two-player pick screen.
		btnTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if(ipfGameLevel == 1)
					_GameMode = GameMode.Easy;
				else
					_GameMode = GameMode.Hard;
				if(mpfMediaPlayer != null)
					mpfMediaPlayer.stop();
				Intent i = new Intent(IxsaNex.this, PickTwo.class);
				startActivity(i);
			}
		});
		//---- Button New Location & Size ----//
		btnTwo.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
				{
					position = new AbsoluteLayout.LayoutParams (btnTwo.getWidth()+20, btnTwo.getHeight()+20, btnTwo.getLeft()-10, btnTwo.getTop()-10);
					btnTwo.setLayoutParams(position);
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					position = new AbsoluteLayout.LayoutParams (btnTwo.getWidth()-20, btnTwo.getHeight()-20, btnTwo.getLeft()+10, btnTwo.getTop()+10);
					btnTwo.setLayoutParams(position);
					break;
				}
				}
				return false;
			} 
		}); 

		//---- Show "Two Bluetooth" Component ----//
		final ImageView btnTwoBT = (ImageView) findViewById(R.id.IVTwoBT);
		// Works like the other game buttons, but opens the Bluetooth play screen.
		btnTwoBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if(ipfGameLevel == 1)
					_GameMode = GameMode.Easy;
				else
					_GameMode = GameMode.Hard;
				if(mpfMediaPlayer != null)
					mpfMediaPlayer.stop();
				Intent i = new Intent(IxsaNex.this, PlayBT.class);
				startActivity(i);
			}
		});
		//---- Button New Location & Size ----//
		btnTwoBT.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
				{
					position = new AbsoluteLayout.LayoutParams (btnTwoBT.getWidth()+20, btnTwoBT.getHeight()+20, btnTwoBT.getLeft()-10, btnTwoBT.getTop()-10);
					btnTwoBT.setLayoutParams(position);
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					position = new AbsoluteLayout.LayoutParams (btnTwoBT.getWidth()-20, btnTwoBT.getHeight()-20, btnTwoBT.getLeft()+10, btnTwoBT.getTop()+10);
					btnTwoBT.setLayoutParams(position);
					break;
				}
				}
				return false;
			} 
		}); 

		//---- Show "Buy Full Version" Component ----//
		final ImageView btnBuy = (ImageView) findViewById(R.id.IVBuy);
		btnBuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if(mpfMediaPlayer != null)
					mpfMediaPlayer.stop();
				// An ACTION_VIEW intent with a market URI is handed to whatever app handles that
				// scheme.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW) 
				.setData(Uri.parse("market://details?id=com.PF"));
				startActivity(goToMarket);
			}
		});
		btnBuy.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
				{
					position = new AbsoluteLayout.LayoutParams (btnBuy.getWidth()+20, btnBuy.getHeight()+20, btnBuy.getLeft()-10, btnBuy.getTop()-10);
					btnBuy.setLayoutParams(position);
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					position = new AbsoluteLayout.LayoutParams (btnBuy.getWidth()-20, btnBuy.getHeight()-20, btnBuy.getLeft()+10, btnBuy.getTop()+10);
					btnBuy.setLayoutParams(position);
					break;
				}
				}
				return false;
			} 
		}); 


		//---- Read Control Data From Database  ----//
		mDB_IxsaNex = new DB_IxsaNex(this);
		// The database is opened only for the single read done by fillData and is closed right
		// after. ipfMusic and ipfGameLevel must be loaded here before the music check below and
		// before any click.
		mDB_IxsaNex.open();
		fillData();
		mDB_IxsaNex.close();

		//---- Play The Music By User Want ----//
		if(ipfMusic == 1){
			//---- Check Already Playing Music ----//
			if(mpfMediaPlayer != null)
			{
				// The player is static and can outlive an earlier instance of this activity, so
				// any previous one is stopped and released before a new one replaces it.
				mpfMediaPlayer.stop();
				mpfMediaPlayer.release();
			}

			//---- Decide Which Music ----//
			int i = GetRandom(2);
			int _music = 0;
			switch(i)
			{
			case 1:
				_music = R.raw.main1;
				break;
			case 2:
				_music = R.raw.main2;
				break;
			}

			//---- Create Music ----//
			mpfMediaPlayer = MediaPlayer.create(pfLayout.getContext(), _music);
			//---- Start Music ----//
			mpfMediaPlayer.start();
		}
		// The ad size starts as 320x55 density-independent units and is scaled to pixels. At
		// density 1.5 this gives 480x82, because the cast truncates 82.5.
		int widthPixels = 320;
		int heightPixels = 55;

		float density = getResources().getDisplayMetrics().density;
		widthPixels = (int)(widthPixels*density);
		heightPixels = (int)(heightPixels*density);

		// Test mode is turned off, so the ad library requests normal ads.
		AdWhirlTargeting.setTestMode(false);

		// Set the cache timeout to 5 minutes
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5); // 设置广告的缓存时间，单位为ms，这里为5分钟

		// The container from the layout gets this activity as its callback target and is limited
		// to the scaled size.
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);
		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth(widthPixels); //设置展示广告的容器的最大宽度
		adWhirlLayout.setMaxHeight(heightPixels); //设置展示广告的容器的最大高度

		// A second container is built in code with the same callback and size limits.
		AdWhirlLayout adWhirlLayout2 = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
		adWhirlLayout2.setAdWhirlInterface(this);
		adWhirlLayout2.setMaxWidth(widthPixels); //设置展示广告的容器的最大宽度
		adWhirlLayout2.setMaxHeight(heightPixels); //设置展示广告的容器的最大高度

		// Create layout parameters for the ad view
		RelativeLayout.LayoutParams adWhirlLayoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The parameters centre a wrap-content view horizontally inside a RelativeLayout.
		adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Asks the menu layout to redraw after the set-up above.
		pfLayout.invalidate();
	}

	/**
	 * Only calls the base finish.
	 */
	@Override
	public void finish(){
		super.finish();
	}

	//---- Get Random Number (1 -> iMaxNumber) ----//
	private int GetRandom(int iMaxNumber)
	{
		// nextInt(iMaxNumber) gives 0 to iMaxNumber-1, so the +1 shifts the range to 1 to
		// iMaxNumber. For iMaxNumber = 2 the result is 1 or 2.
		Random randomGenerator = new Random();
		return randomGenerator.nextInt(iMaxNumber)+1;
	}

	//---- Fill Control Data From Database ----//
	private void fillData() {
		// Get all of the rows from the database
		Cursor c = mDB_IxsaNex.fetchAllPF();
		// Ties the cursor to the activity lifecycle until its row is read below.
		startManagingCursor(c);

		// When the cursor is null or has no rows, the fields keep their previous values.
		if(c == null)
			return;
		else if (!c.moveToFirst())
			return;

		// Columns are looked up by name, so the stored column names must match these strings.
		int ciMusic = c.getColumnIndex("music");    	
		int ciGameLevel = c.getColumnIndex("gamelevel");
		int ciControlType = c.getColumnIndex("controltype");
		int ciTotalpoint = c.getColumnIndex("totalpoint");

		// Only the first row is read; any later rows are ignored.
		ipfMusic = c.getInt(ciMusic);
		ipfGameLevel = c.getInt(ciGameLevel);
		ipfControlType = c.getInt(ciControlType);
		iTotalPoint = c.getInt(ciTotalpoint);
		// The database is closed right after this, so a restart must not requery the cursor.
		stopManagingCursor(c);
		// The cursor is closed here, after being removed from activity management.
		c.close();
	}

	/**
	 * The ad callback interface requires this method; it does nothing here.
	 */
	@Override
	public void adWhirlGeneric() {
	}

}
