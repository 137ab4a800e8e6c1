package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {

	/**
	 * Game board view: rotates the falling two-block piece, maps grid positions to
	 * cell indexes, swaps gems and merges neighbouring matching gems into larger
	 * joined cells.
	 */
	public static class MainView extends View
	{
		static Cell block1;
		static Cell block2;
		/**
		 * Cells are addressed as (row - 1) * 10 + column, so rows are 10 indexes apart and
		 * playable columns run 1 to 6.
		 */
		static Cell[] cells = new Cell[149];
	
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		/**
		 * Turns block1 a quarter turn clockwise around block2. If the target side is the wall or
		 * holds a gem, the pair shifts sideways instead; if both sides are blocked, the two gems
		 * swap and the orientation stays the same.
		 */
		private void SelfRotateRight() {
			
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// Column 6 is the right edge, so block1 cannot go right; block2 steps left and
				// block1 drops into block2's old cell.
				if (block2.GetColumnNumber() == 6) {
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {							
					// The right-hand cell is tried first; the left one matters only when the right
					// is taken.
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					int loc2 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc2)) {
						if (IsCellHasGem(loc)) {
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
					// At column 1 only the right-hand cell decides between turning and swapping.
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());						
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				// Here block1 sits under block2 and swings to its left; at column 1 the pair
				// shifts right instead.
				if (block2.GetColumnNumber() == 1) {
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());			
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {	
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					int loc2 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc)) {
						if (IsCellHasGem(loc2)) {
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
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// block1 moves to above block2 without any occupancy check.
				block1.MoveRight();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// block1 swings below block2, so the cell under block2 must be free. Past the last
				// row IsCellHasGem reports occupied, which turns this into a swap.
				int loc = GetCellLocByColumnRow(block2.GetColumnNumber(), block2.getMovingRowNumber() + 1);			
				if (IsCellHasGem(loc)) {
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveLeft();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}					
			}
		}
		/**
		 * True only when the cell below is free and loc is 130 or less. For example, column 3, row
		 * 14 gives 133, so that cell cannot fall.
		 */
		private boolean IsValidSelfNewBlockAutoMoveDown(float _ColumnNumber, float _RowNumber)
		{
			int loc = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (loc<=130 && !IsCellHasGem(loc + 10))
				return true;
			return false;
		}
		
		/**
		 * For example, column 3, row 2 gives (2 - 1) * 10 + 3 = 13. The whole result is truncated
		 * by the int cast.
		 */
		private int GetCellLocByColumnRow(float _ColumnNumber, float _RowNumber)
		{
			int loc = (int) ((_RowNumber - 1) * 10 + _ColumnNumber);
			return loc;
		}
		
		private void SetSelfBlockToCell(Cell _Block)
		{
			int loc = GetCellLocByColumnRow(_Block.GetColumnNumber(), _Block.GetRowNumber());
			cells[loc].SetGem(_Block.GetGem());
		}
		
		private boolean IsCellHasGem(int _loc)
		{
			// Any index past 140 counts as occupied, so the bottom acts as a floor without reading
			// the array.
			if (_loc > 140 || cells[_loc].GetGem() != Gem.None) {
				return true;
			}
			return false;
		}
		
		private void SelfExchangeBlockGem1_2()
		{
			Gem tempGem = block1.GetGem();
			block1.SetGem(block2.GetGem());
			block2.SetGem(tempGem);
		}
		
		/**
		 * Marks every cell of the iHeight by iWidth rectangle anchored at _loc, except the anchor
		 * itself, as a part with count 0 that points at the anchor's location.
		 */
		private void SetSelfNewLargePartGem(int _loc, int iHeight, int iWidth)
		{
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {
					if (i==0 && j==0) {
					} else {
						int iTemp = i*10+_loc+j;
						cells[iTemp].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1,1);
					}
				}
			}
		}
		
		private boolean IsNoramlGem(Gem _g)
		{
			if (_g == Gem.RedGem || _g == Gem.BlueGem || _g == Gem.YellowGem || _g == Gem.GreenGem) {
				return true;
			} else {
				return false;
			}
		}
		
		private boolean IsBombGem(Gem _g)
		{
			if (_g == Gem.RedBomb || _g == Gem.BlueBomb || _g == Gem.YellowBomb || _g == Gem.GreenBomb) {
				return true;
			} else {
				return false;
			}
		}
		
		private boolean IsPunishGem(Gem _g)
		{
			if (_g == Gem.Red0 || _g == Gem.Red1 || _g == Gem.Red2 || _g == Gem.Red3 || _g == Gem.Red4 || _g == Gem.Red5
					|| _g == Gem.Blue0 || _g == Gem.Blue1 || _g == Gem.Blue2 || _g == Gem.Blue3 || _g == Gem.Blue4 || _g == Gem.Blue5
					|| _g == Gem.Yellow0 || _g == Gem.Yellow1 || _g == Gem.Yellow2 || _g == Gem.Yellow3 || _g == Gem.Yellow4 || _g == Gem.Yellow5
					|| _g == Gem.Green0 || _g == Gem.Green1 || _g == Gem.Green2 || _g == Gem.Green3 || _g == Gem.Green4 || _g == Gem.Green5) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Odd sizes round up to even before scaling. For example, 4 gives 6, 6 gives 9, and 3
		 * gives 6.
		 */
		private int SetBlockCount(int _HW)
		{
			if ((_HW % 2) == 0) {
				return (int) (_HW * 1.5);
			} else {
				return (int) ((_HW + 1) * 1.5);
			}
		}
		
		/**
		 * Tries at most one merge, with _loc as the top-left anchor of the result. Only the four
		 * plain colours join. Returns whether a merge happened.
		 */
		private boolean SelfJoinCell(int _loc)
		{
			boolean bHasJoinCell = false;
			if (IsNoramlGem(cells[_loc].GetGem())) {
				
				// A single cell can form a 2x2 with three matching singles, extend a block below
				// it upward by one row, or extend a block to its right leftward by one column.
				if (cells[_loc].BlockCount == 1) {
					if (cells[_loc+10].BlockCount == 1 && cells[_loc+1].BlockCount == 1 && cells[_loc+11].BlockCount == 1
							&& cells[_loc].GetGem() == cells[_loc+10].GetGem() 
							&& cells[_loc].GetGem() == cells[_loc+1].GetGem()
							&& cells[_loc].GetGem() == cells[_loc+11].GetGem()) {
						cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 6, 2, 2);
						cells[_loc+10].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1, 1);
						cells[_loc+1].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1, 1);
						cells[_loc+11].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1, 1);
						bHasJoinCell = true;
					} else if (cells[_loc+10].BlockCount > 1 && cells[_loc].GetGem() == cells[_loc+10].GetGem()) {
						// The block below must start in the same column, and the rest of _loc's
						// row across that block's width must be matching singles.
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc+10].BlockWidthCount; i++) {
							if (cells[_loc].GetGem() == cells[_loc + i].GetGem() && cells[_loc + i].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc+10].BlockHeightCount + 1;
							int iWidth = cells[_loc+10].BlockWidthCount;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);	
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}  
					// This is tried only if the upward join failed. It checks the column under
					// _loc for the height of the block to the right.
					if (!bHasJoinCell && (cells[_loc+1].BlockCount > 1 && cells[_loc].GetGem() == cells[_loc+1].GetGem())) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc+1].BlockHeightCount; i++) {
							if (cells[_loc].GetGem() == cells[i*10+_loc].GetGem() && cells[i*10+_loc].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc+1].BlockHeightCount;
							int iWidth = cells[_loc+1].BlockWidthCount + 1;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 
									SetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}	
					} 
				} else {
					// This is the first cell below the block's bottom row. For example, anchor 23
					// with height 2 gives 43.
					int iCellLargeGemBelowLoc = _loc + cells[_loc].BlockHeightCount * 10;
					if (iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount == 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc].GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockWidthCount; i++) {
							if (cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc + i].GetGem() && cells[iCellLargeGemBelowLoc + i].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount + 1;
							int iWidth = cells[_loc].BlockWidthCount;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);	
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}
					
					// This is the first cell right of the block; a value ending in 7 or more lies
					// past column 6.
					int iCellLargeGemRightLoc = _loc + cells[_loc].BlockWidthCount;
					if (!bHasJoinCell && iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount == 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc].GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockHeightCount; i++) {
							if (cells[_loc].GetGem() == cells[i*10+iCellLargeGemRightLoc].GetGem() && cells[i*10+iCellLargeGemRightLoc].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount;
							int iWidth = cells[_loc].BlockWidthCount + 1;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);	
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					} 
					// Two blocks merge only with equal widths when stacked, or equal heights when
					// side by side, and their sizes add. For example, 2x2 over 3x2 gives 5x2 with
					// count SetBlockCount(10) = 15.
					if (!bHasJoinCell && iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount > 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc].GetGem()
							&& cells[_loc].BlockWidthCount == cells[iCellLargeGemBelowLoc].BlockWidthCount) {
						int iHeight = cells[_loc].BlockHeightCount + cells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount;
						cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);	
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					} else if (!bHasJoinCell && iCellLargeGemRightLoc % 10 < 7 
							&& cells[iCellLargeGemRightLoc].BlockCount > 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc].GetGem()
							&& cells[_loc].BlockHeightCount == cells[iCellLargeGemRightLoc].BlockHeightCount) {
						int iHeight = cells[_loc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount + cells[iCellLargeGemRightLoc].BlockWidthCount;
						cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), SetBlockCount(iHeight * iWidth), iHeight, iWidth);	
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					}
					
				}
			}
			return bHasJoinCell;
		}
		
	
	}

}
