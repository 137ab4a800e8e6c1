package com.IxsaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;

/**
 * Bluetooth two-player game screen. Most view and game state is kept in static fields, so it lives
 * as long as the process, is shared by every instance of this activity, and is reachable from the
 * handler below.
 */
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {
	
	private DB_IxsaNex mDB_IxsaNex;
    private String strName;
    private Integer iID;
    
	// Message types sent from the BTService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    
    // Key names received from the BluetoothService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Debugging
    private static final String TAG = "IxsaNexPlayBT";
    private static final boolean D = true;

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    
    public static TextView txtGameLabel;
    public static ImageView btnServer;
    public static ImageView btnClient;
    public static ImageView btnInst;
    public static AbsoluteLayout btLayout;
    public static ImageView btnFirstBack;
    
    private static ImageView ivPickBox1;
    private static ImageView ivPickBox2;
    private static ImageView ivPickBox3;
    private static ImageView ivPickBox4;
    private static ImageView ivPickBox5;
    private static ImageView ivPickBox6;
    private static ImageView ivPickBox7;
    private static ImageView ivPickBox8;
    
    private static ImageView ivPickCheckPlayer1;
    private static ImageView ivPickCheckPlayer2;
    private static ImageView ivPickCheckPlayer3;
    private static ImageView ivPickCheckPlayer4;
    private static ImageView ivPickCheckPlayer5;
    private static ImageView ivPickCheckPlayer6;
    private static ImageView ivPickCheckPlayer7;
    private static ImageView ivPickCheckPlayer8;
    
    private static ImageView ivPickPlayer1;
    private static ImageView ivPickPlayer2;
    private static ImageView ivPickPlayer3;
    private static ImageView ivPickPlayer4;
    private static ImageView ivPickPlayer5;
    private static ImageView ivPickPlayer6;
    private static ImageView ivPickPlayer7;
    private static ImageView ivPickPlayer8;
    
    private static ImageView ivPickGemType;
    private static ImageView ivPickPlayerSelected;
    private static ImageView ivPickStart;
    
    private static ImageView btnA;
    private static ImageView btnB;
    private static ImageView btnBack;
    private static ImageView btnFMA;
    private static ImageView btnFMB;
    
    private static ImageView ivPlayerOne;
    private static ImageView ivPlayerTwo;
    
    private static ImageView ivTempBG;
    private static ImageView ivJSTurn;
    
    public static ImageView btBoard;
    private int iButtonHeightWidth = 80;
    private static MainView mv = null;
    
    // Layout of Game
    private static AbsoluteLayout.LayoutParams position;

    // Name of the connected device
    private String mConnectedDeviceName = null;
    // String buffer for outgoing messages
    private static StringBuffer mOutStringBuffer;
    // Local Bluetooth adapter
    private static BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the BT services
    private static BTService mBTService = null;
    public static GameNetwork peerStatus;
    
    private static Integer iSelfPlayer;
    private static Integer iOtherPlayer;
    public static MediaPlayer mMediaPlayer = null;
    
    /**
     * The game starts once both bSelfReady and bOtherReady are true.
     */
    static boolean bSelfReady = false;
    static boolean bOtherReady = false;
    static boolean bSelfSetupNewBlocksReady = false;
    static boolean bOtherSetupNewBlocksReady = false;
    
    private static boolean bShowVS = true;
    private static int iShowVS = 0;
    
    AlertDialog ExitAlert;
    private static ProgressDialog pd;
    
    private static Integer iMusic;
    
    private static Handler mTimeHandler = new Handler();
    
    private static TextView mTVChain, mTVHitTotal, mTVOtherChain, mTVOtherHitTotal, mTVJSAngle;
    
    /**
     * These are filled from incoming messages before the matching mv event is called.
     */
    private static Integer iRVStartIndex = 0;
    private static Integer iRVNewBlock1_1 = 0;
    private static Integer iRVNewBlock1_2 = 0;
    private static Integer iRVNewBlock2_1 = 0;
    private static Integer iRVNewBlock2_2 = 0;
    
    private static Integer iRVCyNumber = 0;
    private static Integer iRVOthercurrentGameCycleCount = 0;
    private static Double fRVotherblock1Column = 0.0;
    private static Double fRVotherblock1Row = 0.0;
    private static Double fRVotherblock2Column = 0.0;
    private static Double fRVotherblock2Row = 0.0;
    private static Integer iRVOtherLoweroneNumberforeachbrokenGem = 0;
    private static int iOtherSettleIndex = 0;
    private static boolean bOtherNeedAddPunishGem = false;
    private static int iOtherPunishCurrentRow = 1;
    private static Integer iOtherPunishTotalRow = 0;
    private static Integer iRVOtherChain = 1;
    private static Integer iRVAddOtherHitBlockNumber = 0;
    private static Integer iSelfSendHitBlockToOther = 0;
    private static Integer iOtherSendHitBlockToSelf = 0;
    
    private static Integer iRVPunishCell_11 = 0;
    private static Integer iRVPunishCell_12 = 0;
    private static Integer iRVPunishCell_13 = 0;
    private static Integer iRVPunishCell_14 = 0;
    private static Integer iRVPunishCell_15 = 0;
    private static Integer iRVPunishCell_16 = 0;
    private static Integer iRVClientNEED_SETUPBLOCK_Index = 0;
    
    static ProgressBar progressHorizontal;
    
    static int iCharWinPoint = 100;
    static Integer iWinPoint = 0;
    
    /**
     * This does something only while the dialog is still showing. A timer that fires after
     * connection has already dismissed it leaves discovery alone. pd must be non-null when it
     * runs.
     */
    private static Runnable mUpdateTimeTaskStopProgressDialog = new Runnable() {
		public void run() {
			if (pd.isShowing()){
				pd.dismiss();
				mBluetoothAdapter.cancelDiscovery();
			}
		}
	};
	
    @Override
    public void finish() {
	}


    // The Handler that gets information back from the BluetoothService
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created along with the activity, so messages are handled on the UI
            // thread. That is where the view and Toast calls below are allowed.
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
                if(D) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                switch (msg.arg1) {
                // Other connection states are ignored. pd must already exist when a connection is
                // made, because it is read without a null check.
                case 3: // connected
                	// Start Game
                	InitialSelf();
                	if (pd.isShowing())
    					pd.dismiss();
                    break;
                }
            break;
            case MESSAGE_READ:
            	byte[] readBuf = (byte[]) msg.obj;
                
            	try {
            	// Only the first arg1 bytes of the buffer belong to this read. Anything after them
            	// must not be decoded.
            	String readMessage = new String(readBuf, 0, msg.arg1);
            	// split takes a regular expression, so the bar is escaped. A message is a numeric
            	// type code followed by bar-separated fields; "3|0|1|2|3|4" gives six fields.
            	String[] iReadMessage = readMessage.split("\\|");
            	
            	
            	// split always returns at least one element, so field 0 exists even for empty
            	// input. It is parsed before the length check, so a non-numeric type code ends up
            	// in the catch below.
            	if (Integer.parseInt(iReadMessage[0]) == 1 && iReadMessage.length >= 2) { // 接收對方用戶選的角色
            		// While bOtherReady is set, repeated selection messages are ignored and the
            		// first choice is kept.
            		if(bOtherReady != true) {
            			iOtherPlayer = Integer.parseInt(iReadMessage[1]);
            			bOtherReady = true;
            			
            			// bOtherReady is already true here, so this hinges on bSelfReady.
            			// Whichever side becomes ready second starts the game. Type 1 also calls
            			// SETUP_AGAIN; type 2 does not.
            			if (bSelfReady == true && bOtherReady == true) {
            				InitialGame();
        					mv.SETUP_AGAIN();
        				}
            		}
            	} else if (Integer.parseInt(iReadMessage[0]) == 2 && iReadMessage.length >= 2) { // 接收對方用戶選的角色
            		if(bOtherReady != true) {
            			iOtherPlayer = Integer.parseInt(iReadMessage[1]);
            			bOtherReady = true;
            			
            			if (bSelfReady == true && bOtherReady == true) {
            				InitialGame();
            			}
            		}
            	} else if (Integer.parseInt(iReadMessage[0]) == 3 && iReadMessage.length == 6) { 
            		iRVStartIndex = Integer.parseInt(iReadMessage[1]);
            		
            		iRVNewBlock1_1 = Integer.parseInt(iReadMessage[2]);
            		iRVNewBlock1_2 = Integer.parseInt(iReadMessage[3]);
            		iRVNewBlock2_1 = Integer.parseInt(iReadMessage[4]);
            		iRVNewBlock2_2 = Integer.parseInt(iReadMessage[5]);
            		mv.Other_NETWORK_SETUPBLOCK_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 4 && iReadMessage.length == 7) { 
            		iRVCyNumber = Integer.parseInt(iReadMessage[1]);
            		
            		if (iRVCyNumber == 1) {
            			iRVOthercurrentGameCycleCount = Integer.parseInt(iReadMessage[2]);
            			// A new cycle resets the peer chain to 1 and the outgoing hit count to 0.
            			iRVOtherChain = 1;
            			iSelfSendHitBlockToOther = 0;
            		} else if (iRVCyNumber == 2) {
            			fRVotherblock1Column = Double.parseDouble(iReadMessage[3]);
            			fRVotherblock1Row = Double.parseDouble(iReadMessage[4]);
            			fRVotherblock2Column = Double.parseDouble(iReadMessage[5]);
            			fRVotherblock2Row = Double.parseDouble(iReadMessage[6]);
            			iRVOtherLoweroneNumberforeachbrokenGem = Integer.parseInt(iReadMessage[2]);
                	} else if (iRVCyNumber == 3) {
                		iOtherSettleIndex = Integer.parseInt(iReadMessage[2]);
            			fRVotherblock1Column = Double.parseDouble(iReadMessage[3]);
            			fRVotherblock1Row = Double.parseDouble(iReadMessage[4]);
            			fRVotherblock2Column = Double.parseDouble(iReadMessage[5]);
            			fRVotherblock2Row = Double.parseDouble(iReadMessage[6]);
            		} else if (iRVCyNumber == 4) {
            			
            		} else if (iRVCyNumber == 5) {
                		
                	} else if (iRVCyNumber == 6) {
                		
                	} else if (iRVCyNumber == 7) {
                		
                	}
            	} else if (Integer.parseInt(iReadMessage[0]) == 5 && iReadMessage.length >= 3) { // Add Hit Message
            		iRVOtherChain = Integer.parseInt(iReadMessage[1]);
            		iRVAddOtherHitBlockNumber = Integer.parseInt(iReadMessage[2]);
            		mv.Other_NETWORK_CLIENT_HIT_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 6 && iReadMessage.length >= 3) { // Show Hit Message
            		// The fields are crossed. Field 2 fills the self-to-other count and field 1
            		// fills the other-to-self count.
            		iSelfSendHitBlockToOther = Integer.parseInt(iReadMessage[2]);
            		iOtherSendHitBlockToSelf = Integer.parseInt(iReadMessage[1]);
            		
            		// A zero or negative count clears the label instead of showing "0".
            		if (iSelfSendHitBlockToOther > 0) {
        				mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
            		} else {
        				mTVHitTotal.setText("");
            		}
            					
            		if (iOtherSendHitBlockToSelf > 0) {
        				mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
            		} else {
        				mTVOtherHitTotal.setText("");
            		}
            	} else if (Integer.parseInt(iReadMessage[0]) == 7 && iReadMessage.length >= 8) {
            		iOtherPunishTotalRow = Integer.parseInt(iReadMessage[1]);
        			iRVPunishCell_11 = Integer.parseInt(iReadMessage[2]);
        			iRVPunishCell_12 = Integer.parseInt(iReadMessage[3]);
        			iRVPunishCell_13 = Integer.parseInt(iReadMessage[4]);
        			iRVPunishCell_14 = Integer.parseInt(iReadMessage[5]);
        			iRVPunishCell_15 = Integer.parseInt(iReadMessage[6]);
        			iRVPunishCell_16 = Integer.parseInt(iReadMessage[7]);
            	} else if (Integer.parseInt(iReadMessage[0]) == 8) {
            		mv.Other_NETWORK_LOST_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 9 && iReadMessage.length >= 2) {
            		iRVClientNEED_SETUPBLOCK_Index = Integer.parseInt(iReadMessage[1]);
        			mv.Other_NETWORK_NEED_SETUPBLOCK_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 10) {
            		// Marks the peer as done setting up new blocks by filling the bar to 100.
            		progressHorizontal.setProgress(100);
        			bOtherSetupNewBlocksReady = true;
            	}
            	} catch (NumberFormatException e) {
            		if(D) Log.e(TAG, "Cannot parse received message", e);
            	}
            	break;
            case MESSAGE_WRITE:
            	byte[] writeBuf = (byte[]) msg.obj;
                // construct a string from the buffer
            	String writeMessage = new String(writeBuf);
            	break;
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                break;
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };
    
}
