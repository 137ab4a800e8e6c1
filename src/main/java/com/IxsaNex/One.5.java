package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface{

	public static class MainView extends View {
		static Cell block1, block2;
		static OtherCell otherblock1, otherblock2;

		/**
		 * Indexed by GetCellLocByColumnRow, which never yields 0. Rows 1 to 14 reach at most 140.
		 * Being static, the array is shared by every MainView.
		 */
		static Cell[] cells = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];

		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		
		/**
		 * Turns the falling pair one step through the four positions: OneUpTwoDown,
		 * TwoLeftOneRight, TwoUpOneDown, OneLeftTwoRight, then back. Columns 1 and 6 are the board
		 * edges. When the cells needed for the turn are occupied, the two gems swap instead of
		 * moving.
		 */
		private void SelfRotateRight(){
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				if (block2.GetColumnNumber() == 6.0f) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber2)) {
						if (IsCellHasGem(iBlockCellNumber)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveDown();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}

			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (block2.GetColumnNumber() == 1.0f) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6.0f) {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						if (IsCellHasGem(iBlockCellNumber2)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveUp();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				block1.MoveRight();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				iBlockCellNumber = GetCellLocByColumnRow(
						block2.GetColumnNumber(),
						block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(iBlockCellNumber)) {
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveLeft();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			}

		}
		
		private boolean IsValidSelfNewBlockAutoMoveDown(float _ColumnNumber,
				float _RowNumber) {
			int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			// Indices above 130 are on the bottom row (row 14), which cannot drop further. For
			// example, column 3 on row 13 is 123, and the cell checked below it is 133.
			if (iBlockCellNumber <= 130) {
				// the cell directly below must be free
				if (!IsCellHasGem(iBlockCellNumber + 10)) {
					return true;
				} else {
					return false;
				}
			} 
			return false;
		}

		private boolean IsValidOtherNewBlockAutoMoveDown(float _ColumnNumber,
				float _RowNumber) {
			int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (iBlockCellNumber <= 130) {
				if (!IsOtherCellHasGem(iBlockCellNumber + 10)) {
					return true;
				} else {
					return false;
				}
			} 
			return false;
		}

		// cells are laid out in rows of 10; row and column numbers start at 1
		private int GetCellLocByColumnRow(float _ColumnNumber, float _RowNumber) {
			// For example, column 3 on row 2 gives 13. The float result is truncated to an int.
			return (int) (((_RowNumber - 1) * 10) + _ColumnNumber);
		}

		/**
		 * Copies the block's gem into the board cell at the block's column and row.
		 */
		private void SetSelfBlockToCell(Cell _Block) {
			int iCellNumber = One.MainView.this.GetCellLocByColumnRow(_Block
					.GetColumnNumber(), _Block.GetRowNumber());
			cells[iCellNumber].SetGem(_Block.GetGem());
		}

		private void SetOtherBlockToCell(OtherCell _Block) {
			int iCellNumber = One.MainView.this.GetCellLocByColumnRow(_Block
					.GetColumnNumber(), _Block.GetRowNumber());
			othercells[iCellNumber].SetGem(_Block.GetGem());
		}

		// locations past the bottom of the board count as occupied
		private boolean IsCellHasGem(int _loc) {
			// The bound is tested first, so an index past 140 never reads the array.
			if (_loc > 140 || (cells[_loc].GetGem() != Gem.None)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Works like IsCellHasGem, but reads othercells.
		 */
		private boolean IsOtherCellHasGem(int _loc) {
			if (_loc > 140
					|| (othercells[_loc].GetGem() != Gem.None)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * SelfRotateRight falls back to this when there is no room to turn, so the pair stays in
		 * place and its gems trade places.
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

		// marks every cell of a large gem except its top-left one as a part of it
		private void SetSelfNewLargePartGem(int _loc, int iHeight, int iWidth) {
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {

					if (!(i == 0 && j == 0)) {
						int iTemp = i * 10 + _loc + j;
						cells[iTemp].SetLargeGameInfo(
								cells[_loc].getLocation(),
								cells[_loc].GetGem(),
								0,
								1, 1);
					}

				}
			}
		}

		/**
		 * Works like SetSelfNewLargePartGem, but on othercells. Each part gets count 0, size 1x1,
		 * and _loc's location and gem. For example, _loc 23 with height 2 and width 3 marks 24,
		 * 25, 33, 34 and 35.
		 */
		private void SetOtherNewLargePartGem(int _loc, int iHeight, int iWidth) {
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {

					if (!(i == 0 && j == 0)) {
						int iTemp = i * 10 + _loc + j;
						othercells[iTemp].SetLargeGameInfo(
								othercells[_loc].getLocation(),
								othercells[_loc].GetGem(),
								0,
								1, 1);
					}

				}
			}
		}

		private boolean IsNoramlGem(Gem _g) {
			if (_g == Gem.RedGem || _g == Gem.BlueGem || _g == Gem.YellowGem
					|| _g == Gem.GreenGem)
				return true;
			else
				return false;

		}

		private boolean IsBombGem(Gem _g) {
			if (_g == Gem.RedBomb || _g == Gem.BlueBomb || _g == Gem.YellowBomb
					|| _g == Gem.GreenBomb)
				return true;
			else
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
					|| _g == Gem.Green0 || _g == Gem.Green1 || _g == Gem.Green2
					|| _g == Gem.Green3 || _g == Gem.Green4 || _g == Gem.Green5)
				return true;
			else
				return false;

		}

		/**
		 * Gives the count for a large gem of _HW cells, rounding an odd size up to even first. For
		 * example, 4 gives 6, 6 gives 9, 3 gives 6 and 9 gives 15.
		 */
		private int SetBlockCount(int _HW) {
			if (_HW % 2 == 0) {
				return (int) (_HW * 1.5);
			} else {
				return (int) ((_HW + 1) * 1.5);
			}
		}

		// tries to merge the gem at _loc with equal neighbours into a larger gem
		private boolean SelfJoinCell(int _loc) {

			boolean bHasJoinCell = false;

			if (IsNoramlGem(cells[_loc].GetGem())) {
				// BlockCount 1 marks a single gem and a value above 1 marks the top-left cell of a
				// large gem. Parts are set to 0, so they pass neither test.
				if (cells[_loc].BlockCount == 1) {
					// A 2x2 square needs the right, lower and diagonal neighbours to be single
					// gems of the same kind. Its count of 6 equals SetBlockCount(4).
					if ((cells[_loc + 10].BlockCount == 1)
							&& (cells[_loc + 1].BlockCount == 1)
							&& (cells[_loc + 11].BlockCount == 1)
							&& (cells[_loc].GetGem() == cells[_loc + 10]
									.GetGem())
							&& (cells[_loc].GetGem() == cells[_loc + 1]
									.GetGem())
							&& (cells[_loc].GetGem() == cells[_loc + 11]
									.GetGem())) {
						cells[_loc]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										6, 2, 2);
						cells[_loc + 10]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										0,
										1, 1);
						cells[_loc + 1]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										0,
										1, 1);
						cells[_loc + 11]
								.SetLargeGameInfo(
										cells[_loc].getLocation(),
										cells[_loc].GetGem(),
										0,
										1, 1);
						bHasJoinCell = true;
					} else {
						if (cells[_loc + 10].BlockCount > 1) {
							if (cells[_loc].GetGem() == cells[_loc + 10]
									.GetGem()) {
								boolean bAllFit = true;
								// To grow the large gem below upward, every other cell in _loc's
								// row across that gem's width must be a matching single gem.
								for (int i = 1; i < cells[_loc + 10].BlockWidthCount; i++) {
									if (cells[_loc].GetGem() != cells[_loc
											+ i].GetGem()
											|| (cells[_loc + i].BlockCount != 1)) {
										bAllFit = false;
										break;
									}
								}

								if (bAllFit) {
									int iHeight = cells[_loc + 10].BlockHeightCount + 1;
									int iWidth = cells[_loc + 10].BlockWidthCount;
									cells[_loc]
											.SetLargeGameInfo(
													cells[_loc]
															.getLocation(),
													cells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),
													iHeight, iWidth);
									
									// This call also marks the old top-left cell of the gem below
									// as a part, so only _loc keeps the size and count.
									SetSelfNewLargePartGem(_loc, iHeight, iWidth);

									bHasJoinCell = true;
								}
							}
						}
						if (!bHasJoinCell) {
							if (cells[_loc + 1].BlockCount>1) {
								if (cells[_loc].GetGem() == cells[_loc + 1]
										.GetGem()) {


									boolean bAllFit = true;
									// To grow the large gem on the right leftward, every cell
									// below _loc down that gem's height must be a matching single
									// gem.
									for (int i = 1; i < cells[_loc + 1].BlockHeightCount; i++) {
										if (cells[_loc].GetGem() != cells[i
												* 10
												+ _loc].GetGem()
												|| (cells[i * 10 + _loc].BlockCount != 1)) {
											bAllFit = false;
											break;
										}
									}
									if (bAllFit) {
										int iHeight = cells[_loc + 1].BlockHeightCount;
										int iWidth = cells[_loc + 1].BlockWidthCount + 1;
										cells[_loc]
												.SetLargeGameInfo(
														cells[_loc]
																.getLocation(),
														cells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),
														iHeight, iWidth);
										
										SetSelfNewLargePartGem(_loc, iHeight,
												iWidth);

										bHasJoinCell = true;
									}
								}
							}
						}
					}
				} else {

					// This is the first cell of the row just under the gem. For example, a gem at
					// 23 with height 2 gives 43.
					int iCellLargeGemBelowLoc = _loc
							+ (cells[_loc].BlockHeightCount) * 10;
					// The bound keeps the row under the gem on the board; at 140 or above it is
					// skipped.
					if (iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount == 1
							&& (cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc]
									.GetGem())) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockWidthCount; i++) {
							if ((cells[_loc].GetGem() != cells[iCellLargeGemBelowLoc
									+ i].GetGem())
									|| (cells[iCellLargeGemBelowLoc + i].BlockCount != 1)) {
								bAllFit = false;
								break;
							}

						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount + 1;
							int iWidth = cells[_loc].BlockWidthCount;
							cells[_loc]
									.SetLargeGameInfo(
											cells[_loc].getLocation(),
											cells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),
											iHeight, iWidth);
							
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}

					int iCellLargeGemRightLoc = _loc
							+ cells[_loc].BlockWidthCount;
					// Index % 10 gives the column, and the board uses columns 1 to 6, so a
					// right-hand column of 7 or more is off the board. For example, _loc 14 with
					// width 2 gives 16 (column 6, allowed), but width 3 gives 17 (rejected).
					if (!bHasJoinCell
							&& iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount == 1
							&& (cells[_loc].GetGem() == cells[iCellLargeGemRightLoc]
									.GetGem())) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockHeightCount; i++) {
							if ((cells[_loc].GetGem() != cells[i * 10
									+ iCellLargeGemRightLoc].GetGem())
									|| (cells[i * 10 + iCellLargeGemRightLoc].BlockCount != 1)) {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount;
							int iWidth = cells[_loc].BlockWidthCount + 1;
							cells[_loc]
									.SetLargeGameInfo(
											cells[_loc].getLocation(),
											cells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),
											iHeight, iWidth);
							
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);

							bHasJoinCell = true;
						}
					}

					// Two large gems stack only when their widths match, and their heights add.
					if (!bHasJoinCell && iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount > 1
							&& (cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc]
									.GetGem())
							&& (cells[_loc].BlockWidthCount == cells[iCellLargeGemBelowLoc].BlockWidthCount)) {
						int iHeight = cells[_loc].BlockHeightCount
								+ cells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount;
						cells[_loc]
								.SetLargeGameInfo(cells[_loc]
										.getLocation(), cells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),
										iHeight, iWidth);
						
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}

					// Two large gems side by side join only when their heights match, and their
					// widths add.
					if (!bHasJoinCell
							&& iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount > 1
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc]
									.GetGem()
							&& cells[_loc].BlockHeightCount == cells[iCellLargeGemRightLoc].BlockHeightCount) {
						int iHeight = cells[_loc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount
								+ cells[iCellLargeGemRightLoc].BlockWidthCount;
						cells[_loc]
								.SetLargeGameInfo(cells[_loc]
										.getLocation(), cells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),
										iHeight, iWidth);
						
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);

						bHasJoinCell = true;
					}


				}
			}
			return bHasJoinCell;

		}
	}

}
