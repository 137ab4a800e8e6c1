package com.IxsaNex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * Activity for a game where the "Other" board is driven by AI(). It implements AdWhirlInterface,
 * and the three static TextViews are written from inside MainView.
 */
public class One extends Activity implements AdWhirlLayout.AdWhirlInterface{
	private static TextView mTVOtherChain;
	private static TextView mTVOtherHitTotal;
	private static TextView mTVHitTotal;
	
	/**
	 * Board state is held in static fields, so every MainView instance shares the same cells and
	 * blocks.
	 */
	public static class MainView extends View {
		static OtherCell OtherblockNext1;
		static OtherCell OtherblockNext2;
		static OtherCell otherblock1;
		static OtherCell otherblock2;
		/**
		 * Board cells are addressed as loc = row*10 + column, with columns 1..6 and rows 0..13.
		 * The highest index used is 13*10+6 = 136. Column 0 and columns 7..9 of each row are never
		 * read.
		 */
		static OtherCell[] othercells = new OtherCell[149];
		GameMode gameMode = GameMode.Easy;
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		int iNewTwoListTotal = 999;
		/**
		 * Sized from iNewTwoListTotal, which the cycle counter also wraps on, so the two must stay
		 * equal.
		 */
		NewTwo[] NewTwoList = new NewTwo[iNewTwoListTotal];
		private float fotherSpeed = 0.5F;
		
		//One Variables////////////////////////////////////////////////////////////////////
		
		boolean bInitialOther = false;
		private int iOthercurrentGameCycleCount = 0;
		GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		private boolean bSetAIMove = false;
		private boolean SettleOtherBlock1 = false;
		private boolean SettleOtherBlock2 = false;
		private boolean bOtherNeedExplode_Settle = false;
		private boolean bOtherJoinNeedWait = false;
		private int iOtherJoinNeedWaitCount = 0;
		private boolean bOther0ToGemNeedWait = false;
		private int iOther0ToGemNeedWaitCount = 0;
		private int iSelfSendHitBlockToOther = 0;
		private int iOtherSendHitBlockToSelf = 0;
		private int iOtherChain=1;
		private int iOtherPunishGem1 = 0;
		private int iOtherPunishGem2 = 0;
		private int iOtherPunishGem3 = 0;
		private int iOtherPunishGem4 = 0;
		private int iOtherPunishGem5 = 0;
		private int iOtherPunishGem6 = 0;
		private boolean bOtherNeedAddPunishGem = false;
		private int iOtherPunishCurrentRow=1;
		boolean bOtherHasDiamond=false;
		
		//One Variables////////////////////////////////////////////////////////////////////
		
		void AI()
		{
			int iNewBlock1,iNewBlock2;
			
			
			//One Issue ////////////////////////////////////////////////////////////////////
			if(OthercurrentGameCycle == GameCycle.NewTwoBlocks ) //to NewTwoBlocks
			{
				// The spawn cell is column 4, row 1 (loc 14). If it is still occupied when a new
				// pair is due, the game ends.
				if(othercells[4+1*10].GetGem() != Gem.None)
				{
					GameOver(Side.Self);
				}
				else
				{
					// A new pair starts a fresh chain and clears the hits sent in the previous
					// turn.
					iOtherChain = 1;
					iSelfSendHitBlockToOther=0;
					//update OthercurrentGameCycleCount
					iOthercurrentGameCycleCount++;
					// Wraps at 999 so NewTwoList is never indexed out of range.
					if(iOthercurrentGameCycleCount>=iNewTwoListTotal)
						iOthercurrentGameCycleCount=0;
					
	
					// On the first call the counter is already 1, so entry 0 fills the preview and
					// entry 1 becomes the next preview.
					if(!bInitialOther)
					{
						bInitialOther = true;
						iNewBlock1=NewTwoList[0].getOne();
						iNewBlock2=NewTwoList[0].getTwo();
						OtherblockNext1.SetGem(getGemEnum(iNewBlock1));
						OtherblockNext2.SetGem(getGemEnum(iNewBlock2));
					}
					
					// The falling pair must copy the preview before the preview is refilled below.
					otherblock1.SetGem(OtherblockNext1.GetGem());
					otherblock2.SetGem(OtherblockNext2.GetGem());
					
					iNewBlock1=NewTwoList[iOthercurrentGameCycleCount].getOne();
					iNewBlock2=NewTwoList[iOthercurrentGameCycleCount].getTwo();
					OtherblockNext1.SetGem(getGemEnum( iNewBlock1));
					OtherblockNext2.SetGem(getGemEnum( iNewBlock2));
					
					
					//OtherNewTwoBlocks def.-->NewBlocksPositionType.OneUpTwoDown
					OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
					
					otherblock1.setColumn(4);
					otherblock1.setRow(1);
					otherblock2.setColumn(4);
					otherblock2.setRow(2);
					
					if(otherblock1.GetGem() == Gem.Diamond || otherblock2.GetGem() == Gem.Diamond)
						bOtherHasDiamond = true;
					else
						bOtherHasDiamond = false;
					
					//to MovingTwoBlocks
					OthercurrentGameCycle = GameCycle.MovingTwoBlocks;
					
					mTVOtherChain.setText("");

				}
			}
			else if(OthercurrentGameCycle == GameCycle.MovingTwoBlocks ) //to MovingTwoBlocks
			{
				// The target column and rotation are chosen once per pair. bSetAIMove is cleared
				// again when the pair lands.
				if(!bSetAIMove)
				{
					int iRColumn,iColumn;
					int iPositionType;
					
					bSetAIMove = true;
					
					iRColumn = GetRandom(18);
					iColumn=4;
					
					// Each band of random values maps to a target column, so a wider band makes
					// that column more likely.
					if(iRColumn<6)
						iColumn=1;
					else if(iRColumn<10)
						iColumn=2;
					else if(iRColumn<13)
						iColumn=3;
					else if(iRColumn<14)
						iColumn=4;
					else if(iRColumn<18)
						iColumn=5;
					else if(iRColumn<23)
						iColumn=6;
					
					// The pair starts in column 4 and is moved one step at a time. A step is
					// skipped when either block is blocked, so the pair can stop short of the
					// target.
					if(iColumn<4)
					{
						if( OtherCanGoLeft(otherblock1)  && OtherCanGoLeft(otherblock2) )
						{
							otherblock1.MoveLeft();
							otherblock2.MoveLeft();
						}
						if(iColumn<3)
						{
							if( OtherCanGoLeft(otherblock1)  && OtherCanGoLeft(otherblock2) )
							{
								otherblock1.MoveLeft();
								otherblock2.MoveLeft();
							}
							if(iColumn<2)
							{
								if( OtherCanGoLeft(otherblock1)  && OtherCanGoLeft(otherblock2) )
								{
									otherblock1.MoveLeft();
									otherblock2.MoveLeft();
								}
							}
						}
					}
					else if(iColumn>4)
					{
						if( OtherCanGoRight(otherblock1)  && OtherCanGoRight(otherblock2) )
						{
							otherblock1.MoveRight();
							otherblock2.MoveRight();
						}
						if(iColumn>5)
						{
							if( OtherCanGoRight(otherblock1)  && OtherCanGoRight(otherblock2) )
							{
								otherblock1.MoveRight();
								otherblock2.MoveRight();
							}
						}
					}
					
					iPositionType = GetRandom(4);
					if(iPositionType == 1)
					{
					}
					else if(iPositionType == 2)
					{
						OtherRotateLeft();
					}
					else if(iPositionType ==3)
					{
						OtherRotateRight();
					}
					else if(iPositionType ==4)
					{
						OtherRotateLeft();
						// Rotates a second time only if the first rotation changed the
						// orientation, turning the pair round twice.
						if(OthercurrentNewBlocksPositionType != NewBlocksPositionType.OneUpTwoDown)
							OtherRotateLeft();
					}
				}
				
				//One Speed
				//move down when the random number is 1
				int iDown;
				// Easy makes the extra drop half as likely per call as the other modes: 1 value
				// out of 50 instead of 1 out of 25.
				if(gameMode==GameMode.Easy)
					iDown = GetRandom(50);
				else
					iDown = GetRandom(25);
				
				// Both blocks must be able to move so the pair stays together.
				if (iDown == 1  && OtherCanGoDown(otherblock1) && OtherCanGoDown(otherblock2))   //down
				{
					otherblock1.MoveDown();
					otherblock2.MoveDown();
				}
				
				if( IsValidOtherNewBlockAutoMoveDown(otherblock1.GetColumnNumber(),otherblock1.GetRowNumber()) 
					&& IsValidOtherNewBlockAutoMoveDown(otherblock2.GetColumnNumber(),otherblock2.GetRowNumber()) )
					{
					otherblock1.AutoFallDown(fotherSpeed);
					otherblock2.AutoFallDown(fotherSpeed);
				}
				else
				{
					//Lower PunishGem
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							othercells[loc].LowerPunishGem();
						}
					}
					
					bSetAIMove =false;
					//to SettleTwoBlocks
					OthercurrentGameCycle = GameCycle.SettleTwoBlocks;
				}
			}
			else if (OthercurrentGameCycle == GameCycle.SettleTwoBlocks ) //to SettleTwoBlocks
			{
				int iBlockCellNumber1,iBlockCellNumber2;
				
				
				// A vertical pair lands at once. A horizontal pair drops each block separately,
				// one row per call, until it rests.
				if( OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
						|| OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown )
				{
					SetOtherBlockToCell(otherblock1);
					SetOtherBlockToCell(otherblock2);
					otherblock1.SetGem(Gem.None);
					otherblock2.SetGem(Gem.None);
					SettleOtherBlock1 =  true;
					SettleOtherBlock2 = true;
				}
				else
				{
					iBlockCellNumber1 = GetCellLocByColumnRow(otherblock1.GetColumnNumber(),otherblock1.GetRowNumber());
					iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber(),otherblock2.GetRowNumber());
				
					if(SettleOtherBlock1 == false)
					{
						// Locs above 130 are on row 13, which has no board cell below it.
						if(iBlockCellNumber1>130)
						{
							SetOtherBlockToCell(otherblock1);
							otherblock1.SetGem(Gem.None);
							SettleOtherBlock1 = true;
						}
						else if(othercells[iBlockCellNumber1+10].GetGem() != Gem.None )
						{
							SetOtherBlockToCell(otherblock1);
							otherblock1.SetGem(Gem.None);
							SettleOtherBlock1 = true;
						}
						else
						{
							otherblock1.MoveDown();
						}

					}
					if(SettleOtherBlock2 == false)
					{
						if(iBlockCellNumber2>130)
						{
							SetOtherBlockToCell(otherblock2);
							otherblock2.SetGem(Gem.None);
							SettleOtherBlock2 = true;
						}
						else if(othercells[iBlockCellNumber2+10].GetGem() != Gem.None)
						{
							SetOtherBlockToCell(otherblock2);
							otherblock2.SetGem(Gem.None);
							SettleOtherBlock2 = true;
						}
						else
						{
							otherblock2.MoveDown();
						}
					}
				}
									

				if(SettleOtherBlock1 == true &&  SettleOtherBlock2 == true)
				{
					//to	LowerPunishBlocks 
					SettleOtherBlock1 = false;
					SettleOtherBlock2 = false;
					OthercurrentGameCycle = GameCycle.LowerPunishBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.LowerPunishBlocks )
			{
				// Scans only when not already waiting, so the flag and counter carry over between
				// calls.
				if(!bOther0ToGemNeedWait)
				{
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							if(othercells[loc].GetGem()==Gem.Red0
									|| othercells[loc].GetGem()==Gem.Blue0
									|| othercells[loc].GetGem()==Gem.Yellow0
									|| othercells[loc].GetGem()==Gem.Green0
									)
							{
								bOther0ToGemNeedWait = true;
							}
						}
					}
				}

				if(bOther0ToGemNeedWait)
				{
					iOther0ToGemNeedWaitCount++;
					// The counter rises once per call, so the lowering happens on the fifth call.
					if(iOther0ToGemNeedWaitCount>4)
					{
						bOther0ToGemNeedWait = false;
						iOther0ToGemNeedWaitCount = 0;
						//lower the Red0, Blue0, Yellow0 and Green0 gems
						for(int _left=1;_left<7 ;_left++)
						{
							for(int _top=0;_top<14 ;_top++)
							{
								int loc = _top*10 + _left;
								if(othercells[loc].GetGem()==Gem.Red0
										|| othercells[loc].GetGem()==Gem.Blue0
										|| othercells[loc].GetGem()==Gem.Yellow0
										|| othercells[loc].GetGem()==Gem.Green0
										)
								{
									othercells[loc].LowerPunishGem();
								}
							}
						}
						//to JoiningAllBlocks
						OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
					}
				}
				else
				{
					//to JoiningAllBlocks
					OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.JoiningAllBlocks )
			{
				boolean bJoinDone = false;
				// Repeats until a full pass joins nothing. The scan stops one column and one row
				// short of the board's edge.
				while(bJoinDone == false)
				{
					bJoinDone = true;
					for(int _left=1;_left<6 ;_left++)
					{
						for(int _top=0;_top<13 ;_top++)
						{
							int loc = _top*10 + _left;
							if( OtherJoinCell(loc) )
							{
								bJoinDone = false;
								bOtherJoinNeedWait = true;
							}
						}
					}
				}
				
				if(bOtherJoinNeedWait)
				{
					//wait a few cycles
					iOtherJoinNeedWaitCount++;
					// After a five-call wait the state stays JoiningAllBlocks. The next call
					// rescans and only moves on when no join happens.
					if(iOtherJoinNeedWaitCount>4)
					{
						bOtherJoinNeedWait = false;
						iOtherJoinNeedWaitCount =0;
					}
				}
				else
				{
					//to ExplodeAllBlocks
					OthercurrentGameCycle = GameCycle.ExplodeAllBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.ExplodeAllBlocks )
			{
				boolean bExplodeDone = false;
				
				boolean bExploding = false;

				if(bOtherHasDiamond) //Check Diamond Exploding
				{
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							// The diamond takes the gem of the cell below it. For a multi-cell gem
							// it reads the gem's info cell instead. A diamond on row 13 explodes
							// without choosing a gem.
							if(othercells[loc].GetGem()==Gem.Diamond && !othercells[loc].GetIsExploding())
							{
								
									Gem gDiamondBecomeGem;
									if(loc<130)
									{
										if(othercells[loc+10].BlockCount == 1)
											gDiamondBecomeGem = othercells[loc+10].GetExplodingGem();
										else
										{
											int iLargeGemInfo_Loc = othercells[loc+10].GetLargeGemInfo_Loc();
											gDiamondBecomeGem = othercells[iLargeGemInfo_Loc].GetExplodingGem();
										}
										ExplodeOtherDiamondChooseGem(gDiamondBecomeGem);
									}
									othercells[loc].SetIsExploding(true);	
									othercells[loc].SetChainReaction_Done(true);	
									AddOtherHitBlock(1);
									bOtherNeedExplode_Settle = true;
									bExploding = true;
									// Leaves only the row loop, so at most one diamond per column
									// is handled per call.
									break;
								
							}
						}
					}
				}
				
				boolean bPlayBreakSound = false;
				
				// Repeats until ExplodeOtherCell starts nothing new. Cells already exploding
				// advance one explode frame, then one invisible frame, per pass.
				while(bExplodeDone == false)
				{
					bExplodeDone = true;
					
					
					
					for(int _left=1;_left<7 ;_left++)
					{
						for(int _top=0;_top<14 ;_top++)
						{
							int loc = _top*10 + _left;
							if( ExplodeOtherCell(loc) )
							{
								bOtherNeedExplode_Settle = true;
								bExplodeDone = false;
							}
							else if(othercells[loc].GetIsExploding())
							{
								if(!othercells[loc].GetExplodeframeDone())
								{
									if(othercells[loc].GetExplodeframeCurrentCount() == 0)
									{
										// The sound plays at most once per call, when some cell is
										// on its first explode frame.
										bPlayBreakSound = true;
									}
									othercells[loc].ExplodeMode();
									bExploding = true;
								}
								else if(!othercells[loc].GetInvisibleframeDone())
								{
									othercells[loc].InvisibleMode();
									bExploding = true;
								}
							}
						}
					}
				}
						
				if(bPlayBreakSound)				
					PlayHitWav();						
				
				// The state waits until every explode and invisible animation has finished.
				if(!bExploding && bExplodeDone) //No Explode Cell, next step
				{
					if( bOtherNeedExplode_Settle )
					{
						for(int _left=1;_left<7 ;_left++)
						{
							for(int _top=0;_top<14 ;_top++)
							{
								int loc = _top*10 + _left;
							
								if(othercells[loc].GetIsExploding() )
								{
									if(othercells[loc].BlockCount == 1)
									{
										othercells[loc].ResetBlock();
									}
									else
									{
										// Every cell of a multi-cell gem shares the same info loc,
										// so all of them are reset together.
										int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
										for(int iLeft=1;iLeft<7 ;iLeft++)
										{
											for(int iTop=0;iTop<14 ;iTop++)
											{
												int iLoc = iTop*10 + iLeft;
												if( othercells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc)
												{
													othercells[iLoc].ResetBlock();
												}
											}
										}
									}
								}
							}
						}
						
						bOtherNeedExplode_Settle = false;
						
						// The chain text appears from the second chain on, because iOtherChain
						// starts at 1 for each new pair.
						if(iOtherChain>1)
							mTVOtherChain.setText(Integer.toString(iOtherChain)+" Chains");
						
						iOtherChain++;
						
						//to Explode_SettleAllBlocks
						OthercurrentGameCycle = GameCycle.Explode_SettleAllBlocks;
					}
					else if( !bOtherNeedExplode_Settle )
					{
						OthercurrentGameCycle = GameCycle.GotHit_MoreBlocks;
					}
				}
				
			}
			else if( OthercurrentGameCycle == GameCycle.Explode_SettleAllBlocks )
			{
				boolean bExplode_SettleDone = true;
				
				for(int _left=1;_left<7 ;_left++)
				{
					// The scan runs bottom-up from row 12, so a column of single blocks drops one
					// row per call without gaps opening.
					for(int _top=12;_top>=0 ;_top--)
					{
						int loc = _top*10 + _left;
						//check BlockCount
						
						
						if(othercells[loc].GetGem() != Gem.None)
						{
							if(othercells[loc].BlockCount == 1)
							{
								if(othercells[loc+10].GetGem() == Gem.None)
								{
									OtherMoveBlock(loc,loc+10);
									bExplode_SettleDone = false;
								}
							}
							else
							{
								// A multi-cell gem is moved only from its info cell. It falls only
								// if the whole row under it is inside the board and empty.
								if(othercells[loc].GetIsLargeGemInfoCell())
								{
									int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
									int iHeight = othercells[iLargeGemInfo_Loc].BlockHeightCount;
									int iWidth = othercells[iLargeGemInfo_Loc].BlockWidthCount;
									//check Large Gem can down or not?
									boolean bLargeNeedDown = true;
									for(int j=0;j<iWidth;j++)
									{
										int iTemp = iHeight*10 + loc + j;
										if(iTemp >= 140)
										{
											bLargeNeedDown = false;
											break;
										}
										if(othercells[iTemp].GetGem()!=Gem.None)
										{
											bLargeNeedDown = false;
											break;
										}
									}
									if(bLargeNeedDown)
									{
										bExplode_SettleDone = false;
										
										int iTemp;
										// The gem's bottom row moves first so no cell is
										// overwritten before it has moved.
										for(int i=iHeight-1;i>=0;i--)
										{
											for(int j=0;j<iWidth;j++)
											{
												iTemp = i*10 + loc + j;
												OtherMoveBlock(iTemp,iTemp+10);
											}
										}
									}
								}	
							}
						}
					}
				}

				if(bExplode_SettleDone == true)
				{
					//to JoiningAllBlocks
					OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
				}
			}
			else if( OthercurrentGameCycle == GameCycle.GotHit_MoreBlocks )
			{
				if( iOtherSendHitBlockToSelf > 0 )
				{
					mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
				}
				else
				{
					mTVOtherHitTotal.setText("");
				}
				
				boolean bPunish_SettleDone = true;
				for(int _left=1;_left<7 ;_left++)
				{
					for(int _top=12;_top>=0 ;_top--)
					{
						int loc = _top*10 + _left;
						if(othercells[loc].GetGem() != Gem.None)
						{
							if(othercells[loc].BlockCount == 1)
							{
								if(othercells[loc+10].GetGem() == Gem.None)
								{
									OtherMoveBlock(loc,loc+10);
									bPunish_SettleDone = false;
								}
							}
						}
					}
				}
				
				//make 6 PunishGem Positon
				int iR1=0,iR2=0,iR3=0,iR4=0,iR5=0;
				if(iSelfSendHitBlockToOther>0)
					bOtherNeedAddPunishGem = true;
				else
					bOtherNeedAddPunishGem = false;
				// The punish row index cycles 1, 2, 3, 4.
				if(iOtherPunishCurrentRow>=5)
					iOtherPunishCurrentRow=1;
				
				// A full row costs 6 hits per call. With 14 hits, calls go 14→8→2, and the third
				// call keeps 2 random distinct columns and sets the counter to 0.
				if(iSelfSendHitBlockToOther>=6)
				{
					iSelfSendHitBlockToOther=iSelfSendHitBlockToOther-6;
					AddOtherPunishRow(iOtherPunishCurrentRow);
					iOtherPunishCurrentRow=iOtherPunishCurrentRow+1;
				}
				else
				{
					AddOtherPunishRow(iOtherPunishCurrentRow);
					
					// Picks up to 5 distinct columns. Every column not picked has its punish gem
					// set to 0.
					if(iSelfSendHitBlockToOther>0)
						 iR1 = GetRandom(6);
					if(iSelfSendHitBlockToOther>1)
						while(iR2==0)
						{
							iR2 = GetRandom(6);
							if(iR2==iR1)
								iR2=0;
						}
					if(iSelfSendHitBlockToOther>2)
						while(iR3==0)
						{
							iR3 = GetRandom(6);
							if(iR3==iR1 || iR3==iR2)
								iR3=0;
						}
					if(iSelfSendHitBlockToOther>3)
						while(iR4==0)
						{
							iR4 = GetRandom(6);
							if(iR4==iR1 || iR4==iR2 || iR4==iR3)
								iR4=0;
						}
					if(iSelfSendHitBlockToOther>4)
						while(iR5==0)
						{
							iR5 = GetRandom(6);
							if(iR5==iR1 || iR5==iR2 || iR5==iR3 || iR5==iR4)
								iR5=0;
						}
					
					if(iR1!=1 && iR2!=1 && iR3!=1 && iR4!=1 && iR5!=1)
						iOtherPunishGem1 = 0;
					if(iR1!=2 && iR2!=2 && iR3!=2 && iR4!=2 && iR5!=2)
						iOtherPunishGem2 = 0;
					if(iR1!=3 && iR2!=3 && iR3!=3 && iR4!=3 && iR5!=3)
						iOtherPunishGem3 = 0;
					if(iR1!=4 && iR2!=4 && iR3!=4 && iR4!=4 && iR5!=4)
						iOtherPunishGem4 = 0;
					if(iR1!=5 && iR2!=5 && iR3!=5 && iR4!=5 && iR5!=5)
						iOtherPunishGem5 = 0;
					if(iR1!=6 && iR2!=6 && iR3!=6 && iR4!=6 && iR5!=6)
						iOtherPunishGem6 = 0;
					
					iSelfSendHitBlockToOther = 0;
				}
				
				// The flag was set before the hits were reduced. It stays set while hits remained
				// at the start of the call, so row 1 is refilled once more after the last batch.
				if(bOtherNeedAddPunishGem)
				{
					if( iSelfSendHitBlockToOther > 0 )
					{
						mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
					}
					else
					{
						mTVHitTotal.setText("");
					}
					
					// Only empty row-1 cells are filled, so gems that have not yet fallen are not
					// overwritten.
					if(othercells[10+1].GetGem() == Gem.None)
						othercells[10+1].SetGem(getGemEnum(iOtherPunishGem1));
					if(othercells[10+2].GetGem() == Gem.None)
						othercells[10+2].SetGem(getGemEnum(iOtherPunishGem2));
					if(othercells[10+3].GetGem() == Gem.None)
						othercells[10+3].SetGem(getGemEnum(iOtherPunishGem3));
					if(othercells[10+4].GetGem() == Gem.None)
						othercells[10+4].SetGem(getGemEnum(iOtherPunishGem4));
					if(othercells[10+5].GetGem() == Gem.None)
						othercells[10+5].SetGem(getGemEnum(iOtherPunishGem5));
					if(othercells[10+6].GetGem() == Gem.None)
						othercells[10+6].SetGem(getGemEnum(iOtherPunishGem6));
				}
				else
				{
					// A new pair comes only after the hits are used up and no single block moved
					// in this call.
					if(bPunish_SettleDone)
					{
						mTVHitTotal.setText("");
						OthercurrentGameCycle = GameCycle.NewTwoBlocks;
					}
				}
			}
		}
	}
}
