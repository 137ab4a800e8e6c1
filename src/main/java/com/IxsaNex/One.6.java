package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

/*
 * This file is one excerpt of the One class. It holds the MainView logic that
 * resolves exploding gems: chain reactions from self and other cells, and the
 * diamond gem handling. The members used here and declared elsewhere are:
 *   private boolean IsBombGem(Gem _g)
 *   private boolean IsPunishGem(Gem _g)
 *   private void AddSelfHitBlock(int _new)
 *   private void AddOtherHitBlock(int _new)
 */
public class One extends Activity implements AdWhirlLayout.AdWhirlInterface{

	public static class MainView extends View {
		/**
		 * Indexed by row * 10 + column. The sweeps below only visit indices 1 to 136 whose last
		 * digit is 1 to 6.
		 */
		static Cell[] cells = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];
	    /**
	     * Marks the cells that explode because of the cell at _loc, and returns true when this
	     * call marked at least one other cell. Cells are indexed as row * 10 + column, with
	     * columns 1 to 6 and rows 0 to 13. So up and down step by 10, and left and right step by
	     * 1. For example, row 2, column 3 is 23, with 13 above it and 33 below it.
	     */
	    private boolean ExplodeSelfCell(int _loc){
	    	int iTempLargeGemInfo_Loc;
	    	boolean bHasExplodeCell = false;
	    	// A bomb that is not yet exploding sets off matching neighbours. Once it is marked
	    	// exploding this branch is skipped for it, so it fires at most once.
	    	if (IsBombGem(cells[_loc].GetGem()) && !cells[_loc].GetIsExploding()){
	    		//check up
		    	if (_loc > 10 ){
		    		// The _loc > 10 guard keeps row 0 from looking above. A BlockCount of 1 means
		    		// a single-block gem. Any other count means the cell is part of a large gem,
		    		// which is resolved through its info cell in the else branch.
		    		if (cells[_loc - 10].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc - 10].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetGem() 
		    					&& cells[_loc - 10].GetIsExploding() == false)){
		    				// The bomb itself adds one hit block, but only on the first match,
		    				// however many neighbours match.
		    				if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);
		    				}
		    				cells[_loc - 10].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			// A value above 0 is the index of the large gem's info cell. Index 0 is
		    			// never a grid cell, so 0 means the neighbour has no info cell to follow.
		    			iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			// A large gem counts all its blocks at once: an info cell with
				    			// BlockCount 4 adds 4.
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		} 
				    	}
		    		}
		    	}
		      
		      	//check down
		      	if (_loc < 130){
		    		// The _loc < 130 guard keeps row 13, the bottom row, from looking below. Row
		    		// 12, at 121 to 126, still checks row 13.
		    		if (cells[_loc + 10].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc + 10].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetGem() 
		    					&& cells[_loc + 10].GetIsExploding() == false)){
		    				if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);		    					
		    				}
		    				cells[_loc + 10].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;		    				
				    		} 
				    	}
			      	}
		      	}
		      
		      	//check left
		      	if (_loc % 10 != 1){
		    		// Column 1 has no left neighbour and column 6 has no right neighbour. The % 10
		    		// tests stop a step from wrapping into the next row.
		    		if (cells[_loc - 1].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc - 1].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetGem() 
		    					&& cells[_loc - 1].GetIsExploding() == false)){
		    				if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);
		    				}
		    				cells[_loc - 1].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if  (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		} 
				    	}
		    		}
		    	}
		      
		      	//check right
		      	if (_loc % 10 != 6){
		    		if (cells[_loc + 1].BlockCount == 1 ){
		    			if (cells[_loc].GetGem() == cells[_loc + 1].GetGem()
		    					|| (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetGem() 
		    					&& cells[_loc + 1].GetIsExploding() == false)){
				    		if (cells[_loc].GetIsExploding() == false){
		    					cells[_loc].SetIsExploding(true);
		    					AddSelfHitBlock(1);
		    				}
		    				cells[_loc + 1].SetIsExploding(true);
		    				AddSelfHitBlock(1);
		    				bHasExplodeCell = true;
		    			}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetGem()
		    						&& cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					if (cells[_loc].GetIsExploding() == false){
			    					cells[_loc].SetIsExploding(true);
			    					AddSelfHitBlock(1);
			    				}
				    			cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		} 
				    	}
		    		}
		    	}
			      
		}
	    else if (cells[_loc].GetIsExploding() == true 
			&& cells[_loc].GetExplodeframeDone() == true 
			&& cells[_loc].GetInvisibleframeDone() == false 
			&& cells[_loc].GetGem() == Gem.GemBreak){
			// A broken gem spreads only between the end of its explode animation and the point it
			// turns invisible. The flag set below keeps later calls in that window from spreading
			// again.
			if (cells[_loc].GetChainReaction_Done() == false){
				  //check up
		    	if (_loc > 10){
		    		if (cells[_loc - 10].BlockCount == 1 ){
		    			// A punish gem beside a breaking gem always explodes, whatever its colour,
		    			// but adds no hit blocks.
		    			if (IsPunishGem(cells[_loc - 10].GetGem())){
		    				cells[_loc - 10].SetIsExploding(true);
			    			bHasExplodeCell = true;
			    		}
		    			else if (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem() && cells[_loc - 10].GetIsExploding() == false){
		    				cells[_loc - 10].SetIsExploding(true);
			    			AddSelfHitBlock(1);
			    			bHasExplodeCell = true;
			    		}
		    		}
		    		else{
		    			iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
		    			if (iTempLargeGemInfo_Loc > 0){
		    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
		    					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				    			bHasExplodeCell = true;
				    		}
				    	}
		    		}
			    }
		      
			      	//check down
			      	if (_loc < 130){
			      		if (cells[_loc + 10].BlockCount == 1 ){
			      			if (IsPunishGem(cells[_loc + 10].GetGem())){
			      				cells[_loc + 10].SetIsExploding(true);
				      			bHasExplodeCell = true;
				      		}
			      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetExplodingGem() && cells[_loc + 10].GetIsExploding() == false){
			      				cells[_loc + 10].SetIsExploding(true);
				      			AddSelfHitBlock(1);
				      			bHasExplodeCell = true;
				      		}
			      		}
			      		else{
			      			iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
			      			if (iTempLargeGemInfo_Loc > 0){
			      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
			      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				      				bHasExplodeCell = true;
				      			}
					      	}
			      		}
				    }
			      
			      	//check left
			      	if (_loc % 10 != 1){
			      		if (cells[_loc - 1].BlockCount == 1 ){
			      			if (IsPunishGem(cells[_loc - 1].GetGem())){
			      				cells[_loc - 1].SetIsExploding(true);
				      			bHasExplodeCell = true;
				      		}
			      			else if (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetExplodingGem() && cells[_loc - 1].GetIsExploding() == false){
			      				cells[_loc - 1].SetIsExploding(true);
				      			AddSelfHitBlock(1);
				      			bHasExplodeCell = true;
				      		}
			      		}
			      		else{
			      			iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
			      			if (iTempLargeGemInfo_Loc > 0){
			      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
			      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				      				bHasExplodeCell = true;
				      			}
					      	}
			      		}
				    }
			      
			      	//check right
			      	if (_loc % 10 != 6){
			      		if (cells[_loc + 1].BlockCount == 1 ){
			      			if (IsPunishGem(cells[_loc + 1].GetGem())){
			      				cells[_loc + 1].SetIsExploding(true);
				      			bHasExplodeCell = true;
				      		}
			      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetExplodingGem() && cells[_loc + 1].GetIsExploding() == false){
			      				cells[_loc + 1].SetIsExploding(true);
				      			AddSelfHitBlock(1);
				      			bHasExplodeCell = true;
				      		}
			      		}
			      		else{
			      			iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
			      			if (iTempLargeGemInfo_Loc > 0){
			      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
			      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
				      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
				      				bHasExplodeCell = true;
				      			}
					      	}
			      		}
				    }
				}
				// This is set on every call in the breaking phase, so the neighbour pass above
				// runs only on the first such call.
				cells[_loc].SetChainReaction_Done(true);
			}
	    	else if (cells[_loc].GetLargeGemInfo_Loc() > 0 &&
	    			cells[_loc].GetIsLargeGemInfoCell() == false){
	    		// A cell of a large gem that is not its info cell spreads from its own neighbours.
	    		// It does so only while the info cell is exploding, past its explode frame, not
	    		// yet invisible, and holding GemBreak.
	    		iTempLargeGemInfo_Loc = cells[_loc].GetLargeGemInfo_Loc();
	    		if (cells[iTempLargeGemInfo_Loc].GetIsExploding() == true 
	    				&& cells[iTempLargeGemInfo_Loc].GetExplodeframeDone() == true 
	    				&& cells[iTempLargeGemInfo_Loc].GetInvisibleframeDone() == false 
	    				&& cells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak){
	    			if (cells[iTempLargeGemInfo_Loc].GetChainReaction_Done() == false){
	    				//check up
				    	if (_loc > 10){
				    		if (cells[_loc - 10].BlockCount == 1 ){
				    			if (IsPunishGem(cells[_loc - 10].GetGem())){
				    				cells[_loc - 10].SetIsExploding(true);
					    			bHasExplodeCell = true;
					    		}
				    			else if (cells[_loc].GetExplodingGem() == cells[_loc - 10].GetExplodingGem() && cells[_loc - 10].GetIsExploding() == false){
				    				cells[_loc - 10].SetIsExploding(true);
					    			AddSelfHitBlock(1);
					    			bHasExplodeCell = true;
					    		}
				    		}
				    		else{
				    			// From here on the variable holds the neighbour's info cell. The
				    			// owner's index read above is not used again.
				    			iTempLargeGemInfo_Loc = cells[_loc - 10].GetLargeGemInfo_Loc();
				    			if (iTempLargeGemInfo_Loc > 0){
				    				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
				    					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						    			AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						    			bHasExplodeCell = true;
						    		}
						    	}
				    		}
					    }
				      
					      	//check down
					      	if (_loc < 130){
					      		if (cells[_loc + 10].BlockCount == 1 ){
					      			if (IsPunishGem(cells[_loc + 10].GetGem())){
					      				cells[_loc + 10].SetIsExploding(true);
						      			bHasExplodeCell = true;
						      		}
					      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 10].GetGem() && cells[_loc + 10].GetIsExploding() == false){
					      				cells[_loc + 10].SetIsExploding(true);
						      			AddSelfHitBlock(1);
						      			bHasExplodeCell = true;
						      		}
					      		}
					      		else{
					      			iTempLargeGemInfo_Loc = cells[_loc + 10].GetLargeGemInfo_Loc();
					      			if (iTempLargeGemInfo_Loc > 0){
					      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
					      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						      				bHasExplodeCell = true;
						      			}
							      	}
					      		}
						    }
					      
					      	//check left
					      	if (_loc % 10 != 1){
					      		if (cells[_loc - 1].BlockCount == 1 ){
					      			if (IsPunishGem(cells[_loc - 1].GetGem())){
					      				cells[_loc - 1].SetIsExploding(true);
						      			bHasExplodeCell = true;
						      		}
					      			else if (cells[_loc].GetExplodingGem() == cells[_loc - 1].GetGem() && cells[_loc - 1].GetIsExploding() == false){
					      				cells[_loc - 1].SetIsExploding(true);
						      			AddSelfHitBlock(1);
						      			bHasExplodeCell = true;
						      		}
					      		}
					      		else{
					      			iTempLargeGemInfo_Loc = cells[_loc - 1].GetLargeGemInfo_Loc();
					      			if (iTempLargeGemInfo_Loc > 0){
					      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
						      				cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						      				bHasExplodeCell = true;
						      			}
							      	}
					      		}
						    }
					      
					      	//check right
					      	if (_loc % 10 != 6){
					      		if (cells[_loc + 1].BlockCount == 1 ){
					      			if (IsPunishGem(cells[_loc + 1].GetGem())){
					      				cells[_loc + 1].SetIsExploding(true);
						      			bHasExplodeCell = true;
						      		}
					      			else if (cells[_loc].GetExplodingGem() == cells[_loc + 1].GetGem() && cells[_loc + 1].GetIsExploding() == false){
					      				cells[_loc + 1].SetIsExploding(true);
						      			AddSelfHitBlock(1);
						      			bHasExplodeCell = true;
						      		}
					      		}
					      		else{
					      			iTempLargeGemInfo_Loc = cells[_loc + 1].GetLargeGemInfo_Loc();
					      			if (iTempLargeGemInfo_Loc > 0){
					      				if (cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc].GetExplodingGem() && cells[iTempLargeGemInfo_Loc].GetIsExploding() == false){
					      					cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
						      				AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
						      				bHasExplodeCell = true;
						      			}
							      	}
					      		}
						    }
						}
	    				// The flag is set on this member cell, so that cell's own neighbour pass
	    				// runs once.
	    				cells[_loc].SetChainReaction_Done(true);
	    			}
	    		}
	    	// A false result means nothing new was marked in this call.
	    	return bHasExplodeCell;
		}
		/**
		 * Explodes every own cell whose exploding gem is _g across the 6 by 14 grid. Chain
		 * reaction is marked done at once, so the breaking-phase pass in ExplodeSelfCell does not
		 * spread from these cells again.
		 */
		private void ExplodeSelfDiamondChooseGem(Gem _g){
			
			for (int _left = 1; _left < 7; _left++){
				for (int _top = 0; _top < 14; _top++){
					// For example, _top 13 and _left 6 give 136, the last cell visited.
					int loc = _top * 10 + _left;
					if (cells[loc].GetExplodingGem() == _g){
						cells[loc].SetIsExploding(true);
						cells[loc].SetChainReaction_Done(true);
						// Punish gems explode along with the rest but add no hit blocks.
						if (IsPunishGem(cells[loc].GetGem()) == false)
							AddSelfHitBlock(1);
					}
				}
			}
		}
		/**
		 * The same sweep on othercells, counting through AddOtherHitBlock instead of
		 * AddSelfHitBlock.
		 */
		private void ExplodeOtherDiamondChooseGem(Gem _g){
			for (int _left = 1; _left < 7; _left++){
				for (int _top = 0; _top < 14; _top++){
					int loc = _top * 10 + _left;
					if (othercells[loc].GetExplodingGem() == _g){
						othercells[loc].SetIsExploding(true);
						othercells[loc].SetChainReaction_Done(true);
						if (IsPunishGem(othercells[loc].GetGem()) == false)
							AddOtherHitBlock(1);
					}
				}
			}
		}
	}
}
