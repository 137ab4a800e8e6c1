package com.IxsaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * The views and layout are static so the nested MainView can reach them through Two without
 * holding an Activity reference; they must be assigned before any game method runs.
 */
public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface {
	public static AbsoluteLayout twoLayout;
	
	private static TextView mTVHitTotal;
	private static TextView mTVChain;
	
	private static TextView mTVOtherHitTotal;
	private static TextView mTVOtherChain;

	/**
	 * Static, so it outlives any one MainView; ReInitial sets it back to true for each new round.
	 */
	private static boolean bShowVS = true;

	public static class MainView extends View{
		/**
		 * Static, so every MainView instance shares the same four self blocks and the same four
		 * other blocks.
		 */
		static Cell block1;
		static Cell block2;
		static Cell blockNext1;
		static Cell blockNext2;
		static TwoCell otherblock1;
		static TwoCell otherblock2;
		static TwoCell OtherblockNext1;
		static TwoCell OtherblockNext2;
		boolean bPause=false;
		private boolean bGameOver = false;
		private boolean bButtonA_Clicked = false;
		private boolean bButtonB_Clicked = false;
		private boolean b2ButtonA_Clicked = false;
		private boolean b2ButtonB_Clicked = false;
		boolean bInitialSelf = false;
		boolean bInitialOther = false;
		private int icurrentGameCycleCount = 0;
		/**
		 * Both sides start in NewTwoBlocks; ReInitial must restore this or a new round would
		 * resume mid-cycle.
		 */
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

		private Side MySide = Side.Self;
		private Side WinSide = Side.None;
		/**
		 * Selects the pattern table in AddSelfPunishRow; any value outside 1 to 8 falls through to
		 * the last pattern. ReInitial does not reset it, so it carries over between rounds.
		 */
		private int iOtherPlayerGemType = 1;
		
		private int iSelfSendHitBlockToOther = 0;
		private int iOtherSendHitBlockToSelf = 0;
		/**
		 * Chains start at 1 so an unchained clear still sends its full count; a value of 0 here
		 * would make AddSelfHitBlock and AddOtherHitBlock send nothing.
		 */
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
		/**
		 * Rows are counted from 1, matching the first branch of AddSelfPunishRow; rows above 3 all
		 * use its final branch.
		 */
		private int iSelfPunishCurrentRow = 1;
		private boolean bOtherNeedAddPunishGem = false;
		private int iOtherPunishCurrentRow = 1;

		boolean bSelfHasDiamond = false;
		boolean bOtherHasDiamond = false;

		
		int ijsleftCount,ijsRightCount,ijsDownCount;
		int i2jsleftCount,i2jsRightCount,i2jsDownCount;
		
		// Adds to the self side's pending hit blocks and cancels them against the other side's
		private void AddSelfHitBlock(int _new)
		{
			// The new hits are scaled by the current chain, then netted against the opponent's
			// pending hits. For example, with chain 2, _new 3 and 4 pending from the other side, 6
			// is added, self keeps 2 and other drops to 0. As long as both counters start at zero
			// or above, at most one is nonzero afterwards.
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
			// A zero total shows as an empty label rather than "0".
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
			// Same netting as AddSelfHitBlock, scaled by the other side's chain; keep the two
			// methods in step.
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
			// All six are cleared first, so every branch below writes a complete row and no value
			// from an earlier row survives.
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;
			iSelfPunishGem3 = 0;
			iSelfPunishGem4 = 0;
			iSelfPunishGem5 = 0;
			iSelfPunishGem6 = 0;
			
			// For gem type 1 every row gets the same pattern, and for type 4 each row repeats one
			// value across all six slots; the other types vary by row.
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
		void GameOver(Side _WinSide){
			// The flag is set before the dialog is shown, so the game state is already stopped
			// while the player reads the result.
			bGameOver = true;
			WinSide = _WinSide;
			String strTitle;
			// The title depends only on whether the winner is MySide; Side.None or any side other
			// than MySide reads as Player 2.
			if(WinSide==MySide)
			{
				strTitle = "Player 1 Won!";
			} else {
				strTitle= "Player 2 Won!";
			}
			
			PlayWonWav();

			// Uses the static layout's context, so twoLayout must still be attached when the game
			// ends.
			new AlertDialog.Builder(Two.twoLayout.getContext() )
			.setTitle(strTitle)
			.setNeutralButton(
					"Play Again",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Play Again is the dialog's only button and restarts the round in
							// place instead of creating a new view.
							ReInitial();
						}
					}
					).show();
		}
		/**
		 * Returns each field to the value given in its declaration. MySide and iOtherPlayerGemType
		 * are not touched, so they carry over into the next round.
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
			// The chain labels are cleared here; AddSelfHitBlock and AddOtherHitBlock only update
			// the hit-total labels.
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
			
			bShowVS = true;
			
			// The blocks and cells are reset only after all counters and flags are cleared, and
			// InitNewTwoList runs last so the new pieces are built on an empty board.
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
		}
	
	}
	
}
