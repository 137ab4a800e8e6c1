/*
 * Answers a button on an earlier dialog by opening a second dialog. Its title states the gems won,
 * read from One's static iWinPoint. Its only button returns to the menu through
 * BackToMenuClickListener.
 */
package com.IxsaNex;

import android.app.AlertDialog;
import android.content.DialogInterface;

class WinDialogClickListener implements DialogInterface.OnClickListener 	//過關顯示
{
		private final One.MainView mainView;
	   
	   WinDialogClickListener(One.MainView view)
	   {
		   mainView = view;
	   }
	   
	   public void onClick(DialogInterface dialog, int whichButton)
	   {
		    String strUnLockExitTitle = "You Won the Game! Earn "+ One.iWinPoint.toString() + " Gem";
			// The plural s is added only above one, so 1 gives "Earn 1 Gem" and 3 gives "Earn 3
			// Gems".
			if (One.iWinPoint > 1)
				strUnLockExitTitle += "s";
			new AlertDialog.Builder(One.oneLayout.getContext())
				.setTitle(strUnLockExitTitle)
				.setNeutralButton("Back to Menu", new BackToMenuClickListener(this))
				.show();
	   }
}
