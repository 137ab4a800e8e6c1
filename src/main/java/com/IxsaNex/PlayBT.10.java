package com.IxsaNex;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.adwhirl.AdWhirlLayout;

public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {

	static ProgressBar progressHorizontal;
	/**
	 * bSelfSetupNewBlocksReady is set once the final pair is stored. bOtherSetupNewBlocksReady is
	 * set when the first pair is stored.
	 */
	static boolean bSelfSetupNewBlocksReady = false;
	static boolean bOtherSetupNewBlocksReady = false;
	/**
	 * These iRV values are read by MainView's network handlers, so each must be set before the
	 * matching event method runs.
	 */
	private static Integer iRVStartIndex = 0;
	private static Integer iRVNewBlock1_1 = 0;
	private static Integer iRVNewBlock1_2 = 0;
	private static Integer iRVNewBlock2_1 = 0;
	private static Integer iRVNewBlock2_2 = 0;
	private static Integer iRVAddOtherHitBlockNumber = 0;
	private static Integer iRVClientNEED_SETUPBLOCK_Index = 0;

	public static class MainView extends View {

		static Cell[] cells = new Cell[149];

		/**
		 * The array below is sized from this value when the class loads. Changing it afterwards
		 * does not resize NewTwoList, but it does move the end checks that compare against it.
		 */
		static int iNewTwoListTotal = 200;
		static Integer iClientCurrentNewTwoListCreatedIndex = 0;

		/*
		 * setup()ing a list of newTwo ahead
		 */
		static NewTwo NewTwoList[] = new NewTwo[iNewTwoListTotal];

		private void Other_NETWORK_SETUPBLOCK_EVENT() {

			NewTwo nt = new NewTwo(PlayBT.iRVNewBlock1_1, PlayBT.iRVNewBlock1_2);
			// The start index must keep start + 1 below iNewTwoListTotal. The last valid start is
			// 198, which fills slots 198 and 199.
			NewTwoList[PlayBT.iRVStartIndex] = nt;
			NewTwo nt2 = new NewTwo(PlayBT.iRVNewBlock2_1, PlayBT.iRVNewBlock2_2);
			NewTwoList[PlayBT.iRVStartIndex + 1] = nt2;
			// After storing a pair at start and start + 1, the created index points at the next
			// free slot, e.g. start 48 gives 50.
			iClientCurrentNewTwoListCreatedIndex = (PlayBT.iRVStartIndex + 2);
			// Only the first pair (start 0) marks the other side as ready. The later checks just
			// move the progress bar at fixed starts.
			if (PlayBT.iRVStartIndex == 0) {
				PlayBT.bOtherSetupNewBlocksReady = true;
				PlayBT.progressHorizontal.setProgress(50);
			} else if (PlayBT.iRVStartIndex == 50) {
				PlayBT.progressHorizontal.setProgress(65);
			} else if (PlayBT.iRVStartIndex == 100) {
				PlayBT.progressHorizontal.setProgress(75);
			} else if (PlayBT.iRVStartIndex == 150) {
				PlayBT.progressHorizontal.setProgress(90);
			} else if (PlayBT.iRVStartIndex == iNewTwoListTotal - 2) {
				String ssStats = "10|";
				sendMessage(ssStats);
				PlayBT.progressHorizontal.setProgress(100);
				PlayBT.bSelfSetupNewBlocksReady = true;
			}
		}

		private void Other_NETWORK_LOST_EVENT() {
			GameOver(Side.Self);
		}

		private void Other_NETWORK_NEED_SETUPBLOCK_EVENT() {

			// Comparing an Integer with an int literal unboxes it, so these are value comparisons,
			// not reference checks.
			if (PlayBT.iRVClientNEED_SETUPBLOCK_Index == 50) {
				PlayBT.progressHorizontal.setProgress(65);
			} else if (PlayBT.iRVClientNEED_SETUPBLOCK_Index == 100) {
				PlayBT.progressHorizontal.setProgress(75);
			} else if (PlayBT.iRVClientNEED_SETUPBLOCK_Index == 150) {
				PlayBT.progressHorizontal.setProgress(90);
			}

			/*
			 * host only need to setup till the total minus one, since we setup newtwo in
			 * pairs
			 */
			if (PlayBT.iRVClientNEED_SETUPBLOCK_Index < (iNewTwoListTotal - 1)) {

				// If either slot of the pair is still null, nothing is sent and no retry happens
				// here.
				if (null != NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index] && null != NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index + 1]) {
					Integer i1One = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index].getOne();
					Integer i1Two = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index].getTwo();
					Integer i2One = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index + 1].getOne();
					Integer i2Two = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index + 1].getTwo();
					// Message layout is "3|index|one|two|one|two|". For example, index 4 with
					// pairs (1,2) and (3,4) gives "3|4|1|2|3|4|".
					String ssStats = "3|" + PlayBT.iRVClientNEED_SETUPBLOCK_Index.toString() + "|" + i1One.toString() + "|" + i1Two.toString() + "|" + i2One.toString() + "|" + i2Two.toString() + "|";
					sendMessage(ssStats);
				}

			}

		}

		private void Other_NETWORK_CLIENT_HIT_EVENT() {

			// start the other row block
			AddOtherHitBlock(PlayBT.iRVAddOtherHitBlockNumber);
		}

		private static Integer iSelfPlayerGemType = 1;
		private static int iOtherPunishGem1 = 0, iOtherPunishGem2 = 0,
				iOtherPunishGem3 = 0, iOtherPunishGem4 = 0, iOtherPunishGem5 = 0,
				iOtherPunishGem6 = 0;

		/**
		 * Every cell in that range must already be created, since ResetBlock is called on each one
		 * without a null check.
		 */
		private static void clearSelfCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					// Cells are laid out ten per row. Columns 1 to 6 of rows 0 to 13 are reset,
					// reaching at most 10 * 13 + 6 = 136, inside the 149-cell array. Columns 0 and
					// 7 to 9 are left untouched.
					int I = 10 * _top + _left;
					Cell ce = cells[I];
					ce.ResetBlock();
				}
			}

		}

		/**
		 * This only fills the six iOtherPunishGem fields; it does not place them. The choice
		 * depends on iSelfPlayerGemType and the row number, and every value is one of 19, 25, 31
		 * or 37.
		 */
		private void AddOtherPunishRow(int iPunishCurrentRow) {

			// All six fields are cleared first, so a stale value from an earlier call never
			// survives.
			iOtherPunishGem1 = 0;
			iOtherPunishGem2 = 0;
			iOtherPunishGem3 = 0;
			iOtherPunishGem4 = 0;
			iOtherPunishGem5 = 0;
			iOtherPunishGem6 = 0;

			// Gem type 1 gives the same row whatever iPunishCurrentRow is.
			if (iSelfPlayerGemType == 1) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}

			} else if (iSelfPlayerGemType == 2) {

				if (iPunishCurrentRow == 1) {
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

			} else if (iSelfPlayerGemType == 3) {
				if (iPunishCurrentRow == 1) {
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

			} else if (iSelfPlayerGemType == 4) {
				if (iPunishCurrentRow == 1) {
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

			} else if (iSelfPlayerGemType == 5) {
				if (iPunishCurrentRow == 1) {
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

			} else if (iSelfPlayerGemType == 6) {
				if (iPunishCurrentRow == 1) {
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
			} else if (iSelfPlayerGemType == 7) {
				if (iPunishCurrentRow == 1) {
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

			} else if (iSelfPlayerGemType == 8) {
				if (iPunishCurrentRow == 1) {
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
			} else {
				if (iPunishCurrentRow == 1) {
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

	}

}
