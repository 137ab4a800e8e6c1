package com.IxsaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements
        AdWhirlLayout.AdWhirlInterface {
	
	private static Integer iTotalPoint;
	private static TextView mTVChain;
	private static TextView mTVHitTotal;
	private static TextView mTVOtherChain;
	private static TextView mTVOtherHitTotal;
	public static AbsoluteLayout oneLayout;
	private static boolean bShowVS = true;
	static int iCharWinPoint = 100;
	static Integer iWinPoint = 0;

	@SuppressWarnings("deprecation")
	public static class MainView extends View  {

		// 變數宣告

		static Cell block1,  block2;
		static Cell blockNext1, blockNext2;
		
		static OtherCell otherblock1, otherblock2;
		static OtherCell OtherblockNext1, OtherblockNext2;
		
		/**
		 * Indexed as row * 10 + column (see clearSelfCells). Indices whose last digit is 0, 7, 8
		 * or 9 are never reset here.
		 */
		static Cell[] cells = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];
		
	   GameMode gameMode = GameMode.Easy;
	
		// 暫停
		boolean bPause = false;
	
		// 有人輸了就會true
		private boolean bGameOver = false;	


		// 點控制項A
		private boolean bButtonA_Clicked = false;
		
		// 點控制項B
		private boolean bButtonB_Clicked = false;
		
	
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		
		
		// 初始化完成
				boolean bInitialSelf = false;
				boolean bInitialOther = false;
			
		

		// 當前遊戲週期，用來記錄各種遊戲情境
		private int icurrentGameCycleCount = 0;
		GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		
		// AI遊戲週期，用來記錄各種遊戲情境
				private int iOthercurrentGameCycleCount = 0;
				GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
				
	

		private boolean bSetAIMove = false;


		// 判斷block是否在settle裡
		private boolean  SettleSelfBlock1 = false;
		private boolean  SettleSelfBlock2 = false;
		private boolean  SettleOtherBlock1 = false;
		private boolean  SettleOtherBlock2 = false;

		// 判斷block在settle後是否需要爆炸
		private boolean  bSelfNeedExplode_Settle = false;	
		private boolean bOtherNeedExplode_Settle = false;

		// 連鎖中等待剩餘不同顏色問題
		private boolean bSelfJoinNeedWait = false;
		private int iSelfJoinNeedWaitCount = 0;
		private boolean bOtherJoinNeedWait = false;
		private int iOtherJoinNeedWaitCount = 0;

		// 0到寶石的等待
		private boolean bSelf0ToGemNeedWait = false;
		private int iSelf0ToGemNeedWaitCount = 0;
		private boolean bOther0ToGemNeedWait = false;
		private int iOther0ToGemNeedWaitCount = 0;

		
		private int iWinCount = 0;
		
		// 我是P1還是P2
				private Side MySide = Side.Self;
			
				
		// 誰贏了
		private Side WinSide = Side.None;
		
		// 我送幾個block給敵人
		private int iSelfSendHitBlockToOther = 0;
		private int iOtherSendHitBlockToSelf = 0;
		
		// 連鎖次數
		private int iSelfChain = 1;
		private int iOtherChain = 1;
		

		// 送給我幾個懲罰block
		private int iSelfPunishGem1 = 0, iSelfPunishGem2 = 0, iSelfPunishGem3 = 0, iSelfPunishGem4 = 0, 
					iSelfPunishGem5 = 0, iSelfPunishGem6 = 0;
		private int iOtherPunishGem1 = 0, iOtherPunishGem2 = 0, iOtherPunishGem3 = 0, iOtherPunishGem4 = 0, 
					iOtherPunishGem5 = 0, iOtherPunishGem6 = 0;
	
		private boolean bSelfNeedAddPunishGem = false;
		
		private int iSelfPunishCurrentRow = 1;
		
		private boolean bOtherNeedAddPunishGem = false;
		private int iOtherPunishCurrentRow = 1;
	
		boolean bSelfHasDiamond = false;
		boolean bOtherHasDiamond = false;
		
		int ijsleftCount;
		int ijsRightCount;
		int ijsDownCount;
		
		// 重新初始化
		final  void ReInitial() {
			// Resets one battle only. iWinCount, gameMode and MySide are kept, so the win streak
			// carries over into the next battle.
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
			
			// These static TextViews must already be assigned, or this throws.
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
			
			bShowVS = true;
			
			// The blocks and both grids are reset before InitNewTwoList, so the new pairs start on
			// an empty board.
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

		
		/**
		 * The grid index is row * 10 + column. Only columns 1 to 6 and rows 0 to 13 are reset, so
		 * the highest index is 13 * 10 + 6 = 136, inside the 149-slot array. For example, column
		 * 3, row 2 is 23.
		 */
		private void clearSelfCells() {
			for (int i = 1; i < 7; i++) {
				for (int j = 0; j < 14; j++) {
					
					int loc = j * 10 + i;				
					cells[loc].ResetBlock();					
				}
			}
		}
		
		private void clearOtherCells() {
			for (int i = 1; i < 7; i++) {
				for (int j = 0; j < 14; j++) {
					
					int loc = j * 10 + i;				
					othercells[loc].ResetBlock();					
				}
			}
		}
		
		/**
		 * Rotates the computer's pair around block2, which stays put unless a wall or gem blocks
		 * the turn. Positions cycle OneUpTwoDown → OneLeftTwoRight → TwoUpOneDown →
		 * TwoLeftOneRight → OneUpTwoDown. When neither side is free, the two gems swap colours
		 * instead of turning.
		 */
		private void OtherRotateLeft(){
			if(OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown){
				// In column 1 block1 cannot swing left, so block2 steps right and block1 drops
				// into block2's old cell.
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
				// Mirror of the column 1 case: in column 6 block2 steps left and block1 rises into
				// its old cell.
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
				// block1 ends in block2's column at row + 1, so only that one cell needs checking.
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
				// This turn has no occupancy check; block1 moves into block2's column at row - 1.
				otherblock1.MoveLeft();
				otherblock1.MoveUp();
				OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
			
			
		}
		
		/**
		 * A win advances the streak. Easy ends the run after 4 wins, Hard after 8. Any loss sends
		 * the player back to the menu.
		 */
		void GameOver(Side _WinSide) {
			bGameOver = true;
			WinSide = _WinSide;
			String strTitle;
			if (WinSide == MySide) {
				iWinCount += 1;
				strTitle = "You Won!";
				
				PlayWonWav();		
				
				// && binds tighter than ||, so this reads (Easy and at least 4 wins) or (Hard and
				// at least 8 wins).
				if(gameMode == GameMode.Easy && iWinCount >= 4 || gameMode == GameMode.Hard && iWinCount >= 8) {
					boolean bUnlock = false;
					
					if(gameMode == GameMode.Easy){
						iWinPoint = 1;	
						updateWinOnePoint();
						// Runs after updateWinOnePoint, so it tests whatever total that call
						// leaves. It unlocks on an exact multiple of 100 between 1 and 800.
						if(iTotalPoint > 1 &&  iTotalPoint < 800 
										&& iTotalPoint % iCharWinPoint == 0){
								bUnlock = true; 
						}						
					}
					else{
						iWinPoint = 3;
						// Tested before updateWinThreePoint, so it uses the old total plus 3. It
						// unlocks when the total crosses a multiple of 100 up to 700. For example,
						// 98 + 3 = 101 crosses 100.
						if ( (iTotalPoint < iCharWinPoint && iTotalPoint + iWinPoint >= iCharWinPoint) ||							 
							(iTotalPoint < iCharWinPoint * 2 && iTotalPoint + iWinPoint >= iCharWinPoint * 2) ||
						     (iTotalPoint < iCharWinPoint * 3 && iTotalPoint + iWinPoint >= iCharWinPoint * 3) ||
							 (iTotalPoint < iCharWinPoint * 4 && iTotalPoint + iWinPoint >= iCharWinPoint * 4) ||						
							 (iTotalPoint < iCharWinPoint * 5 && iTotalPoint + iWinPoint >= iCharWinPoint * 5) ||
							 (iTotalPoint < iCharWinPoint * 6 && iTotalPoint + iWinPoint >= iCharWinPoint * 6) ||
							 (iTotalPoint < iCharWinPoint * 7 && iTotalPoint + iWinPoint >= iCharWinPoint * 7)) {
							
							bUnlock = true;
						}
						
						updateWinThreePoint();
					}
					if(bUnlock) {
						String strUnLockTitle = "Character Unlock!";							
						new AlertDialog.Builder(oneLayout.getContext())
								.setTitle(strUnLockTitle)							
								.setNeutralButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface,
													int i) {
												// Choosing OK on the unlock dialog starts a new
												// battle rather than returning to the menu.
												ReInitial();
											}
										}).show();
					}
					else {
						// Plural only above 1, so Easy reads "1 Gem" and Hard reads "3 Gems".
						strTitle = "You Won the Game! Earn " + iWinPoint.toString()+ " Gem";
						if(iWinPoint > 1) strTitle +=  "s";
						
						new AlertDialog.Builder(oneLayout.getContext())
								.setTitle(strTitle)							
								.setNeutralButton("Back to Menu",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface,
													int i) {
												((Activity) getContext()).finish();
											}
										}).show();
					}
				}
				else {
					if(gameMode == GameMode.Easy) {
						if(iWinCount < 3) {
							// The opponent index wraps from 8 back to 1, so ordinary battles stay
							// in 1 to 8.
							if(IxsaNex.iOtherSelectPlayer < 8) {
								IxsaNex.iOtherSelectPlayer += 1;
								
							}
							else {
								IxsaNex.iOtherSelectPlayer = 1;
								
							}
						}
						else if(iWinCount == 3) {
							// After the third Easy win, the fourth and final battle is always
							// against opponent 9.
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
							// After the seventh Hard win, the final battle is against opponent 9.
							IxsaNex.iOtherSelectPlayer = 9;
						}
					}
			
					new AlertDialog.Builder(oneLayout.getContext())
					.setTitle(strTitle)							
					.setNeutralButton("Go to Next Battle!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int i) {
									ReInitial();
								}
							}).show();
				}
			}
			else {
				// A loss ends the run. iWinCount is not reset here.
				strTitle = "Computer Won!";
				
				PlayLostWav();
				
				new AlertDialog.Builder(oneLayout.getContext())
				.setTitle(strTitle)							
				.setNeutralButton("Back to Menu",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int i) {
								((Activity) getContext()).finish();
							}
						}).show();
			}
		}
						
	} // MainView public class結束

}
