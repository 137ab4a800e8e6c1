package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface{

	public static class MainView extends View
	{
		static OtherCell[] othercells=new OtherCell[149];
		NewBlocksPositionType OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneUpTwoDown;				
		/**
		 * Rotates the falling pair clockwise through OneUpTwoDown, TwoLeftOneRight, TwoUpOneDown,
		 * OneLeftTwoRight and back. otherblock2 is the pivot, but it shifts aside when a wall or
		 * gem blocks the turn. When no room is found, the two gems swap places instead and the
		 * orientation stays the same.
		 */
		private void OtherRotateRight() 
		{
			int iBlockCellNumber;
			if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.OneUpTwoDown)
			{
				// Column 6 is the right edge, so the turn can only go left: block1 drops beside
				// block2 and block2 steps left.
				if (otherblock2.GetColumnNumber()==6)
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();																	
					}
					else
					{
						otherblock1.MoveDown();
						otherblock2.MoveLeft();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;																									
					}
				}
				else if (1< otherblock2.GetColumnNumber())
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					int iBlockCellNumber2=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());
					// The right cell is tried first; the left cell is used only when the right one
					// is filled.
					if (IsOtherCellHasGem(iBlockCellNumber2) )
					{
						if (IsOtherCellHasGem(iBlockCellNumber))
						{
							OtherExchangeBlockGem1_2();
						}
						else
						{
							otherblock1.MoveDown();
							otherblock2.MoveLeft();
							OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;							
						}	
					}
					else
					{
						otherblock1.MoveRight();
						otherblock1.MoveDown();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;
					}
				}
				else
				{
					// Column 1 is the left edge, so only the cell to the right is checked.
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();
					}
					else
					{						
						otherblock1.MoveRight();
						otherblock1.MoveDown();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoLeftOneRight;
					}					
				}
			}
			else if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.TwoUpOneDown)
			{
				if (otherblock2.GetColumnNumber()==1)
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();
					}
					else
					{
						otherblock1.MoveUp();
						otherblock2.MoveRight();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;											
					}
				}
				else if (otherblock2.GetColumnNumber()<6)
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					int iBlockCellNumber2=GetCellLocByColumnRow(otherblock2.GetColumnNumber()+1,otherblock2.getMovingRowNumber());				
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						if (IsOtherCellHasGem(iBlockCellNumber2))
						{
							OtherExchangeBlockGem1_2();
						}
						else
						{
							otherblock1.MoveUp();
							otherblock2.MoveRight();
							OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;								
						}	
					}
					else
					{
						otherblock1.MoveLeft();
						otherblock1.MoveUp();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;
					}
				}
				else
				{
					iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber()-1,otherblock2.getMovingRowNumber());
					if (IsOtherCellHasGem(iBlockCellNumber) )
					{
						OtherExchangeBlockGem1_2();
					}
					else
					{
						otherblock1.MoveLeft();
						otherblock1.MoveUp();
						OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneLeftTwoRight;
					}																						
				}
			}
			else if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.OneLeftTwoRight)
			{
				// No cell is checked here, because block1 moves back to the spot straight above
				// block2.
				otherblock1.MoveRight();
				otherblock1.MoveUp();
				OthercurrentNewBlocksPositionType=NewBlocksPositionType.OneUpTwoDown;				
			}
			else if (OthercurrentNewBlocksPositionType==NewBlocksPositionType.TwoLeftOneRight)
			{
				// The turn from horizontal to vertical needs the cell under block2 to be free.
				iBlockCellNumber=GetCellLocByColumnRow(otherblock2.GetColumnNumber(),otherblock2.getMovingRowNumber()+1);
				if (IsOtherCellHasGem(iBlockCellNumber) )
				{
					OtherExchangeBlockGem1_2();
				}
				else
				{
					otherblock1.MoveLeft();
					otherblock1.MoveDown();
					OthercurrentNewBlocksPositionType=NewBlocksPositionType.TwoUpOneDown;						
				}
			}
		}		
		/**
		 * Merges the cell at _loc with same-gem neighbours below or to the right into one large
		 * gem whose anchor is its top-left cell. At most one join is made per call, and the result
		 * tells whether one happened. Rows are 10 indices apart and columns 1 apart.
		 */
		private boolean OtherJoinCell(int _loc)
		{
			boolean bHasJoinCell=false;
			if (IsNoramlGem(othercells[_loc].GetGem()))
			{
				// A single cell has BlockCount 1, a large-gem anchor more than 1, and a non-anchor
				// part 0. Part cells therefore never start or take part in a join.
				if (othercells[_loc].BlockCount==1)
				{
					// Nothing checks bounds here, so _loc must leave _loc+11 inside the array.
					if (othercells[_loc+10].BlockCount ==1 
							 && othercells[_loc+1].BlockCount ==1 
							 && othercells[_loc+1+10].BlockCount ==1
							 && othercells[_loc].GetGem() == othercells[_loc+10].GetGem()
							 && othercells[_loc].GetGem() == othercells[_loc+1].GetGem()
							 && othercells[_loc].GetGem() == othercells[_loc+10+1].GetGem()							 
							 )
					{
						othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),6,2,2);
						othercells[_loc+10].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),0,1,1);
						othercells[_loc+1].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),0,1,1);
						othercells[_loc+1+10].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),0,1,1);
						bHasJoinCell=true;
					}
					else if (othercells[_loc+10].BlockCount > 1 
							 && othercells[_loc].GetGem() == othercells[_loc+10].GetGem()
							 )
					{
						boolean bAllFit=true;
						// Every single cell in this row over the large gem's width must match
						// before it can grow up by one row. For example, a 2x3 gem below gives 3x3
						// with count 9.
						for(int i=1;i<othercells[_loc+10].BlockWidthCount;i++)
						{
							if (othercells[_loc].GetGem() == othercells[_loc+i].GetGem() && othercells[_loc+i].BlockCount==1)
								bAllFit=true;
							else
							{
								bAllFit=false;
								break;
							}
						}					
						if (bAllFit)
						{
							int iHeight=othercells[_loc+10].BlockHeightCount +1;
							int iWidth=othercells[_loc+10].BlockWidthCount;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),iHeight,iWidth);						
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);							
							bHasJoinCell=true;							
						}
					}
					// Joining to the right is tried only when the join downward did not happen.
					if (!bHasJoinCell && othercells[_loc+1].BlockCount > 1 
							 && othercells[_loc].GetGem() == othercells[_loc+1].GetGem()
							 )
					{
						boolean bAllFit=true;
						for(int i=1;i<othercells[_loc+1].BlockHeightCount;i++)
						{
							if (othercells[_loc].GetGem() == othercells[_loc+i*10].GetGem() && othercells[_loc+i*10].BlockCount==1)
								bAllFit=true;
							else
							{
								bAllFit=false;
								break;
							}
						}					
						if (bAllFit)
						{
							int iHeight=othercells[_loc+1].BlockHeightCount;
							int iWidth=othercells[_loc+1].BlockWidthCount+1;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),iHeight,iWidth);
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);							
							bHasJoinCell=true;							
						}
					}
				}
				else // BlockCount != 1
				{
					// This is the cell just under the large gem's left column. The check against
					// 140 keeps the index inside the grid.
					int iCellLargeGemBelowLoc=_loc+othercells[_loc].BlockHeightCount*10;
					if (iCellLargeGemBelowLoc<140)
					{
						if (othercells[iCellLargeGemBelowLoc].BlockCount==1 
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemBelowLoc].GetGem()
								)
						{
							boolean bAllFit=true;
							for(int i=1;i<othercells[_loc].BlockWidthCount;i++)
							{
								if (othercells[_loc].GetGem() == othercells[iCellLargeGemBelowLoc+i].GetGem() && othercells[iCellLargeGemBelowLoc+i].BlockCount==1)
									bAllFit=true;
								else
								{
									bAllFit=false;
									break;
								}
							}
							if (bAllFit)
							{
								int iHeight=othercells[_loc].BlockHeightCount +1;
								int iWidth=othercells[_loc].BlockWidthCount;
								othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),iHeight,iWidth);						
								SetOtherNewLargePartGem(_loc,iHeight,iWidth);							
								bHasJoinCell=true;							
							}					
						}
					}
					int iCellLargeGemRightLoc=_loc+othercells[_loc].BlockWidthCount;
					// A remainder under 7 keeps the right neighbour in the playable columns. For
					// example, _loc 23 with width 2 gives 25, and 5 is under 7.
					if (!bHasJoinCell && ((iCellLargeGemRightLoc % 10) < 7))
					{
						if (othercells[iCellLargeGemRightLoc].BlockCount==1
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemRightLoc].GetGem()
								)
						{
							boolean bAllFit=true;
							for(int i=1;i<othercells[_loc].BlockHeightCount;i++)
							{
								if (othercells[_loc].GetGem() == othercells[iCellLargeGemRightLoc+i*10].GetGem() && othercells[iCellLargeGemRightLoc+i*10].BlockCount==1)
									bAllFit=true;
								else
								{
									bAllFit=false;
									break;
								}
							}
							if (bAllFit)
							{
								int iHeight=othercells[_loc].BlockHeightCount;
								int iWidth=othercells[_loc].BlockWidthCount+1;
								othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),iHeight,iWidth);
								SetOtherNewLargePartGem(_loc,iHeight,iWidth);																						
								bHasJoinCell=true;							
							}					
						}
					}
					//two large gem join
					if (!bHasJoinCell && iCellLargeGemBelowLoc<140)
					{
						if (othercells[iCellLargeGemBelowLoc].BlockCount>1 
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemBelowLoc].GetGem()
								&& othercells[_loc].BlockWidthCount == othercells[iCellLargeGemBelowLoc].BlockWidthCount)
						{
							// Two large gems stack only when their widths match. For example, 2x2
							// over 3x2 gives 5x2 with count 10.
							int iHeight=othercells[_loc].BlockHeightCount +othercells[iCellLargeGemBelowLoc].BlockHeightCount;
							int iWidth=othercells[_loc].BlockWidthCount;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),iHeight,iWidth);
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);												
							bHasJoinCell=true;																			
						}
					}
					if (!bHasJoinCell && ((iCellLargeGemRightLoc % 10) < 7))
					{
						if (othercells[iCellLargeGemRightLoc].BlockCount>1
								&& othercells[_loc].GetGem()==othercells[iCellLargeGemRightLoc].GetGem()
								&& othercells[_loc].BlockHeightCount ==othercells[iCellLargeGemRightLoc].BlockHeightCount
								)
						{
							int iHeight=othercells[_loc].BlockHeightCount;
							int iWidth=othercells[_loc].BlockWidthCount+othercells[iCellLargeGemRightLoc].BlockWidthCount;
							othercells[_loc].SetLargeGameInfo(othercells[_loc].getLocation(),othercells[_loc].GetGem(),SetBlockCount(iHeight*iWidth),iHeight,iWidth);
							SetOtherNewLargePartGem(_loc,iHeight,iWidth);																						
							bHasJoinCell=true;							
						}					
					}					
				}									
			}
			return bHasJoinCell;
		}
		/**
		 * otherblock1 and otherblock2 are the pair being moved and rotated.
		 */
		static OtherCell otherblock1, otherblock2;					
	}							
}
