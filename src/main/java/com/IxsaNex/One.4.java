package com.IxsaNex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

import java.security.SecureRandom;

/**
 * Activity that hosts the game views and receives AdWhirl layout callbacks.
 */
public class One extends Activity implements AdWhirlLayout.AdWhirlInterface {
	/**
	 * Draws the board and moves the falling pair of cells, block1 and block2.
	 */
	public static class MainView extends View {
		/**
		 * Static, so every MainView instance shares the same falling pair.
		 */
		static Cell block1;
		static Cell block2;

		/**
		 * Which way block1 sits relative to block2; SelfRotateLeft changes it in a four-step
		 * cycle.
		 */
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		/**
		 * Edge in pixels of one cell on the Side.Self board; every other Side uses
		 * iOtherCellHeightWidth.
		 */
		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 12;

		private Bitmap imgClear;
		private Bitmap imgGemBreak;
		private Bitmap imgPreEnd;
		private Bitmap imgDiamond1;
		private Bitmap imgDiamond2;
		private Bitmap imgRedGem1;
		private Bitmap imgBlueGem1;
		private Bitmap imgYellowGem1;
		private Bitmap imgGreenGem1;
		private Bitmap imgRedGem2;
		private Bitmap imgBlueGem2;
		private Bitmap imgYellowGem2;
		private Bitmap imgGreenGem2;
		private Bitmap imgRedBomb1;
		private Bitmap imgBlueBomb1;
		private Bitmap imgYellowBomb1;
		private Bitmap imgGreenBomb1;
		private Bitmap imgRedBomb2;
		private Bitmap imgBlueBomb2;
		private Bitmap imgYellowBomb2;
		private Bitmap imgGreenBomb2;

		private Bitmap imgRed0;
		private Bitmap imgBlue0;
		private Bitmap imgYellow0;
		private Bitmap imgGreen0;
		private Bitmap imgRed1;
		private Bitmap imgBlue1;
		private Bitmap imgYellow1;
		private Bitmap imgGreen1;
		private Bitmap imgRed2;
		private Bitmap imgBlue2;
		private Bitmap imgYellow2;
		private Bitmap imgGreen2;
		private Bitmap imgRed3;
		private Bitmap imgBlue3;
		private Bitmap imgYellow3;
		private Bitmap imgGreen3;
		private Bitmap imgRed4;
		private Bitmap imgBlue4;
		private Bitmap imgYellow4;
		private Bitmap imgGreen4;
		private Bitmap imgRed5;
		private Bitmap imgBlue5;
		private Bitmap imgYellow5;
		private Bitmap imgGreen5;

		/**
		 * Returns a gem bitmap sized to the block count times the cell edge for that side.
		 * _GemImage12 == 1 picks frame 1; any other value picks frame 2. A Gem with no branch of
		 * its own, including Diamond, falls through to the diamond frames.
		 */
		public Bitmap getGemImage(Gem _gem, int _BlockHeightCount, int _BlockWidthCount, Side _s,
				int _GemImage12) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			Bitmap bitmap;
			// None and Invisible return the shared imgClear unscaled; every other gem gets a newly
			// created scaled bitmap.
			if (_gem == Gem.None || _gem == Gem.Invisible)
				bitmap = imgClear;
			else {
				// Every source image is cut with imgRedGem1's width and height, so all gem bitmaps
				// must be at least that size or createBitmap throws.
				int imgWidth = imgRedGem1.getWidth();
				int imgHeight = imgRedGem1.getHeight();
				float scaleWidth, scaleHeight;
				// The output size does not depend on the source size: a 40 px image at one block
				// wide scales by 20/40 = 0.5 to 20 px on Self, and by 12/40 = 0.3 to 12 px on the
				// other board.
				if (_s == Side.Self) {
					scaleWidth = (float) iCellHeightWidth * (float) _BlockWidthCount
							/ imgWidth;
					scaleHeight = (float) iCellHeightWidth
							* (float) _BlockHeightCount / imgHeight;
				}
				else {
					scaleWidth = (float) iOtherCellHeightWidth
							* (float) _BlockWidthCount / imgWidth;
					scaleHeight = (float) iOtherCellHeightWidth
							* (float) _BlockHeightCount / imgHeight;
				}

				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				if (_gem == Gem.RedGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgRedGem1, 0, 0, imgWidth,
								imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgRedGem2, 0, 0, imgWidth,
								imgHeight, matrix, true);
				else if (_gem == Gem.RedBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgRedBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgRedBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Red0)
					bitmap = Bitmap.createBitmap(imgRed0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red1)
					bitmap = Bitmap.createBitmap(imgRed1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red2)
					bitmap = Bitmap.createBitmap(imgRed2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red3)
					bitmap = Bitmap.createBitmap(imgRed3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red4)
					bitmap = Bitmap.createBitmap(imgRed4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Red5)
					bitmap = Bitmap.createBitmap(imgRed5, 0, 0, imgWidth,
							imgHeight, matrix, true);

				else if (_gem == Gem.BlueGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgBlueGem1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgBlueGem2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.BlueBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgBlueBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgBlueBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Blue0)
					bitmap = Bitmap.createBitmap(imgBlue0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue1)
					bitmap = Bitmap.createBitmap(imgBlue1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue2)
					bitmap = Bitmap.createBitmap(imgBlue2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue3)
					bitmap = Bitmap.createBitmap(imgBlue3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue4)
					bitmap = Bitmap.createBitmap(imgBlue4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Blue5)
					bitmap = Bitmap.createBitmap(imgBlue5, 0, 0, imgWidth,
							imgHeight, matrix, true);

				else if (_gem == Gem.YellowGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgYellowGem1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgYellowGem2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.YellowBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgYellowBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgYellowBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Yellow0)
					bitmap = Bitmap.createBitmap(imgYellow0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow1)
					bitmap = Bitmap.createBitmap(imgYellow1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow2)
					bitmap = Bitmap.createBitmap(imgYellow2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow3)
					bitmap = Bitmap.createBitmap(imgYellow3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow4)
					bitmap = Bitmap.createBitmap(imgYellow4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Yellow5)
					bitmap = Bitmap.createBitmap(imgYellow5, 0, 0, imgWidth,
							imgHeight, matrix, true);

				else if (_gem == Gem.GreenGem)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgGreenGem1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgGreenGem2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.GreenBomb)
					if (_GemImage12 == 1)
						bitmap = Bitmap.createBitmap(imgGreenBomb1, 0, 0,
								imgWidth, imgHeight, matrix, true);
					else
						bitmap = Bitmap.createBitmap(imgGreenBomb2, 0, 0,
								imgWidth, imgHeight, matrix, true);
				else if (_gem == Gem.Green0)
					bitmap = Bitmap.createBitmap(imgGreen0, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green1)
					bitmap = Bitmap.createBitmap(imgGreen1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green2)
					bitmap = Bitmap.createBitmap(imgGreen2, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green3)
					bitmap = Bitmap.createBitmap(imgGreen3, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green4)
					bitmap = Bitmap.createBitmap(imgGreen4, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.Green5)
					bitmap = Bitmap.createBitmap(imgGreen5, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.GemBreak)
					bitmap = Bitmap.createBitmap(imgGemBreak, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else if (_gem == Gem.PreEnd)
					bitmap = Bitmap.createBitmap(imgPreEnd, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else
				if (_GemImage12 == 1)
					bitmap = Bitmap.createBitmap(imgDiamond1, 0, 0, imgWidth,
							imgHeight, matrix, true);
				else
					bitmap = Bitmap.createBitmap(imgDiamond2, 0, 0, imgWidth,
							imgHeight, matrix, true);
			}
			return bitmap;
		}

		/**
		 * Returns a value from 1 to iMaxNumber inclusive; iMaxNumber must be at least 1 or nextInt
		 * throws.
		 */
		static int GetRandom(int iMaxNumber) {
			SecureRandom randomGenerator = new SecureRandom();
			return randomGenerator.nextInt(iMaxNumber) + 1;
		}

		/**
		 * Maps 1-4 to plain gems, 5-12 to bombs, 13 to Diamond, 14-37 to the numbered gems and 38
		 * to GemBreak; any other number gives None. Numbers 9-12 return the same bombs as 5-8.
		 */
		private Gem getGemEnum(int gemNumber) {
			if (gemNumber == 1)
				return Gem.RedGem;
			else if (gemNumber == 2)
				return Gem.BlueGem;
			else if (gemNumber == 3)
				return Gem.YellowGem;
			else if (gemNumber == 4)
				return Gem.GreenGem;
			else if (gemNumber == 5)
				return Gem.RedBomb;
			else if (gemNumber == 6)
				return Gem.BlueBomb;
			else if (gemNumber == 7)
				return Gem.YellowBomb;
			else if (gemNumber == 8)
				return Gem.GreenBomb;
			else if (gemNumber == 9)
				return Gem.RedBomb;
			else if (gemNumber == 10)
				return Gem.BlueBomb;
			else if (gemNumber == 11)
				return Gem.YellowBomb;
			else if (gemNumber == 12)
				return Gem.GreenBomb;
			else if (gemNumber == 13)
				return Gem.Diamond;
			else if (gemNumber == 14)
				return Gem.Red0;
			else if (gemNumber == 15)
				return Gem.Red1;
			else if (gemNumber == 16)
				return Gem.Red2;
			else if (gemNumber == 17)
				return Gem.Red3;
			else if (gemNumber == 18)
				return Gem.Red4;
			else if (gemNumber == 19)
				return Gem.Red5;
			else if (gemNumber == 20)
				return Gem.Blue0;
			else if (gemNumber == 21)
				return Gem.Blue1;
			else if (gemNumber == 22)
				return Gem.Blue2;
			else if (gemNumber == 23)
				return Gem.Blue3;
			else if (gemNumber == 24)
				return Gem.Blue4;
			else if (gemNumber == 25)
				return Gem.Blue5;
			else if (gemNumber == 26)
				return Gem.Yellow0;
			else if (gemNumber == 27)
				return Gem.Yellow1;
			else if (gemNumber == 28)
				return Gem.Yellow2;
			else if (gemNumber == 29)
				return Gem.Yellow3;
			else if (gemNumber == 30)
				return Gem.Yellow4;
			else if (gemNumber == 31)
				return Gem.Yellow5;
			else if (gemNumber == 32)
				return Gem.Green0;
			else if (gemNumber == 33)
				return Gem.Green1;
			else if (gemNumber == 34)
				return Gem.Green2;
			else if (gemNumber == 35)
				return Gem.Green3;
			else if (gemNumber == 36)
				return Gem.Green4;
			else if (gemNumber == 37)
				return Gem.Green5;
			else if (gemNumber == 38)
				return Gem.GemBreak;
			else
				return Gem.None;
		}


		/**
		 * These checks treat one column over as one cell number away and one row down as ten.
		 * Columns run 1-6 and the bottom row is 14.
		 */
		private boolean SelfCanGoLeft(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			// The column test is evaluated first, so a block in column 1 never looks at the cell
			// number before its own.
			return _block.GetColumnNumber() != 1 && !IsCellHasGem(iBlockCellNumber - 1);
		}

		private boolean OtherCanGoLeft(OtherCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 1 && !IsOtherCellHasGem(iBlockCellNumber - 1);
		}

		private boolean SelfCanGoRight(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 6 && !IsCellHasGem(iBlockCellNumber + 1);
		}

		private boolean OtherCanGoRight(OtherCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() != 6 && !IsOtherCellHasGem(iBlockCellNumber + 1);
		}

		private boolean SelfCanGoDown(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			// Row 14 is the floor, so the cell ten numbers on is never tested from there.
			return _block.GetRowNumber() != 14 && !IsCellHasGem(iBlockCellNumber + 10);
		}

		private boolean OtherCanGoDown(OtherCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetRowNumber() != 14 && !IsOtherCellHasGem(iBlockCellNumber + 10);
		}


		/**
		 * Rotates block1 a quarter turn around block2. When the pair is against a wall or a gem,
		 * block2 is shifted instead. When neither target cell is free, SelfExchangeBlockGem1_2 is
		 * called and the orientation is left unchanged.
		 */
		private void SelfRotateLeft() {
			int iBlockCellNumber = 0;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// In column 1 there is no cell to the left, so only the right cell is tested. If
				// it is free, block2 shifts right and block1 drops into block2's old cell.
				if (block2.GetColumnNumber() == 1) {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveDown();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {
					// In the middle columns the left cell is preferred. The right cell is tried
					// only when the left one holds a gem.
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					int iBlockCellNumber2 = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						if (IsCellHasGem(iBlockCellNumber2))
							SelfExchangeBlockGem1_2();
						else {
							block1.MoveDown();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					// In column 6 only the left cell can be used.
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				// Mirror of the OneUpTwoDown case. In column 6, block2 shifts left and block1
				// rises into block2's old cell.
				if (block2.GetColumnNumber() == 6) {
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveUp();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					// In the middle columns the right cell is preferred. The left cell, with
					// block2 shifting left, is the second choice.
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() - 1,
							block2.getMovingRowNumber());
					int iBlockCellNumber2 = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber2)) {
						if (IsCellHasGem(iBlockCellNumber))
							SelfExchangeBlockGem1_2();
						else {
							block1.MoveUp();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					// In column 1 only the right cell can be used.
					iBlockCellNumber = GetCellLocByColumnRow(
							block2.GetColumnNumber() + 1,
							block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber))
						SelfExchangeBlockGem1_2();
					else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// The target is the cell directly below block2, where block1 ends up after moving
				// right and down.
				iBlockCellNumber = GetCellLocByColumnRow(
						block2.GetColumnNumber(),
						block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(iBlockCellNumber))
					SelfExchangeBlockGem1_2();
				else {
					block1.MoveRight();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// Completes the cycle back to OneUpTwoDown by moving block1 above block2. This
				// branch tests no cell before moving.
				block1.MoveLeft();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}

		}

	}
}
