package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface {

	public static class MainView extends View {

		static Cell block1; // blocks
		static Cell block2;

		static TwoCell otherblock1; // blocks of the other board
		static TwoCell otherblock2;

		static Cell[] cells = new Cell[149];
		static TwoCell[] othercells = new TwoCell[149];

		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		/**
		 * Rotates the falling pair clockwise around block2. When the target cell is taken, the
		 * pair either shifts away from the obstacle or, with no room either side, stays put and
		 * swaps the two gems.
		 */
		private void SelfRotateRight() {
			int block2CellLoc;
			int toLeftBlock1CellLoc;
			int toRightBlock1CellLoc;
			// block1 goes to the right of block2. Column 6 is the right edge, so there block2
			// moves left and block1 drops into block2's old cell.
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
					// Right taken: shift left if the left cell is free, else swap gems.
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
					// Column 1 has no left side to shift into, so a taken right cell means a gem
					// swap.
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

				// block1 goes to the left of block2. Column 1 is the left edge, so there block2
				// moves right and block1 rises into block2's old cell.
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
				// block1 goes to the cell above block2; that cell is not tested for a gem.
				block1.MoveRight();
				block1.MoveUp();
				this.currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (this.currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// block1 would land directly below block2, so that cell is tested.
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
		 * True when the cell ten slots below is empty. Locs past 130 are in the bottom row (131 to
		 * 140), so they return false; e.g. column 4, row 12 gives 114, and 124 is tested.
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
			// Row-major, 1-based, 10 slots per row: column 3, row 2 gives 13.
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
		 * Locs past 140 count as occupied, so they act as the floor under row 14.
		 */
		private boolean IsCellHasGem(int _loc) {
			if (_loc > 140)
				return true;
			if (cells[_loc].GetGem() != Gem.None)
				return true;
			return false;
		}

		private boolean IsOtherCellHasGem(int _loc) {
			if (_loc > 140)
				return true;
			if (othercells[_loc].GetGem() != Gem.None)
				return true;
			return false;
		}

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
		 * Marks every cell of an iHeight by iWidth large gem, except the anchor at _loc, as a part
		 * that points to the anchor's location and gem, with BlockCount 0. Cell (i, j) is _loc +
		 * i*10 + j; e.g. _loc 23 at 2x3 marks 24, 25, 33, 34, 35.
		 */
		private void SetSelfNewLargePartGem(int _loc, int iHeight, int iWidth) {
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {
					// The anchor's own info is set by the caller before this runs.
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

		private boolean IsNoramlGem(Gem _g) {
			if (_g == Gem.RedGem || _g == Gem.BlueGem || _g == Gem.YellowGem
					|| _g == Gem.GreenGem) {
				return true;
			} else
				return false;
		}

		private boolean IsBombGem(Gem _g) {
			if (_g == Gem.RedBomb || _g == Gem.BlueBomb || _g == Gem.YellowBomb
					|| _g == Gem.GreenBomb) {
				return true;
			}
			return false;
		}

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
		 * An odd count is rounded up to even, then multiplied by 1.5: 4 gives 6, 3 gives 6, 6
		 * gives 9.
		 */
		private int SetBlockCount(int _HW) {
			if (_HW % 2 == 0) {
				return (int) (_HW * 1.5);
			} else {
				return (int) ((_HW + 1) * 1.5);
			}
		}

		/**
		 * Tries one merge of the normal gem at _loc with same-coloured cells below or to the
		 * right, and returns whether it merged. BlockCount 1 marks a lone gem, above 1 the anchor
		 * of a large gem, 0 a part. Each later branch is gated on bHasJoinCell, so at most one
		 * merge happens per call.
		 */
		private boolean SelfJoinCell(int _loc) {
			boolean bHasJoinCell = false;
			if (IsNoramlGem(cells[_loc].GetGem())) {
				if (cells[_loc].BlockCount == 1) {
					// Four lone gems of one colour in a 2x2 square become a 2x2 large gem anchored
					// at _loc.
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
								SetBlockCount(2 * 2), 2, 2);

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
						// A large gem directly below grows upward by one row when the row from
						// _loc across its width holds lone gems of the same colour; _loc becomes
						// the new anchor.
						if (cells[_loc + 10].BlockCount > 1
								&& cells[_loc].GetGem() == cells[_loc + 10]
										.GetGem()) {
							boolean bAllFit = true;
							// i starts at 1 because _loc itself was already checked.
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
										SetBlockCount(iHeight * iWidth),
										iHeight, iWidth);
								SetSelfNewLargePartGem(_loc, iHeight, iWidth);
								bHasJoinCell = true;
							}
						}

						// A large gem to the right grows leftward by one column when the column
						// from _loc down its height holds lone gems of the same colour.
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
										SetBlockCount(iHeight * iWidth),
										iHeight, iWidth);
								SetSelfNewLargePartGem(_loc, iHeight, iWidth);
								bHasJoinCell = true;
							}
						}
					}
				} else {
					// _loc is an anchor; this is the cell just under its bottom edge.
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
									SetBlockCount(iHeight * iWidth), iHeight,
									iWidth);
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}

					// The cell just past the anchor's right edge.
					int iCellLargeGemRightLoc = _loc
							+ cells[_loc].BlockWidthCount;
					// % 10 < 7 keeps the right neighbour's column at 6 or less.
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
									SetBlockCount(iHeight * iWidth), iHeight,
									iWidth);
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}

					// Two large gems stack only when their widths match; their heights add.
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
								SetBlockCount(iHeight * iWidth), iHeight,
								iWidth);
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					}

					// Two large gems join side by side only when their heights match; their widths
					// add.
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
								SetBlockCount(iHeight * iWidth), iHeight,
								iWidth);
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					}
				}
			}
			return bHasJoinCell;
		}

	}
}
