/*
 * Dialog button handler that launches the PickTwo activity through the context of the static
 * Two.twoLayout view.
 */
package com.IxsaNex;

import android.content.DialogInterface;
import android.content.Intent;

class MainViewClickListener implements DialogInterface.OnClickListener{
	Two.MainView mainView;
	
	MainViewClickListener(Two.MainView mainView){
		this.mainView=mainView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Every dialog button ends up here, since whichButton is never checked.
		Two.twoLayout.getContext().startActivity(new Intent(Two.twoLayout.getContext(), PickTwo.class));
	}
}
