package com.IxsaNex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

import java.security.SecureRandom;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface
{

	public static class MainView extends View {
		/**
		 * These are static, so block1 and block2 are shared by every MainView instance rather than
		 * held per view.
		 */
		static Cell block1;
		static Cell block2;
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;		

		/**
		 * Cell sizes are in pixels, and the scale factors in getGemImage are derived from them.
		 */
		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 20;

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

		public Bitmap getGemImage(Gem _gem, int _BlockHeightCount,
				int _BlockWidthCount, Side _s, int _GemImage12) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			// Empty and invisible cells get the shared imgClear at its own size, and every other
			// gem gets a bitmap scaled to its cell span.
			if (_gem == Gem.None || _gem == Gem.Invisible)
				return imgClear;

			// Every source bitmap is cropped to the width and height of imgRedGem1 before it is
			// scaled. All gem, bomb, number, diamond, GemBreak and PreEnd images must therefore be
			// at least that large, or createBitmap throws IllegalArgumentException.
			int bmpWidth = imgRedGem1.getWidth();
			int bmpHeight = imgRedGem1.getHeight();

			float scaleWidth;
			float scaleHeight;

			// Self uses iCellHeightWidth and any other Side uses iOtherCellHeightWidth, so the
			// same images can be drawn at two board sizes.
			if (_s == Side.Self) {
				// The target size is the cell size times the number of cells the piece spans. For
				// example, a 40x40 source on the Self board with 20-pixel cells over 2 columns and
				// 1 row gives scaleWidth 1.0 and scaleHeight 0.5, so it is drawn at 40x20.
				scaleWidth = ((float) iCellHeightWidth * _BlockWidthCount)
						/ bmpWidth;
				scaleHeight = ((float) iCellHeightWidth * _BlockHeightCount)
						/ bmpHeight;				
			} else {
				scaleWidth = ((float) iOtherCellHeightWidth * _BlockWidthCount)
						/ bmpWidth;
				scaleHeight = ((float) iOtherCellHeightWidth * _BlockHeightCount)
						/ bmpHeight;				
			}

			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap;
			// _GemImage12 equal to 1 picks the first frame of a gem, bomb or diamond, and any
			// other value picks the second. Numbered gems, GemBreak and PreEnd have one image
			// each. Any gem not matched below, Diamond included, falls through to the diamond
			// images.
			if (_gem == Gem.RedGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgRedGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgRedGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.RedBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgRedBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgRedBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Red0)
				resizedBitmap = Bitmap.createBitmap(imgRed0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red1)
				resizedBitmap = Bitmap.createBitmap(imgRed1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red2)
				resizedBitmap = Bitmap.createBitmap(imgRed2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red3)
				resizedBitmap = Bitmap.createBitmap(imgRed3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red4)
				resizedBitmap = Bitmap.createBitmap(imgRed4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Red5)
				resizedBitmap = Bitmap.createBitmap(imgRed5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.BlueGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgBlueGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgBlueGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.BlueBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgBlueBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgBlueBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Blue0)
				resizedBitmap = Bitmap.createBitmap(imgBlue0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue1)
				resizedBitmap = Bitmap.createBitmap(imgBlue1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue2)
				resizedBitmap = Bitmap.createBitmap(imgBlue2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue3)
				resizedBitmap = Bitmap.createBitmap(imgBlue3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue4)
				resizedBitmap = Bitmap.createBitmap(imgBlue4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Blue5)
				resizedBitmap = Bitmap.createBitmap(imgBlue5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.YellowGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgYellowGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgYellowGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.YellowBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgYellowBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgYellowBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow0)
				resizedBitmap = Bitmap.createBitmap(imgYellow0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow1)
				resizedBitmap = Bitmap.createBitmap(imgYellow1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow2)
				resizedBitmap = Bitmap.createBitmap(imgYellow2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow3)
				resizedBitmap = Bitmap.createBitmap(imgYellow3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow4)
				resizedBitmap = Bitmap.createBitmap(imgYellow4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Yellow5)
				resizedBitmap = Bitmap.createBitmap(imgYellow5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.GreenGem)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgGreenGem1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgGreenGem2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.GreenBomb)
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgGreenBomb1, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgGreenBomb2, 0, 0,
							bmpWidth, bmpHeight, matrix, true);
			else if (_gem == Gem.Green0)
				resizedBitmap = Bitmap.createBitmap(imgGreen0, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green1)
				resizedBitmap = Bitmap.createBitmap(imgGreen1, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green2)
				resizedBitmap = Bitmap.createBitmap(imgGreen2, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green3)
				resizedBitmap = Bitmap.createBitmap(imgGreen3, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green4)
				resizedBitmap = Bitmap.createBitmap(imgGreen4, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.Green5)
				resizedBitmap = Bitmap.createBitmap(imgGreen5, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.GemBreak)
				resizedBitmap = Bitmap.createBitmap(imgGemBreak, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else if (_gem == Gem.PreEnd)
				resizedBitmap = Bitmap.createBitmap(imgPreEnd, 0, 0, bmpWidth,
						bmpHeight, matrix, true);
			else
				if (_GemImage12 == 1)
					resizedBitmap = Bitmap.createBitmap(imgDiamond1, 0, 0, bmpWidth,
							bmpHeight, matrix, true);
				else
					resizedBitmap = Bitmap.createBitmap(imgDiamond2, 0, 0, bmpWidth,
							bmpHeight, matrix, true);
			return resizedBitmap;
		}

		

		/**
		 * Returns a value from 1 to iMaxNumber inclusive, e.g. GetRandom(4) yields 1, 2, 3 or 4.
		 * iMaxNumber must be at least 1 or nextInt throws IllegalArgumentException.
		 */
		static int GetRandom(int iMaxNumber) {
			SecureRandom randomGenerator = new SecureRandom();
			return 1 + randomGenerator.nextInt(iMaxNumber);
		}

		private Gem getGemEnum(int gemNumber) {
			// Numbers 5 to 8 and 9 to 12 map to the same four bombs. 13 is Diamond, 14 to 37 are
			// the numbered gems in runs of six per colour, and 38 is GemBreak. Anything else,
			// including 0 and negatives, gives None.
			return gemNumber == 1 ? Gem.RedGem
					: gemNumber == 2 ? Gem.BlueGem
							: gemNumber == 3 ? Gem.YellowGem
									: gemNumber == 4 ? Gem.GreenGem
											: gemNumber == 5 ? Gem.RedBomb
													: gemNumber == 6 ? Gem.BlueBomb
															: gemNumber == 7 ? Gem.YellowBomb
																	: gemNumber == 8 ? Gem.GreenBomb
																			: gemNumber == 9 ? Gem.RedBomb
																					: gemNumber == 10 ? Gem.BlueBomb
																							: gemNumber == 11 ? Gem.YellowBomb
																									: gemNumber == 12 ? Gem.GreenBomb
																											: gemNumber == 13 ? Gem.Diamond
																													: gemNumber == 14 ? Gem.Red0
																															: gemNumber == 15 ? Gem.Red1
																																	: gemNumber == 16 ? Gem.Red2
																																			: gemNumber == 17 ? Gem.Red3
																																					: gemNumber == 18 ? Gem.Red4
																																							: gemNumber == 19 ? Gem.Red5
																																									: gemNumber == 20 ? Gem.Blue0
																																											: gemNumber == 21 ? Gem.Blue1
																																													: gemNumber == 22 ? Gem.Blue2
																																															: gemNumber == 23 ? Gem.Blue3
																																																	: gemNumber == 24 ? Gem.Blue4
																																																			: gemNumber == 25 ? Gem.Blue5
																																																					: gemNumber == 26 ? Gem.Yellow0
																																																							: gemNumber == 27 ? Gem.Yellow1
																																																									: gemNumber == 28 ? Gem.Yellow2
																																																											: gemNumber == 29 ? Gem.Yellow3
																																																													: gemNumber == 30 ? Gem.Yellow4
																																																															: gemNumber == 31 ? Gem.Yellow5
																																																																	: gemNumber == 32 ? Gem.Green0
																																																																			: gemNumber == 33 ? Gem.Green1
																																																																					: gemNumber == 34 ? Gem.Green2
																																																																							: gemNumber == 35 ? Gem.Green3
																																																																									: gemNumber == 36 ? Gem.Green4
																																																																											: gemNumber == 37 ? Gem.Green5
																																																																													: gemNumber == 38 ? Gem.GemBreak
																																																																															: Gem.None;
		}

		/**
		 * Columns run 1 to 6 and rows end at 14. Neighbouring cells in a row have cell numbers
		 * that differ by 1.
		 */
		private boolean SelfCanGoLeft(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			// This parses as (edge || occupied) ? false : true. Because || short-circuits,
			// IsCellHasGem is not asked about cell number minus 1 once the block is in column 1.
			return _block.GetColumnNumber() == 1
					|| IsCellHasGem(iBlockCellNumber - 1) ? false : true;
		}

		/**
		 * Same rule as SelfCanGoLeft, but tested against the other board's cells.
		 */
		private boolean OtherCanGoLeft(TwoCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 1
					|| IsOtherCellHasGem(iBlockCellNumber - 1) ? false : true;
		}

		private boolean SelfCanGoRight(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 6
					|| IsCellHasGem(iBlockCellNumber + 1) ? false : true;
		}

		private boolean OtherCanGoRight(TwoCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetColumnNumber() == 6
					|| IsOtherCellHasGem(iBlockCellNumber + 1) ? false : true;
		}

		private boolean SelfCanGoDown(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			// The cell below is taken as cell number plus 10, so this relies on
			// GetCellLocByColumnRow using a row stride of 10.
			return _block.GetRowNumber() == 14
					|| IsCellHasGem(iBlockCellNumber + 10) ? false : true;
		}

		private boolean OtherCanGoDown(TwoCell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(
					_block.GetColumnNumber(), _block.GetRowNumber());
			return _block.GetRowNumber() == 14
					|| IsOtherCellHasGem(iBlockCellNumber + 10) ? false : true;
		}

		/**
		 * Turns the falling pair a quarter turn, cycling OneUpTwoDown to OneLeftTwoRight to
		 * TwoUpOneDown to TwoLeftOneRight and back. If the wanted cell is taken, the pair shifts
		 * one column instead. If both sides are taken, only the two gems are swapped by
		 * SelfExchangeBlockGem1_2, and the position type stays the same.
		 */
		private void SelfRotateLeft() {
			int iBlockCellNumber;
			int iBlockCellNumber2;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				// Column 1 is tested first because block1 cannot go left of block2 there. Instead,
				// block1 drops into block2's cell and block2 moves right, so only the cell right
				// of block2 must be free.
				if (block2.GetColumnNumber() == 1) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());

					if (this.IsCellHasGem(iBlockCellNumber)) {
						SelfExchangeBlockGem1_2();
					} else {
						this.block1.MoveDown();
						this.block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}

				} else if (block2.GetColumnNumber() < 6) {
					// Columns 2 to 5 land here because column 1 was handled above. The left
					// neighbour is preferred. If only the left one is taken, the pair shifts
					// right. If both are taken, the gems swap.
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					iBlockCellNumber2 = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {
						if (this.IsCellHasGem(iBlockCellNumber2)) {
							SelfExchangeBlockGem1_2();							
						} else {
							this.block1.MoveDown();
							this.block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}

					} else {
						this.block1.MoveLeft();
						this.block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					// Column 6 has no right neighbour, so only the left side is tried.
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {							
						SelfExchangeBlockGem1_2();
					} else {
						this.block1.MoveLeft();
						this.block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				// This is the mirror of the OneUpTwoDown case. block1 ends up right of block2. In
				// column 6, block1 moves up into block2's cell and block2 moves left, which needs
				// the cell left of block2 free.
				if (block2.GetColumnNumber() == 6) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {
						
						SelfExchangeBlockGem1_2();

					} else {
						this.block1.MoveUp();
						this.block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}

				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() - 1, block2.getMovingRowNumber());
					iBlockCellNumber2 = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());
					// Here the right neighbour is preferred, and a taken right side pushes the
					// pair left.
					if (this.IsCellHasGem(iBlockCellNumber2)) {
						if (this.IsCellHasGem(iBlockCellNumber)) {
							SelfExchangeBlockGem1_2();

						} else {
							this.block1.MoveUp();
							this.block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						this.block1.MoveRight();
						this.block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = this.GetCellLocByColumnRow(block2
							.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (this.IsCellHasGem(iBlockCellNumber)) {																						
						SelfExchangeBlockGem1_2();
					} else {
						this.block1.MoveRight();
						this.block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// block1 swings under block2, so only the cell below block2 is checked.
				iBlockCellNumber = this.GetCellLocByColumnRow(block2
						.GetColumnNumber(), block2.getMovingRowNumber() + 1);
				if (this.IsCellHasGem(iBlockCellNumber)) {					
					SelfExchangeBlockGem1_2();
				} else {
					this.block1.MoveRight();
					this.block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				// No cell is checked in this state before block1 returns above block2.
				this.block1.MoveLeft();
				this.block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
		}

		

	}

	
}
