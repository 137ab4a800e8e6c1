package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface {
	public static class MainView extends View {
		static TwoCell otherblock1, otherblock2;

		/**
		 * Both boards are indexed as row * 10 + column, with columns 1 to 6 and rows 0 to 13, so
		 * the highest index used here is 136. For example, row 3, column 2 is 32. Because the
		 * arrays are static, every MainView shares them.
		 */
		static Cell[] cells = new Cell[149];
		static TwoCell[] othercells = new TwoCell[149];

		/**
		 * Orientation of the falling pair on the other board, named by where block 1 and block 2
		 * sit. It must change together with every move of otherblock1 and otherblock2.
		 */
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		/**
		 * Resets only the playable columns 1 to 6 in all 14 rows. No other index is touched.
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
		 * Same walk as clearSelfCells, over the other board.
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
		 * Turns the pair one step: OneUpTwoDown, OneLeftTwoRight, TwoUpOneDown, TwoLeftOneRight,
		 * then back to the start. Block 2 is the pivot and block 1 moves around it, unless a wall
		 * or a gem makes block 2 shift instead. When no free cell is found, the two gems only swap
		 * through OtherExchangeBlockGem1_2 and the orientation stays as it was.
		 */
		private void OtherRotateLeft() {
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// In column 1, block 1 cannot go left of block 2, so only the right cell is tried.
				// Block 1 then drops into block 2's cell and block 2 steps right.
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
					// The left cell is tried first. Only when it is taken is the right cell tried,
					// with block 2 pushed right.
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
				// Mirror of the case above: block 1 goes to the right of block 2. In column 6,
				// block 2 steps left instead and block 1 takes its cell.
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
					// Here the right cell is tried first and the left cell is the fallback.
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
				// Block 1 goes below block 2, so the cell under block 2 (row + 1) has to be free.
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
				// Block 1 goes back to the cell above block 2, with no occupancy check.
				otherblock1.MoveLeft();
				otherblock1.MoveUp();

				OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
		}

		/**
		 * Runs the same cycle the other way: OneUpTwoDown, TwoLeftOneRight, TwoUpOneDown,
		 * OneLeftTwoRight. The wall and swap rules mirror OtherRotateLeft.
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
					// Block 1 goes to the right of block 2 when that cell is free. Otherwise block
					// 2 shifts left and block 1 drops into its cell.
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
				// Block 1 goes below block 2, so the cell under block 2 has to be free.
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
		 * Tries to merge the gem anchored at _loc with equal gems below it or to its right into
		 * one larger rectangle, with _loc as the top-left cell. At most one merge happens per
		 * call, and the first rule that matches wins. Returns true only when a merge was made.
		 */
		private boolean OtherJoinCell(int _loc) {
			boolean bHasJoinCell = false;
			boolean bAllFit;

			if (IsNoramlGem(othercells[_loc].GetGem())) {
				// Only the top-left cell of a large gem keeps its size; the 2x2 case below gives
				// the other cells BlockCount 0. So BlockCount > 1 on a neighbour means a large gem
				// is anchored exactly at that neighbour.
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
						// The row starting at _loc must span the full width of the gem below. i
						// starts at 1 because _loc itself was already checked. Example: a 3-tall,
						// 2-wide gem at 45 plus singles at 35 and 36 becomes a 4-tall, 2-wide gem
						// at 35.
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
									othercells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					// extend the large gem on the right by one column to the left
					if ((!bHasJoinCell) && (othercells[_loc + 1].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[_loc + 1].GetGem())) {
						// show must all the same.
						bAllFit = true;
						// Same test down the column, for a gem anchored at _loc + 1. Its height
						// sets how many rows must match.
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
									othercells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

				} else {
					// _loc holds the top-left cell of a large gem

					int iCellLargeGemBelowLoc = _loc + othercells[_loc].BlockHeightCount * 10;

					// Row 14 is off the board, so an index of 140 or more means the large gem
					// already reaches the bottom. Example: an anchor at 100 with height 4 gives
					// 140.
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
									othercells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					int iCellLargeGemRightLoc = _loc + othercells[_loc].BlockWidthCount;

					// Column 7 lies past the last column. Example: an anchor at 35 with width 2
					// gives 37, which is skipped.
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
									othercells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetOtherNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					// Two large gems merge vertically only when their widths match. Both anchors
					// are in the same column, so their edges line up. Example: a 2-tall, 2-wide
					// gem at 33 over a 3-tall, 2-wide gem at 53 gives a gem 5 tall and 2 wide.
					if ((!bHasJoinCell) && (iCellLargeGemBelowLoc < 140)
							&& (othercells[iCellLargeGemBelowLoc].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[iCellLargeGemBelowLoc].GetGem())
							&& (othercells[_loc].BlockWidthCount == othercells[iCellLargeGemBelowLoc].BlockWidthCount)) {
						// two large gems of equal width, one above the other

						int iHeight = othercells[_loc].BlockHeightCount
								+ othercells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = othercells[_loc].BlockWidthCount;

						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(), othercells[_loc].GetGem(),
								SetBlockCount(iHeight * iWidth), iHeight, iWidth);
						SetOtherNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}

					// Horizontal counterpart of the case above: the heights must match, and both
					// anchors share the top row.
					if ((!bHasJoinCell) && (iCellLargeGemRightLoc % 10 < 7)
							&& (othercells[iCellLargeGemRightLoc].BlockCount > 1)
							&& (othercells[_loc].GetGem() == othercells[iCellLargeGemRightLoc].GetGem())
							&& (othercells[_loc].BlockHeightCount == othercells[iCellLargeGemRightLoc].BlockHeightCount)) {
						// two large gems of equal height, side by side

						int iHeight = othercells[_loc].BlockHeightCount;
						int iWidth = othercells[_loc].BlockWidthCount
								+ othercells[iCellLargeGemRightLoc].BlockWidthCount;

						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(), othercells[_loc].GetGem(),
								SetBlockCount(iHeight * iWidth), iHeight, iWidth);
						SetOtherNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}

				}
			}

			return bHasJoinCell;
		}

	}
}
