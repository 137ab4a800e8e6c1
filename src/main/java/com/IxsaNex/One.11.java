package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface
{
	/**
	 * As a static nested class, MainView holds no reference to an enclosing One instance.
	 */
	public static class MainView extends View 
	{
        /**
         * Starts at 1, so the type 1 table is used until this is changed.
         */
        private int iSelfPlayerGemType = 1;

        /**
         * These six fields hold the result of AddOtherPunishRow. Each call overwrites all six
         * together.
         */
        private int iOtherPunishGem1 = 0;
        private int iOtherPunishGem2 = 0;
        private int iOtherPunishGem3 = 0;
        private int iOtherPunishGem4 = 0;
        private int iOtherPunishGem5 = 0;
        private int iOtherPunishGem6 = 0;

        // Fills the six punish-gem values for the given row, chosen by the player's gem type.
        private void AddOtherPunishRow(int iPunishCurrentRow) 
        {
            // Every branch below sets all six values, so a zero remains only if a branch is edited
            // to skip a slot.
            iOtherPunishGem1 = 0;
            iOtherPunishGem2 = 0;
            iOtherPunishGem3 = 0;
            iOtherPunishGem4 = 0;
            iOtherPunishGem5 = 0;
            iOtherPunishGem6 = 0;

            // Only the values 19, 25, 31 and 37 are ever assigned here. The method returns
            // nothing, so callers must read the six fields after the call.
            if (iSelfPlayerGemType == 1) 
            {
                // Rows are matched only against 1, 2 and 3. Any other row number, including 0 and
                // anything above 3, takes the last branch of each gem type's table.
                if (iPunishCurrentRow == 1) 
                {
                    // For gem type 1 every row gives these same six values, so the row number has
                    // no effect for this type.
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 2)
            {
                // Rows 1 and 2 share one layout, and row 3 shares another with every higher row.
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 2)
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 3)
            {
                // Row 3 is row 1 with its end values swapped. The last branch does the same to row
                // 2.
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 4)
            {
                // Each row for this type is one value repeated six times: 19 for row 1, 37 for row
                // 2, 25 for row 3 and 31 for any other row.
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 19;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 31;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 31;
                }
            }
            else if (iSelfPlayerGemType == 5)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 25;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;
                }
                else
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;
                }
            }
            else if (iSelfPlayerGemType == 6)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;
                }
                else
                {
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 31;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 37;
                }
            }
            else if (iSelfPlayerGemType == 7)
            {
                // As with type 2, rows 1 and 2 match, and row 3 matches the fallback row.
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
                else
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 25;
                }
            }
            else if (iSelfPlayerGemType == 8)
            {
                if (iPunishCurrentRow == 1) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;

                }
                else if (iPunishCurrentRow == 2) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;

                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 31;

                }
                else
                {   
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 37;
                }
            }
            else
            {
                // Any gem type other than 1 through 8, including 0 and negative values, lands
                // here, so this table is the fallback for unexpected types.
                if (iPunishCurrentRow == 1) 
                {
                    // Slots 5 and 6 repeat slots 1 and 2 in every row of this table. A change to
                    // slot 1 or 2 must be copied to slot 5 or 6 to keep that repeat.
                    iOtherPunishGem1 = 37;
                    iOtherPunishGem2 = 19;
                    iOtherPunishGem3 = 31;
                    iOtherPunishGem4 = 25;
                    iOtherPunishGem5 = 37;
                    iOtherPunishGem6 = 19;
                }
                else if (iPunishCurrentRow == 2) 
                {
                    // Each row in this table is the row above shifted one slot to the right, with
                    // a new first value taken from the cycle 37, 19, 31, 25. Row 1 is
                    // 37,19,31,25,37,19, and shifting it gives row 2 as 25,37,19,31,25,37.
                    iOtherPunishGem1 = 25;
                    iOtherPunishGem2 = 37;
                    iOtherPunishGem3 = 19;
                    iOtherPunishGem4 = 31;
                    iOtherPunishGem5 = 25;
                    iOtherPunishGem6 = 37;
                }
                else if (iPunishCurrentRow == 3) 
                {
                    iOtherPunishGem1 = 31;
                    iOtherPunishGem2 = 25;
                    iOtherPunishGem3 = 37;
                    iOtherPunishGem4 = 19;
                    iOtherPunishGem5 = 31;
                    iOtherPunishGem6 = 25;
                }
                else
                {
                    iOtherPunishGem1 = 19;
                    iOtherPunishGem2 = 31;
                    iOtherPunishGem3 = 25;
                    iOtherPunishGem4 = 37;
                    iOtherPunishGem5 = 19;
                    iOtherPunishGem6 = 31;
                }
            }
        }
	}



}
