package com.IxsaNex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * Activity that also receives AdWhirlLayout callbacks through AdWhirlInterface.
 */
public class One extends Activity implements AdWhirlLayout.AdWhirlInterface {
	
    /**
     * Static labels showing the pending hit totals. They are written from MainView's hit-block
     * methods.
     */
    private static TextView mTVHitTotal;
    private static TextView mTVOtherHitTotal;
    
	public static class MainView extends View {
		
		/**
		 * Both boards are static, so they are shared by every MainView instance. Each holds 149
		 * slots that stay null until filled, and the move methods dereference them without checks.
		 */
		static Cell cells[] = new Cell[149];
		static OtherCell othercells[] = new OtherCell[149];
		
		// Gem pattern type of the other player
		private int iOtherPlayerGemType = 1;

		// Hit Blocks
		private int iSelfSendHitBlockToOther = 0;
		/**
		 * Pending hit blocks in each direction. The hit-block methods keep at most one of the two
		 * above zero.
		 */
		private int iOtherSendHitBlockToSelf = 0;				
		
		// Number of Self Chain Reactions in progress
		private int iSelfChain=1;
		
		// Number of Chain Reactions in progress from Enemy
		private int iOtherChain=1;
		
	    // Punishment gems for the next row
		private int iSelfPunishGem1 = 0;
		/**
		 * Gems 1 to 6 of the next punishment row. AddSelfPunishRow overwrites all of them on every
		 * call.
		 */
		private int iSelfPunishGem2 = 0;		
		private int iSelfPunishGem3 = 0;		
		private int iSelfPunishGem4 = 0;		
		private int iSelfPunishGem5 = 0;		
		private int iSelfPunishGem6 = 0;		
		
		// Copies the block state of one cell to another and clears the source cell
		private void SelfMoveBlock(int iFromLoc, int iToLoc) {
			cells[iToLoc].SetGem(cells[iFromLoc].GetGem());
			cells[iToLoc].SetLargeGem(cells[iFromLoc].GetLargeGem());
			// A positive large-gem location is shifted by 10 when the block moves. Zero or
			// negative values are copied unchanged.
			if (cells[iFromLoc].GetLargeGemInfo_Loc()>0) {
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
			
			// The source is cleared only after every field has been copied. If the two locations
			// are equal, this reset wipes the block just written.
			cells[iFromLoc].ResetBlock();			
		}
		
		/**
		 * Mirror of SelfMoveBlock for the other player's board, including the +10 shift of
		 * positive large-gem locations.
		 */
		private void OtherMoveBlock(int iFromLoc, int iToLoc) {
			othercells[iToLoc].SetGem(othercells[iFromLoc].GetGem());
			othercells[iToLoc].SetLargeGem(othercells[iFromLoc].GetLargeGem());
			if (othercells[iFromLoc].GetLargeGemInfo_Loc()>0) {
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
		
		// Adds hit blocks sent to the other player, cancelling them against the ones received
		private void AddSelfHitBlock(int _new) {
			// The chain count multiplies the sent amount. With iSelfChain 2 and _new 3, six blocks
			// are added before cancelling.
			iSelfSendHitBlockToOther += iSelfChain*_new;
			
			// The two pending totals cancel each other. If both start non-negative, at most one
			// stays positive. For example, sending 6 against 4 received leaves 2 to send and 0
			// received.
			if (iSelfSendHitBlockToOther == iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = 0;
				iOtherSendHitBlockToSelf = 0;
			} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = iSelfSendHitBlockToOther - iOtherSendHitBlockToSelf;
				iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
				iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - iSelfSendHitBlockToOther;
				iSelfSendHitBlockToOther = 0;					
			}
			// A zero total shows as an empty label, not "0". Both static TextViews must be
			// assigned before this runs.
			if (iSelfSendHitBlockToOther>0) {
				mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
			} else {
				mTVHitTotal.setText("");	
			}			
			if (iOtherSendHitBlockToSelf>0) {
				mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
			} else {
				mTVOtherHitTotal.setText("");	
			}
		}
		
		private void AddOtherHitBlock(int _new) {
			// Mirror of AddSelfHitBlock, scaled by the other player's chain count. The cancelling
			// and label rules are the same.
			iOtherSendHitBlockToSelf += iOtherChain*_new;
			
			if (iSelfSendHitBlockToOther == iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = 0;
				iOtherSendHitBlockToSelf = 0;
			} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
				iSelfSendHitBlockToOther = iSelfSendHitBlockToOther - iOtherSendHitBlockToSelf;
				iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
				iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - iSelfSendHitBlockToOther;
				iSelfSendHitBlockToOther = 0;					
			}
			if (iSelfSendHitBlockToOther>0) {
				mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
			} else {
				mTVHitTotal.setText("");	
			}			
			if (iOtherSendHitBlockToSelf>0) {
				mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
			} else {
				mTVOtherHitTotal.setText("");	
			}
		}
		
		// Picks the gems of a punishment row from the other player's gem type and the row number
		private void AddSelfPunishRow(int iPunishCurrentRow) {
			// All six gems are cleared first, but every branch below sets all six again. Each gem
			// always ends up as one of 19, 25, 31 or 37.
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;		
			iSelfPunishGem3 = 0;		
			iSelfPunishGem4 = 0;		
			iSelfPunishGem5 = 0;		
			iSelfPunishGem6 = 0;
			
			// Gem type 1 uses the same row for every row number.
			if (iOtherPlayerGemType==1) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else {
					// Any row number other than 1, 2 or 3 lands here, including 0 and negative
					// values.
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==2) {
				// Rows 1 and 2 share one pattern, and rows 3 and above share another.
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==3) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==4) {
				// Gem type 4 fills each row with a single value, changing it with the row number.
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 31;
				}
			} else if (iOtherPlayerGemType==5) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				}
			} else if (iOtherPlayerGemType==6) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType==7) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				}	
			} else if (iOtherPlayerGemType==8) {
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				}				
			} else {
				// Any gem type outside 1 to 8 uses these patterns.
				if (iPunishCurrentRow==1) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow==2) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow==3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				}				
			}
		}
	}
}
