package com.IxsaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import java.util.ArrayList;

/**
 * Activity for the two-board match: it hosts the MainView game surface, the chain and hit-count
 * labels, the exit dialog and the ad layout.
 */
public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface{
	/**
	 * Game surface holding the player's board and the other board. Each side has its own cells,
	 * falling pair, preview pair, speed and cycle state.
	 */
	public static class MainView extends View {
		public MainView(Context context) {
			super(context);
			
        	// This must come before setSelfCells and setOtherCells, because every Cell they build
        	// is given _context.
        	_context = context;
        	
			setFocusable(true);
			touchPoints = new ArrayList<PointF>();
			ijsleftCount = 0; 
			ijsRightCount = 0; 
			ijsDownCount = 0;
			i2jsleftCount =0; 
			i2jsRightCount =0; 
			i2jsDownCount = 0;
			setSelfCells();
			setOtherCells();
			InitNewTwoList();
			iWinCount=0;
			SetTempImage();
			
			// Positions use the same column and row units as setSelfCells: the falling pair starts
			// in column 4 on rows 1 and 2, and the next-pair preview sits in column 8, beyond the
			// six board columns.
			block1 = new Cell(_context, 4f, 1f, 0, fLeftMargin, fTopMargin, Gem.None);
			block2 = new Cell(_context, 4f, 2f, 0, fLeftMargin, fTopMargin, Gem.None);
			blockNext1 = new Cell(_context, 8f, 4f, 0, fLeftMargin, fTopMargin, Gem.None);
			blockNext2 = new Cell(_context, 8f, 5f, 0, fLeftMargin, fTopMargin, Gem.None);
			// Same positions as block1 and block2, but carrying the PreEnd gem.
			block1PreEnd = new Cell(_context, 4f, 1f, 0, fLeftMargin, fTopMargin, Gem.PreEnd);
			block2PreEnd = new Cell(_context, 4f, 2f, 0, fLeftMargin, fTopMargin, Gem.PreEnd);
			
			// Same layout as the player's blocks, drawn against the second board's margins, which
			// start at x 280.
			otherblock1 = new TwoCell(_context, 4f, 1f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			otherblock2 = new TwoCell(_context, 4f, 2f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			OtherblockNext1 = new TwoCell(_context, 8f, 4f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			OtherblockNext2 = new TwoCell(_context, 8f, 5f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			otherblock1PreEnd = new TwoCell(_context, 4f, 1f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.PreEnd);
			otherblock2PreEnd = new TwoCell(_context, 4f, 2f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.PreEnd);
			
			LeftWall = fLeftMargin;
			// Field initializers run before this constructor body, so with a cell size of 20 and a
			// left margin of 20 the right wall is 20 + 20*6 = 140.
			RightWall = fLeftMargin+iCellHeightWidth*6;
			// With a top margin of 60 and a cell size of 20, the bottom wall is 60 + 20*13 = 320.
			BottomWall = fTopMargin+iCellHeightWidth*13;
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			imgClear = BitmapFactory.decodeResource(context.getResources(), R.drawable.clear);
			imgGemBreak = BitmapFactory.decodeResource(context.getResources(), R.drawable.gembreak);
			imgPreEnd = BitmapFactory.decodeResource(context.getResources(), R.drawable.preend);
			imgDiamond1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.diamond1);
			imgDiamond2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.diamond2);
			imgRedGem1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.redgem1);
			imgBlueGem1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bluegem1);
			imgYellowGem1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellowgem1);
			imgGreenGem1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.greengem1);
			imgRedGem2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.redgem2);
			imgBlueGem2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bluegem2);
			imgYellowGem2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellowgem2);
			imgGreenGem2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.greengem2);
			imgRedBomb1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.redbomb1);
			imgBlueBomb1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bluebomb1);
			imgYellowBomb1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellowbomb1);
			imgGreenBomb1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.greenbomb1);
			imgRedBomb2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.redbomb2);
			imgBlueBomb2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bluebomb2);
			imgYellowBomb2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellowbomb2);
			imgGreenBomb2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.greenbomb2);
			imgRed0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.red0);
			imgBlue0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue0);
			imgYellow0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow0);
			imgGreen0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green0);
			imgRed1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.red1);
			imgBlue1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue1);
			imgYellow1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow1);
			imgGreen1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green1);
			imgRed2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.red2);
			imgBlue2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue2);
			imgYellow2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow2);
			imgGreen2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green2);
			imgRed3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.red3);
			imgBlue3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue3);
			imgYellow3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow3);
			imgGreen3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green3);
			imgRed4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.red4);
			imgBlue4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue4);
			imgYellow4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow4);
			imgGreen4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green4);
			imgRed5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.red5);
			imgBlue5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue5);
			imgYellow5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow5);
			imgGreen5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green5);
		}
		
		boolean b2jsleft;
		boolean b2jsRight;
		boolean b2jsDown;
		boolean bjsleft;
		boolean bjsRight;
		boolean bjsDown;
		private boolean isMultiTouch = false;//多点触屏敏感标志
		int ijsleftCount; 
		int ijsRightCount; 
		int ijsDownCount;
		int i2jsleftCount; 
		int i2jsRightCount; 
		int i2jsDownCount;
		private ArrayList<PointF> touchPoints = null;//用于存放多点触屏事件
		
		Context _context;
		GameMode gameMode=GameMode.Easy;
		boolean bPause=false;
		private boolean bGameOver=false;
		private boolean bButtonA_Clicked = false;
		private boolean bButtonB_Clicked = false;
		private boolean b2ButtonA_Clicked = false;
		private boolean b2ButtonB_Clicked = false;
		NewBlocksPositionType currentNewBlocksPositionType= NewBlocksPositionType.OneUpTwoDown;
		NewBlocksPositionType OthercurrentNewBlocksPositionType= NewBlocksPositionType.OneUpTwoDown;
		
		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 20;
		private float fLeftMargin = 20f;
		private float fTopMargin = 60f;
		private float fOtherLeftMargin = 280f;
		private float fOtherTopMargin = 60f;
		private float LeftWall = 0f;
		private float RightWall = 0f;
		private float BottomWall = 0f;
		
		/**
		 * Same value as the length of NewTwoList.
		 */
		int iNewTwoListTotal = 999;
		NewTwo[] NewTwoList = new NewTwo[999];
		private float fSpeed = 0.5f;
		private float fotherSpeed = 0.5f;
		
		boolean bInitialSelf=false;
		boolean bInitialOther=false;
		private int icurrentGameCycleCount = 0;
		GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		private int iOthercurrentGameCycleCount = 0;
		GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		
		private boolean bSetAIMove = false; 
		private boolean SettleSelfBlock1 = false;
		private boolean SettleSelfBlock2 = false; 
		private boolean SettleOtherBlock1 = false;
		private boolean SettleOtherBlock2 = false;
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
		/**
		 * These boards and blocks are static, so each new MainView overwrites the cells of any
		 * earlier one.
		 */
		static Cell[] cells = new Cell[149];
		static TwoCell[] othercells = new TwoCell[149];
		static Cell block1;
		static Cell block2;
		static Cell block1PreEnd;
		static Cell block2PreEnd;
		static Cell blockNext1;
		static Cell blockNext2;
		static TwoCell otherblock1;
		static TwoCell otherblock2;
		static TwoCell otherblock1PreEnd;
		static TwoCell otherblock2PreEnd;
		static TwoCell OtherblockNext1;
		static TwoCell OtherblockNext2;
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
		
		boolean bSelfHasDiamond = false;
		boolean bOtherHasDiamond = false;
		private Bitmap imgClear;
		private Bitmap imgGemBreak;
		private Bitmap imgPreEnd;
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


		void PauseGame()
		{
			bPause=true;
		}
		void UnPauseGame()
		{
			bPause=false;
		}

		void EasyMode()
		{
			gameMode = GameMode.Easy;
		}
		
		void HardMode()
		{
			gameMode = GameMode.Hard;
		}
		
		private void setSelfCells(){
	        for (int _left = 1; _left < 7; _left++) {
	            for (int _top = 0; _top < 14; _top++) {
	                int x = _left;
	                int y = _top + 1;
	                // Slot index packs column and row as row*10 + column, so column 3 on row 2
	                // gives slot 23 with x 3, y 3. Columns run 1 to 6 and rows 0 to 13, so the
	                // largest slot is 136, within the 149-slot array; slots ending in 0, 7, 8 or 9
	                // stay null.
	                int loc = _top * 10 + _left;
	                Cell c = new Cell(_context, (float)x, (float)y, loc, fLeftMargin, fTopMargin,  Gem.None);
	                cells[loc] = c;
	            }
	        }
	    }
   	}

    private static TextView mTVChain;
    private static TextView mTVHitTotal;
    private static TextView mTVOtherChain;
    private static TextView mTVOtherHitTotal;
    private DB_IxsaNex mDB_IxsaNex;
	private static AbsoluteLayout.LayoutParams position;
	public static MediaPlayer mMediaPlayer = null;
	public static AbsoluteLayout twoLayout;
	private static MainView mv;
	private static ImageView btnBack;
	private static boolean bShowVS = true;
    private static ImageView ivTempBG;
    private static ImageView ivPlayerOne;
    private static ImageView ivPlayerTwo;
    private String strName;
    private static Integer iMusic;

    AlertDialog ExitAlert;
    private Integer iID;
    private static int iShowVS = 0;
    private MotionEvent lastEvent1;
    private static int direction1 = 0;
    private static Boolean _dragging1 = false;
    private static float Start1x, Start1y, End1x, End1y;
    private static long fingerdown1, fingerup1; 
    private static int tap1 = 0;
    private MotionEvent lastEvent2;
    private static int direction2 = 0;
    private static Boolean _dragging2 = false;
    private static float Start2x, Start2y, End2x, End2y;
    private static long fingerdown2, fingerup2; 
    private static int tap2 = 0;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.two);
        
        twoLayout = (AbsoluteLayout) findViewById(R.id.twoLayout);    
        
        // These are static and outlive an activity instance, so they are reset on every onCreate.
        iShowVS = 0;
		bShowVS = true;
		ivTempBG = (ImageView) findViewById(R.id.IVTwoTempBG);
		ivPlayerOne = (ImageView) findViewById(R.id.IVTwoPlayerOne);
		ivPlayerTwo = (ImageView) findViewById(R.id.IVTwoPlayerTwo);
		btnBack = (ImageView) findViewById(R.id.IVTwoBack);
		// Pause before showing the dialog so the game does not run behind it; only "No" resumes
		// it.
		btnBack.setOnClickListener(new ImageView.OnClickListener()
		{
			public void onClick(View view) {
				mv.PauseGame();
				ExitAlert.show();
			}
		});
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						onDestroy();
						startActivity(new Intent (Two.this, IxsaNex.class));
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						mv.UnPauseGame();
					}
				});
		ExitAlert = builder.create();
		
        mTVChain = (TextView) findViewById(R.id.TVTwoChain);
        mTVChain.setText("");
        mTVHitTotal = (TextView) findViewById(R.id.TVTwoHitTotal);
        mTVHitTotal.setText("");
        mTVOtherChain = (TextView) findViewById(R.id.TVTwoOtherChain);
        mTVOtherChain.setText("");
        mTVOtherHitTotal = (TextView) findViewById(R.id.TVTwoOtherHitTotal);
        mTVOtherHitTotal.setText("");
		// The settings row is read before the game view is built, so iMusic is set before any
		// sound can play.
		DBSetting();
		mv = new MainView(this);
        // Appending at the current child count puts the game view above the views from the layout
        // file.
        twoLayout.addView(mv, twoLayout.getChildCount());
		if (IxsaNex._GameMode == GameMode.Easy) mv.EasyMode();
		else mv.HardMode();
		
		/** ADD AD WHIRL BEG **/
		
		int adWhirlAdAdderReturnCodeheight = 55;
		int adWhirlAdAdderReturnCodewidth = 320;	
		
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		float scale = displayMetrics.density;		
        // Sizes are given in dp and turned into pixels; at density 1.5 this gives 480 wide and
        // 55*1.5 = 82.5, truncated to 82, high.
        adWhirlAdAdderReturnCodewidth = (int) (adWhirlAdAdderReturnCodewidth * scale);
        adWhirlAdAdderReturnCodeheight = (int) (adWhirlAdAdderReturnCodeheight * scale);
    
		AdWhirlTargeting.setTestMode(false);
		// Cache ad configuration for 5 minutes (300000 ms).
		AdWhirlManager.setConfigExpireTimeout(1000L * 60 * 5);		
		
        AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.Twoadwhirl_layout);
        adWhirlLayout.setAdWhirlInterface(this);
        adWhirlLayout.setMaxWidth(adWhirlAdAdderReturnCodewidth);
        adWhirlLayout.setMaxHeight(adWhirlAdAdderReturnCodeheight);

        AdWhirlLayout adWhirlLayout2 = new AdWhirlLayout(this, "YOUR_ADWHIRL_SDK_KEY");
        adWhirlLayout2.setAdWhirlInterface(this);
        adWhirlLayout2.setMaxWidth(adWhirlAdAdderReturnCodewidth);
        adWhirlLayout2.setMaxHeight(adWhirlAdAdderReturnCodeheight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
       		 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        twoLayout.invalidate();
        
        // This must follow addView, or the game view just added would cover the ad.
        adWhirlLayout.bringToFront();
		
		/** ADD AD WHIRL END **/
		
    }
    
    /**
     * Reads only the first settings row. If the cursor is null or empty, iID, iMusic and strName
     * keep their previous values, which are null the first time.
     */
    private void DBSetting() {
		mDB_IxsaNex = new DB_IxsaNex(this);
		mDB_IxsaNex.open();
		Cursor c = mDB_IxsaNex.fetchAllPF();
		// The activity manages the cursor's lifecycle; the database itself is closed as soon as
		// the first row is read.
		startManagingCursor(c);

		if (null != c && c.moveToFirst()) {
			int ciID = c.getColumnIndex("_id");
			int ciMusic = c.getColumnIndex("music");
			int ciName = c.getColumnIndex("username");
			iID = c.getInt(ciID);
			iMusic = c.getInt(ciMusic);
			strName = c.getString(ciName);
		}
		mDB_IxsaNex.close();
	}
    
    /**
     * The override is empty, so calling finish() on this activity does not close it.
     */
    @Override
    public void finish()
	{}

	static void PlayHitWav()
	{
		PlayAudio(R.raw.hit1);
	}
	
	static void PlayOpenWav1()
	{
		PlayAudio(R.raw.open1);
	}
	
	static void PlayOpenWav2()
	{
		PlayAudio(R.raw.open2);
	}
	
	static void PlayWonWav()
	{
		PlayAudio(R.raw.won);
	}
	
	static void PlayLostWav()
	{
		PlayAudio(R.raw.lost);
	}
	
	/**
	 * Sound plays only when the stored music setting equals 1. Because iMusic is an Integer,
	 * DBSetting must have loaded it before this is called.
	 */
	static void PlayAudio(int _music)
	{
		if (iMusic == 1) {
			// Stops the previous clip first, so at most one clip started here plays at a time.
			if (mMediaPlayer != null)
				mMediaPlayer.stop();
			// Uses the layout's context because this static method has no activity reference, so
			// twoLayout must already be set by onCreate.
			mMediaPlayer = MediaPlayer.create(twoLayout.getContext(), _music);
			mMediaPlayer.start();
		}
	}
	
	@Override
	public void adWhirlGeneric() {
	}
}
