/*
 * Runs the character selection screen that comes before One. onCreate inflates the layout, finds
 * the views and shows a lock image on each portrait whose point threshold IxsaNex.iTotalPoint has
 * not reached. It then wires the eight check views so that only unlocked characters can change
 * iPlayer, and routes every change through setPlayer to redraw the highlight, preview and gem
 * type. Start copies iPlayer and an opponent number into static IxsaNex fields before launching
 * One, so those fields must be written before One starts. Each view lookup must come before the
 * first setPlayer call, because setPlayer uses those fields.
 */
package com.IxsaNex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

/**
 * Character selection screen. Characters 2 to 8 unlock as IxsaNex.iTotalPoint grows, and Start
 * stores the choice in IxsaNex and opens One.
 */
public class Pick extends Activity implements AdWhirlLayout.AdWhirlInterface {
	/**
	 * Static, so it holds the root layout of the latest Pick instance; it is assigned in onCreate
	 * and invalidated there after the ad setup.
	 */
	public static AbsoluteLayout pickLayout;
	private AbsoluteLayout.LayoutParams position;
	private ImageView ivPlayerSelected;
	private ImageView ivPickGemType;

	private ImageView btnPlayer1;
	private ImageView btnPlayer2;
	private ImageView btnPlayer3;
	private ImageView btnPlayer4;
	private ImageView btnPlayer5;
	private ImageView btnPlayer6;
	private ImageView btnPlayer7;
	private ImageView btnPlayer8;

	private ImageView btnPlayerCheck1;
	private ImageView btnPlayerCheck2;
	private ImageView btnPlayerCheck3;
	private ImageView btnPlayerCheck4;
	private ImageView btnPlayerCheck5;
	private ImageView btnPlayerCheck6;
	private ImageView btnPlayerCheck7;
	private ImageView btnPlayerCheck8;

	private ImageView btnStart;

	/**
	 * Boxed and read by the Start listener, so it is set to 1 in onCreate before any click can
	 * happen; comparisons unbox it.
	 */
	private Integer iPlayer;
	/**
	 * Step between unlock thresholds: character n needs (n-1)*100 points. For example, 250 points
	 * unlocks characters 2 and 3 (200 ≤ 250 < 300) but not 4.
	 */
	int iCharWinPoint = 100;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Android requires window features to be requested before setContentView, so these calls
		// must stay ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pick);

		pickLayout = (AbsoluteLayout) findViewById(R.id.pickLayout);

		btnStart = (ImageView) this.findViewById(R.id.IVPickStart);
		btnStart.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// check pick player, bound the self player and other player for
				// One activity
				IxsaNex.iSelfSelectPlayer = iPlayer;
				// The opponent is the next character, wrapping from 8 back to 1, so picking 3
				// gives 4 and picking 8 gives 1; the opponent is not checked against the unlock
				// thresholds.
				if (iPlayer < 8)
					IxsaNex.iOtherSelectPlayer = (iPlayer + 1);
				else
					IxsaNex.iOtherSelectPlayer = 1;
				startActivity(new Intent(Pick.this, One.class));
			}
		});

		// Gives press feedback by resizing the absolutely positioned image around its centre.
		// Returning false leaves the event unconsumed, so the click listener above still fires.
		btnStart.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Shrinks by 20 px in each dimension and moves 10 px right and down, undoing
					// the growth applied on ACTION_DOWN.
					position = new AbsoluteLayout.LayoutParams(
							btnStart.getWidth() - 20,
							btnStart.getHeight() - 20, btnStart.getLeft() + 10,
							btnStart.getTop() + 10);
					btnStart.setLayoutParams(position);
					break;
				case MotionEvent.ACTION_DOWN:
					// Grows by 20 px in each dimension and shifts 10 px up and left, so the
					// enlarged image stays centred on its old position.
					position = new AbsoluteLayout.LayoutParams(
							btnStart.getWidth() + 20,
							btnStart.getHeight() + 20, btnStart.getLeft() - 10,
							btnStart.getTop() - 10);
					btnStart.setLayoutParams(position);
					break;
				}
				return false;
			}
		});

		ivPlayerSelected = (ImageView) this
				.findViewById(R.id.IVPickPlayerSelected);
		ivPickGemType = (ImageView) this.findViewById(R.id.IVPickGemType);
		btnPlayerCheck1 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer1);
		btnPlayerCheck2 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer2);
		btnPlayerCheck3 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer3);
		btnPlayerCheck4 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer4);
		btnPlayerCheck5 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer5);
		btnPlayerCheck6 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer6);
		btnPlayerCheck7 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer7);
		btnPlayerCheck8 = (ImageView) this.findViewById(R.id.IVPickCheckPlayer8);
		btnPlayer1 = (ImageView) this.findViewById(R.id.IVPickPlayer1);
		btnPlayer2 = (ImageView) this.findViewById(R.id.IVPickPlayer2);
		btnPlayer3 = (ImageView) this.findViewById(R.id.IVPickPlayer3);
		btnPlayer4 = (ImageView) this.findViewById(R.id.IVPickPlayer4);
		btnPlayer5 = (ImageView) this.findViewById(R.id.IVPickPlayer5);
		btnPlayer6 = (ImageView) this.findViewById(R.id.IVPickPlayer6);
		btnPlayer7 = (ImageView) this.findViewById(R.id.IVPickPlayer7);
		btnPlayer8 = (ImageView) this.findViewById(R.id.IVPickPlayer8);

		// Only the portrait images change here; selection is guarded separately in each check
		// listener below, using the same thresholds 100 through 700.
		if (IxsaNex.iTotalPoint < iCharWinPoint)
			btnPlayer2.setImageResource(R.drawable.lock);
		if (IxsaNex.iTotalPoint < iCharWinPoint * 2)
			btnPlayer3.setImageResource(R.drawable.lock);
		if (IxsaNex.iTotalPoint < iCharWinPoint * 3)
			btnPlayer4.setImageResource(R.drawable.lock);
		if (IxsaNex.iTotalPoint < iCharWinPoint * 4)
			btnPlayer5.setImageResource(R.drawable.lock);
		if (IxsaNex.iTotalPoint < iCharWinPoint * 5)
			btnPlayer6.setImageResource(R.drawable.lock);
		if (IxsaNex.iTotalPoint < iCharWinPoint * 6)
			btnPlayer7.setImageResource(R.drawable.lock);
		if (IxsaNex.iTotalPoint < iCharWinPoint * 7)
			btnPlayer8.setImageResource(R.drawable.lock);

		// Character 1 has no threshold, so it can always be selected.
		btnPlayerCheck1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				iPlayer = 1;
				setPlayer(iPlayer);
			}
		});
		btnPlayerCheck2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A click on a locked character does nothing: iPlayer and the highlighted marker
				// keep their previous values.
				if (IxsaNex.iTotalPoint >= iCharWinPoint) {
					iPlayer = 2;
					setPlayer(iPlayer);
				}
			}
		});
		btnPlayerCheck3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (IxsaNex.iTotalPoint >= iCharWinPoint * 2) {
					iPlayer = 3;
					setPlayer(iPlayer);
				}
			}
		});
		btnPlayerCheck4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (IxsaNex.iTotalPoint >= iCharWinPoint * 3) {
					iPlayer = 4;
					setPlayer(iPlayer);
				}
			}
		});
		btnPlayerCheck5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (IxsaNex.iTotalPoint >= iCharWinPoint * 4) {
					iPlayer = 5;
					setPlayer(iPlayer);
				}
			}
		});
		btnPlayerCheck6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (IxsaNex.iTotalPoint >= iCharWinPoint * 5) {
					iPlayer = 6;
					setPlayer(iPlayer);
				}
			}
		});
		btnPlayerCheck7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (IxsaNex.iTotalPoint >= iCharWinPoint * 6) {
					iPlayer = 7;
					setPlayer(iPlayer);
				}
			}
		});
		btnPlayerCheck8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (IxsaNex.iTotalPoint >= iCharWinPoint * 7) {
					iPlayer = 8;
					setPlayer(iPlayer);
				}
			}
		});
		// Default selection, so Start always has a character even if the user never taps a check
		// view.
		iPlayer = 1;
		setPlayer(iPlayer);

		// AdWhirl
		int adWidth = 320;
		int adHeight = 55;

		RelativeLayout.LayoutParams adWhirlLayoutParams;

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		adWidth *= displayMetrics.density;
		adHeight *= displayMetrics.density;

		AdWhirlTargeting.setTestMode(false);
		// The timeout is given in milliseconds, so 1000 × 300 keeps a fetched ad configuration for
		// five minutes.
		AdWhirlManager.setConfigExpireTimeout(1000 * 300);
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.Pickadwhirl_layout);
		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth(adWidth);
		adWhirlLayout.setMaxHeight(adHeight);

		AdWhirlLayout adWhirlLayout2 = new AdWhirlLayout(Pick.this,
				"YOUR_ADWHIRL_SDK_KEY");
		adWhirlLayout2.setAdWhirlInterface(this);
		adWhirlLayout2.setMaxWidth(adWidth);
		adWhirlLayout2.setMaxHeight(adHeight);

		adWhirlLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Bringing the ad layout to the front keeps it drawn above the absolutely positioned game
		// views that share the screen.
		pickLayout.invalidate();
		adWhirlLayout.bringToFront();
	}

	/**
	 * Clears all eight markers first, so at most one shows the yellow highlight. It then sets the
	 * marker, large preview and gem type image for the given number. Any value outside 1 to 8
	 * leaves every marker cleared and the previous preview and gem images in place.
	 */
	protected void setPlayer(Integer _player) {
		btnPlayerCheck1.setImageResource(R.drawable.clear);
		btnPlayerCheck2.setImageResource(R.drawable.clear);
		btnPlayerCheck3.setImageResource(R.drawable.clear);
		btnPlayerCheck4.setImageResource(R.drawable.clear);
		btnPlayerCheck5.setImageResource(R.drawable.clear);
		btnPlayerCheck6.setImageResource(R.drawable.clear);
		btnPlayerCheck7.setImageResource(R.drawable.clear);
		btnPlayerCheck8.setImageResource(R.drawable.clear);
		if (_player == 1) {
			btnPlayerCheck1.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c1right);
			ivPickGemType.setImageResource(R.drawable.gemtype1);
		} else if (_player == 2) {
			btnPlayerCheck2.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c2right);
			ivPickGemType.setImageResource(R.drawable.gemtype2);
		} else if (_player == 3) {
			btnPlayerCheck3.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c3right);
			ivPickGemType.setImageResource(R.drawable.gemtype3);
		} else if (_player == 4) {
			btnPlayerCheck4.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c4right);
			ivPickGemType.setImageResource(R.drawable.gemtype4);
		} else if (_player == 5) {
			btnPlayerCheck5.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c5right);
			ivPickGemType.setImageResource(R.drawable.gemtype5);
		} else if (_player == 6) {
			btnPlayerCheck6.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c6right);
			ivPickGemType.setImageResource(R.drawable.gemtype6);
		} else if (_player == 7) {
			btnPlayerCheck7.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c7right);
			ivPickGemType.setImageResource(R.drawable.gemtype7);
		} else if (_player == 8) {
			btnPlayerCheck8.setImageResource(R.drawable.yellow);
			ivPlayerSelected.setImageResource(R.drawable.c8right);
			ivPickGemType.setImageResource(R.drawable.gemtype8);
		}
	}

	/**
	 * Callback required by AdWhirlInterface; it takes no action when AdWhirl invokes it.
	 */
	public void adWhirlGeneric() {
	}
}
