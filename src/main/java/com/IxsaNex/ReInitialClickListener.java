/*
 * Dialog button handler that calls ReInitial on the One.MainView given to its constructor,
 * whatever button is pressed.
 */
package com.IxsaNex;

import android.content.DialogInterface;

class ReInitialClickListener implements DialogInterface.OnClickListener
{
	private final One.MainView mainView;
	
    ReInitialClickListener(One.MainView view)
    {
    	mainView = view;
    }

	public void onClick(DialogInterface dialog, int which)
	{
		mainView.ReInitial();
	}
}
