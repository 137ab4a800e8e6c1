/*
 * Dialog button handler that starts the IxsaNex activity from the context of One's static
 * oneLayout, which must already be set, for any button.
 */
package com.IxsaNex;

import android.content.DialogInterface;
import android.content.Intent;

class ToMenuAgainClickListener implements DialogInterface.OnClickListener
{
	private final One.MainView mainView;

    ToMenuAgainClickListener(One.MainView view)
    {
    	mainView = view;
    }

	public void onClick(DialogInterface dialog, int which)
	{
		One.oneLayout.getContext().startActivity(new Intent(One.oneLayout.getContext(), IxsaNex.class));
	}
}
