package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface{
	public static class MainView extends View {
		static OtherCell[] othercells = new OtherCell[149];
		/**
		 * Checks one cell in the 149-entry grid and marks neighbouring cells as exploding. It
		 * returns true if any cell was marked during this call. A cell that fits none of the three
		 * branches returns false with nothing changed.
		 */
		private boolean ExplodeOtherCell(int _loc)
		{
			// Turns true on any marking in any direction. A later direction with no match never
			// resets it.
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc = 0;
			// Bomb gem not yet exploding: explode it together with matching neighbours
			if (IsBombGem(othercells[_loc].GetGem()) && !othercells[_loc].GetIsExploding())
			{
				// The grid has a stride of 10 per row, so loc - 10 is the cell above; loc > 10
				// keeps that index at 1 or more. For loc 11, neither the up nor the left check
				// runs.
				if (_loc > 10)
				{
					// A single-cell neighbour matches either by the same gem or by the bomb's
					// exploding gem; only the second form skips neighbours that are already
					// exploding.
					if (1 == othercells[_loc - 10].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc - 10].GetGem())
						{
							// The bomb cell is marked and counted once however many neighbours
							// match, because the branch is entered only while it is not exploding
							// and the first match sets it.
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 10].GetGem() && !othercells[_loc - 10].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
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
						// BlockCount other than 1 means the neighbour is part of a large gem, so
						// the match is tested on the large gem's info cell instead of the
						// neighbour itself.
						iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
						// Zero means the neighbour has no info cell, and it is then skipped.
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
								{
									othercells[_loc].SetIsExploding(true);
									AddOtherHitBlock(1);
								}
								othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								// A large gem adds its whole BlockCount to the hit count at once,
								// e.g. a gem with BlockCount 4 adds 4, while a single cell adds 1.
								AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				// Row limit for the cell below: loc + 10 stays under 140, inside the 149-entry
				// array. For loc 136, neither the down nor the right check runs.
				if (_loc < 130)
				{
					if (1 == othercells[_loc + 10].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc + 10].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 10].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 10].GetGem() && !othercells[_loc + 10].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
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
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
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
				// Column 1 (loc % 10 == 1) is treated as the left edge, so loc - 1 never wraps
				// into the previous row.
				if (_loc % 10 != 1)
				{
					if (1 == othercells[_loc - 1].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc - 1].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc - 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 1].GetGem() && !othercells[_loc - 1].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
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
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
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
				// Column 6 is treated as the right edge, so loc + 1 never wraps into the next row.
				if (_loc % 10 != 6)
				{
					if (1 == othercells[_loc + 1].BlockCount)
					{
						if (othercells[_loc].GetGem() == othercells[_loc + 1].GetGem())
						{
							if (!othercells[_loc].GetIsExploding())
							{
								othercells[_loc].SetIsExploding(true);
								AddOtherHitBlock(1);
							}
							othercells[_loc + 1].SetIsExploding(true);
							AddOtherHitBlock(1);
							bHasExplodeCell = true;
						}
						else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 1].GetGem() && !othercells[_loc + 1].GetIsExploding())
						{
							if (!othercells[_loc].GetIsExploding())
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
						if (iTempLargeGemInfo_Loc > 0)
						{
							if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
							{
								if (!othercells[_loc].GetIsExploding())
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
			// Break gem whose explode frame is done: chain the explosion to its neighbours once
			else if (othercells[_loc].GetIsExploding() && othercells[_loc].GetExplodeframeDone() && !othercells[_loc].GetInvisibleframeDone() && othercells[_loc].GetGem() == Gem.GemBreak)
			{
				// The chain runs in the window after the explode frame finishes and before the
				// invisible frame finishes, and only once per gem through the ChainReaction_Done
				// flag.
				if (!othercells[_loc].GetChainReaction_Done())
				{
					if (_loc > 10)
					{
						if (1 == othercells[_loc - 10].BlockCount)
						{
							// Punish gems next to a breaking gem always explode, whatever their
							// colour, but add nothing to the hit count.
							if (IsPunishGem(othercells[_loc - 10].GetGem()))
							{
								othercells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 10].GetExplodingGem() && !othercells[_loc - 10].GetIsExploding())
							{
								othercells[_loc - 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc < 130)
					{
						if (1 == othercells[_loc + 10].BlockCount)
						{
							if (IsPunishGem(othercells[_loc + 10].GetGem()))
							{
								othercells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 10].GetExplodingGem() && !othercells[_loc + 10].GetIsExploding())
							{
								othercells[_loc + 10].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 1)
					{
						if (1 == othercells[_loc - 1].BlockCount)
						{
							if (IsPunishGem(othercells[_loc - 1].GetGem()))
							{
								othercells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 1].GetExplodingGem() && !othercells[_loc - 1].GetIsExploding())
							{
								othercells[_loc - 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					if (_loc % 10 != 6)
					{
						if (1 == othercells[_loc + 1].BlockCount)
						{
							if (IsPunishGem(othercells[_loc + 1].GetGem()))
							{
								othercells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							}
							else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 1].GetExplodingGem() && !othercells[_loc + 1].GetIsExploding())
							{
								othercells[_loc + 1].SetIsExploding(true);
								AddOtherHitBlock(1);
								bHasExplodeCell = true;
							}
						}
						else
						{
							iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0)
							{
								if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
								{
									othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
									AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
				}
				// Set even when no neighbour caught fire, so a break gem spreads its chain exactly
				// once and later calls during the same frame window skip the scan.
				othercells[_loc].SetChainReaction_Done(true);
			}
			// Cell belonging to a large gem whose info cell is a finished break gem
			else if (othercells[_loc].GetLargeGemInfo_Loc() > 0 && !othercells[_loc].GetIsLargeGemInfoCell())
			{
				iTempLargeGemInfo_Loc = othercells[_loc].GetLargeGemInfo_Loc();
				// Member cells of a large gem spread from their own position, gated by the info
				// cell's frame state and done flag. This lets every part of the large gem reach
				// its own neighbours.
				if (othercells[iTempLargeGemInfo_Loc].GetIsExploding() && othercells[iTempLargeGemInfo_Loc].GetExplodeframeDone() && !othercells[iTempLargeGemInfo_Loc].GetInvisibleframeDone() && othercells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak)
				{
					if (!othercells[iTempLargeGemInfo_Loc].GetChainReaction_Done())
					{
						if (_loc > 10)
						{
							if (1 == othercells[_loc - 10].BlockCount)
							{
								if (IsPunishGem(othercells[_loc - 10].GetGem()))
								{
									othercells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 10].GetExplodingGem() && !othercells[_loc - 10].GetIsExploding())
								{
									othercells[_loc - 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								// This reuses the variable that held this cell's info location;
								// the earlier value is no longer read after the gate above.
								iTempLargeGemInfo_Loc = othercells[_loc - 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc < 130)
						{
							if (1 == othercells[_loc + 10].BlockCount)
							{
								if (IsPunishGem(othercells[_loc + 10].GetGem()))
								{
									othercells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 10].GetGem() && !othercells[_loc + 10].GetIsExploding())
								{
									othercells[_loc + 10].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 10].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 1)
						{
							if (1 == othercells[_loc - 1].BlockCount)
							{
								if (IsPunishGem(othercells[_loc - 1].GetGem()))
								{
									othercells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc - 1].GetGem() && !othercells[_loc - 1].GetIsExploding())
								{
									othercells[_loc - 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc - 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
						if (_loc % 10 != 6)
						{
							if (1 == othercells[_loc + 1].BlockCount)
							{
								if (IsPunishGem(othercells[_loc + 1].GetGem()))
								{
									othercells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								}
								else if (othercells[_loc].GetExplodingGem() == othercells[_loc + 1].GetGem() && !othercells[_loc + 1].GetIsExploding())
								{
									othercells[_loc + 1].SetIsExploding(true);
									AddOtherHitBlock(1);
									bHasExplodeCell = true;
								}
							}
							else
							{
								iTempLargeGemInfo_Loc = othercells[_loc + 1].GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0)
								{
									if (othercells[_loc].GetExplodingGem() == othercells[iTempLargeGemInfo_Loc].GetExplodingGem() && !othercells[iTempLargeGemInfo_Loc].GetIsExploding())
									{
										othercells[iTempLargeGemInfo_Loc].SetIsExploding(true);
										AddOtherHitBlock(othercells[iTempLargeGemInfo_Loc].BlockCount);
										bHasExplodeCell = true;
									}
								}
							}
						}
					}
					othercells[_loc].SetChainReaction_Done(true);
				}
			}
			return bHasExplodeCell;
		}

	}
}
