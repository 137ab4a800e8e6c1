package com.IxsaNex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.adwhirl.AdWhirlLayout;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface{

	private static ImageView ivTempBG;
	private static ImageView ivPlayerOne;
	private static ImageView ivPlayerTwo;
	
	public static class MainView extends View {

		/**
		 * These arrays are static, so every MainView shares the same boards.
		 */
		static Cell[] cells = new Cell[149];
		static TwoCell[] othercells = new TwoCell[149];
		private float fOtherLeftMargin = 280;
		private float fOtherTopMargin = 60;

		Context _context;

		int iNewTwoListTotal = 999;
		NewTwo[] NewTwoList = new NewTwo[999];

		private int iSelfPlayerGemType = 1;

		private int iOtherPlayerGemType = 1;


		private void setOtherCells() {
			// Fills columns 1 to 6 and rows 1 to 14 of the opponent's board.
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int x = _left;
					int y = _top + 1;
					// Example: column 3, zero-based row 2 gives slot 23; the largest slot used is
					// 136, which fits the 149 entries.
					int loc = (_top * 10) + _left;
					TwoCell oc = new TwoCell(_context, x, y, loc, fOtherLeftMargin, fOtherTopMargin, Gem.None);
					othercells[loc] = oc;
				}
			}
		}

		void InitNewTwoList() {
			for (int i = 0; i < iNewTwoListTotal; i++) {
				int iNewBlock1;
				int iNewBlock2;
				// every 50th entry (after the first ten) carries the special block 13
				if (i > 9 && (i % 50) == 0) {
					iNewBlock1 = 13;
					iNewBlock2 = GetRandom(4);
				} else {
					iNewBlock1 = GetRandom(20);
					iNewBlock2 = GetRandom(20);
					// values above 8 are folded back into the range 1..4
					if (iNewBlock1 > 8) {
						iNewBlock1 = iNewBlock1 - 8;
						// Example: 19 becomes 11, then 7, then 3. Values of 8 or less are kept as
						// they are.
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
		
		
		
		
		void SetTempImage() {
			iSelfPlayerGemType = IxsaNex.iSelfSelectPlayer;
			iOtherPlayerGemType = IxsaNex.iOtherSelectPlayer;
			int iTempBG = GetRandom(4);
			// If the roll is outside 1 to 4, the background image stays as it was.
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
		 * Walks down from the start row to row 14 and returns the last empty row before the first
		 * filled cell. Returns 1 if the start row is already filled or is past 14.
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



	}
}
