/*
 * Dialog button handler that, for any button, starts the IxsaNex activity using the context of
 * One's static oneLayout.
 */
package com.IxsaNex;

import android.content.DialogInterface;
import android.content.Intent;

class BackToMenuClickListener implements DialogInterface.OnClickListener //回首頁
{
	private final WinDialogClickListener outer;

    BackToMenuClickListener(WinDialogClickListener listener)
    {
    	outer = listener;
    }

	 public void onClick(DialogInterface dialog, int whichButton)
	 {
		 One.oneLayout.getContext().startActivity(new Intent(One.oneLayout.getContext(), IxsaNex.class));
	 }
}
