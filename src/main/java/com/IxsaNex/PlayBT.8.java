package com.IxsaNex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * Activity hosting a two-player game over a link. The static fields below are shared by every
 * MainView and survive across instances.
 */
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface{
	public static GameNetwork peerStatus;
	private static TextView mTVHitTotal;
	private static TextView mTVOtherHitTotal;
	/**
	 * Hits owed to the other player and hits owed to us. On the server these two always cancel so
	 * that at most one of them is non-zero.
	 */
	private static Integer iSelfSendHitBlockToOther = 0;
	private static Integer iOtherSendHitBlockToSelf = 0;
		
	/**
	 * The board is the static cells array, indexed as row * 10 + column, with columns 1..6 and
	 * rows 0..13. So loc 1 is the top-left cell and 136 is the bottom-right. Indices ending in 0,
	 * 7, 8 or 9 are never visited by the scans here.
	 */
	public static class MainView extends View {

		// Cells
		static Cell[] cells = new Cell[149];

		/**
		 * Multiplier applied to every hit added in AddSelfHitBlock.
		 */
		private static Integer iSelfChain = 1;

		/**
		 * Flags neighbours of _loc for explosion and returns true if any neighbour was flagged in
		 * this call. Neighbours are the cells at -10 (up), +10 (down), -1 (left) and +1 (right),
		 * each guarded against the board edge.
		 */
		private boolean ExplodeSelfCell(int _loc) {
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc;
			if (IsBombGem(cells[_loc].GetGem())
					&& !cells[_loc].GetIsExploding()) {
				// Row 0 (loc 1..6) has no row above it.
				if (_loc > 10) {
					// A single-block neighbour is compared directly. Otherwise the neighbour is
					// part of a large gem and its info cell is checked instead.
					if (cells[_loc - 10].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc - 10].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc - 10]
										.GetGem()
								&& !cells[_loc - 10].GetIsExploding()) {
							// The bomb itself is flagged and scored only once, even when several
							// neighbours match.
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc - 10]
								.GetLargeGemInfo_Loc();
						// A value of 0 means the neighbour belongs to no large gem.
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							// A large gem scores its whole BlockCount at once, not 1.
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
				// Row 13 (loc 131..136) has no row below it.
				if (_loc < 130) {
					if (cells[_loc + 10].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc + 10].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc + 10]
										.GetGem()
								&& !cells[_loc + 10].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc + 10]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
				// Column 1 has no left neighbour.
				if (_loc % 10 != 1) {
					if (cells[_loc - 1].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc - 1].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc - 1]
										.GetGem()
								&& !cells[_loc - 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc - 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
				// Column 6 has no right neighbour.
				if (_loc % 10 != 6) {
					if (cells[_loc + 1].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc + 1].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc + 1]
										.GetGem()
								&& !cells[_loc + 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc + 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
			} else if (cells[_loc].GetIsExploding()
					&& cells[_loc].GetExplodeframeDone()
					&& !cells[_loc].GetInvisibleframeDone()
					&& cells[_loc].GetGem() == Gem.GemBreak) {
				// A breaking gem spreads only once. The flag is set at the end of this branch
				// whether or not anything matched.
				if (!cells[_loc].GetChainReaction_Done()) {
					if (_loc > 10) {
						if (cells[_loc - 10].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc - 10].GetGem())) {
								// Punish gems are flagged without adding a hit.
								cells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc - 10]
									.GetExplodingGem()
									&& !cells[_loc - 10].GetIsExploding()) {
								cells[_loc - 10].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc - 10]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
					if (_loc < 130) {
						if (cells[_loc + 10].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc + 10].GetGem())) {
								cells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc + 10]
									.GetExplodingGem()
									&& !cells[_loc + 10].GetIsExploding()) {
								cells[_loc + 10].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc + 10]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
					if (_loc % 10 != 1) {
						if (cells[_loc - 1].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc - 1].GetGem())) {
								cells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc - 1]
									.GetExplodingGem()
									&& !cells[_loc - 1].GetIsExploding()) {
								cells[_loc - 1].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc - 1]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
					if (_loc % 10 != 6) {
						if (cells[_loc + 1].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc + 1].GetGem())) {
								cells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc + 1]
									.GetExplodingGem()
									&& !cells[_loc + 1].GetIsExploding()) {
								cells[_loc + 1].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc + 1]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				cells[_loc].SetChainReaction_Done(true);
			} else if (cells[_loc].GetLargeGemInfo_Loc() > 0
					&& !cells[_loc].GetIsLargeGemInfoCell()) {
				// This is a member cell of a large gem that is not its info cell. The spread
				// condition is taken from the info cell's state, while neighbours are still
				// checked around this member's own location.
				iTempLargeGemInfo_Loc = cells[_loc].GetLargeGemInfo_Loc();
				if (cells[iTempLargeGemInfo_Loc].GetIsExploding()
						&& cells[iTempLargeGemInfo_Loc].GetExplodeframeDone()
						&& !cells[iTempLargeGemInfo_Loc]
								.GetInvisibleframeDone()
						&& cells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak) {
					if (!cells[iTempLargeGemInfo_Loc].GetChainReaction_Done()) {
						if (_loc > 10) {
							if (cells[_loc - 10].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc - 10].GetGem())) {
									cells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 10]
										.GetExplodingGem()
										&& !cells[_loc - 10].GetIsExploding()) {
									cells[_loc - 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc - 10]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
						if (_loc < 130) {
							if (cells[_loc + 10].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc + 10].GetGem())) {
									cells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 10]
										.GetGem()
										&& !cells[_loc + 10].GetIsExploding()) {
									cells[_loc + 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc + 10]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
						if (_loc % 10 != 1) {
							if (cells[_loc - 1].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc - 1].GetGem())) {
									cells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 1]
										.GetGem()
										&& !cells[_loc - 1].GetIsExploding()) {
									cells[_loc - 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc - 1]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
						if (_loc % 10 != 6) {
							if (cells[_loc + 1].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc + 1].GetGem())) {
									cells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 1]
										.GetExplodingGem()
										&& !cells[_loc + 1].GetIsExploding()) {
									cells[_loc + 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc + 1]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					cells[_loc].SetChainReaction_Done(true);
				}
			}
			return bHasExplodeCell;
		}

		/**
		 * Explodes every cell on the board whose exploding gem equals _g. Marking each one
		 * chain-done stops those cells from spreading again through ExplodeSelfCell.
		 */
		private void ExplodeSelfDiamondChooseGem(Gem _g) {
			int loc;
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					loc = _top * 10 + _left;
					if (cells[loc].GetExplodingGem() == _g) {
						cells[loc].SetIsExploding(true);
						cells[loc].SetChainReaction_Done(true);
						//Check if gem is a punish gem
						if (!IsPunishGem(cells[loc].GetGem())) {
							// Punish gems are cleared without adding a hit.
							AddSelfHitBlock(1);
						}
					}
				}
			}
		}

		/**
		 * Copies every block field from iFromLoc to iToLoc, then clears the source. The +10
		 * adjustment below assumes iToLoc is exactly one row under iFromLoc.
		 */
		private void SelfMoveBlock(int iFromLoc, int iToLoc) {
			cells[iToLoc].SetGem(cells[iFromLoc].GetGem());
			cells[iToLoc].SetLargeGem(cells[iFromLoc].GetLargeGem());
			// The large gem info cell location shifts down one row with the block
			if (cells[iFromLoc].GetLargeGemInfo_Loc() > 0){
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc()+10);
			}else{
				// 0 (no large gem) is copied unchanged so it does not become 10.
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc());
			}
			cells[iToLoc].SetIsLargeGemInfoCell(cells[iFromLoc].GetIsLargeGemInfoCell());
			cells[iToLoc].BlockCount = cells[iFromLoc].BlockCount;
			cells[iToLoc].BlockHeightCount = cells[iFromLoc].BlockHeightCount;
			cells[iToLoc].BlockWidthCount = cells[iFromLoc].BlockWidthCount;
			cells[iToLoc].SetIsExploding(cells[iFromLoc].GetIsExploding());
			cells[iToLoc]
					.SetChainReaction_Done(cells[iFromLoc].GetChainReaction_Done());
			cells[iToLoc].SetExplodingGem(cells[iFromLoc].GetExplodingGem());
			cells[iToLoc]
					.SetExplodeframeDone(cells[iFromLoc].GetExplodeframeDone());
			cells[iToLoc]
					.SetInvisibleframeDone(cells[iFromLoc].GetInvisibleframeDone());
			// The source must be cleared last, because every line above reads from it.
			cells[iFromLoc].ResetBlock();
		}

		/**
		 * Only the server settles the hit balance. The client forwards its chain and count and
		 * leaves the settling to the server.
		 */
		private void AddSelfHitBlock(Integer _new) {
			if (peerStatus == GameNetwork.kServer) {
				// The new hits are multiplied by the chain and then cancelled against what the
				// other player owes. The equality test uses intValue because == on two Integer
				// objects compares references. Example: self 0, other 2, chain 3, _new 2 gives
				// self 6, then self 4 and other 0. With self 3, other 5, chain 2, _new 1, self
				// becomes 5 and both are reset to 0.
				iSelfSendHitBlockToOther = iSelfSendHitBlockToOther
						+ (iSelfChain * _new);
				//Check if exceed opponent's send value.
				if (iSelfSendHitBlockToOther.intValue() == iOtherSendHitBlockToSelf.intValue()) {
					//reset both counters
					iSelfSendHitBlockToOther = 0;
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
					iSelfSendHitBlockToOther = iSelfSendHitBlockToOther
							- iOtherSendHitBlockToSelf;
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
					iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf
							- iSelfSendHitBlockToOther;
					iSelfSendHitBlockToOther = 0;

				}
				//Update TextView
				if (iSelfSendHitBlockToOther>0){
					// A zero balance is shown as empty text rather than "0".
					mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
				}else{
					mTVHitTotal.setText("");
				}
				if (iOtherSendHitBlockToSelf>0){
					mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
				}else{
					mTVOtherHitTotal.setText("");
				}
				// Server sends the settled hit counts to the client
				String ssStats = "6|"+iSelfSendHitBlockToOther.toString()+"|"+iOtherSendHitBlockToSelf.toString()+"|";
				// The message is type 6 followed by the settled self and other counts, each
				// terminated by "|". It is sent after every call, even when both counts are 0.
				PlayBT.sendMessage(ssStats);
			} else {
				// Client reports its chain and hit count to the server
				String ssStats = "5|"+iSelfChain.toString()+"|"+_new.toString()+"|";
				// The message is type 5 followed by the chain and the raw, unmultiplied hit count,
				// each terminated by "|".
				PlayBT.sendMessage(ssStats);
			}
		}

	}

}
