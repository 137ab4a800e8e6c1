/*
 * Runs a two-board falling-gem match on Android between the touch player and a computer opponent,
 * inside a full-screen activity that also hosts an ad banner. onCreate binds the views, loads the
 * stored profile (id, music switch, name, point total) through DB_IxsaNex, and then adds MainView.
 * MainView's onDraw is the game loop: each frame it redraws both 6 × 14 boards, reads joystick or
 * swipe input, advances the player's GameCycle state machine one step, calls AI() to advance the
 * opponent's matching machine, and calls invalidate() to request the next frame. Both sides use
 * static cell arrays indexed as (row - 1) * 10 + column, read the same pre-built list of 999 block
 * pairs in the same order, and keep hit counters that cancel each other before they turn into
 * punishment rows. GameOver ends a battle with a dialog and, once a run has enough wins, adds
 * points to the profile through the static update methods, which need DBSetting to have loaded the
 * profile first.
 */
package com.IxsaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import java.security.SecureRandom;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface {

	/**
	 * Static so the static sound and point helpers, and the dialogs opened from inside MainView,
	 * can reach a Context through it; onCreate assigns it again for every new activity.
	 */
	public static AbsoluteLayout oneLayout;
	/**
	 * These views are static and bound once in onCreate; MainView, a static nested class, reads
	 * them directly to show the VS intro, the joystick arrow and the score texts.
	 */
	private static ImageView ivTempBG, ivPlayerOne, ivPlayerTwo, ivJSTurn;
	private static ImageView btnA, btnB, btnBack;
	private static ImageView btnFMA, btnFMB;
	private static TextView mTVJSAngle;
	private static TextView mTVChain, mTVHitTotal;
	private static TextView mTVOtherChain, mTVOtherHitTotal;
	/**
	 * The single game view of this activity; the button listeners and the exit dialog forward
	 * presses, pause and resume to it.
	 */
	private static MainView mv;
	/**
	 * Shared scratch variable for placements; every use builds a fresh LayoutParams before handing
	 * it to a view, so two views never share one parameter object.
	 */
	private static AbsoluteLayout.LayoutParams position;
	
	/**
	 * Each profile read or point update builds, opens and closes its own helper here, so no open
	 * database is kept between uses.
	 */
	private static DB_IxsaNex mDB_IxsaNex = null;
	/**
	 * Boxed values from the profile row that DBSetting reads; iTotalPoint is the cached total that
	 * the point updates raise in memory and then write back under iID.
	 */
	private static Integer iID, iMusic, iTotalPoint;

	/**
	 * Holds the clip now playing, so PlayAudio can stop and release it before it starts the next
	 * one.
	 */
	public static MediaPlayer mMediaPlayer = null;
	/**
	 * While true, onDraw shows the VS intro instead of the boards; ReInitial sets it again, so
	 * every battle opens with the intro.
	 */
	private static boolean bShowVS = true;
	/**
	 * Frame counter of the VS intro: the opening sound plays when it is 0, and the intro ends once
	 * it reaches 30.
	 */
	private static int iShowVS = 0;
	/**
	 * Points per unlock step: GameOver treats each multiple of this value, from 100 up to 700, as
	 * a character unlock.
	 */
	static int iCharWinPoint = 100;
	/**
	 * Points granted by the last finished run, 1 in Easy and 3 in Hard; the result dialog prints
	 * it and adds a plural s when it is above 1.
	 */
	static Integer iWinPoint = 0;

	/**
	 * Exit confirmation, built once in onCreate and shown when the back image is pressed.
	 */
	AlertDialog ExitAlert;
	/**
	 * Username column of the profile row, read by DBSetting.
	 */
	private String strName;
	/**
	 * Side length in pixels of the A and B images; they are placed 90 pixels apart, which leaves a
	 * 10 pixel gap between them.
	 */
	private int iButtonHeightWidth = 80;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature to be called before setContentView, so the title
		// bar is dropped first; the fullscreen flag then hides the status bar as well.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Inflates the layout that holds the game images, texts and ad container; every
		// findViewById below depends on this call.
		setContentView(R.layout.one);
		oneLayout = (AbsoluteLayout) findViewById(R.id.oneLayout);

		// These statics outlive the activity within one process, so they are reset here to make
		// every new game replay the VS intro from its first frame.
		iShowVS = 0;
		bShowVS = true;

		// The background and the two portraits make up the VS intro; SetTempImage fills them and
		// onDraw empties them when the intro ends.
		ivTempBG = (ImageView) findViewById(R.id.IVOneTempBG);

		ivPlayerOne = (ImageView) findViewById(R.id.IVOnePlayerOne);
		ivPlayerTwo = (ImageView) findViewById(R.id.IVOnePlayerTwo);

		btnBack = (ImageView) findViewById(R.id.IVOneBack);
		// Pausing before the dialog appears stops onDraw from advancing either board while the
		// player decides.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mv.PauseGame();
				ExitAlert.show();
			}
		});
		
		//Exit Menu
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// setCancelable(false) stops the dialog from closing by a tap outside it or by the device
		// back key, which leaves only Yes and No and keeps every PauseGame matched by a finish or
		// an UnPauseGame.
		builder.setMessage("Are you sure you want to exit?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                // Yes ends this activity and opens the menu activity IxsaNex from the same
		                // handler.
		                One.this.finish();
		                One.this.onDestroy();
		                
		                Intent intent = new Intent(One.this, IxsaNex.class);
						startActivity(intent);
		           }
		       })		       
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                // No closes the dialog and lets the next onDraw advance the game again.
		                dialog.cancel();
		                mv.UnPauseGame();
		           }
		       });
		
		ExitAlert = builder.create();

		btnA = (ImageView) findViewById(R.id.IVOneButtonA);
		// Registering a click listener makes the image clickable; the press itself is handled by
		// the touch listener set below.
		btnA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		// Button A sits at x 300, y 200 and is 80 pixels square; B at x 390 leaves a 10 pixel gap.
		// The MainView constructor later moves this pair off screen when swipe control is
		// selected.
		position = new AbsoluteLayout.LayoutParams (iButtonHeightWidth, iButtonHeightWidth, 300, 200);
		btnA.setLayoutParams(position);

		// Only ACTION_DOWN counts, so a press acts once however long it is held. The flag is read
		// and cleared by the next onDraw, so there is at most one rotation per frame. Returning
		// false leaves the event to the view's own handling.
		btnA.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mv.ButtonA_Clicked();
				}
				return false;
			}
		});

		// Button B mirrors button A but asks for a right rotation.
		btnB = (ImageView) findViewById(R.id.IVOneButtonB);
		btnB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		position = new AbsoluteLayout.LayoutParams (iButtonHeightWidth, iButtonHeightWidth, 390, 200);
		btnB.setLayoutParams(position);

		btnB.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mv.ButtonB_Clicked();
				}
				return false;
			}
		});
		
		// The FM pair serves swipe control and feeds the same A and B flags as the joystick-mode
		// buttons.
		btnFMA = (ImageView) findViewById(R.id.IVOneFMButtonA);
		btnFMA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		btnFMA.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mv.ButtonA_Clicked();
				}
				return false;
			}
		});
		
		btnFMB = (ImageView) findViewById(R.id.IVOneFMButtonB);
		btnFMB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		btnFMB.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mv.ButtonB_Clicked();
				}
				return false;
			}
		});

		// Arrow image that onDraw swaps to show the current joystick or swipe direction; it starts
		// as the transparent clear image.
		ivJSTurn = (ImageView) findViewById(R.id.IVJSTurn);
		ivJSTurn.setImageResource(R.drawable.clear);

		// Shows the joystick angle while the stick is dragged and None otherwise.
		mTVJSAngle = (TextView) findViewById(R.id.TVJSAngle);
		mTVJSAngle.setText("0");

		// These four texts show the chain counts and pending hit blocks of both sides; they start
		// empty and the game loop refreshes them.
		mTVChain = (TextView) findViewById(R.id.TVChain);
		mTVChain.setText("");
		
		mTVHitTotal  = (TextView) findViewById(R.id.TVHitTotal);
		mTVHitTotal.setText("");

		mTVOtherChain = (TextView) findViewById(R.id.TVOtherChain);
		mTVOtherChain.setText("");
		
		mTVOtherHitTotal  = (TextView) findViewById(R.id.TVOtherHitTotal);
		mTVOtherHitTotal.setText("");
		
		// The profile is loaded before MainView is added, so the first onDraw, which may play the
		// intro sound, already finds the music setting in place.
		DBSetting();
		
		// The constructor reads the control buttons and the VS views found above, so it has to run
		// after all of them are bound.
		mv = new MainView(this);
		
		// Added at the current child count, so it starts as the topmost child; onDraw brings the
		// HUD views back in front of it on every frame.
		oneLayout.addView(mv, oneLayout.getChildCount());
		
		// The menu's choice reaches the view only through this call; it sets the opponent's extra
		// drop chance and the number of wins needed to finish a run.
		if (IxsaNex._GameMode == GameMode.Easy)
			mv.EasyMode();
		else
			mv.HardMode();
		
		// Ads size scaled by screen density
		int iAdsWidth = 320;
		// Ad size in density-independent pixels, turned into pixels below; at a density of 1.5 the
		// cap becomes 480 by 82, because 55 × 1.5 = 82.5 is truncated to 82 by the int cast.
		int iAdsHeight = 55;
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        iAdsWidth = (int)(iAdsWidth*density);
        iAdsHeight = (int)(iAdsHeight*density);
		
 		// Live ads are requested, and the ad configuration is kept for 1000 × 60 × 5 = 300000 ms,
 		// five minutes, before it is fetched again.
 		AdWhirlTargeting.setTestMode(false);
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
		// The ad container from the layout reports to this activity through AdWhirlInterface and
		// is capped at the scaled size.
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) this.findViewById(R.id.Oneadwhirl_layout);
		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth(iAdsWidth);
	 	adWhirlLayout.setMaxHeight(iAdsHeight);			

		AdWhirlLayout adWhirlLayoutNew = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
		adWhirlLayoutNew.setAdWhirlInterface(this);
		adWhirlLayoutNew.setMaxWidth(iAdsWidth);
		adWhirlLayoutNew.setMaxHeight(iAdsHeight);

		RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Redraws the layout and lifts the ad container above the game view, which was added last.
		oneLayout.invalidate();
		adWhirlLayout.bringToFront();
	}

	/**
	 * Reads the profile with one query: opens the database, moves to the first row of fetchAllPF,
	 * copies four columns into the static fields and closes everything. With no row, the fields
	 * keep their earlier values, which are null in a fresh process.
	 */
	private void DBSetting() {
		mDB_IxsaNex = new DB_IxsaNex(this);
		mDB_IxsaNex.open();

		Cursor cursorPF = mDB_IxsaNex.fetchAllPF();
		// The cursor is handed to the activity here and taken back before close, so the activity
		// never tries to manage a cursor that is already closed.
		startManagingCursor(cursorPF);
		
		if (cursorPF != null && cursorPF.moveToFirst()) {
			// Columns are looked up by name, so the order of columns in the query does not matter.
			int ciID = cursorPF.getColumnIndex("_id");
			int ciMusic = cursorPF.getColumnIndex("music");
			int ciName = cursorPF.getColumnIndex("username");
			int ciTotalpoint = cursorPF.getColumnIndex("totalpoint");
			
			iID = cursorPF.getInt(ciID);
			iMusic = cursorPF.getInt(ciMusic);
			strName = cursorPF.getString(ciName);
			iTotalPoint = cursorPF.getInt(ciTotalpoint);
		}

		stopManagingCursor(cursorPF);
		cursorPF.close();
		mDB_IxsaNex.close();
	}
	
	/**
	 * Static so GameOver can call it from inside MainView. It adds 1 to the cached total and
	 * writes the result to the row with id iID, so DBSetting must have run first; a total of 99
	 * becomes 100. The Context comes from oneLayout.
	 */
	protected static void updateWinOnePoint() {
		mDB_IxsaNex = new DB_IxsaNex(oneLayout.getContext());
		mDB_IxsaNex.open();
		
		iTotalPoint += 1;
		mDB_IxsaNex.updatePFTotalPoint(iID, iTotalPoint);
		
		mDB_IxsaNex.close(); 
	}
	
	/**
	 * Same as the one-point update with a step of 3; a total of 298 becomes 301.
	 */
	protected static void updateWinThreePoint() {
		mDB_IxsaNex = new DB_IxsaNex(oneLayout.getContext());
		mDB_IxsaNex.open();
		
		iTotalPoint += 3;
		mDB_IxsaNex.updatePFTotalPoint(iID, iTotalPoint);
		
		mDB_IxsaNex.close();
	}
	
	/**
	 * Both explode phases call this at most once per frame, when some cell starts its explosion
	 * frames.
	 */
	static void PlayHitWav() {
		PlayAudio(R.raw.hit1);
	}

	/**
	 * The VS intro picks one of the two opening clips at random on its first frame.
	 */
	static void PlayOpenWav1() {
		PlayAudio(R.raw.open1);
	}

	static void PlayOpenWav2() {
		PlayAudio(R.raw.open2);
	}
	
	/**
	 * GameOver plays the win clip when the player's side wins and the lost clip otherwise.
	 */
	static void PlayWonWav() {
		PlayAudio(R.raw.won);
	}
	
	static void PlayLostWav() {
		PlayAudio(R.raw.lost);
	}
	
	/**
	 * Sound plays only when the stored music setting is 1. Any player already running is stopped
	 * and released first, so at most one clip plays at a time. iMusic is unboxed here, so
	 * DBSetting must have loaded it.
	 */
	static void PlayAudio(int _music) {
		if (iMusic == 1) {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(oneLayout.getContext(), _music);
			mMediaPlayer.start();
		}
	}
	
	/*
	 * MainView
	 */
	public static class MainView extends View {

		/**
		 * Set after construction by EasyMode or HardMode; it decides the opponent's extra drop
		 * chance and whether a run needs 4 or 8 wins.
		 */
		GameMode gameMode = GameMode.Easy;
		/**
		 * Direction flags cleared and recomputed during input handling on every frame, so a
		 * direction acts only on frames where it is still held.
		 */
		boolean bjsDown, bjsRight, bjsleft;
		// 暫停
		boolean bPause = false;

		// 有人輸了就會true
		private boolean bGameOver = false;
		// 點控制項A
		private boolean bButtonA_Clicked = false;
		// 點控制項B
		private boolean bButtonB_Clicked = false;
		// Two Blocks 1,2 current position value,
		// This value define 2 blocks current display
		// position
		// After the 2 blocks settle down to bottom,
		// need use this value defind Pre-End position
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		/**
		 * The opponent's pair layout, kept apart from the player's because AI() rotates its own
		 * pair.
		 */
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		private int iCellHeightWidth = 20;		//Each cell wanna be 20*20
		/**
		 * Opponent cells are 12 pixels, so its 6 × 14 board is 72 by 168 pixels against the
		 * player's 120 by 280.
		 */
		private int iOtherCellHeightWidth = 12;
		/**
		 * Top-left corner of the player's board in pixels; the opponent board starts at x 375, y
		 * 4.
		 */
		private float fLeftMargin = 150;
		private float fTopMargin = 60;
		private float fOtherLeftMargin = 375;
		private float fOtherTopMargin = 4;
		/**
		 * Board edges worked out in the constructor: with margins 150 and 60 and 20-pixel cells,
		 * left 150, right 150 + 120 = 270 and bottom 60 + 260 = 320.
		 */
		private float LeftWall = 0;
		private float RightWall = 0;
		private float BottomWall = 0;
		// Current Moving blocks
		/**
		 * Static, so every MainView instance shares the same falling pair.
		 */
		// 變數宣告
		static Cell block1;
		/**
		 * block2 is the pivot of the pair: it spawns directly below block1, and both rotation
		 * methods move block1 around it.
		 */
		static Cell block2;
		// Pre-End blocks
		static Cell block1PreEnd;
		/**
		 * Ghost cells drawn where the pair would land; their gem is PreEnd, so getGemImage draws
		 * the landing marker for them.
		 */
		static Cell block2PreEnd;
		// Coming next blocks
		static Cell blockNext1;
		/**
		 * Preview of the pair after the current one, placed at column 8, outside the six board
		 * columns, in rows 4 and 5.
		 */
		static Cell blockNext2;
		// Other Current Moving blocks
		static OtherCell otherblock1;
		/**
		 * The opponent's falling pair, moved only by AI().
		 */
		static OtherCell otherblock2;
		// Other Coming next blocks
		static OtherCell OtherblockNext1;
		/**
		 * The opponent's preview pair, filled from the same pair list as the player's.
		 */
		static OtherCell OtherblockNext2;
		/**
		 * All Game main field
		 **/
		static Cell[] cells = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];

		int iNewTwoListTotal = 999;
		/**
		 * Pairs generated by InitNewTwoList and read in the same order by both players, so both
		 * sides receive the same sequence of gems.
		 */
		NewTwo[] NewTwoList = new NewTwo[999];

		/**
		 * Fall step handed to AutoFallDown on each frame while the player's pair is dropping; the
		 * opponent has its own value below.
		 */
		private float fSpeed = 0.5f;
		private float fotherSpeed = 0.5f;
		// 初始化完成
		boolean bInitialSelf = false;
		//One Variables////////////////////////////////////////////////////////////////////
		boolean bInitialOther = false;
		// currentGameCycleCount restore the
		// NewTwoBlocks cycle current count,
		// like [<<==] current point to New two blocks
		// 當前遊戲週期，用來記錄各種遊戲情境
		private int icurrentGameCycleCount = 0;
		// GameCycle currentGameCycle restore current game
		// cycle state
		// like started, NewTwo blocks, the moving two blocks
		// and so on
		GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		// AI遊戲週期，用來記錄各種遊戲情境
		private int iOthercurrentGameCycleCount = 0;
		GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		/**
		 * True while the opponent's current pair already has its column and rotation chosen;
		 * cleared when the pair lands, so the next pair gets a fresh choice.
		 */
		private boolean bSetAIMove = false;
		// 判斷block是否在settle裡
		private boolean SettleSelfBlock1 = false;
		/**
		 * Which block of a side-by-side pair is already written into the board; the flags persist
		 * across frames because each block falls on its own.
		 */
		private boolean SettleSelfBlock2 = false;
		private boolean SettleOtherBlock1 = false;
		private boolean SettleOtherBlock2 = false;
		// Btn
		private FingerMove _fingermove;
		// JS
		// Joystick on game interface
		private Joystick _joystick;
		/**
		 * Frames a direction has been held, used for the delay before repeated moves; reset
		 * whenever input stops or the move is blocked.
		 */
		int ijsleftCount;
		int ijsRightCount;
		int ijsDownCount;
		// 判斷block在settle後是否需要爆炸
		private boolean bSelfNeedExplode_Settle = false;
		/**
		 * Set once a round has exploded something, so the explosion phase clears the exploded
		 * cells and hands over to settling.
		 */
		private boolean bOtherNeedExplode_Settle = false;
		// 連鎖中等待剩餘不同顏色問題
		private boolean bSelfJoinNeedWait = false;
		/**
		 * Join pause: after a round of joins the phase waits 5 frames before it scans again.
		 */
		private int iSelfJoinNeedWaitCount = 0;
		private boolean bOtherJoinNeedWait = false;
		private int iOtherJoinNeedWaitCount = 0;
		// 0到寶石的等待
		private boolean bSelf0ToGemNeedWait = false;
		/**
		 * Pause of 5 frames before 0-type punishment gems are passed to LowerPunishGem.
		 */
		private int iSelf0ToGemNeedWaitCount = 0;
		private boolean bOther0ToGemNeedWait = false;
		private int iOther0ToGemNeedWaitCount = 0;
		/**
		 * Wins in the current run; ReInitial does not reset it, so it counts across battles until
		 * the run ends.
		 */
		private int iWinCount = 0;
		// 我是P1還是P2
		private Side MySide = Side.Self;
		private Side OtherSide = Side.Other;
		// 誰贏了
		private Side WinSide = Side.None;
		/**
		 * The player's character, chosen by SetTempImage from IxsaNex; it picks the player
		 * portrait and the punishment pattern sent to the opponent.
		 */
		private int iSelfPlayerGemType = 1;
		// Gem pattern type of the other player
		private int iOtherPlayerGemType = 1;
		// Hit Blocks
		// 我送幾個block給敵人
		private int iSelfSendHitBlockToOther = 0;
		/**
		 * Hit blocks pending against each side; AddSelfHitBlock and AddOtherHitBlock cancel one
		 * against the other, so after either call at most one of the two is above zero.
		 */
		private int iOtherSendHitBlockToSelf = 0;
		// Number of Self Chain Reactions in progress
		// 連鎖次數
		private int iSelfChain = 1;
		// Number of Chain Reactions in progress from Enemy
		private int iOtherChain = 1;
		// Punishment gems for the next row
		// 送給我幾個懲罰block
		private int iSelfPunishGem1 = 0;
		/**
		 * Codes handed to getGemEnum for row 2, columns 1 to 6, when punishment arrives; 0 in a
		 * slot gives Gem.None and leaves that column empty.
		 */
		private int iSelfPunishGem2 = 0;
		private int iSelfPunishGem3 = 0;
		private int iSelfPunishGem4 = 0;
		private int iSelfPunishGem5 = 0;
		private int iSelfPunishGem6 = 0;
		private int iOtherPunishGem1 = 0;
		private int iOtherPunishGem2 = 0;
		private int iOtherPunishGem3 = 0;
		private int iOtherPunishGem4 = 0;
		private int iOtherPunishGem5 = 0;
		private int iOtherPunishGem6 = 0;
		/**
		 * Whether the current GotHit_MoreBlocks step still has punishment to place; true while any
		 * hit is pending against the player.
		 */
		private boolean bSelfNeedAddPunishGem = false;
		/**
		 * Selects which of four punishment patterns comes next; it steps after each full row and
		 * wraps from 5 back to 1.
		 */
		private int iSelfPunishCurrentRow = 1;
		private boolean bOtherNeedAddPunishGem = false;
		private int iOtherPunishCurrentRow = 1;
		/**
		 * Context passed to every Cell this view builds.
		 */
		Context _context;

		/**
		 * Set when a dealt pair contains a Diamond; only then does the explosion phase scan the
		 * board for an unexploded Diamond.
		 */
		boolean bSelfHasDiamond = false;
		boolean bOtherHasDiamond = false;

		// Resource
		private Bitmap imgClear;
		/**
		 * Decoded once in the constructor and scaled on every draw by getGemImage.
		 */
		private Bitmap imgGemBreak;
		private Bitmap imgPreEnd;

		// Diamond
		private Bitmap imgDiamond1;
		private Bitmap imgDiamond2;

		private Bitmap imgRedGem1;
		private Bitmap imgBlueGem1;
		private Bitmap imgYellowGem1;
		private Bitmap imgGreenGem1;

		private Bitmap imgRedGem2;
		private Bitmap imgBlueGem2;
		private Bitmap imgYellowGem2;
		private Bitmap imgGreenGem2;

		private Bitmap imgRedBomb1;
		private Bitmap imgBlueBomb1;
		private Bitmap imgYellowBomb1;
		private Bitmap imgGreenBomb1;

		private Bitmap imgRedBomb2;
		private Bitmap imgBlueBomb2;
		private Bitmap imgYellowBomb2;
		private Bitmap imgGreenBomb2;

		private Bitmap imgRed0;
		private Bitmap imgBlue0;
		private Bitmap imgYellow0;
		private Bitmap imgGreen0;

		private Bitmap imgRed1;
		private Bitmap imgBlue1;
		private Bitmap imgYellow1;
		private Bitmap imgGreen1;

		private Bitmap imgRed2;
		private Bitmap imgBlue2;
		private Bitmap imgYellow2;
		private Bitmap imgGreen2;

		private Bitmap imgRed3;
		private Bitmap imgBlue3;
		private Bitmap imgYellow3;
		private Bitmap imgGreen3;

		private Bitmap imgRed4;
		private Bitmap imgBlue4;
		private Bitmap imgYellow4;
		private Bitmap imgGreen4;

		private Bitmap imgRed5;
		private Bitmap imgBlue5;
		private Bitmap imgYellow5;
		private Bitmap imgGreen5;

	
	   	
	   	
		/**
		 * While paused, onDraw keeps drawing both boards but skips both state machines and AI().
		 */
		void PauseGame(){
			bPause = true;
		}
		
		void UnPauseGame(){
			bPause = false;
		}
		
		/**
		 * Only stores the mode; the running match reads it later for the opponent's drop chance
		 * and the win target.
		 */
		void EasyMode(){
			gameMode = GameMode.Easy;
		}
		
		void HardMode(){
			gameMode = GameMode.Hard;
		}

		/**
		 * Called from the touch listeners; the flag is consumed by the next onDraw and cleared at
		 * its end.
		 */
		public void ButtonA_Clicked() {
			bButtonA_Clicked = true;
		}

		public void ButtonB_Clicked() {
			bButtonB_Clicked = true;
		}
		
		/**
		 * The constructor relies on the static views already bound by onCreate, since it moves the
		 * unused control pair off screen and SetTempImage writes the VS images.
		 */
		public MainView(Context context)
		{
			super(context);
			
			// Easy is the default until onCreate calls EasyMode or HardMode.
			gameMode = GameMode.Easy;
			
			bPause = false;
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			iCellHeightWidth = 20;
			fLeftMargin = 150F;
			fTopMargin  = 60F;
			fOtherLeftMargin = 375F;
			fOtherTopMargin = 4F;

			LeftWall = 0F;
			RightWall = 0F;
			BottomWall = 0F;
			
			iNewTwoListTotal = 999;
			NewTwoList = new NewTwo[iNewTwoListTotal];
			
			iWinCount = 0;
			// These defaults are overwritten by SetTempImage from the IxsaNex player selections
			// before anything reads them here.
			iSelfPlayerGemType = 1;
			iOtherPlayerGemType = 1;
			
			_context = context;
			setFocusable(true);
			
			// Control type 1 selects the joystick; any other value selects swipe control. The
			// chosen object also becomes this view's touch listener.
			if (IxsaNex.ipfControlType == 1){
				_joystick = new Joystick(context,30F,180F);
				setOnTouchListener(_joystick);
			}else{
				_fingermove = new FingerMove(context,150F,0F);
				setOnTouchListener(_fingermove);
			}
			
			// move the unused control buttons off screen
			position = new AbsoluteLayout.LayoutParams(1,1,-300,-230);
			if (IxsaNex.ipfControlType == 1){
				btnFMA.setLayoutParams(position);
				btnFMB.setLayoutParams(position);
			}else{
				btnA.setLayoutParams(position);
				btnB.setLayoutParams(position);
			}
			ijsleftCount = 0;
			ijsRightCount = 0;
			ijsDownCount = 0;
			
			// Both boards and the pair list are built before the pieces below; SetTempImage also
			// copies the chosen characters, which later select punishment patterns.
			setSelfCells();
    		setOtherCells();
    		InitNewTwoList();
			iWinCount = 0;   		
			SetTempImage();
   		
			// Spawn position: column 4, block1 in row 1 over block2 in row 2, with no gem until
			// the first NewTwoBlocks step.
			block1 = new Cell(_context,4,1,0,fLeftMargin,fTopMargin,Gem.None);
			block2 = new Cell(_context,4,2,0,fLeftMargin,fTopMargin,Gem.None);

			blockNext1 = new Cell(_context,8,4,0,fLeftMargin,fTopMargin,Gem.None);
			blockNext2 = new Cell(_context,8,5,0,fLeftMargin,fTopMargin,Gem.None);
				
			// The ghosts start over the spawn cells and are moved every frame of the falling
			// phase.
			block1PreEnd = new Cell(_context,4,1,0,fLeftMargin,fTopMargin,Gem.PreEnd);
			block2PreEnd = new Cell(_context,4,2,0,fLeftMargin,fTopMargin,Gem.PreEnd);

			// Opponent pieces use the opponent margins, so the same column and row numbers land on
			// the right-hand board.
			otherblock1 = new OtherCell(_context,4,1,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			otherblock2 = new OtherCell(_context,4,2,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			OtherblockNext1 = new OtherCell(_context,8,4,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			OtherblockNext2 = new OtherCell(_context,8,5,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			
				
			// The walls follow from the margins set above, so they must be computed after the
			// margin fields.
			LeftWall = fLeftMargin;
			RightWall = fLeftMargin+iCellHeightWidth * 6;
			BottomWall = fTopMargin+iCellHeightWidth * 13;
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
       	 	opts.inJustDecodeBounds = true;

			// Every image is decoded once here; getGemImage makes scaled copies of these on each
			// draw.
			imgClear = BitmapFactory.decodeResource( context.getResources(),
											 R.drawable.clear);
			imgGemBreak = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.gembreak);
			imgPreEnd = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.preend);
			
			imgDiamond1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.diamond1);
			imgDiamond2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.diamond2);
			
			imgRedGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redgem1);
			imgBlueGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluegem1);
			imgYellowGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowgem1);
			imgGreenGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greengem1);

			imgRedGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redgem2);
			imgBlueGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluegem2);
			imgYellowGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowgem2);
			imgGreenGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greengem2);
			   	
			imgRedBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redbomb1);
			imgBlueBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluebomb1);
			imgYellowBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowbomb1);
			imgGreenBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greenbomb1);

			imgRedBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redbomb2);
			imgBlueBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluebomb2);
			imgYellowBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowbomb2);
			imgGreenBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greenbomb2);			
			
			imgRed0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red0);
			imgBlue0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue0);
			imgYellow0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow0);
			imgGreen0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green0);

			imgRed1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red1);
			imgBlue1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue1);
			imgYellow1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow1);
			imgGreen1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green1);

			imgRed2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red2);
			imgBlue2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue2);
			imgYellow2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow2);
			imgGreen2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green2);
			   	
			imgRed3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red3);
			imgBlue3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue3);
			imgYellow3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow3);
			imgGreen3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green3);

			imgRed4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red4);
			imgBlue4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue4);
			imgYellow4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow4);
			imgGreen4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green4);
			   	
			imgRed5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red5);
			imgBlue5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue5);
			imgYellow5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow5);
			imgGreen5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green5);
		}
		
		/**
		 * Example: _left 3 and _top 2 give index 23 and row 3, the same index
		 * GetCellLocByColumnRow(3, 3) computes, so array index and each cell's own column and row
		 * agree.
		 */
		private void setSelfCells()
		{
			for(int _left = 1;_left<7;_left++ )
			{
		        for(int _top=0;_top<14;_top++ )
		        {
		        	int x = _left;
		        	int y = _top+1;
		        	int loc = (_top*10)+_left;
		        	Cell c = new Cell(_context,x,y,loc,fLeftMargin,fTopMargin,Gem.None);
		        	cells[loc] = c; 
		        }
		    }

		}

		/**
		 * Mirror of setSelfCells for the opponent board, built with the opponent margins.
		 */
		private void setOtherCells()
		{
			for(int _left = 1;_left<7;_left++ )
			{
		        for(int _top=0;_top<14;_top++ )
		        {
		        	int x = _left;
		        	int y = _top+1;
		        	int loc = (_top*10)+_left;
		        	OtherCell oc = new OtherCell(_context,x,y,loc,fOtherLeftMargin,fOtherTopMargin,Gem.None);
		        	othercells[loc] = oc; 
		        }
		    }

		}

		// every 50th pair after the first ten starts with block type 13
		void InitNewTwoList(){
			// Each entry holds two codes for getGemEnum, one per block of a pair.
			int iNewBlock1;
			int iNewBlock2;
			for(int i =0;i<iNewTwoListTotal;i++ )
			{
		        
			   // For i = 50, 100 and so on up to 950, block one is code 13, a Diamond, and block
			   // two is 1 to 4, a plain gem; the list holds 19 such pairs.
			   if(i > 9 &&  i % 50 == 0){
			       iNewBlock1 = 13;
			       iNewBlock2 = GetRandom(4);  
			   }else{
			       // Draws 1 to 20 and folds values above 8 into 1 to 4: 13 becomes 5 after
			       // subtracting 8, and then 1. So each plain gem code 1 to 4 comes out with
			       // chance 4 in 20 and each bomb code 5 to 8 with chance 1 in 20.
			       iNewBlock1 = GetRandom(20);
			       iNewBlock2 = GetRandom(20);
			       if( iNewBlock1 > 8){
			    	   iNewBlock1 = iNewBlock1 - 8;
			    	   while(iNewBlock1 > 4){
			    		   iNewBlock1 = iNewBlock1 - 4;
			    	   }
	
			       }
			       if( iNewBlock2 > 8){
			    	   iNewBlock2 = iNewBlock2 - 8;
			    	   while(iNewBlock2 > 4){
			    		   iNewBlock2 = iNewBlock2 - 4;
			    	   }
		
			       }				       
			   }
		       
		       // The pair is stored at its index; NewTwoBlocks and AI() read entries by the same
		       // index.
		       NewTwo nt= new NewTwo(iNewBlock1,iNewBlock2);
		       NewTwoList[i] = nt;
		    }
			
		}
		
		/**
		 * Copies the menu's character choices, then picks one of four backgrounds and the two
		 * portraits for the VS intro; right-facing portraits are for the player, left-facing ones
		 * for the opponent.
		 */
		void SetTempImage(){
			iSelfPlayerGemType = IxsaNex.iSelfSelectPlayer;
			iOtherPlayerGemType = IxsaNex.iOtherSelectPlayer;			
			
			// GetRandom(4) returns 1 to 4, so exactly one case runs.
			int iTempBG = GetRandom(4);
			
			switch (iTempBG)
			{
			case 1:
				ivTempBG.setImageResource(R.drawable.tempbg);
				break;
			case 2:
				ivTempBG.setImageResource(R.drawable.tempbg2);
				break;
			case 3:
				ivTempBG.setImageResource(R.drawable.tempbg3);
				break;
			case 4:
				ivTempBG.setImageResource(R.drawable.tempbg4);
				break;				
			}
			
			// Characters 1 to 8 have their own portrait; any other value, such as the 9 that
			// GameOver sets for the last opponent, uses the sc1 portrait.
			if(iSelfPlayerGemType == 1){
				ivPlayerOne.setImageResource(R.drawable.c1right);
			}else if(iSelfPlayerGemType == 2){
				ivPlayerOne.setImageResource(R.drawable.c2right);
			}else if(iSelfPlayerGemType == 3){
				ivPlayerOne.setImageResource(R.drawable.c3right);
			}else if(iSelfPlayerGemType == 4){
				ivPlayerOne.setImageResource(R.drawable.c4right);
			}else if(iSelfPlayerGemType == 5){
				ivPlayerOne.setImageResource(R.drawable.c5right);
			}else if(iSelfPlayerGemType == 6){
				ivPlayerOne.setImageResource(R.drawable.c6right);
			}else if(iSelfPlayerGemType == 7){
				ivPlayerOne.setImageResource(R.drawable.c7right);
			}else if(iSelfPlayerGemType == 8){
				ivPlayerOne.setImageResource(R.drawable.c8right);
			}else {
				ivPlayerOne.setImageResource(R.drawable.sc1right);
			}	
			
			if(iOtherPlayerGemType == 1){
				ivPlayerTwo.setImageResource(R.drawable.c1left);
			}else if(iOtherPlayerGemType == 2){
				ivPlayerTwo.setImageResource(R.drawable.c2left);
			}else if(iOtherPlayerGemType == 3){
				ivPlayerTwo.setImageResource(R.drawable.c3left);
			}else if(iOtherPlayerGemType == 4){
				ivPlayerTwo.setImageResource(R.drawable.c4left);
			}else if(iOtherPlayerGemType == 5){
				ivPlayerTwo.setImageResource(R.drawable.c5left);
			}else if(iOtherPlayerGemType == 6){
				ivPlayerTwo.setImageResource(R.drawable.c6left);
			}else if(iOtherPlayerGemType == 7){
				ivPlayerTwo.setImageResource(R.drawable.c7left);
			}else if(iOtherPlayerGemType == 8){
				ivPlayerTwo.setImageResource(R.drawable.c8left);
			}else {
				ivPlayerTwo.setImageResource(R.drawable.sc1left);
			}				
			
		}
		
		// last empty row reached when dropping down the column from the given row
		private float GetPreEndRowNumber(float _ColumnNumber, float _RowNumber)
		{
			float fReturn = 1;

			// Example: column 2 starting at row 3, with rows 3 to 10 empty and row 11 filled,
			// returns 10; if the starting row is already filled, the result stays at 1.
			for (int i = (int) _RowNumber;i <= 14; i++)
			{
				int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber,i);
				if (cells[iBlockCellNumber].GetGem() == Gem.None)
					fReturn = i;
				else
					break;
			}
			return fReturn;
		}

		/**
		 * Each call is one frame: it plays the VS intro, runs a full game frame when neither
		 * paused nor over, or only redraws. Except for the game-over return, it ends by clearing
		 * the button flags and calling invalidate(), which requests the next call.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			if (bShowVS) {
				ivTempBG.bringToFront();
				ivPlayerOne.bringToFront();
				ivPlayerTwo.bringToFront();
				// The opening clip plays only on the intro's first frame.
				if (iShowVS == 0) {
					int iOpen = GetRandom(2);
					switch (iOpen) {
					case 1:
						PlayOpenWav1();
						break;
					case 2:
						PlayOpenWav2();
						break;
					}
				}
				iShowVS++;
				// After 30 intro frames, the three images are emptied so the boards show through
				// on the following frames.
				if (iShowVS >= 30) {
					// VS screen finished
					iShowVS = 0;
					bShowVS = false;

					ivTempBG.setImageResource(-1);
					ivPlayerOne.setImageResource(-1);
					ivPlayerTwo.setImageResource(-1);
				}
			} else {
				// Full frame: raise the controls, draw both boards, read input, advance the
				// player's state machine one step, then call AI() for the opponent.
				if (!bPause && !bGameOver) {
					// Raised on every frame so the controls and texts stay above MainView.
					btnBack.bringToFront();
					if (IxsaNex.ipfControlType == 1) {
						btnA.bringToFront();
						btnB.bringToFront();
					} else {
						btnFMA.bringToFront();
						btnFMB.bringToFront();
					}
					ivJSTurn.bringToFront();
					mTVJSAngle.bringToFront();
					mTVChain.bringToFront();
					mTVHitTotal.bringToFront();
					mTVOtherChain.bringToFront();
					mTVOtherHitTotal.bringToFront();

					if (IxsaNex.ipfControlType == 1) {
						// Update Joystick
						_joystick.update(null);

						canvas.drawBitmap(_joystick.getimgBG(), _joystick.fBGX,
								_joystick.fBGY, null);
						canvas.drawBitmap(_joystick.getimgJoystick(),
								_joystick.ptouchingPoint.x,
								_joystick.ptouchingPoint.y, null);
					} else {
						canvas.drawBitmap(_fingermove.getimgBG(),
								_fingermove.fBGX, _fingermove.fBGY, null);
					}

					// All Cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											cells[loc].GetGem(),
											cells[loc].BlockHeightCount,
											cells[loc].BlockWidthCount,
											cells[loc].GetSide(),
											cells[loc]
													.GetGemImage12()),
									cells[loc].GetX(), cells[loc].GetY(),
									null);
						}
					}

					// Coming Next blocks
					canvas.drawBitmap(
							getGemImage(blockNext1.GetGem(),
									blockNext1.BlockHeightCount,
									blockNext1.BlockWidthCount,
									blockNext1.GetSide(),
									blockNext1.GetGemImage12()),
							blockNext1.GetX(), blockNext1.GetY(), null);
					canvas.drawBitmap(
							getGemImage(blockNext2.GetGem(),
									blockNext2.BlockHeightCount,
									blockNext2.BlockWidthCount,
									blockNext2.GetSide(),
									blockNext2.GetGemImage12()),
							blockNext2.GetX(), blockNext2.GetY(), null);

					// Current moving 2 blocks
					canvas.drawBitmap(getGemImage(block1.GetGem(),
							block1.BlockHeightCount, block1.BlockWidthCount,
							block1.GetSide(), block1.GetGemImage12()),
							block1.GetX(), block1.GetY(), null);
					canvas.drawBitmap(getGemImage(block2.GetGem(),
							block2.BlockHeightCount, block2.BlockWidthCount,
							block2.GetSide(), block2.GetGemImage12()),
							block2.GetX(), block2.GetY(), null);

					// ============= Game Code Start =============
					// Check Joystick angle
					bjsleft = false;
					bjsRight = false;
					bjsDown = false;
					if (IxsaNex.ipfControlType == 1) {
						if (_joystick._dragging) {
							mTVJSAngle.setText(Double.toString(_joystick.angle));

							// The angle is split into four 90-degree sectors around right (0),
							// down (90), left (180) and up (-90); a boundary value such as 45 goes
							// to the first test that matches, here right. Up only changes the
							// arrow.
							if (-45 <= _joystick.angle
									&& _joystick.angle <= 45) {
								// Right
								bjsRight = true;
								ivJSTurn.setImageResource(R.drawable.jsright);
							} else {
								if (135 <= _joystick.angle
										|| _joystick.angle <= -135) {
									// Left
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else {
									if (45 <= _joystick.angle
											&& _joystick.angle <= 135) {
										// Down
										bjsDown = true;
										ivJSTurn.setImageResource(R.drawable.jsdown);
									} else {
										if (-135 <= _joystick.angle
												&& _joystick.angle <= -45) {
											// UP
											ivJSTurn.setImageResource(R.drawable.jsup);
										} else {
											mTVJSAngle.setText("None");
											ivJSTurn.setImageResource(R.drawable.clear);

											ijsleftCount = 0;
											ijsRightCount = 0;
											ijsDownCount = 0;
										}
									}
								}
							}
						} else {
							// Releasing the stick zeroes the hold counters, so the next push moves
							// on its first frame.
							mTVJSAngle.setText("None");
							ivJSTurn.setImageResource(R.drawable.clear);

							ijsleftCount = 0;
							ijsRightCount = 0;
							ijsDownCount = 0;
						}
					} else {
						// A tap acts as button A, a left rotation.
						if (_fingermove.getTap() == 1) {
							bButtonA_Clicked = true;
							bButtonB_Clicked = false;
						}
						if (_fingermove.direction == 4) {
							// Right
							if (block2.GetX2() <= _fingermove.Endx) {
								// Setting 5 makes the count 6 after the increment in the move
								// step, which is above 3, so swipe moves happen on every frame
								// with no repeat delay.
								ijsRightCount = 5;
								bjsRight = true;
								ivJSTurn.setImageResource(R.drawable.jsright);
							} else {
								mTVJSAngle.setText("None");
								ivJSTurn.setImageResource(R.drawable.clear);

								ijsleftCount = 0;
								ijsRightCount = 0;
								ijsDownCount = 0;
							}
						} else {
							if (_fingermove.direction == 3) {
								// Left
								if (_fingermove.Endx < block2.GetX()) {
									ijsleftCount = 5;
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else {
									mTVJSAngle.setText("None");
									ivJSTurn.setImageResource(R.drawable.clear);

									ijsleftCount = 0;
									ijsRightCount = 0;
									ijsDownCount = 0;
								}
							} else {
								if (_fingermove.direction == 2) {
									// Down
									ijsDownCount = 5;
									bjsDown = true;
									ivJSTurn.setImageResource(R.drawable.jsdown);
								} else {
									if (_fingermove.direction == 1) {
										// UP
										ivJSTurn.setImageResource(R.drawable.jsup);
									} else {
										// Nothing
										mTVJSAngle.setText("None");
										ivJSTurn.setImageResource(R.drawable.clear);

										ijsleftCount = 0;
										ijsRightCount = 0;
										ijsDownCount = 0;
									}
								}
							}
						}
					}

					// Other side cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											othercells[loc].GetGem(),
											othercells[loc].BlockHeightCount,
											othercells[loc].BlockWidthCount,
											othercells[loc].GetSide(),
											othercells[loc]
													.GetGemImage12()),
									othercells[loc].GetX(),
									othercells[loc].GetY(), null);
						}
					}

					// Other Coming Next blocks
					canvas.drawBitmap(
							getGemImage(OtherblockNext1.GetGem(),
									OtherblockNext1.BlockHeightCount,
									OtherblockNext1.BlockWidthCount,
									OtherblockNext1.GetSide(),
									OtherblockNext1.GetGemImage12()),
							OtherblockNext1.GetX(), OtherblockNext1.GetY(),
							null);
					canvas.drawBitmap(
							getGemImage(OtherblockNext2.GetGem(),
									OtherblockNext2.BlockHeightCount,
									OtherblockNext2.BlockWidthCount,
									OtherblockNext2.GetSide(),
									OtherblockNext2.GetGemImage12()),
							OtherblockNext2.GetX(), OtherblockNext2.GetY(),
							null);

					// Other Current moving 2 blocks
					canvas.drawBitmap(
							getGemImage(otherblock1.GetGem(),
									otherblock1.BlockHeightCount,
									otherblock1.BlockWidthCount,
									otherblock1.GetSide(),
									otherblock1.GetGemImage12()),
							otherblock1.GetX(), otherblock1.GetY(), null);
					canvas.drawBitmap(
							getGemImage(otherblock2.GetGem(),
									otherblock2.BlockHeightCount,
									otherblock2.BlockWidthCount,
									otherblock2.GetSide(),
									otherblock2.GetGemImage12()),
							otherblock2.GetX(), otherblock2.GetY(), null);

					// New-two added blocks
					// set Y value lateral to cells
					// set speed value
					if (currentGameCycle == GameCycle.NewTwoBlocks) {
						if (cells[14].GetGem() != Gem.None) {
							// Game Over
							GameOver(Side.Other);
							// Returning here skips AI(), the button reset and invalidate(), so
							// this draw requests no further frame.
							return;
						}
						// Reset current Chain value to 1
						iSelfChain = 1;

						// Reset Send Hit Block counts to 0
						iOtherSendHitBlockToSelf = 0;

						// Increase the new two blocks display count
						icurrentGameCycleCount++;
						// The list index wraps after 999 pairs, so entry 0 is reused on the second
						// lap.
						if (icurrentGameCycleCount >= iNewTwoListTotal) {
							icurrentGameCycleCount = 0;
						}

						int iNewBlock1, iNewBlock2;
						// First pair only: the preview is filled from entry 0 and then moved into
						// the pair, so play starts with entry 0 and shows entry 1 as preview. Each
						// later pair takes the old preview and loads the entry at the new count.
						if (!bInitialSelf) {
							bInitialSelf = true;
							iNewBlock1 = NewTwoList[0].getOne();
							iNewBlock2 = NewTwoList[0].getTwo();
							blockNext1.SetGem(getGemEnum(iNewBlock1));
							blockNext2.SetGem(getGemEnum(iNewBlock2));
						}
						block1.SetGem(blockNext1.GetGem());
						block2.SetGem(blockNext2.GetGem());
						iNewBlock1 = NewTwoList[icurrentGameCycleCount]
								.getOne();
						iNewBlock2 = NewTwoList[icurrentGameCycleCount]
								.getTwo();
						blockNext1.SetGem(getGemEnum(iNewBlock1));
						blockNext2.SetGem(getGemEnum(iNewBlock2));

						// Every pair starts vertical in column 4 with block1 on top, matching the
						// OneUpTwoDown layout.
						currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
						block1.setColumn(4.0f);
						block1.setRow(1.0f);
						block2.setColumn(4.0f);
						block2.setRow(2.0f);

						// Check if has any Diamond
						if (block1.GetGem() == Gem.Diamond
								|| block2.GetGem() == Gem.Diamond) {
							bSelfHasDiamond = true;
						} else {
							bSelfHasDiamond = false;
						}

						currentGameCycle = GameCycle.MovingTwoBlocks;

						// The chain label of the previous pair is cleared as a new pair starts.
						mTVChain.setText("");
					} else if (currentGameCycle == GameCycle.MovingTwoBlocks) {
						if (bjsleft) {
							// Both blocks must be free to move, so a pair touching a wall or a gem
							// never splits.
							if (SelfCanGoLeft(block1) && SelfCanGoLeft(block2)) {
								ijsleftCount++;
								// Hold delay: the counter is 1 on the first frame of a hold, so
								// the pair moves at once, skips frames 2 and 3, then moves on
								// every frame from the 4th.
								if (ijsleftCount == 1 || ijsleftCount > 3) {
									block1.MoveLeft();
									block2.MoveLeft();
								}
							} else {
								// A blocked move resets the counter, so the pair moves at once
								// when the way clears.
								ijsleftCount = 0;
							}
						} else if (bjsRight) {
							if (SelfCanGoRight(block1)
									&& SelfCanGoRight(block2)) {
								ijsRightCount++;
								if (ijsRightCount == 1 || ijsRightCount > 3) {
									block1.MoveRight();
									block2.MoveRight();
								}
							} else {
								ijsRightCount = 0;
							}
						} else if (bjsDown) {
							if (SelfCanGoDown(block1) && SelfCanGoDown(block2)) {
								ijsDownCount++;
								if (ijsDownCount == 1 || ijsDownCount > 3) {
									block1.MoveDown();
									block2.MoveDown();
								}
							} else {
								ijsDownCount = 0;
							}
						}

						// If both flags are set, A takes precedence and the pair turns left.
						if (bButtonA_Clicked) {
							// left button
							SelfRotateLeft();
						} else if (bButtonB_Clicked) {
							// right button
							SelfRotateRight();
						}

						// Show pre-end blocks
						block1PreEnd.setColumn(block1.GetColumnNumber());
						block2PreEnd.setColumn(block2.GetColumnNumber());

						// Vertical pair: the lower block lands first and the upper one lands one
						// row above it.
						if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
								|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
							// The larger row number is the lower block on the board.
							if (block1.GetRowNumber() > block2.GetRowNumber()) {
								// block1 Pre-End first
								float block1PreEndRow = GetPreEndRowNumber(
										block1.GetColumnNumber(),
										block1.GetRowNumber());
								block1PreEnd.setRow(block1PreEndRow);
								// block2 Pre-End follow
								float block2PreEndRow = 1;
								// If the lower ghost ends in row 1, the upper ghost is also put in
								// row 1 instead of row 0.
								if (block1PreEndRow == 1)
									block2PreEndRow = 1;
								else
									block2PreEndRow = block1PreEndRow - 1;
								block2PreEnd.setRow(block2PreEndRow);
							} else {
								// block2 Pre-End first
								float block2PreEndRow = GetPreEndRowNumber(
										block2.GetColumnNumber(),
										block2.GetRowNumber());
								block2PreEnd.setRow(block2PreEndRow);
								// block1 Pre-End follow
								float block1PreEndRow = 1;
								if (block2PreEndRow == 1)
									block1PreEndRow = 1;
								else
									block1PreEndRow = block2PreEndRow - 1;
								block1PreEnd.setRow(block1PreEndRow);
							}
						} else {
							float block1PreEndRow = GetPreEndRowNumber(
									block1.GetColumnNumber(),
									block1.GetRowNumber());
							block1PreEnd.setRow(block1PreEndRow);
							float block2PreEndRow = GetPreEndRowNumber(
									block2.GetColumnNumber(),
									block2.GetRowNumber());
							block2PreEnd.setRow(block2PreEndRow);
						}
						canvas.drawBitmap(
								getGemImage(block1PreEnd.GetGem(),
										block1PreEnd.BlockHeightCount,
										block1PreEnd.BlockWidthCount,
										block1PreEnd.GetSide(),
										block1PreEnd.GetGemImage12()),
								block1PreEnd.GetX(), block1PreEnd.GetY(), null);
						canvas.drawBitmap(
								getGemImage(block2PreEnd.GetGem(),
										block2PreEnd.BlockHeightCount,
										block2PreEnd.BlockWidthCount,
										block2PreEnd.GetSide(),
										block2PreEnd.GetGemImage12()),
								block2PreEnd.GetX(), block2PreEnd.GetY(), null);

						// The pair keeps falling only while both blocks have a free cell below;
						// otherwise it lands as a whole.
						if (IsValidSelfNewBlockAutoMoveDown(
								block1.GetColumnNumber(), block1.GetRowNumber())
								&& IsValidSelfNewBlockAutoMoveDown(
										block2.GetColumnNumber(),
										block2.GetRowNumber())) {
							// Continue MovingTwoBlocks:
							// Move Down by 2 blocks self fall down
							block1.AutoFallDown(fSpeed);
							block2.AutoFallDown(fSpeed);
						} else {
							// Settle two current moving blocks down
							// Set all exist cells' current punish gem lower
							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									cells[loc].LowerPunishGem();
								}
							}

							currentGameCycle = GameCycle.SettleTwoBlocks;
						}
					} else if (currentGameCycle == GameCycle.SettleTwoBlocks) {
						int iBlockCellNumber1;
						int iBlockCellNumber2;
						// A vertical pair stopped because its lower block is supported, so both
						// blocks can be written in place at once.
						if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
								|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
							// Only Need Change to cells Array
							SetSelfBlockToCell(block1);
							SetSelfBlockToCell(block2);
							block1.SetGem(Gem.None);
							block2.SetGem(Gem.None);
							SettleSelfBlock1 = true;
							SettleSelfBlock2 = true;
						} else {
							// current 2 moving blocks move down under
							// and then set to cells array
							iBlockCellNumber1 = GetCellLocByColumnRow(
									block1.GetColumnNumber(),
									block1.GetRowNumber());
							iBlockCellNumber2 = GetCellLocByColumnRow(
									block2.GetColumnNumber(),
									block2.GetRowNumber());
							if (!SettleSelfBlock1) {
								// Indexes above 130 belong to row 14, the bottom row.
								if (iBlockCellNumber1 > 130) {
									// Block has reached to bottom
									SetSelfBlockToCell(block1);
									// Clear current moving block
									block1.SetGem(Gem.None);
									SettleSelfBlock1 = true;
								} else {
									if (cells[iBlockCellNumber1 + 10].GetGem() != Gem.None) {
										// Current moving block
										// bottom touched to the cells
										SetSelfBlockToCell(block1);
										// Clear current moving block
										block1.SetGem(Gem.None);
										SettleSelfBlock1 = true;
									} else {
										// Keep block1 moving down
										block1.MoveDown();
									}
								}
							}
							if (!SettleSelfBlock2) {
								if (iBlockCellNumber2 > 130) {
									// Block has reached to bottom
									SetSelfBlockToCell(block2);
									// Clear current moving block
									block2.SetGem(Gem.None);
									SettleSelfBlock2 = true;
								} else {
									if (cells[iBlockCellNumber2 + 10].GetGem() != Gem.None) {
										// Current moving block
										// bottom touched to the cells
										SetSelfBlockToCell(block2);
										// Clear current moving block
										block2.SetGem(Gem.None);
										SettleSelfBlock2 = true;
									} else {
										// Keep block2 moving down
										block2.MoveDown();
									}
								}
							}
						}

						// Both flags are cleared for the next pair only once both blocks are in
						// the board.
						if (SettleSelfBlock1 && SettleSelfBlock2) {
							// Reset to false for next cycle
							SettleSelfBlock1 = false;
							SettleSelfBlock2 = false;
							currentGameCycle = GameCycle.LowerPunishBlocks;
						}
					} else if (currentGameCycle == GameCycle.LowerPunishBlocks) {
						// To find if has 0 block will change to Gem
						if (!bSelf0ToGemNeedWait) {
							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									if (cells[loc].GetGem() == Gem.Red0
											|| cells[loc].GetGem() == Gem.Blue0
											|| cells[loc].GetGem() == Gem.Yellow0
											|| cells[loc].GetGem() == Gem.Green0) {
										bSelf0ToGemNeedWait = true;
									}
								}
							}
						}

						if (bSelf0ToGemNeedWait) {
							// Playing frames delay
							iSelf0ToGemNeedWaitCount++;
							// The counter passes 4 on the fifth waiting frame, so the pause lasts
							// 5 frames.
							if (iSelf0ToGemNeedWaitCount > 4) {
								bSelf0ToGemNeedWait = false;
								iSelf0ToGemNeedWaitCount = 0;

								// SetNormal Mode for True Gem
								for (int left = 1; left < 7; left++) {
									for (int top = 0; top < 14; top++) {
										int loc = top * 10 + left;
										if (cells[loc].GetGem() == Gem.Red0
												|| cells[loc].GetGem() == Gem.Blue0
												|| cells[loc].GetGem() == Gem.Yellow0
												|| cells[loc].GetGem() == Gem.Green0) {
											cells[loc].LowerPunishGem();
										}
									}
								}

								currentGameCycle = GameCycle.JoiningAllBlocks;
							}
						} else {
							currentGameCycle = GameCycle.JoiningAllBlocks;
						}
					} else if (currentGameCycle == GameCycle.JoiningAllBlocks) {
						// Joining blocks
						boolean bJoinDone = false;
						// The scan repeats until a pass finds no join, but stops after the first
						// pass that joined anything, because that sets the wait flag; after a
						// 5-frame pause it scans again, so each round of joins is shown before the
						// next.
						while (!bJoinDone && !bSelfJoinNeedWait) {
							bJoinDone = true;
							// The scan covers columns 1 to 5 and rows 1 to 13, so the right, lower
							// and diagonal neighbours that SelfJoinCell reads stay on the board.
							for (int left = 1; left < 6; left++) {
								for (int top = 0; top < 13; top++) {
									int loc = top * 10 + left;
									if (SelfJoinCell(loc)) {
										bJoinDone = false;

										bSelfJoinNeedWait = true;
									}
								}
							}
						}

						// No pause running means the last scan found nothing to join, so
						// explosions come next.
						if (bSelfJoinNeedWait) {
							// Joinning frames delay
							iSelfJoinNeedWaitCount++;
							if (iSelfJoinNeedWaitCount > 4) {
								bSelfJoinNeedWait = false;
								iSelfJoinNeedWaitCount = 0;
							}
						} else {
							// Joining all game end
							// Next To explode
							currentGameCycle = GameCycle.ExplodeAllBlocks;
						}
					} else if (currentGameCycle == GameCycle.ExplodeAllBlocks) {
						// Loop to explode all 4 same blocks together
						// Game Static Stop to show exploding result
						boolean bExplodeDone = false;
						// bExploding stays true while any cell still plays explosion or invisible
						// frames; the phase ends only when nothing is animating and no new
						// explosion was set off.
						boolean bExploding = false;

						// A Diamond in the bottom row only destroys itself; either way the Diamond
						// counts as one hit block and the round is marked for settling.
						if (bSelfHasDiamond) {
							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									if (cells[loc].GetGem() == Gem.Diamond
											&& !cells[loc]
													.GetIsExploding()) {
										// The Diamond takes the gem of the
										// block it lies on
										Gem gDiamondBecomeGem;
										if (loc < 130) {
											// A single gem below gives its own colour; a cell of a
											// large gem gives the colour stored on that gem's info
											// cell.
											if (cells[loc + 10].BlockCount == 1) {
												gDiamondBecomeGem = cells[loc + 10]
														.GetExplodingGem();
											} else {
												int iLargeGemInfo_Loc = cells[loc + 10]
														.GetLargeGemInfo_Loc();
												gDiamondBecomeGem = cells[iLargeGemInfo_Loc]
														.GetExplodingGem();
											}

											// Change the Diamond be the
											// contact Gem
											ExplodeSelfDiamondChooseGem(gDiamondBecomeGem);
										}

										cells[loc].SetIsExploding(true);
										cells[loc]
												.SetChainReaction_Done(true);

										// Add Diamond to Send hit blcoks
										AddSelfHitBlock(1);

										bSelfNeedExplode_Settle = true;
										bExploding = true;
										// The break leaves only the row loop; the column loop goes
										// on, so one Diamond per column can be handled in this
										// frame.
										break;
									}
								}
							}
						}

						boolean bPlayBreakSound = false;
						// Each pass lets bombs and breaking gems mark more cells and steps the
						// animation of cells already exploding; passes repeat until one marks
						// nothing new.
						while (!bExplodeDone) {
							bExplodeDone = true;

							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									if (ExplodeSelfCell(loc)) {
										bSelfNeedExplode_Settle = true;
										bExplodeDone = false;
									} else {
										// Check all Cells Exploding
										// Self Cells
										if (cells[loc].GetIsExploding()) {
											if (!cells[loc]
													.GetExplodeframeDone()) {
												// A count of 0 means the cell is on its first
												// explosion frame, so the break sound plays once in
												// any frame where some cell starts exploding.
												if (cells[loc]
														.GetExplodeframeCurrentCount() == 0) {
													// When Blocks begin to
													// explode
													// play breaking sound
													bPlayBreakSound = true;
												}
												// For Explosive frames
												cells[loc].ExplodeMode();
												bExploding = true;
											} else {
												if (!cells[loc]
														.GetInvisibleframeDone()) {
													// For more
													// InvisibleframeCount
													// to delay
													cells[loc]
															.InvisibleMode();
													bExploding = true;
												}
											}
										}
									}
								}
							}
						}
						if (bPlayBreakSound) {
							PlayHitWav();
						}

						// Nothing animating and nothing new: either clear the exploded cells and
						// settle the board, or, if this round exploded nothing, move on to
						// incoming punishment.
						if (!bExploding && bExplodeDone) {
							// Update every Exploding END cell to NONE
							if (bSelfNeedExplode_Settle) {
								// Reset Cell Status for card ExpolodeFrameDone,
								// and Large Blocks reset
								for (int left = 1; left < 7; left++) {
									// Exploded single cells are reset; for a large gem every cell
									// pointing at the same info cell is reset, so the whole
									// rectangle disappears together.
									for (int top = 0; top < 14; top++) {
										int loc = top * 10 + left;
										if (cells[loc].GetIsExploding()) {
											// Check if it is large than 1
											// block
											if (cells[loc].BlockCount == 1) {
												cells[loc].ResetBlock();
											} else {
												// For large Gem Remove
												int iLargeGemInfo_Loc = cells[loc]
														.GetLargeGemInfo_Loc();
												for (int iLeft = 1; iLeft < 7; iLeft++) {
													for (int iTop = 0; iTop < 14; iTop++) {
														int iLoc = iTop
																* 10
																+ iLeft;
														if (cells[iLoc]
																.GetLargeGemInfo_Loc() == iLargeGemInfo_Loc) {
															// the cell belongs
															// to the exploded
															// large gem, so
															// reset it
															cells[iLoc]
																	.ResetBlock();
														}
													}
												}
											}
										}
									}
								}

								// need update Settle blocks after
								// exploded
								bSelfNeedExplode_Settle = false;

								// TextSurface Chain + 1
								if (iSelfChain > 1) {
									String sChain = Integer
											.toString(iSelfChain)
											+ " Chains";
									mTVChain.setText(sChain);
								}

								// Exploded, so Chain add
								iSelfChain++;

								// Need Update Blocks and
								// Joinning afer WHILE
								currentGameCycle = GameCycle.Explode_SettleAllBlocks;
							} else {
								// No Cells can be exploded
								// Check the Punish Blocks
								currentGameCycle = GameCycle.GotHit_MoreBlocks;
							}
						}
					} else if (currentGameCycle == GameCycle.Explode_SettleAllBlocks) {
						// Explode and Settle all blocks down
						boolean bExplode_SettleDone = true;
						for (int left = 1; left < 7; left++) {
							// Rows are scanned from 13 up to 1, so a stack drops together by one
							// row per frame, and a moved block lands in a row already scanned and
							// cannot move twice.
							for (int top = 12; top >= 0; top--) {
								int loc = top * 10 + left;
								if (cells[loc].GetGem() != Gem.None) {
									// Cells have gem Exist then need Down
									// Check if it is large than 1 block
									if (cells[loc].BlockCount == 1) {
										// Check if the bottom empty
										if (cells[loc + 10].GetGem() == Gem.None) {
											// Down the block to bottom
											SelfMoveBlock(loc, loc + 10);
											bExplode_SettleDone = false;
										}
									} else {
										// Only the info cell moves a large gem; the gem's other
										// cells are skipped here.
										if (cells[loc]
												.GetIsLargeGemInfoCell()) {
											// Init the Large Size
											int iLargeGemInfo_Loc = cells[loc]
													.GetLargeGemInfo_Loc();
											int iHeight = cells[iLargeGemInfo_Loc].BlockHeightCount;
											int iWidth = cells[iLargeGemInfo_Loc].BlockWidthCount;

											// Check the bottom empty
											boolean bLargeNeedDown = true;
											for (int j = 0; j < iWidth; j++) {
												// Index of the cell just below the gem's bottom
												// edge: a gem of height 2 at index 41 checks 61 and
												// 62 for a width of 2. Index 140 or more lies past
												// row 14.
												int iTemp = iHeight * 10
														+ loc + j;
												if (iTemp >= 140) {
													bLargeNeedDown = false;
													break;
												} else {
													if (cells[iTemp]
															.GetGem() != Gem.None) {
														bLargeNeedDown = false;
														break;
													}
												}
											}

											if (bLargeNeedDown) {
												bExplode_SettleDone = false;
												// Move Large Gem
												// Bottom Line Move First
												for (int i = iHeight - 1; i >= 0; i--) {
													for (int j = 0; j < iWidth; j++) {
														int iTemp = i * 10
																+ loc + j;
														SelfMoveBlock(
																iTemp,
																iTemp + 10);
													}
												}
											}
										}
									}
								}
							}
						}

						// A frame with no movement means the board has settled, and joining runs
						// again since the fall may have brought matching gems together.
						if (bExplode_SettleDone) {
							// Back to joining after all blocks settled
							currentGameCycle = GameCycle.JoiningAllBlocks;
						}
					} else if (currentGameCycle == GameCycle.GotHit_MoreBlocks) {
						// Got the hit blocks!!!
						if (iSelfSendHitBlockToOther > 0) {
							// The player's outgoing count is shown again at the start of each
							// punishment step.
							mTVHitTotal.setText(Integer
									.toString(iSelfSendHitBlockToOther));
						} else {
							mTVHitTotal.setText("");
						}
						boolean bPunish_SettleDone = true;

						// First Down the moving block
						for (int left = 1; left < 7; left++) {
							for (int top = 12; top >= 0; top--) {
								int loc = top * 10 + left;
								if (cells[loc].GetGem() != Gem.None) {
									// Cells have gem Exist then need Down
									if (cells[loc].BlockCount == 1) {
										// Check if the bottom empty
										if (cells[loc + 10].GetGem() == Gem.None) {
											// Down the block to bottom
											SelfMoveBlock(loc, loc + 10);
											bPunish_SettleDone = false;
										}
									}
								}
							}
						}

						// Add a new line of punish blocks
						// 6 blocks a line, rows cycle from 1 to 4
						int iR1 = 0;
						int iR2 = 0;
						int iR3 = 0;
						int iR4 = 0;
						int iR5 = 0;
						// While any hit is pending, this phase places gems on every frame until
						// the count is used up.
						if (iOtherSendHitBlockToSelf > 0) {
							bSelfNeedAddPunishGem = true;
						} else {
							bSelfNeedAddPunishGem = false;
						}
						if (iSelfPunishCurrentRow >= 5) {
							iSelfPunishCurrentRow = 1;
						}
						// Six or more pending hits fill a whole row and step to the next pattern;
						// the remainder comes on a later frame. With 8 pending, a full row lands
						// now and 2 gems on the next frame.
						if (iOtherSendHitBlockToSelf >= 6) {
							iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - 6;
							AddSelfPunishRow(iSelfPunishCurrentRow);
							iSelfPunishCurrentRow++;
						} else {
							// Fewer than six: the current pattern is loaded and only as many
							// columns as pending hits keep their gem; the pattern number does not
							// advance.
							AddSelfPunishRow(iSelfPunishCurrentRow);

							// Pick distinct random columns for the
							// remaining punish blocks
							if (iOtherSendHitBlockToSelf > 0) {
								iR1 = GetRandom(6);
							}
							if (iOtherSendHitBlockToSelf > 1) {
								while (iR2 == 0) {
									iR2 = GetRandom(6);
									if (iR2 == iR1) {
										iR2 = 0;
									}
								}
							}
							if (iOtherSendHitBlockToSelf > 2) {
								while (iR3 == 0) {
									iR3 = GetRandom(6);
									if (iR3 != iR1 && iR3 != iR2) {

									} else {
										iR3 = 0;
									}
								}
							}
							if (iOtherSendHitBlockToSelf > 3) {
								while (iR4 == 0) {
									iR4 = GetRandom(6);
									if (iR4 != iR1 && iR4 != iR2 && iR4 != iR3) {

									} else {
										iR4 = 0;
									}
								}
							}
							if (iOtherSendHitBlockToSelf > 4) {
								while (iR5 == 0) {
									iR5 = GetRandom(6);
									if (iR5 != iR1 && iR5 != iR2 && iR5 != iR3
											&& iR5 != iR4) {

									} else {
										iR5 = 0;
									}
								}
							}

							// Every column not drawn above has its code zeroed, so getGemEnum
							// gives None there; with 0 pending, all six columns are zeroed.
							if (iR1 == 1 || iR2 == 1 || iR3 == 1 || iR4 == 1
									|| iR5 == 1) {

							} else {
								iSelfPunishGem1 = 0;
							}
							if (iR1 == 2 || iR2 == 2 || iR3 == 2 || iR4 == 2
									|| iR5 == 2) {

							} else {
								iSelfPunishGem2 = 0;
							}
							if (iR1 == 3 || iR2 == 3 || iR3 == 3 || iR4 == 3
									|| iR5 == 3) {

							} else {
								iSelfPunishGem3 = 0;
							}
							if (iR1 == 4 || iR2 == 4 || iR3 == 4 || iR4 == 4
									|| iR5 == 4) {

							} else {
								iSelfPunishGem4 = 0;
							}
							if (iR1 == 5 || iR2 == 5 || iR3 == 5 || iR4 == 5
									|| iR5 == 5) {

							} else {
								iSelfPunishGem5 = 0;
							}
							if (iR1 == 6 || iR2 == 6 || iR3 == 6 || iR4 == 6
									|| iR5 == 6) {

							} else {
								iSelfPunishGem6 = 0;
							}

							// The partial row uses up all hits still pending.
							iOtherSendHitBlockToSelf = 0;
						}

						// A cell already holding a gem keeps it, so a column filled at row 2 does
						// not receive its punishment gem.
						if (bSelfNeedAddPunishGem) {
							if (iOtherSendHitBlockToSelf > 0) {
								// The incoming-hit label shows any remainder still to arrive.
								mTVOtherHitTotal.setText(Integer
										.toString(iOtherSendHitBlockToSelf));
							} else {
								mTVOtherHitTotal.setText("");
							}

							// Cells 11-16: each empty cell gets its punish gem
							if (cells[11].GetGem() == Gem.None) {
								cells[11].SetGem(getGemEnum(iSelfPunishGem1));
							}

							if (cells[12].GetGem() == Gem.None) {
								cells[12].SetGem(getGemEnum(iSelfPunishGem2));
							}

							if (cells[13].GetGem() == Gem.None) {
								cells[13].SetGem(getGemEnum(iSelfPunishGem3));
							}

							if (cells[14].GetGem() == Gem.None) {
								cells[14].SetGem(getGemEnum(iSelfPunishGem4));
							}

							if (cells[15].GetGem() == Gem.None) {
								cells[15].SetGem(getGemEnum(iSelfPunishGem5));
							}

							if (cells[16].GetGem() == Gem.None) {
								cells[16].SetGem(getGemEnum(iSelfPunishGem6));
							}
						} else {
							// No punishment left and nothing falling: the next pair is dealt.
							if (bPunish_SettleDone) {
								mTVOtherHitTotal.setText("");
								currentGameCycle = GameCycle.NewTwoBlocks;
							}
						}
					}
					// ============= Game Code End =============

					AI();
				} else {
					// Paused or over: the controls, both boards and the player's pieces are drawn,
					// but no phase advances.
					if (IxsaNex.ipfControlType == 1) {
						btnA.bringToFront();
						btnB.bringToFront();
					} else {
						btnFMA.bringToFront();
						btnFMB.bringToFront();
					}
					if (IxsaNex.ipfControlType == 1) {
						canvas.drawBitmap(_joystick.getimgBG(), _joystick.fBGX,
								_joystick.fBGY, null);
						canvas.drawBitmap(_joystick.getimgJoystick(),
								_joystick.ptouchingPoint.x,
								_joystick.ptouchingPoint.y, null);
					} else {
						canvas.drawBitmap(_fingermove.getimgBG(),
								_fingermove.fBGX, _fingermove.fBGY, null);
					}

					// All Cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											cells[loc].GetGem(),
											cells[loc].BlockHeightCount,
											cells[loc].BlockWidthCount,
											cells[loc].GetSide(),
											cells[loc]
													.GetGemImage12()),
									cells[loc].GetX(), cells[loc].GetY(),
									null);
						}
					}

					// Coming Next blocks
					canvas.drawBitmap(
							getGemImage(blockNext1.GetGem(),
									blockNext1.BlockHeightCount,
									blockNext1.BlockWidthCount,
									blockNext1.GetSide(),
									blockNext1.GetGemImage12()),
							blockNext1.GetX(), blockNext1.GetY(), null);
					canvas.drawBitmap(
							getGemImage(blockNext2.GetGem(),
									blockNext2.BlockHeightCount,
									blockNext2.BlockWidthCount,
									blockNext2.GetSide(),
									blockNext2.GetGemImage12()),
							blockNext2.GetX(), blockNext2.GetY(), null);

					// Current moving 2 blocks
					canvas.drawBitmap(getGemImage(block1.GetGem(),
							block1.BlockHeightCount, block1.BlockWidthCount,
							block1.GetSide(), block1.GetGemImage12()),
							block1.GetX(), block1.GetY(), null);
					canvas.drawBitmap(getGemImage(block2.GetGem(),
							block2.BlockHeightCount, block2.BlockWidthCount,
							block2.GetSide(), block2.GetGemImage12()),
							block2.GetX(), block2.GetY(), null);

					// Other side cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											othercells[loc].GetGem(),
											othercells[loc].BlockHeightCount,
											othercells[loc].BlockWidthCount,
											othercells[loc].GetSide(),
											othercells[loc]
													.GetGemImage12()),
									othercells[loc].GetX(),
									othercells[loc].GetY(), null);
						}
					}
				}
			}
			// Cleared on every frame that reaches here, so a press made while paused or during the
			// intro has no later effect.
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			// Requests another onDraw, which is what keeps the frames coming.
			invalidate();
		}

		/**
		 * Returns the picture for one cell, scaled so that a gem spanning BlockWidthCount by
		 * BlockHeightCount cells fills that area on the given side's board.
		 */
		public Bitmap getGemImage(Gem _gem, int _BlockHeightCount, int _BlockWidthCount, Side _s,
				int _GemImage12) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			Bitmap bitmap;
			// Empty and invisible cells use the clear image without scaling.
			if (_gem == Gem.None || _gem == Gem.Invisible)
				bitmap = imgClear;
			else {
				// Every image is cut to the size of imgRedGem1, so all gem images are expected to
				// share that size.
				int imgWidth = imgRedGem1.getWidth();
				int imgHeight = imgRedGem1.getHeight();
				float scaleWidth, scaleHeight;
				// Example: with a 40-pixel source, a gem 3 cells wide and 2 high on the player's
				// board scales by 20 × 3 / 40 = 1.5 across and 20 × 2 / 40 = 1.0 down, giving 60
				// by 40 pixels; the opponent side uses 12-pixel cells instead.
				if (_s == Side.Self) {
					scaleWidth = (float) iCellHeightWidth * _BlockWidthCount
							/ imgWidth;
					scaleHeight = (float) iCellHeightWidth
							* _BlockHeightCount / imgHeight;
				}
				else {
					scaleWidth = (float) iOtherCellHeightWidth
							* _BlockWidthCount / imgWidth;
					scaleHeight = (float) iOtherCellHeightWidth
							* _BlockHeightCount / imgHeight;
				}

				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// _GemImage12 chooses between two pictures of plain gems, bombs and the Diamond;
				// numbered punishment gems have one picture each. Any gem not matched by the
				// earlier tests, which includes Diamond, falls to the last branch and gets a
				// diamond picture.
				if (_gem == Gem.RedGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgRedGem1, 0, 0, imgWidth,
								imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgRedGem2, 0, 0, imgWidth,
								imgHeight, matrix, true);
				else if (_gem == Gem.RedBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgRedBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgRedBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Red0)
					bitmap = Bitmap.createBitmap(imgRed0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red1)
					bitmap = Bitmap.createBitmap(imgRed1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red2)
					bitmap = Bitmap.createBitmap(imgRed2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red3)
					bitmap = Bitmap.createBitmap(imgRed3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red4)
					bitmap = Bitmap.createBitmap(imgRed4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red5)
					bitmap = Bitmap.createBitmap(imgRed5, 0, 0, imgWidth,
							imgHeight, matrix, true);

				else if (_gem == Gem.BlueGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgBlueGem1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgBlueGem2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.BlueBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgBlueBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgBlueBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Blue0)
					bitmap = Bitmap.createBitmap(imgBlue0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue1)
					bitmap = Bitmap.createBitmap(imgBlue1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue2)
					bitmap = Bitmap.createBitmap(imgBlue2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue3)
					bitmap = Bitmap.createBitmap(imgBlue3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue4)
					bitmap = Bitmap.createBitmap(imgBlue4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue5)
					bitmap = Bitmap.createBitmap(imgBlue5, 0, 0, imgWidth,
							imgHeight, matrix, true);

				else if (_gem == Gem.YellowGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgYellowGem1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgYellowGem2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.YellowBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgYellowBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgYellowBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Yellow0)
					bitmap = Bitmap.createBitmap(imgYellow0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow1)
					bitmap = Bitmap.createBitmap(imgYellow1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow2)
					bitmap = Bitmap.createBitmap(imgYellow2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow3)
					bitmap = Bitmap.createBitmap(imgYellow3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow4)
					bitmap = Bitmap.createBitmap(imgYellow4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow5)
					bitmap = Bitmap.createBitmap(imgYellow5, 0, 0, imgWidth,
							imgHeight, matrix, true);

				else if (_gem == Gem.GreenGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgGreenGem1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgGreenGem2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.GreenBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgGreenBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgGreenBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Green0)
					bitmap = Bitmap.createBitmap(imgGreen0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green1)
					bitmap = Bitmap.createBitmap(imgGreen1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green2)
					bitmap = Bitmap.createBitmap(imgGreen2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green3)
					bitmap = Bitmap.createBitmap(imgGreen3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green4)
					bitmap = Bitmap.createBitmap(imgGreen4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green5)
					bitmap = Bitmap.createBitmap(imgGreen5, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.GemBreak)
					bitmap = Bitmap.createBitmap(imgGemBreak, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.PreEnd)
					bitmap = Bitmap.createBitmap(imgPreEnd, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else
				if (_GemImage12 == 1)
					bitmap = Bitmap.createBitmap(imgDiamond1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else
					bitmap = Bitmap.createBitmap(imgDiamond2, 0, 0, imgWidth,
							imgHeight, matrix, true);
			}
			return bitmap;
		}

		/**
		 * Returns 1 to iMaxNumber inclusive, for example 1 to 4 for GetRandom(4); iMaxNumber must
		 * be positive, or nextInt throws IllegalArgumentException.
		 */
		static int GetRandom(int iMaxNumber) {
			SecureRandom randomGenerator = new SecureRandom();
			return randomGenerator.nextInt(iMaxNumber) + 1;
		}

		/**
		 * Codes: 1-4 plain red, blue, yellow, green; 5-8 bombs of those colours, and 9-12 the same
		 * bombs again; 13 Diamond; 14-37 numbered punishment gems, six per colour (14 Red0 to 19
		 * Red5, 20-25 blue, 26-31 yellow, 32-37 green); 38 GemBreak; any other value, including 0,
		 * gives None.
		 */
		private Gem getGemEnum(int gemNumber) {
			if (gemNumber == 1)
				return Gem.RedGem;
			else if (gemNumber == 2)
				return Gem.BlueGem;
			else if (gemNumber == 3)
				return Gem.YellowGem;
			else if (gemNumber == 4)
				return Gem.GreenGem;
			else if (gemNumber == 5)
				return Gem.RedBomb;
			else if (gemNumber == 6)
				return Gem.BlueBomb;
			else if (gemNumber == 7)
				return Gem.YellowBomb;
			else if (gemNumber == 8)
				return Gem.GreenBomb;
			else if (gemNumber == 9)
				return Gem.RedBomb;
			else if (gemNumber == 10)
				return Gem.BlueBomb;
			else if (gemNumber == 11)
				return Gem.YellowBomb;
			else if (gemNumber == 12)
				return Gem.GreenBomb;
			else if (gemNumber == 13)
				return Gem.Diamond;
			else if (gemNumber == 14)
				return Gem.Red0;
			else if (gemNumber == 15)
				return Gem.Red1;
			else if (gemNumber == 16)
				return Gem.Red2;
			else if (gemNumber == 17)
				return Gem.Red3;
			else if (gemNumber == 18)
				return Gem.Red4;
			else if (gemNumber == 19)
				return Gem.Red5;
			else if (gemNumber == 20)
				return Gem.Blue0;
			else if (gemNumber == 21)
				return Gem.Blue1;
			else if (gemNumber == 22)
				return Gem.Blue2;
			else if (gemNumber == 23)
				return Gem.Blue3;
			else if (gemNumber == 24)
				return Gem.Blue4;
			else if (gemNumber == 25)
				return Gem.Blue5;
			else if (gemNumber == 26)
				return Gem.Yellow0;
			else if (gemNumber == 27)
				return Gem.Yellow1;
			else if (gemNumber == 28)
				return Gem.Yellow2;
			else if (gemNumber == 29)
				return Gem.Yellow3;
			else if (gemNumber == 30)
				return Gem.Yellow4;
			else if (gemNumber == 31)
				return Gem.Yellow5;
			else if (gemNumber == 32)
				return Gem.Green0;
			else if (gemNumber == 33)
				return Gem.Green1;
			else if (gemNumber == 34)
				return Gem.Green2;
			else if (gemNumber == 35)
				return Gem.Green3;
			else if (gemNumber == 36)
				return Gem.Green4;
			else if (gemNumber == 37)
				return Gem.Green5;
			else if (gemNumber == 38)
				return Gem.GemBreak;
			else
				return Gem.None;
		}


		/**
		 * Movement tests read the block's current cell: left is blocked at column 1 or when the
		 * cell to the left holds a gem.
		 */
		private boolean SelfCanGoLeft(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 1 && !IsCellHasGem(iBlockCellNumber - 1);
		}

		/**
		 * Same left test on the opponent board.
		 */
		private boolean OtherCanGoLeft(OtherCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 1 && !IsOtherCellHasGem(iBlockCellNumber - 1);
		}

		/**
		 * Right is blocked at column 6 or when the cell to the right holds a gem.
		 */
		private boolean SelfCanGoRight(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 6 && !IsCellHasGem(iBlockCellNumber + 1);
		}

		private boolean OtherCanGoRight(OtherCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 6 && !IsOtherCellHasGem(iBlockCellNumber + 1);
		}

		/**
		 * Down is blocked in row 14 or when the cell 10 indexes below holds a gem.
		 */
		private boolean SelfCanGoDown(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetRowNumber() != 14 && !IsCellHasGem(iBlockCellNumber + 10);
		}

		private boolean OtherCanGoDown(OtherCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetRowNumber() != 14 && !IsOtherCellHasGem(iBlockCellNumber + 10);
		}


		/**
		 * Turns the pair a quarter turn around block2, cycling OneUpTwoDown, OneLeftTwoRight,
		 * TwoUpOneDown, TwoLeftOneRight. When block1's target cell is taken, the pair shifts one
		 * column the other way instead; when both sides are taken, the two gems swap and the
		 * layout stays.
		 */
		private void SelfRotateLeft() {
			int iBlockCellNumber = 0;
			// block1 above block2: the turn puts block1 on block2's left.
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// At column 1 there is no left cell, so the pair can only turn by shifting right:
				// block1 drops into block2's cell and block2 moves one column right.
				if (block2.GetColumnNumber() == 1) {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveDown();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					int iBlockCellNumber2 = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						if (IsCellHasGem(iBlockCellNumber2))
							SelfExchangeBlockGem1_2();
						else {
							block1.MoveDown();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (block2.GetColumnNumber() == 6) {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveUp();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					int iBlockCellNumber2 = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber2)) {
						if (IsCellHasGem(iBlockCellNumber))
							SelfExchangeBlockGem1_2();
						else {
							block1.MoveUp();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				iBlockCellNumber = GetCellLocByColumnRow(
						block2.GetColumnNumber(),
						block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(iBlockCellNumber))
					SelfExchangeBlockGem1_2();
				else {
					block1.MoveRight();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				block1.MoveLeft();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}

		}
		
		/**
		 * The reverse turn, cycling OneUpTwoDown, TwoLeftOneRight, TwoUpOneDown, OneLeftTwoRight,
		 * with the same shift-then-swap fallbacks as SelfRotateLeft.
		 */
		private void SelfRotateRight(){
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// block1 above: the turn puts block1 on the right; at column 6 block1 drops into
				// block2's cell and block2 moves left instead.
				if (block2.GetColumnNumber() == 6.0f) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber2)) {
						if (IsCellHasGem(iBlockCellNumber)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveDown();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}

			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (block2.GetColumnNumber() == 1.0f) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6.0f) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						if (IsCellHasGem(iBlockCellNumber2)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveUp();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				block1.MoveRight();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				iBlockCellNumber = GetCellLocByColumnRow(
						block2.GetColumnNumber(),
						block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(iBlockCellNumber)) {
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveLeft();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			}

		}
		
		/**
		 * True only for rows 1 to 13 with an empty cell below; row 14 indexes are above 130 and
		 * always give false.
		 */
		private boolean IsValidSelfNewBlockAutoMoveDown(float _ColumnNumber,
				float _RowNumber) {
			int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (iBlockCellNumber <= 130) {
				// the cell directly below must be free
				if (!IsCellHasGem(iBlockCellNumber + 10)) {
					return true;
				} else {
					return false;
				}
			} 
			return false;
		}

		/**
		 * Same test on the opponent board.
		 */
		private boolean IsValidOtherNewBlockAutoMoveDown(float _ColumnNumber,
				float _RowNumber) {
			int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (iBlockCellNumber <= 130) {
				if (!IsOtherCellHasGem(iBlockCellNumber + 10)) {
					return true;
				} else {
					return false;
				}
			} 
			return false;
		}

		// cells are laid out in rows of 10; row and column numbers start at 1
		private int GetCellLocByColumnRow(float _ColumnNumber, float _RowNumber) {
			// Example: column 3, row 5 gives (5 - 1) × 10 + 3 = 43.
			return (int) (((_RowNumber - 1) * 10) + _ColumnNumber);
		}

		/**
		 * Copies only the gem into the board cell at the block's position; size and explosion
		 * state of that cell stay as they were.
		 */
		private void SetSelfBlockToCell(Cell _Block) {
			int iCellNumber = One.MainView.this.GetCellLocByColumnRow(_Block
					.GetColumnNumber(), _Block.GetRowNumber());
			cells[iCellNumber].SetGem(_Block.GetGem());
		}

		/**
		 * Same write for the opponent's blocks into othercells.
		 */
		private void SetOtherBlockToCell(OtherCell _Block) {
			int iCellNumber = One.MainView.this.GetCellLocByColumnRow(_Block
					.GetColumnNumber(), _Block.GetRowNumber());
			othercells[iCellNumber].SetGem(_Block.GetGem());
		}

		// locations past the bottom of the board count as occupied
		private boolean IsCellHasGem(int _loc) {
			// The index test comes first and || stops there, so indexes above 140 never read the
			// array.
			if (_loc > 140 || (cells[_loc].GetGem() != Gem.None)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Same occupancy rule on the opponent board.
		 */
		private boolean IsOtherCellHasGem(int _loc) {
			if (_loc > 140
					|| (othercells[_loc].GetGem() != Gem.None)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Used when a turn has no room: swapping the gems makes the pair look turned half-way
		 * round while it stays in place.
		 */
		private void SelfExchangeBlockGem1_2() {
			Gem tempGem = block1.GetGem();
			block1.SetGem(block2.GetGem());
			block2.SetGem(tempGem);
		}

		/**
		 * Opponent version of the gem swap.
		 */
		private void OtherExchangeBlockGem1_2() {
			Gem tempGem = otherblock1.GetGem();
			otherblock1.SetGem(otherblock2.GetGem());
			otherblock2.SetGem(tempGem);
		}

		// marks every cell of a large gem except its top-left one as a part of it
		private void SetSelfNewLargePartGem(int _loc, int iHeight, int iWidth) {
			// Example: height 3, width 2 at 41 marks 42, 51, 52, 61 and 62 as parts pointing at
			// 41's location; the top-left cell keeps the size its caller gave it.
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {

					if (!(i == 0 && j == 0)) {
						int iTemp = i * 10 + _loc + j;
						cells[iTemp].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(),
								0,
								1, 1);
					}

				}
			}
		}

		/**
		 * Same marking on the opponent board.
		 */
		private void SetOtherNewLargePartGem(int _loc, int iHeight, int iWidth) {
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {

					if (!(i == 0 && j == 0)) {
						int iTemp = i * 10 + _loc + j;
						othercells[iTemp].SetLargeGameInfo(
								othercells[_loc].getLocation(),
								othercells[_loc].GetGem(),
								0,
								1, 1);
					}

				}
			}
		}

		/**
		 * Only these four plain gems take part in joining.
		 */
		private boolean IsNoramlGem(Gem _g) {
			if (_g == Gem.RedGem || _g == Gem.BlueGem || _g == Gem.YellowGem
					|| _g == Gem.GreenGem)
				return true;
			else
				return false;

		}

		/**
		 * Only a bomb that is not yet exploding starts an explosion.
		 */
		private boolean IsBombGem(Gem _g) {
			if (_g == Gem.RedBomb || _g == Gem.BlueBomb || _g == Gem.YellowBomb
					|| _g == Gem.GreenBomb)
				return true;
			else
				return false;
		}

		/**
		 * Numbered punishment gems are destroyed by a neighbouring breaking gem but add no hit
		 * blocks and never start an explosion themselves.
		 */
		private boolean IsPunishGem(Gem _g) {
			if (_g == Gem.Red0 || _g == Gem.Red1 || _g == Gem.Red2
					|| _g == Gem.Red3 || _g == Gem.Red4 || _g == Gem.Red5
					|| _g == Gem.Blue0 || _g == Gem.Blue1 || _g == Gem.Blue2
					|| _g == Gem.Blue3 || _g == Gem.Blue4 || _g == Gem.Blue5
					|| _g == Gem.Yellow0 || _g == Gem.Yellow1
					|| _g == Gem.Yellow2 || _g == Gem.Yellow3
					|| _g == Gem.Yellow4 || _g == Gem.Yellow5
					|| _g == Gem.Green0 || _g == Gem.Green1 || _g == Gem.Green2
					|| _g == Gem.Green3 || _g == Gem.Green4 || _g == Gem.Green5)
				return true;
			else
				return false;

		}

		/**
		 * Hit value of a joined gem covering _HW cells: even areas give 1.5 × area, odd ones round
		 * up to the next even number first. Examples: 6 cells give 9, 8 give 12, 9 give 15.
		 */
		private int GetBlockCount(int _HW) {
			if (_HW % 2 == 0) {
				return (int) (_HW * 1.5);
			} else {
				return (int) ((_HW + 1) * 1.5);
			}
		}

		// tries to merge the gem at _loc with equal neighbours into a larger gem
		private boolean SelfJoinCell(int _loc) {

			// Returns true if this call made or grew a large gem, which makes the caller pause and
			// scan again.
			boolean bHasJoinCell = false;

			// Bombs, punishment gems and Diamonds never join.
			if (IsNoramlGem(cells[_loc].GetGem())) {
				if (cells[_loc].BlockCount == 1) {
					// A 2x2 square needs the right, lower and diagonal neighbours to be single
					// gems of the same kind. Its count of 6 equals GetBlockCount(4).
					if ((cells[_loc + 10].BlockCount == 1)
							&& (cells[_loc + 1].BlockCount == 1)
							&& (cells[_loc + 11].BlockCount == 1)
							&& (cells[_loc].GetGem() == cells[_loc + 10]
									.GetGem())
							&& (cells[_loc].GetGem() == cells[_loc + 1]
									.GetGem())
							&& (cells[_loc].GetGem() == cells[_loc + 11]
									.GetGem())) {
						cells[_loc]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										6, 2, 2);
						cells[_loc + 10]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										0,
										1, 1);
						cells[_loc + 1]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										0,
										1, 1);
						cells[_loc + 11]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										0,
										1, 1);
						bHasJoinCell = true;
					} else {
						// A count above 1 below means the cell under this one heads a large gem,
						// since only top-left cells get such counts here. This cell joins it if
						// the rest of its row across the gem's width holds matching singles: a 2 ×
						// 2 headed at 21 with matching singles at 11 and 12 becomes 3 × 2 headed
						// at 11, worth 9.
						if (cells[_loc + 10].BlockCount > 1) {
							if (cells[_loc].GetGem() == cells[_loc + 10]
									.GetGem()) {
								boolean bAllFit = true;
								for (int i = 1; i < cells[_loc + 10].BlockWidthCount; i++) {
									if (cells[_loc].GetGem() != cells[_loc
											+ i].GetGem()
											|| (cells[_loc + i].BlockCount != 1)) {
										bAllFit = false;
										break;
									}
								}

								if (bAllFit) {
									int iHeight = cells[_loc + 10].BlockHeightCount + 1;
									int iWidth = cells[_loc + 10].BlockWidthCount;
									cells[_loc]
											.SetLargeGameInfo(
													cells[_loc]
															.getLocation(),
													cells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),
													iHeight, iWidth);
									
									SetSelfNewLargePartGem(_loc, iHeight, iWidth);

									bHasJoinCell = true;
								}
							}
						}
						// Otherwise the cell to the right may head a large gem: this cell joins it
						// if the cells below it, down the gem's height, hold matching singles,
						// growing the gem one column to the left.
						if (!bHasJoinCell) {
							if (cells[_loc + 1].BlockCount>1) {
								if (cells[_loc].GetGem() == cells[_loc + 1]
										.GetGem()) {


									boolean bAllFit = true;
									for (int i = 1; i < cells[_loc + 1].BlockHeightCount; i++) {
										if (cells[_loc].GetGem() != cells[i
												* 10
												+ _loc].GetGem()
												|| (cells[i * 10 + _loc].BlockCount != 1)) {
											bAllFit = false;
											break;
										}
									}
									if (bAllFit) {
										int iHeight = cells[_loc + 1].BlockHeightCount;
										int iWidth = cells[_loc + 1].BlockWidthCount + 1;
										cells[_loc]
												.SetLargeGameInfo(
														cells[_loc]
																.getLocation(),
														cells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),
														iHeight, iWidth);
										
										SetSelfNewLargePartGem(_loc, iHeight,
												iWidth);

										bHasJoinCell = true;
									}
								}
							}
						}
					}
				} else {

					// The cell's count is not 1, so it is treated as the top-left of a large gem;
					// four ways to grow are tried in order, and the first that fits wins.
					int iCellLargeGemBelowLoc = _loc
							+ (cells[_loc].BlockHeightCount) * 10;
					// A full row of matching singles directly under the gem adds one row: a 2 × 2
					// at 41 with singles at 61 and 62 becomes 3 × 2, worth 9.
					if (iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount == 1
							&& (cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc]
									.GetGem())) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockWidthCount; i++) {
							if ((cells[_loc].GetGem() != cells[iCellLargeGemBelowLoc
									+ i].GetGem())
									|| (cells[iCellLargeGemBelowLoc + i].BlockCount != 1)) {
								bAllFit = false;
								break;
							}

						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount + 1;
							int iWidth = cells[_loc].BlockWidthCount;
							cells[_loc]
									.SetLargeGameInfo(
											cells[_loc].getLocation(),
											cells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),
											iHeight, iWidth);
							
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}

					int iCellLargeGemRightLoc = _loc
							+ cells[_loc].BlockWidthCount;
					// The % 10 < 7 test keeps the cell to the right within column 6: a gem at
					// column 3 of width 3 looks at column 6, while a width of 4 would give 7 and
					// is skipped.
					if (!bHasJoinCell
							&& iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount == 1
							&& (cells[_loc].GetGem() == cells[iCellLargeGemRightLoc]
									.GetGem())) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockHeightCount; i++) {
							if ((cells[_loc].GetGem() != cells[i * 10
									+ iCellLargeGemRightLoc].GetGem())
									|| (cells[i * 10 + iCellLargeGemRightLoc].BlockCount != 1)) {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount;
							int iWidth = cells[_loc].BlockWidthCount + 1;
							cells[_loc]
									.SetLargeGameInfo(
											cells[_loc].getLocation(),
											cells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),
											iHeight, iWidth);
							
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					// A large gem of equal width directly below merges with this one: 2 × 2 gems
					// at 41 and 61 become one 4 × 2 gem worth GetBlockCount(8) = 12.
					if (!bHasJoinCell && iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount > 1
							&& (cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc]
									.GetGem())
							&& (cells[_loc].BlockWidthCount == cells[iCellLargeGemBelowLoc].BlockWidthCount)) {
						int iHeight = cells[_loc].BlockHeightCount
								+ cells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount;
						cells[_loc]
								.SetLargeGameInfo(cells[_loc]
										.getLocation(), cells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),
										iHeight, iWidth);
						
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}

					// A large gem of equal height on the right merges sideways, and the two widths
					// add up.
					if (!bHasJoinCell
							&& iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount > 1
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc]
									.GetGem()
							&& cells[_loc].BlockHeightCount == cells[iCellLargeGemRightLoc].BlockHeightCount) {
						int iHeight = cells[_loc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount
								+ cells[iCellLargeGemRightLoc].BlockWidthCount;
						cells[_loc]
								.SetLargeGameInfo(cells[_loc]
										.getLocation(), cells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),
										iHeight, iWidth);
						
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}


				}
			}
			return bHasJoinCell;

		}
	    /**
	     * Returns true when this call marked any new cell as exploding. Three cases: an idle bomb
	     * with a match next to it; a breaking gem, shown as GemBreak after its explode frames,
	     * spreading once to its neighbours; and a cell inside a large gem acting for the gem's
	     * top-left info cell.
	     */
	    private boolean ExplodeSelfCell(int _loc){
	    	int iTempLargeGemInfo_Loc;
	    	boolean bHasExplodeCell = false;
	    	if (IsBombGem(cells[_loc].GetGem()) && !cells[_loc].GetIsExploding()){
	    		//check up
		    	if (_loc > 10 ){
		    		if (cells[_loc - 10].BlockCount == 1 ){
		    			// A single neighbour matches if it holds the same gem, or if its gem is
		    			// the bomb's exploding gem and it is not yet exploding. The bomb counts
		    			// once, the first time it is marked, and each matched neighbour adds 1
		    			// more.
		    			if (cells[_loc].GetGem() == cells[_loc - 10].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetGem() 
		    					&& cells[_loc - 10].GetIsExploding() == false)){
		    				if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);
		    				}
		    				cells[_loc - 10].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			// A neighbour inside a large gem is judged by its info cell; a match marks
		    			// the whole gem and adds its block count, for example 6 for a 2 × 2.
		    			iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		} 
				    	}
		    		}
		    	}
		      
		      	//check down
		      	if (_loc < 130){
		    		if (cells[_loc + 10].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc + 10].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetGem() 
		    					&& cells[_loc + 10].GetIsExploding() == false)){
		    				if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);		    					
		    				}
		    				cells[_loc + 10].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;		    				
				    		} 
				    	}
			      	}
		      	}
		      
		      	//check left
		      	if (_loc % 10 != 1){
		    		if (cells[_loc - 1].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc - 1].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetGem() 
		    					&& cells[_loc - 1].GetIsExploding() == false)){
		    				if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);
		    				}
		    				cells[_loc - 1].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if  (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		} 
				    	}
		    		}
		    	}
		      
		      	//check right
		      	if (_loc % 10 != 6){
		    		if (cells[_loc + 1].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc + 1].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetGem() 
		    					&& cells[_loc + 1].GetIsExploding() == false)){
				    		if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);
		    				}
		    				cells[_loc + 1].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		} 
				    	}
		    		}
		    	}
			      
		}
	    else if (cells[_loc].GetIsExploding() == true 
			&& cells[_loc].GetExplodeframeDone() == true 
			&& cells[_loc].GetInvisibleframeDone() == false 
			&& cells[_loc].GetGem() == Gem.GemBreak){
			if (cells[_loc].GetChainReaction_Done() == false){
				  //check up
		    	if (_loc > 10){
		    		if (cells[_loc - 10].BlockCount == 1 ){
		    			// A numbered punishment gem next to a breaking gem is destroyed without
		    			// adding hit blocks.
		    			if (IsPunishGem(cells[_loc - 10].GetGem())){
		    				cells[_loc - 10].SetIsExploding(true);
			    			bHasExplodeCell = true;
			    		}
		    			else if (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem() && cells[_loc - 10].GetIsExploding() == false){
		    				cells[_loc - 10].SetIsExploding(true);
			    			AddSelfHitBlock(1);
			    			bHasExplodeCell = true;
			    		}
		    		}
		    		else{
		    			// A neighbouring large gem with the same exploding gem joins as a whole
		    			// and adds its block count.
		    			iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		}
				    	}
		    		}
			    }
		      
			      	//check down
			      	if (_loc < 130){
			      		if (cells[_loc + 10].BlockCount == 1 ){
			      			if (IsPunishGem(cells[_loc + 10].GetGem())){
			      				cells[_loc + 10].SetIsExploding(true);
				      			bHasExplodeCell = true;
				      		}
			      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetExplodingGem() && cells[_loc + 10].GetIsExploding() == false){
			      				cells[_loc + 10].SetIsExploding(true);
				      			AddSelfHitBlock(1);
				      			bHasExplodeCell = true;
				      		}
			      		}
			      		else{
			      			iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
			      			if (iTempLargeGemInfo_Loc > 0){
			      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
			      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				      				bHasExplodeCell = true;
				      			}
					      	}
			      		}
				    }
			      
			      	//check left
			      	if (_loc % 10 != 1){
			      		if (cells[_loc - 1].BlockCount == 1 ){
			      			if (IsPunishGem(cells[_loc - 1].GetGem())){
			      				cells[_loc - 1].SetIsExploding(true);
				      			bHasExplodeCell = true;
				      		}
			      			else if (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetExplodingGem() && cells[_loc - 1].GetIsExploding() == false){
			      				cells[_loc - 1].SetIsExploding(true);
				      			AddSelfHitBlock(1);
				      			bHasExplodeCell = true;
				      		}
			      		}
			      		else{
			      			iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
			      			if (iTempLargeGemInfo_Loc > 0){
			      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
			      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				      				bHasExplodeCell = true;
				      			}
					      	}
			      		}
				    }
			      
			      	//check right
			      	if (_loc % 10 != 6){
			      		if (cells[_loc + 1].BlockCount == 1 ){
			      			if (IsPunishGem(cells[_loc + 1].GetGem())){
			      				cells[_loc + 1].SetIsExploding(true);
				      			bHasExplodeCell = true;
				      		}
			      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetExplodingGem() && cells[_loc + 1].GetIsExploding() == false){
			      				cells[_loc + 1].SetIsExploding(true);
				      			AddSelfHitBlock(1);
				      			bHasExplodeCell = true;
				      		}
			      		}
			      		else{
			      			iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
			      			if (iTempLargeGemInfo_Loc > 0){
			      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
			      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				      				bHasExplodeCell = true;
				      			}
					      	}
			      		}
				    }
				}
				cells[_loc].SetChainReaction_Done(true);
			}
	    	else if (cells[_loc].GetLargeGemInfo_Loc() > 0 &&
	    			cells[_loc].GetIsLargeGemInfoCell() == false){
	    		iTempLargeGemInfo_Loc = cells[_loc].GetLargeGemInfo_Loc();
	    		if (cells[iTempLargeGemInfo_Loc].GetIsExploding() == true 
	    				&& cells[iTempLargeGemInfo_Loc].GetExplodeframeDone() == true 
	    				&& cells[iTempLargeGemInfo_Loc].GetInvisibleframeDone() == false 
	    				&& cells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak){
	    			if (cells[iTempLargeGemInfo_Loc].GetChainReaction_Done() == false){
	    				//check up
				    	if (_loc > 10){
				    		if (cells[_loc - 10].BlockCount == 1 ){
				    			if (IsPunishGem(cells[_loc - 10].GetGem())){
				    				cells[_loc - 10].SetIsExploding(true);
					    			bHasExplodeCell = true;
					    		}
				    			else if (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem() && cells[_loc - 10].GetIsExploding() == false){
				    				cells[_loc - 10].SetIsExploding(true);
					    			AddSelfHitBlock(1);
					    			bHasExplodeCell = true;
					    		}
				    		}
				    		else{
				    			iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
				    			if (iTempLargeGemInfo_Loc > 0){
				    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
				    					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						    			bHasExplodeCell = true;
						    		}
						    	}
				    		}
					    }
				      
					      	//check down
					      	if (_loc < 130){
					      		if (cells[_loc + 10].BlockCount == 1 ){
					      			if (IsPunishGem(cells[_loc + 10].GetGem())){
					      				cells[_loc + 10].SetIsExploding(true);
						      			bHasExplodeCell = true;
						      		}
					      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetExplodingGem() && cells[_loc + 10].GetIsExploding() == false){
					      				cells[_loc + 10].SetIsExploding(true);
						      			AddSelfHitBlock(1);
						      			bHasExplodeCell = true;
						      		}
					      		}
					      		else{
					      			iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
					      			if (iTempLargeGemInfo_Loc > 0){
					      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
					      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						      				bHasExplodeCell = true;
						      			}
							      	}
					      		}
						    }
					      
					      	//check left
					      	if (_loc % 10 != 1){
					      		if (cells[_loc - 1].BlockCount == 1 ){
					      			if (IsPunishGem(cells[_loc - 1].GetGem())){
					      				cells[_loc - 1].SetIsExploding(true);
						      			bHasExplodeCell = true;
						      		}
					      			else if (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetExplodingGem() && cells[_loc - 1].GetIsExploding() == false){
					      				cells[_loc - 1].SetIsExploding(true);
						      			AddSelfHitBlock(1);
						      			bHasExplodeCell = true;
						      		}
					      		}
					      		else{
					      			iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
					      			if (iTempLargeGemInfo_Loc > 0){
					      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
						      				cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						      				bHasExplodeCell = true;
						      			}
							      	}
					      		}
						    }
					      
					      	//check right
					      	if (_loc % 10 != 6){
					      		if (cells[_loc + 1].BlockCount == 1 ){
					      			if (IsPunishGem(cells[_loc + 1].GetGem())){
					      				cells[_loc + 1].SetIsExploding(true);
						      			bHasExplodeCell = true;
						      		}
					      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetExplodingGem() && cells[_loc + 1].GetIsExploding() == false){
					      				cells[_loc + 1].SetIsExploding(true);
						      			AddSelfHitBlock(1);
						      			bHasExplodeCell = true;
						      		}
					      		}
					      		else{
					      			iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
					      			if (iTempLargeGemInfo_Loc > 0){
					      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
					      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						      				bHasExplodeCell = true;
						      			}
							      	}
					      		}
						    }
						}
	    				cells[_loc].SetChainReaction_Done(true);
	    			}
	    		}
	    	return bHasExplodeCell;
		}
		/**
		 * Marks every cell whose exploding gem matches the Diamond's chosen colour, counting 1 hit
		 * for each cell that is not a punishment gem; chain-done is set so these cells do not
		 * spread any further.
		 */
		private void ExplodeSelfDiamondChooseGem(Gem _g){
			
			for (int _left = 1; _left < 7; _left++){
				for (int _top = 0; _top < 14; _top++){
					int loc = _top * 10 + _left;
					if (cells[loc].GetExplodingGem() == _g){
						cells[loc].SetIsExploding(true);
						cells[loc].SetChainReaction_Done(true);
						if (IsPunishGem(cells[loc].GetGem()) == false)
							AddSelfHitBlock(1);
					}
				}
			}
		}
		/**
		 * Opponent version of the Diamond colour sweep, credited through AddOtherHitBlock.
		 */
		private void ExplodeOtherDiamondChooseGem(Gem _g){
			for (int _left = 1; _left < 7; _left++){
				for (int _top = 0; _top < 14; _top++){
					int loc = _top * 10 + _left;
					if (othercells[loc].GetExplodingGem() == _g){
						othercells[loc].SetIsExploding(true);
						othercells[loc].SetChainReaction_Done(true);
						if (IsPunishGem(othercells[loc].GetGem()) == false)
							AddOtherHitBlock(1);
					}
				}
			}
		}
		
		// Copies the block state of one cell to another and clears the source cell
		private void SelfMoveBlock(int iFromLoc, int iToLoc) {
			// All size, large-gem and explosion state travels with the gem, so a falling gem keeps
			// its animation and its membership.
			cells[iToLoc].SetGem(cells[iFromLoc].GetGem());
			cells[iToLoc].SetLargeGem(cells[iFromLoc].GetLargeGem());
			// The info index moves down 10 with the gem: a member pointing at 41 now points at 51,
			// which is where the top-left cell moves in the same fall.
			if (cells[iFromLoc].GetLargeGemInfo_Loc()>0) {
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc() + 10);
			} else {
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc());
			}
			cells[iToLoc].SetIsLargeGemInfoCell(cells[iFromLoc].GetIsLargeGemInfoCell());
			cells[iToLoc].BlockCount = cells[iFromLoc].BlockCount;	
			cells[iToLoc].BlockHeightCount = cells[iFromLoc].BlockHeightCount;
			cells[iToLoc].BlockWidthCount = cells[iFromLoc].BlockWidthCount;
			cells[iToLoc].SetIsExploding(cells[iFromLoc].GetIsExploding());
			cells[iToLoc].SetChainReaction_Done(cells[iFromLoc].GetChainReaction_Done());
			cells[iToLoc].SetExplodingGem(cells[iFromLoc].GetExplodingGem());
			cells[iToLoc].SetExplodeframeDone(cells[iFromLoc].GetExplodeframeDone());
			cells[iToLoc].SetInvisibleframeDone(cells[iFromLoc].GetInvisibleframeDone());
			
			cells[iFromLoc].ResetBlock();			
		}
		
		/**
		 * Opponent version of the cell move, with the same info-index shift of 10.
		 */
		private void OtherMoveBlock(int iFromLoc, int iToLoc) {
			othercells[iToLoc].SetGem(othercells[iFromLoc].GetGem());
			othercells[iToLoc].SetLargeGem(othercells[iFromLoc].GetLargeGem());
			if (othercells[iFromLoc].GetLargeGemInfo_Loc()>0) {
				othercells[iToLoc].SetLargeGemInfo_Loc(othercells[iFromLoc].GetLargeGemInfo_Loc() + 10);
			} else {
				othercells[iToLoc].SetLargeGemInfo_Loc(othercells[iFromLoc].GetLargeGemInfo_Loc());
			}
			othercells[iToLoc].SetIsLargeGemInfoCell(othercells[iFromLoc].GetIsLargeGemInfoCell());
			othercells[iToLoc].BlockCount = othercells[iFromLoc].BlockCount;	
			othercells[iToLoc].BlockHeightCount = othercells[iFromLoc].BlockHeightCount;
			othercells[iToLoc].BlockWidthCount = othercells[iFromLoc].BlockWidthCount;
			othercells[iToLoc].SetIsExploding(othercells[iFromLoc].GetIsExploding());
			othercells[iToLoc].SetChainReaction_Done(othercells[iFromLoc].GetChainReaction_Done());
			othercells[iToLoc].SetExplodingGem(othercells[iFromLoc].GetExplodingGem());
			othercells[iToLoc].SetExplodeframeDone(othercells[iFromLoc].GetExplodeframeDone());
			othercells[iToLoc].SetInvisibleframeDone(othercells[iFromLoc].GetInvisibleframeDone());
		
			othercells[iFromLoc].ResetBlock();			
		}
		
		// Adds hit blocks sent to the other player, cancelling them against the ones received
		private void AddSelfHitBlock(int _new) {
			// Hits scale with the current chain: 6 blocks from a 2 × 2 at chain 2 add 12. With 4
			// pending against this player, the 12 become 8 to send and the incoming 4 drop to 0.
			iSelfSendHitBlockToOther += iSelfChain*_new;
			
			if (iSelfSendHitBlockToOther == iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = 0;
				iOtherSendHitBlockToSelf = 0;
			} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = iSelfSendHitBlockToOther - iOtherSendHitBlockToSelf;
				iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
				iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - iSelfSendHitBlockToOther;
				iSelfSendHitBlockToOther = 0;					
			}
			// Both labels are refreshed, and a count of zero shows as empty text.
			if (iSelfSendHitBlockToOther>0) {
				mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
			} else {
				mTVHitTotal.setText("");	
			}			
			if (iOtherSendHitBlockToSelf>0) {
				mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
			} else {
				mTVOtherHitTotal.setText("");	
			}
		}
		
		private void AddOtherHitBlock(int _new) {
			// Mirror of AddSelfHitBlock for the opponent, scaled by iOtherChain.
			iOtherSendHitBlockToSelf += iOtherChain*_new;
			
			if (iSelfSendHitBlockToOther == iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = 0;
				iOtherSendHitBlockToSelf = 0;
			} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = iSelfSendHitBlockToOther - iOtherSendHitBlockToSelf;
				iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
				iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - iSelfSendHitBlockToOther;
				iSelfSendHitBlockToOther = 0;					
			}
			if (iSelfSendHitBlockToOther>0) {
				mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
			} else {
				mTVHitTotal.setText("");	
			}			
			if (iOtherSendHitBlockToSelf>0) {
				mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
			} else {
				mTVOtherHitTotal.setText("");	
			}
		}
		
		// Picks the gems of a punishment row from the other player's gem type and the row number
		private void AddSelfPunishRow(int iPunishCurrentRow) {
			// The six codes are cleared first, so no value from an earlier row survives.
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;		
			iSelfPunishGem3 = 0;		
			iSelfPunishGem4 = 0;		
			iSelfPunishGem5 = 0;		
			iSelfPunishGem6 = 0;
			
			// Every pattern uses only codes 19, 25, 31 and 37, which getGemEnum turns into Red5,
			// Blue5, Yellow5 and Green5. The opponent's character chooses the layout; character 4,
			// for example, sends solid rows of red, green, blue and then yellow.
			if (iOtherPlayerGemType==1) {
				// Character 1 sends the same mixed row for all four pattern numbers.
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==2) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==3) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==4) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 31;
				}
			} else if (iOtherPlayerGemType==5) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				}
			} else if (iOtherPlayerGemType==6) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==7) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				}	
			} else if (iOtherPlayerGemType==8) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				}				
			} else {
				// Any character outside 1 to 8, such as the final opponent 9, uses this last set
				// of rows.
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				}				
			}
		}
		
		// 重新初始化
		final  void ReInitial() {
			// Resets one battle for a rematch: clears both boards and all phase, chain, hit,
			// punishment and wait state, replays the VS intro and builds a new pair list. The win
			// count, game mode and control objects are kept.
			bPause = false;
			bGameOver = false;
		
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			bInitialSelf = false;
			bInitialOther = false;
		
			icurrentGameCycleCount = 0;
			currentGameCycle = GameCycle.NewTwoBlocks;
			iOthercurrentGameCycleCount = 0;
			OthercurrentGameCycle = GameCycle.NewTwoBlocks;
			
		
			bSetAIMove = false;
			
			mTVChain.setText("");
			mTVHitTotal.setText("");
			mTVOtherChain.setText("");
			mTVOtherHitTotal.setText("");
			
		
			SettleSelfBlock1 = false;
			SettleSelfBlock2 = false;
			SettleOtherBlock1 = false;
			SettleOtherBlock2 = false;
			
			bSelfNeedExplode_Settle = false;
			bOtherNeedExplode_Settle = false;
			
			bSelfJoinNeedWait = false;
			iSelfJoinNeedWaitCount = 0;
			bOtherJoinNeedWait = false;
			iOtherJoinNeedWaitCount = 0;
			
			bSelf0ToGemNeedWait = false;
			iSelf0ToGemNeedWaitCount = 0;
			bOther0ToGemNeedWait = false;
			iOther0ToGemNeedWaitCount = 0;
			
			
			WinSide = Side.None;
			
			iSelfSendHitBlockToOther = 0;
			iOtherSendHitBlockToSelf = 0;
			
			iSelfChain = 1;
			iOtherChain = 1;
			
			
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;
			iSelfPunishGem3 = 0;
			iSelfPunishGem4 = 0;
			iSelfPunishGem5 = 0;
			iSelfPunishGem6 = 0;
			
			iOtherPunishGem1 = 0;
			iOtherPunishGem2 = 0;
			iOtherPunishGem3 = 0;
			iOtherPunishGem4 = 0;
			iOtherPunishGem5 = 0;
			iOtherPunishGem6 = 0;

			bSelfNeedAddPunishGem = false;			
			iSelfPunishCurrentRow = 1;		
			bOtherNeedAddPunishGem = false;			
			iOtherPunishCurrentRow = 1;
			
			bSelfHasDiamond = false;
			bOtherHasDiamond = false;
			ijsleftCount = 0;
			ijsRightCount = 0;
			ijsDownCount = 0;
			
			// The intro plays again at the start of the next battle.
			bShowVS = true;
			
			// Reloads the character choices, which GameOver may have changed to the next opponent.
			SetTempImage();
			
			block1.ResetBlock();
			block2.ResetBlock();
			blockNext1.ResetBlock();
			blockNext2.ResetBlock();
			
			otherblock1.ResetBlock();
			otherblock2.ResetBlock();
			OtherblockNext1.ResetBlock();
			OtherblockNext2.ResetBlock();
						
			clearSelfCells();
			clearOtherCells();
			
			// A fresh random list, so the rematch deals new pairs; both counters were reset above,
			// so both sides start again from entry 0.
			InitNewTwoList();
			
		}

		
		/**
		 * Resets the 84 player board cells; the unused array slots are not touched.
		 */
		private void clearSelfCells() {
			for (int i = 1; i < 7; i++) {
				for (int j = 0; j < 14; j++) {
					
					int loc = j * 10 + i;				
					cells[loc].ResetBlock();					
				}
			}
		}
		
		/**
		 * Resets the 84 opponent board cells.
		 */
		private void clearOtherCells() {
			for (int i = 1; i < 7; i++) {
				for (int j = 0; j < 14; j++) {
					
					int loc = j * 10 + i;				
					othercells[loc].ResetBlock();					
				}
			}
		}
		
		/**
		 * Same turn as SelfRotateLeft, applied to the opponent's pair and board.
		 */
		private void OtherRotateLeft(){
			if(OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown){
				if(otherblock2.GetColumnNumber() == 1){			
					int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1, otherblock2.getMovingRowNumber());
					if(IsOtherCellHasGem(iBlockCellNumber)){
						OtherExchangeBlockGem1_2();
					}
					else{
						otherblock1.MoveDown();
						otherblock2.MoveRight();						
						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}		
				}
				else if(otherblock2.GetColumnNumber() < 6){
					int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1, otherblock2.getMovingRowNumber());
					int iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1, otherblock2.getMovingRowNumber());
					if(IsOtherCellHasGem(iBlockCellNumber)){
						if(IsOtherCellHasGem(iBlockCellNumber2)){
							OtherExchangeBlockGem1_2();
						}
						else{
							otherblock1.MoveDown();
							otherblock2.MoveRight();						
							OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					}
					else{
						otherblock1.MoveLeft();
						otherblock1.MoveDown();						
						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
				else {
					int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1, otherblock2.getMovingRowNumber());
					if(IsOtherCellHasGem(iBlockCellNumber)){
						OtherExchangeBlockGem1_2();
					}
					else {					
							otherblock1.MoveLeft();
							otherblock1.MoveDown();						
							OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			}
			else if(OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown){
				if(otherblock2.GetColumnNumber() == 6){
					int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1, otherblock2.getMovingRowNumber());
					if(IsOtherCellHasGem(iBlockCellNumber)){
						OtherExchangeBlockGem1_2();
					}
					else{
						otherblock1.MoveUp();
						otherblock2.MoveLeft();						
						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}			
				}
				else if(1 < otherblock2.GetColumnNumber()){		
					int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1, otherblock2.getMovingRowNumber());
					int iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1, otherblock2.getMovingRowNumber());
					if(IsOtherCellHasGem(iBlockCellNumber2)){
						if(IsOtherCellHasGem(iBlockCellNumber)){
							OtherExchangeBlockGem1_2();
						}
						else{
							otherblock1.MoveUp();
							otherblock2.MoveLeft();						
							OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					}
					else{
						otherblock1.MoveRight();
						otherblock1.MoveUp();						
						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
				else{
						int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1, otherblock2.getMovingRowNumber());
						if(IsOtherCellHasGem(iBlockCellNumber)){
							OtherExchangeBlockGem1_2();
						}
						else{
							otherblock1.MoveRight();
							otherblock1.MoveUp();						
							OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
				}			
			}
			else if(OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight){		
				int iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber(), otherblock2.getMovingRowNumber()+1);
				if(IsOtherCellHasGem(iBlockCellNumber)){
					OtherExchangeBlockGem1_2();
				}
				else{
					otherblock1.MoveRight();
					otherblock1.MoveDown();
					OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}			
			}
			else if(OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight){			
				otherblock1.MoveLeft();
				otherblock1.MoveUp();
				OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
			
			
		}
		
		/**
		 * Stops the game loop by setting bGameOver, records the winner and shows a result dialog.
		 * A player win moves the run on: after 4 wins in Easy or 8 in Hard it awards points and
		 * checks for an unlock, and otherwise it picks the next opponent.
		 */
		void GameOver(Side _WinSide) {
			bGameOver = true;
			WinSide = _WinSide;
			String strTitle;
			if (WinSide == MySide) {
				iWinCount += 1;
				strTitle = "You Won!";
				
				PlayWonWav();		
				
				// && binds tighter than ||, so this reads (Easy and 4 or more wins) or (Hard and 8
				// or more wins).
				if(gameMode == GameMode.Easy && iWinCount >= 4 || gameMode == GameMode.Hard && iWinCount >= 8) {
					boolean bUnlock = false;
					
					if(gameMode == GameMode.Easy){
						iWinPoint = 1;	
						updateWinOnePoint();
						// Easy checks the total after adding 1: a total landing on 100, 200 and so
						// on up to 700 unlocks a character, for example 199 becoming 200.
						if(iTotalPoint > 1 &&  iTotalPoint < 800 
										&& iTotalPoint % iCharWinPoint == 0){
								bUnlock = true; 
						}						
					}
					else{
						iWinPoint = 3;
						// Hard checks, before adding 3, whether the step crosses a multiple of 100
						// up to 700: 298 plus 3 gives 301 and crosses 300, so it unlocks.
						if ( (iTotalPoint < iCharWinPoint && iTotalPoint + iWinPoint >= iCharWinPoint) ||							 
							(iTotalPoint < iCharWinPoint * 2 && iTotalPoint + iWinPoint >= iCharWinPoint * 2) ||
						     (iTotalPoint < iCharWinPoint * 3 && iTotalPoint + iWinPoint >= iCharWinPoint * 3) ||
							 (iTotalPoint < iCharWinPoint * 4 && iTotalPoint + iWinPoint >= iCharWinPoint * 4) ||						
							 (iTotalPoint < iCharWinPoint * 5 && iTotalPoint + iWinPoint >= iCharWinPoint * 5) ||
							 (iTotalPoint < iCharWinPoint * 6 && iTotalPoint + iWinPoint >= iCharWinPoint * 6) ||
							 (iTotalPoint < iCharWinPoint * 7 && iTotalPoint + iWinPoint >= iCharWinPoint * 7)) {
							
							bUnlock = true;
						}
						
						// The point write comes after the check, so the check sees the old total.
						updateWinThreePoint();
					}
					if(bUnlock) {
						String strUnLockTitle = "Character Unlock!";							
						new AlertDialog.Builder(oneLayout.getContext())
								.setTitle(strUnLockTitle)							
								.setNeutralButton("OK",
										new WinDialogClickListener(this)).show();
					}
					else {
						strTitle = "You Won the Game! Earn " + iWinPoint.toString()+ " Gem";
						if(iWinPoint > 1) strTitle +=  "s";
						
						new AlertDialog.Builder(oneLayout.getContext())
								.setTitle(strTitle)							
								.setNeutralButton("Back to Menu",
										new ToMenuClickListener(this)).show();
					}
				}
				else {
					// Before the final win, each win moves to the next opponent, 1 to 8 and then
					// back to 1; on the third win in Easy or the seventh in Hard the opponent
					// becomes 9, which SetTempImage and the punishment tables treat as their
					// fallback case.
					if(gameMode == GameMode.Easy) {
						if(iWinCount < 3) {
							if(IxsaNex.iOtherSelectPlayer < 8) {
								IxsaNex.iOtherSelectPlayer += 1;
								
							}
							else {
								IxsaNex.iOtherSelectPlayer = 1;
								
							}
						}
						else if(iWinCount == 3) {
							IxsaNex.iOtherSelectPlayer = 9;
						}
					}
					else {
						if(iWinCount < 7) {
							if(IxsaNex.iOtherSelectPlayer < 8) {
								IxsaNex.iOtherSelectPlayer += 1;
								
							}
							else {
								IxsaNex.iOtherSelectPlayer = 1;
								
							}
						}
						else if(iWinCount == 7) {
							IxsaNex.iOtherSelectPlayer = 9;
						}
					}
			
					// The plain You Won! title leads to the next battle of the run.
					new AlertDialog.Builder(oneLayout.getContext())
					.setTitle(strTitle)							
					.setNeutralButton("Go to Next Battle!",
							new ReInitialClickListener(this)).show();
				}
			}
			else {
				// A loss ends the run with a dialog, and no points are written.
				strTitle = "Computer Won!";
				
				PlayLostWav();
				
				new AlertDialog.Builder(oneLayout.getContext())
				.setTitle(strTitle)							
				.setNeutralButton("Back to Menu",
						new ToMenuAgainClickListener(this)).show();
			}
		}
		/**
		 * Same turn as SelfRotateRight, applied to the opponent's pair and board.
		 */
		private void OtherRotateRight() 
		{
			int iBlockCellNumber;
			if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.OneUpTwoDown)
			{
				if (otherblock2.GetColumnNumber()==6)
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();																	
					}
					else
					{
						otherblock1.MoveDown();
						otherblock2.MoveLeft();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;																									
					}
				}
				else if (1< otherblock2.GetColumnNumber())
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					int iBlockCellNumber2=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber2) )
					{
						if (IsOtherCellHasGem(iBlockCellNumber))
						{
							OtherExchangeBlockGem1_2();
						}
						else
						{
							otherblock1.MoveDown();
							otherblock2.MoveLeft();
							OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;							
						}	
					}
					else
					{
						otherblock1.MoveRight();
						otherblock1.MoveDown();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;
					}
				}
				else
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();
					}
					else
					{						
						otherblock1.MoveRight();
						otherblock1.MoveDown();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;
					}					
				}
			}
			else if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.TwoUpOneDown)
			{
				if (otherblock2.GetColumnNumber()==1)
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();
					}
					else
					{
						otherblock1.MoveUp();
						otherblock2.MoveRight();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;											
					}
				}
				else if (otherblock2.GetColumnNumber()<6)
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					int iBlockCellNumber2=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());				
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						if (IsOtherCellHasGem(iBlockCellNumber2))
						{
							OtherExchangeBlockGem1_2();
						}
						else
						{
							otherblock1.MoveUp();
							otherblock2.MoveRight();
							OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;								
						}	
					}
					else
					{
						otherblock1.MoveLeft();
						otherblock1.MoveUp();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;
					}
				}
				else
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();
					}
					else
					{
						otherblock1.MoveLeft();
						otherblock1.MoveUp();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;
					}																						
				}
			}
			else if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.OneLeftTwoRight)
			{
				otherblock1.MoveRight();
				otherblock1.MoveUp();
				OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneUpTwoDown;				
			}
			else if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.TwoLeftOneRight)
			{
				iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber(),otherblock2.getMovingRowNumber()+1);
				if (IsOtherCellHasGem(iBlockCellNumber) )
				{
					OtherExchangeBlockGem1_2();
				}
				else
				{
					otherblock1.MoveLeft();
					otherblock1.MoveDown();
					OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoUpOneDown;						
				}
			}
		}		
		private boolean OtherJoinCell(int _loc)
		{
			// Same joining rules as SelfJoinCell, applied to the opponent board.
			boolean bHasJoinCell=false;
			if (IsNoramlGem(othercells[_loc].GetGem()))
			{
				if (othercells[_loc].BlockCount==1)
				{
					if (othercells[_loc+10].BlockCount ==1 
							 && othercells[_loc+1].BlockCount ==1 
							 && othercells[_loc+1+10].BlockCount ==1
							 && othercells[_loc].GetGem() == othercells[_loc+10].GetGem()
							 && othercells[_loc].GetGem() == othercells[_loc+1].GetGem()
							 && othercells[_loc].GetGem() == othercells[_loc+10+1].GetGem()							 
							 )
					{
						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),6,2,2);
						othercells[_loc+10].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),0,1,1);
						othercells[_loc+1].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),0,1,1);
						othercells[_loc+1+10].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),0,1,1);
						bHasJoinCell=true;
					}
					else if (othercells[_loc+10].BlockCount > 1 
							 && othercells[_loc].GetGem() == othercells[_loc+10].GetGem()
							 )
					{
						boolean bAllFit=true;
						for(int i=1;i<othercells[_loc+10].BlockWidthCount;i++)
						{
							// The match test here is written with the opposite sense of the
							// player's version but passes and fails on the same cells.
							if (othercells[_loc].GetGem() == othercells[_loc+i].GetGem() && othercells[_loc+i].BlockCount==1)
								bAllFit=true;
							else
							{
								bAllFit=false;
								break;
							}
						}					
						if (bAllFit)
						{
							int iHeight=othercells[_loc+10].BlockHeightCount +1;
							int iWidth=othercells[_loc+10].BlockWidthCount;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),iHeight,iWidth);						
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);							
							bHasJoinCell=true;							
						}
					}
					if (!bHasJoinCell && othercells[_loc+1].BlockCount > 1 
							 && othercells[_loc].GetGem() == othercells[_loc+1].GetGem()
							 )
					{
						boolean bAllFit=true;
						for(int i=1;i<othercells[_loc+1].BlockHeightCount;i++)
						{
							if (othercells[_loc].GetGem() == othercells[_loc+i*10].GetGem() && othercells[_loc+i*10].BlockCount==1)
								bAllFit=true;
							else
							{
								bAllFit=false;
								break;
							}
						}					
						if (bAllFit)
						{
							int iHeight=othercells[_loc+1].BlockHeightCount;
							int iWidth=othercells[_loc+1].BlockWidthCount+1;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),iHeight,iWidth);
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);							
							bHasJoinCell=true;							
						}
					}
				}
				else // BlockCount != 1
				{
					int iCellLargeGemBelowLoc=_loc+othercells[_loc].BlockHeightCount*10;
					if (iCellLargeGemBelowLoc<140)
					{
						if (othercells[iCellLargeGemBelowLoc].BlockCount==1 
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemBelowLoc].GetGem()
								)
						{
							boolean bAllFit=true;
							for(int i=1;i<othercells[_loc].BlockWidthCount;i++)
							{
								if (othercells[_loc].GetGem() == othercells[iCellLargeGemBelowLoc+i].GetGem() && othercells[iCellLargeGemBelowLoc+i].BlockCount==1)
									bAllFit=true;
								else
								{
									bAllFit=false;
									break;
								}
							}
							if (bAllFit)
							{
								int iHeight=othercells[_loc].BlockHeightCount +1;
								int iWidth=othercells[_loc].BlockWidthCount;
								othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),iHeight,iWidth);						
								SetOtherNewLargePartGem(_loc,iHeight,iWidth);							
								bHasJoinCell=true;							
							}					
						}
					}
					int iCellLargeGemRightLoc=_loc+othercells[_loc].BlockWidthCount;
					if (!bHasJoinCell && ((iCellLargeGemRightLoc % 10) < 7))
					{
						if (othercells[iCellLargeGemRightLoc].BlockCount==1
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemRightLoc].GetGem()
								)
						{
							boolean bAllFit=true;
							for(int i=1;i<othercells[_loc].BlockHeightCount;i++)
							{
								if (othercells[_loc].GetGem() == othercells[iCellLargeGemRightLoc+i*10].GetGem() && othercells[iCellLargeGemRightLoc+i*10].BlockCount==1)
									bAllFit=true;
								else
								{
									bAllFit=false;
									break;
								}
							}
							if (bAllFit)
							{
								int iHeight=othercells[_loc].BlockHeightCount;
								int iWidth=othercells[_loc].BlockWidthCount+1;
								othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),iHeight,iWidth);
								SetOtherNewLargePartGem(_loc,iHeight,iWidth);																						
								bHasJoinCell=true;							
							}					
						}
					}
					//two large gem join
					if (!bHasJoinCell && iCellLargeGemBelowLoc<140)
					{
						if (othercells[iCellLargeGemBelowLoc].BlockCount>1 
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemBelowLoc].GetGem()
								&& othercells[_loc].BlockWidthCount == othercells[iCellLargeGemBelowLoc].BlockWidthCount)
						{
							int iHeight=othercells[_loc].BlockHeightCount +othercells[iCellLargeGemBelowLoc].BlockHeightCount;
							int iWidth=othercells[_loc].BlockWidthCount;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),iHeight,iWidth);
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);												
							bHasJoinCell=true;																			
						}
					}
					if (!bHasJoinCell && ((iCellLargeGemRightLoc % 10) < 7))
					{
						if (othercells[iCellLargeGemRightLoc].BlockCount>1
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemRightLoc].GetGem()
								&& othercells[_loc].BlockHeightCount ==othercells[iCellLargeGemRightLoc].BlockHeightCount
								)
						{
							int iHeight=othercells[_loc].BlockHeightCount;
							int iWidth=othercells[_loc].BlockWidthCount+othercells[iCellLargeGemRightLoc].BlockWidthCount;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),GetBlockCount(iHeight*iWidth),iHeight,iWidth);
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);																						
							bHasJoinCell=true;							
						}					
					}					
				}									
			}
			return bHasJoinCell;
		}
		private boolean ExplodeOtherCell(int _loc)
		{
			// Same three cases as ExplodeSelfCell on the opponent board, crediting hits through
			// AddOtherHitBlock.
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc = 0;
			// Bomb gem not yet exploding: explode it together with matching neighbours
			if (IsBombGem(othercells[_loc].GetGem()) && !othercells[_loc].GetIsExploding())
			{
				if (_loc > 10)
				{
					if (1 == othercells[_loc - 10].BlockCount)
					{
						// The same-gem and exploding-gem matches are split into two branches here
						// but do the same work.
						if (othercells[_loc].GetGem() == othercells[_loc - 10].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 10].GetGem() && !othercells[_loc - 10].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				if (_loc < 130)
				{
					if (1 == othercells[_loc + 10].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc + 10].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 10].GetGem() && !othercells[_loc + 10].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				if (_loc % 10 != 1)
				{
					if (1 == othercells[_loc - 1].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc - 1].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 1].GetGem() && !othercells[_loc - 1].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				if (_loc % 10 != 6)
				{
					if (1 == othercells[_loc + 1].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc + 1].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 1].GetGem() && !othercells[_loc + 1].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
			}
			// Break gem whose explode frame is done: chain the explosion to its neighbours once
			else if (othercells[_loc].GetIsExploding() && othercells[_loc].GetExplodeframeDone() && !othercells[_loc].GetInvisibleframeDone() && othercells[_loc].GetGem() == Gem.GemBreak)
			{
				if (!othercells[_loc].GetChainReaction_Done())
				{
					if (_loc > 10)
					{
						if (1 == othercells[_loc - 10].BlockCount)
						{
							if (IsPunishGem(othercells[_loc - 10].GetGem()))
							{
								othercells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 10].GetExplodingGem() && !othercells[_loc - 10].GetIsExploding())
							{
								othercells[_loc - 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc < 130)
					{
						if (1 == othercells[_loc + 10].BlockCount)
						{
							if (IsPunishGem(othercells[_loc + 10].GetGem()))
							{
								othercells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 10].GetExplodingGem() && !othercells[_loc + 10].GetIsExploding())
							{
								othercells[_loc + 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 1)
					{
						if (1 == othercells[_loc - 1].BlockCount)
						{
							if (IsPunishGem(othercells[_loc - 1].GetGem()))
							{
								othercells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 1].GetExplodingGem() && !othercells[_loc - 1].GetIsExploding())
							{
								othercells[_loc - 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 6)
					{
						if (1 == othercells[_loc + 1].BlockCount)
						{
							if (IsPunishGem(othercells[_loc + 1].GetGem()))
							{
								othercells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 1].GetExplodingGem() && !othercells[_loc + 1].GetIsExploding())
							{
								othercells[_loc + 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
				}
				othercells[_loc].SetChainReaction_Done(true);
			}
			// Cell belonging to a large gem whose info cell is a finished break gem
			else if (othercells[_loc].GetLargeGemInfo_Loc() > 0 && !othercells[_loc].GetIsLargeGemInfoCell())
			{
				iTempLargeGemInfo_Loc = othercells[_loc].GetLargeGemInfo_Loc();
				if (othercells[iTempLargeGemInfo_Loc].GetIsExploding() && othercells[iTempLargeGemInfo_Loc].GetExplodeframeDone() && !othercells[iTempLargeGemInfo_Loc].GetInvisibleframeDone() && othercells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak)
				{
					if (!othercells[iTempLargeGemInfo_Loc].GetChainReaction_Done())
					{
						if (_loc > 10)
						{
							if (1 == othercells[_loc - 10].BlockCount)
							{
								if (IsPunishGem(othercells[_loc - 10].GetGem()))
								{
									othercells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 10].GetExplodingGem() && !othercells[_loc - 10].GetIsExploding())
								{
									othercells[_loc - 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc < 130)
						{
							if (1 == othercells[_loc + 10].BlockCount)
							{
								if (IsPunishGem(othercells[_loc + 10].GetGem()))
								{
									othercells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 10].GetExplodingGem() && !othercells[_loc + 10].GetIsExploding())
								{
									othercells[_loc + 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 1)
						{
							if (1 == othercells[_loc - 1].BlockCount)
							{
								if (IsPunishGem(othercells[_loc - 1].GetGem()))
								{
									othercells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 1].GetExplodingGem() && !othercells[_loc - 1].GetIsExploding())
								{
									othercells[_loc - 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 6)
						{
							if (1 == othercells[_loc + 1].BlockCount)
							{
								if (IsPunishGem(othercells[_loc + 1].GetGem()))
								{
									othercells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 1].GetExplodingGem() && !othercells[_loc + 1].GetIsExploding())
								{
									othercells[_loc + 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
					}
					othercells[_loc].SetChainReaction_Done(true);
				}
			}
			return bHasExplodeCell;
		}

        // Fills the six punish-gem values for the given row, chosen by the player's gem type.
        private void AddOtherPunishRow(int iPunishCurrentRow) 
        {
            iOtherPunishGem1 = 0;
            iOtherPunishGem2 = 0;
            iOtherPunishGem3 = 0;
            iOtherPunishGem4 = 0;
            iOtherPunishGem5 = 0;
            iOtherPunishGem6 = 0;

            // Same tables as AddSelfPunishRow, so both sides send identical rows for the same
            // character.
            if (iSelfPlayerGemType == 1) 
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 2)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 2)
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 3)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 4)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 19;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 31;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 31;
                }
            }
            else if (iSelfPlayerGemType == 5)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;
                }
            }
            else if (iSelfPlayerGemType == 6)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 31;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 7)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
            }
            else if (iSelfPlayerGemType == 8)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;

                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;

                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;

                }
                else
                {   
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
            }
            else
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 31;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 19;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 25;
                }
                else
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
            }
        }
		
		//One Variables////////////////////////////////////////////////////////////////////
		
		void AI()
		{
			// Advances the opponent one phase step per frame through the same GameCycle sequence
			// as the player, but picks the pair's column and rotation at random once per pair
			// instead of reading input.
			int iNewBlock1,iNewBlock2;
			
			
			//One Issue ////////////////////////////////////////////////////////////////////
			if(OthercurrentGameCycle == GameCycle.NewTwoBlocks ) //to NewTwoBlocks
			{
				// Index 14 is column 4, row 2, where the opponent's block2 spawns; if it is taken,
				// the player wins.
				if(othercells[4+1*10].GetGem() != Gem.None)
				{
					GameOver(Side.Self);
				}
				else
				{
					// iOtherChain restarts at 1, and the player's pending hits are cleared as the
					// opponent's pair is dealt.
					iOtherChain = 1;
					iSelfSendHitBlockToOther=0;
					//update OthercurrentGameCycleCount
					iOthercurrentGameCycleCount++;
					if(iOthercurrentGameCycleCount>=iNewTwoListTotal)
						iOthercurrentGameCycleCount=0;
					
	
					// Same dealing order as the player: entry 0 first, then the preview loads the
					// entry at the new count.
					if(!bInitialOther)
					{
						bInitialOther = true;
						iNewBlock1=NewTwoList[0].getOne();
						iNewBlock2=NewTwoList[0].getTwo();
						OtherblockNext1.SetGem(getGemEnum(iNewBlock1));
						OtherblockNext2.SetGem(getGemEnum(iNewBlock2));
					}
					
					otherblock1.SetGem(OtherblockNext1.GetGem());
					otherblock2.SetGem(OtherblockNext2.GetGem());
					
					iNewBlock1=NewTwoList[iOthercurrentGameCycleCount].getOne();
					iNewBlock2=NewTwoList[iOthercurrentGameCycleCount].getTwo();
					OtherblockNext1.SetGem(getGemEnum( iNewBlock1));
					OtherblockNext2.SetGem(getGemEnum( iNewBlock2));
					
					
					//OtherNewTwoBlocks def.-->NewBlocksPositionType.OneUpTwoDown
					OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
					
					otherblock1.setColumn(4);
					otherblock1.setRow(1);
					otherblock2.setColumn(4);
					otherblock2.setRow(2);
					
					if(otherblock1.GetGem() == Gem.Diamond || otherblock2.GetGem() == Gem.Diamond)
						bOtherHasDiamond = true;
					else
						bOtherHasDiamond = false;
					
					//to MovingTwoBlocks
					OthercurrentGameCycle = GameCycle.MovingTwoBlocks;
					
					mTVOtherChain.setText("");

				}
			}
			else if(OthercurrentGameCycle == GameCycle.MovingTwoBlocks ) //to MovingTwoBlocks
			{
				// The move is chosen only on the first frame of each pair.
				if(!bSetAIMove)
				{
					int iRColumn,iColumn;
					int iPositionType;
					
					bSetAIMove = true;
					
					// GetRandom(22) gives 1 to 22, mapped to columns with weights 5, 4, 3, 1, 4
					// and 5, so the edge columns come up most and column 4, where pairs spawn,
					// least.
					iRColumn = GetRandom(22);
					iColumn=4;
					
					if(iRColumn<6)
						iColumn=1;
					else if(iRColumn<10)
						iColumn=2;
					else if(iRColumn<13)
						iColumn=3;
					else if(iRColumn<14)
						iColumn=4;
					else if(iRColumn<18)
						iColumn=5;
					else if(iRColumn<23)
						iColumn=6;
					
					// The pair starts in column 4 and takes up to three steps left or two right,
					// each only if both blocks are free to move, so a blocked path leaves it short
					// of the target.
					if(iColumn<4)
					{
						if( OtherCanGoLeft(otherblock1)  && OtherCanGoLeft(otherblock2) )
						{
							otherblock1.MoveLeft();
							otherblock2.MoveLeft();
						}
						if(iColumn<3)
						{
							if( OtherCanGoLeft(otherblock1)  && OtherCanGoLeft(otherblock2) )
							{
								otherblock1.MoveLeft();
								otherblock2.MoveLeft();
							}
							if(iColumn<2)
							{
								if( OtherCanGoLeft(otherblock1)  && OtherCanGoLeft(otherblock2) )
								{
									otherblock1.MoveLeft();
									otherblock2.MoveLeft();
								}
							}
						}
					}
					else if(iColumn>4)
					{
						if( OtherCanGoRight(otherblock1)  && OtherCanGoRight(otherblock2) )
						{
							otherblock1.MoveRight();
							otherblock2.MoveRight();
						}
						if(iColumn>5)
						{
							if( OtherCanGoRight(otherblock1)  && OtherCanGoRight(otherblock2) )
							{
								otherblock1.MoveRight();
								otherblock2.MoveRight();
							}
						}
					}
					
					// 1 keeps the pair vertical, 2 and 3 turn it once left or right, and 4 turns
					// left twice to put block1 under block2, unless the first turn only swapped
					// the gems.
					iPositionType = GetRandom(4);
					if(iPositionType == 1)
					{
					}
					else if(iPositionType == 2)
					{
						OtherRotateLeft();
					}
					else if(iPositionType ==3)
					{
						OtherRotateRight();
					}
					else if(iPositionType ==4)
					{
						OtherRotateLeft();
						if(OthercurrentNewBlocksPositionType != NewBlocksPositionType.OneUpTwoDown)
							OtherRotateLeft();
					}
				}
				
				//One Speed
				//move down when the random number is 1
				int iDown;
				// Besides the normal fall, the pair drops one extra row when GetRandom returns 1:
				// a 1 in 50 chance per frame in Easy and 1 in 25 in Hard.
				if(gameMode==GameMode.Easy)
					iDown = GetRandom(50);
				else
					iDown = GetRandom(25);
				
				if (iDown == 1  && OtherCanGoDown(otherblock1) && OtherCanGoDown(otherblock2))   //down
				{
					otherblock1.MoveDown();
					otherblock2.MoveDown();
				}
				
				if( IsValidOtherNewBlockAutoMoveDown(otherblock1.GetColumnNumber(),otherblock1.GetRowNumber()) 
					&& IsValidOtherNewBlockAutoMoveDown(otherblock2.GetColumnNumber(),otherblock2.GetRowNumber()) )
					{
					otherblock1.AutoFallDown(fotherSpeed);
					otherblock2.AutoFallDown(fotherSpeed);
				}
				else
				{
					//Lower PunishGem
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							othercells[loc].LowerPunishGem();
						}
					}
					
					// Clearing the flag lets the next pair choose a new move.
					bSetAIMove =false;
					//to SettleTwoBlocks
					OthercurrentGameCycle = GameCycle.SettleTwoBlocks;
				}
			}
			else if (OthercurrentGameCycle == GameCycle.SettleTwoBlocks ) //to SettleTwoBlocks
			{
				// Same landing rules as the player's SettleTwoBlocks: vertical pairs are written
				// at once, while side-by-side blocks drop one row per frame until supported.
				int iBlockCellNumber1,iBlockCellNumber2;
				
				
				if( OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
						|| OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown )
				{
					SetOtherBlockToCell(otherblock1);
					SetOtherBlockToCell(otherblock2);
					otherblock1.SetGem(Gem.None);
					otherblock2.SetGem(Gem.None);
					SettleOtherBlock1 =  true;
					SettleOtherBlock2 = true;
				}
				else
				{
					iBlockCellNumber1 = GetCellLocByColumnRow(otherblock1.GetColumnNumber(),otherblock1.GetRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber(),otherblock2.GetRowNumber());
				
					if(SettleOtherBlock1 == false)
					{
						if(iBlockCellNumber1>130)
						{
							SetOtherBlockToCell(otherblock1);
							otherblock1.SetGem(Gem.None);
							SettleOtherBlock1 = true;
						}
						else if(othercells[iBlockCellNumber1+10].GetGem() != Gem.None )
						{
							SetOtherBlockToCell(otherblock1);
							otherblock1.SetGem(Gem.None);
							SettleOtherBlock1 = true;
						}
						else
						{
							otherblock1.MoveDown();
						}

					}
					if(SettleOtherBlock2 == false)
					{
						if(iBlockCellNumber2>130)
						{
							SetOtherBlockToCell(otherblock2);
							otherblock2.SetGem(Gem.None);
							SettleOtherBlock2 = true;
						}
						else if(othercells[iBlockCellNumber2+10].GetGem() != Gem.None)
						{
							SetOtherBlockToCell(otherblock2);
							otherblock2.SetGem(Gem.None);
							SettleOtherBlock2 = true;
						}
						else
						{
							otherblock2.MoveDown();
						}
					}
				}
									

				if(SettleOtherBlock1 == true &&  SettleOtherBlock2 == true)
				{
					//to	LowerPunishBlocks 
					SettleOtherBlock1 = false;
					SettleOtherBlock2 = false;
					OthercurrentGameCycle = GameCycle.LowerPunishBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.LowerPunishBlocks )
			{
				// Same 5-frame pause before the opponent's 0-type punishment gems are passed to
				// LowerPunishGem.
				if(!bOther0ToGemNeedWait)
				{
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							if(othercells[loc].GetGem()==Gem.Red0
									|| othercells[loc].GetGem()==Gem.Blue0
									|| othercells[loc].GetGem()==Gem.Yellow0
									|| othercells[loc].GetGem()==Gem.Green0
									)
							{
								bOther0ToGemNeedWait = true;
							}
						}
					}
				}

				if(bOther0ToGemNeedWait)
				{
					iOther0ToGemNeedWaitCount++;
					if(iOther0ToGemNeedWaitCount>4)
					{
						bOther0ToGemNeedWait = false;
						iOther0ToGemNeedWaitCount = 0;
						//lower the Red0, Blue0, Yellow0 and Green0 gems
						for(int _left=1;_left<7 ;_left++)
						{
							for(int _top=0;_top<14 ;_top++)
							{
								int loc = _top*10 + _left;
								if(othercells[loc].GetGem()==Gem.Red0
										|| othercells[loc].GetGem()==Gem.Blue0
										|| othercells[loc].GetGem()==Gem.Yellow0
										|| othercells[loc].GetGem()==Gem.Green0
										)
								{
									othercells[loc].LowerPunishGem();
								}
							}
						}
						//to JoiningAllBlocks
						OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
					}
				}
				else
				{
					//to JoiningAllBlocks
					OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.JoiningAllBlocks )
			{
				// Unlike the player's loop, this one keeps scanning in the same frame until a pass
				// finds nothing, then pauses 5 frames once.
				boolean bJoinDone = false;
				while(bJoinDone == false)
				{
					bJoinDone = true;
					for(int _left=1;_left<6 ;_left++)
					{
						for(int _top=0;_top<13 ;_top++)
						{
							int loc = _top*10 + _left;
							if( OtherJoinCell(loc) )
							{
								bJoinDone = false;
								bOtherJoinNeedWait = true;
							}
						}
					}
				}
				
				if(bOtherJoinNeedWait)
				{
					//wait a few cycles
					iOtherJoinNeedWaitCount++;
					if(iOtherJoinNeedWaitCount>4)
					{
						bOtherJoinNeedWait = false;
						iOtherJoinNeedWaitCount =0;
					}
				}
				else
				{
					//to ExplodeAllBlocks
					OthercurrentGameCycle = GameCycle.ExplodeAllBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.ExplodeAllBlocks )
			{
				boolean bExplodeDone = false;
				
				boolean bExploding = false;

				// Same Diamond rule as the player: a landed Diamond takes the colour below it and
				// sets off every gem of that colour.
				if(bOtherHasDiamond) //Check Diamond Exploding
				{
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							if(othercells[loc].GetGem()==Gem.Diamond && !othercells[loc].GetIsExploding())
							{
								
									Gem gDiamondBecomeGem;
									if(loc<130)
									{
										if(othercells[loc+10].BlockCount == 1)
											gDiamondBecomeGem = othercells[loc+10].GetExplodingGem();
										else
										{
											int iLargeGemInfo_Loc = othercells[loc+10].GetLargeGemInfo_Loc();
											gDiamondBecomeGem = othercells[iLargeGemInfo_Loc].GetExplodingGem();
										}
										ExplodeOtherDiamondChooseGem(gDiamondBecomeGem);
									}
									othercells[loc].SetIsExploding(true);	
									othercells[loc].SetChainReaction_Done(true);	
									AddOtherHitBlock(1);
									bOtherNeedExplode_Settle = true;
									bExploding = true;
									break;
								
							}
						}
					}
				}
				
				boolean bPlayBreakSound = false;
				
				// Same multi-pass scan as the player's explode phase, on the opponent board.
				while(bExplodeDone == false)
				{
					bExplodeDone = true;
					
					
					
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							if( ExplodeOtherCell(loc) )
							{
								bOtherNeedExplode_Settle = true;
								bExplodeDone = false;
							}
							else if(othercells[loc].GetIsExploding())
							{
								if(!othercells[loc].GetExplodeframeDone())
								{
									if(othercells[loc].GetExplodeframeCurrentCount() == 0)
									{
										bPlayBreakSound = true;
									}
									othercells[loc].ExplodeMode();
									bExploding = true;
								}
								else if(!othercells[loc].GetInvisibleframeDone())
								{
									othercells[loc].InvisibleMode();
									bExploding = true;
								}
							}
						}
					}
				}
						
				if(bPlayBreakSound)				
					PlayHitWav();						
				
				// Same ending as the player's phase: clear exploded cells and settle, or move on
				// to incoming punishment.
				if(!bExploding && bExplodeDone) //No Explode Cell, next step
				{
					if( bOtherNeedExplode_Settle )
					{
						for(int _left=1;_left<7 ;_left++)
						{
							for(int _top=0;_top<14 ;_top++)
							{
								int loc = _top*10 + _left;
							
								if(othercells[loc].GetIsExploding() )
								{
									if(othercells[loc].BlockCount == 1)
									{
										othercells[loc].ResetBlock();
									}
									else
									{
										int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
										for(int iLeft=1;iLeft<7 ;iLeft++)
										{
											for(int iTop=0;iTop<14 ;iTop++)
											{
												int iLoc = iTop*10 + iLeft;
												if( othercells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc)
												{
													othercells[iLoc].ResetBlock();
												}
											}
										}
									}
								}
							}
						}
						
						bOtherNeedExplode_Settle = false;
						
						// The label shows the round just finished before the chain count rises.
						if(iOtherChain>1)
							mTVOtherChain.setText(Integer.toString(iOtherChain)+" Chains");
						
						iOtherChain++;
						
						//to Explode_SettleAllBlocks
						OthercurrentGameCycle = GameCycle.Explode_SettleAllBlocks;
					}
					else if( !bOtherNeedExplode_Settle )
					{
						OthercurrentGameCycle = GameCycle.GotHit_MoreBlocks;
					}
				}
				
			}
			else if( OthercurrentGameCycle == GameCycle.Explode_SettleAllBlocks )
			{
				// Same bottom-up, one-row-per-frame fall as the player's settle phase.
				boolean bExplode_SettleDone = true;
				
				for(int _left=1;_left<7 ;_left++)
				{
					for(int _top=12;_top>=0 ;_top--)
					{
						int loc = _top*10 + _left;
						//check BlockCount
						
						
						if(othercells[loc].GetGem() != Gem.None)
						{
							if(othercells[loc].BlockCount == 1)
							{
								if(othercells[loc+10].GetGem() == Gem.None)
								{
									OtherMoveBlock(loc,loc+10);
									bExplode_SettleDone = false;
								}
							}
							else
							{
								if(othercells[loc].GetIsLargeGemInfoCell())
								{
									int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
									int iHeight = othercells[iLargeGemInfo_Loc].BlockHeightCount;
									int iWidth = othercells[iLargeGemInfo_Loc].BlockWidthCount;
									//check Large Gem can down or not?
									boolean bLargeNeedDown = true;
									for(int j=0;j<iWidth;j++)
									{
										int iTemp = iHeight*10 + loc + j;
										if(iTemp >= 140)
										{
											bLargeNeedDown = false;
											break;
										}
										if(othercells[iTemp].GetGem()!=Gem.None)
										{
											bLargeNeedDown = false;
											break;
										}
									}
									if(bLargeNeedDown)
									{
										bExplode_SettleDone = false;
										
										int iTemp;
										for(int i=iHeight-1;i>=0;i--)
										{
											for(int j=0;j<iWidth;j++)
											{
												iTemp = i*10 + loc + j;
												OtherMoveBlock(iTemp,iTemp+10);
											}
										}
									}
								}	
							}
						}
					}
				}

				if(bExplode_SettleDone == true)
				{
					//to JoiningAllBlocks
					OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.GotHit_MoreBlocks )
			{
				// Same punishment handling as the player's GotHit_MoreBlocks, fed by the player's
				// pending hits and the player's character pattern.
				if( iOtherSendHitBlockToSelf > 0 )
				{
					mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
				}
				else
				{
					mTVOtherHitTotal.setText("");
				}
				
				boolean bPunish_SettleDone = true;
				for(int _left=1;_left<7 ;_left++)
				{
					for(int _top=12;_top>=0 ;_top--)
					{
						int loc = _top*10 + _left;
						if(othercells[loc].GetGem() != Gem.None)
						{
							if(othercells[loc].BlockCount == 1)
							{
								if(othercells[loc+10].GetGem() == Gem.None)
								{
									OtherMoveBlock(loc,loc+10);
									bPunish_SettleDone = false;
								}
							}
						}
					}
				}
				
				//make 6 PunishGem Positon
				int iR1=0,iR2=0,iR3=0,iR4=0,iR5=0;
				if(iSelfSendHitBlockToOther>0)
					bOtherNeedAddPunishGem = true;
				else
					bOtherNeedAddPunishGem = false;
				if(iOtherPunishCurrentRow>=5)
					iOtherPunishCurrentRow=1;
				
				// Six or more pending hits fill a whole row and advance the pattern; the rest
				// arrive on later frames.
				if(iSelfSendHitBlockToOther>=6)
				{
					iSelfSendHitBlockToOther=iSelfSendHitBlockToOther-6;
					AddOtherPunishRow(iOtherPunishCurrentRow);
					iOtherPunishCurrentRow=iOtherPunishCurrentRow+1;
				}
				else
				{
					AddOtherPunishRow(iOtherPunishCurrentRow);
					
					if(iSelfSendHitBlockToOther>0)
						 iR1 = GetRandom(6);
					if(iSelfSendHitBlockToOther>1)
						while(iR2==0)
						{
							iR2 = GetRandom(6);
							if(iR2==iR1)
								iR2=0;
						}
					if(iSelfSendHitBlockToOther>2)
						while(iR3==0)
						{
							iR3 = GetRandom(6);
							if(iR3==iR1 || iR3==iR2)
								iR3=0;
						}
					if(iSelfSendHitBlockToOther>3)
						while(iR4==0)
						{
							iR4 = GetRandom(6);
							if(iR4==iR1 || iR4==iR2 || iR4==iR3)
								iR4=0;
						}
					if(iSelfSendHitBlockToOther>4)
						while(iR5==0)
						{
							iR5 = GetRandom(6);
							if(iR5==iR1 || iR5==iR2 || iR5==iR3 || iR5==iR4)
								iR5=0;
						}
					
					if(iR1!=1 && iR2!=1 && iR3!=1 && iR4!=1 && iR5!=1)
						iOtherPunishGem1 = 0;
					if(iR1!=2 && iR2!=2 && iR3!=2 && iR4!=2 && iR5!=2)
						iOtherPunishGem2 = 0;
					if(iR1!=3 && iR2!=3 && iR3!=3 && iR4!=3 && iR5!=3)
						iOtherPunishGem3 = 0;
					if(iR1!=4 && iR2!=4 && iR3!=4 && iR4!=4 && iR5!=4)
						iOtherPunishGem4 = 0;
					if(iR1!=5 && iR2!=5 && iR3!=5 && iR4!=5 && iR5!=5)
						iOtherPunishGem5 = 0;
					if(iR1!=6 && iR2!=6 && iR3!=6 && iR4!=6 && iR5!=6)
						iOtherPunishGem6 = 0;
					
					iSelfSendHitBlockToOther = 0;
				}
				
				if(bOtherNeedAddPunishGem)
				{
					if( iSelfSendHitBlockToOther > 0 )
					{
						mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
					}
					else
					{
						mTVHitTotal.setText("");
					}
					
					// Index 10 + n is row 2, column n.
					if(othercells[10+1].GetGem() == Gem.None)
						othercells[10+1].SetGem(getGemEnum(iOtherPunishGem1));
					if(othercells[10+2].GetGem() == Gem.None)
						othercells[10+2].SetGem(getGemEnum(iOtherPunishGem2));
					if(othercells[10+3].GetGem() == Gem.None)
						othercells[10+3].SetGem(getGemEnum(iOtherPunishGem3));
					if(othercells[10+4].GetGem() == Gem.None)
						othercells[10+4].SetGem(getGemEnum(iOtherPunishGem4));
					if(othercells[10+5].GetGem() == Gem.None)
						othercells[10+5].SetGem(getGemEnum(iOtherPunishGem5));
					if(othercells[10+6].GetGem() == Gem.None)
						othercells[10+6].SetGem(getGemEnum(iOtherPunishGem6));
				}
				else
				{
					// Once no punishment is left and nothing moved, the opponent's next pair is
					// dealt.
					if(bPunish_SettleDone)
					{
						mTVHitTotal.setText("");
						OthercurrentGameCycle = GameCycle.NewTwoBlocks;
					}
				}
			}
		}
}

	/**
	 * Keeps the Activity behaviour; the exit dialog's Yes button calls it before opening the menu.
	 */
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Required by AdWhirlLayout.AdWhirlInterface; this activity handles no custom ad event.
	 */
	@Override
	public void adWhirlGeneric() {
	}
	
}
