package com.IxsaNex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * All game state lives in static fields, so it is shared by every instance of this activity and
 * its view and outlives them. Only one game can run at a time, and reOpenBT is what brings it back
 * to its start values.
 */
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {
	
	// Objects
	public static TextView txtGameLabel;
	
	private static TextView mTVChain;
	private static TextView mTVHitTotal;
	
	private static TextView mTVOtherChain;
	private static TextView mTVOtherHitTotal;
	
	static ProgressBar progressHorizontal;

	static boolean bSelfReady = false;
	static boolean bOtherReady = false;
	static boolean bSelfSetupNewBlocksReady = false;
	static boolean bOtherSetupNewBlocksReady = false;
	private static boolean bShowVS = true;
	
	private static Handler mTimeHandler = new Handler();
	
	public static GameNetwork peerStatus = null;
	
	/**
	 * Counters kept as Integer are compared in AddOtherHitBlock, where == on two Integer objects
	 * would test identity, not value.
	 */
	private static Integer iRVOthercurrentGameCycleCount = 0;
	private static int iOtherSettleIndex = 0;
	private static boolean bOtherNeedAddPunishGem = false;
	
	private static int iOtherPunishCurrentRow = 1;
	
	private static Integer iOtherPunishTotalRow = 0;
	
	/**
	 * The other side's chain starts at 1 and multiplies its new blocks in AddOtherHitBlock.
	 */
	private static Integer iRVOtherChain = 1;
	
	private static Integer iSelfSendHitBlockToOther = 0;
	private static Integer iOtherSendHitBlockToSelf = 0;
	
	
	public static class MainView extends View {
		static boolean bPause = false;
		private static boolean bGameOver = false;
		private static boolean bButtonA_Clicked = false;
		private static boolean bButtonB_Clicked = false;
				
		static Cell block1, block2;
		static Cell blockNext1, blockNext2;
		static int ijsDownCount;
		static int ijsRightCount;
		static int ijsleftCount;
		static Integer iClientCurrentNewTwoListCreatedIndex = 0;
		
		static boolean bInitialSelf = false;
		static boolean bInitialOther = false;
		
		
		private static int icurrentGameCycleCount = 0;
		private static int iTotalGameCycleCount = 0;
		
		static GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		static GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;		
		
		/**
		 * Only the second name has an initializer; the first is still false because static
		 * booleans default to false.
		 */
		private static boolean SettleSelfBlock1, SettleSelfBlock2 = false;
		
		private static boolean SettleOtherBlock1, SettleOtherBlock2 = false;
		
		private static boolean bSelfNeedExplode_Settle = false;
		private static boolean bOtherNeedExplode_Settle = false;
		
		
		
		private static boolean bSelfJoinNeedWait = false;
		private static int iSelfJoinNeedWaitCount = 0;
		
		private static boolean bOtherJoinNeedWait = false;
		private static int iOtherJoinNeedWaitCount = 0;
		
		private static boolean bSelf0ToGemNeedWait = false;
		private static int iSelf0ToGemNeedWaitCount = 0;
		
		private static boolean bOther0ToGemNeedWait = false;
		private static int iOther0ToGemNeedWaitCount = 0;
		
		private static Side WinSide = Side.None;
		private int iWinCount = 0;
		/**
		 * Chooses the pattern in AddSelfPunishRow; it starts at 1, the first branch.
		 */
		private static int iOtherPlayerGemType = 1;

		/**
		 * MySide is Self in all the code here, so GameOver counts a win only when Side.Self is
		 * passed in.
		 */
		private Side MySide = Side.Self;
		
		private static Integer iSelfChain = 1;
		
		
		private static Integer iSelfPunishGem1 = 0;
		private static Integer iSelfPunishGem2 = 0;
		private static Integer iSelfPunishGem3 = 0;
		private static Integer iSelfPunishGem4 = 0;
		private static Integer iSelfPunishGem5 = 0;
		private static Integer iSelfPunishGem6 = 0;
		
		private static int iOtherPunishGem1= 0;
		private static int iOtherPunishGem2= 0;
		private static int iOtherPunishGem3= 0;
		private static int iOtherPunishGem4= 0;
		private static int iOtherPunishGem5= 0;
		private static int iOtherPunishGem6= 0;
		
		private static boolean bSelfNeedAddPunishGem = false;
		
		
		private static int iSelfPunishCurrentRow = 1;
		
		
		private static Integer iSelfPunishTotalRow = 0;
		
		static boolean bSelfHasDiamond = false;
		static boolean bOtherHasDiamond = false;
		

	
	
		/**
		 * Loads one row of six punish gems into iSelfPunishGem1..6. The pattern is picked by
		 * iOtherPlayerGemType and by the row number passed in, not the iSelfPunishCurrentRow
		 * field. Any gem type other than 1 to 8 takes the last branch, and any row other than 1 to
		 * 3, including 0, takes each branch's else.
		 */
		private void AddSelfPunishRow(int iPunishCurrentRow)
		{
			// All six are cleared first, so no value from an earlier row remains even if a branch
			// below is changed to skip a slot.
			iSelfPunishGem1= 0;
			iSelfPunishGem2= 0;
			iSelfPunishGem3= 0;
			iSelfPunishGem4= 0;
			iSelfPunishGem5= 0;
			iSelfPunishGem6= 0;
			
			if (iOtherPlayerGemType == 1) {
				if (iPunishCurrentRow == 1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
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
			} else if (iOtherPlayerGemType == 2) {
				if (iPunishCurrentRow == 1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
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
			} else if (iOtherPlayerGemType == 3) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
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
			} else if (iOtherPlayerGemType == 4) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {					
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
			} else if (iOtherPlayerGemType == 5) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {					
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
			} else if (iOtherPlayerGemType == 6) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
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
			} else if (iOtherPlayerGemType == 7) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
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
			} else if (iOtherPlayerGemType == 8) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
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
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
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
		 * Only the server keeps the tally of hit blocks owed by each side; the client gets the
		 * result through the "6|" message. The other side's new blocks count times its chain, then
		 * the two totals cancel, so at most one stays above zero. Example: self owes 5, other
		 * chain 2 and _new 4 give other 8; after netting, other is 3 and self is 0, and "6|0|3|"
		 * is sent.
		 */
		private void AddOtherHitBlock(int _new)
		{
			if (peerStatus == GameNetwork.kServer) {
				
				iOtherSendHitBlockToSelf += iRVOtherChain * _new;
				
				// Both are Integer, so equality must go through intValue(); == would compare
				// references and fail for totals outside the small boxed cache. The > and < below
				// unbox on their own.
				if (iSelfSendHitBlockToOther.intValue() == iOtherSendHitBlockToSelf.intValue()) {
					iSelfSendHitBlockToOther = 0;
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
					iSelfSendHitBlockToOther -= iOtherSendHitBlockToSelf;
					
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
					iOtherSendHitBlockToSelf -= iSelfSendHitBlockToOther;
					
					iSelfSendHitBlockToOther = 0;
				}
				
				if (iSelfSendHitBlockToOther > 0) {
					mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
				} else {
					mTVHitTotal.setText("");
				}
				
				if (iOtherSendHitBlockToSelf > 0) {
					mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
				} else {
					mTVOtherHitTotal.setText("");
				}
				
				// Fields are in the server's order, self first, so the receiver has to read them
				// the other way round.
				String ssStats = "6|" +  
						  iSelfSendHitBlockToOther.toString() + "|" +
						  iOtherSendHitBlockToSelf.toString() + "|";
				
				sendMessage(ssStats);
			}
			
		}
		
		void GameOver( Side _WinSide ) {
			String strTitle;
			
			bGameOver = true;
			WinSide = _WinSide;
			if (WinSide == MySide ) {
				// iWinCount is an instance field, and the static reOpenBT cannot reach it, so the
				// win count carries across restarts.
				iWinCount++;
				strTitle =  "You Won!";
				txtGameLabel.setTextColor(Color.GREEN);
				
				// Play Won Music
				PlayWonWav();
				
			} else {
				strTitle = "You Lost!";
				txtGameLabel.setTextColor(Color.RED);
				
				// Play Lost Music
				PlayLostWav();
			}

			txtGameLabel.setText(strTitle);
			// The label is 480 wide and is moved to y 160 to show the result; the restart task
			// moves it back to y -160.
			txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(
					480,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 160));
			
			// Both ready flags drop at once so neither side is still marked ready for the finished
			// round while the label shows.
			bSelfReady = false;
			bOtherReady = false;
			
			// Any pending restart is removed before posting, so calling GameOver twice still gives
			// one restart, 3000 ms after the last call.
			mTimeHandler.removeCallbacks(
					mUpdateTimeTaskrestarthideGameLabel);
			mTimeHandler.postDelayed(mUpdateTimeTaskrestarthideGameLabel,
					3000);

		}
		
		// Hides the game label again and restarts the game
		private static Runnable mUpdateTimeTaskrestarthideGameLabel = new Runnable() {
			// Runs through mTimeHandler after the GameOver delay: it hides the label, then resets
			// everything for a new round.
			public void run() {

				txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						480,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, -160));

				
				reOpenBT();
			}

		};
				
		// Restart Game
		private static void reOpenBT() {
			// Every static field is put back to the value it starts with, so a new round begins as
			// the first one did. A field added later with round state has to be reset here too.
			bSelfReady = false;
			bOtherReady = false;
			bSelfSetupNewBlocksReady = false;
			bOtherSetupNewBlocksReady = false;
			// The progress bar restarts at 1, not 0.
			progressHorizontal.setProgress(1);
			
			bPause = false;
			bGameOver = false;
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			bInitialSelf = false;
			bInitialOther = false;
			
			icurrentGameCycleCount = 0;
			iOtherSettleIndex = 0;
			
			currentGameCycle = GameCycle.NewTwoBlocks;
			iRVOthercurrentGameCycleCount = 0;			
			OthercurrentGameCycle = GameCycle.NewTwoBlocks;
			iClientCurrentNewTwoListCreatedIndex = 0;
			iTotalGameCycleCount = 0;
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
			// Chains start at 1, so with no chain a hit counts once in AddOtherHitBlock.
			iSelfChain = 1;
			iRVOtherChain = 1;
			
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
			
			// Punish rows are counted from 1, the first branch of AddSelfPunishRow.
			iSelfPunishCurrentRow = 1;
			
			iSelfPunishTotalRow = 0;
			bOtherNeedAddPunishGem = false;
			iOtherPunishCurrentRow = 1;
			iOtherPunishTotalRow = 0;
			
			bSelfHasDiamond = false;
			bOtherHasDiamond = false;
			
			ijsleftCount = 0;
			ijsRightCount = 0;
			ijsDownCount = 0;
			
			bShowVS = true;
				
			SetTempImage();
			
			// clear controls
			block1.ResetBlock();
			block2.ResetBlock();
			blockNext1.ResetBlock();
			blockNext2.ResetBlock();
			
			// clear cells
			clearSelfCells();
			
			// Only the server builds the new list; the client only has its created index reset to
			// 0 above.
			if (peerStatus == GameNetwork.kServer) {
				InitNewTwoList();
			}
			
			// Move Out Buttons
			MoveOutGameButtons();
			
			// Move In Pick Buttons
			MoveInPickButtons();
			

		}
	}

}
