package com.IxsaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

// PlayBT defined public class properties, variables, and Bluetooth control
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {

	// UI
	public static TextView txtGameLabel;
    /**
     * Views are held in static fields shared by every instance of PlayBT. Each onCreate overwrites
     * them with the newest instance's views.
     */
    private static ImageView btnA;
    private static ImageView btnFMA;
    private static ImageView btnB;
    private static ImageView btnFMB;
    public static ImageView btnServer;
    public static ImageView btnClient;
    public static ImageView btBoard;
    public static AbsoluteLayout btLayout;
    
    /**
     * progressHorizontal is static and package visible, so other classes in com.IxsaNex can reach
     * it.
     */
    static ProgressBar progressHorizontal;
	
    private static ImageView ivPickStart;
    private static ImageView ivPickPlayerSelected;
    private static ImageView ivPickGemType;
    private static ImageView ivPickBox1;
    private static ImageView ivPickBox2;
    private static ImageView ivPickBox3;
    private static ImageView ivPickBox4;
    private static ImageView ivPickBox5;
    private static ImageView ivPickBox6;
    private static ImageView ivPickBox7;
    private static ImageView ivPickBox8;
    
    private static ImageView ivPickPlayer1;
    private static ImageView ivPickPlayer2;
    private static ImageView ivPickPlayer3;
    private static ImageView ivPickPlayer4;
    private static ImageView ivPickPlayer5;
    private static ImageView ivPickPlayer6;
    private static ImageView ivPickPlayer7;
    private static ImageView ivPickPlayer8;
    
    private static ImageView ivPickCheckPlayer1;
    private static ImageView ivPickCheckPlayer2;
    private static ImageView ivPickCheckPlayer3;
    private static ImageView ivPickCheckPlayer4;
    private static ImageView ivPickCheckPlayer5;
    private static ImageView ivPickCheckPlayer6;
    private static ImageView ivPickCheckPlayer7;
    private static ImageView ivPickCheckPlayer8;    
    
    private static ImageView ivJSTurn;
    private static TextView mTVJSAngle;
    
    private static TextView mTVChain;
    private static TextView mTVHitTotal;
    private static TextView mTVOtherChain;
    private static TextView mTVOtherHitTotal;
    
    public static ImageView btnFirstBack;
    private static ImageView btnBack;
    private static ImageView ivTempBG;
    private static ProgressDialog pd;
    
    private static ImageView ivPlayerOne;
    private static ImageView ivPlayerTwo;
        

    // Local Bluetooth adapter
    private static BluetoothAdapter mBluetoothAdapter = null;

    public static GameNetwork peerStatus;   
    
    private static MainView mv;
    
    private static AbsoluteLayout.LayoutParams position;
    private static Integer iSelfPlayer;

    // define bSelfReady & bOtherReady
    static boolean bSelfReady = false;
    static boolean bOtherReady = false;    
    static boolean bSelfSetupNewBlocksReady = false;
    static boolean bOtherSetupNewBlocksReady = false;
    
    // define bShowVS & iShowVS
    private static boolean bShowVS=true;
    private static int iShowVS=0;
    
    // remote variables & local variables
    private static Integer iRVStartIndex=0;
    private static Integer iRVNewBlock1_1=0;
    private static Integer iRVNewBlock1_2=0;
    private static Integer iRVNewBlock2_1=0;
    private static Integer iRVNewBlock2_2=0;
    
    private static Integer iRVCyNumber=0;
    
    private static Integer iRVOthercurrentGameCycleCount=0;
    private static Double fRVotherblock1Column=0.0;
    private static Double fRVotherblock1Row=0.0;
    private static Double fRVotherblock2Column=0.0;
    private static Double fRVotherblock2Row=0.0;    
    
    private static Integer iRVOtherLoweroneNumberforeachbrokenGem=0;
    private static Integer iRVOtherChain=1;
    private static Integer iRVAddOtherHitBlockNumber=0;
    
    private static Integer iSelfSendHitBlockToOther=0;
    private static Integer iOtherSendHitBlockToSelf=0;

    private static Integer iRVPunishCell_11=0;
    private static Integer iRVPunishCell_12=0;
    private static Integer iRVPunishCell_13=0;
    private static Integer iRVPunishCell_14=0;
    private static Integer iRVPunishCell_15=0;
    private static Integer iRVPunishCell_16=0;
    

    
    private static Integer iRVClientNEED_SETUPBLOCK_Index = 0;

    
    static int iCharWinPoint=100;
    static Integer iWinPoint = 0;
    private static Integer iOtherPlayer;

    AlertDialog ExitAlert;
    /**
     * The size is in pixels, because AbsoluteLayout params are pixel values. It is applied only to
     * btnA and btnB.
     */
    private int iButtonHeightWidth = 80;
	
	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.playbt);

	    btLayout = (AbsoluteLayout) findViewById(R.id.BTLayout);
	    	    
	    btBoard=(ImageView) findViewById(R.id.IVBTBoard);
	    
		btnFirstBack = (ImageView) findViewById(R.id.IVBTFirstBack);
		btnFirstBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		         startActivity(new Intent(PlayBT.this, IxsaNex.class));
		    } 
		});
		btnFirstBack.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				  int action = event.getAction();       
				  switch (action) {
				     case MotionEvent.ACTION_DOWN:
				    	 // The press effect grows the view by 20 px in each dimension and moves it
				    	 // 10 px left and up, so its centre stays put. An 80x80 view at (290,190)
				    	 // becomes 100x100 at (280,180), and ACTION_UP reverses this exactly.
				    	 // Returning false lets the view's own touch handling go on, so the click
				    	 // listener still fires.
				    	 position = new AbsoluteLayout.LayoutParams(btnFirstBack.getWidth()+ 20, btnFirstBack.getHeight() + 20, btnFirstBack.getLeft() - 10, btnFirstBack.getTop() - 10);           
						 btnFirstBack.setLayoutParams(position);
				    	 break;       
				     case MotionEvent.ACTION_UP:
				    	 position = new AbsoluteLayout.LayoutParams(btnFirstBack.getWidth() - 20, btnFirstBack.getHeight() - 20, btnFirstBack.getLeft() + 10, btnFirstBack.getTop() + 10);           
						 btnFirstBack.setLayoutParams(position);
				         break;       
				  }       
				  return false;
			}
		});
		
		
	    btnServer=(ImageView) findViewById(R.id.IVBTServer);
        btnServer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	ensureDiscoverable();
            }
        });

        btnClient=(ImageView) findViewById(R.id.IVBTClient);
        btnClient.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	scanAvailable();
            }
        });

        // iShowVS and bShowVS are static too and are reset for each new activity instance.
        iShowVS=0;
        bShowVS=true;

        ivTempBG=(ImageView) findViewById(R.id.IVBTTempBG);
        ivPlayerOne=(ImageView) findViewById(R.id.IVBTPlayerOne);
        ivPlayerTwo=(ImageView) findViewById(R.id.IVBTPlayerTwo);
        
		btnBack = (ImageView) findViewById(R.id.IVBTBack);		
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ExitAlert.show();
		    } 
		});
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				  int action = event.getAction();       
				  switch (action) {
				     case MotionEvent.ACTION_DOWN:
				    	 // This uses the same 20 px grow and 10 px shift press effect as
				    	 // btnFirstBack, and is undone on ACTION_UP.
				    	 position = new AbsoluteLayout.LayoutParams(btnBack.getWidth()+ 20, btnBack.getHeight() + 20, btnBack.getLeft() - 10, btnBack.getTop() - 10);           
						 btnBack.setLayoutParams(position);
				    	 break;       
				     case MotionEvent.ACTION_UP:
				    	 position = new AbsoluteLayout.LayoutParams(btnBack.getWidth() - 20, btnBack.getHeight() - 20, btnBack.getLeft() + 10, btnBack.getTop() + 10);           
						 btnBack.setLayoutParams(position);
				         break;       
				  }       
				  return false;
			}
		});
		// The dialog is not cancelable, so the Back key cannot dismiss it. Only Yes, which returns
		// to IxsaNex, or No, which closes the dialog, ends it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                startActivity(new Intent(PlayBT.this, IxsaNex.class));
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		// The exit dialog is built here in onCreate, before any btnBack click can call show on it.
		ExitAlert = builder.create();		
		
		progressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
		// The progress bar starts at 1 and hidden.
		progressHorizontal.setProgress(1);
		progressHorizontal.setVisibility(View.INVISIBLE);
        DBSetting();   
		
        // Game view
        mv = new MainView(this);
        // Adding at index getChildCount() puts the game view last, so it draws above every view
        // inflated from the layout.
        btLayout.addView(mv,btLayout.getChildCount());

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            // Without an adapter, only the toast and the jump to IxsaNex run. Every view and
            // listener set up in the else branch stays unassigned in that case.
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            startActivity(new Intent(PlayBT.this, IxsaNex.class));
        }else{
        	// Discovery is a heavy radio scan that slows connection setup, so any scan already
        	// running is stopped before play begins.
        	mBluetoothAdapter.cancelDiscovery();
            // Every start takes the server role by default.
            peerStatus = GameNetwork.kServer;
            txtGameLabel = (TextView) findViewById(R.id.BTGameLabel);
            // The label is 480 px wide and placed 160 px above the layout's top edge, so it starts
            // out above the visible area.
            txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(480,AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, -160));    
            
            ivPickStart = (ImageView) findViewById(R.id.IVBTPickStart);
            ivPickStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	btnStartClick();
                }
            });
            ivPickStart.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
    				    	  // This is the same press effect; returning false keeps btnStartClick
    				    	  // reachable through onClick.
    				    	  position = new AbsoluteLayout.LayoutParams(ivPickStart.getWidth()+ 20, ivPickStart.getHeight() + 20, ivPickStart.getLeft() - 10, ivPickStart.getTop() - 10);           
    				          ivPickStart.setLayoutParams(position);
    				    	  break;       
    				     case MotionEvent.ACTION_UP:
    				    	 position = new AbsoluteLayout.LayoutParams(ivPickStart.getWidth() - 20, ivPickStart.getHeight() - 20, ivPickStart.getLeft() + 10, ivPickStart.getTop() + 10);           
    				         ivPickStart.setLayoutParams(position);
    				         break;       
    				  }       
    				  return false;
    			}
    		});
            
            ivPickPlayerSelected = (ImageView) findViewById(R.id.IVBTPickPlayerSelected);
            ivPickGemType = (ImageView) findViewById(R.id.IVBTPickGemType);
            
            ivPickBox1 = (ImageView) findViewById(R.id.IVBTPickBox1);
            ivPickBox2 = (ImageView) findViewById(R.id.IVBTPickBox2);
            ivPickBox3 = (ImageView) findViewById(R.id.IVBTPickBox3);
            ivPickBox4 = (ImageView) findViewById(R.id.IVBTPickBox4);
            ivPickBox5 = (ImageView) findViewById(R.id.IVBTPickBox5);
            ivPickBox6 = (ImageView) findViewById(R.id.IVBTPickBox6);
            ivPickBox7 = (ImageView) findViewById(R.id.IVBTPickBox7);
            ivPickBox8 = (ImageView) findViewById(R.id.IVBTPickBox8);
            
            ivPickPlayer1 = (ImageView) findViewById(R.id.IVBTPickPlayer1);
            ivPickPlayer2 = (ImageView) findViewById(R.id.IVBTPickPlayer2);
            ivPickPlayer3 = (ImageView) findViewById(R.id.IVBTPickPlayer3);
            ivPickPlayer4 = (ImageView) findViewById(R.id.IVBTPickPlayer4);
            ivPickPlayer5 = (ImageView) findViewById(R.id.IVBTPickPlayer5);
            ivPickPlayer6 = (ImageView) findViewById(R.id.IVBTPickPlayer6);
            ivPickPlayer7 = (ImageView) findViewById(R.id.IVBTPickPlayer7);
            ivPickPlayer8 = (ImageView) findViewById(R.id.IVBTPickPlayer8);
                        
            ivPickCheckPlayer1 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer1);
            ivPickCheckPlayer2 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer2);
            ivPickCheckPlayer3 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer3);
            ivPickCheckPlayer4 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer4);
            ivPickCheckPlayer5 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer5);
            ivPickCheckPlayer6 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer6);
            ivPickCheckPlayer7 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer7);
            ivPickCheckPlayer8 = (ImageView) findViewById(R.id.IVBTPickCheckPlayer8);
            
            // Player N, for N from 2 to 8, unlocks once IxsaNex.iTotalPoint reaches
            // iCharWinPoint*(N-1). With 100 per step, player 5 needs 400 points and player 8 needs
            // 700. Player 1 has no threshold and never shows the lock image.
            if(IxsaNex.iTotalPoint>=iCharWinPoint){
            }else{
            	ivPickPlayer2.setImageResource(R.drawable.lock);
            };
            if(IxsaNex.iTotalPoint>=iCharWinPoint*2){
            }else{
            	ivPickPlayer3.setImageResource(R.drawable.lock);
            };
            if(IxsaNex.iTotalPoint>=iCharWinPoint*3){
            }else{
            	ivPickPlayer4.setImageResource(R.drawable.lock);
            };
            if(IxsaNex.iTotalPoint>=iCharWinPoint*4){
            }else{
            	ivPickPlayer5.setImageResource(R.drawable.lock);
            };
            if(IxsaNex.iTotalPoint>=iCharWinPoint*5){
            }else{
            	ivPickPlayer6.setImageResource(R.drawable.lock);
            };
            if(IxsaNex.iTotalPoint>=iCharWinPoint*6){
            }else{
            	ivPickPlayer7.setImageResource(R.drawable.lock);
            };
            if(IxsaNex.iTotalPoint>=iCharWinPoint*7){
            }else{
            	ivPickPlayer8.setImageResource(R.drawable.lock);
            };
            
            ivPickCheckPlayer1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	iSelfPlayer=1;
                	setPlayer(iSelfPlayer);
                }
            });
            // Each click handler repeats the threshold of its lock check above, so tapping a
            // locked portrait does nothing. The two sets of thresholds must be changed together,
            // or a locked image could become selectable.
            ivPickCheckPlayer2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint){
                    	iSelfPlayer=2;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            ivPickCheckPlayer3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint*2){
                    	iSelfPlayer=3;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            ivPickCheckPlayer4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint*3){
                    	iSelfPlayer=4;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            ivPickCheckPlayer5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint*4){
                    	iSelfPlayer=5;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            ivPickCheckPlayer6.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint*5){
                    	iSelfPlayer=6;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            ivPickCheckPlayer7.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint*6){
                    	iSelfPlayer=7;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            ivPickCheckPlayer8.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(IxsaNex.iTotalPoint>=iCharWinPoint*7){
                    	iSelfPlayer=8;
                    	setPlayer(iSelfPlayer);
                    };
                }
            });
            
            // Player 1 is the default selection because it is the only character with no point
            // requirement. The other player also starts as 1.
            iSelfPlayer=1;
            setPlayer(iSelfPlayer);
            iOtherPlayer=1;
            
            MoveOutPickButtons();
            
	        btnA=(ImageView) findViewById(R.id.IVBTOneButtonA);
	        // The empty click listener still marks the view clickable; the actual input is handled
	        // in the touch listener below.
	        btnA.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            }
	        });
	        // Buttons A and B are 80x80 px on the same row at y 200. A spans x 300 to 380 and B
	        // starts at 390, which leaves a 10 px gap.
	        position = new AbsoluteLayout.LayoutParams(iButtonHeightWidth,iButtonHeightWidth, 300, 200);           
			btnA.setLayoutParams(position);
	        btnA.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
    				    	 // Game buttons act on ACTION_DOWN rather than on click, so a move
    				    	 // registers the moment the finger lands. ACTION_UP is ignored.
    				    	 mv.ButtonA_Clicked();
    				    	 break;       
    				     case MotionEvent.ACTION_UP:
    				         break;       
    				  }       
    				  return false;
    			}
    		});
	        
	        btnB=(ImageView) findViewById(R.id.IVBTOneButtonB);
	        btnB.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            }
	        });
	        position = new AbsoluteLayout.LayoutParams(iButtonHeightWidth,iButtonHeightWidth, 390, 200);           
			btnB.setLayoutParams(position);
	        btnB.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
    				    	 mv.ButtonB_Clicked();
    				    	 break;       
    				     case MotionEvent.ACTION_UP:
    				         break;       
    				  }       
    				  return false;
    			}
    		});
        
	        btnFMA=(ImageView) findViewById(R.id.IVBTFMButtonA);
	        btnFMA.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            }
	        });
	        // The FM buttons feed the same ButtonA_Clicked and ButtonB_Clicked calls as btnA and
	        // btnB, so both pairs drive identical actions.
	        btnFMA.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
    				    	 mv.ButtonA_Clicked();
    				    	 break;       
    				     case MotionEvent.ACTION_UP:
    				         break;       
    				  }       
    				  return false;
    			}
    		});
	        
	        btnFMB=(ImageView) findViewById(R.id.IVBTFMButtonB);
	        btnFMB.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            }
	        });
	        btnFMB.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
    				    	 mv.ButtonB_Clicked();
    				    	 break;       
    				     case MotionEvent.ACTION_UP:
    				         break;       
    				  }       
    				  return false;
    			}
    		});
	        
	        ivJSTurn = (ImageView) findViewById(R.id.IVBTJSTurn);
	        ivJSTurn.setImageResource(R.drawable.clear);      
	        mTVJSAngle = (TextView) findViewById(R.id.TVBTJSAngle);
	        // The angle readout starts at "0", and the turn indicator starts with the clear image.
	        mTVJSAngle.setText("0");
	        
	        mTVChain= (TextView) findViewById(R.id.TVBTChain);
			// The chain and hit-total labels for both sides start empty.
			mTVChain.setText("");
			mTVHitTotal= (TextView) findViewById(R.id.TVBTHitTotal);
			mTVHitTotal.setText("");
			mTVOtherChain= (TextView) findViewById(R.id.TVBTOtherChain);
			mTVOtherChain.setText("");
			mTVOtherHitTotal= (TextView) findViewById(R.id.TVBTOtherHitTotal);
			mTVOtherHitTotal.setText("");
			
	        MoveOutGameButtons();	       
	        
	        // The dialog is created and dismissed at once, so pd holds an instance without leaving
	        // anything on screen.
	        pd = ProgressDialog.show(this, "Loading..", "Loading..", true, false);
	        pd.dismiss();

	        // These fields are static, so they keep their values from any earlier instance of this
	        // activity. Each is set back to its declared start value here, and any new per-match
	        // field needs the same reset.
	        bSelfSetupNewBlocksReady = false;
	        bOtherSetupNewBlocksReady = false;
	        
	        bSelfReady = false;
	        bOtherReady = false;
	        
	        iRVStartIndex=0;
	        iRVNewBlock1_1=0;
	        iRVNewBlock1_2=0;
	        iRVNewBlock2_1=0;
	        iRVNewBlock2_2=0;
	        
	        iRVCyNumber=0;
	        
	        iRVOthercurrentGameCycleCount=0;
	        fRVotherblock1Column=0.0;
	        fRVotherblock1Row=0.0;
	        fRVotherblock2Column=0.0;
	        fRVotherblock2Row=0.0;
	        
	        iRVOtherLoweroneNumberforeachbrokenGem=0;
	        // iRVOtherChain restarts at 1, unlike its neighbours, which matches its declaration.
	        iRVOtherChain=1;
	        iRVAddOtherHitBlockNumber=0;
	        iSelfSendHitBlockToOther=0;
	        iOtherSendHitBlockToSelf=0;
	        
	        iRVPunishCell_11=0;
	        iRVPunishCell_12=0;
	        iRVPunishCell_13=0;
	        iRVPunishCell_14=0;
	        iRVPunishCell_15=0;
	        iRVPunishCell_16=0;
	        
	        iRVClientNEED_SETUPBLOCK_Index = 0;
	        
	        iCharWinPoint=100;
	        iWinPoint =  0;
	        
	        int iADViewHeight=55;
	        int iADViewWidth=320;
			// The ad size is given in dp and scaled to pixels here. At density 1.5, 320x55 becomes
			// 480x82, since 82.5 is truncated by the int cast.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float _density = metrics.density;
			iADViewWidth = (int)(iADViewWidth*_density);
			iADViewHeight = (int)(iADViewHeight*_density);
	        AdWhirlTargeting.setTestMode(false);
	        // The ad config expires after 1000*60*5 = 300000 ms, which is five minutes.
	        AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
	        AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.BTadwhirl_layout);
	        adWhirlLayout.setAdWhirlInterface(this);
	        adWhirlLayout.setMaxWidth(iADViewWidth);
	        adWhirlLayout.setMaxHeight(iADViewHeight);
	        
	        AdWhirlLayout adwhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_SDK_KEY");
	        adwhirlLayout.setAdWhirlInterface(this);
	        adwhirlLayout.setMaxWidth(iADViewWidth);
	        adwhirlLayout.setMaxHeight(iADViewHeight);

	        RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	        btLayout.invalidate();
	        // Bringing the ad layout to the front keeps it above the game view, which was added
	        // last.
	        adWhirlLayout.bringToFront();
        }
	}
}
