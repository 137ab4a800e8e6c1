package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface {

	public static class MainView extends View {
		/**
		 * Cells are indexed top * 10 + left, with left 1..6 and top 0..13, so the highest index
		 * used is 136. Columns 0 and 7..9 stay unused, and index 0 never names a board cell. The
		 * array is static, so every MainView shares one board.
		 */
		static Cell[] cells = new Cell[149]; // 放149个砖块
		/**
		 * The opponent's board, indexed the same way as cells.
		 */
		static TwoCell[] othercells = new TwoCell[149]; // 放149个砖块

		
		/**
		 * Marks neighbours of _loc as exploding and adds them to the own hit count. There are
		 * three cases: a bomb gem not yet exploding, a GemBreak cell in its break phase, and a
		 * non-info cell of a large gem whose info cell is in that phase. Returns true if any cell
		 * was marked in this call.
		 */
		private boolean ExplodeSelfCell(int _loc) { 
			// 有相同色临近砖块返回true 否则返回false
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc;

			// Bomb branch. The up check below uses _loc > 10 because row 0 holds 1..6, where _loc
			// - 10 would be negative.
			if (IsBombGem(cells[_loc].GetGem())	&& !cells[_loc].GetIsExploding()) {
				// 是炸弹砖块且没有在爆破
				if (_loc > 10) {
					// 上方
					if (cells[_loc - 10].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc - 10].GetGem() || cells[_loc].GetExplodingGem() == cells[_loc - 10]
								.GetGem() && !cells[_loc - 10].GetIsExploding()) {
							// Reached when the neighbour has the same Gem, or matches ExplodingGem
							// and is not yet exploding. Because && binds tighter than ||, the
							// not-exploding test applies only to the second match. The bomb itself
							// is counted once, whichever direction marks it first.
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是大块砖块
						iTempLargeGemInfo_Loc = cells[_loc - 10]
								.GetLargeGemInfo_Loc();
						// An info location of 0 means the neighbour is not part of a large gem. 0
						// works as the marker because column 0 is never used.
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								// A large gem is counted in one step by the BlockCount of its info
								// cell.
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}

				// Row 13 starts at 131, so only cells below 130 have a row underneath. For
				// example, loc 126 checks 136.
				if (_loc < 130) {
					// 下方
					if (cells[_loc + 10].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc + 10].GetGem() || cells[_loc].GetExplodingGem() == cells[_loc + 10]
								.GetGem() && !cells[_loc + 10].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是非沉迷砖块
						iTempLargeGemInfo_Loc = cells[_loc + 10]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}

				// Column 1 is the left edge. Without this check, loc 11 would read cell 10, which
				// is unused.
				if (_loc % 10 != 1) {
					// 左方
					if (cells[_loc - 1].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc - 1].GetGem() || cells[_loc].GetExplodingGem() == cells[_loc - 1]
								.GetGem() && !cells[_loc - 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是非沉迷砖块
						iTempLargeGemInfo_Loc = cells[_loc - 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}

				// Column 6 is the right edge. Without this check, loc 16 would read cell 17, which
				// is unused.
				if (_loc % 10 != 6) {
					// 右方
					if (cells[_loc + 1].BlockCount == 1) {
						// 相邻砖块是沉迷砖块
						if (cells[_loc].GetGem() == cells[_loc + 1].GetGem()	|| cells[_loc].GetExplodingGem() == cells[_loc + 1]
									.GetGem() && !cells[_loc + 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// 相邻砖块是非沉迷砖块
						iTempLargeGemInfo_Loc = cells[_loc + 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0) {
							if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
									.GetGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								if (!cells[_loc].GetIsExploding()) {
									cells[_loc].SetIsExploding(true);
									AddSelfHitBlock(1);
								}
								cells[iTempLargeGemInfo_Loc]
										.SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc]
										.BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
			} else if (cells[_loc].GetIsExploding()
					&& cells[_loc].GetExplodeframeDone()
					&& !cells[_loc].GetInvisibleframeDone()
					&& cells[_loc].GetGem() == Gem.GemBreak) {

				// The break-phase spread runs once per cell. The flag set after this block makes
				// later calls skip it.
				if (!cells[_loc].GetChainReaction_Done()) {
					if (_loc > 10) {
						// 上方
						if (cells[_loc - 10].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc - 10].GetGem())) {
								// Punish gems next to a breaking cell are set exploding but are
								// not added to the hit count.
								cells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem()) {
								// Neighbours already exploding are left alone, so they are not
								// counted twice.
								if (!cells[_loc - 10].GetIsExploding()) {
									cells[_loc - 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc < 130) {
						// 下方
						if (cells[_loc + 10].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc + 10].GetGem())) {
								cells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc + 10].GetExplodingGem()) {
								if (!cells[_loc + 10].GetIsExploding()) {
									cells[_loc + 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 1) {
						// 左方
						if (cells[_loc - 1].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc - 1].GetGem())) {
								cells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc - 1].GetExplodingGem()) {
								if (!cells[_loc - 1].GetIsExploding()) {
									cells[_loc - 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 6) {
						// 右方
						if (cells[_loc + 1].BlockCount == 1) {
							// 相邻砖块是沉迷砖块
							if (IsPunishGem(cells[_loc + 1].GetGem())) {
								cells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if(cells[_loc].GetExplodingGem() == cells[_loc + 1].GetExplodingGem()) {
								if (!cells[_loc + 1].GetIsExploding()) {
									cells[_loc + 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							}
						} else {
							// 相邻砖块是非沉迷砖块
							iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0) {
								if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
												&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
				}
				cells[_loc].SetChainReaction_Done(true);
			} else if (cells[_loc].GetLargeGemInfo_Loc() > 0
					&& !cells[_loc].GetIsLargeGemInfoCell()) {

				// This cell belongs to a large gem whose info cell is at this location. The spread
				// starts from this cell's own position, so every edge of the large gem reaches its
				// own neighbours.
				iTempLargeGemInfo_Loc = cells[_loc].GetLargeGemInfo_Loc();
				if (cells[iTempLargeGemInfo_Loc].GetIsExploding()
						&& cells[iTempLargeGemInfo_Loc].GetExplodeframeDone()
						&& !cells[iTempLargeGemInfo_Loc].GetInvisibleframeDone()
						&& cells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak) {

					if (!cells[iTempLargeGemInfo_Loc].GetChainReaction_Done()) {
						if (_loc > 10) {
							if (cells[_loc - 10].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc - 10].GetGem())) {
									cells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem()) {
									if (!cells[_loc - 10].GetIsExploding()) {
										cells[_loc - 10].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
													&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc < 130) {
							if (cells[_loc + 10].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc + 10].GetGem())) {
									cells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetGem()) {
									if (!cells[_loc + 10].GetIsExploding()) {
										cells[_loc + 10].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
											&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 1) {
							if (cells[_loc - 1].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc - 1].GetGem())) {
									cells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetGem()) {
									if (!cells[_loc - 1].GetIsExploding()) {
										cells[_loc - 1].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
											&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 6) {
							if (cells[_loc + 1].BlockCount == 1) {
								// 相邻砖块是沉迷砖块
								if (IsPunishGem(cells[_loc + 1].GetGem())) {
									cells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetGem()) {
									if (!cells[_loc + 1].GetIsExploding()) {
										cells[_loc + 1].SetIsExploding(true);
										AddSelfHitBlock(1);
										bHasExplodeCell = true;
									}
								}
							} else {
								// 相邻砖块是非沉迷砖块
								iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0) {
									if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem()
											&& !cells[iTempLargeGemInfo_Loc].GetIsExploding()) {
										cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
					}

					// Only this cell's flag is set, and only while the info cell is in its break
					// phase.
					cells[_loc].SetChainReaction_Done(true);
				}
			}

			return bHasExplodeCell;
		}

		/**
		 * Explodes every cell on the own board whose ExplodingGem is _g. Their chain reaction is
		 * marked done so they do not spread again. Punish gems do not add to the hit count.
		 */
		private void ExplodeSelfDiamondChooseGem(Gem _g) {
			int iGemLoc = 0;
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					iGemLoc = _top * 10 + _left;
					if (cells[iGemLoc].GetExplodingGem() == _g) {
						cells[iGemLoc].SetIsExploding(true);
						cells[iGemLoc].SetChainReaction_Done(true);
						if (!IsPunishGem(cells[iGemLoc].GetGem())) {
							AddSelfHitBlock(1);
						}
					}
				}
			}
		}

		/**
		 * Same as ExplodeSelfDiamondChooseGem, but on othercells, counting into the other hit
		 * total.
		 */
		private void ExplodeOtherDiamondChooseGem(Gem _g) {
			int iGemLoc = 0;
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					iGemLoc = _top * 10 + _left;
					if (othercells[iGemLoc].GetExplodingGem() == _g) {
						othercells[iGemLoc].SetIsExploding(true);
						othercells[iGemLoc].SetChainReaction_Done(true);
						if (!IsPunishGem(othercells[iGemLoc].GetGem())) {
							AddOtherHitBlock(1);
						}
					}
				}
			}
			
		}

		/**
		 * Copies every field of one own cell to another, then clears the source.
		 */
		private void SelfMoveBlock(int iFromLoc, int iToLoc) {
			cells[iToLoc].SetGem(cells[iFromLoc].GetGem());
			cells[iToLoc].SetLargeGem(cells[iFromLoc].GetLargeGem());
			if (cells[iFromLoc].GetLargeGemInfo_Loc() > 0) {
				// LargeGemInfo_Loc is an absolute index. Adding 10 keeps it pointing at the info
				// cell only when the block moves exactly one row down together with its info cell.
				// For example, info 23 becomes 33. A value of 0 (no large gem) is copied
				// unchanged.
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc() + 10);
			} else {
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc());
			}

			cells[iToLoc].SetIsLargeGemInfoCell(cells[iFromLoc].GetIsLargeGemInfoCell());
			cells[iToLoc].BlockCount = cells[iFromLoc].BlockCount;
			cells[iToLoc].BlockHeightCount = cells[iFromLoc].BlockHeightCount;
			cells[iToLoc].BlockWidthCount = cells[iFromLoc].BlockWidthCount;
			cells[iToLoc].SetIsExploding(cells[iFromLoc].GetIsExploding());
			cells[iToLoc].SetChainReaction_Done(cells[iFromLoc].GetChainReaction_Done());
			cells[iToLoc].SetExplodingGem(cells[iFromLoc].GetExplodingGem());
			cells[iToLoc].SetExplodeframeDone(cells[iFromLoc].GetExplodeframeDone());
			cells[iToLoc].SetInvisibleframeDone(cells[iFromLoc].GetInvisibleframeDone());

			// The reset must come after the copy. If iFromLoc equals iToLoc, it clears the cell
			// just written.
			cells[iFromLoc].ResetBlock();
		}

		/**
		 * Mirror of SelfMoveBlock for othercells, with the same one-row-down rule for the info
		 * location.
		 */
		private void OtherMoveBlock(int iFromLoc, int iToLoc) {
			othercells[iToLoc].SetGem(othercells[iFromLoc].GetGem());
			othercells[iToLoc].SetLargeGem(othercells[iFromLoc].GetLargeGem());
			if (othercells[iFromLoc].GetLargeGemInfo_Loc() > 0) {
				othercells[iToLoc].SetLargeGemInfo_Loc(othercells[iFromLoc].GetLargeGemInfo_Loc() + 10);
			} else {
				othercells[iToLoc].SetLargeGemInfo_Loc(othercells[iFromLoc].GetLargeGemInfo_Loc());
			}
			othercells[iToLoc].SetIsLargeGemInfoCell(othercells[iFromLoc].GetIsLargeGemInfoCell());
			othercells[iToLoc].BlockCount = othercells[iFromLoc].BlockCount;
			othercells[iToLoc].BlockHeightCount = othercells[iFromLoc].BlockHeightCount;
			othercells[iToLoc].BlockWidthCount = othercells[iFromLoc].BlockWidthCount;
			othercells[iToLoc].SetIsExploding(othercells[iFromLoc].GetIsExploding());
			othercells[iToLoc].SetChainReaction_Done(othercells[iFromLoc].GetChainReaction_Done());
			othercells[iToLoc].SetExplodingGem(othercells[iFromLoc].GetExplodingGem());
			othercells[iToLoc].SetExplodeframeDone(othercells[iFromLoc].GetExplodeframeDone());
			othercells[iToLoc].SetInvisibleframeDone(othercells[iFromLoc].GetInvisibleframeDone());

			othercells[iFromLoc].ResetBlock();
		}

	}
}
