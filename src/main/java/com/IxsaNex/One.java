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

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface {

	public static AbsoluteLayout oneLayout;
	private static ImageView ivTempBG, ivPlayerOne, ivPlayerTwo, ivJSTurn;
	private static ImageView btnA, btnB, btnBack;
	private static ImageView btnFMA, btnFMB;
	private static TextView mTVJSAngle;
	private static TextView mTVChain, mTVHitTotal;
	private static TextView mTVOtherChain, mTVOtherHitTotal;
	private static MainView mv;
	private static AbsoluteLayout.LayoutParams position;
	
	private static DB_IxsaNex mDB_IxsaNex = null;
	private static Integer iID, iMusic, iTotalPoint;

	public static MediaPlayer mMediaPlayer = null;
	private static boolean bShowVS = true;
	private static int iShowVS = 0;
	static int iCharWinPoint = 100;
	static Integer iWinPoint = 0;

	AlertDialog ExitAlert;
	private String strName;
	private int iButtonHeightWidth = 80;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.one);
		oneLayout = (AbsoluteLayout) findViewById(R.id.oneLayout);

		// These fields are static and outlive any one activity, so each new game resets them here.
		iShowVS = 0;
		bShowVS = true;

		ivTempBG = (ImageView) findViewById(R.id.IVOneTempBG);

		ivPlayerOne = (ImageView) findViewById(R.id.IVOnePlayerOne);
		ivPlayerTwo = (ImageView) findViewById(R.id.IVOnePlayerTwo);

		btnBack = (ImageView) findViewById(R.id.IVOneBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The game is paused before the dialog opens, so it does not keep running behind
				// the prompt.
				mv.PauseGame();
				ExitAlert.show();
			}
		});
		
		//Exit Menu
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog cannot be cancelled, the back key cannot dismiss it, and the game
		// resumes only through "No".
		builder.setMessage("Are you sure you want to exit?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                One.this.finish();
		                One.this.onDestroy();
		                
		                Intent intent = new Intent(One.this, IxsaNex.class);
						startActivity(intent);
		           }
		       })		       
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                mv.UnPauseGame();
		           }
		       });
		
		ExitAlert = builder.create();

		btnA = (ImageView) findViewById(R.id.IVOneButtonA);
		btnA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		// Positions are absolute pixels. A sits at x 300 and B at x 390, both at y 200 and 80 px
		// square, which leaves a 10 px gap (300 + 80 = 380).
		position = new AbsoluteLayout.LayoutParams (iButtonHeightWidth, iButtonHeightWidth, 300, 200);
		btnA.setLayoutParams(position);

		// The empty click listener above makes the view clickable, so it still receives the rest
		// of the gesture after this listener returns false.
		btnA.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// The press acts only on ACTION_DOWN, so one touch counts once, whether the finger
				// then moves or lifts.
				if (action == MotionEvent.ACTION_DOWN) {
					mv.ButtonA_Clicked();
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});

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
		
		// The FM buttons fire the same actions as A and B, giving a second way to trigger them.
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

		ivJSTurn = (ImageView) findViewById(R.id.IVJSTurn);
		ivJSTurn.setImageResource(R.drawable.clear);

		mTVJSAngle = (TextView) findViewById(R.id.TVJSAngle);
		mTVJSAngle.setText("0");

		mTVChain = (TextView) findViewById(R.id.TVChain);
		mTVChain.setText("");
		
		mTVHitTotal  = (TextView) findViewById(R.id.TVHitTotal);
		mTVHitTotal.setText("");

		mTVOtherChain = (TextView) findViewById(R.id.TVOtherChain);
		mTVOtherChain.setText("");
		
		mTVOtherHitTotal  = (TextView) findViewById(R.id.TVOtherHitTotal);
		mTVOtherHitTotal.setText("");
		
		// This loads the player's row before the view starts, because the point and sound helpers
		// read iID, iTotalPoint and iMusic.
		DBSetting();
		
		mv = new MainView(this);
		
		// Adding at the current child count puts the game view last, so it draws above the other
		// children.
		oneLayout.addView(mv, oneLayout.getChildCount());
		
		if (IxsaNex._GameMode == GameMode.Easy)
			mv.EasyMode();
		else
			mv.HardMode();
		
		// Ads size scaled by screen density
		int iAdsWidth = 320;
		int iAdsHeight = 55;
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        // At a density of 1.5 this gives 480 x 82, since 55 * 1.5 = 82.5 is truncated.
        iAdsWidth = (int)(iAdsWidth*density);
        iAdsHeight = (int)(iAdsHeight*density);
		
 		AdWhirlTargeting.setTestMode(false);
		// 1000 * 60 * 5 = 300000 ms, so the ad configuration is reused for five minutes.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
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

		oneLayout.invalidate();
		// This keeps the ad above the game view that was appended last.
		adWhirlLayout.bringToFront();
	}

	/**
	 * Only the first row of fetchAllPF is read. If there is no row, the static fields keep
	 * whatever values they held before.
	 */
	private void DBSetting() {
		mDB_IxsaNex = new DB_IxsaNex(this);
		mDB_IxsaNex.open();

		Cursor cursorPF = mDB_IxsaNex.fetchAllPF();
		startManagingCursor(cursorPF);
		
		if (cursorPF != null && cursorPF.moveToFirst()) {
			int ciID = cursorPF.getColumnIndex("_id");
			int ciMusic = cursorPF.getColumnIndex("music");
			int ciName = cursorPF.getColumnIndex("username");
			int ciTotalpoint = cursorPF.getColumnIndex("totalpoint");
			
			iID = cursorPF.getInt(ciID);
			iMusic = cursorPF.getInt(ciMusic);
			strName = cursorPF.getString(ciName);
			iTotalPoint = cursorPF.getInt(ciTotalpoint);
		}

		mDB_IxsaNex.close();
	}
	
	/**
	 * This is static so the game view can call it. It borrows oneLayout's context, so onCreate
	 * must have run first. It adds to the in-memory total and then writes the whole total for iID.
	 */
	protected static void updateWinOnePoint() {
		mDB_IxsaNex = new DB_IxsaNex(oneLayout.getContext());
		mDB_IxsaNex.open();
		
		iTotalPoint += 1;
		mDB_IxsaNex.updatePFTotalPoint(iID, iTotalPoint);
		
		mDB_IxsaNex.close(); 
	}
	
	/**
	 * This is the same as updateWinOnePoint but adds 3, and it has the same preconditions.
	 */
	protected static void updateWinThreePoint() {
		mDB_IxsaNex = new DB_IxsaNex(oneLayout.getContext());
		mDB_IxsaNex.open();
		
		iTotalPoint += 3;
		mDB_IxsaNex.updatePFTotalPoint(iID, iTotalPoint);
		
		mDB_IxsaNex.close();
	}
	
	static void PlayHitWav() {
		PlayAudio(R.raw.hit1);
	}

	static void PlayOpenWav1() {
		PlayAudio(R.raw.open1);
	}

	static void PlayOpenWav2() {
		PlayAudio(R.raw.open2);
	}
	
	static void PlayWonWav() {
		PlayAudio(R.raw.won);
	}
	
	static void PlayLostWav() {
		PlayAudio(R.raw.lost);
	}
	
	/**
	 * Sound plays only when the stored music setting is 1. Any player already running is stopped
	 * first, so at most one clip plays at a time. iMusic is unboxed here, so DBSetting must have
	 * loaded it.
	 */
	static void PlayAudio(int _music) {
		if (iMusic == 1) {
			if (mMediaPlayer != null)
				mMediaPlayer.stop();
			// The player is created from oneLayout's context, so it needs the layout from
			// onCreate.
			mMediaPlayer = MediaPlayer.create(oneLayout.getContext(), _music);
			mMediaPlayer.start();
		}
	}
	
	/*
	 * MainView
	 */
	public static class MainView extends View {

		GameMode gameMode = GameMode.Easy;
		boolean bjsDown, bjsRight, bjsleft;
		boolean bPause = false;

		private boolean bGameOver = false;
		private boolean bButtonA_Clicked = false;
		private boolean bButtonB_Clicked = false;
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		/**
		 * The player's board draws 20 px cells, and the opposing board draws smaller 12 px cells
		 * at its own margins.
		 */
		private int iCellHeightWidth = 20;		//Each cell wanna be 20*20
		private int iOtherCellHeightWidth = 12;
		private float fLeftMargin = 150;
		private float fTopMargin = 60;
		private float fOtherLeftMargin = 375;
		private float fOtherTopMargin = 4;
		private float LeftWall = 0;
		private float RightWall = 0;
		private float BottomWall = 0;
		static Cell block1;
		static Cell block2;
		static Cell block1PreEnd;
		static Cell block2PreEnd;
		static Cell blockNext1;
		static Cell blockNext2;
		static OtherCell otherblock1;
		static OtherCell otherblock2;
		static OtherCell OtherblockNext1;
		static OtherCell OtherblockNext2;
		static Cell[] cells = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];

		/**
		 * This count must match the length of NewTwoList below, 999.
		 */
		int iNewTwoListTotal = 999;
		NewTwo[] NewTwoList = new NewTwo[999];

		private float fSpeed = 0.5f;
		private float fotherSpeed = 0.5f;
		boolean bInitialSelf = false;
		boolean bInitialOther = false;
		private int icurrentGameCycleCount = 0;
		GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		private int iOthercurrentGameCycleCount = 0;
		GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		private boolean bSetAIMove = false;
		private boolean SettleSelfBlock1 = false;
		private boolean SettleSelfBlock2 = false;
		private boolean SettleOtherBlock1 = false;
		private boolean SettleOtherBlock2 = false;
		// Btn
		private FingerMove _fingermove;
		// JS
		private Joystick _joystick;
		int ijsleftCount;
		int ijsRightCount;
		int ijsDownCount;
		private boolean bSelfNeedExplode_Settle = false;
		private boolean bOtherNeedExplode_Settle = false;
		private boolean bSelfJoinNeedWait = false;
		private int iSelfJoinNeedWaitCount = 0;
		private boolean bOtherJoinNeedWait = false;
		private int iOtherJoinNeedWaitCount = 0;
		private boolean bSelf0ToGemNeedWait = false;
		private int iSelf0ToGemNeedWaitCount = 0;
		private boolean bOther0ToGemNeedWait = false;
		private int iOther0ToGemNeedWaitCount = 0;
		private int iWinCount = 0;
		private Side MySide = Side.Self;
		private Side OtherSide = Side.Other;
		private Side WinSide = Side.None;
		private int iSelfPlayerGemType = 1;
		private int iOtherPlayerGemType = 1;
		private int iSelfSendHitBlockToOther = 0;
		private int iOtherSendHitBlockToSelf = 0;
		private int iSelfChain = 1;
		private int iOtherChain = 1;
		private int iSelfPunishGem1 = 0;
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
		private boolean bSelfNeedAddPunishGem = false;
		private int iSelfPunishCurrentRow = 1;
		private boolean bOtherNeedAddPunishGem = false;
		private int iOtherPunishCurrentRow = 1;
		Context _context;

		boolean bSelfHasDiamond = false;
		boolean bOtherHasDiamond = false;

		// Resource
		private Bitmap imgClear;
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

	}

	@Override
	public void finish() {
	}

	@Override
	public void adWhirlGeneric() {
	}
	
}
