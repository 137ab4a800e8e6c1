/*
 * Stand-in for the AdWhirl ad SDK, which no package registry serves. It is an ad service, so
 * it is not rebuilt: this layout shows nothing and fetches nothing; it only lets the game's
 * screens place it and hand it their callback.
 */
package com.adwhirl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {

	/** Called back by the ad service; the stand-in never calls it. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
	}

	public void setAdWhirlInterface(AdWhirlInterface i) {
	}

	public void setMaxWidth(int width) {
	}

	public void setMaxHeight(int height) {
	}
}
