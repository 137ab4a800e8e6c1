package com.IxsaNex;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

/**
 * Activity that also implements AdWhirlLayout.AdWhirlInterface. The class is not abstract, so it
 * has to provide that interface's methods.
 */
public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface
{
	/**
	 * Static nested view, so it holds no reference to an enclosing Two instance.
	 */
	public static class MainView extends View
	{
		/**
		 * The gem type starts at 1, so until it changes, rows come from the first table. The six
		 * punishment values stay 0 until a row is filled.
		 */
		private int iSelfPlayerGemType = 1, iOtherPunishGem1 = 0, iOtherPunishGem2 = 0, iOtherPunishGem3 = 0,
					iOtherPunishGem4 = 0, iOtherPunishGem5 = 0, iOtherPunishGem6 = 0;

		// Fills the six gem values of the opponent's punishment row, chosen by the
		// player's own gem type and the current punishment row.
		private void AddOtherPunishRow(int iPunishCurrentRow)
		{
			// Every branch below assigns all six values, so nothing from an earlier call carries
			// over. The zeroing keeps that true if a branch ever leaves a slot unset.
			iOtherPunishGem1 = iOtherPunishGem2 = iOtherPunishGem3 = iOtherPunishGem4 = iOtherPunishGem5 = iOtherPunishGem6 = 0;
			// Only the values 19, 25, 31 and 37 are ever assigned, each six apart, so any row
			// built here holds just these four.
			if (iSelfPlayerGemType == 1)
			{
				// In every type, a row number other than 1, 2 or 3 takes the last branch,
				// including 0, negative numbers and anything above 3. For type 1 all four branches
				// are identical, so the row number has no effect.
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}
				
			} else if (iSelfPlayerGemType == 2)
			{
				// Type 2 pairs rows: 1 and 2 share one pattern, and 3 shares another with every
				// other row number.
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 3)
			{
				// Type 3 keeps the four middle gems equal, 19 in rows 1 and 3 and 25 in the rest.
				// The end values are 37 and 31 for rows 1 and 2 and swapped after that.
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 4)
			{
				// Type 4 fills each row with one value: 19, 37 and 25 for rows 1, 2 and 3, and 31
				// for any other row.
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 31;
				}
			} else if (iSelfPlayerGemType == 5)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				}
			} else if (iSelfPlayerGemType == 6)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 7)
			{
				// Type 7 pairs rows like type 2. Rows 1 and 2 alternate 19 and 31, and row 3 and
				// later rows put three 37s before three 25s.
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				}
			} else if (iSelfPlayerGemType == 8)
			{
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}
			} else
			{
				// Any gem type outside 1 to 8, including 0 or a negative value, lands here rather
				// than being rejected.
				if (iPunishCurrentRow == 1)
				{
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else {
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
