package com.IxsaNex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface  {

	public static class MainView extends View {

		/**
		 * These are static, so every MainView shares the falling pair and the board.
		 */
		static Cell block1;
		static Cell block2;
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		
		static Cell[] cells = new Cell[149];

		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 12;

		private Bitmap imgClear;
		
		private Bitmap imgPreEnd;
		private Bitmap imgGemBreak;
		private Bitmap imgDiamond1;
		private Bitmap imgDiamond2;

		private Bitmap imgRedGem1;
		private Bitmap imgRedGem2;		
		private Bitmap imgRedBomb1;
		private Bitmap imgRedBomb2;		
		private Bitmap imgBlueGem1;
		private Bitmap imgBlueGem2;		
		private Bitmap imgBlueBomb1;
		private Bitmap imgBlueBomb2;		
		private Bitmap imgYellowGem1;
		private Bitmap imgYellowGem2;		
		private Bitmap imgYellowBomb1;
		private Bitmap imgYellowBomb2;		
		private Bitmap imgGreenGem1;
		private Bitmap imgGreenGem2;		
		private Bitmap imgGreenBomb1;
		private Bitmap imgGreenBomb2;		

		private Bitmap imgRed0;
		private Bitmap imgRed1;
		private Bitmap imgRed2;
		private Bitmap imgRed3;
		private Bitmap imgRed4;
		private Bitmap imgRed5;

		private Bitmap imgBlue0;
		private Bitmap imgBlue1;
		private Bitmap imgBlue2;
		private Bitmap imgBlue3;
		private Bitmap imgBlue4;
		private Bitmap imgBlue5;

		private Bitmap imgYellow0;
		private Bitmap imgYellow1;
		private Bitmap imgYellow2;
		private Bitmap imgYellow3;
		private Bitmap imgYellow4;
		private Bitmap imgYellow5;

		private Bitmap imgGreen0;
		private Bitmap imgGreen1;
		private Bitmap imgGreen2;
		private Bitmap imgGreen3;
		private Bitmap imgGreen4;
		private Bitmap imgGreen5;
		
		private GameCycle getCyNumber_Cycle(int _cyNumber) {
			// Unknown numbers fall back to MovingTwoBlocks. This includes the 0 that
			// getCycleNumber returns for an unmapped cycle.
			return (_cyNumber == 1) ? GameCycle.NewTwoBlocks :
				(_cyNumber == 2) ? GameCycle.MovingTwoBlocks :
				(_cyNumber == 3) ? GameCycle.SettleTwoBlocks :
				(_cyNumber == 4) ? GameCycle.LowerPunishBlocks :
				(_cyNumber == 5) ? GameCycle.JoiningAllBlocks :
				(_cyNumber == 6) ? GameCycle.ExplodeAllBlocks :
				(_cyNumber == 7) ? GameCycle.Explode_SettleAllBlocks :
				(_cyNumber == 8) ? GameCycle.GotHit_MoreBlocks : GameCycle.MovingTwoBlocks; 
		}

		private Gem getGemEnum(int gemNumber) {
			// Numbers 5 to 8 and 9 to 12 both map to the four bombs, so a bomb has no single
			// number. Invisible and PreEnd are never produced here. 0, 39 and anything else give
			// None.
			return (gemNumber == 1) ? Gem.RedGem :
				(gemNumber == 2) ? Gem.BlueGem :
				(gemNumber == 3) ? Gem.YellowGem :
				(gemNumber == 4) ? Gem.GreenGem :
				(gemNumber == 5) ? Gem.RedBomb :
				(gemNumber == 6) ? Gem.BlueBomb :
				(gemNumber == 7) ? Gem.YellowBomb :
				(gemNumber == 8) ? Gem.GreenBomb :
				(gemNumber == 9) ? Gem.RedBomb :
				(gemNumber == 10) ? Gem.BlueBomb :
				(gemNumber == 11) ? Gem.YellowBomb :
				(gemNumber == 12) ? Gem.GreenBomb :
				(gemNumber == 13) ? Gem.Diamond :
				(gemNumber == 14) ? Gem.Red0 :
				(gemNumber == 15) ? Gem.Red1 :
				(gemNumber == 16) ? Gem.Red2 :
				(gemNumber == 17) ? Gem.Red3 :
				(gemNumber == 18) ? Gem.Red4 :
				(gemNumber == 19) ? Gem.Red5 :
				(gemNumber == 20) ? Gem.Blue0 :
				(gemNumber == 21) ? Gem.Blue1 :
				(gemNumber == 22) ? Gem.Blue2 :
				(gemNumber == 23) ? Gem.Blue3 :
				(gemNumber == 24) ? Gem.Blue4 :
				(gemNumber == 25) ? Gem.Blue5 :
				(gemNumber == 26) ? Gem.Yellow0 :
				(gemNumber == 27) ? Gem.Yellow1 :
				(gemNumber == 28) ? Gem.Yellow2 :
				(gemNumber == 29) ? Gem.Yellow3 :
				(gemNumber == 30) ? Gem.Yellow4 :
				(gemNumber == 31) ? Gem.Yellow5 :
				(gemNumber == 32) ? Gem.Green0 :
				(gemNumber == 33) ? Gem.Green1 :
				(gemNumber == 34) ? Gem.Green2 :
				(gemNumber == 35) ? Gem.Green3 :
				(gemNumber == 36) ? Gem.Green4 :
				(gemNumber == 37) ? Gem.Green5 :
				(gemNumber == 38) ? Gem.GemBreak : Gem.None;
		}
		 
		/**
		 * This is the inverse of getCyNumber_Cycle for 1 to 8. Any other cycle yields 0.
		 */
		private int getCycleNumber(GameCycle _cy) {
			return (_cy == GameCycle.NewTwoBlocks) ? 1 :
				(_cy == GameCycle.MovingTwoBlocks) ? 2 :
				(_cy == GameCycle.SettleTwoBlocks) ? 3 :
				(_cy == GameCycle.LowerPunishBlocks) ? 4 :
				(_cy == GameCycle.JoiningAllBlocks) ? 5 :
				(_cy == GameCycle.ExplodeAllBlocks) ? 6 :
				(_cy == GameCycle.Explode_SettleAllBlocks) ? 7 :
				(_cy == GameCycle.GotHit_MoreBlocks) ? 8 : 0;
		}
		
		/**
		 * Builds a pipe-separated message with tag 4 and a trailing pipe. Example: 2, 5, 3, 1, 3,
		 * 2 gives "4|2|5|3.0|1.0|3.0|2.0|". Positions are widened to double, so they always print
		 * with a decimal part.
		 */
		private void SendCycleInfo(int _CY,int _Index,float Block1Column,float Block1Row,float Block2Column,float Block2Row) {
			Integer iCY = _CY;
			Integer iIndex = _Index;
			Double dBlock1Column = (double) Block1Column;
			Double dBlock1Row = (double) Block1Row;
			Double dBlock2Column = (double) Block2Column;
			Double dBlock2Row = (double) Block2Row;
			String ssStats = "4|" + iCY.toString() + "|" + iIndex.toString() +
					"|" + dBlock1Column.toString() + "|" + dBlock1Row.toString() +
					"|" + dBlock2Column.toString() + "|" + dBlock2Row.toString() +
					"|";
			PlayBT.sendMessage(ssStats);
		}

		 /**
		  * Scans down from _RowNumber and returns the lowest row of the unbroken run of empty
		  * cells in that column, stopping at row 14. Example: a start at row 3 with rows 3 to 7
		  * empty and row 8 filled gives 7. If the starting cell is filled, or the start is past
		  * row 14, the result is 1. The start row is truncated to int before scanning.
		  */
		 private float GetPreEndRowNumber(float _ColumnNumber,float _RowNumber) {
			 float fReturn = 1;
			 for (int i = (int) _RowNumber; i <= 14 ; i++) {
				 int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber,i);
				 if (cells[iBlockCellNumber].GetGem() == Gem.None) {

					 fReturn = i;
				 } else { break; }
			 }
			 return fReturn;
		}
	
		 
		 /**
		  * _BlockHeightCount and _BlockWidthCount count cells. Self uses 20 px cells and the other
		  * side uses 12 px cells. _GemImage12 equal to 1 picks the first frame of a two-frame gem,
		  * and any other value picks the second.
		  */
		 public Bitmap getGemImage(Gem _gem,int _BlockHeightCount, int _BlockWidthCount,Side _s,int _GemImage12) {
			int imgWidth,imgHeight;
			float scaleWidth,scaleHeight;
			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = true;
			// Empty and invisible cells get the shared imgClear itself, unscaled.
			if ((_gem == Gem.None) || (_gem == Gem.Invisible)) {
			    return imgClear;
			} else {
				// First of all, determine the height width of the resource picture.
				imgWidth = imgRedGem1.getWidth();
				imgHeight = imgRedGem1.getHeight();
				if (_s == Side.Self) {
					scaleWidth = ((float) iCellHeightWidth * _BlockWidthCount) / imgWidth;
					scaleHeight = ((float) iCellHeightWidth * _BlockHeightCount) / imgHeight;
				} else {
					scaleWidth = ((float) iOtherCellHeightWidth * _BlockWidthCount) / imgWidth;
					scaleHeight = ((float) iOtherCellHeightWidth * _BlockHeightCount) / imgHeight;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
			    if (_gem == Gem.RedGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgRedGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgRedGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.RedBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgRedBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgRedBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Red0) {
		    		return Bitmap.createBitmap(imgRed0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red1) {
		    		return Bitmap.createBitmap(imgRed1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red2) {
		    		return Bitmap.createBitmap(imgRed2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red3) {
		    		return Bitmap.createBitmap(imgRed3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red4) {
		    		return Bitmap.createBitmap(imgRed4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red5) {
		    		return Bitmap.createBitmap(imgRed5, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.BlueGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgBlueGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgBlueGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.BlueBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgBlueBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgBlueBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Blue0) {
		    		return Bitmap.createBitmap(imgBlue0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue1) {
		    		return Bitmap.createBitmap(imgBlue1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue2) {
		    		return Bitmap.createBitmap(imgBlue2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue3) {
		    		return Bitmap.createBitmap(imgBlue3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue4) {
		    		return Bitmap.createBitmap(imgBlue4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue5) {
		    		return Bitmap.createBitmap(imgBlue5, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.YellowGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgYellowGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgYellowGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.YellowBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgYellowBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgYellowBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Yellow0) {
		    		return Bitmap.createBitmap(imgYellow0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow1) {
		    		return Bitmap.createBitmap(imgYellow1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow2) {
		    		return Bitmap.createBitmap(imgYellow2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow3) {
		    		return Bitmap.createBitmap(imgYellow3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow4) {
		    		return Bitmap.createBitmap(imgYellow4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow5) {
		    		return Bitmap.createBitmap(imgYellow5, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.GreenGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgGreenGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgGreenGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.GreenBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgGreenBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgGreenBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Green0) {
		    		return Bitmap.createBitmap(imgGreen0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green1) {
		    		return Bitmap.createBitmap(imgGreen1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green2) {
		    		return Bitmap.createBitmap(imgGreen2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green3) {
		    		return Bitmap.createBitmap(imgGreen3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green4) {
		    		return Bitmap.createBitmap(imgGreen4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green5) {
		    		return Bitmap.createBitmap(imgGreen5, 0, 0, imgWidth, imgHeight, matrix, true);
		    	} else if (_gem == Gem.GemBreak) {
		    		return Bitmap.createBitmap(imgGemBreak, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.PreEnd) {
		    		return Bitmap.createBitmap(imgPreEnd, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgDiamond1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgDiamond2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    }
			}
		}

		/**
		 * Column 1 is the left wall. Otherwise the cell one index to the left must be empty.
		 */
		private boolean SelfCanGoLeft(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(_block.GetColumnNumber(),_block.GetRowNumber());
			return ((_block.GetColumnNumber() != 1) && (!IsCellHasGem(iBlockCellNumber - 1)));
		}
		
		/**
		 * Column 6 is the right wall.
		 */
		private boolean SelfCanGoRight(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(_block.GetColumnNumber(),_block.GetRowNumber());
			return ((_block.GetColumnNumber() != 6) && (!IsCellHasGem(iBlockCellNumber + 1)));
		}

		
		private boolean SelfCanGoDown(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(_block.GetColumnNumber(),_block.GetRowNumber());
			// Index + 10 is the same column one row lower, so each row spans 10 cell numbers. Row
			// 14 is the bottom.
			return ((_block.GetRowNumber() != 14) && (!IsCellHasGem(iBlockCellNumber + 10)));
		}
		
		/**
		 * Turns the falling pair a quarter turn around block2. The position type cycles
		 * OneUpTwoDown, OneLeftTwoRight, TwoUpOneDown, TwoLeftOneRight, then back to OneUpTwoDown.
		 * When no needed cell is free, the two gems swap places and the position type stays the
		 * same.
		 */
		private void SelfRotateLeft() {
			int iBlockCellNumber,iBlockCellNumber1;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// At the left wall, block1 cannot go left. If the cell right of block2 is free,
				// block1 drops into block2's place and block2 shifts right.
				if (block2.GetColumnNumber() == 1) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					iBlockCellNumber1 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					// When the left of block2 is taken, this uses the same shift-right move as at
					// the wall. Only both sides taken forces the swap.
					if (IsCellHasGem(iBlockCellNumber)) {
						if (IsCellHasGem(iBlockCellNumber1)) {
							// Rotate 2 positioned blocks.
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveDown();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					}  else {
						// When the left is free, block1 ends directly left of block2.
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				// At the right wall, block2 shifts left and block1 rises into its old cell.
				if (block2.GetColumnNumber() == 6) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					iBlockCellNumber1 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					// When the right of block2 is taken, the pair shifts left instead. Only both
					// sides taken forces the swap.
					if (IsCellHasGem(iBlockCellNumber1)) {
						if (IsCellHasGem(iBlockCellNumber)) {
							// Rotate 2 positioned blocks.
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveUp();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					}  else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// The cell under block2 must be free for block1 to end below it.
				iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber(),block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(iBlockCellNumber)) {
					// Rotate 2 positioned blocks.
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveRight();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// Moves block1 back to directly above block2.
				block1.MoveLeft();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
		}
	}
}
