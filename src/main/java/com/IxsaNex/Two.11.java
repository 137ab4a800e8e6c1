package com.IxsaNex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface {
    
	private static float End2x;
    private static int direction2 = 0,tap2=0;
    
	private static TextView mTVOtherChain,mTVHitTotal;
	private static TextView mTVOtherHitTotal;
    
    public static class MainView extends View {
    	
           
    	NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
    	
    	boolean b2jsleft,b2jsRight,b2jsDown;
    	int i2jsleftCount, i2jsRightCount, i2jsDownCount;
    	
    	private boolean b2ButtonA_Clicked = false, b2ButtonB_Clicked = false;
		
    	/**
    	 * Must not exceed the length of NewTwoList. The spawn counter wraps at this value.
    	 */
    	int iNewTwoListTotal = 999;
    	NewTwo[] NewTwoList = new NewTwo[999];
		
    	GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		private int iOthercurrentGameCycleCount = 0;
		
		private float fotherSpeed = 0.5f;
		boolean bInitialOther = false;
		
		static TwoCell otherblock1,otherblock2;
		static TwoCell otherblock1PreEnd,otherblock2PreEnd;
		static TwoCell OtherblockNext1,OtherblockNext2;
		/**
		 * Indexed as top*10+left, with rows 0 to 13 and columns 1 to 6, so the highest loc used is
		 * 136. The board scans here never visit locs whose units digit is 0 or 7 to 9.
		 */
		static TwoCell[] othercells = new TwoCell[149];
		

		private boolean SettleOtherBlock1 = false, SettleOtherBlock2 = false;
		private boolean bOtherNeedExplode_Settle = false, bOtherJoinNeedWait = false;
		private int iOtherJoinNeedWaitCount = 0;
		private boolean bOther0ToGemNeedWait = false;
		private int iOther0ToGemNeedWaitCount = 0;
		
		private int iSelfSendHitBlockToOther = 0, iOtherSendHitBlockToSelf = 0;
		private int iOtherChain = 1;
				
		/**
		 * One punish gem value per column 1 to 6, placed into cells 11 to 16.
		 */
		private int iOtherPunishGem1 = 0, iOtherPunishGem2 = 0, iOtherPunishGem3 = 0, iOtherPunishGem4 = 0, iOtherPunishGem5 = 0, iOtherPunishGem6 = 0;
		private boolean bOtherNeedAddPunishGem = false;		
		/**
		 * The pattern row passed to AddOtherPunishRow. It cycles through 1 to 4.
		 */
		private int iOtherPunishCurrentRow = 1;
		
		boolean bOtherHasDiamond = false;
		
        
        // One frame of the second board: reads the pending input, then advances the game cycle.
        void AI(){
        	 // The direction flags are cleared every frame, but the repeat counts are kept, so a
        	 // held direction keeps its timing.
        	 b2jsleft = false;
    		 b2jsRight = false;
    		 b2jsDown = false;
        	// A tap is consumed here and becomes a button A press, with B cleared.
        	if (tap2 == 1){
         			   tap2= 0;
         			  b2ButtonA_Clicked = true;
        			  b2ButtonB_Clicked = false;
        	}
        	
        	// 4 steers right while otherblock2's GetX2 is at or before End2x, and 3 steers left
        	// while End2x is before GetX. Once the target is reached, the repeat counts are
        	// zeroed. 2 pushes down, 1 leaves the counts as they are, and any other value zeroes
        	// them.
        	if (direction2 == 4){
        		if (otherblock2.GetX2() <= End2x){
        			i2jsRightCount=5;
                    b2jsRight = true;
        		}else{
        			i2jsleftCount = 0;
        	        i2jsRightCount = 0;
        	        i2jsDownCount = 0;
        		}
        	}else if (direction2 == 3){
        		if (End2x < otherblock2.GetX()){
        			i2jsleftCount = 5;
                    b2jsleft = true;
        		}else{
        			i2jsleftCount = 0;
        	        i2jsRightCount = 0;
        	        i2jsDownCount = 0;
        		}
        	}else if (direction2 == 2){
        		i2jsDownCount=5;
        		b2jsDown = true;
         	}else if (direction2 == 1){
        	}else{
        		i2jsleftCount = 0;
    	        i2jsRightCount = 0;
    	        i2jsDownCount = 0;
        	}
        	
        	
         if (OthercurrentGameCycle == GameCycle.NewTwoBlocks){
        	
         // Cell 14 is row 1, column 4 in the top*10+left layout. If it is occupied when a new pair
         // is due, the game ends with GameOver(Side.Self).
         if (othercells[14].GetGem() != Gem.None){
         	GameOver(Side.Self);
         }else{
        	 
        	 // direction2 is cleared only here, so a steering command lasts for the whole drop of
        	 // one pair.
        	 direction2 = 0;
        	          
                           // The chain count and the hits sent out restart with each pair.
                           iOtherChain = 1;
                           iSelfSendHitBlockToOther = 0;
                                        
                           //change to next set or update if it is a new set                         
                          
                          iOthercurrentGameCycleCount++;
                          // The count indexes NewTwoList below, so iNewTwoListTotal must not
                          // exceed the array's 999 entries. The count wraps to 0 after 998.
                          if(iOthercurrentGameCycleCount >= iNewTwoListTotal){
                              iOthercurrentGameCycleCount = 0;
                          }                        			
                                     
                          int iOtherNewBlock1,iOtherNewBlock2;
                          
                                      // Only for the very first pair, the preview is loaded from
                                      // entry 0 before it is copied down. The count was just
                                      // raised from 0 to 1, so the first falling pair is entry 0
                                      // and the first preview is entry 1.
                                      if (bInitialOther == false){
                                              bInitialOther =  true;    
                                              
                                               //first update for OtherblockNext1 & OtherblockNext2                        
                                              iOtherNewBlock1 = NewTwoList[0].getOne();
                                              iOtherNewBlock2 = NewTwoList[0].getTwo();
                                              OtherblockNext1.SetGem(getGemEnum(iOtherNewBlock1));
                                              OtherblockNext2.SetGem(getGemEnum(iOtherNewBlock2));                               
                                      }
                                      //second update for OtherblockNext1 & OtherblockNext2                          
                                //prep the falling pair from the previous next set               
                                    
                                      otherblock1.SetGem(OtherblockNext1.GetGem());
                                      otherblock2.SetGem(OtherblockNext2.GetGem());                               
                                      
                                      //then update for next NextSet                              
                                      iOtherNewBlock1 = NewTwoList[iOthercurrentGameCycleCount].getOne();
                                      iOtherNewBlock2 = NewTwoList[iOthercurrentGameCycleCount].getTwo();
                                      OtherblockNext1.SetGem(getGemEnum(iOtherNewBlock1));
                                      OtherblockNext2.SetGem(getGemEnum(iOtherNewBlock2));                                    
                          OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
                                               
                                      otherblock1.setColumn(4);
                                      otherblock1.setRow(1);
                                               
                                      otherblock2.setColumn(4);
                                      otherblock2.setRow(2);                                    
                                      
                                      // Remembered for the explode phase, which looks for diamonds
                                      // on the board only when the landed pair held one.
                                      if (otherblock1.GetGem() == Gem.Diamond || otherblock2.GetGem() == Gem.Diamond){
                                              bOtherHasDiamond = true;
                                      }else{
                                              bOtherHasDiamond = false;
                                      }
                                      
                                          OthercurrentGameCycle = GameCycle.MovingTwoBlocks;
                    mTVOtherChain.setText("");
         }
         
         } else if (OthercurrentGameCycle == GameCycle.MovingTwoBlocks){
                           
                                      if (b2jsleft == true) {
                                    	  
                                              if(OtherCanGoLeft(otherblock1) && OtherCanGoLeft(otherblock2)){
                                            	  i2jsleftCount++;
                                                  // The first frame of a held direction moves at once,
                                                  // frames 2 and 3 do nothing, and from frame 4 on it
                                                  // moves every frame. The steering code above presets
                                                  // the count to 5, so a steered move reaches 6 and
                                                  // moves on every frame.
                                                  if (i2jsleftCount == 1 || i2jsleftCount>3){
                                                      otherblock1.MoveLeft();
                                                      otherblock2.MoveLeft();
                                                 }
                                              }else {
                                                  i2jsleftCount = 0;
                                          }
                                     } else if (b2jsRight == true) {
                                               if (OtherCanGoRight(otherblock1) && OtherCanGoRight(otherblock2)){
                                            	   i2jsRightCount++;
                                                       if (i2jsRightCount == 1 || i2jsRightCount>3){
                                                               otherblock1.MoveRight();
                                                               otherblock2.MoveRight();
                                                       }
                                               }else {
                                                       i2jsRightCount = 0;
                                           }
                                    }else if (b2jsDown == true) {
                                    	
                                            if (OtherCanGoDown(otherblock1) && OtherCanGoDown(otherblock2)){
                                            	i2jsDownCount++;
                                                    if (i2jsDownCount == 1 || i2jsDownCount>3){
                                                            otherblock1.MoveDown();
                                                            otherblock2.MoveDown();
                                                    }
                                            }else {
                                                    i2jsDownCount = 0;
                                            }
                                   }
                                 
                                  //handle rotate buttons 

                                      
                                      if(b2ButtonA_Clicked == true /* 90 degree , move/turn ccw */){
                                              OtherRotateLeft();
                                      }else if(b2ButtonB_Clicked == true /* 90 degree , move/turn cw */){
                                              OtherRotateRight();
                                      }                                        
                                    
                     				    // The pre-end blocks take the pair's columns every frame,
                     				    // so they follow each move and rotation made above.
                     				    otherblock1PreEnd.setColumn(otherblock1.GetColumnNumber());
                    				    otherblock2PreEnd.setColumn(otherblock2.GetColumnNumber());         				    
                    	                             				    
                    				    float otherblock1PreEndRow;
                    				    float otherblock2PreEndRow;
                    				    
                    				    // For a vertical pair, the block with the larger row
                    				    // number gets the landing row and the other sits one row
                    				    // above it, clamped at row 1. A landing row of 12 puts the
                    				    // upper block at 11. A side-by-side pair lands each block
                    				    // in its own column.
                    				    if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown || OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown){
                    				    	
                    				    	if (otherblock1.GetRowNumber() > otherblock2.GetRowNumber()){
                    				    		
                    				    		otherblock1PreEndRow = GetOtherPreEndRowNumber(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber());
                        				    	otherblock1PreEnd.setRow(otherblock1PreEndRow);
                        				    	   
                        				    	if (otherblock1PreEndRow == 1){
                        				    		otherblock2PreEndRow = 1; 
                        				    	}else{
                        				    		otherblock2PreEndRow = otherblock1PreEndRow -1;
                        				    	}
                        				    	
                        				    	otherblock2PreEnd.setRow(otherblock2PreEndRow);
                    				    	   
                    				    	}else{
                    				    		otherblock2PreEndRow = GetOtherPreEndRowNumber(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber());
                        				    	otherblock2PreEnd.setRow(otherblock2PreEndRow);
                        				    	        				    	   
                        				    	if (otherblock2PreEndRow == 1){
                        				    		otherblock1PreEndRow = 1; 
                        				    	}else{
                        				    		otherblock1PreEndRow = otherblock2PreEndRow -1;
                        				    	}
                        				    	
                        				    	otherblock1PreEnd.setRow(otherblock1PreEndRow);
                    				    	}
                    				    	
                    				    }else{
                    				    		otherblock1PreEndRow = GetOtherPreEndRowNumber(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber());
                    				    		otherblock1PreEnd.setRow(otherblock1PreEndRow);
                    				    		otherblock2PreEndRow = GetOtherPreEndRowNumber(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber());
                    				    		otherblock2PreEnd.setRow(otherblock2PreEndRow);
                    				    }
                    	                                              
                                              // The pair falls only while both blocks can. Once
                                              // either is blocked, every cell gets LowerPunishGem
                                              // once and the pair moves on to settling.
                                              if(IsValidOtherNewBlockAutoMoveDown(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber()) && IsValidOtherNewBlockAutoMoveDown(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber())){

                                            	  otherblock1.AutoFallDown(fotherSpeed);
                                                  otherblock2.AutoFallDown(fotherSpeed);
                                                  
                                              }else{
                                            	  
                                            	 for (int left = 1; left < 7; left++){
                                          	    	 for (int top = 0; top < 14; top++){
                                          		    	 int loc = top*10+left; 
                                          		    	 othercells[loc].LowerPunishGem();
                                          	    	 }
                                          	     }
                                                   OthercurrentGameCycle = GameCycle.SettleTwoBlocks;
                                              }
                  }
                  else if(OthercurrentGameCycle == GameCycle.SettleTwoBlocks){
                                  if (OthercurrentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown || OthercurrentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown){ // stacked vertically: both blocks settle at once
                                          SetOtherBlockToCell(otherblock1);
                                          SetOtherBlockToCell(otherblock2);
                                                                  
                                          otherblock1.SetGem(Gem.None);
                                          otherblock2.SetGem(Gem.None);
                                          
                                          SettleOtherBlock1 = true;
                                          SettleOtherBlock2 = true;
                                          
                                      }else{
                                              // Side-by-side blocks settle independently. Each
                                              // drops one row per frame until it reaches row 13 or
                                              // rests on a gem. The phase ends only when both
                                              // flags are set, and they are cleared for the next
                                              // pair.
                                              int iBlockCellNumber1 = GetCellLocByColumnRow(otherblock1.GetColumnNumber(), otherblock1.GetRowNumber());
                                              int iBlockCellNumber2 = GetCellLocByColumnRow(otherblock2.GetColumnNumber(), otherblock2.GetRowNumber());
                                              
                                              if(SettleOtherBlock1 == false){
                                              
                                                      // Locs 131 to 136 form row 13, the bottom row.
                                                      if (iBlockCellNumber1 > 130){
                                                              //on bottom, cannot down
                                                                                      
                                                              SetOtherBlockToCell(otherblock1);
                                                              otherblock1.SetGem(Gem.None);
                                                              
                                                              SettleOtherBlock1 = true;
                                                              
                                                      }else{
                                                              if (othercells[iBlockCellNumber1+10].GetGem() != Gem.None){
                                                              //block below, cannot down
                                                                      SetOtherBlockToCell(otherblock1);
                                                                      otherblock1.SetGem(Gem.None);
                                                                      
                                                                      SettleOtherBlock1 = true;
                                                              }else{
                                                                      //else can go down
                                                            	  otherblock1.MoveDown();
                                                              }                                                                               

                                                      }
                                              }
                                              
                                              if(SettleOtherBlock2 == false){
                                                      if (iBlockCellNumber2 > 130){
                                                              //on bottom, cannot down
                                                              
                                                            
                                                              SetOtherBlockToCell(otherblock2);
                                                              otherblock2.SetGem(Gem.None);
                                                              
                                                              SettleOtherBlock2 = true;
                                                      }else{
                                                              if (othercells[iBlockCellNumber2+10].GetGem() != Gem.None){
                                                              //block below, cannot down
                                                                      SetOtherBlockToCell(otherblock2);
                                                                      otherblock2.SetGem(Gem.None);                                                
                                                                      SettleOtherBlock2 = true;
                                                              }else{
                                                              //else can go down  
                                                            	  otherblock2.MoveDown();
                                                              }
                                                      }
                                              }
                                      }                                      
                                              
                                      if(SettleOtherBlock1 == true && SettleOtherBlock2 == true){
                                              SettleOtherBlock1 = false;
                                              SettleOtherBlock2 = false;
                                              OthercurrentGameCycle = GameCycle.LowerPunishBlocks;
                                      }                          
                  } 
                  else if(OthercurrentGameCycle == GameCycle.LowerPunishBlocks){
                          // Scans for Red0, Blue0, Yellow0 and Green0 gems. If any exist, the
                          // board waits 5 frames and then calls LowerPunishGem on exactly those
                          // cells before joining. If none exist, it goes straight to joining.
                          if (bOther0ToGemNeedWait == false){
                                  for (int left = 1; left < 7; left++){
	                             	 for (int top = 0; top < 14; top++){
	                                	 int loc = top*10+left;
	                                	 
	                                	 if ( othercells[loc].GetGem() == Gem.Red0 ||
	                                			 othercells[loc].GetGem() == Gem.Blue0 ||
	                                			 othercells[loc].GetGem() == Gem.Yellow0 ||
	                                			 othercells[loc].GetGem() == Gem.Green0){
	                                		bOther0ToGemNeedWait = true;
	                                        }
	                                 }
                                  }
                          }
                          
                          if (bOther0ToGemNeedWait == true){
                                  iOther0ToGemNeedWaitCount++;
                                  if(iOther0ToGemNeedWaitCount > 4){
                                                      bOther0ToGemNeedWait = false;
                                                      iOther0ToGemNeedWaitCount = 0;
                                                      
                                                      for (int left = 1; left < 7; left++){
                                      		 				 for (int top = 0; top < 14; top++){
                                      					      		int loc = top*10+left;
                                      					      		
                                      					      		if ( othercells[loc].GetGem() == Gem.Red0 ||
                                                                                      othercells[loc].GetGem() == Gem.Blue0 ||
                                                                                      othercells[loc].GetGem() == Gem.Yellow0 ||
                                                                                      othercells[loc].GetGem() == Gem.Green0){
                                                              		othercells[loc].LowerPunishGem();
                                                      		 }
                                                      }
                                      		 }
                                      		              		 
                                      		 OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
                                  }
                   }else{
                    	           OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
                   }
                    

             } else if(OthercurrentGameCycle == GameCycle.JoiningAllBlocks){

                        boolean bJoinDone = false;
                        
                        // Whole passes repeat until one pass makes no join. The scan stops at
                        // column 5 and row 12, one short of the board's right column and bottom
                        // row.
                        while(bJoinDone == false){
                                bJoinDone = true;
                                
                                for (int left = 1; left < 6; left++){
           		 			 		 for (int top = 0; top < 13; top++){
           					      		int loc = top*10+left;
           					      		                  
                                                  if (OtherJoinCell(loc)){   							
                                                                  bJoinDone = false;
                                                                  bOtherJoinNeedWait = true;
                                                          }
                                                 }
           		 			 }
                        }
                    
                        // After any join the phase waits 5 frames, with the count firing when it
                        // reaches 5, and then scans again on the next frame. It moves on to
                        // exploding only after a frame in which no join happened.
                        if (bOtherJoinNeedWait == true){
                                iOtherJoinNeedWaitCount++;
                                if(iOtherJoinNeedWaitCount > 4){
                                                    bOtherJoinNeedWait = false;
                                                    iOtherJoinNeedWaitCount = 0;
                                }
                         }else{
                        	   OthercurrentGameCycle = GameCycle.ExplodeAllBlocks;
                         }
              
              
             } else if(OthercurrentGameCycle == GameCycle.ExplodeAllBlocks){

                        boolean bExploding = false;
                        boolean bExplodeDone = false;
                        
                        if (bOtherHasDiamond == true){
                                int iLoc;
                                for (int iLeft = 1; iLeft < 7; iLeft++){
	 			 					for (int iTop = 0; iTop < 14; iTop++){
	 			 						
	 			 						iLoc = iTop*10+iLeft;
           		 			             		 			 						
	 			 						if (othercells[iLoc].GetGem() == Gem.Diamond && othercells[iLoc].GetIsExploding() == false){
	 			 							
	 			 							// A diamond on row 13 has no cell below it, so it
	 			 							// explodes without choosing a gem. Otherwise its gem
	 			 							// comes from the cell directly below. When that cell
	 			 							// belongs to a large piece, the gem is read from the
	 			 							// piece's info cell.
	 			 							if (iLoc<130){ //not in bottom
	 			 									Gem gDiamondBecomeGem;
	 			 									int iLargeGemInfo_Loc;
	 			 									
	 			 									if (othercells[iLoc + 10].BlockCount == 1 /*small 1x1*/){
	 			 											gDiamondBecomeGem = othercells[iLoc + 10].GetExplodingGem();
	 			 									}else{ // large pieces
	 			 											iLargeGemInfo_Loc = othercells[iLoc + 10].GetLargeGemInfo_Loc();
	 			 											gDiamondBecomeGem = othercells[iLargeGemInfo_Loc].GetExplodingGem();
	 			 									}
	 			 									
	 			 									ExplodeOtherDiamondChooseGem(gDiamondBecomeGem);
	 			 							}
	 			 							
	 			 							othercells[iLoc].SetIsExploding(true);
	 			 							othercells[iLoc].SetChainReaction_Done(true); 
	 			 							// Each diamond adds one hit and is marked chain-done,
	 			 							// so the explode pass below does not trigger it again.
	 			 							AddOtherHitBlock(1);
	 			 							
	 			 							bOtherNeedExplode_Settle = true;
	 			 							bExploding = true;
	 			 							
	 			 							// break leaves only the row loop and the column loop
	 			 							// carries on. So at most one diamond per column starts
	 			 							// exploding per frame.
	 			 							break;
	 			 						 }
	 			 					}
                                }
                        }
                      
                        		 boolean bPlayBreakSound = false; // the break sound is played at most once per frame
                        		 		 // Passes repeat until ExplodeOtherCell reports no new
                        		 		 // explosion anywhere. Cells already marked exploding but
                        		 		 // not newly triggered step through their break animation:
                        		 		 // first the explode frames, then the invisible frames.
                        		 		 // bExploding stays true while any of these animations
                        		 		 // runs.
                        		 		 while (bExplodeDone == false){
                        		 			 bExplodeDone = true;
                        		                 for (int left = 1; left < 7; left++){
                        		 			     		for (int top= 0; top < 14; top++){
                       		 			     		   int loc=top*10+left;
                                                          
                       		 			     		   if(ExplodeOtherCell(loc) == true) {
                       		 			     			   bOtherNeedExplode_Settle = true;
                       		 			     			   bExplodeDone = false;
                       		 			     		   }else{
 			 			     				if (othercells[loc].GetIsExploding() == true){ 			 			     					
 			 			     					
 			 			     					if (othercells[loc].GetExplodeframeDone() == false){
 			 			     						
 			 			     						// A frame count of 0 marks a cell whose break
 			 			     						// animation is just starting.
 			 			     						if (othercells[loc].GetExplodeframeCurrentCount() == 0){
 			 			     								bPlayBreakSound = true;
 			 			     						}
 			 			     						
 			 			     						othercells[loc].ExplodeMode();		 			     						
 			 			     						bExploding = true;
 			 			     				  }else{
 			 			     						if (othercells[loc].GetInvisibleframeDone() == false){
 			 			     								othercells[loc].InvisibleMode();		 					     							
 			 			     								bExploding = true;
 			 			     						  }
                                          }
                       		 			     		   }
                       		 			      }
                       		}
                            }
                        		 		 }

                        if (bPlayBreakSound == true){                         	  
                                PlayHitWav();
                        }
                        
                        // Cells are cleared only after every animation has finished.
                        // bOtherNeedExplode_Settle is a field rather than a local because the
                        // animation spans several frames and the flag must last until this point.
                        if (bExploding == false){                                 
                                if (bExplodeDone == true){                                                                  
                                        if (bOtherNeedExplode_Settle == true){
 			 			     			for (int left = 1; left < 7; left++){
		 				     				for (int top= 0; top < 14; top++){
		 				    					int loc=top*10+left;
		 				    			     		                                            
                                                                          if (othercells[loc].GetIsExploding() == true){
                                                                    
                                                                          // A 1x1 gem is reset on its own. A large piece is
                                                                          // reset through every cell that shares its info loc,
                                                                          // found by a full board scan.
                                                                          if (othercells[loc].BlockCount == 1){
 			 			     	    		  othercells[loc].ResetBlock();                
                                                                }else{
                                                                          int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
                                                    
                                                                          for (int iLeft = 1; iLeft < 7; iLeft++){
                                                                                  for (int iTop = 0; iTop < 14; iTop++){
                                                                                          int iLoc = iTop*10+iLeft;
                                                                                      
                                                                                          if(othercells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc){
                                                                                                  othercells[iLoc].ResetBlock();
                                                                                          }
                                                                                  }
                                                                          }                                  
                                                                }
                                                    
                                             }
                        			     }}
                   		
                        			      	bOtherNeedExplode_Settle = false;
                        			      	
                        			      	// iOtherChain is 1 for the first explosion of a turn,
                        			      	// so nothing is shown then. The second round in the
                        			      	// same turn shows "2 Chains", the third "3 Chains".
                        			      	if(iOtherChain > 1){
                        			      		mTVOtherChain.setText(Integer.toString(iOtherChain) + " Chains");
                        			      	} 
                        			      	
                        			      	iOtherChain++;
         		 			     			// Once gravity settles, control returns to joining, so
         		 			     			// join, explode and settle repeat until a round
         		 			     			// explodes nothing.
         		 			     			OthercurrentGameCycle = GameCycle.Explode_SettleAllBlocks;
         		 			   } else if(bOtherNeedExplode_Settle == false){
         		 				   // Nothing exploded this round, so the turn moves on to
         		 				   // punishment.
         		 				   OthercurrentGameCycle = GameCycle.GotHit_MoreBlocks;
         		 			   }
 			     	   }
 			      }                                      
              
            } else if(OthercurrentGameCycle == GameCycle.Explode_SettleAllBlocks){


                        boolean bExplode_SettleDone = true;
                        int loc;
                        
           		     				for (int left = 1; left < 7; left++){
           		     					// Scans bottom-up from row 12, since row 13 cannot fall
           		     					// any further. A gem moved into a lower cell has already
           		     					// been passed, so it is not visited again this frame and
           		     					// every gem drops at most one row per frame. A top-down
           		     					// scan would let one gem fall several rows in a single
           		     					// pass.
           		     					for (int top= 12; top >=0; top--){
           		     						loc=top*10+left;                                                       
                                        
                                                                           if (othercells[loc].GetGem() != Gem.None){
                                        
                                                                                   if (othercells[loc].BlockCount == 1){
                                                                                             if (othercells[loc+10].GetGem()==Gem.None){                                                                                                                 
                                                                                                    OtherMoveBlock(loc, loc+10);
                                                                                                    bExplode_SettleDone = false;
                                                                                             }
                                                                                   }else{
                                                                                                   // A large piece moves only from its info cell, so
                                                                                                   // its other cells are skipped here and the piece
                                                                                                   // shifts as a whole, at most once per frame.
                                                                                                   if (othercells[loc].GetIsLargeGemInfoCell() == true){                          
                                                                                                                      
                                                                                                                   int iLargeGemInfo_Loc = othercells[loc].GetLargeGemInfo_Loc();
                                                                                                                   int iHeight = othercells[iLargeGemInfo_Loc].BlockHeightCount;
                                                                                                                   int iWidth = othercells[iLargeGemInfo_Loc].BlockWidthCount;
                                                                                                                   
                                                                                                                   boolean bLargeNeedDown = true;
                                                                                                                      
                                                                                                                   // Checks the row just under the piece, iHeight rows
                                                                                                                   // below its corner loc, in each of its iWidth
                                                                                                                   // columns. An index of 140 or more is past row 13,
                                                                                                                   // which means the piece is already on the bottom.
                                                                                                                   for(int j = 0;j < iWidth; j++){
                                                                                                                           int iTemp = iHeight*10+loc+j;
                                                                                                                           if(iTemp<140){
                                                                                                                                   if ( othercells[iTemp].GetGem() != Gem.None){
                                                                                                                              bLargeNeedDown = false;
                                                                                                                              break;
                                                                                                                           }
                                                                                                                           }else{
                                                                                                                                   bLargeNeedDown = false;
                                                                                                                                   break;
                                                                                                                           }
                                                                                                                   }
                                                                                                                   
                                                                                                                   if (bLargeNeedDown == true){
                                                                                                                           bExplode_SettleDone = false;                                                   

                                                                                                                           // Moves the lowest row of the piece first so each
                                                                                                                           // destination cell is already empty. For a 2x2 piece
                                                                                                                           // at loc 51 the order is 61 to 71, 62 to 72, then 51
                                                                                                                           // to 61 and 52 to 62.
                                                                                                                           for(int i = iHeight-1;i >=0; i--){
                                                                                                                                 for(int j = 0;j < iWidth; j++){
                                                                                                                                  int iTemp = i*10+loc+j;                                                                                                                                                                                                                                                                                                 
                                                                                                                                                 OtherMoveBlock(iTemp, iTemp+10);                                                                                                                                        
                                                                                                                                         }
                                                                                                                          }
                                                                                                                  }
                                                                                                          }
                                                                                              }                                   
                                                                                      }
                                                                  }
                                                   }                                      
         		       if (bExplode_SettleDone == true) {
         		    	   OthercurrentGameCycle = GameCycle.JoiningAllBlocks;
         		       } 
                  
            }
            else if(OthercurrentGameCycle == GameCycle.GotHit_MoreBlocks){

                    	    // Shows the hits pending against the other side, and stays blank at
                    	    // zero.
                    	    if (iOtherSendHitBlockToSelf > 0){
                    	    	mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
                    	    }else{
                    	    	mTVOtherHitTotal.setText("");
                    	    }
                                    	   
                    	    boolean bPunish_SettleDone = true;
                            int loc;
            		        
            		        	// Only 1x1 gems fall in this phase, one row per frame, scanned
            		        	// bottom-up. Large pieces are not moved here.
            		        	for(int left = 1; left < 7; left++){
                                	for(int top= 12; top >=0; top--){
                                		loc = top*10+left;
                                		
                                		if (othercells[loc].GetGem() != Gem.None){                                
                                                if (othercells[loc].BlockCount == 1){
                                                        if (othercells[loc+10].GetGem()==Gem.None){                                                             
                                                          OtherMoveBlock(loc, loc+10);
                                                          bPunish_SettleDone = false;
                                                        }
                                                }                                	
                                		}
                                	}
            		        	}
            		        
            		        	int iR1 = 0, iR2 = 0, iR3 = 0, iR4 = 0, iR5 = 0;
            		        		            		        
            		        	// This is set before the count is reduced below, so a frame that
            		        	// uses up the last hits still places its gems.
            		        	if (iSelfSendHitBlockToOther > 0) bOtherNeedAddPunishGem = true;
            		        	else bOtherNeedAddPunishGem = false;            		        
            		        
            		        	// The punish pattern row cycles through 1 to 4.
            		        	if (iOtherPunishCurrentRow >= 5) {
            		        		iOtherPunishCurrentRow = 1;
            		        	}
            		        
            		        	// Six or more pending hits drop a full row from the current punish
            		        	// pattern row, and the pattern row then advances. The phase stays
            		        	// here while hits are pending, so the rest follows on later
            		        	// frames. With 14 hits, 8 are left after the first frame and 2
            		        	// after the second, and those 2 go into random columns on the
            		        	// third.
            		        	if (iSelfSendHitBlockToOther >= 6) {
            		        		iSelfSendHitBlockToOther-=6;
            		        		
            		        		AddOtherPunishRow(iOtherPunishCurrentRow);
            		        		iOtherPunishCurrentRow++;
            		        	}else{
            		        		// With fewer than six hits the current pattern row is loaded
            		        		// without advancing. Then iOtherPunishGem is set to 0 for
            		        		// every column not picked below.
            		        		AddOtherPunishRow(iOtherPunishCurrentRow);
            		        		
            		        	// pick distinct random columns 1..6, one per remaining hit
            		        	if (iSelfSendHitBlockToOther>0) iR1 = GetRandom(6);
            		        		// 0 means a column is not yet picked. Each loop redraws until
            		        		// it gets a nonzero value that is not already taken. These
            		        		// loops end only if GetRandom(6) can yield enough distinct
            		        		// nonzero values, at least five when five hits are pending.
            		        		if (iSelfSendHitBlockToOther>1) {
            		        			while (iR2 == 0) {
            		        				iR2 = GetRandom(6);
            		        				if (iR2==iR1) iR2 = 0;
            		        			}
            		        		}
            		        		if (iSelfSendHitBlockToOther>2) {
            		        			while (iR3 == 0) {
            		        				iR3 = GetRandom(6);
            		        				if (iR3==iR1 || iR3 ==iR2) iR3 = 0;
            		        			}
            		        		}
            		        		if (iSelfSendHitBlockToOther>3) {
            		        			while (iR4 == 0) {
            		        				iR4 = GetRandom(6);
            		        				if (iR4==iR1 || iR4==iR2 || iR4==iR3) iR4 = 0;
            		        			}
            		        		}
            		        		if (iSelfSendHitBlockToOther>4) {
            		        			while (iR5 == 0) {
            		        				iR5 = GetRandom(6);
            		        				if (iR5==iR1 || iR5==iR2 || iR5==iR3 || iR5==iR4) iR5 = 0;
            		        			}
            		        		}	 
            		        		
            		        		if (iR1 == 1 || iR2 == 1 || iR3 == 1 || iR4 == 1 || iR5 == 1){
            		        			
            		        		}else{
            		        			iOtherPunishGem1 = 0;
            		        		}
            		        		if (iR1 == 2 || iR2 == 2 || iR3 == 2 || iR4 == 2 || iR5 == 2){
            		        		
            		        		}else{
            		        			iOtherPunishGem2 = 0;
            		        		}
            		        		if (iR1 == 3 || iR2 == 3 || iR3 == 3 || iR4 == 3 || iR5 == 3){
            		        			
            		        		}else{
            		        			iOtherPunishGem3 = 0;
            		        		}
            		        		if (iR1 == 4 || iR2 == 4 || iR3 == 4 || iR4 == 4 || iR5 == 4){
            	            		
            		        		}else{
            		        			iOtherPunishGem4 = 0;
            		        		}
            		        		if (iR1 == 5 || iR2 == 5 || iR3 == 5 || iR4 == 5 || iR5 == 5){
            	            		
            		        		}else{
            		        			iOtherPunishGem5 = 0;
            		        		}
            		        		if (iR1 == 6 || iR2 == 6 || iR3 == 6 || iR4 == 6 || iR5 == 6){
            	            		
            		        		}else{
            		        			iOtherPunishGem6 = 0;
            		        		}
            		        		
            		        		iSelfSendHitBlockToOther = 0;
            		        	}
                                                 
                      // Punish gems go into cells 11 to 16, row 1, columns 1 to 6, and only into
                      // empty cells, so an occupied cell keeps its gem. The count shown is what
                      // remains after this frame: 8 hits shows 2.
                      if (bOtherNeedAddPunishGem == true){
                          	if (iSelfSendHitBlockToOther > 0){
                          		mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
                    	    }else{
                    	    	mTVHitTotal.setText("");
                    	    }
                          		
                          if (othercells[11].GetGem() == Gem.None){
                                      othercells[11].SetGem(getGemEnum(iOtherPunishGem1));
                          }
                          if (othercells[12].GetGem() == Gem.None){
                                      othercells[12].SetGem(getGemEnum(iOtherPunishGem2));
                          }

                          if (othercells[13].GetGem() == Gem.None){
                                      othercells[13].SetGem(getGemEnum(iOtherPunishGem3));
                          }

                          if (othercells[14].GetGem() == Gem.None){
                                      othercells[14].SetGem(getGemEnum(iOtherPunishGem4));
                          }

                          if (othercells[15].GetGem() == Gem.None){
                                      othercells[15].SetGem(getGemEnum(iOtherPunishGem5));
                          }

                          if (othercells[16].GetGem() == Gem.None){
                                      othercells[16].SetGem(getGemEnum(iOtherPunishGem6));
                          }                                     
                                      
                  }else{
                          // The next pair spawns only when no hits are pending and no single gem
                          // moved down this frame.
                          if (bPunish_SettleDone == true){
                        	
                    		  mTVHitTotal.setText("");
                    		
                        	  OthercurrentGameCycle = GameCycle.NewTwoBlocks;
                          }
                  }
                 
             }
         }

    }
}
