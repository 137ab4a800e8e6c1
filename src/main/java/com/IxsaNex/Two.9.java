package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface
{
	//--------------------------------------------------------
	//	Function	:	MainView
	//	Purpose		:	Display
	//------------------------------------------------------
	public static class MainView extends View
	{
		/**
		 * Board cells are indexed as row * 10 + column, so vertical neighbours are 10 apart and
		 * horizontal ones 1 apart. The edge checks below treat column digits 1 and 6 as the left
		 * and right edges. 149 slots allow indexes up to 148.
		 */
		static TwoCell[] othercells = new TwoCell[149];

		//-----------------------------------------------------------
		//	Function	:	ExplodeOtherCell
		//	Purpose		:	Explode Gems
		//---------------------------------------------------------------------
		private boolean ExplodeOtherCell(int _loc)
		{
			//Explode cells around an exploding cell.
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc = 0;
			// First case: a bomb gem that is not yet exploding. Each neighbour matches on its gem
			// or on the bomb's exploding gem. The bomb itself is only marked once some neighbour
			// matches, so a bomb with no match stays idle.
			if(IsBombGem(othercells[_loc].GetGem()) && !othercells[_loc].GetIsExploding())
			{
				// A row above exists only when _loc > 10. For example, 23 checks 13.
				if(_loc > 10)
				{
					// BlockCount 1 is a single-cell gem. Anything else is part of a large gem,
					// whose state is read through its info cell.
					if(othercells[_loc - 10].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc - 10].GetGem() || 
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc - 10].GetGem() && 
							!othercells[_loc - 10].GetIsExploding()))
						{
							// This guard counts the bomb only once, even when several directions
							// match.
							if(!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						// Only a positive info index is followed, so a zero leaves the neighbour
						// untouched.
						iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem()  
								&& !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								// Adds the large gem's BlockCount so that every cell it covers is
								// counted, not just the one touched.
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				// A row below exists only when _loc < 130. For example, 23 checks 33.
				if(_loc < 130)
				{
					if(othercells[_loc + 10].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc + 10].GetGem() ||
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc + 10].GetGem() && 
							!othercells[_loc + 10].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() ==	othercells[iTempLargeGemInfo_Loc].GetGem() &&
								!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				// Column 1 is the left edge. For example, 21 has no left neighbour, while 22
				// checks 21.
				if((_loc % 10) != 1)
				{
					if(othercells[_loc - 1].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc - 1].GetGem() ||
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc - 1].GetGem() && 
							!othercells[_loc - 1].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() ==	othercells[iTempLargeGemInfo_Loc].GetGem() &&
								!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				// Column 6 is the right edge. For example, 26 has no right neighbour, while 25
				// checks 26.
				if((_loc % 10) != 6)
				{
					if(othercells[_loc + 1].BlockCount == 1)
					{
						if(othercells[_loc].GetGem() ==	othercells[_loc + 1].GetGem() ||
							(othercells[_loc].GetExplodingGem() ==	
							othercells[_loc + 1].GetGem() && 
							!othercells[_loc + 1].GetIsExploding()))
						{
							if(!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
					}
					else
					{
						iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
						if(iTempLargeGemInfo_Loc > 0)
						{
							if(othercells[_loc].GetExplodingGem() ==	othercells[iTempLargeGemInfo_Loc].GetGem() &&
								!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if(!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
			}
			else if(othercells[_loc].GetIsExploding() && 
				othercells[_loc].GetExplodeframeDone() &&
				!othercells[_loc].GetInvisibleframeDone() &&
				othercells[_loc].GetGem() == Gem.GemBreak)
			{
				// Second case: a breaking gem that has finished its explode frame but not its
				// invisible frame. Spreading runs only while ChainReaction_Done is false, and that
				// flag is set below.
				if(othercells[_loc].GetChainReaction_Done() == false)
				{
					if(_loc > 10)
					{
						if(othercells[_loc - 10].BlockCount == 1)
						{
							// Punish gems explode regardless of their exploding gem and add
							// nothing to the hit count.
							if(IsPunishGem(othercells[_loc - 10].GetGem()))
							{
								othercells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc - 10].GetExplodingGem() && 
								!othercells[_loc - 10].GetIsExploding())
							{
								othercells[_loc - 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							// A large neighbour is compared by its info cell's exploding gem, and
							// the whole block is counted.
							iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==	
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if(_loc < 130)
					{
						if(othercells[_loc + 10].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc + 10].GetGem()))
							{
								othercells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc + 10].GetExplodingGem() && 
								!othercells[_loc + 10].GetIsExploding())
							{
								othercells[_loc + 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==		
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if((_loc % 10) != 1)
					{
						if(othercells[_loc - 1].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc - 1].GetGem()))
							{
								othercells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc - 1].GetExplodingGem() && 
								!othercells[_loc - 1].GetIsExploding())
							{
								othercells[_loc - 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==	
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if((_loc % 10) != 6)
					{
						if(othercells[_loc + 1].BlockCount == 1)
						{
							if(IsPunishGem(othercells[_loc + 1].GetGem()))
							{
								othercells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if(othercells[_loc].GetExplodingGem() ==	
								othercells[_loc + 1].GetExplodingGem() && 
								!othercells[_loc + 1].GetIsExploding())
							{
								othercells[_loc + 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
							if(iTempLargeGemInfo_Loc > 0)
							{
								if(othercells[_loc].GetExplodingGem() ==	
									othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
									!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
				}
				// This is set even when no neighbour matched, so the break spreads once rather
				// than on every frame spent in this state.
				othercells[_loc].SetChainReaction_Done(true);
			}
			else if(othercells[_loc].GetLargeGemInfo_Loc() > 0
				&& othercells[_loc].GetIsLargeGemInfoCell() == false)
			{
				// Third case: a non-info cell of a large gem. It spreads only while its info cell
				// is breaking, so each part reaches the neighbours around its own position.
				iTempLargeGemInfo_Loc = othercells[_loc].GetLargeGemInfo_Loc();
				if(othercells[iTempLargeGemInfo_Loc].GetIsExploding()
					&& othercells[iTempLargeGemInfo_Loc].GetExplodeframeDone() &&
					!othercells[iTempLargeGemInfo_Loc].GetInvisibleframeDone() &&
					othercells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak)
				{
					//Part of a large gem whose info cell is breaking: explode the neighbours of this part.
					if(othercells[iTempLargeGemInfo_Loc].GetChainReaction_Done() == false)
					{
						// Same edge checks as above, applied from this part's own index _loc.
						if(_loc > 10)
						{
							if(othercells[_loc - 10].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc - 10].GetGem()))
								{
									othercells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc - 10].GetExplodingGem() && 
									!othercells[_loc - 10].GetIsExploding())
								{
									othercells[_loc - 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								// Overwriting the variable here is fine, because the part's own
								// info index was only needed for the checks above.
								iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if(_loc < 130)
						{
							if(othercells[_loc + 10].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc + 10].GetGem()))
								{
									othercells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc + 10].GetGem() && 
									!othercells[_loc + 10].GetIsExploding())
								{
									othercells[_loc + 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if((_loc % 10) != 1)
						{
							if(othercells[_loc - 1].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc - 1].GetGem()))
								{
									othercells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc - 1].GetGem() && 
									!othercells[_loc - 1].GetIsExploding())
								{
									othercells[_loc - 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if((_loc % 10) != 6)
						{
							if(othercells[_loc + 1].BlockCount == 1)
							{
								if(IsPunishGem(othercells[_loc + 1].GetGem()))
								{
									othercells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if(othercells[_loc].GetExplodingGem() ==	
									othercells[_loc + 1].GetGem() && 
									!othercells[_loc + 1].GetIsExploding())
								{
									othercells[_loc + 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
								if(iTempLargeGemInfo_Loc > 0)
								{
									if(othercells[_loc].GetExplodingGem() ==	
										othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && 
										!othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
					}
					// Marks this part cell, not the info cell, so each part of the large gem
					// spreads once on its own.
					othercells[_loc].SetChainReaction_Done(true);
				}
			}
			// False when nothing new was marked, including when _loc fits none of the three cases.
			return bHasExplodeCell;
		}

	}
}
