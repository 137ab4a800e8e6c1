/*
 * Runs a two-board falling-pair gem match in one Activity. onCreate binds the static views, loads
 * the music flag from the database and adds a MainView, whose onDraw acts as the game loop. Each
 * frame onDraw turns the left touch area's swipes and taps into moves and steps the left board
 * through its GameCycle stages (spawn, fall, settle, lower punish gems, join, explode, settle
 * again, take hits). It then calls AI to do the same for the right board from the right touch
 * area, and it normally ends with invalidate so the next frame follows. Both boards read the
 * shared NewTwoList pair sequence and two pending-hit counters, which cancel against each other
 * before GotHit_MoreBlocks drops the rest as punishment rows.
 */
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
import android.graphics.Canvas;
import android.graphics.Matrix;
import java.security.SecureRandom;

/**
 * Activity for the two-board match: it hosts the MainView game surface, the chain and hit-count
 * labels, the exit dialog and the ad layout.
 *
 * The views and layout are static so the nested MainView can reach them through Two without
 * holding an Activity reference; they must be assigned before any game method runs.
 */
public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface{
	/**
	 * Game surface holding the player's board and the other board. Each side has its own cells,
	 * falling pair, preview pair, speed and cycle state.
	 */
	//--------------------------------------------------------
	//	Function	:	MainView
	//	Purpose		:	Display
	//------------------------------------------------------
	public static class MainView extends View {
		/**
		 * Builds both 6x14 boards, the pair list and the intro images before the pair, preview and
		 * landing-marker cells, so the board exists before any frame runs. SetTempImage writes to
		 * Two's static ImageViews, so onCreate has to assign them before this constructor is
		 * called. The landing markers start with Gem.PreEnd. The falling and preview pairs start
		 * empty and get their gems on the first NewTwoBlocks frame.
		 */
		public MainView(Context context) {
			super(context);
			
        	_context = context;
        	
			setFocusable(true);
			touchPoints = new ArrayList<PointF>();
			// All six hold counters start at zero. onDraw and AI reset them to zero whenever the
			// finger stops pushing in a direction or the pair catches up with it.
			ijsleftCount = 0; 
			ijsRightCount = 0; 
			ijsDownCount = 0;
			i2jsleftCount =0; 
			i2jsRightCount =0; 
			i2jsDownCount = 0;
			// setSelfCells and setOtherCells fill only the indices top * 10 + left for left 1..6
			// and top 0..13. Every other slot of the two 149-entry arrays stays null, so code that
			// indexes them has to stay inside that pattern.
			setSelfCells();
			setOtherCells();
			// The pair list is filled here and refilled by ReInitial. Both boards read from the
			// same list, so both players receive the same gem pairs in the same order; only how
			// fast they use them differs.
			InitNewTwoList();
			iWinCount=0;
			SetTempImage();
			
			// The falling pair spawns at column 4, with block1 on row 1 above block2 on row 2,
			// which is the OneUpTwoDown layout; NewTwoBlocks puts the pair back there each turn.
			// The preview pair sits at column 8, rows 4 and 5, to the right of the six playable
			// columns.
			block1 = new Cell(_context, 4f, 1f, 0, fLeftMargin, fTopMargin, Gem.None);
			block2 = new Cell(_context, 4f, 2f, 0, fLeftMargin, fTopMargin, Gem.None);
			blockNext1 = new Cell(_context, 8f, 4f, 0, fLeftMargin, fTopMargin, Gem.None);
			blockNext2 = new Cell(_context, 8f, 5f, 0, fLeftMargin, fTopMargin, Gem.None);
			block1PreEnd = new Cell(_context, 4f, 1f, 0, fLeftMargin, fTopMargin, Gem.PreEnd);
			block2PreEnd = new Cell(_context, 4f, 2f, 0, fLeftMargin, fTopMargin, Gem.PreEnd);
			
			// The right board's cells use the same column and row numbers but are offset by
			// fOtherLeftMargin and fOtherTopMargin. One set of index rules therefore serves both
			// boards, and only the drawing position differs.
			otherblock1 = new TwoCell(_context, 4f, 1f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			otherblock2 = new TwoCell(_context, 4f, 2f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			OtherblockNext1 = new TwoCell(_context, 8f, 4f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			OtherblockNext2 = new TwoCell(_context, 8f, 5f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.None);
			otherblock1PreEnd = new TwoCell(_context, 4f, 1f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.PreEnd);
			otherblock2PreEnd = new TwoCell(_context, 4f, 2f, 0, fOtherLeftMargin, fOtherTopMargin, Gem.PreEnd);
			
			// With 20-pixel cells and a 20-pixel left margin, the left board spans x 20 to 140,
			// and BottomWall comes out at 60 + 20 * 13 = 320.
			LeftWall = fLeftMargin;
			RightWall = fLeftMargin+iCellHeightWidth*6;
			BottomWall = fTopMargin+iCellHeightWidth*13;
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			// Each image is decoded once here. getGemImage then scales a copy of one of these
			// bitmaps for every cell on every frame. Plain gems, bombs and the diamond have two
			// images each, chosen by the cell's GetGemImage12 value. Each punish gem has one image
			// per level 0 to 5.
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
		
		/**
		 * Movement requests for one frame. onDraw clears the bjs flags and AI clears the b2js
		 * flags at the start of their step. Each then sets at most one flag from the latest swipe
		 * direction, so a move repeats only while the swipe direction stays the same.
		 */
		boolean b2jsleft;
		boolean b2jsRight;
		boolean b2jsDown;
		boolean bjsleft;
		boolean bjsRight;
		boolean bjsDown;
		// touch stuff
		private boolean isMultiTouch = false;//多点触屏敏感标志
		/**
		 * Hold counters for moves. A move takes place when the counter reaches 1 or passes 3, and
		 * a blocked move resets it to 0. The input code sets them to 5 before use, so the
		 * increment makes 6 and the pair moves on that frame.
		 */
		int ijsleftCount; 
		int ijsRightCount; 
		//for moving*******************
		int ijsDownCount;
		int i2jsleftCount; 
		int i2jsRightCount; 
		int i2jsDownCount;
		private ArrayList<PointF> touchPoints = null;//用于存放多点触屏事件
		
		Context _context;
		/**
		 * Set from onCreate through EasyMode or HardMode, according to the mode stored in IxsaNex.
		 */
		GameMode gameMode=GameMode.Easy;
		/**
		 * While bPause or bGameOver is true, onDraw only redraws both boards and runs no game
		 * step, so the whole match is frozen until UnPauseGame or ReInitial clears the flag.
		 */
		boolean bPause=false;
		private boolean bGameOver=false;
		/**
		 * Rotation requests for one frame. A consumed tap sets A, and onDraw clears all four flags
		 * at the end of every frame, so one tap turns the pair at most once.
		 */
		private boolean bButtonA_Clicked = false;
		private boolean bButtonB_Clicked = false;
		private boolean b2ButtonA_Clicked = false;
		private boolean b2ButtonB_Clicked = false;
		// new block
		NewBlocksPositionType currentNewBlocksPositionType= NewBlocksPositionType.OneUpTwoDown;
		/**
		 * Records where block1 sits relative to block2 on each board. The rotate methods update
		 * it. The landing preview and the settle step use it to choose between stacked rules (both
		 * blocks land together) and side-by-side rules (each block lands on its own).
		 */
		NewBlocksPositionType OthercurrentNewBlocksPositionType= NewBlocksPositionType.OneUpTwoDown;
		
		/**
		 * Cell size in pixels for each board. getGemImage scales every gem to this size times the
		 * block's width and height counts, and the landing math assumes one cell per row step.
		 */
		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 20;
		private float fLeftMargin = 20f;
		private float fTopMargin = 60f;
		/**
		 * The right board starts at x 280, past the left board's right edge at 140, so the boards
		 * do not overlap. The touch split at x 185 and x 260 in onTouchEvent keeps the two control
		 * areas apart.
		 */
		private float fOtherLeftMargin = 280f;
		private float fOtherTopMargin = 60f;
		private float LeftWall = 0f;
		private float RightWall = 0f;
		private float BottomWall = 0f;
		
		/**
		 * Length of the pair list. The turn counters wrap to 0 when they reach it, so after entry
		 * 998 each board continues from entry 0.
		 */
		int iNewTwoListTotal = 999;
		NewTwo[] NewTwoList = new NewTwo[999];
		/**
		 * Distance handed to AutoFallDown on each moving frame for each board. Neither value is
		 * changed in this class.
		 */
		private float fSpeed = 0.5f;
		private float fotherSpeed = 0.5f;
		
		// used once at first, for NewTwoList[0]
		boolean bInitialSelf=false;
		/**
		 * Plays the same role for the right board and is read by AI. ReInitial clears both flags,
		 * so a new round starts again from NewTwoList[0].
		 */
		boolean bInitialOther=false;
		// add when start a new game
		private int icurrentGameCycleCount = 0;
		// controller the current game cycle
		GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		/**
		 * Index into NewTwoList of the right board's preview pair. It advances by one per spawned
		 * pair, independently of the left counter, so a player who places pieces faster moves
		 * further ahead in the shared list.
		 */
		private int iOthercurrentGameCycleCount = 0;
		/**
		 * The right board's current stage. AI advances it in the same order that onDraw uses for
		 * currentGameCycle.
		 */
		GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		
		private boolean bSetAIMove = false; 
		// set once block1 is settled
		private boolean SettleSelfBlock1 = false;
		/**
		 * These flags persist across frames because, in a side-by-side layout, one block can need
		 * several single-row drops after the other has landed. The settle stage ends only when
		 * both flags for that board are true.
		 */
		private boolean SettleSelfBlock2 = false; 
		private boolean SettleOtherBlock1 = false;
		private boolean SettleOtherBlock2 = false;
		// for Self
		private boolean bSelfNeedExplode_Settle = false;
		/**
		 * Set when an explosion round marked cells on that board. Once the animations end, it
		 * decides between resetting the broken cells and running gravity, or moving on to
		 * GotHit_MoreBlocks.
		 */
		private boolean bOtherNeedExplode_Settle = false;
		// after join, wait some frames before joining again
		private boolean bSelfJoinNeedWait = false;
		/**
		 * Counts the delay frames after a join pass. The test is > 4, so the delay ends on the
		 * fifth frame and newly merged shapes stay on screen for five frames before the next pass.
		 */
		private int iSelfJoinNeedWaitCount = 0;
		private boolean bOtherJoinNeedWait = false;
		private int iOtherJoinNeedWaitCount = 0;
		// after cell is 0, one delay before lower 0 gems
		private boolean bSelf0ToGemNeedWait = false;
		/**
		 * Counts the delay frames before level-0 punish gems get their extra LowerPunishGem call.
		 * The delay also ends on the fifth frame, because the test is > 4.
		 */
		private int iSelf0ToGemNeedWaitCount = 0;
		private boolean bOther0ToGemNeedWait = false;
		private int iOther0ToGemNeedWaitCount = 0;
		private int iWinCount = 0;
		/**
		 * Cells are indexed top * 10 + left, with left 1..6 and top 0..13, so the highest index
		 * used is 136. Columns 0 and 7..9 stay unused, and index 0 never names a board cell. The
		 * array is static, so every MainView shares one board.
		 */
		// 放149个砖块
		static Cell[] cells = new Cell[149];
		/**
		 * The opponent's board, indexed the same way as cells.
		 */
		// 放149个砖块
		static TwoCell[] othercells = new TwoCell[149];
		// blocks
		static Cell block1;
		static Cell block2;
		/**
		 * Landing markers drawn where the pair would come to rest. Only their column and row are
		 * recomputed on each moving frame; their gem stays Gem.PreEnd.
		 */
		static Cell block1PreEnd;
		static Cell block2PreEnd;
		/**
		 * Preview pair. On each spawn its gems are copied into block1 and block2, and it is then
		 * refilled from the next NewTwoList entry.
		 */
		static Cell blockNext1;
		static Cell blockNext2;
		// blocks of the other board
		static TwoCell otherblock1;
		static TwoCell otherblock2;
		static TwoCell otherblock1PreEnd;
		static TwoCell otherblock2PreEnd;
		static TwoCell OtherblockNext1;
		static TwoCell OtherblockNext2;
		/**
		 * GameOver compares these values to pick the dialog title. The left board is Side.Self.
		 */
		private Side MySide = Side.Self;
		private Side OtherSide = Side.Other;
		private Side WinSide = Side.None;
		/**
		 * Copied from IxsaNex in SetTempImage. Each type picks a player portrait, and the
		 * opponent's type also picks the pattern of the punish rows this side receives.
		 */
		private int iSelfPlayerGemType = 1;
		private int iOtherPlayerGemType = 1;
		/**
		 * Hits each side has queued to send. After each call to AddSelfHitBlock or
		 * AddOtherHitBlock, at most one of the two is above zero, because they are cancelled
		 * against each other. GotHit_MoreBlocks turns the receiver's remaining count into punish
		 * gems.
		 */
		private int iSelfSendHitBlockToOther = 0;
		private int iOtherSendHitBlockToSelf = 0;
		// print to screen
		private int iSelfChain = 1;
		/**
		 * Chain multiplier for the right board. It is reset to 1 on each spawn, raised by one
		 * after each explosion round, and multiplied into every hit that AddOtherHitBlock adds
		 * during the following round.
		 */
		private int iOtherChain = 1;
		
		/**
		 * Gem numbers, in getGemEnum's coding, of the six punish gems for columns 1..6 of the next
		 * row this board receives. AddSelfPunishRow fills them. A value of 0 maps to Gem.None and
		 * leaves that column free.
		 */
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
		/**
		 * True if the incoming hit count was above zero at the start of this GotHit_MoreBlocks
		 * frame. While it is true, the stage keeps placing rows instead of finishing the turn.
		 */
		private boolean bSelfNeedAddPunishGem = false;
		// punish row, wraps back to 1
		private int iSelfPunishCurrentRow = 1;
		private boolean bOtherNeedAddPunishGem = false;
		private int iOtherPunishCurrentRow = 1;
		
		/**
		 * Set at spawn when either block of the new pair is a diamond. The explode stage searches
		 * for diamonds only while this is true.
		 */
		boolean bSelfHasDiamond = false;
		boolean bOtherHasDiamond = false;
		/**
		 * imgClear is drawn unscaled for empty and invisible squares, so board squares are painted
		 * even when empty.
		 */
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


		/**
		 * Pausing only stops game steps in onDraw. Drawing and invalidate continue, so the boards
		 * stay visible under the exit dialog.
		 */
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
		
		/**
		 * Creates one Cell per board square with column x = left and row y = top + 1. The index
		 * loc = top * 10 + left therefore equals GetCellLocByColumnRow(x, y) = (y - 1) * 10 + x.
		 * Example: column 4, row 2 is index 14, the square block2 spawns on.
		 */
		private void setSelfCells(){
	        for (int _left = 1; _left < 7; _left++) {
	            for (int _top = 0; _top < 14; _top++) {
	                int x = _left;
	                int y = _top + 1;
	                int loc = _top * 10 + _left;
	                Cell c = new Cell(_context, x, y, loc, fLeftMargin, fTopMargin,  Gem.None);
	                cells[loc] = c;
	            }
	        }
	    }
   	

		/**
		 * Same layout for the right board with its own margins. Because the index arithmetic is
		 * shared, GetCellLocByColumnRow and the neighbour offsets of +-1 and +-10 work on both
		 * arrays.
		 */
		private void setOtherCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int x = _left;
					int y = _top + 1;
					int loc = (_top * 10) + _left;
					TwoCell oc = new TwoCell(_context, x, y, loc, fOtherLeftMargin, fOtherTopMargin, Gem.None);
					othercells[loc] = oc;
				}
			}
		}

		/**
		 * Fills all 999 entries with new random pairs in getGemEnum numbering: 1..4 are plain
		 * gems, 5..8 are bombs and 13 is the diamond.
		 */
		void InitNewTwoList() {
			for (int i = 0; i < iNewTwoListTotal; i++) {
				int iNewBlock1;
				int iNewBlock2;
				// every 50th entry (after the first ten) carries the special block 13
				if (i > 9 && (i % 50) == 0) {
					// Entries 50, 100, ... 950 pair a diamond with a plain gem 1..4. Entries 0..9
					// fail the i > 9 test, so the opening turns never bring a diamond.
					iNewBlock1 = 13;
					iNewBlock2 = GetRandom(4);
				} else {
					// Every other entry draws 1..20 and folds it so that plain gems come up four
					// times as often as bombs. Values 1..8 stay as they are; 9..20 lose 8 and then
					// 4 at a time until at most 4. Example: 15 becomes 7 and then 3, a yellow gem.
					// Each plain gem ends up with chance 4/20 and each bomb with 1/20.
					iNewBlock1 = GetRandom(20);
					iNewBlock2 = GetRandom(20);
					// values above 8 are folded back into the range 1..4
					if (iNewBlock1 > 8) {
						iNewBlock1 = iNewBlock1 - 8;
						while (iNewBlock1 > 4) {
							iNewBlock1 = iNewBlock1 - 4;
						}
					}
					if (iNewBlock2 > 8) {
						iNewBlock2 = iNewBlock2 - 8;
						while (iNewBlock2 > 4) {
							iNewBlock2 = iNewBlock2 - 4;
						}
					}
				}
				NewTwo nt = new NewTwo(iNewBlock1, iNewBlock2);
				NewTwoList[i] = nt;
			}
		}
		
		
		
		
		/**
		 * Copies both players' selections from IxsaNex, picks one of four intro backgrounds at
		 * random, and sets each portrait from the selection. A type outside 1..8 gets the sc1
		 * portrait. ReInitial calls this again, so each round gets a new intro.
		 */
		void SetTempImage() {
			iSelfPlayerGemType = IxsaNex.iSelfSelectPlayer;
			iOtherPlayerGemType = IxsaNex.iOtherSelectPlayer;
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
			if (iSelfPlayerGemType == 1)
				ivPlayerOne.setImageResource(R.drawable.c1right);
			else if (iSelfPlayerGemType == 2)
				ivPlayerOne.setImageResource(R.drawable.c2right);
			else if (iSelfPlayerGemType == 3)
				ivPlayerOne.setImageResource(R.drawable.c3right);
			else if (iSelfPlayerGemType == 4)
				ivPlayerOne.setImageResource(R.drawable.c4right);
			else if (iSelfPlayerGemType == 5)
				ivPlayerOne.setImageResource(R.drawable.c5right);
			else if (iSelfPlayerGemType == 6)
				ivPlayerOne.setImageResource(R.drawable.c6right);
			else if (iSelfPlayerGemType == 7)
				ivPlayerOne.setImageResource(R.drawable.c7right);
			else if (iSelfPlayerGemType == 8)
				ivPlayerOne.setImageResource(R.drawable.c8right);
			else
				ivPlayerOne.setImageResource(R.drawable.sc1right);
			
			
			if (iOtherPlayerGemType == 1)
				ivPlayerTwo.setImageResource(R.drawable.c1left);
			else if (iOtherPlayerGemType == 2)
				ivPlayerTwo.setImageResource(R.drawable.c2left);
			else if (iOtherPlayerGemType == 3)
				ivPlayerTwo.setImageResource(R.drawable.c3left);
			else if (iOtherPlayerGemType == 4)
				ivPlayerTwo.setImageResource(R.drawable.c4left);
			else if (iOtherPlayerGemType == 5)
				ivPlayerTwo.setImageResource(R.drawable.c5left);
			else if (iOtherPlayerGemType == 6)
				ivPlayerTwo.setImageResource(R.drawable.c6left);
			else if (iOtherPlayerGemType == 7)
				ivPlayerTwo.setImageResource(R.drawable.c7left);
			else if (iOtherPlayerGemType == 8)
				ivPlayerTwo.setImageResource(R.drawable.c8left);
			else
				ivPlayerTwo.setImageResource(R.drawable.sc1left);
		}

		/**
		 * Scans the column downward from the given row and returns the last empty row before the
		 * first filled one, or 14 if it reaches the bottom. If the starting square is already
		 * filled, the loop breaks at once and the result stays 1. Example: column 3 holds gems on
		 * rows 12..14 and the block is on row 5, so rows 5..11 are empty and the result is 11.
		 */
		private float GetPreEndRowNumber(float _ColumnNumber, float _RowNumber) {
			float fReturn = 1;
			for (int i = (int) _RowNumber; i <= 14; i++) {
				int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber, i);
				if (cells[iBlockCellNumber].GetGem() == Gem.None) {
					fReturn = i;
				} else
					break;
			}
			return fReturn;
		}
		
		/**
		 * Same downward scan, run on the right board's cells.
		 */
		private float GetOtherPreEndRowNumber(float _ColumnNumber, float _RowNumber) {
			float fReturn = 1;
			for (int i = (int) _RowNumber; i <= 14; i++) {
				int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber, i);
				if (othercells[iBlockCellNumber].GetGem() == Gem.None) {
					fReturn = i;
				} else
					break;
			}
			return fReturn;
		}
    
    /**
     * Acts as the game loop. Each call draws the boards and, unless the game is paused or over,
     * advances both boards by one step, then asks for the next call with invalidate. While bShowVS
     * is set it shows the intro for 30 frames instead. Order within a running frame: draw both
     * boards, read the left input, step the left board, then AI reads the right input and steps
     * the right board, and the right landing marks are drawn last.
     */
    @Override  
    protected void onDraw(Canvas canvas) {
      if (!bShowVS) { 
      if (!bPause && !bGameOver) {
        // The labels and the back button are raised on every frame because onCreate adds the game
        // view as the layout's last child, which places it above them.
        btnBack.bringToFront();
        mTVChain.bringToFront();
        mTVHitTotal.bringToFront();
        mTVOtherChain.bringToFront();
        mTVOtherHitTotal.bringToFront();
        
        // display One
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          // Draws every square of the left board, empty ones included; getGemImage maps empty
          // squares to imgClear.
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(cells[loc].GetGem(), cells[loc].BlockHeightCount, cells[loc].BlockWidthCount,
                cells[loc].GetSide(), cells[loc].GetGemImage12()), cells[loc].GetX(), cells[loc].GetY(), null);
          } // for
        } // for
        // The preview is drawn first and the falling pair after it, so the pair is painted over
        // the board squares it currently overlaps.
        canvas.drawBitmap(getGemImage(blockNext1.GetGem(), blockNext1.BlockHeightCount, blockNext1.BlockWidthCount, blockNext1.GetSide(),
            blockNext1.GetGemImage12()), blockNext1.GetX(), blockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(blockNext2.GetGem(), blockNext2.BlockHeightCount, blockNext2.BlockWidthCount, blockNext2.GetSide(),
            blockNext2.GetGemImage12()), blockNext2.GetX(), blockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(block1.GetGem(), block1.BlockHeightCount, block1.BlockWidthCount, block1.GetSide(),
            block1.GetGemImage12()), block1.GetX(), block1.GetY(), null);
        canvas.drawBitmap(getGemImage(block2.GetGem(), block2.BlockHeightCount, block2.BlockWidthCount, block2.GetSide(),
            block2.GetGemImage12()), block2.GetX(), block2.GetY(), null);    
        
        // The left movement flags are rebuilt from direction1 on every frame, so a move only
        // repeats while touch events keep that direction set.
        bjsleft = false; bjsRight = false; bjsDown = false;  
        // A pending tap is used here and becomes one rotate-left request for this frame. tap1 is
        // reset so the same tap cannot rotate again on a later frame.
        if(tap1 == 1) {
          tap1 = 0;
          bButtonA_Clicked = true;
          bButtonB_Clicked = false;
        }
        // A right swipe moves the pair only while block2's GetX2 is at or left of the finger's
        // last x, so the pair follows the finger and stops under it. Once it catches up, the
        // counters reset. Setting the count to 5 means the increment in MovingTwoBlocks makes it
        // 6, past the > 3 test, so the pair moves one column on every such frame.
        if (direction1 == 4) { // joystick to right
          if (block2.GetX2() <= End1x) {
            bjsRight = true;
            ijsRightCount = 5;
          }
          else {
            ijsleftCount = 0;
            ijsRightCount = 0;
            ijsDownCount = 0;            
          }
        }
        else {
          // Left swipe: the mirror test against block2's GetX. The pair keeps moving left while
          // the finger is still to the left of it.
          if (direction1 == 3) {// joystick to left
            if (End1x < block2.GetX()) {
              bjsleft = true;
              ijsleftCount = 5;
            }
            else {
              ijsleftCount = 0;
              ijsRightCount = 0;
              ijsDownCount = 0;                    
            }
          }
          else {
            // A down swipe needs no position test. The pair drops on every frame until the
            // direction changes or a block is stopped from below.
            if (direction1 == 2) {// joystick to down
              bjsDown = true;
              ijsDownCount = 5;
            }   
            else {
              // An up swipe (1) leaves the counters as they are. Code 0, set on lift and on each
              // spawn, clears all three.
              if (direction1 == 1 ) {
                // do nothing
              } else {
                ijsleftCount = 0;
                ijsRightCount = 0;
                ijsDownCount = 0;            
              }
            }
          }
        }
        
        // display Other
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          // The right board and its pair are drawn here, before AI steps them, in the same order
          // used for the left board.
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(othercells[loc].GetGem(), othercells[loc].BlockHeightCount, othercells[loc].BlockWidthCount,
                othercells[loc].GetSide(), othercells[loc].GetGemImage12()), othercells[loc].GetX(), othercells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(OtherblockNext1.GetGem(), OtherblockNext1.BlockHeightCount, OtherblockNext1.BlockWidthCount, OtherblockNext1.GetSide(),
            OtherblockNext1.GetGemImage12()), OtherblockNext1.GetX(), OtherblockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(OtherblockNext2.GetGem(), OtherblockNext2.BlockHeightCount, OtherblockNext2.BlockWidthCount, OtherblockNext2.GetSide(),
            OtherblockNext2.GetGemImage12()), OtherblockNext2.GetX(), OtherblockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock1.GetGem(), otherblock1.BlockHeightCount, otherblock1.BlockWidthCount, otherblock1.GetSide(),
            otherblock1.GetGemImage12()), otherblock1.GetX(), otherblock1.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock2.GetGem(), otherblock2.BlockHeightCount, otherblock2.BlockWidthCount, otherblock2.GetSide(),
            otherblock2.GetGemImage12()), otherblock2.GetX(), otherblock2.GetY(), null);    
        
        // Spawn stage. It checks for a loss, moves the preview pair into play, refills the
        // preview, and switches to MovingTwoBlocks, all in one frame.
        if (currentGameCycle == GameCycle.NewTwoBlocks) { // ** NewTwoBlocks **
          
          // Is Game over
          if (cells[14].GetGem() != Gem.None) {
            // Index 14 is column 4, row 2, where block2 spawns. If anything still sits there, such
            // as a full column or a punish gem left in row 2, the left player loses. The return
            // skips the invalidate at the end of onDraw, so frames stop until ReInitial asks for
            // one.
            GameOver(Side.Other);
            return;
          }

          // Clears the swipe so a gesture from the previous pair does not carry into this one.
          // Also restarts the chain multiplier and drops any incoming hits still queued for this
          // board.
          direction1 = 0;
          iSelfChain = 1;
          iOtherSendHitBlockToSelf = 0;
          
          // The counter is advanced before it is read. On the first turn, the pair takes entry 0
          // (loaded into the preview just below) and the preview takes entry 1. After entry 998
          // the counter wraps to 0.
          icurrentGameCycleCount++;
          if (icurrentGameCycleCount >= iNewTwoListTotal) icurrentGameCycleCount = 0;
             
          // First spawn only: the preview is still empty, so it is loaded from entry 0 before
          // being copied into the pair.
          if (!bInitialSelf) {
            bInitialSelf = true;
            int iNewBlock1 = NewTwoList[0].getOne();
            int iNewBlock2 = NewTwoList[0].getTwo();
            blockNext1.SetGem(getGemEnum(iNewBlock1));
            blockNext2.SetGem(getGemEnum(iNewBlock2));
          }
          
          block1.SetGem(blockNext1.GetGem());
          block2.SetGem(blockNext2.GetGem());
          
          // set the new blocks
          int iNewBlock1 = NewTwoList[icurrentGameCycleCount].getOne();
          int iNewBlock2 = NewTwoList[icurrentGameCycleCount].getTwo();
          blockNext1.SetGem(getGemEnum(iNewBlock1));
          blockNext2.SetGem(getGemEnum(iNewBlock2));
        
          // Every new pair starts vertical with block1 on top, matching the spawn rows set just
          // below. Rotation changes this value afterwards.
          currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;  // Default : 1 Up, 2 down
          
          block1.setColumn(4); block1.setRow(1);
          block2.setColumn(4); block2.setRow(2);                 

          // Remembered for the explode stage, which looks for diamonds only when the pair that
          // just landed contained one.
          if ((block1.GetGem() == Gem.Diamond) || (block2.GetGem() == Gem.Diamond))
            bSelfHasDiamond = true;
          else
            bSelfHasDiamond = false; 
          
          currentGameCycle = GameCycle.MovingTwoBlocks;
                    
          // Clears the chain label left over from the previous turn.
          mTVChain.setText("");
        } // currentGameCycle == GameCycle.NewTwoBlocks
        else if (currentGameCycle == GameCycle.MovingTwoBlocks) { //** MovingTwoBlocks **

          // Only one direction acts per frame, and left takes priority. Both blocks are tested, so
          // the pair moves only if neither block would leave the board or run into a gem.
          if(bjsleft == true) {
            if ( SelfCanGoLeft(block1) && SelfCanGoLeft(block2) ) {
              ijsleftCount++;
              if((ijsleftCount == 1) || (ijsleftCount > 3)) {
                block1.MoveLeft(); 
                block2.MoveLeft(); 
              }
            } // can go left
            else
              ijsleftCount = 0;    
          }
          else {
            if(bjsRight == true) {
              if ( SelfCanGoRight(block1) && SelfCanGoRight(block2) ) {
                ijsRightCount++;
                if((ijsRightCount == 1) || (ijsRightCount > 3)) {
                  block1.MoveRight(); 
                  block2.MoveRight(); 
                }
              } // can go right
              else
                ijsRightCount = 0;    
            }
            else {
              if(bjsDown == true) {
                if ( SelfCanGoDown(block1) && SelfCanGoDown(block2) ) {
                  ijsDownCount++;
                  if((ijsDownCount == 1) || (ijsDownCount > 3)) {
                    block1.MoveDown(); 
                    block2.MoveDown(); 
                  }
                } // can go down
                else
                  ijsDownCount = 0;                    
              }
            }
          }        

          // Rotation is applied after the move, so a move and a turn can both take effect on the
          // same frame.
          if (bButtonA_Clicked) {
            SelfRotateLeft();
          }
          else {
            if (bButtonB_Clicked) {
                SelfRotateRight();
            }
          }
          
          // preEnd
          block1PreEnd.setColumn(block1.GetColumnNumber());
          // Landing markers. For a stacked pair, the lower block (larger row) drops to its
          // column's last free row and the other block lands one row above it; if that result is
          // 1, the upper block also gets 1 rather than row 0. For a side-by-side pair, each block
          // drops separately in its own column.
          block2PreEnd.setColumn(block2.GetColumnNumber());
          if ((currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) 
              || (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown)) {
              if (block1.GetRowNumber() > block2.GetRowNumber()) {
                float block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
                block1PreEnd.setRow(block1PreEndRow);
                float block2PreEndRow = 0.0f;
                if (block1PreEndRow == 1.0f)
                  block2PreEndRow = 1.0f;
                else
                  block2PreEndRow = block1PreEndRow - 1.0f;
                block2PreEnd.setRow(block2PreEndRow);
              }
              else {
                float block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
                block2PreEnd.setRow(block2PreEndRow);
                float block1PreEndRow = 0.0f;
                if (block2PreEndRow == 1.0f)
                  block1PreEndRow = 1.0f;
                else
                  block1PreEndRow = block2PreEndRow -1.0f;
                block1PreEnd.setRow(block1PreEndRow);             
              }
          }
          else {
            float block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
            block1PreEnd.setRow(block1PreEndRow);
            float block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
            block2PreEnd.setRow(block2PreEndRow);
          }
          canvas.drawBitmap(getGemImage(block1PreEnd.GetGem(), block1PreEnd.BlockHeightCount, block1PreEnd.BlockWidthCount, block1PreEnd.GetSide(),
              block1PreEnd.GetGemImage12()), block1PreEnd.GetX(), block1PreEnd.GetY(), null);
          canvas.drawBitmap(getGemImage(block2PreEnd.GetGem(), block2PreEnd.BlockHeightCount, block2PreEnd.BlockWidthCount, block2PreEnd.GetSide(),
              block2PreEnd.GetGemImage12()), block2PreEnd.GetX(), block2PreEnd.GetY(), null);
          
          // Can auto fall down
          if (IsValidSelfNewBlockAutoMoveDown(block1.GetColumnNumber(), block1.GetRowNumber()) && (IsValidSelfNewBlockAutoMoveDown(block2.GetColumnNumber(), block2.GetRowNumber()))) {
            // The pair keeps falling by fSpeed while the squares under both blocks are free;
            // IsValidSelfNewBlockAutoMoveDown is false on row 14, so the bottom edge also stops
            // it. When either block is blocked, the else branch gives every board square one
            // LowerPunishGem call and hands the pair to the settle stage.
            block1.AutoFallDown(fSpeed);
            block2.AutoFallDown(fSpeed);
          }
          else {
            // Each time a pair comes to rest, every board square gets one LowerPunishGem call
            // before the stage changes.
            for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                cells[loc].LowerPunishGem();
              } // for
            } // for
            currentGameCycle = GameCycle.SettleTwoBlocks;
          }
        } // MovingTwoBlocks 
        else if (currentGameCycle == GameCycle.SettleTwoBlocks) { // ** SettleTwoBlocks **
          // Settling. A stacked pair is written into the board at once, because the lower block
          // rests on whatever stopped it and the upper block rests on the lower one. In a
          // side-by-side pair only one block may have been stopped, so each block is written once
          // the square below it is filled or it reaches row 14. The other block drops one row per
          // frame until then.
          if ((currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown)
              || (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown)) { // one is over another, settle both at once
              SetSelfBlockToCell(block1);
              SetSelfBlockToCell(block2);
              block1.SetGem(Gem.None);
              block2.SetGem(Gem.None);
              SettleSelfBlock1 = true;
              SettleSelfBlock2 = true;
          } //NewBlocksPositionType.OneUpTwoDown
          else { //independent fall down

            // Indices above 130 are the bottom row (131..136), where loc + 10 would point past the
            // board, so that row is handled before the square below is read.
            int iBlockCellNumber1 = GetCellLocByColumnRow(block1.GetColumnNumber(), block1.GetRowNumber());
            int iBlockCellNumber2 = GetCellLocByColumnRow(block2.GetColumnNumber(), block2.GetRowNumber());
            
            if (!SettleSelfBlock1) {
                if (iBlockCellNumber1 > 130) { // block1 is in the bottom row. Location: 131 ~ 136 
                  SetSelfBlockToCell(block1);
                  block1.SetGem(Gem.None);
                  SettleSelfBlock1 = true;
                }
                else {
                  if (cells[iBlockCellNumber1 + 10].GetGem() != Gem.None) {
                    SetSelfBlockToCell(block1);
                    block1.SetGem(Gem.None);
                    SettleSelfBlock1 = true;
                  }
                  else {
                    block1.MoveDown();
                  }
                }
            } // !SettleSelfBlock1

              if (!SettleSelfBlock2) {
                  if (iBlockCellNumber2 > 130) { // block2 is in the bottom row. Location: 131 ~ 136 
                    SetSelfBlockToCell(block2);
                    block2.SetGem(Gem.None);
                    SettleSelfBlock2 = true;
                  }
                  else {
                    if (cells[iBlockCellNumber2 + 10].GetGem() != Gem.None) {
                      SetSelfBlockToCell(block2);
                      block2.SetGem(Gem.None);
                      SettleSelfBlock2 = true;
                    }
                    else {
                      block2.MoveDown();
                    }
                  }

              } // !SettleSelfBlock2

          } // independent fall down
              
          // The stage repeats on each frame until both blocks have been written into the board.
          // The flags are then cleared for the next pair.
          if (!SettleSelfBlock1 || !SettleSelfBlock2) {
            ;
          }
          else {
            SettleSelfBlock1 = false;
            SettleSelfBlock2 = false;
            currentGameCycle = GameCycle.LowerPunishBlocks; // lower 0 gems, then JoiningAllBlocks
          }
        }
        else if (currentGameCycle == GameCycle.LowerPunishBlocks) { // lower 0 gems
          // If any level-0 punish gem (Red0, Blue0, Yellow0, Green0) is present, the stage holds
          // for five frames and then gives those gems one more LowerPunishGem call before joining.
          // With none on the board, the stage goes straight to JoiningAllBlocks.
          if (!bSelf0ToGemNeedWait) {
            // check
            for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                if ((cells[loc].GetGem() == Gem.Red0) || (cells[loc].GetGem() == Gem.Blue0) 
                    || (cells[loc].GetGem() == Gem.Yellow0) || ((cells[loc].GetGem() == Gem.Green0))) {
                  bSelf0ToGemNeedWait = true;
                }
              } // for
            } // for
          } // !bSelf0ToGemNeedWait

          if (bSelf0ToGemNeedWait) { // Delay
            iSelf0ToGemNeedWaitCount++;
            // The counter reaches 5 on the fifth waiting frame, and only then does the extra
            // lowering run and the stage change.
            if (iSelf0ToGemNeedWaitCount > 4) {
              bSelf0ToGemNeedWait = false;
              iSelf0ToGemNeedWaitCount = 0;
              for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
                for (int j = 0; j < 14; j++) {
                  int loc = j * 10 + i;
                  if ((cells[loc].GetGem() == Gem.Red0) || (cells[loc].GetGem() == Gem.Blue0) 
                      || (cells[loc].GetGem() == Gem.Yellow0) || ((cells[loc].GetGem() == Gem.Green0))) {
                    cells[loc].LowerPunishGem();
                  }
                } // for
              } // for
              currentGameCycle = GameCycle.JoiningAllBlocks;
            } // iSelf0ToGemNeedWaitCount > 4

          } // if (bSelf0ToGemNeedWait)
          else //no 0 gem needs waiting, go to JoiningAllBlocks
            currentGameCycle = GameCycle.JoiningAllBlocks;
          
        }
        else if (currentGameCycle == GameCycle.JoiningAllBlocks) { // ** JoiningAllBlocks **
          //JoinBlocks
          boolean bJoinDone = false;
          // Each frame runs at most one full join pass. A pass that merges anything sets
          // bSelfJoinNeedWait, which breaks the loop at its next check, and the following pass
          // comes after a five-frame delay. A pass that merges nothing ends the loop with the flag
          // still false, and the stage moves on to exploding.
          while (!bJoinDone) {
              if (bSelfJoinNeedWait) // need wait, stop joining for now
                break;

              bJoinDone = true;
              // Columns 1..5 and rows 0..12 only, because SelfJoinCell reads loc + 1, loc + 10 and
              // loc + 11. For these ranges those indices stay within columns 2..6 and reach at
              // most index 136.
              for (int i = 1; i < 6; i++) {
                for (int j = 0; j < 13; j++) {
                  int loc = j * 10 + i;
                  if (SelfJoinCell(loc)) {
                    bJoinDone = false;
                    bSelfJoinNeedWait = true;
                  }
                } // for
              } // for
          } // while

          // While the delay runs, the stage stays on JoiningAllBlocks, so shapes built by one pass
          // can grow again in the next pass before anything explodes.
          if (bSelfJoinNeedWait) { // Delay
            iSelfJoinNeedWaitCount++;
            if (iSelfJoinNeedWaitCount > 4) {
              bSelfJoinNeedWait = false;
              iSelfJoinNeedWaitCount = 0;
            }
          }
          else //no need wait, go to ExplodeAllBlocks
            currentGameCycle = GameCycle.ExplodeAllBlocks;
          
        } // JoiningAllBlocks
        else if (currentGameCycle == GameCycle.ExplodeAllBlocks) { // ExplodeAllBlocks
          
          // bExploding stays true while any cell still shows an explode or invisible frame. The
          // stage finishes only when a frame passes with no animation left and no newly marked
          // cell.
          boolean bPlayBreakSound=false, bExplodeDone = false, bExploding = false;

          // The topmost diamond in each column that is not yet exploding is handled. The break
          // leaves only the row loop, so diamonds in different columns all go off on the same
          // frame.
          if (bSelfHasDiamond) { // the first diamond found in each column explodes
            for (int i = 1; i < 7; i++) {
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                if ((cells[loc].GetGem() == Gem.Diamond) && !cells[loc].GetIsExploding()) {
                    // A diamond above row 14 takes the colour of the gem directly below it: the
                    // single's own exploding gem, or the exploding gem of the block's top-left
                    // cell for a large block. Every square with that exploding gem is then set
                    // off. A diamond on the bottom row has nothing below it and only breaks
                    // itself.
                    if (loc < 130) {

                      // the diamond takes the gem right below it
                      Gem gDiamondBecomeGem = Gem.None;
                      if (cells[loc + 10].BlockCount == 1)
                        gDiamondBecomeGem = cells[loc + 10].GetExplodingGem();
                      else {
                        int iLargeGemInfo_Loc =  cells[loc + 10].GetLargeGemInfo_Loc();
                        gDiamondBecomeGem = cells[iLargeGemInfo_Loc].GetExplodingGem();
                      }

                      ExplodeSelfDiamondChooseGem(gDiamondBecomeGem);
                    }

                  // The diamond scores one hit and is marked done with chain reactions, so it does
                  // not spread to its neighbours later.
                  cells[loc].SetIsExploding(true);
                  cells[loc].SetChainReaction_Done(true);
                  AddSelfHitBlock(1);
                  bSelfNeedExplode_Settle = true;
                  bExploding = true;
                  break;
                }
              }
            }
          } // if (bSelfHasDiamond)

          // Repeats whole-board passes until one marks no new cell. ExplodeSelfCell starts new
          // explosions. Cells it returns false for that are already exploding advance one
          // animation frame, first through ExplodeMode and then through InvisibleMode.
          while (!bExplodeDone) {
            bExplodeDone = true;
            for (int i = 1; i < 7; i++) {
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                if (ExplodeSelfCell(loc)) { //now can explode
                  bSelfNeedExplode_Settle = true;
                  bExplodeDone = false;
                }
                else {
                  if (cells[loc].GetIsExploding()) {
                    if (!cells[loc].GetExplodeframeDone()) {
                        // A frame count of 0 means this cell's explosion is just starting. The
                        // sound plays once after the loop, however many cells start on the same
                        // frame.
                        if (cells[loc].GetExplodeframeCurrentCount() == 0) {
                          bPlayBreakSound = true;
                        }
                        cells[loc].ExplodeMode();
                        bExploding = true;
                      }
                    else {
                      if (!cells[loc].GetInvisibleframeDone()) {
                        cells[loc].InvisibleMode();
                        bExploding = true;
                      }
                    }
                  } // GetIsExploding

                }
              } // for(j)
            } // for(i)
          } // while (!bExplodeDone)
          if (bPlayBreakSound) {
            PlayHitWav();
          }

          // After the animations end, each broken cell is reset; for a large block, every cell
          // that points to the same top-left is reset. The chain label appears from the second
          // round on, and gravity runs next. If this stage exploded nothing, the turn moves on to
          // receiving hits.
          if (!bExploding && bExplodeDone) { //not exploding and explode done
            if (bSelfNeedExplode_Settle) {
              for (int i = 1; i < 7; i++) {
                for (int j = 0; j < 14; j++) {
                  int loc = j * 10 + i;
                  if (cells[loc].GetIsExploding()) {
                    // A single resets only itself. A broken part of a large block resets every
                    // square of that block, found by matching the top-left index.
                    if (cells[loc].BlockCount == 1) {
                      cells[loc].ResetBlock();
                    }
                    else {
                      int iLargeGemInfo_Loc =  cells[loc].GetLargeGemInfo_Loc();
                        for (int iLeft = 1; iLeft < 7; iLeft++) {
                          for (int iTop = 0; iTop < 14; iTop++) {
                            int iLoc = iTop * 10 + iLeft;
                            if (cells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc) {
                              cells[iLoc].ResetBlock();
                            }
                          }
                        }
                    }
                  }
                } // for(j)
              } // for(i)
              bSelfNeedExplode_Settle = false;

              // print to screen
              if (iSelfChain > 1)
                mTVChain.setText(Integer.toString(iSelfChain) + " Chains");

              // The multiplier grows after each round. Example: with no incoming hits, a first
              // round of four single-hit calls and a second round of four give 4 * 1 + 4 * 2 = 12
              // hits sent.
              iSelfChain++; // ++ for the combo explode       

              currentGameCycle = GameCycle.Explode_SettleAllBlocks;              
            }
            else {
              if (!bSelfNeedExplode_Settle) {
                currentGameCycle = GameCycle.GotHit_MoreBlocks;
              }
            }
          }
        } // ExplodeAllBlocks        
        else if (currentGameCycle == GameCycle.Explode_SettleAllBlocks) { // Explode_SettleAllBlocks
          
          // Gravity after an explosion. Each column is scanned from top index 12 (row 13) up to
          // row 1, and each single with an empty square below drops one row. Scanning bottom-up
          // moves a whole stack down one row per frame, because a moved gem lands on a square the
          // scan has already passed. When a frame moves nothing, the board goes back to joining,
          // so join, explode and settle repeat until the board is stable.
          boolean bExplode_SettleDone = true;
          for (int i = 1; i < 7; i++) {
            for (int j = 12; j >= 0; j--) { // bottom-up: need this sequence
              int loc = j * 10 + i;
              if (cells[loc].GetGem() != Gem.None) {
                if (cells[loc].BlockCount == 1) {
                  if ((cells[loc + 10].GetGem() == Gem.None)) {
                    SelfMoveBlock(loc, loc + 10);
                    bExplode_SettleDone = false;
                  }
                } // cells[loc].BlockCount == 1
                else {
                  // A large block moves only from its top-left cell. Every square just under its
                  // bottom edge, across its width, must be empty and on the board (index below
                  // 140). Example: a 2x2 block at 101 checks 121 and 122. If both are free it
                  // moves 111 to 121 and 112 to 122, then 101 to 111 and 102 to 112, lowest row
                  // first so no cell is overwritten.
                  if (cells[loc].GetIsLargeGemInfoCell()) {
                    int iLargeGemInfo_Loc =  cells[loc].GetLargeGemInfo_Loc();
                    int iHeight = cells[iLargeGemInfo_Loc].BlockHeightCount;
                    int iWidth = cells[iLargeGemInfo_Loc].BlockWidthCount;
                    boolean bLargeNeedDown = true;
                    for (int j1 = 0; j1 < iWidth; j1++) {
                      int iTemp = loc + iHeight * 10 + j1;
                      if (iTemp < 140) {
                        if (cells[iTemp].GetGem() != Gem.None) {
                          bLargeNeedDown = false;
                          break;
                        }
                      }
                      else {
                        bLargeNeedDown = false;
                        break;
                      }
                    }
                    if (bLargeNeedDown) {
                      bExplode_SettleDone = false;
                      for (int i1 = iHeight - 1; i1>=0; i1--) {
                        for (int j1 = 0; j1 < iWidth; j1++) {
                          int iTemp = loc + i1 * 10 + j1;
                          SelfMoveBlock(iTemp, iTemp + 10);
                        }
                      }
                    }
                  }
                }
              }
            } // for(j)
          } // for(i)
          if (bExplode_SettleDone) {
            currentGameCycle = GameCycle.JoiningAllBlocks;
          }
        }
        else if (currentGameCycle == GameCycle.GotHit_MoreBlocks) { // ** GotHit_MoreBlocks **
          // Shows this board's outgoing hit count. The stage then runs single-gem gravity and
          // drops incoming hits into row 2 as punish gems.
          if (iSelfSendHitBlockToOther > 0)
            mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
          else
            mTVHitTotal.setText("");
          //SelfTakeHitPunishBlocks        
          boolean bPunish_SettleDone = true;
          // Same bottom-up single-gem gravity as after explosions, which carries each placed
          // punish row down one row per frame. Large blocks are not moved here.
          for (int i = 1; i < 7; i++) {
            for (int j = 12; j >= 0; j--) { // bottom-up: need this sequence
              int loc = j * 10 + i;
              if (cells[loc].GetGem() != Gem.None) {
                if (cells[loc].BlockCount == 1) {
                  if ((cells[loc + 10].GetGem() == Gem.None)) {
                    SelfMoveBlock(loc, loc + 10);
                    bPunish_SettleDone = false;
                  }
                } // cells[loc].BlockCount == 1

              } // cells[loc].GetGem() != Gem.None           
            } // for(j)
          } // for(i)
                  

          int iR1=0, iR2=0, iR3=0, iR4=0, iR5=0;
          // The flag is decided before the count is reduced, so the frame that uses up the last
          // hits still places its row.
          if (iOtherSendHitBlockToSelf > 0) {
            bSelfNeedAddPunishGem = true;
          }
          else
            bSelfNeedAddPunishGem = false; // has been PunishDone

          // Full rows cycle through patterns 1..4. After row 4 the counter reaches 5 and is set
          // back to 1 here.
          if (iSelfPunishCurrentRow >= 5) iSelfPunishCurrentRow = 1;
          // Six or more hits give a full patterned row and use up six. Fewer give the same pattern
          // with only that many random columns kept, and the count is cleared. Example: 14 hits
          // give full rows on two frames (14 to 8 to 2) and then, on a third frame, a row with two
          // gems in random columns.
          if (iOtherSendHitBlockToSelf >= 6) {
              iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - 6;
              AddSelfPunishRow(iSelfPunishCurrentRow);
              iSelfPunishCurrentRow++;
          }
          else {
            AddSelfPunishRow(iSelfPunishCurrentRow);
            if (iOtherSendHitBlockToSelf > 0)
              iR1 = GetRandom(6);
            // Each draw repeats until it differs from every earlier draw, so 1..5 hits choose that
            // many different columns out of six.
            if (iOtherSendHitBlockToSelf > 1) {
              while (iR2 == 0) {
                iR2 = GetRandom(6);
                if (iR2 == iR1)
                  iR2 = 0;
              }
            }
            if (iOtherSendHitBlockToSelf > 2) {
              while (iR3 == 0) {
                iR3 = GetRandom(6);
                if ((iR3 == iR1) || (iR3 == iR2)) {
                  iR3 = 0;
                }
              }
            }
            if (iOtherSendHitBlockToSelf > 3) {
              while (iR4 == 0) {
                iR4 = GetRandom(6);
                if ((iR4 == iR1) || (iR4 == iR2) || (iR4 == iR3)) {
                  iR4 = 0;
                }
              }
            }
            if (iOtherSendHitBlockToSelf > 4) {
              while (iR5 == 0) {
                iR5 = GetRandom(6);
                if ((iR5 == iR1) || (iR5 == iR2) || (iR5 == iR3) || (iR5 == iR4)){
                  iR5 = 0;
                }
              }
            }
            // Columns that were not drawn are set to 0, which getGemEnum turns into Gem.None, so
            // that square of the row stays empty.
            if ((iR1 != 1) && (iR2 != 1) && (iR3 != 1) && (iR4 != 1) && (iR5 != 1))
              iSelfPunishGem1 = 0;
            if ((iR1 != 2) && (iR2 != 2) && (iR3 != 2) && (iR4 != 2) && (iR5 != 2))
              iSelfPunishGem2 = 0;
            if ((iR1 != 3) && (iR2 != 3) && (iR3 != 3) && (iR4 != 3) && (iR5 != 3))
              iSelfPunishGem3 = 0;
            if ((iR1 != 4) && (iR2 != 4) && (iR3 != 4) && (iR4 != 4) && (iR5 != 4))
              iSelfPunishGem4 = 0;
            if ((iR1 != 5) && (iR2 != 5) && (iR3 != 5) && (iR4 != 5) && (iR5 != 5))
              iSelfPunishGem5 = 0;
            if ((iR1 != 6) && (iR2 != 6) && (iR3 != 6) && (iR4 != 6) && (iR5 != 6))
              iSelfPunishGem6 = 0;
      
            iOtherSendHitBlockToSelf = 0;
          }

          if (bSelfNeedAddPunishGem) {
              if (iOtherSendHitBlockToSelf > 0)
                mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
              else
                mTVOtherHitTotal.setText("");

            // Punish gems enter at row 2 (indices 11..16), and only on empty squares. If column 4
            // is stacked up to row 2, a gem left at index 14 ends the game at the next spawn.
            if (cells[11].GetGem() == Gem.None)
              cells[11].SetGem(getGemEnum(iSelfPunishGem1));
            if (cells[12].GetGem() == Gem.None) 
              cells[12].SetGem(getGemEnum(iSelfPunishGem2));
            if (cells[13].GetGem() == Gem.None) 
              cells[13].SetGem(getGemEnum(iSelfPunishGem3));
            if (cells[14].GetGem() == Gem.None) 
              cells[14].SetGem(getGemEnum(iSelfPunishGem4));
            if (cells[15].GetGem() == Gem.None) 
              cells[15].SetGem(getGemEnum(iSelfPunishGem5));
            if (cells[16].GetGem() == Gem.None) 
              cells[16].SetGem(getGemEnum(iSelfPunishGem6));

          } // if (bSelfNeedAddPunishGem)
          else {
            // The turn ends only when no hits are left to place and a gravity pass moved no single
            // gem, so every dropped punish gem has landed before the next pair spawns.
            if (bPunish_SettleDone) {
              // print to screen
              mTVOtherHitTotal.setText("");

              currentGameCycle = GameCycle.NewTwoBlocks;
              
            }   // if (bPunish_SettleDone)
          }  
        } // GotHit_MoreBlocks        

        // The right board is stepped after the left board on every running frame. Its landing
        // markers are drawn afterwards, so they show the positions AI has just set.
        AI();
        canvas.drawBitmap(getGemImage(otherblock1PreEnd.GetGem(), otherblock1PreEnd.BlockHeightCount, otherblock1PreEnd.BlockWidthCount, otherblock1PreEnd.GetSide(),
            otherblock1PreEnd.GetGemImage12()), otherblock1PreEnd.GetX(), otherblock1PreEnd.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock2PreEnd.GetGem(), otherblock2PreEnd.BlockHeightCount, otherblock2PreEnd.BlockWidthCount, otherblock2PreEnd.GetSide(),
            otherblock2PreEnd.GetGemImage12()), otherblock2PreEnd.GetX(), otherblock2PreEnd.GetY(), null);
      } //if (game not paused)
      else {

        // display One
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          // Paused or finished: both boards and both pairs are drawn but nothing moves, and no
          // landing markers are drawn.
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(cells[loc].GetGem(), cells[loc].BlockHeightCount, cells[loc].BlockWidthCount,
                cells[loc].GetSide(), cells[loc].GetGemImage12()), cells[loc].GetX(), cells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(blockNext1.GetGem(), blockNext1.BlockHeightCount, blockNext1.BlockWidthCount, blockNext1.GetSide(),
            blockNext1.GetGemImage12()), blockNext1.GetX(), blockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(blockNext2.GetGem(), blockNext2.BlockHeightCount, blockNext2.BlockWidthCount, blockNext2.GetSide(),
            blockNext2.GetGemImage12()), blockNext2.GetX(), blockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(block1.GetGem(), block1.BlockHeightCount, block1.BlockWidthCount, block1.GetSide(),
            block1.GetGemImage12()), block1.GetX(), block1.GetY(), null);
        canvas.drawBitmap(getGemImage(block2.GetGem(), block2.BlockHeightCount, block2.BlockWidthCount, block2.GetSide(),
            block2.GetGemImage12()), block2.GetX(), block2.GetY(), null);    
        
        // display Other
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(othercells[loc].GetGem(), othercells[loc].BlockHeightCount, othercells[loc].BlockWidthCount,
                othercells[loc].GetSide(), othercells[loc].GetGemImage12()), othercells[loc].GetX(), othercells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(OtherblockNext1.GetGem(), OtherblockNext1.BlockHeightCount, OtherblockNext1.BlockWidthCount, OtherblockNext1.GetSide(),
            OtherblockNext1.GetGemImage12()), OtherblockNext1.GetX(), OtherblockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(OtherblockNext2.GetGem(), OtherblockNext2.BlockHeightCount, OtherblockNext2.BlockWidthCount, OtherblockNext2.GetSide(),
            OtherblockNext2.GetGemImage12()), OtherblockNext2.GetX(), OtherblockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock1.GetGem(), otherblock1.BlockHeightCount, otherblock1.BlockWidthCount, otherblock1.GetSide(),
            otherblock1.GetGemImage12()), otherblock1.GetX(), otherblock1.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock2.GetGem(), otherblock2.BlockHeightCount, otherblock2.BlockWidthCount, otherblock2.GetSide(),
            otherblock2.GetGemImage12()), otherblock2.GetX(), otherblock2.GetY(), null);    

      }
          
      } 
      else {  // show the VS intro
        // Intro: the background and portraits are raised above the board on every intro frame. On
        // the first frame, one of two opening sounds is chosen at random.
        ivTempBG.bringToFront();
        ivPlayerOne.bringToFront();
        ivPlayerTwo.bringToFront();

        if (iShowVS == 0) {
          int iOpen = GetRandom(2);
          switch(iOpen) {
          case 1:
            PlayOpenWav1();
            break;
          case 2:
            PlayOpenWav2();
            break;
          }
        }

        // After 30 frames the intro ends, the three intro images are set to resource id -1, and
        // play starts on the next frame.
        iShowVS++;
        if (iShowVS >= 30) {
          iShowVS = 0;
          bShowVS = false;
          ivTempBG.setImageResource(-1);
          ivPlayerOne.setImageResource(-1);
          ivPlayerTwo.setImageResource(-1);
        }
      }
      // Rotation requests are cleared at the end of every frame, including paused and intro
      // frames, so a request acts only on the frame that set it.
      bButtonA_Clicked = false;
      bButtonB_Clicked = false;
      b2ButtonA_Clicked = false;
      b2ButtonB_Clicked = false;
      // Asks for the next frame, which keeps onDraw running continuously. Only the return taken
      // when the left board loses skips this call.
      invalidate();
    } // onDraw

		/**
		 * Returns a bitmap for a gem, scaled to the cell size times its block width and height.
		 * Example: a block 2 wide and 3 tall on a 20-pixel board becomes 40 by 60 pixels. The
		 * scale is computed from imgRedGem1's size and applied to every source image, so all gem
		 * images need to share that size. Empty and invisible cells get imgClear unscaled, and any
		 * gem not listed below falls through to the diamond images.
		 */
		public Bitmap getGemImage(Gem _gem, int _BlockHeightCount,
				int _BlockWidthCount, Side _s, int _GemImage12) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			if (_gem == Gem.None || _gem == Gem.Invisible)
				return imgClear;

			int bmpWidth = imgRedGem1.getWidth();
			int bmpHeight = imgRedGem1.getHeight();

			float scaleWidth;
			float scaleHeight;

			// Each side scales by its own cell size; both are 20 pixels here.
			if (_s == Side.Self) {
				scaleWidth = ((float) iCellHeightWidth * _BlockWidthCount)
						/ bmpWidth;
				scaleHeight = ((float) iCellHeightWidth * _BlockHeightCount)
						/ bmpHeight;				
			} else {
				scaleWidth = ((float) iOtherCellHeightWidth * _BlockWidthCount)
						/ bmpWidth;
				scaleHeight = ((float) iOtherCellHeightWidth * _BlockHeightCount)
						/ bmpHeight;				
			}

			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap;
			// Plain gems, bombs and the diamond pick frame 1 or 2 from _GemImage12. The punish
			// levels 0..5, GemBreak and PreEnd each have a single image.
			if (_gem == Gem.RedGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgRedGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgRedGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.RedBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgRedBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgRedBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Red0)
				resizedBitmap = Bitmap.createBitmap(imgRed0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red1)
				resizedBitmap = Bitmap.createBitmap(imgRed1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red2)
				resizedBitmap = Bitmap.createBitmap(imgRed2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red3)
				resizedBitmap = Bitmap.createBitmap(imgRed3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red4)
				resizedBitmap = Bitmap.createBitmap(imgRed4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red5)
				resizedBitmap = Bitmap.createBitmap(imgRed5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.BlueGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgBlueGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgBlueGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.BlueBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgBlueBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgBlueBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Blue0)
				resizedBitmap = Bitmap.createBitmap(imgBlue0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue1)
				resizedBitmap = Bitmap.createBitmap(imgBlue1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue2)
				resizedBitmap = Bitmap.createBitmap(imgBlue2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue3)
				resizedBitmap = Bitmap.createBitmap(imgBlue3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue4)
				resizedBitmap = Bitmap.createBitmap(imgBlue4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue5)
				resizedBitmap = Bitmap.createBitmap(imgBlue5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.YellowGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgYellowGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgYellowGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.YellowBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgYellowBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgYellowBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow0)
				resizedBitmap = Bitmap.createBitmap(imgYellow0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow1)
				resizedBitmap = Bitmap.createBitmap(imgYellow1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow2)
				resizedBitmap = Bitmap.createBitmap(imgYellow2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow3)
				resizedBitmap = Bitmap.createBitmap(imgYellow3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow4)
				resizedBitmap = Bitmap.createBitmap(imgYellow4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow5)
				resizedBitmap = Bitmap.createBitmap(imgYellow5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.GreenGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgGreenGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgGreenGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.GreenBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgGreenBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgGreenBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Green0)
				resizedBitmap = Bitmap.createBitmap(imgGreen0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green1)
				resizedBitmap = Bitmap.createBitmap(imgGreen1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green2)
				resizedBitmap = Bitmap.createBitmap(imgGreen2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green3)
				resizedBitmap = Bitmap.createBitmap(imgGreen3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green4)
				resizedBitmap = Bitmap.createBitmap(imgGreen4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green5)
				resizedBitmap = Bitmap.createBitmap(imgGreen5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.GemBreak)
				resizedBitmap = Bitmap.createBitmap(imgGemBreak, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.PreEnd)
				resizedBitmap = Bitmap.createBitmap(imgPreEnd, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgDiamond1, 0, 0, bmpWidth,
							bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgDiamond2, 0, 0, bmpWidth,
							bmpHeight, matrix, true);
			return resizedBitmap;
		}

		

		/**
		 * Returns a value from 1 to iMaxNumber inclusive, so GetRandom(4) yields 1, 2, 3 or 4. A
		 * new SecureRandom is created on each call, and nextInt requires iMaxNumber to be
		 * positive.
		 */
		static int GetRandom(int iMaxNumber) {
			SecureRandom randomGenerator = new SecureRandom();
			return 1 + randomGenerator.nextInt(iMaxNumber);
		}

		/**
		 * Maps the gem numbers used by NewTwoList and the punish patterns to Gem values. 1..4 are
		 * plain red, blue, yellow and green gems; 5..8 and 9..12 are bombs of those colours; 13 is
		 * the diamond; 14..37 are punish gems in blocks of six levels (0..5) per colour, so 19,
		 * 25, 31 and 37 are the level-5 gems; 38 is GemBreak. Any other number, 0 included, gives
		 * Gem.None.
		 */
		private Gem getGemEnum(int gemNumber) {
			return gemNumber == 1 ? Gem.RedGem
					: gemNumber == 2 ? Gem.BlueGem
							: gemNumber == 3 ? Gem.YellowGem
									: gemNumber == 4 ? Gem.GreenGem
											: gemNumber == 5 ? Gem.RedBomb
													: gemNumber == 6 ? Gem.BlueBomb
															: gemNumber == 7 ? Gem.YellowBomb
																	: gemNumber == 8 ? Gem.GreenBomb
																			: gemNumber == 9 ? Gem.RedBomb
																					: gemNumber == 10 ? Gem.BlueBomb
																							: gemNumber == 11 ? Gem.YellowBomb
																									: gemNumber == 12 ? Gem.GreenBomb
																											: gemNumber == 13 ? Gem.Diamond
																													: gemNumber == 14 ? Gem.Red0
																															: gemNumber == 15 ? Gem.Red1
																																	: gemNumber == 16 ? Gem.Red2
																																			: gemNumber == 17 ? Gem.Red3
																																					: gemNumber == 18 ? Gem.Red4
																																							: gemNumber == 19 ? Gem.Red5
																																									: gemNumber == 20 ? Gem.Blue0
																																											: gemNumber == 21 ? Gem.Blue1
																																													: gemNumber == 22 ? Gem.Blue2
																																															: gemNumber == 23 ? Gem.Blue3
																																																	: gemNumber == 24 ? Gem.Blue4
																																																			: gemNumber == 25 ? Gem.Blue5
																																																					: gemNumber == 26 ? Gem.Yellow0
																																																							: gemNumber == 27 ? Gem.Yellow1
																																																									: gemNumber == 28 ? Gem.Yellow2
																																																											: gemNumber == 29 ? Gem.Yellow3
																																																													: gemNumber == 30 ? Gem.Yellow4
																																																															: gemNumber == 31 ? Gem.Yellow5
																																																																	: gemNumber == 32 ? Gem.Green0
																																																																			: gemNumber == 33 ? Gem.Green1
																																																																					: gemNumber == 34 ? Gem.Green2
																																																																							: gemNumber == 35 ? Gem.Green3
																																																																									: gemNumber == 36 ? Gem.Green4
																																																																											: gemNumber == 37 ? Gem.Green5
																																																																													: gemNumber == 38 ? Gem.GemBreak
																																																																															: Gem.None;
		}

		/**
		 * False at column 1 or when the square to the left is filled. The ?: applies to the whole
		 * || expression, so it returns the negation of that test.
		 */
		private boolean SelfCanGoLeft(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 1
					|| IsCellHasGem(iBlockCellNumber - 1) ? false : true;
		}

		/**
		 * Right-board version of the left-move test, checked against othercells.
		 */
		private boolean OtherCanGoLeft(TwoCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 1
					|| IsOtherCellHasGem(iBlockCellNumber - 1) ? false : true;
		}

		/**
		 * False at column 6 or when the square to the right is filled.
		 */
		private boolean SelfCanGoRight(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 6
					|| IsCellHasGem(iBlockCellNumber + 1) ? false : true;
		}

		/**
		 * Right-board version of the right-move test.
		 */
		private boolean OtherCanGoRight(TwoCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 6
					|| IsOtherCellHasGem(iBlockCellNumber + 1) ? false : true;
		}

		/**
		 * False on row 14 or when the square below is filled. IsCellHasGem treats indices above
		 * 140 as filled.
		 */
		private boolean SelfCanGoDown(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetRowNumber() == 14
					|| IsCellHasGem(iBlockCellNumber + 10) ? false : true;
		}

		/**
		 * Right-board version of the down-move test.
		 */
		private boolean OtherCanGoDown(TwoCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetRowNumber() == 14
					|| IsOtherCellHasGem(iBlockCellNumber + 10) ? false : true;
		}

		/**
		 * Turns the pair a quarter turn counter-clockwise around block2: block1 goes from above,
		 * to the left, to below, to the right, and back above. If the square block1 would take is
		 * filled, block2 steps to the free opposite side and block1 takes block2's old square. If
		 * both sides are blocked, or block2 is at the edge and the inner side is blocked, the two
		 * gems swap instead.
		 */
		private void SelfRotateLeft() {
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// At column 1 there is no square to the left, so only the kick to the right is
				// possible, and a filled right square means a swap.
				if (block2.GetColumnNumber() == 1) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());

					if (this.IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						this.block1.MoveDown();
						this.block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}

				} else if (block2.GetColumnNumber() < 6) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					iBlockCellNumber2 = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {
						if (this.IsCellHasGem(iBlockCellNumber2)) {
							SelfExchangeBlockGem1_2();							
						} else {
							this.block1.MoveDown();
							this.block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}

					} else {
						this.block1.MoveLeft();
						this.block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {							
						SelfExchangeBlockGem1_2();
					} else {
						this.block1.MoveLeft();
						this.block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (block2.GetColumnNumber() == 6) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {
						
						SelfExchangeBlockGem1_2();

					} else {
						this.block1.MoveUp();
						this.block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}

				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					iBlockCellNumber2 = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber2)) {
						if (this.IsCellHasGem(iBlockCellNumber)) {
							SelfExchangeBlockGem1_2();

						} else {
							this.block1.MoveUp();
							this.block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						this.block1.MoveRight();
						this.block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {																						
						SelfExchangeBlockGem1_2();
					} else {
						this.block1.MoveRight();
						this.block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// From side by side, block1 moves under block2. If the square under block2 is
				// filled, the gems swap instead.
				iBlockCellNumber = this.GetCellLocByColumnRow(block2
						.GetColumnNumber(), block2.getMovingRowNumber() + 1);
				if (this.IsCellHasGem(iBlockCellNumber)) {					
					SelfExchangeBlockGem1_2();
				} else {
					this.block1.MoveRight();
					this.block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// From TwoLeftOneRight back to vertical, block1 moves above block2 without any
				// check on that square.
				this.block1.MoveLeft();
				this.block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
		}

		/**
		 * Clockwise counterpart of SelfRotateLeft. block1 goes from above block2 to its right,
		 * then below, then left, then back above, with the same kick-or-swap rules when the target
		 * square is taken.
		 */
		private void SelfRotateRight() {
			int block2CellLoc;
			int toLeftBlock1CellLoc;
			int toRightBlock1CellLoc;
			if (this.currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) { // block1:
																							// up;
																							// block2:
																							// down
				if (block2.GetColumnNumber() == 6) {
					toLeftBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());

					if (IsCellHasGem(toLeftBlock1CellLoc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveLeft();
						this.currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					toLeftBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					toRightBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(toRightBlock1CellLoc)) { // right
																// side has
																// a gem
						if (IsCellHasGem(toLeftBlock1CellLoc)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveDown();
							block2.MoveLeft();
							this.currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						block1.MoveRight();
						block1.MoveDown();
						this.currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}

				} else {
					toRightBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(toRightBlock1CellLoc)) { // no room:
																// swap the
																// gems instead
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveDown();
						this.currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (this.currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {

				if (block2.GetColumnNumber() == 1) {
					toRightBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());

					if (IsCellHasGem(toRightBlock1CellLoc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveRight();
						this.currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {
					toLeftBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					toRightBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(toLeftBlock1CellLoc)) {
						if (IsCellHasGem(toRightBlock1CellLoc)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveUp();
							block2.MoveRight();
							this.currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						this.currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					toLeftBlock1CellLoc = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(toLeftBlock1CellLoc)) { // no room:
																// swap the
																// gems instead
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						this.currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (this.currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// From OneLeftTwoRight back to OneUpTwoDown, block1 moves above block2 without any
				// check on that square.
				block1.MoveRight();
				block1.MoveUp();
				this.currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (this.currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// From TwoLeftOneRight, block1 moves under block2, so the square below block2 is
				// tested first and a filled square leads to a swap.
				block2CellLoc = GetCellLocByColumnRow(
						block2.GetColumnNumber(),
						block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(block2CellLoc)) { // no room: swap the
													// gems instead
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveLeft();
					block1.MoveDown();
					this.currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			}
		}

		/**
		 * True when the square under the given position is empty. Positions on row 14 (indices
		 * above 130) always give false. Example: column 2, row 13 is index 122, so the check reads
		 * 132.
		 */
		private boolean IsValidSelfNewBlockAutoMoveDown(float _ColumnNumber,
				float _RowNumber) {
			int curNumber = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (curNumber <= 130) {
				int nextNumber = curNumber + 10;
				return !IsCellHasGem(nextNumber);
			} else {
				return false;
			}
		}

		/**
		 * Right-board version of the fall check, run on othercells.
		 */
		private boolean IsValidOtherNewBlockAutoMoveDown(float _ColumnNumber,
				float _RowNumber) {
			int curNumber = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (curNumber <= 130) {
				int nextNumber = curNumber + 10;
				return !IsOtherCellHasGem(nextNumber);
			} else {
				return false;
			}
		}

		// loc number of a cell (10 cells per row)
		private int GetCellLocByColumnRow(float _ColumnNumber, float _RowNumber) {
			// The float result is truncated to int. Example: column 4, row 2 gives (2 - 1) * 10 +
			// 4 = 14.
			return (int) ((_RowNumber - 1) * 10 + _ColumnNumber);
		}

		// copy the block's gem into its cell
		private void SetSelfBlockToCell(Cell _Block) {
			int iCellNumber = GetCellLocByColumnRow(_Block.GetColumnNumber(),
					_Block.GetRowNumber());
			cells[iCellNumber].SetGem(_Block.GetGem());
		}

		private void SetOtherBlockToCell(TwoCell _Block) {
			int iCellNumber = GetCellLocByColumnRow(_Block.GetColumnNumber(),
					_Block.GetRowNumber());
			othercells[iCellNumber].SetGem(_Block.GetGem());
		}

		/**
		 * Indices above 140 count as filled, so a check past the bottom edge acts like a wall. A
		 * valid index counts as filled when its gem is not Gem.None.
		 */
		private boolean IsCellHasGem(int _loc) {
			if (_loc > 140)
				return true;
			if (cells[_loc].GetGem() != Gem.None)
				return true;
			return false;
		}

		/**
		 * Same occupancy test for the right board.
		 */
		private boolean IsOtherCellHasGem(int _loc) {
			if (_loc > 140)
				return true;
			if (othercells[_loc].GetGem() != Gem.None)
				return true;
			return false;
		}

		/**
		 * Used by the rotations when there is no room to turn: the pair stays in place and its two
		 * gems trade places.
		 */
		private void SelfExchangeBlockGem1_2() {
			Gem tempGem = block1.GetGem();
			block1.SetGem(block2.GetGem());
			block2.SetGem(tempGem);
		}

		private void OtherExchangeBlockGem1_2() {
			Gem tempGem = otherblock1.GetGem();
			otherblock1.SetGem(otherblock2.GetGem());
			otherblock2.SetGem(tempGem);
		}

		/**
		 * Marks every square of the iHeight by iWidth rectangle, except its top-left, as a part of
		 * the block headed at _loc, with block count 0 and size 1x1. The caller sets the top-left
		 * itself. Example: _loc 42 with height 2 and width 3 marks 43, 44, 52, 53 and 54.
		 */
		private void SetSelfNewLargePartGem(int _loc, int iHeight, int iWidth) {
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {
					if (i == 0 && j == 0) {
					} else {
						int iTemp = i * 10 + _loc + j;
						cells[iTemp].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(), 0, 1, 1);
					}
				}
			}
		}

		/**
		 * Right-board version, marking the parts in othercells.
		 */
		private void SetOtherNewLargePartGem(int _loc, int iHeight, int iWidth) {
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {
					if (i == 0 && j == 0) {
					} else {
						int iTemp = i * 10 + _loc + j;
						othercells[iTemp].SetLargeGameInfo(
								othercells[_loc].getLocation(),
								othercells[_loc].GetGem(), 0, 1, 1);
					}
				}
			}
		}

		/**
		 * Only these four plain gems can join into large blocks.
		 */
		private boolean IsNoramlGem(Gem _g) {
			if (_g == Gem.RedGem || _g == Gem.BlueGem || _g == Gem.YellowGem
					|| _g == Gem.GreenGem) {
				return true;
			} else
				return false;
		}

		/**
		 * Only these four bombs start explosions in ExplodeSelfCell and ExplodeOtherCell.
		 */
		private boolean IsBombGem(Gem _g) {
			if (_g == Gem.RedBomb || _g == Gem.BlueBomb || _g == Gem.YellowBomb
					|| _g == Gem.GreenBomb) {
				return true;
			}
			return false;
		}

		/**
		 * All 24 punish levels, six per colour. Breaking neighbours set these off without scoring
		 * hits.
		 */
		private boolean IsPunishGem(Gem _g) {
			if (_g == Gem.Red0 || _g == Gem.Red1 || _g == Gem.Red2
					|| _g == Gem.Red3 || _g == Gem.Red4 || _g == Gem.Red5
					|| _g == Gem.Blue0 || _g == Gem.Blue1 || _g == Gem.Blue2
					|| _g == Gem.Blue3 || _g == Gem.Blue4 || _g == Gem.Blue5
					|| _g == Gem.Yellow0 || _g == Gem.Yellow1
					|| _g == Gem.Yellow2 || _g == Gem.Yellow3
					|| _g == Gem.Yellow4 || _g == Gem.Yellow5
					|| _g == Gem.Green0 || _g == Gem.Green1
					|| _g == Gem.Green2 || _g == Gem.Green3
					|| _g == Gem.Green4 || _g == Gem.Green5) {
				return true;
			}
			return false;
		}

		/**
		 * Hit value of a large block from its square count. An even count is multiplied by 1.5; an
		 * odd count is first rounded up to even. Examples: 4 gives 6, 6 gives 9, and 9 gives 15.
		 */
		private int GetBlockCount(int _HW) {
			if (_HW % 2 == 0) {
				return (int) (_HW * 1.5);
			} else {
				return (int) ((_HW + 1) * 1.5);
			}
		}

		/**
		 * Tries one merge with _loc as the top-left of the result and returns true if it made one.
		 * Only plain gems of one colour merge, and each merge yields a rectangle. Four singles
		 * form a 2x2 block, and an existing block grows by a full row or column of matching
		 * singles, or by a matching block of equal width below or equal height to the right. The
		 * new top-left receives the size and the GetBlockCount value.
		 */
		private boolean SelfJoinCell(int _loc) {
			boolean bHasJoinCell = false;
			if (IsNoramlGem(cells[_loc].GetGem())) {
				if (cells[_loc].BlockCount == 1) {
					// Four single squares of the same gem in a 2x2 square become one block worth 6
					// hits, headed at _loc. Example: if 101, 102, 111 and 112 are all red singles,
					// they become a 2x2 red block at 101.
					if (cells[_loc + 10].BlockCount == 1
							&& cells[_loc + 1].BlockCount == 1
							&& cells[_loc + 10 + 1].BlockCount == 1
							&& cells[_loc].GetGem() == cells[_loc + 10]
									.GetGem()
							&& cells[_loc].GetGem() == cells[_loc + 1]
									.GetGem()
							&& cells[_loc].GetGem() == cells[_loc + 10 + 1]
									.GetGem()) {
						cells[_loc].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(),
								GetBlockCount(2 * 2), 2, 2);

						cells[_loc + 10].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(), 0, 1, 1);
						cells[_loc + 1].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(), 0, 1, 1);
						cells[_loc + 10 + 1].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(), 0, 1, 1);
						bHasJoinCell = true;
					} else {
						// The square below heads a block of the same gem. If the singles on this
						// row across that block's width also match, the block grows one row upward
						// and is re-headed at _loc.
						if (cells[_loc + 10].BlockCount > 1
								&& cells[_loc].GetGem() == cells[_loc + 10]
										.GetGem()) {
							boolean bAllFit = true;
							for (int i = 1; i < cells[_loc + 10].BlockWidthCount; i++) {
								if (cells[_loc].GetGem() != cells[_loc + i]
										.GetGem()
										|| cells[_loc + i].BlockCount != 1) {
									bAllFit = false;
									break;
								}
							}
							if (bAllFit == true) {
								int iHeight = cells[_loc + 10].BlockHeightCount + 1;
								int iWidth = cells[_loc + 10].BlockWidthCount;
								cells[_loc].SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										GetBlockCount(iHeight * iWidth),
										iHeight, iWidth);
								SetSelfNewLargePartGem(_loc, iHeight, iWidth);
								bHasJoinCell = true;
							}
						}

						// Otherwise, if the square to the right heads a block of the same gem and
						// the singles under _loc for that block's height match, the block grows
						// one column to the left.
						if (bHasJoinCell == false
								&& cells[_loc + 1].BlockCount > 1
								&& cells[_loc].GetGem() == cells[_loc + 1]
										.GetGem()) {
							boolean bAllFit = true;
							for (int i = 1; i < cells[_loc + 1].BlockHeightCount; i++) {
								if (cells[_loc].GetGem() != cells[i * 10
										+ _loc].GetGem()
										|| cells[i * 10 + _loc].BlockCount != 1) {
									bAllFit = false;
									break;
								}
							}

							if (bAllFit == true) {
								int iHeight = cells[_loc + 1].BlockHeightCount;
								int iWidth = cells[_loc + 1].BlockWidthCount + 1;
								cells[_loc].SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										GetBlockCount(iHeight * iWidth),
										iHeight, iWidth);
								SetSelfNewLargePartGem(_loc, iHeight, iWidth);
								bHasJoinCell = true;
							}
						}
					}
				} else {
					// _loc is not a single, so it is treated as the top-left of a block
					// BlockHeightCount by BlockWidthCount squares in size. The square under its
					// left edge and the square past its right edge are tested. The < 140 check
					// keeps the index below on the board: a 2x2 block at 121 would look at 141, so
					// that test is skipped.
					int iCellLargeGemBelowLoc = _loc
							+ cells[_loc].BlockHeightCount * 10;
					if (iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount == 1
							&& cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc]
									.GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockWidthCount; i++) {
							if (cells[_loc].GetGem() != cells[iCellLargeGemBelowLoc
									+ i].GetGem()
									|| cells[iCellLargeGemBelowLoc + i].BlockCount != 1) {
								bAllFit = false;
								break;
							}
						}

						if (bAllFit == true) {
							int iHeight = cells[_loc].BlockHeightCount + 1;
							int iWidth = cells[_loc].BlockWidthCount;
							cells[_loc].SetLargeGameInfo(
									cells[_loc].getLocation(),
									cells[_loc].GetGem(),
									GetBlockCount(iHeight * iWidth), iHeight,
									iWidth);
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}

					// The % 10 < 7 test stops joins past column 6. Example: a 2-wide block at 45
					// would look at 47, whose column 7 is off the board.
					int iCellLargeGemRightLoc = _loc
							+ cells[_loc].BlockWidthCount;
					if (bHasJoinCell == false &&

					iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount == 1
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc]
									.GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockHeightCount; i++) {
							if (cells[_loc].GetGem() != cells[i * 10
									+ iCellLargeGemRightLoc].GetGem()
									|| cells[i * 10 + iCellLargeGemRightLoc].BlockCount != 1) {
								bAllFit = false;
								break;
							}
						}

						if (bAllFit == true) {
							int iHeight = cells[_loc].BlockHeightCount;
							int iWidth = cells[_loc].BlockWidthCount + 1;
							cells[_loc].SetLargeGameInfo(
									cells[_loc].getLocation(),
									cells[_loc].GetGem(),
									GetBlockCount(iHeight * iWidth), iHeight,
									iWidth);
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}

					// Two blocks of the same gem and equal width, one directly under the other,
					// merge into one block of their summed height.
					if (bHasJoinCell == false && iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount > 1
							&& cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc]
									.GetGem()
							&& cells[_loc].BlockWidthCount == cells[iCellLargeGemBelowLoc].BlockWidthCount) {
						int iHeight = cells[_loc].BlockHeightCount
								+ cells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount;
						cells[_loc].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(),
								GetBlockCount(iHeight * iWidth), iHeight,
								iWidth);
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					}

					// Likewise, two blocks of equal height side by side merge into one block of
					// their summed width.
					if (bHasJoinCell == false &&

					iCellLargeGemRightLoc % 10 < 7 // right has space
					&& cells[iCellLargeGemRightLoc].BlockCount > 1
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc]
									.GetGem()
							&& cells[_loc].BlockHeightCount == cells[iCellLargeGemRightLoc].BlockHeightCount) {
						int iHeight = cells[_loc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount
								+ cells[iCellLargeGemRightLoc].BlockWidthCount;
						cells[_loc].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(),
								GetBlockCount(iHeight * iWidth), iHeight,
								iWidth);
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					}
				}
			}
			return bHasJoinCell;
		}

		
		/**
		 * Called for every square on each explode pass. Returns true when it marked at least one
		 * more cell as exploding, which makes the pass repeat. Three cases are handled: an
		 * unexploded bomb touching a match, a cell that has finished its explode frames and now
		 * holds GemBreak, and a part of a large block whose top-left has reached that state. Hits
		 * go through AddSelfHitBlock, so they are multiplied by the current chain.
		 */
		private boolean ExplodeSelfCell(int _loc) { 
			// 有相同色临近砖块返回true 否则返回false
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc;

			// A bomb that is not yet exploding checks up, down, left and right, skipping sides off
			// the board: loc > 10 excludes row 1, loc < 130 excludes row 14, and % 10 tests
			// columns 1 and 6. In each single-neighbour test && binds tighter than ||. So a
			// neighbour with the bomb's own gem matches even if it is already exploding, while one
			// matching the bomb's exploding gem must not be exploding yet.
			if (IsBombGem(cells[_loc].GetGem())	&& !cells[_loc].GetIsExploding()) {
				// 是炸弹砖块且没有在爆破
				if (_loc > 10) {
					// 上方
					if (cells[_loc - 10].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc - 10].GetGem() || cells[_loc].GetExplodingGem() == cells[_loc - 10]
								.GetGem() && !cells[_loc - 10].GetIsExploding()) {
							// The bomb scores one hit only the first time it is set off, and each
							// neighbour marked with it adds one more.
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是大块砖块
						iTempLargeGemInfo_Loc = cells[_loc - 10]
								.GetLargeGemInfo_Loc();
						// A neighbour that is part of a large block is compared through its
						// top-left cell. A match sets off the whole block and adds its block
						// count, for example 6 for a 2x2.
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}

				if (_loc < 130) {
					// 下方
					if (cells[_loc + 10].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc + 10].GetGem() || cells[_loc].GetExplodingGem() == cells[_loc + 10]
								.GetGem() && !cells[_loc + 10].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是非沉迷砖块
						iTempLargeGemInfo_Loc = cells[_loc + 10]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}

				if (_loc % 10 != 1) {
					// 左方
					if (cells[_loc - 1].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc - 1].GetGem() || cells[_loc].GetExplodingGem() == cells[_loc - 1]
								.GetGem() && !cells[_loc - 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是非沉迷砖块
						iTempLargeGemInfo_Loc = cells[_loc - 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}

				if (_loc % 10 != 6) {
					// 右方
					if (cells[_loc + 1].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc + 1].GetGem()	|| cells[_loc].GetExplodingGem() == cells[_loc + 1]
									.GetGem() && !cells[_loc + 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是非沉迷砖块
						iTempLargeGemInfo_Loc = cells[_loc + 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
			} else if (cells[_loc].GetIsExploding()
					&& cells[_loc].GetExplodeframeDone()
					&& !cells[_loc].GetInvisibleframeDone()
					&& cells[_loc].GetGem() == Gem.GemBreak) {

				// Spreading from a broken cell happens once, guarded by the chain-done flag.
				// Neighbouring punish gems break without scoring. Singles with the same exploding
				// gem break for one hit each, and large blocks with the same exploding gem break
				// for their block count.
				if (!cells[_loc].GetChainReaction_Done()) {
					if (_loc > 10) {
						// 上方
						if (cells[_loc - 10].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc - 10].GetGem())) {
								cells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem()) {
								if (!cells[_loc - 10].GetIsExploding()) {
									cells[_loc - 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc < 130) {
						// 下方
						if (cells[_loc + 10].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc + 10].GetGem())) {
								cells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc + 10].GetExplodingGem()) {
								if (!cells[_loc + 10].GetIsExploding()) {
									cells[_loc + 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 1) {
						// 左方
						if (cells[_loc - 1].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc - 1].GetGem())) {
								cells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc - 1].GetExplodingGem()) {
								if (!cells[_loc - 1].GetIsExploding()) {
									cells[_loc - 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 6) {
						// 右方
						if (cells[_loc + 1].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc + 1].GetGem())) {
								cells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc + 1].GetExplodingGem()) {
								if (!cells[_loc + 1].GetIsExploding()) {
									cells[_loc + 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
				}
				// Marked done even when nothing matched, so this cell does not spread in later
				// passes.
				cells[_loc].SetChainReaction_Done(true);
			} else if (cells[_loc].GetLargeGemInfo_Loc() > 0
					&& !cells[_loc].GetIsLargeGemInfoCell()) {

				// Part of a large block: it spreads from its own square while the block's top-left
				// is in the break state and has not yet been marked done.
				iTempLargeGemInfo_Loc = cells[_loc].GetLargeGemInfo_Loc();
				if (cells[iTempLargeGemInfo_Loc].GetIsExploding()
						&& cells[iTempLargeGemInfo_Loc].GetExplodeframeDone()
						&& !cells[iTempLargeGemInfo_Loc].GetInvisibleframeDone()
						&& cells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak) {

					if (!cells[iTempLargeGemInfo_Loc].GetChainReaction_Done()) {
						if (_loc > 10) {
							if (cells[_loc - 10].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc - 10].GetGem())) {
									cells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem()) {
									if (!cells[_loc - 10].GetIsExploding()) {
										cells[_loc - 10].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
													&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc < 130) {
							if (cells[_loc + 10].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc + 10].GetGem())) {
									cells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetExplodingGem()) {
									if (!cells[_loc + 10].GetIsExploding()) {
										cells[_loc + 10].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
											&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 1) {
							if (cells[_loc - 1].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc - 1].GetGem())) {
									cells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetExplodingGem()) {
									if (!cells[_loc - 1].GetIsExploding()) {
										cells[_loc - 1].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
											&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 6) {
							if (cells[_loc + 1].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc + 1].GetGem())) {
									cells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetExplodingGem()) {
									if (!cells[_loc + 1].GetIsExploding()) {
										cells[_loc + 1].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
											&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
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
		 * Sets off every square of the left board whose exploding gem equals _g and marks each one
		 * done, so none of them spreads further. Punish gems break without scoring; every other
		 * matched square adds one hit.
		 */
		private void ExplodeSelfDiamondChooseGem(Gem _g) {
			int iGemLoc = 0;
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					iGemLoc = _top * 10 + _left;
					if (cells[iGemLoc].GetExplodingGem() == _g) {
						cells[iGemLoc].SetIsExploding(true);
						cells[iGemLoc].SetChainReaction_Done(true);
						if (!IsPunishGem(cells[iGemLoc].GetGem())) {
							AddSelfHitBlock(1);
						}
					}
				}
			}
		}

		/**
		 * Right-board version of the diamond colour match, scoring through AddOtherHitBlock.
		 */
		private void ExplodeOtherDiamondChooseGem(Gem _g) {
			int iGemLoc = 0;
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					iGemLoc = _top * 10 + _left;
					if (othercells[iGemLoc].GetExplodingGem() == _g) {
						othercells[iGemLoc].SetIsExploding(true);
						othercells[iGemLoc].SetChainReaction_Done(true);
						if (!IsPunishGem(othercells[iGemLoc].GetGem())) {
							AddOtherHitBlock(1);
						}
					}
				}
			}
			
		}

		/**
		 * Copies every part of the square's state from iFromLoc to iToLoc, then resets the source.
		 * Callers only move one row down (iToLoc = iFromLoc + 10), which is why a positive
		 * top-left index is shifted by 10 along with it: a part that pointed at 101 points at 111
		 * once its block has moved.
		 */
		private void SelfMoveBlock(int iFromLoc, int iToLoc) {
			cells[iToLoc].SetGem(cells[iFromLoc].GetGem());
			cells[iToLoc].SetLargeGem(cells[iFromLoc].GetLargeGem());
			if (cells[iFromLoc].GetLargeGemInfo_Loc() > 0) {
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
		 * Right-board version of the one-row move.
		 */
		private void OtherMoveBlock(int iFromLoc, int iToLoc) {
			othercells[iToLoc].SetGem(othercells[iFromLoc].GetGem());
			othercells[iToLoc].SetLargeGem(othercells[iFromLoc].GetLargeGem());
			if (othercells[iFromLoc].GetLargeGemInfo_Loc() > 0) {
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
		
		// Adds to the self side's pending hit blocks and cancels them against the other side's
		private void AddSelfHitBlock(int _new)
		{
			// The new hits are multiplied by the chain and then offset against the hits coming in.
			// Example: 4 incoming, chain 2 and _new 3 give 6 outgoing, which cancels the 4 and
			// leaves 2 outgoing and 0 incoming.
			iSelfSendHitBlockToOther += iSelfChain*_new;
			if(iSelfSendHitBlockToOther == iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = 0;
				iOtherSendHitBlockToSelf = 0;
			} else if(iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther -= iOtherSendHitBlockToSelf;
				iOtherSendHitBlockToSelf = 0;
			} else if(iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
				iOtherSendHitBlockToSelf -= iSelfSendHitBlockToOther;
				iSelfSendHitBlockToOther = 0;
			}
			// Both labels are refreshed after each change, and a zero count shows as an empty
			// label.
			if(iSelfSendHitBlockToOther > 0)
			{
				Two.mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
			} else {
				Two.mTVHitTotal.setText("");
			}
			if(iOtherSendHitBlockToSelf > 0)
			{
				Two.mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
			} else {
				Two.mTVOtherHitTotal.setText("");
			}
		}

		// Adds to the other side's pending hit blocks and cancels them against the self side's
		private void AddOtherHitBlock(int _new)
		{
			// Same offsetting, using the right board's chain as the multiplier.
			iOtherSendHitBlockToSelf += iOtherChain*_new;
			if(iSelfSendHitBlockToOther == iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = 0;
				iOtherSendHitBlockToSelf = 0;
			} else if(iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther -= iOtherSendHitBlockToSelf;
				iOtherSendHitBlockToSelf = 0;
			} else if(iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
				iOtherSendHitBlockToSelf -= iSelfSendHitBlockToOther;
				iSelfSendHitBlockToOther = 0;
			}
			if(iSelfSendHitBlockToOther > 0)
			{
				Two.mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
			} else {
				Two.mTVHitTotal.setText("");
			}
			if(iOtherSendHitBlockToSelf > 0)
			{
				Two.mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
			} else {
				Two.mTVOtherHitTotal.setText("");
			}
		}
		// Picks the gem pattern of a punish row from the other player's gem type and the row number
		private void AddSelfPunishRow(int iPunishCurrentRow)
		{
			// All six columns start at 0, and every branch below sets all six, so no value from an
			// earlier row survives.
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;
			iSelfPunishGem3 = 0;
			iSelfPunishGem4 = 0;
			iSelfPunishGem5 = 0;
			iSelfPunishGem6 = 0;
			
			// The pattern depends on the opponent's type and on the row number. Row 4, or any
			// value above 3, uses the last pattern of the type. 19, 25, 31 and 37 are the level-5
			// red, blue, yellow and green punish gems in getGemEnum's coding. Type 1 uses one
			// pattern for every row, types 2 and 7 pair rows 1-2 and 3-4, and a type outside 1..8
			// uses the final set.
			if(iOtherPlayerGemType == 1)
			{
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 2) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 3) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 4) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 19;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 5) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 6) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 7) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if(iPunishCurrentRow == 3) {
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
			} else if(iOtherPlayerGemType == 8) {
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 3) {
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
				if(iPunishCurrentRow == 1)
				{
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 19;
				} else if(iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if(iPunishCurrentRow == 3) {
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
		/**
		 * Stops game steps and plays the win sound whatever the result, then shows a dialog titled
		 * by the winner. Side.Self is the left board, so the right board filling up reports Player
		 * 1 as the winner. The dialog takes its context from the root layout.
		 */
		void GameOver(Side _WinSide){
			bGameOver = true;
			WinSide = _WinSide;
			String strTitle;
			if(WinSide==MySide)
			{
				strTitle = "Player 1 Won!";
			} else {
				strTitle= "Player 2 Won!";
			}
			
			PlayWonWav();

			new AlertDialog.Builder(Two.twoLayout.getContext() )
			.setTitle(strTitle)
			.setNeutralButton(
					"Play Again",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Play Again restarts the round in place instead of creating a new
							// view; the other button goes back to PickTwo.
							ReInitial();
						}
					}
					)
			.setPositiveButton("Pick Again", new MainViewClickListener(this))
			.show();
		}
		/**
		 * Puts every per-round field back to its starting value, shows the intro again with new
		 * random images, empties both boards and all pairs, and draws a fresh NewTwoList. The next
		 * round then plays like a new match in the same view.
		 */
		private void ReInitial()
		{
			bPause=false;
			bGameOver = false;
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			b2ButtonA_Clicked = false;
			b2ButtonB_Clicked = false;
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
			i2jsleftCount = 0;
			i2jsRightCount = 0;
			i2jsDownCount = 0;
			
			// Setting bShowVS makes the next frames play the 30-frame intro and its opening sound
			// again before play resumes.
			bShowVS = true;
			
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
			
			InitNewTwoList();
			// onDraw returns without requesting a frame when the left board loses, so the next
			// round's frames are requested here.
			invalidate();
		}

		/**
		 * Resets only the 84 board squares (6 columns by 14 rows). The Cell objects themselves are
		 * kept.
		 */
		private void clearSelfCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int loc = _top * 10 + _left;
					cells[loc].ResetBlock();
				}
			}
		}

		/**
		 * Same reset for the right board's 84 squares.
		 */
		private void clearOtherCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int loc = _top * 10 + _left;
					othercells[loc].ResetBlock();
				}
			}
		}

		/**
		 * Counter-clockwise turn of the right board's pair, with the same kick and swap rules as
		 * SelfRotateLeft but tested against othercells and OthercurrentNewBlocksPositionType.
		 */
		private void OtherRotateLeft() {
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				if (otherblock2.GetColumnNumber() == 1) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveDown();
						otherblock2.MoveRight();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (otherblock2.GetColumnNumber() < 6) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						if (IsOtherCellHasGem(iBlockCellNumber2)) {
							OtherExchangeBlockGem1_2();
						} else {
							otherblock1.MoveDown();
							otherblock2.MoveRight();

							OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						otherblock1.MoveLeft();
						otherblock1.MoveDown();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveLeft();
						otherblock1.MoveDown();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (otherblock2.GetColumnNumber() == 6) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveUp();
						otherblock2.MoveLeft();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < otherblock2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber2)) {
						if (IsOtherCellHasGem(iBlockCellNumber)) {
							OtherExchangeBlockGem1_2();
						} else {
							otherblock1.MoveUp();
							otherblock2.MoveLeft();

							OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						otherblock1.MoveRight();
						otherblock1.MoveUp();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}

				} else {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveRight();
						otherblock1.MoveUp();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber(),
						otherblock2.getMovingRowNumber() + 1);
				if (IsOtherCellHasGem(iBlockCellNumber)) {
					OtherExchangeBlockGem1_2();
				} else {
					otherblock1.MoveRight();
					otherblock1.MoveDown();

					OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				otherblock1.MoveLeft();
				otherblock1.MoveUp();

				OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
		}

		/**
		 * Clockwise turn of the right board's pair, following SelfRotateRight's rules on
		 * othercells.
		 */
		private void OtherRotateRight() {
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				if (otherblock2.GetColumnNumber() == 6) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveDown();
						otherblock2.MoveLeft();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < otherblock2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber2)) {
						if (IsOtherCellHasGem(iBlockCellNumber)) {
							OtherExchangeBlockGem1_2();
						} else {
							otherblock1.MoveDown();
							otherblock2.MoveLeft();

							OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						otherblock1.MoveRight();
						otherblock1.MoveDown();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}

				} else {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveRight();
						otherblock1.MoveDown();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (otherblock2.GetColumnNumber() == 1) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveUp();
						otherblock2.MoveRight();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (otherblock2.GetColumnNumber() < 6) {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber() + 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						if (IsOtherCellHasGem(iBlockCellNumber2)) {
							OtherExchangeBlockGem1_2();
						} else {
							otherblock1.MoveUp();
							otherblock2.MoveRight();

							OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						otherblock1.MoveLeft();
						otherblock1.MoveUp();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber() - 1,
							otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber)) {
						OtherExchangeBlockGem1_2();
					} else {
						otherblock1.MoveLeft();
						otherblock1.MoveUp();

						OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				otherblock1.MoveRight();
				otherblock1.MoveUp();

				OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				iBlockCellNumber = GetCellLocByColumnRow(otherblock2.GetColumnNumber(),
						otherblock2.getMovingRowNumber() + 1);
				if (IsOtherCellHasGem(iBlockCellNumber)) {
					OtherExchangeBlockGem1_2();
				} else {
					otherblock1.MoveLeft();
					otherblock1.MoveDown();

					OthercurrentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			}
		}

		/**
		 * Right-board counterpart of SelfJoinCell with the same merge cases. The 2x2 case writes
		 * its block count of 6 directly, the value GetBlockCount(4) gives.
		 */
		private boolean OtherJoinCell(int _loc) {
			boolean bHasJoinCell = false;
			boolean bAllFit;

			if (IsNoramlGem(othercells[_loc].GetGem())) {
				if (othercells[_loc].BlockCount == 1) {
					if ((othercells[_loc + 10].BlockCount == 1)
							&& (othercells[_loc + 1].BlockCount == 1)
							&& (othercells[_loc + 10 + 1].BlockCount == 1)
							&& (othercells[_loc].GetGem() == othercells[_loc + 10].GetGem())
							&& (othercells[_loc].GetGem() == othercells[_loc + 1].GetGem())
							&& (othercells[_loc].GetGem() == othercells[_loc + 10 + 1]
									.GetGem())) {
						// four equal single gems form a 2x2 large gem:
						// 22
						// 22
						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(), othercells[_loc].GetGem(), 6,
								2, 2); // large 2 2
						othercells[_loc + 10].SetLargeGameInfo(othercells[_loc].getLocation(),
								othercells[_loc].GetGem(), 0, 1, 1);
						othercells[_loc + 1].SetLargeGameInfo(othercells[_loc].getLocation(),
								othercells[_loc].GetGem(), 0, 1, 1);
						othercells[_loc + 10 + 1].SetLargeGameInfo(othercells[_loc].getLocation(),
								othercells[_loc].GetGem(), 0, 1, 1);

						bHasJoinCell = true;
					} else if ((othercells[_loc + 10].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[_loc + 10].GetGem())) {
						// extend the large gem below by one row upwards

						// show must all the same.
						bAllFit = true;
						for (int i = 1; i < othercells[_loc + 10].BlockWidthCount; i++) {
							if ((othercells[_loc].GetGem() != othercells[_loc + i].GetGem())
									|| (othercells[_loc + i].BlockCount != 1)) {
								bAllFit = false;
								break;
							}
						}

						if (bAllFit) {
							int iHeight = othercells[_loc + 10].BlockHeightCount + 1;
							int iWidth = othercells[_loc + 10].BlockWidthCount;

							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),
									othercells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					// extend the large gem on the right by one column to the left
					if ((!bHasJoinCell) && (othercells[_loc + 1].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[_loc + 1].GetGem())) {
						// show must all the same.
						bAllFit = true;
						for (int i = 1; i < othercells[_loc + 1].BlockHeightCount; i++) {
							if ((othercells[_loc].GetGem() != othercells[10 * i + _loc].GetGem())
									|| (othercells[10 * i + _loc].BlockCount != 1)) {
								bAllFit = false;
								break;
							}
						}

						if (bAllFit) {
							int iHeight = othercells[_loc + 1].BlockHeightCount;
							int iWidth = othercells[_loc + 1].BlockWidthCount + 1;

							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),
									othercells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

				} else {
					// _loc holds the top-left cell of a large gem

					int iCellLargeGemBelowLoc = _loc + othercells[_loc].BlockHeightCount * 10;

					if ((iCellLargeGemBelowLoc < 140)
							&& (othercells[iCellLargeGemBelowLoc].BlockCount == 1)
							&& (othercells[_loc].GetGem() == othercells[iCellLargeGemBelowLoc].GetGem())) {

						// 33 large gem
						// 1  single gems below

						// show must all the same.
						bAllFit = true;
						for (int i = 1; i < othercells[_loc].BlockWidthCount; i++) {
							if ((othercells[_loc].GetGem() != othercells[iCellLargeGemBelowLoc + i].GetGem())
									|| (othercells[iCellLargeGemBelowLoc + i].BlockCount != 1)) {
								bAllFit = false;
								break;
							}
						}

						if (bAllFit) {
							int iHeight = othercells[_loc].BlockHeightCount + 1;
							int iWidth = othercells[_loc].BlockWidthCount;

							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),
									othercells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					int iCellLargeGemRightLoc = _loc + othercells[_loc].BlockWidthCount;

					if ((!bHasJoinCell) && (iCellLargeGemRightLoc % 10 < 7)
							&& (othercells[iCellLargeGemRightLoc].BlockCount == 1)
							&& (othercells[_loc].GetGem() == othercells[iCellLargeGemRightLoc].GetGem())) {

						// 3  large gem
						// 31 single gems on the right

						// show must all the same.
						bAllFit = true;
						for (int i = 1; i < othercells[_loc].BlockHeightCount; i++) {
							if ((othercells[_loc].GetGem() != othercells[iCellLargeGemRightLoc
									+ 10 * i].GetGem())
									|| (othercells[iCellLargeGemRightLoc + 10 * i].BlockCount != 1)) {
								bAllFit = false;
								break;
							}
						}

						if (bAllFit) {
							int iHeight = othercells[_loc].BlockHeightCount;
							int iWidth = othercells[_loc].BlockWidthCount + 1;

							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),
									othercells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					if ((!bHasJoinCell) && (iCellLargeGemBelowLoc < 140)
							&& (othercells[iCellLargeGemBelowLoc].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[iCellLargeGemBelowLoc].GetGem())
							&& (othercells[_loc].BlockWidthCount == othercells[iCellLargeGemBelowLoc].BlockWidthCount)) {
						// two large gems of equal width, one above the other

						int iHeight = othercells[_loc].BlockHeightCount
								+ othercells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = othercells[_loc].BlockWidthCount;

						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(), othercells[_loc].GetGem(),
								GetBlockCount(iHeight * iWidth), iHeight, iWidth);
						SetOtherNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}

					if ((!bHasJoinCell) && (iCellLargeGemRightLoc % 10 < 7)
							&& (othercells[iCellLargeGemRightLoc].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[iCellLargeGemRightLoc].GetGem())
							&& (othercells[_loc].BlockHeightCount == othercells[iCellLargeGemRightLoc].BlockHeightCount)) {
						// two large gems of equal height, side by side

						int iHeight = othercells[_loc].BlockHeightCount;
						int iWidth = othercells[_loc].BlockWidthCount
								+ othercells[iCellLargeGemRightLoc].BlockWidthCount;

						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(), othercells[_loc].GetGem(),
								GetBlockCount(iHeight * iWidth), iHeight, iWidth);
						SetOtherNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}

				}
			}

			return bHasJoinCell;
		}

		//-----------------------------------------------------------
		//	Function	:	ExplodeOtherCell
		//	Purpose		:	Explode Gems
		//---------------------------------------------------------------------
		private boolean ExplodeOtherCell(int _loc)
		{
			//Explode cells around an exploding cell.
			boolean bHasExplodeCell = false;
			// Right-board version of ExplodeSelfCell with the same three cases. The bracketing in
			// the bomb tests groups the not-exploding check with the exploding-gem match, which is
			// the grouping Java already gives the unbracketed left-board form.
			int iTempLargeGemInfo_Loc = 0;
			if(IsBombGem(othercells[_loc].GetGem()) && !othercells[_loc].GetIsExploding())
			{
				if(_loc > 10)
				{
					if(othercells[_loc - 10].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc - 10].GetGem() || 
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc - 10].GetGem() && 
							!othercells[_loc - 10].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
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
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem()  
								&& !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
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
				if(_loc < 130)
				{
					if(othercells[_loc + 10].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc + 10].GetGem() ||
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc + 10].GetGem() && 
							!othercells[_loc + 10].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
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
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() ==	othercells[iTempLargeGemInfo_Loc].GetGem() &&
								!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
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
				if((_loc % 10) != 1)
				{
					if(othercells[_loc - 1].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc - 1].GetGem() ||
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc - 1].GetGem() && 
							!othercells[_loc - 1].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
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
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() ==	othercells[iTempLargeGemInfo_Loc].GetGem() &&
								!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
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
				if((_loc % 10) != 6)
				{
					if(othercells[_loc + 1].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc + 1].GetGem() ||
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc + 1].GetGem() && 
							!othercells[_loc + 1].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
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
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() ==	othercells[iTempLargeGemInfo_Loc].GetGem() &&
								!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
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
			else if(othercells[_loc].GetIsExploding() && 
				othercells[_loc].GetExplodeframeDone() &&
				!othercells[_loc].GetInvisibleframeDone() &&
				othercells[_loc].GetGem() == Gem.GemBreak)
			{
				if(othercells[_loc].GetChainReaction_Done() == false)
				{
					if(_loc > 10)
					{
						if(othercells[_loc - 10].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc - 10].GetGem()))
							{
								othercells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc - 10].GetExplodingGem() && 
								!othercells[_loc - 10].GetIsExploding())
							{
								othercells[_loc - 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==	
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if(_loc < 130)
					{
						if(othercells[_loc + 10].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc + 10].GetGem()))
							{
								othercells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc + 10].GetExplodingGem() && 
								!othercells[_loc + 10].GetIsExploding())
							{
								othercells[_loc + 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==		
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if((_loc % 10) != 1)
					{
						if(othercells[_loc - 1].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc - 1].GetGem()))
							{
								othercells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc - 1].GetExplodingGem() && 
								!othercells[_loc - 1].GetIsExploding())
							{
								othercells[_loc - 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==	
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if((_loc % 10) != 6)
					{
						if(othercells[_loc + 1].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc + 1].GetGem()))
							{
								othercells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc + 1].GetExplodingGem() && 
								!othercells[_loc + 1].GetIsExploding())
							{
								othercells[_loc + 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==	
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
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
			else if(othercells[_loc].GetLargeGemInfo_Loc() > 0
				&& othercells[_loc].GetIsLargeGemInfoCell() == false)
			{
				iTempLargeGemInfo_Loc = othercells[_loc].GetLargeGemInfo_Loc();
				if(othercells[iTempLargeGemInfo_Loc].GetIsExploding()
					&& othercells[iTempLargeGemInfo_Loc].GetExplodeframeDone() &&
					!othercells[iTempLargeGemInfo_Loc].GetInvisibleframeDone() &&
					othercells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak)
				{
					//Part of a large gem whose info cell is breaking: explode the neighbours of this part.
					if(othercells[iTempLargeGemInfo_Loc].GetChainReaction_Done() == false)
					{
						if(_loc > 10)
						{
							if(othercells[_loc - 10].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc - 10].GetGem()))
								{
									othercells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc - 10].GetExplodingGem() && 
									!othercells[_loc - 10].GetIsExploding())
								{
									othercells[_loc - 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if(_loc < 130)
						{
							if(othercells[_loc + 10].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc + 10].GetGem()))
								{
									othercells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc + 10].GetExplodingGem() && 
									!othercells[_loc + 10].GetIsExploding())
								{
									othercells[_loc + 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if((_loc % 10) != 1)
						{
							if(othercells[_loc - 1].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc - 1].GetGem()))
								{
									othercells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc - 1].GetExplodingGem() && 
									!othercells[_loc - 1].GetIsExploding())
								{
									othercells[_loc - 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if((_loc % 10) != 6)
						{
							if(othercells[_loc + 1].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc + 1].GetGem()))
								{
									othercells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc + 1].GetExplodingGem() && 
									!othercells[_loc + 1].GetIsExploding())
								{
									othercells[_loc + 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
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

		// Fills the six gem values of the opponent's punishment row, chosen by the
		// player's own gem type and the current punishment row.
		private void AddOtherPunishRow(int iPunishCurrentRow)
		{
			// The chained assignment clears all six columns before a branch sets them. The tables
			// match AddSelfPunishRow's, but here they are chosen by the left player's type.
			iOtherPunishGem1 = iOtherPunishGem2 = iOtherPunishGem3 = iOtherPunishGem4 = iOtherPunishGem5 = iOtherPunishGem6 = 0;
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
				} else if (iPunishCurrentRow == 2)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}
				
			} else if (iSelfPlayerGemType == 2)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 3)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 4)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 31;
				}
			} else if (iSelfPlayerGemType == 5)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				}
			} else if (iSelfPlayerGemType == 6)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 7)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				}
			} else if (iSelfPlayerGemType == 8)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}
			} else
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				}
			}
		}
		
        
        // One frame of the second board: reads the pending input, then advances the game cycle.
        void AI(){
        	 // Reads direction2 and tap2 from the x > 260 touch area and runs the right board
        	 // through the same stages onDraw uses for the left board, sharing NewTwoList,
        	 // GetRandom and the hit counters. Its loss check does not return, so the frame still
        	 // ends with invalidate, and the next frame sees bGameOver.
        	 b2jsleft = false;
    		 b2jsRight = false;
    		 b2jsDown = false;
        	// A pending tap in the right area becomes one rotate-left request for this frame, and
        	// tap2 is cleared so it cannot act again.
        	if (tap2 == 1){
         			   tap2= 0;
         			  b2ButtonA_Clicked = true;
        			  b2ButtonB_Clicked = false;
        	}
        	
        	// The pair follows the finger as on the left board. It moves right only while
        	// otherblock2's GetX2 is at or left of End2x, and the count of 5 becomes 6 in the
        	// moving stage, past the > 3 test.
        	if (direction2 == 4){
        		if (otherblock2.GetX2() <= End2x){
        			i2jsRightCount=5;
                    b2jsRight = true;
        		}else{
        			i2jsleftCount = 0;
        	        i2jsRightCount = 0;
        	        i2jsDownCount = 0;
        		}
        	}else if (direction2 == 3){
        		if (End2x < otherblock2.GetX()){
        			i2jsleftCount = 5;
                    b2jsleft = true;
        		}else{
        			i2jsleftCount = 0;
        	        i2jsRightCount = 0;
        	        i2jsDownCount = 0;
        		}
        	}else if (direction2 == 2){
        		i2jsDownCount=5;
        		b2jsDown = true;
         	}else if (direction2 == 1){
        	}else{
        		i2jsleftCount = 0;
    	        i2jsRightCount = 0;
    	        i2jsDownCount = 0;
        	}
        	
        	
         if (OthercurrentGameCycle == GameCycle.NewTwoBlocks){
        	
         // If index 14 (column 4, row 2) on the right board is filled, the right player has lost,
         // so Side.Self wins.
         if (othercells[14].GetGem() != Gem.None){
         	GameOver(Side.Self);
         }else{
        	 
        	 // Mirrors the left spawn: clears the swipe, resets this board's chain and drops hits
        	 // still queued to land on this board.
        	 direction2 = 0;
        	          
                           iOtherChain = 1;
                           iSelfSendHitBlockToOther = 0;
                                        
                           //change to next set or update if it is a new set                         
                          
                          iOthercurrentGameCycleCount++;
                          // Advanced before use, like the left counter, so the right board's first
                          // pair is entry 0 and its preview is entry 1, the same sequence the left
                          // board starts with.
                          if(iOthercurrentGameCycleCount >= iNewTwoListTotal){
                              iOthercurrentGameCycleCount = 0;
                          }                        			
                                     
                          int iOtherNewBlock1,iOtherNewBlock2;
                          
                                      if (bInitialOther == false){
                                              bInitialOther =  true;    
                                              
                                               //first update for OtherblockNext1 & OtherblockNext2                        
                                              iOtherNewBlock1 = NewTwoList[0].getOne();
                                              iOtherNewBlock2 = NewTwoList[0].getTwo();
                                              OtherblockNext1.SetGem(getGemEnum(iOtherNewBlock1));
                                              OtherblockNext2.SetGem(getGemEnum(iOtherNewBlock2));                               
                                      }
                                      //second update for OtherblockNext1 & OtherblockNext2                          
                                //prep the falling pair from the previous next set               
                                    
                                      otherblock1.SetGem(OtherblockNext1.GetGem());
                                      otherblock2.SetGem(OtherblockNext2.GetGem());                               
                                      
                                      //then update for next NextSet                              
                                      iOtherNewBlock1 = NewTwoList[iOthercurrentGameCycleCount].getOne();
                                      iOtherNewBlock2 = NewTwoList[iOthercurrentGameCycleCount].getTwo();
                                      OtherblockNext1.SetGem(getGemEnum(iOtherNewBlock1));
                                      OtherblockNext2.SetGem(getGemEnum(iOtherNewBlock2));                                    
                          OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
                                               
                                      otherblock1.setColumn(4);
                                      otherblock1.setRow(1);
                                               
                                      otherblock2.setColumn(4);
                                      otherblock2.setRow(2);                                    
                                      
                                      if (otherblock1.GetGem() == Gem.Diamond || otherblock2.GetGem() == Gem.Diamond){
                                              bOtherHasDiamond = true;
                                      }else{
                                              bOtherHasDiamond = false;
                                      }
                                      
                                          OthercurrentGameCycle = GameCycle.MovingTwoBlocks;
                    mTVOtherChain.setText("");
         }
         
         } else if (OthercurrentGameCycle == GameCycle.MovingTwoBlocks){
                           
                                      // One move per frame with left taking priority, and only if
                                      // both blocks can make it.
                                      if (b2jsleft == true) {
                                    	  
                                              if(OtherCanGoLeft(otherblock1) && OtherCanGoLeft(otherblock2)){
                                            	  i2jsleftCount++;
                                                  if (i2jsleftCount == 1 || i2jsleftCount>3){
                                                      otherblock1.MoveLeft();
                                                      otherblock2.MoveLeft();
                                                 }
                                              }else {
                                                  i2jsleftCount = 0;
                                          }
                                     } else if (b2jsRight == true) {
                                               if (OtherCanGoRight(otherblock1) && OtherCanGoRight(otherblock2)){
                                            	   i2jsRightCount++;
                                                       if (i2jsRightCount == 1 || i2jsRightCount>3){
                                                               otherblock1.MoveRight();
                                                               otherblock2.MoveRight();
                                                       }
                                               }else {
                                                       i2jsRightCount = 0;
                                           }
                                    }else if (b2jsDown == true) {
                                    	
                                            if (OtherCanGoDown(otherblock1) && OtherCanGoDown(otherblock2)){
                                            	i2jsDownCount++;
                                                    if (i2jsDownCount == 1 || i2jsDownCount>3){
                                                            otherblock1.MoveDown();
                                                            otherblock2.MoveDown();
                                                    }
                                            }else {
                                                    i2jsDownCount = 0;
                                            }
                                   }
                                 
                                  //handle rotate buttons 

                                      
                                      if(b2ButtonA_Clicked == true /* 90 degree , move/turn ccw */){
                                              OtherRotateLeft();
                                      }else if(b2ButtonB_Clicked == true /* 90 degree , move/turn cw */){
                                              OtherRotateRight();
                                      }                                        
                                    
                     				    otherblock1PreEnd.setColumn(otherblock1.GetColumnNumber());
                    				    otherblock2PreEnd.setColumn(otherblock2.GetColumnNumber());         				    
                    	                             				    
                    				    float otherblock1PreEndRow;
                    				    float otherblock2PreEndRow;
                    				    
                    				    // Landing markers computed as on the left board. onDraw
                    				    // draws them after AI returns.
                    				    if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown || OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown){
                    				    	
                    				    	if (otherblock1.GetRowNumber() > otherblock2.GetRowNumber()){
                    				    		
                    				    		otherblock1PreEndRow = GetOtherPreEndRowNumber(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber());
                        				    	otherblock1PreEnd.setRow(otherblock1PreEndRow);
                        				    	   
                        				    	if (otherblock1PreEndRow == 1){
                        				    		otherblock2PreEndRow = 1; 
                        				    	}else{
                        				    		otherblock2PreEndRow = otherblock1PreEndRow -1;
                        				    	}
                        				    	
                        				    	otherblock2PreEnd.setRow(otherblock2PreEndRow);
                    				    	   
                    				    	}else{
                    				    		otherblock2PreEndRow = GetOtherPreEndRowNumber(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber());
                        				    	otherblock2PreEnd.setRow(otherblock2PreEndRow);
                        				    	        				    	   
                        				    	if (otherblock2PreEndRow == 1){
                        				    		otherblock1PreEndRow = 1; 
                        				    	}else{
                        				    		otherblock1PreEndRow = otherblock2PreEndRow -1;
                        				    	}
                        				    	
                        				    	otherblock1PreEnd.setRow(otherblock1PreEndRow);
                    				    	}
                    				    	
                    				    }else{
                    				    		otherblock1PreEndRow = GetOtherPreEndRowNumber(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber());
                    				    		otherblock1PreEnd.setRow(otherblock1PreEndRow);
                    				    		otherblock2PreEndRow = GetOtherPreEndRowNumber(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber());
                    				    		otherblock2PreEnd.setRow(otherblock2PreEndRow);
                    				    }
                    	                                              
                                              // Falling stops when either block is blocked below.
                                              // Each square then gets one LowerPunishGem call, and
                                              // the pair moves to the settle stage.
                                              if(IsValidOtherNewBlockAutoMoveDown(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber()) && IsValidOtherNewBlockAutoMoveDown(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber())){

                                            	  otherblock1.AutoFallDown(fotherSpeed);
                                                  otherblock2.AutoFallDown(fotherSpeed);
                                                  
                                              }else{
                                            	  
                                            	 for (int left = 1; left < 7; left++){
                                          	    	 for (int top = 0; top < 14; top++){
                                          		    	 int loc = top*10+left; 
                                          		    	 othercells[loc].LowerPunishGem();
                                          	    	 }
                                          	     }
                                                   OthercurrentGameCycle = GameCycle.SettleTwoBlocks;
                                              }
                  }
                  else if(OthercurrentGameCycle == GameCycle.SettleTwoBlocks){
                                  if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown || OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown){ // stacked vertically: both blocks settle at once
                                          SetOtherBlockToCell(otherblock1);
                                          SetOtherBlockToCell(otherblock2);
                                                                  
                                          otherblock1.SetGem(Gem.None);
                                          otherblock2.SetGem(Gem.None);
                                          
                                          SettleOtherBlock1 = true;
                                          SettleOtherBlock2 = true;
                                          
                                      }else{
                                              // Side-by-side pair: each block lands once the
                                              // square below it is filled or it is on row 14;
                                              // otherwise it drops one row this frame.
                                              int iBlockCellNumber1 = GetCellLocByColumnRow(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber());
                                              int iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber());
                                              
                                              if(SettleOtherBlock1 == false){
                                              
                                                      if (iBlockCellNumber1 > 130){
                                                              //on bottom, cannot down
                                                                                      
                                                              SetOtherBlockToCell(otherblock1);
                                                              otherblock1.SetGem(Gem.None);
                                                              
                                                              SettleOtherBlock1 = true;
                                                              
                                                      }else{
                                                              if (othercells[iBlockCellNumber1+10].GetGem() != Gem.None){
                                                              //block below, cannot down
                                                                      SetOtherBlockToCell(otherblock1);
                                                                      otherblock1.SetGem(Gem.None);
                                                                      
                                                                      SettleOtherBlock1 = true;
                                                              }else{
                                                                      //else can go down
                                                            	  otherblock1.MoveDown();
                                                              }                                                                               

                                                      }
                                              }
                                              
                                              if(SettleOtherBlock2 == false){
                                                      if (iBlockCellNumber2 > 130){
                                                              //on bottom, cannot down
                                                              
                                                            
                                                              SetOtherBlockToCell(otherblock2);
                                                              otherblock2.SetGem(Gem.None);
                                                              
                                                              SettleOtherBlock2 = true;
                                                      }else{
                                                              if (othercells[iBlockCellNumber2+10].GetGem() != Gem.None){
                                                              //block below, cannot down
                                                                      SetOtherBlockToCell(otherblock2);
                                                                      otherblock2.SetGem(Gem.None);                                                
                                                                      SettleOtherBlock2 = true;
                                                              }else{
                                                              //else can go down  
                                                            	  otherblock2.MoveDown();
                                                              }
                                                      }
                                              }
                                      }                                      
                                              
                                      // Both blocks must be in the board before the flags clear
                                      // and punish lowering begins.
                                      if(SettleOtherBlock1 == true && SettleOtherBlock2 == true){
                                              SettleOtherBlock1 = false;
                                              SettleOtherBlock2 = false;
                                              OthercurrentGameCycle = GameCycle.LowerPunishBlocks;
                                      }                          
                  } 
                  else if(OthercurrentGameCycle == GameCycle.LowerPunishBlocks){
                          // Level-0 punish gems hold this stage for five frames before their extra
                          // LowerPunishGem call, as on the left board.
                          if (bOther0ToGemNeedWait == false){
                                  for (int left = 1; left < 7; left++){
	                             	 for (int top = 0; top < 14; top++){
	                                	 int loc = top*10+left;
	                                	 
	                                	 if ( othercells[loc].GetGem() == Gem.Red0 ||
	                                			 othercells[loc].GetGem() == Gem.Blue0 ||
	                                			 othercells[loc].GetGem() == Gem.Yellow0 ||
	                                			 othercells[loc].GetGem() == Gem.Green0){
	                                		bOther0ToGemNeedWait = true;
	                                        }
	                                 }
                                  }
                          }
                          
                          if (bOther0ToGemNeedWait == true){
                                  iOther0ToGemNeedWaitCount++;
                                  if(iOther0ToGemNeedWaitCount > 4){
                                                      bOther0ToGemNeedWait = false;
                                                      iOther0ToGemNeedWaitCount = 0;
                                                      
                                                      for (int left = 1; left < 7; left++){
                                      		 				 for (int top = 0; top < 14; top++){
                                      					      		int loc = top*10+left;
                                      					      		
                                      					      		if ( othercells[loc].GetGem() == Gem.Red0 ||
                                                                                      othercells[loc].GetGem() == Gem.Blue0 ||
                                                                                      othercells[loc].GetGem() == Gem.Yellow0 ||
                                                                                      othercells[loc].GetGem() == Gem.Green0){
                                                              		othercells[loc].LowerPunishGem();
                                                      		 }
                                                      }
                                      		 }
                                      		              		 
                                      		 OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
                                  }
                   }else{
                    	           OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
                   }
                    

             } else if(OthercurrentGameCycle == GameCycle.JoiningAllBlocks){

                        boolean bJoinDone = false;
                        
                        // Runs full join passes within this frame until one pass merges nothing,
                        // so all merges of a round happen at once. If any merge happened, the
                        // stage then waits five frames before moving to exploding.
                        while(bJoinDone == false){
                                bJoinDone = true;
                                
                                for (int left = 1; left < 6; left++){
           		 			 		 for (int top = 0; top < 13; top++){
           					      		int loc = top*10+left;
           					      		                  
                                                  if (OtherJoinCell(loc)){   							
                                                                  bJoinDone = false;
                                                                  bOtherJoinNeedWait = true;
                                                          }
                                                 }
           		 			 }
                        }
                    
                        if (bOtherJoinNeedWait == true){
                                iOtherJoinNeedWaitCount++;
                                if(iOtherJoinNeedWaitCount > 4){
                                                    bOtherJoinNeedWait = false;
                                                    iOtherJoinNeedWaitCount = 0;
                                }
                         }else{
                        	   OthercurrentGameCycle = GameCycle.ExplodeAllBlocks;
                         }
              
              
             } else if(OthercurrentGameCycle == GameCycle.ExplodeAllBlocks){

                        boolean bExploding = false;
                        boolean bExplodeDone = false;
                        
                        // Diamond handling as on the left board: the first unexploded diamond in
                        // each column takes the colour of the gem below it.
                        if (bOtherHasDiamond == true){
                                int iLoc;
                                for (int iLeft = 1; iLeft < 7; iLeft++){
	 			 					for (int iTop = 0; iTop < 14; iTop++){
	 			 						
	 			 						iLoc = iTop*10+iLeft;
           		 			             		 			 						
	 			 						if (othercells[iLoc].GetGem() == Gem.Diamond && othercells[iLoc].GetIsExploding() == false){
	 			 							
	 			 							if (iLoc<130){ //not in bottom
	 			 									Gem gDiamondBecomeGem;
	 			 									int iLargeGemInfo_Loc;
	 			 									
	 			 									if (othercells[iLoc + 10].BlockCount == 1 /*small 1x1*/){
	 			 											gDiamondBecomeGem = othercells[iLoc + 10].GetExplodingGem();
	 			 									}else{ // large pieces
	 			 											iLargeGemInfo_Loc = othercells[iLoc + 10].GetLargeGemInfo_Loc();
	 			 											gDiamondBecomeGem = othercells[iLargeGemInfo_Loc].GetExplodingGem();
	 			 									}
	 			 									
	 			 									ExplodeOtherDiamondChooseGem(gDiamondBecomeGem);
	 			 							}
	 			 							
	 			 							othercells[iLoc].SetIsExploding(true);
	 			 							othercells[iLoc].SetChainReaction_Done(true); 
	 			 							AddOtherHitBlock(1);
	 			 							
	 			 							bOtherNeedExplode_Settle = true;
	 			 							bExploding = true;
	 			 							
	 			 							break;
	 			 						 }
	 			 					}
                                }
                        }
                      
                        		 boolean bPlayBreakSound = false; // the break sound is played at most once per frame
                        		 		 // Passes repeat until none marks a new cell. Cells
                        		 		 // already exploding advance one animation frame during
                        		 		 // these passes.
                        		 		 while (bExplodeDone == false){
                        		 			 bExplodeDone = true;
                        		                 for (int left = 1; left < 7; left++){
                        		 			     		for (int top= 0; top < 14; top++){
                       		 			     		   int loc=top*10+left;
                                                          
                       		 			     		   if(ExplodeOtherCell(loc) == true) {
                       		 			     			   bOtherNeedExplode_Settle = true;
                       		 			     			   bExplodeDone = false;
                       		 			     		   }else{
 			 			     				if (othercells[loc].GetIsExploding() == true){ 			 			     					
 			 			     					
 			 			     					if (othercells[loc].GetExplodeframeDone() == false){
 			 			     						
 			 			     						if (othercells[loc].GetExplodeframeCurrentCount() == 0){
 			 			     								bPlayBreakSound = true;
 			 			     						}
 			 			     						
 			 			     						othercells[loc].ExplodeMode();		 			     						
 			 			     						bExploding = true;
 			 			     				  }else{
 			 			     						if (othercells[loc].GetInvisibleframeDone() == false){
 			 			     								othercells[loc].InvisibleMode();		 					     							
 			 			     								bExploding = true;
 			 			     						  }
                                          }
                       		 			     		   }
                       		 			      }
                       		}
                            }
                        		 		 }

                        if (bPlayBreakSound == true){                         	  
                                PlayHitWav();
                        }
                        
                        // Once animations end, broken cells are reset, the chain label updates
                        // from the second round on, and gravity follows. A round that exploded
                        // nothing moves on to receiving hits.
                        if (bExploding == false){                                 
                                if (bExplodeDone == true){                                                                  
                                        if (bOtherNeedExplode_Settle == true){
 			 			     			for (int left = 1; left < 7; left++){
		 				     				for (int top= 0; top < 14; top++){
		 				    					int loc=top*10+left;
		 				    			     		                                            
                                                                          if (othercells[loc].GetIsExploding() == true){
                                                                    
                                                                          if (othercells[loc].BlockCount == 1){
 			 			     	    		  othercells[loc].ResetBlock();                
                                                                }else{
                                                                          int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
                                                    
                                                                          for (int iLeft = 1; iLeft < 7; iLeft++){
                                                                                  for (int iTop = 0; iTop < 14; iTop++){
                                                                                          int iLoc = iTop*10+iLeft;
                                                                                      
                                                                                          if(othercells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc){
                                                                                                  othercells[iLoc].ResetBlock();
                                                                                          }
                                                                                  }
                                                                          }                                  
                                                                }
                                                    
                                             }
                        			     }}
                   		
                        			      	bOtherNeedExplode_Settle = false;
                        			      	
                        			      	if(iOtherChain > 1){
                        			      		mTVOtherChain.setText(Integer.toString(iOtherChain) + " Chains");
                        			      	} 
                        			      	
                        			      	iOtherChain++;
         		 			     			OthercurrentGameCycle = GameCycle.Explode_SettleAllBlocks;
         		 			   } else if(bOtherNeedExplode_Settle == false){
         		 				   OthercurrentGameCycle = GameCycle.GotHit_MoreBlocks;
         		 			   }
 			     	   }
 			      }                                      
              
            } else if(OthercurrentGameCycle == GameCycle.Explode_SettleAllBlocks){


                        // Bottom-up gravity as on the left board. Large blocks move from their
                        // top-left when every square under their bottom edge is free and on the
                        // board.
                        boolean bExplode_SettleDone = true;
                        int loc;
                        
           		     				for (int left = 1; left < 7; left++){
           		     					for (int top= 12; top >=0; top--){
           		     						loc=top*10+left;                                                       
                                        
                                                                           if (othercells[loc].GetGem() != Gem.None){
                                        
                                                                                   if (othercells[loc].BlockCount == 1){
                                                                                             if (othercells[loc+10].GetGem()==Gem.None){                                                                                                                 
                                                                                                    OtherMoveBlock(loc, loc+10);
                                                                                                    bExplode_SettleDone = false;
                                                                                             }
                                                                                   }else{
                                                                                                   if (othercells[loc].GetIsLargeGemInfoCell() == true){                          
                                                                                                                      
                                                                                                                   int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
                                                                                                                   int iHeight = othercells[iLargeGemInfo_Loc].BlockHeightCount;
                                                                                                                   int iWidth = othercells[iLargeGemInfo_Loc].BlockWidthCount;
                                                                                                                   
                                                                                                                   boolean bLargeNeedDown = true;
                                                                                                                      
                                                                                                                   for(int j = 0;j < iWidth; j++){
                                                                                                                           int iTemp = iHeight*10+loc+j;
                                                                                                                           if(iTemp<140){
                                                                                                                                   if ( othercells[iTemp].GetGem() != Gem.None){
                                                                                                                              bLargeNeedDown = false;
                                                                                                                              break;
                                                                                                                           }
                                                                                                                           }else{
                                                                                                                                   bLargeNeedDown = false;
                                                                                                                                   break;
                                                                                                                           }
                                                                                                                   }
                                                                                                                   
                                                                                                                   if (bLargeNeedDown == true){
                                                                                                                           bExplode_SettleDone = false;                                                   

                                                                                                                           for(int i = iHeight-1;i >=0; i--){
                                                                                                                                 for(int j = 0;j < iWidth; j++){
                                                                                                                                  int iTemp = i*10+loc+j;                                                                                                                                                                                                                                                                                                 
                                                                                                                                                 OtherMoveBlock(iTemp, iTemp+10);                                                                                                                                        
                                                                                                                                         }
                                                                                                                          }
                                                                                                                  }
                                                                                                          }
                                                                                              }                                   
                                                                                      }
                                                                  }
                                                   }                                      
         		       if (bExplode_SettleDone == true) {
         		    	   OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
         		       } 
                  
            }
            else if(OthercurrentGameCycle == GameCycle.GotHit_MoreBlocks){

                    	    // Shows the hits still waiting to land on the right board.
                    	    if (iOtherSendHitBlockToSelf > 0){
                    	    	mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
                    	    }else{
                    	    	mTVOtherHitTotal.setText("");
                    	    }
                                    	   
                    	    boolean bPunish_SettleDone = true;
                            int loc;
            		        
            		        	for(int left = 1; left < 7; left++){
                                	for(int top= 12; top >=0; top--){
                                		loc = top*10+left;
                                		
                                		if (othercells[loc].GetGem() != Gem.None){                                
                                                if (othercells[loc].BlockCount == 1){
                                                        if (othercells[loc+10].GetGem()==Gem.None){                                                             
                                                          OtherMoveBlock(loc, loc+10);
                                                          bPunish_SettleDone = false;
                                                        }
                                                }                                	
                                		}
                                	}
            		        	}
            		        
            		        	int iR1 = 0, iR2 = 0, iR3 = 0, iR4 = 0, iR5 = 0;
            		        		            		        
            		        	// Decided before the count is reduced, so the last partial row is
            		        	// still placed.
            		        	if (iSelfSendHitBlockToOther > 0) bOtherNeedAddPunishGem = true;
            		        	else bOtherNeedAddPunishGem = false;            		        
            		        
            		        	if (iOtherPunishCurrentRow >= 5) {
            		        		iOtherPunishCurrentRow = 1;
            		        	}
            		        
            		        	// Six or more hits give a full row and use up six. Fewer give that
            		        	// many distinct random columns of the same pattern, and the count
            		        	// is cleared.
            		        	if (iSelfSendHitBlockToOther >= 6) {
            		        		iSelfSendHitBlockToOther-=6;
            		        		
            		        		AddOtherPunishRow(iOtherPunishCurrentRow);
            		        		iOtherPunishCurrentRow++;
            		        	}else{
            		        		AddOtherPunishRow(iOtherPunishCurrentRow);
            		        		
            		        	// pick distinct random columns 1..6, one per remaining hit
            		        	if (iSelfSendHitBlockToOther>0) iR1 = GetRandom(6);
            		        		if (iSelfSendHitBlockToOther>1) {
            		        			while (iR2 == 0) {
            		        				iR2 = GetRandom(6);
            		        				if (iR2==iR1) iR2 = 0;
            		        			}
            		        		}
            		        		if (iSelfSendHitBlockToOther>2) {
            		        			while (iR3 == 0) {
            		        				iR3 = GetRandom(6);
            		        				if (iR3==iR1 || iR3 ==iR2) iR3 = 0;
            		        			}
            		        		}
            		        		if (iSelfSendHitBlockToOther>3) {
            		        			while (iR4 == 0) {
            		        				iR4 = GetRandom(6);
            		        				if (iR4==iR1 || iR4==iR2 || iR4==iR3) iR4 = 0;
            		        			}
            		        		}
            		        		if (iSelfSendHitBlockToOther>4) {
            		        			while (iR5 == 0) {
            		        				iR5 = GetRandom(6);
            		        				if (iR5==iR1 || iR5==iR2 || iR5==iR3 || iR5==iR4) iR5 = 0;
            		        			}
            		        		}	 
            		        		
            		        		if (iR1 == 1 || iR2 == 1 || iR3 == 1 || iR4 == 1 || iR5 == 1){
            		        			
            		        		}else{
            		        			iOtherPunishGem1 = 0;
            		        		}
            		        		if (iR1 == 2 || iR2 == 2 || iR3 == 2 || iR4 == 2 || iR5 == 2){
            		        		
            		        		}else{
            		        			iOtherPunishGem2 = 0;
            		        		}
            		        		if (iR1 == 3 || iR2 == 3 || iR3 == 3 || iR4 == 3 || iR5 == 3){
            		        			
            		        		}else{
            		        			iOtherPunishGem3 = 0;
            		        		}
            		        		if (iR1 == 4 || iR2 == 4 || iR3 == 4 || iR4 == 4 || iR5 == 4){
            	            		
            		        		}else{
            		        			iOtherPunishGem4 = 0;
            		        		}
            		        		if (iR1 == 5 || iR2 == 5 || iR3 == 5 || iR4 == 5 || iR5 == 5){
            	            		
            		        		}else{
            		        			iOtherPunishGem5 = 0;
            		        		}
            		        		if (iR1 == 6 || iR2 == 6 || iR3 == 6 || iR4 == 6 || iR5 == 6){
            	            		
            		        		}else{
            		        			iOtherPunishGem6 = 0;
            		        		}
            		        		
            		        		iSelfSendHitBlockToOther = 0;
            		        	}
                                                 
                      if (bOtherNeedAddPunishGem == true){
                          	if (iSelfSendHitBlockToOther > 0){
                          		mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
                    	    }else{
                    	    	mTVHitTotal.setText("");
                    	    }
                          		
                          // Row 2 of the right board, filled only where the square is empty.
                          if (othercells[11].GetGem() == Gem.None){
                                      othercells[11].SetGem(getGemEnum(iOtherPunishGem1));
                          }
                          if (othercells[12].GetGem() == Gem.None){
                                      othercells[12].SetGem(getGemEnum(iOtherPunishGem2));
                          }

                          if (othercells[13].GetGem() == Gem.None){
                                      othercells[13].SetGem(getGemEnum(iOtherPunishGem3));
                          }

                          if (othercells[14].GetGem() == Gem.None){
                                      othercells[14].SetGem(getGemEnum(iOtherPunishGem4));
                          }

                          if (othercells[15].GetGem() == Gem.None){
                                      othercells[15].SetGem(getGemEnum(iOtherPunishGem5));
                          }

                          if (othercells[16].GetGem() == Gem.None){
                                      othercells[16].SetGem(getGemEnum(iOtherPunishGem6));
                          }                                     
                                      
                  }else{
                          // The right board's turn ends when no hits remain and gravity moved no
                          // single gem.
                          if (bPunish_SettleDone == true){
                        	
                    		  mTVHitTotal.setText("");
                    		
                        	  OthercurrentGameCycle = GameCycle.NewTwoBlocks;
                          }
                  }
                 
             }
         }

		/**
		 * Splits the screen into two control areas by x. Touches below 185 drive the left board
		 * through the 1 fields, touches above 260 drive the right board through the 2 fields, and
		 * touches in between are ignored. A short press without a swipe becomes a tap, and
		 * movement becomes a direction code that onDraw and AI read on their next frame. It always
		 * returns true, so the view receives the whole gesture.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			
			int action = event.getAction() & MotionEvent.ACTION_MASK;

			switch (action) {

			case MotionEvent.ACTION_DOWN:

				// A new press in an area clears its pending tap and stamps both times, so the tap
				// test measures from this press.
				if ((int) event.getX() < 185) {
					_dragging1 = true;
					tap1 = 0;
					fingerdown1 = System.currentTimeMillis();
					fingerup1 = System.currentTimeMillis();
					Start1x = event.getX();
					Start1y = event.getY();
				} else {
					_dragging1 = false;
				}

				if (260 < (int) event.getX()) {
					_dragging2 = true;
					tap2 = 0;
					fingerdown2 = System.currentTimeMillis();
					fingerup2 = System.currentTimeMillis();
					Start2x = event.getX();
					Start2y = event.getY();
				} else {
					_dragging2 = false;
				}

				break;

			case MotionEvent.ACTION_UP:

				// On release, a tap is recorded if no direction was set during the press and the
				// press lasted under 500 ms; fingerup must also be strictly later than fingerdown.
				// The direction is then cleared, which also ends any held move.
				if ((int) event.getX() < 185) {
					fingerup1 = System.currentTimeMillis();
					End1x = event.getX();
					End1y = event.getY();

					float moveX1 = End1x - Start1x;
					float moveY1 = End1y - Start1y;

					if (direction1 == 0 && (int) event.getX() < 185
							&& fingerup1 > fingerdown1
							&& fingerup1 - fingerdown1 < 500) {

						tap1 = 1;

					}

					direction1 = 0;
					Start1x = event.getX();
					Start1y = event.getY();
				}

				if (260 < (int) event.getX()) {
					fingerup2 = System.currentTimeMillis();
					End2x = event.getX();
					End2y = event.getY();

					float moveX2 = End2x - Start2x;
					float moveY2 = End2y - Start2y;

					if (direction2 == 0 && 260 < (int) event.getX()
							&& fingerup2 > fingerdown2
							&& fingerup2 - fingerdown2 < 500) {

						tap2 = 1;

					}

					direction2 = 0;
					Start2x = event.getX();
					Start2y = event.getY();
				}

				break;

			case MotionEvent.ACTION_MOVE:

				// Single pointer: the step since the last event sets the direction. Horizontal
				// wins when it is larger, and any nonzero x step counts; vertical needs more than
				// 10 pixels, so small vertical wobble leaves the direction unchanged. Equal steps
				// clear it. Start moves to this point, so each event is compared with the previous
				// one, not with the press point.
				if (!isMultiTouch) {

					if ((int) event.getX() < 185) {
						End1x = event.getX();
						End1y = event.getY();

						float moveX1 = End1x - Start1x;
						float moveY1 = End1y - Start1y;

						if (Math.abs(moveX1) > Math.abs(moveY1)) {
							if (moveX1 > 0)

								direction1 = 4;

							else

								direction1 = 3;
						}

						else if (Math.abs(moveX1) < Math.abs(moveY1)) {

							if (moveY1 > 10)

								direction1 = 2;

							else if (moveY1 < -10)

								direction1 = 1;

						}

						else

							direction1 = 0;

						Start1x = event.getX();
						Start1y = event.getY();

					}

					if (260 < (int) event.getX()) {
						End2x = event.getX();
						End2y = event.getY();

						float moveX2 = End2x - Start2x;
						float moveY2 = End2y - Start2y;

						if (Math.abs(moveX2) > Math.abs(moveY2)) {
							if (moveX2 > 0)

								direction2 = 4;

							else

								direction2 = 3;
						}

						else if (Math.abs(moveX2) < Math.abs(moveY2)) {

							if (moveY2 > 10)

								direction2 = 2;

							else if (moveY2 < -10)

								direction2 = 1;

						}

						else

							direction2 = 0;

						Start2x = event.getX();
						Start2y = event.getY();

					}

				}

				else {
					// Every pointer is checked against both areas, so one finger in each area can
					// steer both boards in the same gesture.
					for (int i = 0; i < event.getPointerCount(); i++) {

						int pointerIndex = i;

						if ((int) event.getX(pointerIndex) < 185) {
							End1x = event.getX(pointerIndex);
							End1y = event.getY(pointerIndex);

							float moveX1 = End1x - Start1x;
							float moveY1 = End1y - Start1y;

							if (Math.abs(moveX1) > Math.abs(moveY1)) {
								if (moveX1 > 0)

									direction1 = 4;

								else

									direction1 = 3;
							}

							else if (Math.abs(moveX1) < Math.abs(moveY1)) {

								if (moveY1 > 10)

									direction1 = 2;

								else if (moveY1 < -10)

									direction1 = 1;

							}

							else

								direction1 = 0;

							Start1x = event.getX(pointerIndex);
							Start1y = event.getY(pointerIndex);

						}

						if (260 < (int) event.getX(pointerIndex)) {
							End2x = event.getX(pointerIndex);
							End2y = event.getY(pointerIndex);

							float moveX2 = End2x - Start2x;
							float moveY2 = End2y - Start2y;

							if (Math.abs(moveX2) > Math.abs(moveY2)) {
								if (moveX2 > 0)

									direction2 = 4;

								else

									direction2 = 3;
							}

							else if (Math.abs(moveX2) < Math.abs(moveY2)) {

								if (moveY2 > 10)

									direction2 = 2;

								else if (moveY2 < -10)

									direction2 = 1;

							}

							else

								direction2 = 0;

							Start2x = event.getX(pointerIndex);
							Start2y = event.getY(pointerIndex);

						}

					}
					setPoints(event);

				}

				break;

			case MotionEvent.ACTION_POINTER_DOWN:

				// A second finger going down switches MOVE handling to the per-pointer loop.
				// getActionIndex identifies the finger that went down, and only its area is
				// restarted.
				isMultiTouch = true;
				// The finger that went down is at the event's action index.
				int pointerIndexDown = event.getActionIndex();

				if ((int) event.getX(pointerIndexDown) < 185) {
					_dragging1 = true;
					tap1 = 0;
					fingerdown1 = System.currentTimeMillis();
					fingerup1 = System.currentTimeMillis();
					Start1x = event.getX(pointerIndexDown);
					Start1y = event.getY(pointerIndexDown);
				}

				if (260 < (int) event.getX(pointerIndexDown)) {
					_dragging2 = true;
					tap2 = 0;
					fingerdown2 = System.currentTimeMillis();
					fingerup2 = System.currentTimeMillis();
					Start2x = event.getX(pointerIndexDown);
					Start2y = event.getY(pointerIndexDown);
				}

				setPoints(event);
				break;

			case MotionEvent.ACTION_POINTER_UP:

				// Any finger lifting returns MOVE handling to the single-pointer path. The lifted
				// finger's area gets the same tap test as ACTION_UP, and both its times are then
				// restamped to now.
				isMultiTouch = false;
				int pointerIndexUp = event.getActionIndex();

				if ((int) event.getX(pointerIndexUp) < 185) {
					fingerup1 = System.currentTimeMillis();
					End1x = event.getX(pointerIndexUp);
					End1y = event.getY(pointerIndexUp);

					float moveX1 = End1x - Start1x;
					float moveY1 = End1y - Start1y;

					if (direction1 == 0 && (int) event.getX(pointerIndexUp) < 185
							&& fingerup1 > fingerdown1
							&& fingerup1 - fingerdown1 < 500) {
						tap1 = 1;
					}

					fingerup1 = System.currentTimeMillis();
					fingerdown1 = System.currentTimeMillis();
					direction1 = 0;
					Start1x = event.getX(pointerIndexUp);
					Start1y = event.getY(pointerIndexUp);
				}

				if (260 < (int) event.getX(pointerIndexUp)) {
					fingerup2 = System.currentTimeMillis();
					End2x = event.getX(pointerIndexUp);
					End2y = event.getY(pointerIndexUp);

					float moveX2 = End2x - Start2x;
					float moveY2 = End2y - Start2y;

					if (direction2 == 0 && 260 < (int) event.getX(pointerIndexUp)
							&& fingerup2 > fingerdown2
							&& fingerup2 - fingerdown2 < 500) {
						tap2 = 1;
					}

					fingerup2 = System.currentTimeMillis();
					fingerdown2 = System.currentTimeMillis();
					direction2 = 0;
					Start2x = event.getX(pointerIndexUp);
					Start2y = event.getY(pointerIndexUp);
				}

				setPoints(event);

				break;
			}
			return true;

		}

		/**
		 * Replaces touchPoints with the current position of every pointer in the event.
		 */
		public void setPoints(MotionEvent event) {
			touchPoints.clear();
			for (int i = 0; i < event.getPointerCount(); i++) {
				int pointerIndex = i;
				touchPoints.add(new PointF(event.getX(pointerIndex), event
						.getY(pointerIndex)));
			}
		}
}

    /**
     * Labels for each side's chain text and pending hits. They are static so MainView code can
     * reach them directly, and onCreate must assign them before the view draws.
     */
    private static TextView mTVChain;
    private static TextView mTVHitTotal;
    private static TextView mTVOtherChain;
    private static TextView mTVOtherHitTotal;
    private DB_IxsaNex mDB_IxsaNex;
	private static AbsoluteLayout.LayoutParams position;
	/**
	 * Player for the most recent sound. PlayAudio replaces it on each call.
	 */
	public static MediaPlayer mMediaPlayer = null;
	/**
	 * Root layout of the screen. GameOver and PlayAudio take their Context from it, and onCreate
	 * adds the game view to it.
	 */
	public static AbsoluteLayout twoLayout;
	/**
	 * The single game view. The exit dialog's buttons pause and resume it.
	 */
	private static MainView mv;
	private static ImageView btnBack;
	/**
	 * Intro flag read by onDraw. onCreate and ReInitial set it, and onDraw clears it after 30
	 * frames.
	 */
	private static boolean bShowVS = true;
    private static ImageView ivTempBG;
    private static ImageView ivPlayerOne;
    private static ImageView ivPlayerTwo;
    private String strName;
    /**
     * Music flag loaded by DBSetting. PlayAudio plays only when it equals 1.
     */
    private static Integer iMusic;

    /**
     * Built once in onCreate and shown by the back button after the game is paused.
     */
    AlertDialog ExitAlert;
    private Integer iID;
    // for ShowVS time count
    private static int iShowVS = 0;
    private MotionEvent lastEvent1;
    // 0: no action, 1: no move, 2: down, 3: left, 4: right
    private static int direction1 = 0;
    private static Boolean _dragging1 = false;
    // touch state of the left (x < 185) and right (x > 260) control areas;
    // direction codes: 0 none, 1 up, 2 down, 3 left, 4 right
    private static float Start1x, Start1y, End1x, End1y;
    /**
     * Press and release times in milliseconds, used by the tap test in onTouchEvent.
     */
    private static long fingerdown1, fingerup1; 
    // 0: no action, 1: button A tapped
    private static int tap1 = 0;
    private MotionEvent lastEvent2;
    private static int direction2 = 0;
    private static Boolean _dragging2 = false;
    private static float Start2x, Start2y, End2x, End2y;
    private static long fingerdown2, fingerup2; 
    /**
     * Set to 1 after a tap in the right area, and stays so until AI turns it into a rotate
     * request.
     */
    private static int tap2 = 0;
    
    
    /**
     * Sets up a full-screen window, binds every static view MainView uses, builds the exit dialog,
     * loads settings, then adds the game view and the ad layout. The order matters: the ImageViews
     * and labels must be assigned before new MainView, whose constructor and onDraw use them, and
     * DBSetting must set iMusic before any sound can play.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.two);
        
        twoLayout = (AbsoluteLayout) findViewById(R.id.twoLayout);    
        
        // Resets the intro state, because these statics can still hold values from an earlier
        // instance of this screen.
        iShowVS = 0;
		bShowVS = true;
		ivTempBG = (ImageView) findViewById(R.id.IVTwoTempBG);
		ivPlayerOne = (ImageView) findViewById(R.id.IVTwoPlayerOne);
		ivPlayerTwo = (ImageView) findViewById(R.id.IVTwoPlayerTwo);
		btnBack = (ImageView) findViewById(R.id.IVTwoBack);
		// The back button pauses the game before asking, so nothing moves while the dialog is
		// open.
		btnBack.setOnClickListener(new ImageView.OnClickListener()
		{
			public void onClick(View view) {
				mv.PauseGame();
				ExitAlert.show();
			}
		});
		
		
		// The dialog cannot be cancelled, so the player must pick Yes or No. Yes closes this
		// activity and starts IxsaNex; No closes the dialog and resumes play.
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
		
        // Each label starts empty; the game writes chain and hit counts into them during play.
        mTVChain = (TextView) findViewById(R.id.TVTwoChain);
        mTVChain.setText("");
        mTVHitTotal = (TextView) findViewById(R.id.TVTwoHitTotal);
        mTVHitTotal.setText("");
        mTVOtherChain = (TextView) findViewById(R.id.TVTwoOtherChain);
        mTVOtherChain.setText("");
        mTVOtherHitTotal = (TextView) findViewById(R.id.TVTwoOtherHitTotal);
        mTVOtherHitTotal.setText("");
		DBSetting();
		mv = new MainView(this);
        // Added as the last child, which draws it above the layout's other views until onDraw
        // brings the labels forward.
        twoLayout.addView(mv, twoLayout.getChildCount());
		// Copies the mode chosen in IxsaNex onto the view.
		if (IxsaNex._GameMode == GameMode.Easy) mv.EasyMode();
		else mv.HardMode();
		
		/** ADD AD WHIRL BEG **/
		
		int iAdsHeight = 55;
		// The ad area is 320 by 55 density-independent pixels, scaled to device pixels by the
		// display density. Example: at density 1.5 it becomes 480 by 82, because the cast drops
		// the .5.
		int iAdsWidth = 320;	
		
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		float scale = displayMetrics.density;		
        iAdsWidth = (int) (iAdsWidth * scale);
        iAdsHeight = (int) (iAdsHeight * scale);
    
		// Turns AdWhirl test mode off before any ad layout is configured.
		AdWhirlTargeting.setTestMode(false);
		// Cache ad configuration for 5 minutes (300000 ms).
		AdWhirlManager.setConfigExpireTimeout(1000L * 60 * 5);		
		
        // The layout's ad view is limited to the scaled size and reports back to this activity
        // through AdWhirlInterface.
        AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.Twoadwhirl_layout);
        adWhirlLayout.setAdWhirlInterface(this);
        adWhirlLayout.setMaxWidth(iAdsWidth);
        adWhirlLayout.setMaxHeight(iAdsHeight);

        // A second ad layout is built with the same size limits and this activity as its
        // interface.
        AdWhirlLayout adWhirlLayout2 = new AdWhirlLayout(this, "YOUR_ADWHIRL_SDK_KEY");
        adWhirlLayout2.setAdWhirlInterface(this);
        adWhirlLayout2.setMaxWidth(iAdsWidth);
        adWhirlLayout2.setMaxHeight(iAdsHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
       		 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        twoLayout.invalidate();
        
        adWhirlLayout.bringToFront();
		
		/** ADD AD WHIRL END **/
		
    }
    
    /**
     * Reads the first settings row: the row id, the music flag that PlayAudio checks, and the user
     * name. With no row, the three fields are left unchanged. The database is closed again before
     * returning.
     */
    private void DBSetting() {
		mDB_IxsaNex = new DB_IxsaNex(this);
		mDB_IxsaNex.open();
		Cursor c = mDB_IxsaNex.fetchAllPF();
		// The activity manages the cursor's lifecycle until the database is closed, as soon as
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
		stopManagingCursor(c);
		c.close();
		mDB_IxsaNex.close();
	}
    
    @Override
    public void finish()
	{ super.finish(); }

	/**
	 * Sound helpers called from MainView. Each one plays a single raw clip through PlayAudio.
	 */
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
	
	static void PlayAudio(int _music)
	{
		// Does nothing unless the music setting is 1. Otherwise a new player is created from the
		// root layout's context for each clip.
		if (iMusic == 1) {
			// Stops and releases the previous clip first, so at most one clip started here plays at
			// a time.
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(twoLayout.getContext(), _music);
			mMediaPlayer.start();
		}
	}
	
	/**
	 * Callback required by AdWhirlInterface; nothing is done here.
	 */
	@Override
	public void adWhirlGeneric() {
	}
}
