/*
 * Runs a two-step character pick screen. The first player chooses one of eight characters and
 * confirms, then the second player chooses and Start records that choice and opens the Two
 * activity. Both picks are stored in static fields on IxsaNex, and characters after the first
 * unlock in steps of iCharWinPoint total points. Every check tap and the confirm button go through
 * setPlayer, which redraws the yellow check, the preview image and the gem-type image for
 * whichever character iPlayer holds. An AdWhirl banner is sized from density-independent units and
 * brought to the front.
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
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

public class PickTwo extends Activity implements AdWhirlLayout.AdWhirlInterface{
	/**
	 * Points needed per unlock step. Character n (2 to 8) needs an iTotalPoint of at least (n - 1)
	 * times this, so with 250 points characters 1 to 3 are open and character 4 needs 300.
	 */
	int iCharWinPoint = 100;
	private ImageView 
		btnStart,
		btnSelectOnePlayer,
		btnPlayer1, btnPlayerCheck1,
		btnPlayer2, btnPlayerCheck2,
		btnPlayer3, btnPlayerCheck3,
		btnPlayer4, btnPlayerCheck4,
		btnPlayer5, btnPlayerCheck5,
		btnPlayer6, btnPlayerCheck6,
		btnPlayer7, btnPlayerCheck7,
		btnPlayer8, btnPlayerCheck8,
		ivPlayerSelected, ivPickGemType
		;
	/**
	 * The currently highlighted character, 1 to 8. Any other value makes setPlayer clear every
	 * check without changing the preview or gem images.
	 */
	private Integer iPlayer;

	@Override 
	public void finish() { super.finish(); }
	 
	/**
	 * Static, so it holds the layout of the most recently created instance of this screen.
	 */
	public static AbsoluteLayout picktwoLayout;
	/**
	 * Scratch params shared by both press handlers; each touch event replaces it.
	 */
	private LayoutParams position; 
	
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



		setContentView(R.layout.picktwo);
	
		//picktwoLayout
		picktwoLayout = (AbsoluteLayout) findViewById(R.id.picktwoLayout);
		
		btnSelectOnePlayer = (ImageView) findViewById(R.id.IVPickTwoSelectOnePlayer);
		btnSelectOnePlayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the first player's pick, then swaps the buttons: Start moves on screen at
				// x 380 and this button moves off to x -380, so the confirm step can happen only
				// once per visit. The highlight then resets to character 1 for the second player.
				IxsaNex.iSelfSelectPlayer = iPlayer;
				btnStart.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, 380, 80));
				btnSelectOnePlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, -380, 80));
				iPlayer = 1;
				setPlayer(iPlayer);
			} 

		});
		btnSelectOnePlayer.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int iAction = event.getAction();
				if (iAction == MotionEvent.ACTION_DOWN) {	
					// Press feedback: growing by 20 pixels while shifting left and up by 10 keeps
					// the image centred, and ACTION_UP undoes it. Returning false leaves the event
					// unconsumed, so the click listener still fires.
					position = new LayoutParams(btnSelectOnePlayer.getWidth() + 20, btnSelectOnePlayer.getHeight() + 20, btnSelectOnePlayer.getLeft()  - 10, btnSelectOnePlayer.getTop() - 10);
					btnSelectOnePlayer.setLayoutParams(position);
				} else if (iAction == MotionEvent.ACTION_UP) {
					position = new LayoutParams(btnSelectOnePlayer.getWidth() - 20, btnSelectOnePlayer.getHeight() - 20, btnSelectOnePlayer.getLeft() + 10, btnSelectOnePlayer.getTop() + 10);
					btnSelectOnePlayer.setLayoutParams(position);
				}
				return false;

			}
		}); 
		
		btnStart = (ImageView) findViewById(R.id.IVPickTwoStart);
		btnStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the second player's pick and opens the match; the first pick was already
				// stored by the confirm button.
				IxsaNex.iOtherSelectPlayer = iPlayer;
				startActivity(new Intent(PickTwo.this, Two.class));	
			} 
		});
		btnStart.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int iAction = event.getAction();
				if (iAction == MotionEvent.ACTION_DOWN) {	
					// Same grow-and-restore press effect as the confirm button, using the same
					// shared position field.
					position = new LayoutParams(btnStart.getWidth() + 20, btnStart.getHeight() + 20, btnStart.getLeft()  - 10, btnStart.getTop() - 10);
					btnStart.setLayoutParams(position);
				} else if (iAction == MotionEvent.ACTION_UP) {
					position = new LayoutParams(btnStart.getWidth() - 20, btnStart.getHeight() - 20, btnStart.getLeft() + 10, btnStart.getTop() + 10);
					btnStart.setLayoutParams(position);
				}
				return false;
			}
		});		

		
		ivPlayerSelected = (ImageView) findViewById(R.id.IVPickTwoPlayerSelected);
		ivPickGemType = (ImageView) findViewById(R.id.IVPickTwoGemType);
		btnPlayerCheck1 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer1);
		btnPlayerCheck2 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer2);
		btnPlayerCheck3 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer3);
		btnPlayerCheck4 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer4);
		btnPlayerCheck5 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer5);
		btnPlayerCheck6 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer6);
		btnPlayerCheck7 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer7);
		btnPlayerCheck8 = (ImageView) findViewById(R.id.IVPickTwoCheckPlayer8);

		btnPlayer1 = (ImageView) findViewById(R.id.IVPickTwoPlayer1);
		btnPlayer2 = (ImageView) findViewById(R.id.IVPickTwoPlayer2);
		btnPlayer3 = (ImageView) findViewById(R.id.IVPickTwoPlayer3);
		btnPlayer4 = (ImageView) findViewById(R.id.IVPickTwoPlayer4);
		btnPlayer5 = (ImageView) findViewById(R.id.IVPickTwoPlayer5);
		btnPlayer6 = (ImageView) findViewById(R.id.IVPickTwoPlayer6);
		btnPlayer7 = (ImageView) findViewById(R.id.IVPickTwoPlayer7);
		btnPlayer8 = (ImageView) findViewById(R.id.IVPickTwoPlayer8);
		
		// Lock icons are set once, from the point total at creation time. The thresholds rise by
		// iCharWinPoint per character, so with 0 points characters 2 to 8 all show the lock.
		if (IxsaNex.iTotalPoint < iCharWinPoint) {
			btnPlayer2.setImageResource(R.drawable.lock);
		}
		if (IxsaNex.iTotalPoint < iCharWinPoint * 2) {
			btnPlayer3.setImageResource(R.drawable.lock);
		}
		if (IxsaNex.iTotalPoint < iCharWinPoint * 3) {
			btnPlayer4.setImageResource(R.drawable.lock);
		}
		if (IxsaNex.iTotalPoint < iCharWinPoint * 4) {
			btnPlayer5.setImageResource(R.drawable.lock);
		}
		if (IxsaNex.iTotalPoint < iCharWinPoint * 5) {
			btnPlayer6.setImageResource(R.drawable.lock);
		}
		if (IxsaNex.iTotalPoint < iCharWinPoint * 6) {
			btnPlayer7.setImageResource(R.drawable.lock);
		}
		if (IxsaNex.iTotalPoint < iCharWinPoint * 7) {
			btnPlayer8.setImageResource(R.drawable.lock);
		}
		
		btnPlayerCheck1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				iPlayer = 1;
				setPlayer(iPlayer);
			}
		});
		btnPlayerCheck2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A tap on a locked character is ignored and the previous pick stays highlighted.
				// These thresholds match the lock checks above.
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
		
		// Starts on character 1, the only one that never needs points. setPlayer has to run after
		// every check and preview view above has been found.
		iPlayer = 1;
		
		setPlayer(iPlayer);
		// Hides Start off screen at x -380 until the first player confirms.
		btnStart.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, -380, 80));

		
		
				//add adwhirl
				int widthDIP = 320;
				int heightDIP = 55;
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				float density = metrics.density;
				// Converts the banner's dp size to pixels. At density 1.5 this gives 480 by 82,
				// because the int cast truncates 82.5.
				int width = (int) (widthDIP * density);
				int height = (int) (heightDIP * density);
 
				AdWhirlTargeting.setTestMode(false);
				// Cached ad configuration expires after 300000 ms, which is five minutes.
				AdWhirlManager.setConfigExpireTimeout(300000L);
				
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.Picktwoadwhirl_layout);
				adWhirlLayout.setAdWhirlInterface(this);
				adWhirlLayout.setMaxWidth(width);
				adWhirlLayout.setMaxHeight(height);
				AdWhirlLayout adWhirlLayoutCode = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
				adWhirlLayoutCode.setAdWhirlInterface(this);
				adWhirlLayoutCode.setMaxWidth(width);
				adWhirlLayoutCode.setMaxHeight(height);

				RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

				picktwoLayout.invalidate();
				// Raises the XML-declared banner to the top of its parent's drawing order, after
				// the game layout has been invalidated.
				adWhirlLayout.bringToFront();
		
	}
	
	protected void setPlayer(Integer _player) {
		// Clears all eight checks first, so at most one is yellow once the matching branch below
		// runs.
		btnPlayerCheck1.setImageResource(R.drawable.clear);
		btnPlayerCheck2.setImageResource(R.drawable.clear);
		btnPlayerCheck3.setImageResource(R.drawable.clear);
		btnPlayerCheck4.setImageResource(R.drawable.clear);
		btnPlayerCheck5.setImageResource(R.drawable.clear);
		btnPlayerCheck6.setImageResource(R.drawable.clear);
		btnPlayerCheck7.setImageResource(R.drawable.clear);
		btnPlayerCheck8.setImageResource(R.drawable.clear);
		
		// The == comparisons unbox the Integer, so they compare values rather than references;
		// each branch sets one character's check, preview and gem type.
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
	 * Required by AdWhirlInterface; this screen handles no generic ad event.
	 */
	@Override
	public void adWhirlGeneric() {
		
	}
	
}
