package com.IxsaNex;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * Most fields are static, so every MainView and the activity share one copy of the match state.
 */
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {

	private static TextView mTVJSAngle, mTVChain, mTVHitTotal, mTVOtherChain, mTVOtherHitTotal;
    private static ImageView ivTempBG, ivPlayerOne, ivPlayerTwo, btnA, btnB, btnFMA, btnFMB, btnBack, ivJSTurn;
    static ProgressBar progressHorizontal;
	
	public static GameNetwork peerStatus;
	/**
	 * Until both flags are true, onDraw only clears the button flags and invalidates.
	 */
	static boolean bSelfReady = false, bOtherReady = false;
	static boolean bSelfSetupNewBlocksReady = false, bOtherSetupNewBlocksReady = false;
	private static boolean bShowVS = true;
	private static int iShowVS = 0;
	/**
	 * iOtherSendHitBlockToSelf is cleared at the start of every turn and is consumed six at a time
	 * in GotHit_MoreBlocks.
	 */
	private static Integer iSelfSendHitBlockToOther = 0, iOtherSendHitBlockToSelf = 0;
	
	/**
	 * onDraw is the game loop. Each call runs one step of the GameCycle state machine and ends by
	 * calling invalidate() to request the next frame.
	 */
	public static class MainView extends View {
		boolean bjsleft, bjsRight, bjsDown;
		static int ijsleftCount, ijsRightCount, ijsDownCount;
		static boolean bPause = false;
		private static boolean bGameOver = false, bButtonA_Clicked = false, bButtonB_Clicked = false;
		/**
		 * Cells are addressed as row * 10 + column, with columns 1..6 and rows 0..13. For example,
		 * column 4, row 2 is 24. Indices stay below 140, so 149 slots are enough, and columns 0
		 * and 7..9 are never drawn.
		 */
		static Cell [] cells = new Cell [149];
		static int iNewTwoListTotal = 200;
		static Integer iClientCurrentNewTwoListCreatedIndex = 0;
		static NewTwo [] NewTwoList = new NewTwo [iNewTwoListTotal];
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		static Cell block1, block2, blockNext1, blockNext2, block1PreEnd, block2PreEnd;
		static boolean bInitialSelf = false;
		private static int icurrentGameCycleCount = 0, iTotalGameCycleCount = 0;
		static GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		private static boolean SettleSelfBlock1 = false, SettleSelfBlock2 = false;
		private static boolean bSelfNeedExplode_Settle = false;
		private static boolean bSelfJoinNeedWait = false;
		private static int iSelfJoinNeedWaitCount = 0;
		private static boolean bSelf0ToGemNeedWait = false;
		private static int iSelf0ToGemNeedWaitCount = 0;
		private static Integer iSelfPlayerGemType = 1;
		private static Integer iSelfChain = 1;
		private static Integer iSelfPunishGem1 = 0, iSelfPunishGem2 = 0, iSelfPunishGem3 = 0, iSelfPunishGem4 = 0, iSelfPunishGem5 = 0, iSelfPunishGem6 = 0;
		private static boolean bSelfNeedAddPunishGem = false;
		private static int iSelfPunishCurrentRow = 1;
		private static Integer iSelfPunishTotalRow = 0;
		static boolean bSelfHasDiamond = false;
		private FingerMove _fingermove;
		private Joystick _joystick;
		private float fSpeed = 0.5f;

		@Override
		protected void onDraw(Canvas canvas) {
			if (bSelfReady && bOtherReady) {
				if (bShowVS) {
					// The client reports how many pairs it has built, with "9|index|", on every VS
					// frame until the index reaches 199.
					if (peerStatus == GameNetwork.kClient && iClientCurrentNewTwoListCreatedIndex < iNewTwoListTotal - 1) {
						String ssStats = "9|" + iClientCurrentNewTwoListCreatedIndex.toString() + "|";
						sendMessage(ssStats);
					}
					ivTempBG.bringToFront();
					ivPlayerOne.bringToFront();
					ivPlayerTwo.bringToFront();
					progressHorizontal.bringToFront();
					// The opening sound plays only on the first VS frame. A GetRandom(2) result
					// other than 1 or 2 plays nothing.
					if (iShowVS == 0) {
						int iOpen = GetRandom(2);
						switch (iOpen) {
						case 1:
							PlayOpenWav1();
							break;
						case 2:
							PlayOpenWav2();
							break;
						default:
							break;
						}
					}
					iShowVS++;
					// The VS screen lasts at least 30 frames, then also waits until both sides
					// report their new blocks are set up.
					if (iShowVS >= 30 && bSelfSetupNewBlocksReady && bOtherSetupNewBlocksReady) {
						iShowVS = 0;
						bShowVS = false;
						// Negative x moves the VS images off screen instead of removing them.
						ivTempBG.setLayoutParams(new AbsoluteLayout.LayoutParams(480, 320, -500, 0));
						ivPlayerOne.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, -300, 60));
						ivPlayerTwo.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, -330, 60));
						progressHorizontal.setVisibility(View.INVISIBLE);
					}
				} else {
					if (!bPause && !bGameOver) {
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
							_joystick.update(null);
							canvas.drawBitmap(_joystick.getimgBG(), _joystick.fBGX, _joystick.fBGY, null);
							canvas.drawBitmap(_joystick.getimgJoystick(), _joystick.ptouchingPoint.x, _joystick.ptouchingPoint.y, null);
						} else {
							canvas.drawBitmap(_fingermove.getimgBG(), _fingermove.fBGX, _fingermove.fBGY, null);
						}
						
						// Draw body grid
						for (int i = 1; i < 7; i++) {
							for (int j = 0; j < 14; j++) {
								int loc = (j * 10 + i);
								canvas.drawBitmap(getGemImage(cells[loc].GetGem(), cells[loc].BlockHeightCount, cells[loc].BlockWidthCount, cells[loc].GetSide(), cells[loc].GetGemImage12()), cells[loc].GetX(), cells[loc].GetY(), null);
							}
						}
						
						// Draw side info.
						canvas.drawBitmap(getGemImage(blockNext1.GetGem(), blockNext1.BlockHeightCount, blockNext1.BlockWidthCount, blockNext1.GetSide(), blockNext1.GetGemImage12()), blockNext1.GetX(), blockNext1.GetY(), null);
						canvas.drawBitmap(getGemImage(blockNext2.GetGem(), blockNext2.BlockHeightCount, blockNext2.BlockWidthCount, blockNext2.GetSide(), blockNext2.GetGemImage12()), blockNext2.GetX(), blockNext2.GetY(), null);

						// Draw two blocks
						canvas.drawBitmap(getGemImage(block1.GetGem(), block1.BlockHeightCount, block1.BlockWidthCount, block1.GetSide(), block1.GetGemImage12()), block1.GetX(), block1.GetY(), null);
						canvas.drawBitmap(getGemImage(block2.GetGem(), block2.BlockHeightCount, block2.BlockWidthCount, block2.GetSide(), block2.GetGemImage12()), block2.GetX(), block2.GetY(), null);
						
						// Direction flags are rebuilt each frame. Only the repeat counters carry
						// over between frames.
						bjsleft = false;
						bjsRight = false;
						bjsDown = false;
						if (IxsaNex.ipfControlType == 1) {
							if (_joystick._dragging) {
								mTVJSAngle.setText(Double.toString(_joystick.angle));
								// Right is [-45, 45], left is beyond ±135, and down is [45, 135],
								// since positive angles point down the screen. Up only changes the
								// icon. ±45 count as right because that test runs first.
								if (-45d <= _joystick.angle && _joystick.angle <= 45d) { //right
									bjsRight = true;
									ivJSTurn.setImageResource(R.drawable.jsright);
								} else if (135d <= _joystick.angle || _joystick.angle <= -135d) { //left
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else if (45d <= _joystick.angle && _joystick.angle <= 135d) { //down
									bjsDown = true;
									ivJSTurn.setImageResource(R.drawable.jsdown);
								} else if (-135d <= _joystick.angle && _joystick.angle <= -45d) { //up
									ivJSTurn.setImageResource(R.drawable.jsup);
								} else {
									mTVJSAngle.setText("None");
									ivJSTurn.setImageResource(R.drawable.clear);
									ijsleftCount = 0;
									ijsRightCount = 0;
									ijsDownCount = 0;
								}
							} else {
								mTVJSAngle.setText("None");
								ivJSTurn.setImageResource(R.drawable.clear);
								ijsleftCount = 0;
								ijsRightCount = 0;
								ijsDownCount = 0;
							}
						} else {
							// A tap acts like button A, which rotates left.
							if (_fingermove.getTap() == 1) {
								bButtonA_Clicked = true;
								bButtonB_Clicked = false;
							}
							if (_fingermove.direction == 4) { //right
								if (block2.GetX2() <= _fingermove.Endx) {
									// Setting the count to 5 makes the increment in
									// MovingTwoBlocks reach 6, past the repeat delay. A drag
									// therefore moves every frame until block2 reaches the
									// finger's x.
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
							} else if (_fingermove.direction == 3) { //left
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
							} else if (_fingermove.direction == 2) { //down
								ijsDownCount = 5;
								bjsDown = true;
								ivJSTurn.setImageResource(R.drawable.jsdown);
							} else if (_fingermove.direction == 1) { //up
								ivJSTurn.setImageResource(R.drawable.jsup);
							} else {
								mTVJSAngle.setText("None");
								ivJSTurn.setImageResource(R.drawable.clear);
								ijsleftCount = 0;
								ijsRightCount = 0;
								ijsDownCount = 0;
							}
						}
						if (currentGameCycle == GameCycle.NewTwoBlocks) {
							iSelfPunishCurrentRow = 1;
							iSelfPunishTotalRow = 0;
							// cells[14] is row 1, column 4, where block1 spawns. If it is already
							// filled, the player loses, tells the peer with "8|gemtype|" and ends
							// this frame.
							if (cells[14].GetGem() != Gem.None) {
								String ssStats = "8|" + iSelfPlayerGemType.toString() + "|";
								sendMessage(ssStats);
								GameOver(Side.Other);
								return;
							}
							iSelfChain = 1;
							iOtherSendHitBlockToSelf = 0;
							// The index is advanced before it is read. Entry 0 is therefore read
							// only when the first turn fills the preview, and again after the wrap
							// at 200.
							iTotalGameCycleCount++;
							icurrentGameCycleCount++;
							if (icurrentGameCycleCount >= iNewTwoListTotal) {
								icurrentGameCycleCount = 0;
							}
							// If the pair list is empty or shorter than the index, the frame ends
							// still in NewTwoBlocks and tries again next frame.
							if (getNewTwoListSize() == 0 || getNewTwoListSize() < icurrentGameCycleCount) {
								return;
							}
							// Set up two blocks
							int iNewBlock1, iNewBlock2;
							if (!bInitialSelf) {
								bInitialSelf = true;
								iNewBlock1 = NewTwoList[0].getOne();
								iNewBlock2 = NewTwoList[0].getTwo();
								blockNext1.SetGem(getGemEnum(iNewBlock1));
								blockNext2.SetGem(getGemEnum(iNewBlock2));
							}
							// The current pair takes over the previewed pair before the preview
							// loads the next entry. Reversing the order would skip a pair.
							block1.SetGem(blockNext1.GetGem());
							block2.SetGem(blockNext2.GetGem());
							iNewBlock1 = NewTwoList[icurrentGameCycleCount].getOne();
							iNewBlock2 = NewTwoList[icurrentGameCycleCount].getTwo();
							blockNext1.SetGem(getGemEnum(iNewBlock1));
							blockNext2.SetGem(getGemEnum(iNewBlock2));
							currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
							block1.setColumn(4);
							block1.setRow(1);
							block2.setColumn(4);
							block2.setRow(2);
							if (block1.GetGem() == Gem.Diamond || block2.GetGem() == Gem.Diamond) {
								bSelfHasDiamond = true;
							} else {
								bSelfHasDiamond = false;
							}
							SendCycleInfo(getCycleNumber(currentGameCycle), icurrentGameCycleCount, block1.GetColumnNumber(), block1.GetRowNumber(), block2.GetColumnNumber(), block2.GetRowNumber());
							currentGameCycle = GameCycle.MovingTwoBlocks;
							
							mTVChain.setText("");
						} else if (currentGameCycle == GameCycle.MovingTwoBlocks) {
							if (bjsleft) {
								if (SelfCanGoLeft(block1) && SelfCanGoLeft(block2)) {
									ijsleftCount++;
									// A held direction moves on the first frame, skips frames 2
									// and 3, then moves every frame. The count returns to 0 when
									// the move is blocked.
									if (ijsleftCount == 1 || ijsleftCount > 3) {
										block1.MoveLeft();
										block2.MoveLeft();
									}
								} else {
									ijsleftCount = 0;
								}
							} else if (bjsRight) {
								if (SelfCanGoRight(block1) && SelfCanGoRight(block2)) {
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
							// Button flags are cleared at the end of every onDraw, so one press
							// rotates at most once.
							if (bButtonA_Clicked) {
								SelfRotateLeft();
							} else if (bButtonB_Clicked) {
								SelfRotateRight();
							}
							// Deal with preEnd X
							block1PreEnd.setColumn(block1.GetColumnNumber());
							block2PreEnd.setColumn(block2.GetColumnNumber());
							// Deal with preEnd Y
							float block1PreEndRow, block2PreEndRow;
							// Rows grow downward (loc + 10 is the cell below). For a vertical
							// pair, the lower block's landing row is computed and the upper block
							// sits one row above it, clamped to row 1. A horizontal pair lands
							// each block in its own column.
							if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
									|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
								if (block1.GetRowNumber() > block2.GetRowNumber()) {
									block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
									block1PreEnd.setRow(block1PreEndRow);
									if (block1PreEndRow == 1) {
										block2PreEndRow = 1;
									} else {
										block2PreEndRow = block1PreEndRow - 1;
									}
									block2PreEnd.setRow(block2PreEndRow);
								} else {
									block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
									block2PreEnd.setRow(block2PreEndRow);
									if (block2PreEndRow == 1) {
										block1PreEndRow = 1;
									} else {
										block1PreEndRow = block2PreEndRow - 1;
									}
									block1PreEnd.setRow(block1PreEndRow);
								}
							} else {
								block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
								block1PreEnd.setRow(block1PreEndRow);
								block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
								block2PreEnd.setRow(block2PreEndRow);
							}
							// Draw preEnd blocks
							canvas.drawBitmap(getGemImage(block1PreEnd.GetGem(), block1PreEnd.BlockHeightCount, block1PreEnd.BlockWidthCount, block1PreEnd.GetSide(), block1PreEnd.GetGemImage12()), block1PreEnd.GetX(), block1PreEnd.GetY(), null);
							canvas.drawBitmap(getGemImage(block2PreEnd.GetGem(), block2PreEnd.BlockHeightCount, block2PreEnd.BlockWidthCount, block2PreEnd.GetSide(), block2PreEnd.GetGemImage12()), block2PreEnd.GetX(), block2PreEnd.GetY(), null);// draw end preview
							// Move 2 blocks down
							if (IsValidSelfNewBlockAutoMoveDown(block1.GetColumnNumber(), block1.GetRowNumber())
									&& IsValidSelfNewBlockAutoMoveDown(block2.GetColumnNumber(), block2.GetRowNumber())) {
								float fB1Row = block1.GetRowNumber();
								float fB2Row = block2.GetRowNumber();
								block1.AutoFallDown(fSpeed);
								block2.AutoFallDown(fSpeed);
								if (fB1Row == block1.GetRowNumber() && fB2Row == block2.GetRowNumber()) {
								}
							} else {
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										cells[loc].LowerPunishGem();
									}
								}
								currentGameCycle = GameCycle.SettleTwoBlocks;
							}
						} else if (currentGameCycle == GameCycle.SettleTwoBlocks) {
							// A vertical pair is written to the grid in one frame. In a horizontal
							// pair, each block falls one row per frame until it reaches row 13
							// (above 130) or a filled cell, so the halves can land at different
							// heights.
							if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
									|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
								SetSelfBlockToCell(block1);
								SetSelfBlockToCell(block2);
								block1.SetGem(Gem.None);
								block2.SetGem(Gem.None);
								SettleSelfBlock1 = true;
								SettleSelfBlock2 = true;
							} else {
								int iBlockCellNumber1 = GetCellLocByColumnRow(block1.GetColumnNumber(), block1.GetRowNumber());
								int iBlockCellNumber2 = GetCellLocByColumnRow(block2.GetColumnNumber(), block2.GetRowNumber());
								if (!SettleSelfBlock1) {
									if (iBlockCellNumber1 > 130) {
										SetSelfBlockToCell(block1);
										block1.SetGem(Gem.None);
										SettleSelfBlock1 = true;
									} else {
										if (cells[iBlockCellNumber1 + 10].GetGem() != Gem.None) {
											SetSelfBlockToCell(block1);
											block1.SetGem(Gem.None);
											SettleSelfBlock1 = true;
										} else {
											block1.MoveDown();
										}
									}
								}
								if (!SettleSelfBlock2) {
									if (iBlockCellNumber2 > 130) {
										SetSelfBlockToCell(block2);
										block2.SetGem(Gem.None);
										SettleSelfBlock2 = true;
									} else {
										if (cells[iBlockCellNumber2 + 10].GetGem() != Gem.None) {
											SetSelfBlockToCell(block2);
											block2.SetGem(Gem.None);
											SettleSelfBlock2 = true;
										} else {
											block2.MoveDown();
										}
									}
								}
							}
							if (SettleSelfBlock1 && SettleSelfBlock2) {
								SettleSelfBlock1 = false;
								SettleSelfBlock2 = false;
								currentGameCycle = GameCycle.LowerPunishBlocks;
							}
						} else if (currentGameCycle == GameCycle.LowerPunishBlocks) {
							// Delay, wait for 0 change to gem
							if (!bSelf0ToGemNeedWait) {
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										if (cells[loc].GetGem() == Gem.Red0 ||
												cells[loc].GetGem() == Gem.Blue0 ||
												cells[loc].GetGem() == Gem.Yellow0 ||
												cells[loc].GetGem() == Gem.Green0) {
											bSelf0ToGemNeedWait = true;
										}
									}
								}
							}
							if (bSelf0ToGemNeedWait) {
								iSelf0ToGemNeedWaitCount++;
								if (iSelf0ToGemNeedWaitCount > 4) {
									bSelf0ToGemNeedWait = false;
									iSelf0ToGemNeedWaitCount = 0;
									for (int i = 1; i < 7; i++) {
										for (int j = 0; j < 14; j++) {
											int loc = (j * 10 + i);
											if (cells[loc].GetGem() == Gem.Red0 ||
													cells[loc].GetGem() == Gem.Blue0 ||
													cells[loc].GetGem() == Gem.Yellow0 ||
													cells[loc].GetGem() == Gem.Green0) {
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
							boolean bJoinDone = false;
							// The loop stops after the first scan that makes a join, then waits 5
							// frames before scanning again. The state moves on to exploding only
							// after a full scan finds nothing to join.
							while (!bJoinDone && !bSelfJoinNeedWait) {
								bJoinDone = true;
								// Only columns 1..5 and rows 0..12 are passed to SelfJoinCell.
								for (int i = 1; i < 6; i++) {
									for (int j = 0; j < 13; j++) {
										int loc = (j * 10 + i);
										if (SelfJoinCell(loc)) {
											bJoinDone = false;
											bSelfJoinNeedWait = true;
										}
									}
								}
							}
							if (bSelfJoinNeedWait) {
								iSelfJoinNeedWaitCount++;
								if (iSelfJoinNeedWaitCount > 4) {
									bSelfJoinNeedWait = false;
									iSelfJoinNeedWaitCount = 0;
								}
							} else {
								currentGameCycle = GameCycle.ExplodeAllBlocks;
							}
						} else if (currentGameCycle == GameCycle.ExplodeAllBlocks) {
							// Loop to check exploding of all cells
							boolean bExplodeDone = false, bExploding = false;
							// Each column's topmost diamond that is not already exploding explodes
							// and counts as one hit block. Unless it sits on row 13 (loc 130 and
							// above), it passes the gem of the cell below to
							// ExplodeSelfDiamondChooseGem, or the info cell's gem if that cell
							// belongs to a large block.
							if (bSelfHasDiamond) {
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										if (cells[loc].GetGem() == Gem.Diamond && !cells[loc].GetIsExploding()) {
											if (loc < 130) {
												Gem gDiamondBecomeGem;
												if (cells[loc + 10].BlockCount == 1) {
													gDiamondBecomeGem = cells[loc + 10].GetExplodingGem();
												} else {
													int iLargeGemInfo_Loc = cells[loc + 10].GetLargeGemInfo_Loc();
													gDiamondBecomeGem = cells[iLargeGemInfo_Loc].GetExplodingGem();
												}
												ExplodeSelfDiamondChooseGem(gDiamondBecomeGem);
											}
											cells[loc].SetIsExploding(true);
											cells[loc].SetChainReaction_Done(true);
											AddSelfHitBlock(1);
											bSelfNeedExplode_Settle = true;
											bExploding = true;
											// At most one diamond per column
											break;
										}
									}
								}
							}
							boolean bPlayBreakSound = false;
							// Passes repeat until none starts a new explosion, so explosions
							// started by ExplodeSelfCell spread within one frame. Cells already
							// exploding advance their explode animation, then their invisible
							// animation.
							while (!bExplodeDone) {
								bExplodeDone = true;
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										if (ExplodeSelfCell(loc)) {
											bSelfNeedExplode_Settle = true;
											bExplodeDone = false;
										} else {
											if (cells[loc].GetIsExploding()) {
												if (!cells[loc].GetExplodeframeDone()) {
													if (cells[loc].GetExplodeframeCurrentCount() == 0) {
														bPlayBreakSound = true;
													}
													cells[loc].ExplodeMode();
													bExploding = true;
												} else {
													if (!cells[loc].GetInvisibleframeDone()) {
														cells[loc].InvisibleMode();
														bExploding = true;
													}
												}
											}
										}
									}
								}
							}
							// The break sound plays at most once per frame, when any cell is on
							// its first explode frame.
							if (bPlayBreakSound) {
								PlayHitWav();
							}
							// Cells are cleared only after every animation has finished. A large
							// block is cleared as a whole: every cell sharing its info loc is
							// reset.
							if (!bExploding && bExplodeDone) {
								if (bSelfNeedExplode_Settle) {
									for (int i = 1; i < 7; i++) {
										for (int j = 0; j < 14; j++) {
											int loc = (j * 10 + i);
											if (cells[loc].GetIsExploding()) {
												if (cells[loc].BlockCount == 1) {
													cells[loc].ResetBlock();
												} else {
													int iLargeGemInfo_Loc = cells[loc].GetLargeGemInfo_Loc();
													for (int iLeft = 1; iLeft < 7; iLeft++) {
														for (int iTop = 0; iTop < 14; iTop++) {
															int iLoc = (iTop * 10 + iLeft);
															if (cells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc) {
																cells[iLoc].ResetBlock();
															}
														}
													}
												}
											}
										}
									}
									bSelfNeedExplode_Settle = false;
									if (iSelfChain > 1) {
										mTVChain.setText(Integer.toString(iSelfChain) + " Chains");// chain start from 2
									}
									// iSelfChain counts explode, settle and join rounds within one
									// turn. It is set back to 1 at NewTwoBlocks.
									iSelfChain++;
									currentGameCycle = GameCycle.Explode_SettleAllBlocks;
								} else {
									if (!bSelfNeedExplode_Settle) {
										currentGameCycle = GameCycle.GotHit_MoreBlocks;
									}
								}
							}
						} else if (currentGameCycle == GameCycle.Explode_SettleAllBlocks) {
							// Gravity works one row per frame. Rows are scanned bottom-up from 12,
							// so a lower block moves first and frees the cell for the one above.
							// The state returns to joining only after a frame where nothing moved,
							// which lets a chain continue.
							boolean bExplode_SettleDone = true;
							for (int i = 1; i < 7; i++) {
								for (int j = 12; j >= 0; j--) {
									int loc = (j * 10 + i);
									if (cells[loc].GetGem() == Gem.None) {
										continue;
									}
									if (cells[loc].BlockCount == 1) {
										if (cells[loc + 10].GetGem() == Gem.None) {
											SelfMoveBlock(loc, (loc + 10));
											bExplode_SettleDone = false;
										}
									} else {
										// A large block moves only from its info cell. The row
										// checked is iHeight rows below loc, across iWidth
										// columns. For a 2x2 block at 51, cells 71 and 72 are
										// checked, then 61 moves to 71 and 62 to 72, then 51 to 61
										// and 52 to 62, bottom row first so nothing is
										// overwritten.
										if (cells[loc].GetIsLargeGemInfoCell()) {
											int iLargeGemInfo_Loc = cells[loc].GetLargeGemInfo_Loc();
											int iHeight = cells[iLargeGemInfo_Loc].BlockHeightCount;
											int iWidth = cells[iLargeGemInfo_Loc].BlockWidthCount;
											boolean bLargeNeedDown = true;
											for (int j2 = 0; j2 < iWidth; j2++) {
												int iTemp = (iHeight * 10) + loc + j2;
												// 140 is the first index past row 13, so a block
												// touching the bottom stays put.
												if (iTemp >= 140) {
													bLargeNeedDown = false;
													break;
												}
												if (cells[iTemp].GetGem() != Gem.None) {
													bLargeNeedDown = false;
													break;
												}
											}
											if (bLargeNeedDown) {
												bExplode_SettleDone = false;
												for (int iRow = iHeight - 1; iRow >= 0; iRow--) {
													for (int j2 = 0; j2 < iWidth; j2++) {
														int iTemp = (iRow * 10) + loc + j2;
														SelfMoveBlock(iTemp, (iTemp + 10));
													}
												}
											}
										}
									}
								}
							}
							if (bExplode_SettleDone) {
								currentGameCycle = GameCycle.JoiningAllBlocks;
							}
						} else if (currentGameCycle == GameCycle.GotHit_MoreBlocks) {
							if (iSelfSendHitBlockToOther > 0) {
								mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
							} else {
								mTVHitTotal.setText("");
							}
							boolean bPunish_SettleDone = true;
							for (int i = 1; i < 7; i++) {
								for (int j = 12; j >= 0; j--) {
									int loc = (j * 10 + i);
									if (cells[loc].GetGem() != Gem.None && cells[loc].BlockCount == 1) {
										if (cells[loc + 10].GetGem() == Gem.None) {
											SelfMoveBlock(loc, (loc + 10));
											bPunish_SettleDone = false;
										}
									}
								}
							}
							
							int iR1 = 0, iR2 = 0, iR3 = 0, iR4 = 0, iR5 = 0;
							// This is decided before the counts below change, so a frame that
							// began with pending hits always places a row, even if this frame uses
							// up the rest.
							if (iOtherSendHitBlockToSelf > 0) {
								bSelfNeedAddPunishGem = true;
							} else {
								bSelfNeedAddPunishGem = false;
							}
							
							// Add punish gem
							if (iSelfPunishCurrentRow >= 5) {
								iSelfPunishCurrentRow = 1;
							}
							// Six or more pending hits drop a full row, and later frames handle
							// the remainder. Fewer than six keep that many randomly chosen
							// distinct columns of the row's pattern and clear the others, so 3
							// hits might keep columns 2, 5 and 6.
							if (iOtherSendHitBlockToSelf >= 6) {
								iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - 6;
								AddSelfPunishRow(iSelfPunishCurrentRow);
								iSelfPunishCurrentRow++;
							} else {
								AddSelfPunishRow(iSelfPunishCurrentRow);
								if (iOtherSendHitBlockToSelf > 0) {
									iR1 = GetRandom(6);
								}
								if (iOtherSendHitBlockToSelf > 1) {
									// Redraws until the column differs from those already picked.
									// At most 5 of the 6 columns are picked, so a free one always
									// remains.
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
										if (iR3 == iR1 || iR3 == iR2) {
											iR3 = 0;
										}
									}
								}
								if (iOtherSendHitBlockToSelf > 3) {
									while (iR4 == 0) {
										iR4 = GetRandom(6);
										if (iR4 == iR1 || iR4 == iR2 || iR4 == iR3) {
											iR4 = 0;
										}
									}
								}
								if (iOtherSendHitBlockToSelf > 4) {
									while (iR5 == 0) {
										iR5 = GetRandom(6);
										if (iR5 == iR1 || iR5 == iR2 || iR5 == iR3 || iR5 == iR4) {
											iR5 = 0;
										}
									}
								}
								if (iR1 == 1 || iR2 == 1 || iR3 == 1 || iR4 == 1 || iR5 == 1) {// don't change
								} else {
									iSelfPunishGem1 = 0;
								}
								if (iR1 == 2 || iR2 == 2 || iR3 == 2 || iR4 == 2 || iR5 == 2) {// don't change
								} else {
									iSelfPunishGem2 = 0;
								}
								if (iR1 == 3 || iR2 == 3 || iR3 == 3 || iR4 == 3 || iR5 == 3) {// don't change
								} else {
									iSelfPunishGem3 = 0;
								}
								if (iR1 == 4 || iR2 == 4 || iR3 == 4 || iR4 == 4 || iR5 == 4) {// don't change
								} else {
									iSelfPunishGem4 = 0;
								}
								if (iR1 == 5 || iR2 == 5 || iR3 == 5 || iR4 == 5 || iR5 == 5) {// don't change
								} else {
									iSelfPunishGem5 = 0;
								}
								if (iR1 == 6 || iR2 == 6 || iR3 == 6 || iR4 == 6 || iR5 == 6) {// don't change
								} else {
									iSelfPunishGem6 = 0;
								}
								iOtherSendHitBlockToSelf = 0;
							}
							
							// Fill the empty top-row cells with punish gems
							if (bSelfNeedAddPunishGem) {
								iSelfPunishTotalRow++;
								if (iOtherSendHitBlockToSelf > 0) {
									mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
								} else {
									mTVOtherHitTotal.setText("");
								}
								if (cells[11].GetGem() == Gem.None) {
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
							} else if (bPunish_SettleDone) {
								mTVOtherHitTotal.setText("");
								currentGameCycle = GameCycle.NewTwoBlocks;
							}
						}
					}// end if (!bPause && !bGameOver)

				}// end else bShowVS
				
			} //end if (bSelfReady && bOtherReady)
			// Clicks are discarded every frame, even while paused or before both players are
			// ready.
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			invalidate();
		}
	}

}
