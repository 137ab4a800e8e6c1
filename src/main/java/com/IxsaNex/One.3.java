package com.IxsaNex;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface {
	private static boolean bShowVS = true;
	private static int iShowVS = 0;

	private static ImageView ivTempBG;
	private static ImageView ivPlayerOne;
	private static ImageView ivPlayerTwo;
	
	private static ImageView ivJSTurn;
	private static ImageView btnA;
	private static ImageView btnB;
	private static ImageView btnBack;
	private static ImageView btnFMA;
	private static ImageView btnFMB;

	private static TextView mTVJSAngle;
	private static TextView mTVChain;
	private static TextView mTVHitTotal;
	private static TextView mTVOtherChain;
	private static TextView mTVOtherHitTotal;

	/**
	 * Both fields use a flat index loc = top * 10 + left, with left from 1 to 6 and top from 0 to
	 * 13. The largest index used is 136, and columns 0, 7, 8 and 9 of each ten stay unused.
	 * Example: row 3, column 2 is loc 32, and the cell below any loc is loc + 10.
	 */
	public static class MainView extends View {

		/**
		 * All Game main field
		 **/
		static Cell[] cells = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];

		// Pre-End blocks
		static Cell block1PreEnd;
		static Cell block2PreEnd;

		// Coming next blocks
		static Cell blockNext1;
		static Cell blockNext2;
		// Current Moving blocks
		static Cell block1;
		static Cell block2;

		// Other Coming next blocks
		static OtherCell OtherblockNext1;
		static OtherCell OtherblockNext2;
		// Other Current Moving blocks
		static OtherCell otherblock1;
		static OtherCell otherblock2;

		boolean bPause = false;

		private boolean bGameOver = false;

		private boolean bButtonA_Clicked = false;

		private boolean bButtonB_Clicked = false;

		boolean bjsleft;
		boolean bjsRight;
		boolean bjsDown;
		
		int ijsleftCount;
		int ijsRightCount;
		int ijsDownCount;

		// Two Blocks 1,2 current position value,
		// This value define 2 blocks current display
		// position
		// After the 2 blocks settle down to bottom,
		// need use this value defind Pre-End position
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		/**
		 * iNewTwoListTotal must not exceed the array length, since the cycle index wraps only when
		 * it reaches this total.
		 */
		int iNewTwoListTotal = 999;
		NewTwo[] NewTwoList = new NewTwo[999];

		private float fSpeed = 0.5f;

		boolean bInitialSelf = false;

		// currentGameCycleCount restore the
		// NewTwoBlocks cycle current count,
		// like [<<==] current point to New two blocks
		private int icurrentGameCycleCount = 0;

		// GameCycle currentGameCycle restore current game
		// cycle state
		// like started, NewTwo blocks, the moving two blocks
		// and so on
		GameCycle currentGameCycle = GameCycle.NewTwoBlocks;

		private boolean SettleSelfBlock1 = false;
		private boolean SettleSelfBlock2 = false;

		private boolean bSelfNeedExplode_Settle = false;

		private boolean bSelfJoinNeedWait = false;
		private int iSelfJoinNeedWaitCount = 0;

		private boolean bSelf0ToGemNeedWait = false;
		private int iSelf0ToGemNeedWaitCount = 0;

		private int iSelfSendHitBlockToOther = 0;
		private int iOtherSendHitBlockToSelf = 0;

		private int iSelfChain = 1;

		private int iSelfPunishGem1 = 0;
		private int iSelfPunishGem2 = 0;
		private int iSelfPunishGem3 = 0;
		private int iSelfPunishGem4 = 0;
		private int iSelfPunishGem5 = 0;
		private int iSelfPunishGem6 = 0;

		private boolean bSelfNeedAddPunishGem = false;
		private int iSelfPunishCurrentRow = 1;

		boolean bSelfHasDiamond = false;

		// Joystick on game interface
		private Joystick _joystick;
		private FingerMove _fingermove;

		@Override
		protected void onDraw(Canvas canvas) {
			// While bShowVS is set, only the VS images are brought forward, and no game step runs
			// for 30 frames.
			if (bShowVS) {
				ivTempBG.bringToFront();
				ivPlayerOne.bringToFront();
				ivPlayerTwo.bringToFront();
				// The opening sound is chosen once, on the first VS frame, and only results 1 and
				// 2 play a sound.
				if (iShowVS == 0) {
					int iOpen = GetRandom(2);
					switch (iOpen) {
					case 1:
						PlayOpenWav1();
						break;
					case 2:
						PlayOpenWav2();
						break;
					}
				}
				iShowVS++;
				if (iShowVS >= 30) {
					// VS screen finished
					iShowVS = 0;
					bShowVS = false;

					ivTempBG.setImageResource(-1);
					ivPlayerOne.setImageResource(-1);
					ivPlayerTwo.setImageResource(-1);
				}
			} else {
				if (!bPause && !bGameOver) {
					// Overlays are brought to the front every frame so the controls and text stay
					// above the field drawing.
					btnBack.bringToFront();
					if (IxsaNex.ipfControlType == 1) {
						btnA.bringToFront();
						btnB.bringToFront();
					} else {
						btnFMA.bringToFront();
						btnFMB.bringToFront();
					}
					ivJSTurn.bringToFront();
					mTVJSAngle.bringToFront();
					mTVChain.bringToFront();
					mTVHitTotal.bringToFront();
					mTVOtherChain.bringToFront();
					mTVOtherHitTotal.bringToFront();

					if (IxsaNex.ipfControlType == 1) {
						// Update Joystick
						_joystick.update(null);

						canvas.drawBitmap(_joystick.getimgBG(), _joystick.fBGX,
								_joystick.fBGY, null);
						canvas.drawBitmap(_joystick.getimgJoystick(),
								_joystick.ptouchingPoint.x,
								_joystick.ptouchingPoint.y, null);
					} else {
						canvas.drawBitmap(_fingermove.getimgBG(),
								_fingermove.fBGX, _fingermove.fBGY, null);
					}

					// All Cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											cells[loc].GetGem(),
											cells[loc].BlockHeightCount,
											cells[loc].BlockWidthCount,
											cells[loc].GetSide(),
											cells[loc]
													.GetGemImage12()),
									cells[loc].GetX(), cells[loc].GetY(),
									null);
						}
					}

					// Coming Next blocks
					canvas.drawBitmap(
							getGemImage(blockNext1.GetGem(),
									blockNext1.BlockHeightCount,
									blockNext1.BlockWidthCount,
									blockNext1.GetSide(),
									blockNext1.GetGemImage12()),
							blockNext1.GetX(), blockNext1.GetY(), null);
					canvas.drawBitmap(
							getGemImage(blockNext2.GetGem(),
									blockNext2.BlockHeightCount,
									blockNext2.BlockWidthCount,
									blockNext2.GetSide(),
									blockNext2.GetGemImage12()),
							blockNext2.GetX(), blockNext2.GetY(), null);

					// Current moving 2 blocks
					canvas.drawBitmap(getGemImage(block1.GetGem(),
							block1.BlockHeightCount, block1.BlockWidthCount,
							block1.GetSide(), block1.GetGemImage12()),
							block1.GetX(), block1.GetY(), null);
					canvas.drawBitmap(getGemImage(block2.GetGem(),
							block2.BlockHeightCount, block2.BlockWidthCount,
							block2.GetSide(), block2.GetGemImage12()),
							block2.GetX(), block2.GetY(), null);

					// ============= Game Code Start =============
					// Check Joystick angle
					bjsleft = false;
					bjsRight = false;
					bjsDown = false;
					if (IxsaNex.ipfControlType == 1) {
						if (_joystick._dragging) {
							mTVJSAngle.setText(Double.toString(_joystick.angle));

							// The sectors share their boundary angles and are tested in this
							// order. Exactly 45 and -45 count as right, and exactly 135 and -135
							// as left. Together they cover every real angle, so the final else is
							// reached only when the angle is NaN.
							if (-45 <= _joystick.angle
									&& _joystick.angle <= 45) {
								// Right
								bjsRight = true;
								ivJSTurn.setImageResource(R.drawable.jsright);
							} else {
								if (135 <= _joystick.angle
										|| _joystick.angle <= -135) {
									// Left
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else {
									if (45 <= _joystick.angle
											&& _joystick.angle <= 135) {
										// Down
										bjsDown = true;
										ivJSTurn.setImageResource(R.drawable.jsdown);
									} else {
										// Up only changes the indicator and sets no move flag, so
										// the pair does not move.
										if (-135 <= _joystick.angle
												&& _joystick.angle <= -45) {
											// UP
											ivJSTurn.setImageResource(R.drawable.jsup);
										} else {
											mTVJSAngle.setText("None");
											ivJSTurn.setImageResource(R.drawable.clear);

											ijsleftCount = 0;
											ijsRightCount = 0;
											ijsDownCount = 0;
										}
									}
								}
							}
						} else {
							mTVJSAngle.setText("None");
							ivJSTurn.setImageResource(R.drawable.clear);

							ijsleftCount = 0;
							ijsRightCount = 0;
							ijsDownCount = 0;
						}
					} else {
						// In finger mode, a single tap acts like button A and rotates left.
						if (_fingermove.getTap() == 1) {
							bButtonA_Clicked = true;
							bButtonB_Clicked = false;
						}
						// A swipe moves the pair only until block2 reaches the finger. It moves
						// right while block2's right edge is at or left of Endx, and left while
						// Endx lies left of block2's left edge.
						if (_fingermove.direction == 4) {
							// Right
							if (block2.GetX2() <= _fingermove.Endx) {
								// Setting the counter to 5 makes the increment in MovingTwoBlocks
								// give 6, which is past the repeat delay. A swipe therefore moves
								// one column every frame from its first frame.
								ijsRightCount = 5;
								bjsRight = true;
								ivJSTurn.setImageResource(R.drawable.jsright);
							} else {
								mTVJSAngle.setText("None");
								ivJSTurn.setImageResource(R.drawable.clear);

								ijsleftCount = 0;
								ijsRightCount = 0;
								ijsDownCount = 0;
							}
						} else {
							if (_fingermove.direction == 3) {
								// Left
								if (_fingermove.Endx < block2.GetX()) {
									ijsleftCount = 5;
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else {
									mTVJSAngle.setText("None");
									ivJSTurn.setImageResource(R.drawable.clear);

									ijsleftCount = 0;
									ijsRightCount = 0;
									ijsDownCount = 0;
								}
							} else {
								if (_fingermove.direction == 2) {
									// Down
									ijsDownCount = 5;
									bjsDown = true;
									ivJSTurn.setImageResource(R.drawable.jsdown);
								} else {
									if (_fingermove.direction == 1) {
										// UP
										ivJSTurn.setImageResource(R.drawable.jsup);
									} else {
										// Nothing
										mTVJSAngle.setText("None");
										ivJSTurn.setImageResource(R.drawable.clear);

										ijsleftCount = 0;
										ijsRightCount = 0;
										ijsDownCount = 0;
									}
								}
							}
						}
					}

					// Other side cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											othercells[loc].GetGem(),
											othercells[loc].BlockHeightCount,
											othercells[loc].BlockWidthCount,
											othercells[loc].GetSide(),
											othercells[loc]
													.GetGemImage12()),
									othercells[loc].GetX(),
									othercells[loc].GetY(), null);
						}
					}

					// Other Coming Next blocks
					canvas.drawBitmap(
							getGemImage(OtherblockNext1.GetGem(),
									OtherblockNext1.BlockHeightCount,
									OtherblockNext1.BlockWidthCount,
									OtherblockNext1.GetSide(),
									OtherblockNext1.GetGemImage12()),
							OtherblockNext1.GetX(), OtherblockNext1.GetY(),
							null);
					canvas.drawBitmap(
							getGemImage(OtherblockNext2.GetGem(),
									OtherblockNext2.BlockHeightCount,
									OtherblockNext2.BlockWidthCount,
									OtherblockNext2.GetSide(),
									OtherblockNext2.GetGemImage12()),
							OtherblockNext2.GetX(), OtherblockNext2.GetY(),
							null);

					// Other Current moving 2 blocks
					canvas.drawBitmap(
							getGemImage(otherblock1.GetGem(),
									otherblock1.BlockHeightCount,
									otherblock1.BlockWidthCount,
									otherblock1.GetSide(),
									otherblock1.GetGemImage12()),
							otherblock1.GetX(), otherblock1.GetY(), null);
					canvas.drawBitmap(
							getGemImage(otherblock2.GetGem(),
									otherblock2.BlockHeightCount,
									otherblock2.BlockWidthCount,
									otherblock2.GetSide(),
									otherblock2.GetGemImage12()),
							otherblock2.GetX(), otherblock2.GetY(), null);

					// New-two added blocks
					// set Y value lateral to cells
					// set speed value
					if (currentGameCycle == GameCycle.NewTwoBlocks) {
						// cells[14] is row 1, column 4, where block1 spawns. If it is filled, the
						// new pair cannot enter and the other side wins. The return skips the
						// button reset and invalidate() at the end, so no further frame is
						// requested from here.
						if (cells[14].GetGem() != Gem.None) {
							// Game Over
							GameOver(Side.Other);
							return;
						}
						// Reset current Chain value to 1
						iSelfChain = 1;

						// Reset Send Hit Block counts to 0
						iOtherSendHitBlockToSelf = 0;

						// Increase the new two blocks display count
						icurrentGameCycleCount++;
						// The index is advanced before it is read, so after the first spawn the
						// preview shows entry 1. After entry iNewTwoListTotal - 1, it wraps to 0.
						if (icurrentGameCycleCount >= iNewTwoListTotal) {
							icurrentGameCycleCount = 0;
						}

						int iNewBlock1, iNewBlock2;
						// On the first spawn only, the preview is seeded from entry 0, so the pair
						// moved into play below is entry 0.
						if (!bInitialSelf) {
							bInitialSelf = true;
							iNewBlock1 = NewTwoList[0].getOne();
							iNewBlock2 = NewTwoList[0].getTwo();
							blockNext1.SetGem(getGemEnum(iNewBlock1));
							blockNext2.SetGem(getGemEnum(iNewBlock2));
						}
						// The current pair always takes the previous preview, then the preview is
						// refilled from the list.
						block1.SetGem(blockNext1.GetGem());
						block2.SetGem(blockNext2.GetGem());
						iNewBlock1 = NewTwoList[icurrentGameCycleCount]
								.getOne();
						iNewBlock2 = NewTwoList[icurrentGameCycleCount]
								.getTwo();
						blockNext1.SetGem(getGemEnum(iNewBlock1));
						blockNext2.SetGem(getGemEnum(iNewBlock2));

						// New pairs always spawn vertical in column 4, with block1 on row 1 above
						// block2 on row 2.
						currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
						block1.setColumn(4.0f);
						block1.setRow(1.0f);
						block2.setColumn(4.0f);
						block2.setRow(2.0f);

						// Check if has any Diamond
						if (block1.GetGem() == Gem.Diamond
								|| block2.GetGem() == Gem.Diamond) {
							bSelfHasDiamond = true;
						} else {
							bSelfHasDiamond = false;
						}

						currentGameCycle = GameCycle.MovingTwoBlocks;

						mTVChain.setText("");
					} else if (currentGameCycle == GameCycle.MovingTwoBlocks) {
						// A move applies only when both blocks can go, so the pair never splits
						// while steering.
						if (bjsleft) {
							if (SelfCanGoLeft(block1) && SelfCanGoLeft(block2)) {
								ijsleftCount++;
								// Joystick repeat: a hold moves on its first frame, skips frames 2
								// and 3, then moves every frame from frame 4. A blocked move or a
								// released stick resets the count to 0.
								if (ijsleftCount == 1 || ijsleftCount > 3) {
									block1.MoveLeft();
									block2.MoveLeft();
								}
							} else {
								ijsleftCount = 0;
							}
						} else if (bjsRight) {
							if (SelfCanGoRight(block1)
									&& SelfCanGoRight(block2)) {
								ijsRightCount++;
								if (ijsRightCount == 1 || ijsRightCount > 3) {
									block1.MoveRight();
									block2.MoveRight();
								}
							} else {
								ijsRightCount = 0;
							}
						} else if (bjsDown) {
							if (SelfCanGoDown(block1) && SelfCanGoDown(block2)) {
								ijsDownCount++;
								if (ijsDownCount == 1 || ijsDownCount > 3) {
									block1.MoveDown();
									block2.MoveDown();
								}
							} else {
								ijsDownCount = 0;
							}
						}

						// Button A wins if both flags are set. Both are cleared at the end of
						// every onDraw, so one click rotates at most once.
						if (bButtonA_Clicked) {
							// left button
							SelfRotateLeft();
						} else if (bButtonB_Clicked) {
							// right button
							SelfRotateRight();
						}

						// Show pre-end blocks
						block1PreEnd.setColumn(block1.GetColumnNumber());
						block2PreEnd.setColumn(block2.GetColumnNumber());

						// For a vertical pair, the lower block (larger row number) is placed
						// first, and the other ghost sits one row above it, clamped to row 1.
						// Example: the lower ghost lands on row 13, so the upper one shows row 12.
						// A horizontal pair is placed column by column.
						if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
								|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
							if (block1.GetRowNumber() > block2.GetRowNumber()) {
								// block1 Pre-End first
								float block1PreEndRow = GetPreEndRowNumber(
										block1.GetColumnNumber(),
										block1.GetRowNumber());
								block1PreEnd.setRow(block1PreEndRow);
								// block2 Pre-End follow
								float block2PreEndRow = 1;
								if (block1PreEndRow == 1)
									block2PreEndRow = 1;
								else
									block2PreEndRow = block1PreEndRow - 1;
								block2PreEnd.setRow(block2PreEndRow);
							} else {
								// block2 Pre-End first
								float block2PreEndRow = GetPreEndRowNumber(
										block2.GetColumnNumber(),
										block2.GetRowNumber());
								block2PreEnd.setRow(block2PreEndRow);
								// block1 Pre-End follow
								float block1PreEndRow = 1;
								if (block2PreEndRow == 1)
									block1PreEndRow = 1;
								else
									block1PreEndRow = block2PreEndRow - 1;
								block1PreEnd.setRow(block1PreEndRow);
							}
						} else {
							float block1PreEndRow = GetPreEndRowNumber(
									block1.GetColumnNumber(),
									block1.GetRowNumber());
							block1PreEnd.setRow(block1PreEndRow);
							float block2PreEndRow = GetPreEndRowNumber(
									block2.GetColumnNumber(),
									block2.GetRowNumber());
							block2PreEnd.setRow(block2PreEndRow);
						}
						// The landing ghosts are drawn only in this phase.
						canvas.drawBitmap(
								getGemImage(block1PreEnd.GetGem(),
										block1PreEnd.BlockHeightCount,
										block1PreEnd.BlockWidthCount,
										block1PreEnd.GetSide(),
										block1PreEnd.GetGemImage12()),
								block1PreEnd.GetX(), block1PreEnd.GetY(), null);
						canvas.drawBitmap(
								getGemImage(block2PreEnd.GetGem(),
										block2PreEnd.BlockHeightCount,
										block2PreEnd.BlockWidthCount,
										block2PreEnd.GetSide(),
										block2PreEnd.GetGemImage12()),
								block2PreEnd.GetX(), block2PreEnd.GetY(), null);

						// The pair falls only while both blocks may fall. The first contact of
						// either block ends the move phase.
						if (IsValidSelfNewBlockAutoMoveDown(
								block1.GetColumnNumber(), block1.GetRowNumber())
								&& IsValidSelfNewBlockAutoMoveDown(
										block2.GetColumnNumber(),
										block2.GetRowNumber())) {
							// Continue MovingTwoBlocks:
							// Move Down by 2 blocks self fall down
							block1.AutoFallDown(fSpeed);
							block2.AutoFallDown(fSpeed);
						} else {
							// Settle two current moving blocks down
							// Set all exist cells' current punish gem lower
							for (int left = 1; left < 7; left++) {
								// LowerPunishGem runs on every cell once per landed pair, before
								// the pair is written into the field.
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									cells[loc].LowerPunishGem();
								}
							}

							currentGameCycle = GameCycle.SettleTwoBlocks;
						}
					} else if (currentGameCycle == GameCycle.SettleTwoBlocks) {
						int iBlockCellNumber1;
						int iBlockCellNumber2;
						// A vertical pair is written straight into cells, since its blocks are
						// stacked and land together. A horizontal pair is split: each block drops
						// one row per frame on its own until it reaches the bottom row or a filled
						// cell.
						if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
								|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
							// Only Need Change to cells Array
							SetSelfBlockToCell(block1);
							SetSelfBlockToCell(block2);
							block1.SetGem(Gem.None);
							block2.SetGem(Gem.None);
							SettleSelfBlock1 = true;
							SettleSelfBlock2 = true;
						} else {
							// current 2 moving blocks move down under
							// and then set to cells array
							iBlockCellNumber1 = GetCellLocByColumnRow(
									block1.GetColumnNumber(),
									block1.GetRowNumber());
							iBlockCellNumber2 = GetCellLocByColumnRow(
									block2.GetColumnNumber(),
									block2.GetRowNumber());
							if (!SettleSelfBlock1) {
								// A loc above 130 means row 13, the bottom row. Testing this first
								// also keeps loc + 10 inside the used index range.
								if (iBlockCellNumber1 > 130) {
									// Block has reached to bottom
									SetSelfBlockToCell(block1);
									// Clear current moving block
									block1.SetGem(Gem.None);
									SettleSelfBlock1 = true;
								} else {
									if (cells[iBlockCellNumber1 + 10].GetGem() != Gem.None) {
										// Current moving block
										// bottom touched to the cells
										SetSelfBlockToCell(block1);
										// Clear current moving block
										block1.SetGem(Gem.None);
										SettleSelfBlock1 = true;
									} else {
										// Keep block1 moving down
										block1.MoveDown();
									}
								}
							}
							if (!SettleSelfBlock2) {
								if (iBlockCellNumber2 > 130) {
									// Block has reached to bottom
									SetSelfBlockToCell(block2);
									// Clear current moving block
									block2.SetGem(Gem.None);
									SettleSelfBlock2 = true;
								} else {
									if (cells[iBlockCellNumber2 + 10].GetGem() != Gem.None) {
										// Current moving block
										// bottom touched to the cells
										SetSelfBlockToCell(block2);
										// Clear current moving block
										block2.SetGem(Gem.None);
										SettleSelfBlock2 = true;
									} else {
										// Keep block2 moving down
										block2.MoveDown();
									}
								}
							}
						}

						// These flags persist across frames and are cleared only once both blocks
						// are down, so the next pair starts with both false.
						if (SettleSelfBlock1 && SettleSelfBlock2) {
							// Reset to false for next cycle
							SettleSelfBlock1 = false;
							SettleSelfBlock2 = false;
							currentGameCycle = GameCycle.LowerPunishBlocks;
						}
					} else if (currentGameCycle == GameCycle.LowerPunishBlocks) {
						// To find if has 0 block will change to Gem
						if (!bSelf0ToGemNeedWait) {
							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									if (cells[loc].GetGem() == Gem.Red0
											|| cells[loc].GetGem() == Gem.Blue0
											|| cells[loc].GetGem() == Gem.Yellow0
											|| cells[loc].GetGem() == Gem.Green0) {
										bSelf0ToGemNeedWait = true;
									}
								}
							}
						}

						if (bSelf0ToGemNeedWait) {
							// Playing frames delay
							iSelf0ToGemNeedWaitCount++;
							// The count passes 4 on the fifth frame, so the 0 gems stay shown for
							// five frames before LowerPunishGem is applied to them.
							if (iSelf0ToGemNeedWaitCount > 4) {
								bSelf0ToGemNeedWait = false;
								iSelf0ToGemNeedWaitCount = 0;

								// SetNormal Mode for True Gem
								for (int left = 1; left < 7; left++) {
									for (int top = 0; top < 14; top++) {
										int loc = top * 10 + left;
										if (cells[loc].GetGem() == Gem.Red0
												|| cells[loc].GetGem() == Gem.Blue0
												|| cells[loc].GetGem() == Gem.Yellow0
												|| cells[loc].GetGem() == Gem.Green0) {
											cells[loc].LowerPunishGem();
										}
									}
								}

								currentGameCycle = GameCycle.JoiningAllBlocks;
							}
						} else {
							currentGameCycle = GameCycle.JoiningAllBlocks;
						}
					} else if (currentGameCycle == GameCycle.JoiningAllBlocks) {
						// Joining blocks
						boolean bJoinDone = false;
						// The scan stops at column 5 and row 12. Once a pass finds a join, the
						// wait flag ends the loop after that pass. Joins therefore appear one pass
						// at a time, with a five-frame pause between passes. A pass with no join
						// moves on to exploding.
						while (!bJoinDone && !bSelfJoinNeedWait) {
							bJoinDone = true;
							for (int left = 1; left < 6; left++) {
								for (int top = 0; top < 13; top++) {
									int loc = top * 10 + left;
									if (SelfJoinCell(loc)) {
										bJoinDone = false;

										bSelfJoinNeedWait = true;
									}
								}
							}
						}

						if (bSelfJoinNeedWait) {
							// Joinning frames delay
							iSelfJoinNeedWaitCount++;
							if (iSelfJoinNeedWaitCount > 4) {
								bSelfJoinNeedWait = false;
								iSelfJoinNeedWaitCount = 0;
							}
						} else {
							// Joining all game end
							// Next To explode
							currentGameCycle = GameCycle.ExplodeAllBlocks;
						}
					} else if (currentGameCycle == GameCycle.ExplodeAllBlocks) {
						// Loop to explode all 4 same blocks together
						// Game Static Stop to show exploding result
						boolean bExplodeDone = false;
						boolean bExploding = false;

						// A diamond not yet exploding takes the gem of the cell under it, or of
						// the info cell of the large gem under it. A diamond on the bottom row
						// (loc above 130) has nothing under it and explodes without choosing a
						// gem. The break leaves only the inner loop, so diamonds in later columns
						// are still handled in this pass.
						if (bSelfHasDiamond) {
							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									if (cells[loc].GetGem() == Gem.Diamond
											&& !cells[loc]
													.GetIsExploding()) {
										// The Diamond takes the gem of the
										// block it lies on
										Gem gDiamondBecomeGem;
										if (loc < 130) {
											if (cells[loc + 10].BlockCount == 1) {
												gDiamondBecomeGem = cells[loc + 10]
														.GetExplodingGem();
											} else {
												int iLargeGemInfo_Loc = cells[loc + 10]
														.GetLargeGemInfo_Loc();
												gDiamondBecomeGem = cells[iLargeGemInfo_Loc]
														.GetExplodingGem();
											}

											// Change the Diamond be the
											// contact Gem
											ExplodeSelfDiamondChooseGem(gDiamondBecomeGem);
										}

										// Marking the diamond as exploding keeps it from being
										// picked again on the next frame.
										cells[loc].SetIsExploding(true);
										cells[loc]
												.SetChainReaction_Done(true);

										// Add Diamond to Send hit blcoks
										AddSelfHitBlock(1);

										bSelfNeedExplode_Settle = true;
										bExploding = true;
										break;
									}
								}
							}
						}

						// The break sound plays at most once per frame, however many cells start
						// exploding in it.
						boolean bPlayBreakSound = false;
						// The loop repeats until one full pass explodes nothing new. Cells already
						// exploding advance through their explosion frames, then their invisible
						// frames. While any are still animating, bExploding keeps the game in this
						// phase.
						while (!bExplodeDone) {
							bExplodeDone = true;

							for (int left = 1; left < 7; left++) {
								for (int top = 0; top < 14; top++) {
									int loc = top * 10 + left;
									if (ExplodeSelfCell(loc)) {
										bSelfNeedExplode_Settle = true;
										bExplodeDone = false;
									} else {
										// Check all Cells Exploding
										// Self Cells
										if (cells[loc].GetIsExploding()) {
											if (!cells[loc]
													.GetExplodeframeDone()) {
												if (cells[loc]
														.GetExplodeframeCurrentCount() == 0) {
													// When Blocks begin to
													// explode
													// play breaking sound
													bPlayBreakSound = true;
												}
												// For Explosive frames
												cells[loc].ExplodeMode();
												bExploding = true;
											} else {
												if (!cells[loc]
														.GetInvisibleframeDone()) {
													// For more
													// InvisibleframeCount
													// to delay
													cells[loc]
															.InvisibleMode();
													bExploding = true;
												}
											}
										}
									}
								}
							}
						}
						if (bPlayBreakSound) {
							PlayHitWav();
						}

						// The field is cleared only after every animation has finished and no new
						// explosion was found.
						if (!bExploding && bExplodeDone) {
							// Update every Exploding END cell to NONE
							if (bSelfNeedExplode_Settle) {
								// Reset Cell Status for card ExpolodeFrameDone,
								// and Large Blocks reset
								for (int left = 1; left < 7; left++) {
									for (int top = 0; top < 14; top++) {
										int loc = top * 10 + left;
										if (cells[loc].GetIsExploding()) {
											// Check if it is large than 1
											// block
											if (cells[loc].BlockCount == 1) {
												cells[loc].ResetBlock();
											} else {
												// For large Gem Remove
												int iLargeGemInfo_Loc = cells[loc]
														.GetLargeGemInfo_Loc();
												// Cells of a large gem are matched by their shared
												// info loc, so every cell of that gem is reset, not
												// only the exploding one.
												for (int iLeft = 1; iLeft < 7; iLeft++) {
													for (int iTop = 0; iTop < 14; iTop++) {
														int iLoc = iTop
																* 10
																+ iLeft;
														if (cells[iLoc]
																.GetLargeGemInfo_Loc() == iLargeGemInfo_Loc) {
															// the cell belongs
															// to the exploded
															// large gem, so
															// reset it
															cells[iLoc]
																	.ResetBlock();
														}
													}
												}
											}
										}
									}
								}

								// need update Settle blocks after
								// exploded
								bSelfNeedExplode_Settle = false;

								// TextSurface Chain + 1
								if (iSelfChain > 1) {
									// The count is shown before it is incremented. The first
									// explosion after a spawn (chain 1) shows nothing, and the
									// second shows "2 Chains".
									String sChain = Integer
											.toString(iSelfChain)
											+ " Chains";
									mTVChain.setText(sChain);
								}

								// Exploded, so Chain add
								iSelfChain++;

								// Need Update Blocks and
								// Joinning afer WHILE
								currentGameCycle = GameCycle.Explode_SettleAllBlocks;
							} else {
								// No Cells can be exploded
								// Check the Punish Blocks
								currentGameCycle = GameCycle.GotHit_MoreBlocks;
							}
						}
					} else if (currentGameCycle == GameCycle.Explode_SettleAllBlocks) {
						// Explode and Settle all blocks down
						boolean bExplode_SettleDone = true;
						// Rows are scanned from 12 up to 0, since row 13 cannot drop. A moved
						// block lands in a row already scanned, so every block falls at most one
						// row per frame. The phase repeats until a frame moves nothing.
						for (int left = 1; left < 7; left++) {
							for (int top = 12; top >= 0; top--) {
								int loc = top * 10 + left;
								if (cells[loc].GetGem() != Gem.None) {
									// Cells have gem Exist then need Down
									// Check if it is large than 1 block
									if (cells[loc].BlockCount == 1) {
										// Check if the bottom empty
										if (cells[loc + 10].GetGem() == Gem.None) {
											// Down the block to bottom
											SelfMoveBlock(loc, loc + 10);
											bExplode_SettleDone = false;
										}
									} else {
										// A large gem is moved only from its info cell, so it is
										// handled once per frame.
										if (cells[loc]
												.GetIsLargeGemInfoCell()) {
											// Init the Large Size
											int iLargeGemInfo_Loc = cells[loc]
													.GetLargeGemInfo_Loc();
											int iHeight = cells[iLargeGemInfo_Loc].BlockHeightCount;
											int iWidth = cells[iLargeGemInfo_Loc].BlockWidthCount;

											// Check the bottom empty
											boolean bLargeNeedDown = true;
											// The row checked lies just under the gem's bottom
											// edge, which treats the info cell as the top-left
											// corner. Example: a gem of height 2 and width 2 with
											// info at loc 31 checks locs 51 and 52. Any index at
											// or past 140 counts as the floor.
											for (int j = 0; j < iWidth; j++) {
												int iTemp = iHeight * 10
														+ loc + j;
												if (iTemp >= 140) {
													bLargeNeedDown = false;
													break;
												} else {
													if (cells[iTemp]
															.GetGem() != Gem.None) {
														bLargeNeedDown = false;
														break;
													}
												}
											}

											if (bLargeNeedDown) {
												bExplode_SettleDone = false;
												// Move Large Gem
												// Bottom Line Move First
												for (int i = iHeight - 1; i >= 0; i--) {
													for (int j = 0; j < iWidth; j++) {
														int iTemp = i * 10
																+ loc + j;
														SelfMoveBlock(
																iTemp,
																iTemp + 10);
													}
												}
											}
										}
									}
								}
							}
						}

						// After settling, joining and exploding run again. This loop is what
						// builds chains.
						if (bExplode_SettleDone) {
							// Back to joining after all blocks settled
							currentGameCycle = GameCycle.JoiningAllBlocks;
						}
					} else if (currentGameCycle == GameCycle.GotHit_MoreBlocks) {
						// Got the hit blocks!!!
						if (iSelfSendHitBlockToOther > 0) {
							mTVHitTotal.setText(Integer
									.toString(iSelfSendHitBlockToOther));
						} else {
							mTVHitTotal.setText("");
						}
						boolean bPunish_SettleDone = true;

						// First Down the moving block
						for (int left = 1; left < 7; left++) {
							// Unlike the settle after exploding, only single blocks drop here, and
							// large gems stay where they are.
							for (int top = 12; top >= 0; top--) {
								int loc = top * 10 + left;
								if (cells[loc].GetGem() != Gem.None) {
									// Cells have gem Exist then need Down
									if (cells[loc].BlockCount == 1) {
										// Check if the bottom empty
										if (cells[loc + 10].GetGem() == Gem.None) {
											// Down the block to bottom
											SelfMoveBlock(loc, loc + 10);
											bPunish_SettleDone = false;
										}
									}
								}
							}
						}

						// Add a new line of punish blocks
						// 6 blocks a line, rows cycle from 1 to 4
						int iR1 = 0;
						int iR2 = 0;
						int iR3 = 0;
						int iR4 = 0;
						int iR5 = 0;
						if (iOtherSendHitBlockToSelf > 0) {
							bSelfNeedAddPunishGem = true;
						} else {
							bSelfNeedAddPunishGem = false;
						}
						// The punish row number cycles from 1 to 4 and advances only when a full
						// row of 6 is taken.
						if (iSelfPunishCurrentRow >= 5) {
							iSelfPunishCurrentRow = 1;
						}
						// Each frame takes at most one full row of 6 hits. Fewer than 6 remaining
						// hits become one partial row, and the count drops to 0. Example: 8 hits
						// give a full row this frame and a 2-block row on the next.
						if (iOtherSendHitBlockToSelf >= 6) {
							iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - 6;
							AddSelfPunishRow(iSelfPunishCurrentRow);
							iSelfPunishCurrentRow++;
						} else {
							AddSelfPunishRow(iSelfPunishCurrentRow);

							// Pick distinct random columns for the
							// remaining punish blocks
							if (iOtherSendHitBlockToSelf > 0) {
								// Columns are chosen from 1 to 6, with 0 meaning not chosen yet.
								// Each later pick retries until it differs from the earlier ones.
								iR1 = GetRandom(6);
							}
							if (iOtherSendHitBlockToSelf > 1) {
								while (iR2 == 0) {
									iR2 = GetRandom(6);
									if (iR2 == iR1) {
										iR2 = 0;
									}
								}
							}
							if (iOtherSendHitBlockToSelf > 2) {
								while (iR3 == 0) {
									iR3 = GetRandom(6);
									if (iR3 != iR1 && iR3 != iR2) {

									} else {
										iR3 = 0;
									}
								}
							}
							if (iOtherSendHitBlockToSelf > 3) {
								while (iR4 == 0) {
									iR4 = GetRandom(6);
									if (iR4 != iR1 && iR4 != iR2 && iR4 != iR3) {

									} else {
										iR4 = 0;
									}
								}
							}
							if (iOtherSendHitBlockToSelf > 4) {
								while (iR5 == 0) {
									iR5 = GetRandom(6);
									if (iR5 != iR1 && iR5 != iR2 && iR5 != iR3
											&& iR5 != iR4) {

									} else {
										iR5 = 0;
									}
								}
							}

							// Every column that was not picked has its punish value cleared to 0,
							// after AddSelfPunishRow has loaded the row.
							if (iR1 == 1 || iR2 == 1 || iR3 == 1 || iR4 == 1
									|| iR5 == 1) {

							} else {
								iSelfPunishGem1 = 0;
							}
							if (iR1 == 2 || iR2 == 2 || iR3 == 2 || iR4 == 2
									|| iR5 == 2) {

							} else {
								iSelfPunishGem2 = 0;
							}
							if (iR1 == 3 || iR2 == 3 || iR3 == 3 || iR4 == 3
									|| iR5 == 3) {

							} else {
								iSelfPunishGem3 = 0;
							}
							if (iR1 == 4 || iR2 == 4 || iR3 == 4 || iR4 == 4
									|| iR5 == 4) {

							} else {
								iSelfPunishGem4 = 0;
							}
							if (iR1 == 5 || iR2 == 5 || iR3 == 5 || iR4 == 5
									|| iR5 == 5) {

							} else {
								iSelfPunishGem5 = 0;
							}
							if (iR1 == 6 || iR2 == 6 || iR3 == 6 || iR4 == 6
									|| iR5 == 6) {

							} else {
								iSelfPunishGem6 = 0;
							}

							iOtherSendHitBlockToSelf = 0;
						}

						// This flag was set before the count was reduced, so the frame that uses
						// up the last hits still places its row. The phase ends only on a later
						// frame with no hits left and nothing falling.
						if (bSelfNeedAddPunishGem) {
							if (iOtherSendHitBlockToSelf > 0) {
								mTVOtherHitTotal.setText(Integer
										.toString(iOtherSendHitBlockToSelf));
							} else {
								mTVOtherHitTotal.setText("");
							}

							// Cells 11-16: each empty cell gets its punish gem
							if (cells[11].GetGem() == Gem.None) {
								// Punish gems enter at row 1, the spawn row checked through
								// cells[14]. A gem that cannot fall from column 4 there ends the
								// game when the next pair spawns.
								cells[11].SetGem(getGemEnum(iSelfPunishGem1));
							}

							if (cells[12].GetGem() == Gem.None) {
								cells[12].SetGem(getGemEnum(iSelfPunishGem2));
							}

							if (cells[13].GetGem() == Gem.None) {
								cells[13].SetGem(getGemEnum(iSelfPunishGem3));
							}

							if (cells[14].GetGem() == Gem.None) {
								cells[14].SetGem(getGemEnum(iSelfPunishGem4));
							}

							if (cells[15].GetGem() == Gem.None) {
								cells[15].SetGem(getGemEnum(iSelfPunishGem5));
							}

							if (cells[16].GetGem() == Gem.None) {
								cells[16].SetGem(getGemEnum(iSelfPunishGem6));
							}
						} else {
							if (bPunish_SettleDone) {
								mTVOtherHitTotal.setText("");
								// Reached only when no hits remain and no single block moved this
								// frame.
								currentGameCycle = GameCycle.NewTwoBlocks;
							}
						}
					}
					// ============= Game Code End =============

					AI();
				} else {
					// Paused or game over: the fields are redrawn but no game step runs, and the
					// other side's next and moving blocks are not drawn.
					if (IxsaNex.ipfControlType == 1) {
						btnA.bringToFront();
						btnB.bringToFront();
					} else {
						btnFMA.bringToFront();
						btnFMB.bringToFront();
					}
					if (IxsaNex.ipfControlType == 1) {
						canvas.drawBitmap(_joystick.getimgBG(), _joystick.fBGX,
								_joystick.fBGY, null);
						canvas.drawBitmap(_joystick.getimgJoystick(),
								_joystick.ptouchingPoint.x,
								_joystick.ptouchingPoint.y, null);
					} else {
						canvas.drawBitmap(_fingermove.getimgBG(),
								_fingermove.fBGX, _fingermove.fBGY, null);
					}

					// All Cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											cells[loc].GetGem(),
											cells[loc].BlockHeightCount,
											cells[loc].BlockWidthCount,
											cells[loc].GetSide(),
											cells[loc]
													.GetGemImage12()),
									cells[loc].GetX(), cells[loc].GetY(),
									null);
						}
					}

					// Coming Next blocks
					canvas.drawBitmap(
							getGemImage(blockNext1.GetGem(),
									blockNext1.BlockHeightCount,
									blockNext1.BlockWidthCount,
									blockNext1.GetSide(),
									blockNext1.GetGemImage12()),
							blockNext1.GetX(), blockNext1.GetY(), null);
					canvas.drawBitmap(
							getGemImage(blockNext2.GetGem(),
									blockNext2.BlockHeightCount,
									blockNext2.BlockWidthCount,
									blockNext2.GetSide(),
									blockNext2.GetGemImage12()),
							blockNext2.GetX(), blockNext2.GetY(), null);

					// Current moving 2 blocks
					canvas.drawBitmap(getGemImage(block1.GetGem(),
							block1.BlockHeightCount, block1.BlockWidthCount,
							block1.GetSide(), block1.GetGemImage12()),
							block1.GetX(), block1.GetY(), null);
					canvas.drawBitmap(getGemImage(block2.GetGem(),
							block2.BlockHeightCount, block2.BlockWidthCount,
							block2.GetSide(), block2.GetGemImage12()),
							block2.GetX(), block2.GetY(), null);

					// Other side cells:
					for (int left = 1; left < 7; left++) {
						for (int top = 0; top < 14; top++) {
							int loc = top * 10 + left;
							canvas.drawBitmap(
									getGemImage(
											othercells[loc].GetGem(),
											othercells[loc].BlockHeightCount,
											othercells[loc].BlockWidthCount,
											othercells[loc].GetSide(),
											othercells[loc]
													.GetGemImage12()),
									othercells[loc].GetX(),
									othercells[loc].GetY(), null);
						}
					}
				}
			}
			// Click flags are cleared after every frame, including VS and paused frames, so a
			// click not used in its frame is dropped.
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			// Requesting the next draw here is what keeps the game loop running.
			invalidate();
		}
	}
}
