/*
 * Runs a two-device Bluetooth match of a falling-gem game: the activity handles the link, the
 * character pick screen and the on-screen controls, and the nested MainView steps each player's
 * board as a state machine, one step per onDraw. The devices exchange short pipe-separated text
 * messages whose first field is a type number. sendMessage writes them through BTService, and
 * mHandler parses incoming ones into static fields before calling the matching MainView handler.
 * The server builds the 200-entry list of upcoming block pairs and feeds it to the client two
 * entries per request, and only the server settles the hit counts the players send each other.
 * Almost all state is static and shared by the activity, MainView and the handler, so a round
 * needs this order: connect, pick screen, both players ready, StartInitial, then the draw loop;
 * reOpenBT resets everything for the next round.
 */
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.security.SecureRandom;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Color;

/**
 * Bluetooth two-player game screen. Most view and game state is kept in static fields, so it lives
 * as long as the process, is shared by every instance of this activity, and is reachable from the
 * handler below.
 */
// PlayBT defined public class properties, variables, and Bluetooth control
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {
	
	/**
	 * Opened and closed inside DBSetting only; the profile row's id, user name and music flag are
	 * copied out into iID, strName and the static iMusic before it closes.
	 */
	private DB_IxsaNex mDB_IxsaNex;
    private String strName;
    private Integer iID;
    
	// Message types sent from the BTService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * For MESSAGE_READ the handler takes the byte buffer from msg.obj and the number of valid
     * bytes from msg.arg1, and turns only that prefix into text.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    /**
     * The Bundle of a MESSAGE_DEVICE_NAME message holds the peer's name under DEVICE_NAME, and a
     * MESSAGE_TOAST message holds its text under TOAST; the handler shows both as short toasts.
     */
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    
    // Key names received from the BluetoothService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Debugging
    private static final String TAG = "IxsaNexPlayBT";
    /**
     * Gates the verbose log calls inside mHandler; the lifecycle log lines further down are
     * written whatever this flag holds.
     */
    private static final boolean D = true;

    // Intent request codes
    // 設定一個常數，給 Start Activity 回應結果時，用來識別是哪一個 Activity 傳回來的。
    // Bluetooth selector
    private static final int REQUEST_CONNECT_DEVICE = 1;
    // 設定一個常數，給 Start Activity 回應結果時，用來識別是哪一個 Activity 傳回來的。
    // Bluetooth enabler or not
    private static final int REQUEST_ENABLE_BT = 2;
    
    // UI
    // Objects
    public static TextView txtGameLabel;
    /**
     * btnServer and btnClient choose this device's role: the server button asks for
     * discoverability, the client button opens the device list. InitialSelf moves both off screen
     * once the link is up.
     */
    public static ImageView btnServer;
    public static ImageView btnClient;
    public static ImageView btnInst;
    /**
     * Root AbsoluteLayout of the screen. MainView is added as its last child, and its Context is
     * what the static helpers (sendMessage toasts, PlayAudio, LostConnectExit) use, since they
     * hold no Activity reference.
     */
    public static AbsoluteLayout btLayout;
    public static ImageView btnFirstBack;
    
    /**
     * Pick screen slots: eight boxes, eight character images placed on them and eight check
     * overlays on top that take the clicks. MoveInPickButtons lays them out as two rows of four,
     * MoveOutPickButtons moves them away.
     */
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
    
    /**
     * ivPickGemType and ivPickPlayerSelected preview the current choice; setPlayer swaps their
     * images whenever a character is picked.
     */
    private static ImageView ivPickGemType;
    private static ImageView ivPickPlayerSelected;
    private static ImageView ivPickStart;
    
    /**
     * btnA and btnB are the rotate buttons for joystick mode, btnFMA and btnFMB those for finger
     * mode. StartInitial moves the pair the chosen control type does not use off the layout.
     */
    private static ImageView btnA;
    private static ImageView btnB;
    private static ImageView btnBack;
    private static ImageView btnFMA;
    private static ImageView btnFMB;
    
    /**
     * Characters on the versus screen: ivPlayerOne shows the right-facing image of this player's
     * pick and ivPlayerTwo the left-facing image of the opponent's.
     */
    private static ImageView ivPlayerOne;
    private static ImageView ivPlayerTwo;
    
    /**
     * Versus screen backdrop; SetTempImage picks one of four images at random each round.
     */
    private static ImageView ivTempBG;
    /**
     * Arrow image showing the joystick or swipe direction read on the current frame; cleared when
     * no direction is held.
     */
    private static ImageView ivJSTurn;
    
    /**
     * Board image behind everything; MoveInPickButtons sets the pick background and InitialGame
     * the game board.
     */
    public static ImageView btBoard;
    /**
     * Side length in pixels used when onCreate places btnA at x 300 and btnB at x 390, both at y
     * 200.
     */
    private int iButtonHeightWidth = 80;
    /**
     * The one game view. The handler and the button listeners reach it through this static field,
     * so it must exist before any message or press arrives; onCreate creates it before the
     * Bluetooth setup in onStart.
     */
    private static MainView mv = null;
    
    // Layout of Game
    private static AbsoluteLayout.LayoutParams position;

    // Name of the connected device
    private String mConnectedDeviceName = null;
    // String buffer for outgoing messages
    // 設定一個 string buffer
    private static StringBuffer mOutStringBuffer;
    // Local Bluetooth adapter
    private static BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the BT services
    private static BTService mBTService = null;
	/**
	 * Role of this device. onCreate sets kServer as the default, ensureDiscoverable and
	 * scanAvailable set it when a role button is pressed. Only the server builds the pair list and
	 * settles the hit counts.
	 */
	public static GameNetwork peerStatus = null;
    
    /**
     * Character numbers 1..8 from the pick screen. They also become the gem types drawn and select
     * the punish-row pattern the other player receives. iOtherPlayer is filled from message 1 or
     * 2.
     */
    private static Integer iSelfPlayer;
    private static Integer iOtherPlayer;
    /**
     * The one clip PlayAudio last started; PlayAudio stops and releases it before starting the
     * next, so at most one clip plays at a time.
     */
    public static MediaPlayer mMediaPlayer = null;
    
    /**
     * The game starts once both bSelfReady and bOtherReady are true.
     */
    // define bSelfReady & bOtherReady
    static boolean bSelfReady = false;
    /**
     * bSelfReady is set by btnStartClick and bOtherReady by message 1 or 2; onDraw draws nothing
     * until both are true, and GameOver and reOpenBT clear both.
     */
    static boolean bOtherReady = false;
    /**
     * The versus screen stays up until both setup flags are true. On the server, self is set by
     * InitNewTwoList and other by message 10 from the client; on the client, other is set when
     * pair 0 arrives and self when the last pair, index 198, arrives.
     */
    static boolean bSelfSetupNewBlocksReady = false;
    static boolean bOtherSetupNewBlocksReady = false;
    
    // define bShowVS & iShowVS
    private static boolean bShowVS = true;
    /**
     * Frames spent on the versus screen so far; the first frame plays an opening clip and the
     * screen ends no earlier than frame 30.
     */
    private static int iShowVS = 0;
    
    /**
     * Built in onCreate and shown when btnBack is clicked during the game.
     */
    AlertDialog ExitAlert;
    /**
     * Used for the server-wait dialog. onCreate leaves a dismissed instance here, so the
     * isShowing() calls in onResume, the handler and the timeout runnable always have an object to
     * ask.
     */
    private static ProgressDialog pd;
    
    /**
     * Music flag from the profile row read in DBSetting; PlayAudio plays a clip only when it is 1.
     */
    private static Integer iMusic;
    
    /**
     * Posts the 20 s server-wait timeout from onResume and the 3 s restart after GameOver.
     */
    private static Handler mTimeHandler = new Handler();
    
    /**
     * Chain and pending-hit counters for both players plus a joystick angle readout;
     * MoveInGameButtons and MoveOutGameButtons move them on and off the screen.
     */
    private static TextView mTVChain, mTVHitTotal, mTVOtherChain, mTVOtherHitTotal, mTVJSAngle;
    
    /**
     * These are filled from incoming messages before the matching mv event is called.
     */
    // remote variables & local variables
    private static Integer iRVStartIndex = 0;
    /**
     * The two pairs carried by message 3: pair 1 goes to NewTwoList[iRVStartIndex] and pair 2 to
     * the slot after it.
     */
    private static Integer iRVNewBlock1_1 = 0;
    private static Integer iRVNewBlock1_2 = 0;
    private static Integer iRVNewBlock2_1 = 0;
    private static Integer iRVNewBlock2_2 = 0;
    
    /**
     * Fields of message 4, the peer's cycle report. Which are refreshed depends on the cycle
     * number: cycle 1 stores the pair index, cycles 2 and 3 store the two block positions.
     */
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
    /**
     * The peer's chain from message 5; the server multiplies the peer's cleared-cell count by it
     * in AddOtherHitBlock. Reset to 1 when the peer reports a new pair.
     */
    private static Integer iRVOtherChain = 1;
    private static Integer iRVAddOtherHitBlockNumber = 0;
    /**
     * Pending hits this player sends the opponent and hits the opponent sends this player. On the
     * server they are cancelled against each other in AddSelfHitBlock and AddOtherHitBlock; on the
     * client they are copied from message 6 with the fields swapped.
     */
    private static Integer iSelfSendHitBlockToOther = 0;
    private static Integer iOtherSendHitBlockToSelf = 0;
    
    /**
     * Payload of message 7: the peer's punish row count and the gem of each of its six punish
     * cells, one per column.
     */
    private static Integer iRVPunishCell_11 = 0;
    private static Integer iRVPunishCell_12 = 0;
    private static Integer iRVPunishCell_13 = 0;
    private static Integer iRVPunishCell_14 = 0;
    private static Integer iRVPunishCell_15 = 0;
    private static Integer iRVPunishCell_16 = 0;
    /**
     * Index from message 9, the client asking the server for the pairs at this index and the one
     * after.
     */
    private static Integer iRVClientNEED_SETUPBLOCK_Index = 0;
    
    /**
     * progressHorizontal is static and package visible, so other classes in com.IxsaNex can reach
     * it.
     */
    static ProgressBar progressHorizontal;
    
    /**
     * Points needed per character unlock step; onCreate resets it to 100, so character N unlocks
     * at 100*(N-1) points.
     */
    static int iCharWinPoint = 100;
    static Integer iWinPoint = 0;
    
    // Closes the server progress dialog and stops discovery when nobody has joined in time
    private static Runnable mUpdateTimeTaskStopProgressDialog = new Runnable() {
		// Runs 20 s after onResume shows the server-wait dialog. It acts only if the dialog is
		// still up; a connection in the meantime makes the handler dismiss pd, and then discovery
		// is left as it is.
		public void run() {
			if (pd.isShowing()){
				pd.dismiss();
				mBluetoothAdapter.cancelDiscovery();
			}
		}
	};
	
    @Override
    public void finish() {
    	super.finish();
	}


    // The Handler that gets information back from the BluetoothService
    private final Handler mHandler = new Handler() {
        // Runs on the thread that created the handler, which is the main thread since the activity
        // builds it, so each branch may update views directly; setupBT hands this handler to
        // BTService.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
                // arg1 holds the service's new state; only STATE_CONNECTED triggers anything here.
                if(D) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                switch (msg.arg1) {
                // Once the link is up, InitialSelf hides the role buttons and opens the pick
                // screen, and the server-wait dialog closes if it is still open.
                case BTService.STATE_CONNECTED:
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
            	// The text is built from the first arg1 bytes only, since the buffer may be longer
            	// than the message it carries.
            	String readMessage = new String(readBuf, 0, msg.arg1);
            	// Every message is fields joined by '|' with a trailing '|'. String.split drops
            	// trailing empty strings, so "3|0|1|2|3|4|" gives six fields, the exact count the
            	// type-3 branch demands. A non-numeric field throws NumberFormatException, caught
            	// at the end, and the whole message is dropped.
            	String[] iReadMessage = readMessage.split("\\|");
            	
            	
            	// Type 1 is the opponent pressing Start. The first one is kept and sets
            	// bOtherReady; later copies, including the second one btnStartClick sends, are
            	// ignored. If this side was ready first, the round starts here and SETUP_AGAIN
            	// answers with type 2 carrying this side's character.
            	if (Integer.parseInt(iReadMessage[0]) == 1 && iReadMessage.length >= 2) { // 接收對方用戶選的角色
            		if(bOtherReady != true) {
            			iOtherPlayer = Integer.parseInt(iReadMessage[1]);
            			bOtherReady = true;
            			
            			if (bSelfReady == true && bOtherReady == true) {
            				InitialGame();
        					mv.SETUP_AGAIN();
        				}
            		}
            	} else if (Integer.parseInt(iReadMessage[0]) == 2 && iReadMessage.length >= 2) { // 接收對方用戶選的角色
            		// Type 2 is handled like type 1 but sends no reply, so the exchange stops
            		// after one round trip.
            		if(bOtherReady != true) {
            			iOtherPlayer = Integer.parseInt(iReadMessage[1]);
            			bOtherReady = true;
            			
            			if (bSelfReady == true && bOtherReady == true) {
            				InitialGame();
            			}
            		}
            	} else if (Integer.parseInt(iReadMessage[0]) == 3 && iReadMessage.length == 6) { 
            		// Type 3, received by the client: two consecutive pairs of the server's list,
            		// starting at the index in field 1.
            		iRVStartIndex = Integer.parseInt(iReadMessage[1]);
            		
            		iRVNewBlock1_1 = Integer.parseInt(iReadMessage[2]);
            		iRVNewBlock1_2 = Integer.parseInt(iReadMessage[3]);
            		iRVNewBlock2_1 = Integer.parseInt(iReadMessage[4]);
            		iRVNewBlock2_2 = Integer.parseInt(iReadMessage[5]);
            		mv.Other_NETWORK_SETUPBLOCK_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 4 && iReadMessage.length == 7) { 
            		// Type 4, the peer's cycle report built by SendCycleInfo; it always has seven
            		// fields.
            		iRVCyNumber = Integer.parseInt(iReadMessage[1]);
            		
            		// Cycle 1 means the peer has just taken a new pair: its pair index is stored,
            		// its chain restarts at 1 and this side's outgoing hit count is cleared.
            		if (iRVCyNumber == 1) {
            			iRVOthercurrentGameCycleCount = Integer.parseInt(iReadMessage[2]);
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
            		// Type 5, received by the server: the client's chain and cleared-cell count,
            		// settled by AddOtherHitBlock through the mv event.
            		iRVOtherChain = Integer.parseInt(iReadMessage[1]);
            		iRVAddOtherHitBlockNumber = Integer.parseInt(iReadMessage[2]);
            		mv.Other_NETWORK_CLIENT_HIT_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 6 && iReadMessage.length >= 3) { // Show Hit Message
            		// Type 6, received by the client. The server writes its own outgoing count in
            		// field 1 and the client's in field 2, so field 1 is this side's incoming and
            		// field 2 its outgoing.
            		iSelfSendHitBlockToOther = Integer.parseInt(iReadMessage[2]);
            		iOtherSendHitBlockToSelf = Integer.parseInt(iReadMessage[1]);
            		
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
            		// Type 7: the peer's punish row total in field 1 and its six punish cells in
            		// fields 2..7.
            		iOtherPunishTotalRow = Integer.parseInt(iReadMessage[1]);
        			iRVPunishCell_11 = Integer.parseInt(iReadMessage[2]);
        			iRVPunishCell_12 = Integer.parseInt(iReadMessage[3]);
        			iRVPunishCell_13 = Integer.parseInt(iReadMessage[4]);
        			iRVPunishCell_14 = Integer.parseInt(iReadMessage[5]);
        			iRVPunishCell_15 = Integer.parseInt(iReadMessage[6]);
        			iRVPunishCell_16 = Integer.parseInt(iReadMessage[7]);
            	} else if (Integer.parseInt(iReadMessage[0]) == 8) {
            		// Type 8: the peer's board has filled up, so this device wins.
            		mv.Other_NETWORK_LOST_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 9 && iReadMessage.length >= 2) {
            		// Type 9, received by the server: the client asks for the two pairs starting
            		// at field 1.
            		iRVClientNEED_SETUPBLOCK_Index = Integer.parseInt(iReadMessage[1]);
        			mv.Other_NETWORK_NEED_SETUPBLOCK_EVENT();
            	} else if (Integer.parseInt(iReadMessage[0]) == 10) {
            		// Type 10, received by the server: the client now holds the whole list, so the
            		// server stops waiting on the versus screen.
            		progressHorizontal.setProgress(100);
        			bOtherSetupNewBlocksReady = true;
            	}
            	} catch (NumberFormatException e) {
            		// Only number parse errors are caught; the message is logged and ignored, and
            		// the handler goes on with the next one.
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
                // mConnectedDeviceName is kept only for this toast.
                Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                break;
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };
    

	/**
	 * Game view. onDraw is the game loop: for this player's board it advances currentGameCycle
	 * through NewTwoBlocks, MovingTwoBlocks, SettleTwoBlocks, LowerPunishBlocks, JoiningAllBlocks,
	 * ExplodeAllBlocks, Explode_SettleAllBlocks and GotHit_MoreBlocks, then back to NewTwoBlocks.
	 * After an explosion it goes through settling and joining again until a round explodes
	 * nothing.
	 */
	public static class MainView extends View {
		private FingerMove _fingermove;
		private Joystick _joystick;
		/**
		 * Package visible; while true, onDraw skips all game steps. reOpenBT clears it.
		 */
		static boolean bPause = false;
		/**
		 * Set by GameOver so no more game steps run; cleared by reOpenBT for the next round.
		 */
		private static boolean bGameOver = false;
		/**
		 * Set by the A/B touch listeners or by a finger tap, and cleared at the end of every
		 * onDraw, so one press rotates the pair at most once.
		 */
		private static boolean bButtonA_Clicked = false;
		private static boolean bButtonB_Clicked = false;

		/**
		 * Cells are addressed as row * 10 + column, with columns 1..6 and rows 0..13. For example,
		 * column 4, row 2 is 24. Indices stay below 140, so 149 slots are enough, and columns 0
		 * and 7..9 are never drawn.
		 */
		// Cells
		static Cell[] cells = new Cell[149];
		/**
		 * block1 and block2 are the falling pair; block1PreEnd and block2PreEnd mark where they
		 * would land; blockNext1 and blockNext2 show the next pair beside the board. StartInitial
		 * creates all six.
		 */
		static Cell block1;
		static Cell block1PreEnd;
		static Cell block2;
		static Cell block2PreEnd;
		static Cell blockNext1;
		static Cell blockNext2;

		/**
		 * Length of the shared pair list; the preview index wraps at it, and the client stops
		 * asking once its request index reaches 199, one below it.
		 */
		static int iNewTwoListTotal = 200;
		/**
		 * Client only: next list index to ask the server for. Each type 3 message moves it two
		 * past the stored pairs, so it runs 0, 2, 4, ..., 200.
		 */
		static Integer iClientCurrentNewTwoListCreatedIndex = 0;
		/*
		 * setup()ing a list of newTwo ahead
		 */
		static NewTwo[] NewTwoList = new NewTwo[iNewTwoListTotal];

		/**
		 * False until the first pair of a round is taken; that first time the preview is loaded
		 * from entry 0 before being shifted into the falling pair.
		 */
		static boolean bInitialSelf = false;
		static boolean bInitialOther = false;
		/**
		 * Index of the previewed pair in NewTwoList, wrapping at iNewTwoListTotal;
		 * iTotalGameCycleCount counts pairs without wrapping.
		 */
		private static int icurrentGameCycleCount = 0;
		private static int iTotalGameCycleCount = 0;
		/**
		 * Static, so the step a board is in survives between frames and is reset by the
		 * constructor and reOpenBT.
		 */
		static GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		static GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		/**
		 * Orientation of the falling pair, that is where block1 sits relative to block2; both
		 * rotation methods and the landing preview branch on it.
		 */
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		/**
		 * Cell size in pixels on this player's board; getGemImage uses iOtherCellHeightWidth
		 * instead for cells on the other side.
		 */
		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 12;

		/**
		 * Pixel offset of this player's board. With 20 px cells, StartInitial derives LeftWall =
		 * 150, RightWall = 150 + 20*6 = 270 and BottomWall = 60 + 20*13 = 320.
		 */
		private float fLeftMargin = 150;
		private float fTopMargin = 60;
		private float fOtherLeftMargin = 375;
		private float fOtherTopMargin = 4;

		private float LeftWall = 0;
		private float RightWall = 0;
		private float BottomWall = 0;
		/**
		 * Amount passed to AutoFallDown each frame while the pair can still fall.
		 */
		private float fSpeed = 0.5f;
		private float fotherSpeed = 0.5f;

		/**
		 * Landed flags for the two blocks in SettleTwoBlocks. A side-by-side pair may land over
		 * several frames, block by block, and the step only ends when both are set.
		 */
		private static boolean SettleSelfBlock1 = false;
		private static boolean SettleSelfBlock2 = false;

		private static boolean SettleOtherBlock1 = false;
		private static boolean SettleOtherBlock2 = false;
		/**
		 * Set when anything exploded in the current round; decides between a settle-and-rejoin
		 * pass and moving on to incoming hits.
		 */
		private static boolean bSelfNeedExplode_Settle = false;
		private static boolean bOtherNeedExplode_Settle = false;
		/**
		 * Set after a join sweep that merged something; onDraw then waits five frames, counted in
		 * iSelfJoinNeedWaitCount, before sweeping again.
		 */
		private static boolean bSelfJoinNeedWait = false;
		private static int iSelfJoinNeedWaitCount = 0;
		private static boolean bOtherJoinNeedWait = false;
		private static int iOtherJoinNeedWaitCount = 0;
		/**
		 * Five-frame pause, counted in iSelf0ToGemNeedWaitCount, before the
		 * Red0/Blue0/Yellow0/Green0 gems on the board are lowered.
		 */
		private static boolean bSelf0ToGemNeedWait = false;
		private static int iSelf0ToGemNeedWaitCount = 0;
		private static boolean bOther0ToGemNeedWait = false;
		private static int iOther0ToGemNeedWaitCount = 0;
		/**
		 * Frames a direction has been held. A move happens on count 1 and on every count above 3;
		 * finger mode presets the count to 5.
		 */
		static int ijsleftCount;
		static int ijsRightCount;
		static int ijsDownCount;
		/**
		 * Wins of this player; zeroed when a MainView is built and again in StartInitial.
		 */
		private int iWinCount = 0;

		private static Side WinSide = Side.None;
		private Side MySide = Side.Self;
		private Side OtherSide = Side.Other;

		/**
		 * Copied from iSelfPlayer and iOtherPlayer by SetTempImage. Besides choosing the character
		 * images, the opponent's value picks the punish pattern this player receives.
		 */
		private static Integer iSelfPlayerGemType = 1;
		private static int iOtherPlayerGemType = 1;
		/**
		 * Starts at 1 for each pair and rises by one after each explosion round; AddSelfHitBlock
		 * multiplies the cleared cells by it.
		 */
		private static Integer iSelfChain = 1;

		/**
		 * One gem number per column for the next punish row; 0 leaves that column empty, since
		 * getGemEnum(0) is None.
		 */
		private static Integer iSelfPunishGem1 = 0;
		private static Integer iSelfPunishGem2 = 0;
		private static Integer iSelfPunishGem3 = 0;
		private static Integer iSelfPunishGem4 = 0;
		private static Integer iSelfPunishGem5 = 0;
		private static Integer iSelfPunishGem6 = 0;

		private static int iOtherPunishGem1 = 0;
		private static int iOtherPunishGem2 = 0;
		private static int iOtherPunishGem3 = 0;
		private static int iOtherPunishGem4 = 0;
		private static int iOtherPunishGem5 = 0;
		private static int iOtherPunishGem6 = 0;
		private static boolean bSelfNeedAddPunishGem = false;
		/**
		 * Which of the four pattern rows comes next, 1..4; it wraps to 1 on reaching 5, and
		 * NewTwoBlocks resets it to 1 for each pair.
		 */
		private static int iSelfPunishCurrentRow = 1;
		private static Integer iSelfPunishTotalRow = 0;
		boolean bjsDown;
		boolean bjsRight;
		boolean bjsleft;
		/**
		 * Set in NewTwoBlocks when either block of the pair is a diamond; ExplodeAllBlocks only
		 * searches the board for diamonds while it is set.
		 */
		static boolean bSelfHasDiamond = false;
		static boolean bOtherHasDiamond = false;

		// Hides the game label again and restarts the game
		private static Runnable mUpdateTimeTaskrestarthideGameLabel = new Runnable() {
			// Posted by GameOver with a 3 s delay: moves the result label back to y -160, where
			// onCreate first put it, and resets the game for a new round.
			public void run() {
				txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						480, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, -160));
				reOpenBT();
			}
		};

		/**
		 * Source images loaded once in StartInitial; getGemImage scales one of them for every
		 * drawn cell. The 0..5 suffixes match the numbered colour gems of getGemEnum, and the 1/2
		 * suffix is chosen by the cell's GetGemImage12 value.
		 */
		private Bitmap imgGreen0;
		private Bitmap imgGreen1;
		private Bitmap imgGreen2;
		private Bitmap imgGreen3;
		private Bitmap imgGreen4;
		private Bitmap imgGreen5;

		private Bitmap imgYellow0;
		private Bitmap imgYellow1;
		private Bitmap imgYellow2;
		private Bitmap imgYellow3;
		private Bitmap imgYellow4;
		private Bitmap imgYellow5;

		private Bitmap imgRed0;
		private Bitmap imgRed1;
		private Bitmap imgRed2;
		private Bitmap imgRed3;
		private Bitmap imgRed4;
		private Bitmap imgRed5;

		private Bitmap imgBlue0;
		private Bitmap imgBlue1;
		private Bitmap imgBlue2;
		private Bitmap imgBlue3;
		private Bitmap imgBlue4;
		private Bitmap imgBlue5;

		private Bitmap imgRedBomb1;
		private Bitmap imgYellowBomb1;
		private Bitmap imgBlueBomb1;
		private Bitmap imgGreenBomb1;
		private Bitmap imgRedBomb2;
		private Bitmap imgYellowBomb2;
		private Bitmap imgBlueBomb2;
		private Bitmap imgGreenBomb2;

		private Bitmap imgClear;
		private Bitmap imgGemBreak;
		private Bitmap imgPreEnd;

		private Bitmap imgRedGem1;
		private Bitmap imgBlueGem1;
		private Bitmap imgYellowGem1;
		private Bitmap imgGreenGem1;

		private Bitmap imgRedGem2;
		private Bitmap imgBlueGem2;
		private Bitmap imgYellowGem2;
		private Bitmap imgGreenGem2;

		private Bitmap imgDiamond1;
		private Bitmap imgDiamond2;

		Context _context;

		/**
		 * Most of the fields reset here are static and outlive any earlier view, so each new
		 * activity's view starts from these values.
		 */
		public MainView(Context context) {
			super(context);
			_context = context;
			setFocusable(true);
			bInitialSelf = false;
			bInitialOther = false;
			icurrentGameCycleCount = 0;
			iTotalGameCycleCount = 0;
			iOtherSettleIndex = 0;
			currentGameCycle = GameCycle.NewTwoBlocks;
			OthercurrentGameCycle = GameCycle.NewTwoBlocks;
			SettleSelfBlock1 = false;
			SettleSelfBlock2 = false;
			SettleOtherBlock1 = false;
			SettleOtherBlock2 = false;
			bSelfNeedExplode_Settle = false;
			bOtherNeedExplode_Settle = false;
			bSelfJoinNeedWait = false;
			iSelfJoinNeedWaitCount = 0;
			bOtherJoinNeedWait = false;
			iOtherJoinNeedWaitCount = 0;
			bSelf0ToGemNeedWait = false;
			iSelf0ToGemNeedWaitCount = 0;
			bOther0ToGemNeedWait = false;
			iOther0ToGemNeedWaitCount = 0;
			iWinCount = 0;
			WinSide = Side.None;
			iSelfPlayerGemType = 1;
			iOtherPlayerGemType = 1;
			iSelfChain = 1;
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;
			iSelfPunishGem3 = 0;
			iSelfPunishGem4 = 0;
			iSelfPunishGem5 = 0;
			iSelfPunishGem6 = 0;
			iOtherPunishGem1 = 0;
			iOtherPunishGem2 = 0;
			iOtherPunishGem3 = 0;
			iOtherPunishGem4 = 0;
			iOtherPunishGem5 = 0;
			iOtherPunishGem6 = 0;
			bSelfNeedAddPunishGem = false;
			iSelfPunishCurrentRow = 1;
			iSelfPunishTotalRow = 0;
			bOtherNeedAddPunishGem = false;
			iOtherPunishCurrentRow = 1;
			iOtherPunishTotalRow = 0;
		}

		public void ButtonA_Clicked() {
			bButtonA_Clicked = true;
		}

		/**
		 * Sends message 2 with this side's character; called by the handler when a type 1 message
		 * finds this side already ready.
		 */
		public void SETUP_AGAIN() {
			String ssStats = "2|" + iSelfPlayer.toString() + "|";
			sendMessage(ssStats);
		}

		public void ButtonB_Clicked() {
			bButtonB_Clicked = true;
		}

		/**
		 * Prepares a round once both players are ready; called from InitialGame. It must run
		 * before the game branch of onDraw, which needs the cells, the six blocks and the bitmaps,
		 * and reOpenBT reuses those same objects afterwards.
		 */
		public void StartInitial() {
			// Control type 1 is the on-screen joystick with btnA/btnB; anything else is finger
			// swipes with btnFMA/btnFMB. The pair not used is shrunk to 1x1 and placed at (-300,
			// -230), outside the layout.
			if (IxsaNex.ipfControlType == 1) {
				_joystick = new Joystick(_context, 30, 180);
				setOnTouchListener(_joystick);
			} else {
				_fingermove = new FingerMove(_context, 150, 0);
				setOnTouchListener(_fingermove);
			}
			position = new AbsoluteLayout.LayoutParams(1, 1, -300, -230);
			if (IxsaNex.ipfControlType == 1) {
				btnFMA.setLayoutParams(position);
				btnFMB.setLayoutParams(position);
			} else {
				btnA.setLayoutParams(position);
				btnB.setLayoutParams(position);
			}

			ijsleftCount = 0;
			ijsRightCount = 0;
			ijsDownCount = 0;
			iNewTwoListTotal = 200;
			iClientCurrentNewTwoListCreatedIndex = 0;
			icurrentGameCycleCount = 0;
			iTotalGameCycleCount = 0;
			iOtherSettleIndex = 0;
			setSelfCells();
			// Only the server builds the pair list; the client starts with the bar at 25% and
			// fills its list through messages 9 and 3 during the versus screen.
			if (peerStatus == GameNetwork.kServer) {
				InitNewTwoList();
			} else {
				progressHorizontal.setProgress(25);
			}
			iWinCount = 0;
			SetTempImage();
			// The pair spawns in column 4 with block1 on row 1 above block2 on row 2; the preview
			// pair sits at column 8, rows 4 and 5, to the right of the six-column board.
			block1 = new Cell(_context, 4.0f, 1.0f, 0, fLeftMargin, fTopMargin,
					Gem.None);
			block2 = new Cell(_context, 4.0f, 2.0f, 0, fLeftMargin, fTopMargin,
					Gem.None);
			blockNext1 = new Cell(_context, 8.0f, 4.0f, 0, fLeftMargin, fTopMargin,
					Gem.None);
			blockNext2 = new Cell(_context, 8.0f, 5.0f, 0, fLeftMargin, fTopMargin,
					Gem.None);
			block1PreEnd = new Cell(_context, 4.0f, 1.0f, 0, fLeftMargin, fTopMargin,
					Gem.PreEnd);
			block2PreEnd = new Cell(_context, 4.0f, 2.0f, 0, fLeftMargin, fTopMargin,
					Gem.PreEnd);
			// Wall values for this board: 150, 270 and 320 pixels with the margins and cell size
			// above.
			LeftWall = fLeftMargin;
			RightWall = fLeftMargin + iCellHeightWidth * 6;
			BottomWall = fTopMargin + iCellHeightWidth * 13;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			imgClear = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.clear);
			imgGemBreak = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.gembreak);
			imgPreEnd = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.preend);

			imgDiamond1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.diamond1);
			imgDiamond2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.diamond2);

			imgRedGem1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.redgem1);
			imgBlueGem1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bluegem1);
			imgYellowGem1 = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.yellowgem1);
			imgGreenGem1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.greengem1);
			imgRedGem2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.redgem2);
			imgBlueGem2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.bluegem2);
			imgYellowGem2 = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.yellowgem2);
			imgGreenGem2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.greengem2);

			imgRedBomb1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.redbomb1);
			imgBlueBomb1 = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.bluebomb1);
			imgYellowBomb1 = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.yellowbomb1);
			imgGreenBomb1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.greenbomb1);
			imgRedBomb2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.redbomb2);
			imgBlueBomb2 = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.bluebomb2);
			imgYellowBomb2 = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.yellowbomb2);
			imgGreenBomb2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.greenbomb2);

			imgRed0 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.red0);
			imgBlue0 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.blue0);
			imgYellow0 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.yellow0);
			imgGreen0 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.green0);
			imgRed1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.red1);
			imgBlue1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.blue1);
			imgYellow1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.yellow1);
			imgGreen1 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.green1);
			imgRed2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.red2);
			imgBlue2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.blue2);
			imgYellow2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.yellow2);
			imgGreen2 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.green2);
			imgRed3 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.red3);
			imgBlue3 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.blue3);
			imgYellow3 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.yellow3);
			imgGreen3 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.green3);
			imgRed4 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.red4);
			imgBlue4 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.blue4);
			imgYellow4 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.yellow4);
			imgGreen4 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.green4);
			imgRed5 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.red5);
			imgBlue5 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.blue5);
			imgYellow5 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.yellow5);
			imgGreen5 = BitmapFactory.decodeResource(_context.getResources(),
					R.drawable.green5);
		}

		/**
		 * Builds the 84 board cells, 6 columns by 14 rows. Each Cell gets its 1-based column and
		 * row for drawing and the index top*10+left; for example column 3 with top 4 is index 43
		 * and is drawn on row 5.
		 */
		private void setSelfCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int x = _left;
					int y = _top + 1;
					int loc = _top * 10 + _left;
					Cell c = new Cell(_context, x, y, loc,
							fLeftMargin, fTopMargin, Gem.None);
					cells[loc] = c;
				}
			}
		}

		/**
		 * Counts the filled prefix of NewTwoList: the first null entry, or the first whose first
		 * value is 0, ends it. With a client list filled for indices 0..37 the result is 38, and a
		 * full server list gives 200. Any exception counts as an empty list.
		 */
		static int getNewTwoListSize() {
			int i = 0;
			try {
				if (NewTwoList == null) {
					return 0;
				}
				for (i = 0; i < NewTwoList.length; i++) {
					if (NewTwoList[i] == null || NewTwoList[i].getOne() == 0) {
						return i;
					}
				}
			} catch (Exception e) {
				return 0;
			}
			return NewTwoList.length;
		}

		/**
		 * Server only: fills all 200 entries at once with random pairs, then marks this side's
		 * list ready and moves the bar from 25% to 50%.
		 */
		static void InitNewTwoList() {
			int iNewBlock1;
			int iNewBlock2;
			progressHorizontal.setProgress(25);
			for (int i = 0; i < iNewTwoListTotal; i++) {
				// Entries 50, 100 and 150 (index above 9 and a multiple of 50) pair a diamond (13)
				// with a random normal gem 1..4.
				if (i > 9 && i % 50 == 0) {
					iNewBlock1 = 13;
					iNewBlock2 = GetRandom(4);
				} else {
					// Draws from 1..20: values 1..8 stay, and 9..20 fold onto 1..4 below. Each
					// normal gem 1..4 therefore comes out with odds 4 in 20 and each bomb 5..8
					// with odds 1 in 20.
					iNewBlock1 = GetRandom(20);
					iNewBlock2 = GetRandom(20);
					// Values above 8 are folded back into the range 1..4
					if (iNewBlock1 > 8) {
						// For example 17 becomes 9, then 5, then 1, and 12 becomes 4 straight
						// away.
						iNewBlock1 = iNewBlock1 - 8;
						while (iNewBlock1 > 4) {
							iNewBlock1 = iNewBlock1 - 4;
						}
					}
					if (iNewBlock2 > 8) {
						iNewBlock2 = iNewBlock2 - 8;
						while (iNewBlock2 > 4) {
							iNewBlock2 = iNewBlock2 - 4;
						}
					}
				}
				NewTwo nt = new NewTwo(iNewBlock1, iNewBlock2);
				NewTwoList[i] = nt;
			}
			bSelfSetupNewBlocksReady = true;
			progressHorizontal.setProgress(50);
		}

		static void InitNewTwoList_BK() {
		}

		static void SetTempImage() {
			// The picked character numbers double as the gem types used for drawing and for the
			// punish patterns.
			iSelfPlayerGemType = iSelfPlayer;
			iOtherPlayerGemType = iOtherPlayer;
			// GetRandom(4) returns 1..4, so one of the four backdrops is always chosen and the
			// default branch is not reached.
			int iTempBG = GetRandom(4);
			switch (iTempBG) {
			case 1:
				ivTempBG.setImageResource(R.drawable.tempbg);
				break;
			case 2:
				ivTempBG.setImageResource(R.drawable.tempbg2);
				break;
			case 3:
				ivTempBG.setImageResource(R.drawable.tempbg3);
				break;
			case 4:
				ivTempBG.setImageResource(R.drawable.tempbg4);
				break;
			default:
				break;
			}

			// A character number outside 1..8 falls to the sc1 images.
			if (iSelfPlayerGemType == 1) {
				ivPlayerOne.setImageResource(R.drawable.c1right);
			} else if (iSelfPlayerGemType == 2) {
				ivPlayerOne.setImageResource(R.drawable.c2right);
			} else if (iSelfPlayerGemType == 3) {
				ivPlayerOne.setImageResource(R.drawable.c3right);
			} else if (iSelfPlayerGemType == 4) {
				ivPlayerOne.setImageResource(R.drawable.c4right);
			} else if (iSelfPlayerGemType == 5) {
				ivPlayerOne.setImageResource(R.drawable.c5right);
			} else if (iSelfPlayerGemType == 6) {
				ivPlayerOne.setImageResource(R.drawable.c6right);
			} else if (iSelfPlayerGemType == 7) {
				ivPlayerOne.setImageResource(R.drawable.c7right);
			} else if (iSelfPlayerGemType == 8) {
				ivPlayerOne.setImageResource(R.drawable.c8right);
			} else {
				ivPlayerOne.setImageResource(R.drawable.sc1right);
			}

			if (iOtherPlayerGemType == 1) {
				ivPlayerTwo.setImageResource(R.drawable.c1left);
			} else if (iOtherPlayerGemType == 2) {
				ivPlayerTwo.setImageResource(R.drawable.c2left);
			} else if (iOtherPlayerGemType == 3) {
				ivPlayerTwo.setImageResource(R.drawable.c3left);
			} else if (iOtherPlayerGemType == 4) {
				ivPlayerTwo.setImageResource(R.drawable.c4left);
			} else if (iOtherPlayerGemType == 5) {
				ivPlayerTwo.setImageResource(R.drawable.c5left);
			} else if (iOtherPlayerGemType == 6) {
				ivPlayerTwo.setImageResource(R.drawable.c6left);
			} else if (iOtherPlayerGemType == 7) {
				ivPlayerTwo.setImageResource(R.drawable.c7left);
			} else if (iOtherPlayerGemType == 8) {
				ivPlayerTwo.setImageResource(R.drawable.c8left);
			} else {
				ivPlayerTwo.setImageResource(R.drawable.sc1left);
			}
		}

		/**
		 * Returns a number from 1 to iMaxNumber inclusive; iMaxNumber must be positive, since
		 * nextInt rejects 0 or less. A new SecureRandom is made on every call.
		 */
		static int GetRandom(int iMaxNumber) {
			SecureRandom randomGenerator = new SecureRandom();
			return randomGenerator.nextInt(iMaxNumber) + 1;
		}

	
		/**
		 * Each call is one game tick: it always ends with invalidate(), which schedules the next
		 * draw, so the game moves at the frame rate. Nothing is drawn until both players are
		 * ready; then the versus screen runs until both pair lists are ready, and after that the
		 * board is drawn and currentGameCycle advances one step.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			if (bSelfReady && bOtherReady) {
				if (bShowVS) {
					// While the client's list is incomplete it asks for the next two pairs on
					// every frame. A repeated request sent before the answer arrives just makes
					// the server resend the same two entries, which overwrite the same slots.
					if (peerStatus == GameNetwork.kClient && iClientCurrentNewTwoListCreatedIndex < iNewTwoListTotal - 1) {
						String ssStats = "9|" + iClientCurrentNewTwoListCreatedIndex.toString() + "|";
						sendMessage(ssStats);
					}
					ivTempBG.bringToFront();
					ivPlayerOne.bringToFront();
					ivPlayerTwo.bringToFront();
					progressHorizontal.bringToFront();
					// The opening clip plays only on the first versus frame, chosen at random
					// between two.
					if (iShowVS == 0) {
						int iOpen = GetRandom(2);
						switch (iOpen) {
						case 1:
							PlayOpenWav1();
							break;
						case 2:
							PlayOpenWav2();
							break;
						default:
							break;
						}
					}
					iShowVS++;
					// The versus screen lasts at least 30 frames and until both lists are ready;
					// then its images move to negative x and the bar is hidden.
					if (iShowVS >= 30 && bSelfSetupNewBlocksReady && bOtherSetupNewBlocksReady) {
						iShowVS = 0;
						bShowVS = false;
						ivTempBG.setLayoutParams(new AbsoluteLayout.LayoutParams(480, 320, -500, 0));
						ivPlayerOne.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, -300, 60));
						ivPlayerTwo.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, -330, 60));
						progressHorizontal.setVisibility(View.INVISIBLE);
					}
				} else {
					// Game steps run only while the game is neither paused nor over.
					if (!bPause && !bGameOver) {
						btnBack.bringToFront();
						if (IxsaNex.ipfControlType == 1) {
							btnA.bringToFront();
							btnB.bringToFront();
						} else {
							btnFMA.bringToFront();
							btnFMB.bringToFront();
						}
						ivJSTurn.bringToFront();
						mTVJSAngle.bringToFront();
						mTVChain.bringToFront();
						mTVHitTotal.bringToFront();
						mTVOtherChain.bringToFront();
						mTVOtherHitTotal.bringToFront();
						if (IxsaNex.ipfControlType == 1) {
							_joystick.update(null);
							canvas.drawBitmap(_joystick.getimgBG(), _joystick.fBGX, _joystick.fBGY, null);
							canvas.drawBitmap(_joystick.getimgJoystick(), _joystick.ptouchingPoint.x, _joystick.ptouchingPoint.y, null);
						} else {
							canvas.drawBitmap(_fingermove.getimgBG(), _fingermove.fBGX, _fingermove.fBGY, null);
						}
						
						// Draw body grid
						for (int i = 1; i < 7; i++) {
							for (int j = 0; j < 14; j++) {
								// All 84 cells are drawn every frame; getGemImage returns the
								// clear image for empty and Invisible cells.
								int loc = (j * 10 + i);
								canvas.drawBitmap(getGemImage(cells[loc].GetGem(), cells[loc].BlockHeightCount, cells[loc].BlockWidthCount, cells[loc].GetSide(), cells[loc].GetGemImage12()), cells[loc].GetX(), cells[loc].GetY(), null);
							}
						}
						
						// Draw side info.
						canvas.drawBitmap(getGemImage(blockNext1.GetGem(), blockNext1.BlockHeightCount, blockNext1.BlockWidthCount, blockNext1.GetSide(), blockNext1.GetGemImage12()), blockNext1.GetX(), blockNext1.GetY(), null);
						canvas.drawBitmap(getGemImage(blockNext2.GetGem(), blockNext2.BlockHeightCount, blockNext2.BlockWidthCount, blockNext2.GetSide(), blockNext2.GetGemImage12()), blockNext2.GetX(), blockNext2.GetY(), null);

						// Draw two blocks
						canvas.drawBitmap(getGemImage(block1.GetGem(), block1.BlockHeightCount, block1.BlockWidthCount, block1.GetSide(), block1.GetGemImage12()), block1.GetX(), block1.GetY(), null);
						canvas.drawBitmap(getGemImage(block2.GetGem(), block2.BlockHeightCount, block2.BlockWidthCount, block2.GetSide(), block2.GetGemImage12()), block2.GetX(), block2.GetY(), null);
						
						// Direction flags are rebuilt from input each frame, and at most one of
						// left, right and down ends up set.
						bjsleft = false;
						bjsRight = false;
						bjsDown = false;
						if (IxsaNex.ipfControlType == 1) {
							if (_joystick._dragging) {
								mTVJSAngle.setText(Double.toString(_joystick.angle));
								// Angles from -45 to 45 mean right, 45 to 135 down, -135 to -45
								// up, and beyond ±135 left. Up only changes the arrow image; there
								// is no upward move.
								if (-45d <= _joystick.angle && _joystick.angle <= 45d) { //right
									bjsRight = true;
									ivJSTurn.setImageResource(R.drawable.jsright);
								} else if (135d <= _joystick.angle || _joystick.angle <= -135d) { //left
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else if (45d <= _joystick.angle && _joystick.angle <= 135d) { //down
									bjsDown = true;
									ivJSTurn.setImageResource(R.drawable.jsdown);
								} else if (-135d <= _joystick.angle && _joystick.angle <= -45d) { //up
									ivJSTurn.setImageResource(R.drawable.jsup);
								} else {
									mTVJSAngle.setText("None");
									ivJSTurn.setImageResource(R.drawable.clear);
									ijsleftCount = 0;
									ijsRightCount = 0;
									ijsDownCount = 0;
								}
							} else {
								// With no drag the hold counters reset, so the next press moves on
								// its first frame.
								mTVJSAngle.setText("None");
								ivJSTurn.setImageResource(R.drawable.clear);
								ijsleftCount = 0;
								ijsRightCount = 0;
								ijsDownCount = 0;
							}
						} else {
							// A tap in finger mode rotates left, the same as button A.
							if (_fingermove.getTap() == 1) {
								bButtonA_Clicked = true;
								bButtonB_Clicked = false;
							}
							// A right swipe keeps moving the pair while block2's right edge
							// (GetX2) is at or left of the finger's end x, then the direction
							// clears. Setting the count to 5 makes the next increment 6, above 3,
							// so finger moves repeat on every frame without the initial pause.
							if (_fingermove.direction == 4) { //right
								if (block2.GetX2() <= _fingermove.Endx) {
									ijsRightCount = 5;
									bjsRight = true;
									ivJSTurn.setImageResource(R.drawable.jsright);
								} else {
									mTVJSAngle.setText("None");
									ivJSTurn.setImageResource(R.drawable.clear);
									ijsleftCount = 0;
									ijsRightCount = 0;
									ijsDownCount = 0;
								}
							} else if (_fingermove.direction == 3) { //left
								// A left swipe keeps moving while the finger's end x is left of
								// block2's left edge.
								if (_fingermove.Endx < block2.GetX()) {
									ijsleftCount = 5;
									bjsleft = true;
									ivJSTurn.setImageResource(R.drawable.jsleft);
								} else {
									mTVJSAngle.setText("None");
									ivJSTurn.setImageResource(R.drawable.clear);
									ijsleftCount = 0;
									ijsRightCount = 0;
									ijsDownCount = 0;
								}
							} else if (_fingermove.direction == 2) { //down
								// A down swipe keeps dropping the pair every frame for as long as
								// it lasts.
								ijsDownCount = 5;
								bjsDown = true;
								ivJSTurn.setImageResource(R.drawable.jsdown);
							} else if (_fingermove.direction == 1) { //up
								ivJSTurn.setImageResource(R.drawable.jsup);
							} else {
								mTVJSAngle.setText("None");
								ivJSTurn.setImageResource(R.drawable.clear);
								ijsleftCount = 0;
								ijsRightCount = 0;
								ijsDownCount = 0;
							}
						}
						// Punish row state is reset for each new pair, so the pattern rows start
						// again from row 1.
						if (currentGameCycle == GameCycle.NewTwoBlocks) {
							iSelfPunishCurrentRow = 1;
							iSelfPunishTotalRow = 0;
							// cells[14] is column 4 on block row 2, where block2 spawns. If it is
							// filled the board is full: the peer gets message 8 and this player
							// loses.
							if (cells[14].GetGem() != Gem.None) {
								String ssStats = "8|" + iSelfPlayerGemType.toString() + "|";
								sendMessage(ssStats);
								GameOver(Side.Other);
								return;
							}
							// A new pair restarts the chain and clears the incoming hit count.
							iSelfChain = 1;
							iOtherSendHitBlockToSelf = 0;
							iTotalGameCycleCount++;
							icurrentGameCycleCount++;
							// The preview index wraps: after entry 199 the preview comes from
							// entry 0 again.
							if (icurrentGameCycleCount >= iNewTwoListTotal) {
								icurrentGameCycleCount = 0;
							}
							// If the pair list does not yet hold the entry at the index, the index is
							// taken back and the frame ends as every frame does, still in
							// NewTwoBlocks, so the next frame tries the same pair again.
							if (getNewTwoListSize() == 0 || getNewTwoListSize() <= icurrentGameCycleCount) {
								iTotalGameCycleCount--;
								icurrentGameCycleCount--;
								bButtonA_Clicked = false;
								bButtonB_Clicked = false;
								invalidate();
								return;
							}
							// Set up two blocks
							int iNewBlock1, iNewBlock2;
							// The first pair after a reset loads the preview from entry 0 first,
							// so the falling pairs run 0, 1, 2 ... with the next entry always
							// previewed. It therefore needs at least two entries in the list.
							if (!bInitialSelf) {
								bInitialSelf = true;
								iNewBlock1 = NewTwoList[0].getOne();
								iNewBlock2 = NewTwoList[0].getTwo();
								blockNext1.SetGem(getGemEnum(iNewBlock1));
								blockNext2.SetGem(getGemEnum(iNewBlock2));
							}
							// The falling pair takes the previewed gems, and the preview then
							// loads the entry at the new index.
							block1.SetGem(blockNext1.GetGem());
							block2.SetGem(blockNext2.GetGem());
							iNewBlock1 = NewTwoList[icurrentGameCycleCount].getOne();
							iNewBlock2 = NewTwoList[icurrentGameCycleCount].getTwo();
							blockNext1.SetGem(getGemEnum(iNewBlock1));
							blockNext2.SetGem(getGemEnum(iNewBlock2));
							// Every pair starts vertical in column 4, block1 on row 1 and block2
							// on row 2.
							currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
							block1.setColumn(4);
							block1.setRow(1);
							block2.setColumn(4);
							block2.setRow(2);
							// Diamond pairs arm the diamond search in ExplodeAllBlocks.
							if (block1.GetGem() == Gem.Diamond || block2.GetGem() == Gem.Diamond) {
								bSelfHasDiamond = true;
							} else {
								bSelfHasDiamond = false;
							}
							// Reports the new pair as cycle 1, since the state changes only on the
							// next line; e.g. preview index 7 gives "4|1|7|4.0|1.0|4.0|2.0|".
							SendCycleInfo(getCycleNumber(currentGameCycle), icurrentGameCycleCount, block1.GetColumnNumber(), block1.GetRowNumber(), block2.GetColumnNumber(), block2.GetRowNumber());
							currentGameCycle = GameCycle.MovingTwoBlocks;
							
							mTVChain.setText("");
						} else if (currentGameCycle == GameCycle.MovingTwoBlocks) {
							// A held move needs both blocks clear on that side; a blocked move
							// resets its counter. Moves happen on count 1 and from count 4 on, so
							// holding left moves on frames 1, 4, 5, 6 and so on.
							if (bjsleft) {
								if (SelfCanGoLeft(block1) && SelfCanGoLeft(block2)) {
									ijsleftCount++;
									if (ijsleftCount == 1 || ijsleftCount > 3) {
										block1.MoveLeft();
										block2.MoveLeft();
									}
								} else {
									ijsleftCount = 0;
								}
							} else if (bjsRight) {
								if (SelfCanGoRight(block1) && SelfCanGoRight(block2)) {
									ijsRightCount++;
									if (ijsRightCount == 1 || ijsRightCount > 3) {
										block1.MoveRight();
										block2.MoveRight();
									}
								} else {
									ijsRightCount = 0;
								}
							} else if (bjsDown) {
								if (SelfCanGoDown(block1) && SelfCanGoDown(block2)) {
									ijsDownCount++;
									if (ijsDownCount == 1 || ijsDownCount > 3) {
										block1.MoveDown();
										block2.MoveDown();
									}
								} else {
									ijsDownCount = 0;
								}
							}
							// Rotation runs after the move in the same frame, with the A button
							// taking priority over B.
							if (bButtonA_Clicked) {
								SelfRotateLeft();
							} else if (bButtonB_Clicked) {
								SelfRotateRight();
							}
							// Deal with preEnd X
							block1PreEnd.setColumn(block1.GetColumnNumber());
							block2PreEnd.setColumn(block2.GetColumnNumber());
							// Deal with preEnd Y
							float block1PreEndRow, block2PreEndRow;
							// For a vertical pair the lower block takes the landing row from
							// GetPreEndRowNumber and the upper block the row above it; a landing
							// row of 1 puts both markers on row 1. For a side-by-side pair each
							// column is looked up on its own.
							if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
									|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
								if (block1.GetRowNumber() > block2.GetRowNumber()) {
									block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
									block1PreEnd.setRow(block1PreEndRow);
									if (block1PreEndRow == 1) {
										block2PreEndRow = 1;
									} else {
										block2PreEndRow = block1PreEndRow - 1;
									}
									block2PreEnd.setRow(block2PreEndRow);
								} else {
									block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
									block2PreEnd.setRow(block2PreEndRow);
									if (block2PreEndRow == 1) {
										block1PreEndRow = 1;
									} else {
										block1PreEndRow = block2PreEndRow - 1;
									}
									block1PreEnd.setRow(block1PreEndRow);
								}
							} else {
								block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
								block1PreEnd.setRow(block1PreEndRow);
								block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
								block2PreEnd.setRow(block2PreEndRow);
							}
							// Draw preEnd blocks
							canvas.drawBitmap(getGemImage(block1PreEnd.GetGem(), block1PreEnd.BlockHeightCount, block1PreEnd.BlockWidthCount, block1PreEnd.GetSide(), block1PreEnd.GetGemImage12()), block1PreEnd.GetX(), block1PreEnd.GetY(), null);
							canvas.drawBitmap(getGemImage(block2PreEnd.GetGem(), block2PreEnd.BlockHeightCount, block2PreEnd.BlockWidthCount, block2PreEnd.GetSide(), block2PreEnd.GetGemImage12()), block2PreEnd.GetX(), block2PreEnd.GetY(), null);// draw end preview
							// Move 2 blocks down
							if (IsValidSelfNewBlockAutoMoveDown(block1.GetColumnNumber(), block1.GetRowNumber())
									&& IsValidSelfNewBlockAutoMoveDown(block2.GetColumnNumber(), block2.GetRowNumber())) {
								float fB1Row = block1.GetRowNumber();
								float fB2Row = block2.GetRowNumber();
								block1.AutoFallDown(fSpeed);
								block2.AutoFallDown(fSpeed);
								if (fB1Row == block1.GetRowNumber() && fB2Row == block2.GetRowNumber()) {
								}
							} else {
								// On landing, LowerPunishGem is called once on every board cell
								// before the pair is written into the board.
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										cells[loc].LowerPunishGem();
									}
								}
								currentGameCycle = GameCycle.SettleTwoBlocks;
							}
						} else if (currentGameCycle == GameCycle.SettleTwoBlocks) {
							// A vertical pair is written into the board in one frame. In a
							// side-by-side pair each block drops one row per frame until it is on
							// the bottom row or sits on a filled cell, so one block may keep
							// falling after the other has landed.
							if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown
									|| currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
								SetSelfBlockToCell(block1);
								SetSelfBlockToCell(block2);
								block1.SetGem(Gem.None);
								block2.SetGem(Gem.None);
								SettleSelfBlock1 = true;
								SettleSelfBlock2 = true;
							} else {
								int iBlockCellNumber1 = GetCellLocByColumnRow(block1.GetColumnNumber(), block1.GetRowNumber());
								int iBlockCellNumber2 = GetCellLocByColumnRow(block2.GetColumnNumber(), block2.GetRowNumber());
								if (!SettleSelfBlock1) {
									// An index above 130 means the bottom row, indices 131..136.
									if (iBlockCellNumber1 > 130) {
										SetSelfBlockToCell(block1);
										block1.SetGem(Gem.None);
										SettleSelfBlock1 = true;
									} else {
										if (cells[iBlockCellNumber1 + 10].GetGem() != Gem.None) {
											SetSelfBlockToCell(block1);
											block1.SetGem(Gem.None);
											SettleSelfBlock1 = true;
										} else {
											block1.MoveDown();
										}
									}
								}
								if (!SettleSelfBlock2) {
									if (iBlockCellNumber2 > 130) {
										SetSelfBlockToCell(block2);
										block2.SetGem(Gem.None);
										SettleSelfBlock2 = true;
									} else {
										if (cells[iBlockCellNumber2 + 10].GetGem() != Gem.None) {
											SetSelfBlockToCell(block2);
											block2.SetGem(Gem.None);
											SettleSelfBlock2 = true;
										} else {
											block2.MoveDown();
										}
									}
								}
							}
							// Both flags are cleared ready for the next pair before moving on.
							if (SettleSelfBlock1 && SettleSelfBlock2) {
								SettleSelfBlock1 = false;
								SettleSelfBlock2 = false;
								currentGameCycle = GameCycle.LowerPunishBlocks;
							}
						} else if (currentGameCycle == GameCycle.LowerPunishBlocks) {
							// Delay, wait for 0 change to gem
							if (!bSelf0ToGemNeedWait) {
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										if (cells[loc].GetGem() == Gem.Red0 ||
												cells[loc].GetGem() == Gem.Blue0 ||
												cells[loc].GetGem() == Gem.Yellow0 ||
												cells[loc].GetGem() == Gem.Green0) {
											bSelf0ToGemNeedWait = true;
										}
									}
								}
							}
							if (bSelf0ToGemNeedWait) {
								iSelf0ToGemNeedWaitCount++;
								if (iSelf0ToGemNeedWaitCount > 4) {
									bSelf0ToGemNeedWait = false;
									iSelf0ToGemNeedWaitCount = 0;
									for (int i = 1; i < 7; i++) {
										for (int j = 0; j < 14; j++) {
											int loc = (j * 10 + i);
											if (cells[loc].GetGem() == Gem.Red0 ||
													cells[loc].GetGem() == Gem.Blue0 ||
													cells[loc].GetGem() == Gem.Yellow0 ||
													cells[loc].GetGem() == Gem.Green0) {
												cells[loc].LowerPunishGem();
											}
										}
									}
									currentGameCycle = GameCycle.JoiningAllBlocks;
								}
							} else {
								currentGameCycle = GameCycle.JoiningAllBlocks;
							}
						} else if (currentGameCycle == GameCycle.JoiningAllBlocks) {
							// Each sweep covers columns 1..5 and index rows 0..12, so the right
							// and lower neighbours a join reads stay on the board. A sweep that
							// merges anything stops the loop and starts a five-frame pause; the
							// frame after the pause sweeps again, and only a sweep with no merge
							// moves on to exploding.
							boolean bJoinDone = false;
							while (!bJoinDone && !bSelfJoinNeedWait) {
								bJoinDone = true;
								for (int i = 1; i < 6; i++) {
									for (int j = 0; j < 13; j++) {
										int loc = (j * 10 + i);
										if (SelfJoinCell(loc)) {
											bJoinDone = false;
											bSelfJoinNeedWait = true;
										}
									}
								}
							}
							if (bSelfJoinNeedWait) {
								iSelfJoinNeedWaitCount++;
								if (iSelfJoinNeedWaitCount > 4) {
									bSelfJoinNeedWait = false;
									iSelfJoinNeedWaitCount = 0;
								}
							} else {
								currentGameCycle = GameCycle.ExplodeAllBlocks;
							}
						} else if (currentGameCycle == GameCycle.ExplodeAllBlocks) {
							// Loop to check exploding of all cells
							boolean bExplodeDone = false, bExploding = false;
							// A diamond takes the exploding gem of what lies under it and makes
							// every cell with that exploding gem explode. A diamond on the bottom
							// row (index 130 or more) explodes alone. Each diamond adds one hit.
							if (bSelfHasDiamond) {
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										if (cells[loc].GetGem() == Gem.Diamond && !cells[loc].GetIsExploding()) {
											if (loc < 130) {
												Gem gDiamondBecomeGem;
												// BlockCount 1 means a single gem below; otherwise
												// the gem is read from the large block's top-left
												// cell.
												if (cells[loc + 10].BlockCount == 1) {
													gDiamondBecomeGem = cells[loc + 10].GetExplodingGem();
												} else {
													int iLargeGemInfo_Loc = cells[loc + 10].GetLargeGemInfo_Loc();
													gDiamondBecomeGem = cells[iLargeGemInfo_Loc].GetExplodingGem();
												}
												ExplodeSelfDiamondChooseGem(gDiamondBecomeGem);
											}
											cells[loc].SetIsExploding(true);
											cells[loc].SetChainReaction_Done(true);
											AddSelfHitBlock(1);
											bSelfNeedExplode_Settle = true;
											bExploding = true;
											// At most one diamond per column
											break;
										}
									}
								}
							}
							// Sweeps repeat within the frame until one starts no new explosion.
							// Cells already exploding step their animation, ExplodeMode until its
							// frames are done and then InvisibleMode until those are done;
							// bExploding stays true while any cell is still animating, which keeps
							// the step in ExplodeAllBlocks on later frames.
							boolean bPlayBreakSound = false;
							while (!bExplodeDone) {
								bExplodeDone = true;
								for (int i = 1; i < 7; i++) {
									for (int j = 0; j < 14; j++) {
										int loc = (j * 10 + i);
										if (ExplodeSelfCell(loc)) {
											bSelfNeedExplode_Settle = true;
											bExplodeDone = false;
										} else {
											if (cells[loc].GetIsExploding()) {
												if (!cells[loc].GetExplodeframeDone()) {
													// The hit sound plays once per frame when any cell
													// is on its first explode frame.
													if (cells[loc].GetExplodeframeCurrentCount() == 0) {
														bPlayBreakSound = true;
													}
													cells[loc].ExplodeMode();
													bExploding = true;
												} else {
													if (!cells[loc].GetInvisibleframeDone()) {
														cells[loc].InvisibleMode();
														bExploding = true;
													}
												}
											}
										}
									}
								}
							}
							if (bPlayBreakSound) {
								PlayHitWav();
							}
							// The round ends only when no sweep started anything and no cell is
							// still animating.
							if (!bExploding && bExplodeDone) {
								if (bSelfNeedExplode_Settle) {
									for (int i = 1; i < 7; i++) {
										for (int j = 0; j < 14; j++) {
											int loc = (j * 10 + i);
											// Exploded cells are emptied; for a large block, every
											// board cell that points at the same top-left index is
											// reset with it.
											if (cells[loc].GetIsExploding()) {
												if (cells[loc].BlockCount == 1) {
													cells[loc].ResetBlock();
												} else {
													int iLargeGemInfo_Loc = cells[loc].GetLargeGemInfo_Loc();
													for (int iLeft = 1; iLeft < 7; iLeft++) {
														for (int iTop = 0; iTop < 14; iTop++) {
															int iLoc = (iTop * 10 + iLeft);
															if (cells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc) {
																cells[iLoc].ResetBlock();
															}
														}
													}
												}
											}
										}
									}
									bSelfNeedExplode_Settle = false;
									// The label appears from the second round of the same pair,
									// e.g. "2 Chains", and hits in the next round are multiplied
									// by the raised chain.
									if (iSelfChain > 1) {
										mTVChain.setText(Integer.toString(iSelfChain) + " Chains");// chain start from 2
									}
									iSelfChain++;
									currentGameCycle = GameCycle.Explode_SettleAllBlocks;
								} else {
									// Nothing exploded this round, so the pair's chain is over and
									// incoming hits are handled next.
									if (!bSelfNeedExplode_Settle) {
										currentGameCycle = GameCycle.GotHit_MoreBlocks;
									}
								}
							}
						} else if (currentGameCycle == GameCycle.Explode_SettleAllBlocks) {
							// Gravity after an explosion: each column is scanned from index row 12
							// up to row 0 and every piece with room below drops one row. Scanning
							// upward means a piece moved this frame is not seen again, so each
							// piece falls at most one row per frame and stacks move together. When
							// a frame moves nothing, joining starts again.
							boolean bExplode_SettleDone = true;
							for (int i = 1; i < 7; i++) {
								for (int j = 12; j >= 0; j--) {
									int loc = (j * 10 + i);
									if (cells[loc].GetGem() == Gem.None) {
										continue;
									}
									if (cells[loc].BlockCount == 1) {
										if (cells[loc + 10].GetGem() == Gem.None) {
											SelfMoveBlock(loc, (loc + 10));
											bExplode_SettleDone = false;
										}
									} else {
										if (cells[loc].GetIsLargeGemInfoCell()) {
											int iLargeGemInfo_Loc = cells[loc].GetLargeGemInfo_Loc();
											// A large block moves only from its top-left cell,
											// which holds its height and width, and only when
											// every cell under its full width is empty and on the
											// board; its rows move bottom first, so no cell is
											// overwritten.
											int iHeight = cells[iLargeGemInfo_Loc].BlockHeightCount;
											int iWidth = cells[iLargeGemInfo_Loc].BlockWidthCount;
											boolean bLargeNeedDown = true;
											for (int j2 = 0; j2 < iWidth; j2++) {
												// This is the cell just under the block's bottom row
												// at column offset j2; a 2x2 block at 32 checks 52
												// and 53.
												int iTemp = (iHeight * 10) + loc + j2;
												if (iTemp >= 140) {
													bLargeNeedDown = false;
													break;
												}
												if (cells[iTemp].GetGem() != Gem.None) {
													bLargeNeedDown = false;
													break;
												}
											}
											if (bLargeNeedDown) {
												bExplode_SettleDone = false;
												for (int iRow = iHeight - 1; iRow >= 0; iRow--) {
													for (int j2 = 0; j2 < iWidth; j2++) {
														int iTemp = (iRow * 10) + loc + j2;
														SelfMoveBlock(iTemp, (iTemp + 10));
													}
												}
											}
										}
									}
								}
							}
							if (bExplode_SettleDone) {
								currentGameCycle = GameCycle.JoiningAllBlocks;
							}
						} else if (currentGameCycle == GameCycle.GotHit_MoreBlocks) {
							// Refreshes the outgoing counter, which messages from the peer may
							// have changed since the last frame.
							if (iSelfSendHitBlockToOther > 0) {
								mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
							} else {
								mTVHitTotal.setText("");
							}
							// Single pieces settle one row per frame, as after explosions; this
							// also pulls last frame's punish row down out of cells 11..16 before a
							// new row is placed there.
							boolean bPunish_SettleDone = true;
							for (int i = 1; i < 7; i++) {
								for (int j = 12; j >= 0; j--) {
									int loc = (j * 10 + i);
									if (cells[loc].GetGem() != Gem.None && cells[loc].BlockCount == 1) {
										if (cells[loc + 10].GetGem() == Gem.None) {
											SelfMoveBlock(loc, (loc + 10));
											bPunish_SettleDone = false;
										}
									}
								}
							}
							
							int iR1 = 0, iR2 = 0, iR3 = 0, iR4 = 0, iR5 = 0;
							// Any pending incoming hit means a punish row is placed this frame.
							if (iOtherSendHitBlockToSelf > 0) {
								bSelfNeedAddPunishGem = true;
							} else {
								bSelfNeedAddPunishGem = false;
							}
							
							// Add punish gem
							if (iSelfPunishCurrentRow >= 5) {
								iSelfPunishCurrentRow = 1;
							}
							// Six or more pending hits place a full row and take six off; fewer
							// place that many gems in distinct random columns and clear the count.
							// For example 14 pending gives a full row (8 left), another full row
							// (2 left), then two gems, one row per frame.
							if (iOtherSendHitBlockToSelf >= 6) {
								iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - 6;
								AddSelfPunishRow(iSelfPunishCurrentRow);
								iSelfPunishCurrentRow++;
							} else {
								AddSelfPunishRow(iSelfPunishCurrentRow);
								if (iOtherSendHitBlockToSelf > 0) {
									// Distinct columns are drawn by rerolling clashes. With 3
									// pending, iR1..iR3 might come out as 2, 5 and 6.
									iR1 = GetRandom(6);
								}
								if (iOtherSendHitBlockToSelf > 1) {
									while (iR2 == 0) {
										iR2 = GetRandom(6);
										if (iR2 == iR1) {
											iR2 = 0;
										}
									}
								}
								if (iOtherSendHitBlockToSelf > 2) {
									while (iR3 == 0) {
										iR3 = GetRandom(6);
										if (iR3 == iR1 || iR3 == iR2) {
											iR3 = 0;
										}
									}
								}
								if (iOtherSendHitBlockToSelf > 3) {
									while (iR4 == 0) {
										iR4 = GetRandom(6);
										if (iR4 == iR1 || iR4 == iR2 || iR4 == iR3) {
											iR4 = 0;
										}
									}
								}
								if (iOtherSendHitBlockToSelf > 4) {
									while (iR5 == 0) {
										iR5 = GetRandom(6);
										if (iR5 == iR1 || iR5 == iR2 || iR5 == iR3 || iR5 == iR4) {
											iR5 = 0;
										}
									}
								}
								// Columns whose number was drawn keep the pattern gem; every other
								// column is set to 0, which getGemEnum turns into None. Unset iR
								// values stay 0 and match no column. In the example above columns
								// 1, 3 and 4 end up empty.
								if (iR1 == 1 || iR2 == 1 || iR3 == 1 || iR4 == 1 || iR5 == 1) {// don't change
								} else {
									iSelfPunishGem1 = 0;
								}
								if (iR1 == 2 || iR2 == 2 || iR3 == 2 || iR4 == 2 || iR5 == 2) {// don't change
								} else {
									iSelfPunishGem2 = 0;
								}
								if (iR1 == 3 || iR2 == 3 || iR3 == 3 || iR4 == 3 || iR5 == 3) {// don't change
								} else {
									iSelfPunishGem3 = 0;
								}
								if (iR1 == 4 || iR2 == 4 || iR3 == 4 || iR4 == 4 || iR5 == 4) {// don't change
								} else {
									iSelfPunishGem4 = 0;
								}
								if (iR1 == 5 || iR2 == 5 || iR3 == 5 || iR4 == 5 || iR5 == 5) {// don't change
								} else {
									iSelfPunishGem5 = 0;
								}
								if (iR1 == 6 || iR2 == 6 || iR3 == 6 || iR4 == 6 || iR5 == 6) {// don't change
								} else {
									iSelfPunishGem6 = 0;
								}
								iOtherSendHitBlockToSelf = 0;
							}
							
							// Fill the empty top-row cells with punish gems
							if (bSelfNeedAddPunishGem) {
								iSelfPunishTotalRow++;
								if (iOtherSendHitBlockToSelf > 0) {
									mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
								} else {
									mTVOtherHitTotal.setText("");
								}
								// Cells 11..16 are index row 1, block row 2, the row of block2's
								// spawn cell. A column whose cell there is still filled loses its
								// punish gem for this row.
								if (cells[11].GetGem() == Gem.None) {
									cells[11].SetGem(getGemEnum(iSelfPunishGem1));
								}
								if (cells[12].GetGem() == Gem.None) {
									cells[12].SetGem(getGemEnum(iSelfPunishGem2));
								}
								if (cells[13].GetGem() == Gem.None) {
									cells[13].SetGem(getGemEnum(iSelfPunishGem3));
								}
								if (cells[14].GetGem() == Gem.None) {
									cells[14].SetGem(getGemEnum(iSelfPunishGem4));
								}
								if (cells[15].GetGem() == Gem.None) {
									cells[15].SetGem(getGemEnum(iSelfPunishGem5));
								}
								if (cells[16].GetGem() == Gem.None) {
									cells[16].SetGem(getGemEnum(iSelfPunishGem6));
								}
							} else if (bPunish_SettleDone) {
								mTVOtherHitTotal.setText("");
								currentGameCycle = GameCycle.NewTwoBlocks;
							}
						}
					}// end if (!bPause && !bGameOver)

				}// end else bShowVS
				
			} //end if (bSelfReady && bOtherReady)
			// The press flags are cleared after every frame in every state, so presses made before
			// the moving step are not carried into it.
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			// Schedules the next onDraw, which keeps the game loop running.
			invalidate();
		}
		
		/**
		 * Inverse of getCycleNumber for 1..8; any other number gives MovingTwoBlocks.
		 */
		private GameCycle getCyNumber_Cycle(int _cyNumber) {
			return (_cyNumber == 1) ? GameCycle.NewTwoBlocks :
				(_cyNumber == 2) ? GameCycle.MovingTwoBlocks :
				(_cyNumber == 3) ? GameCycle.SettleTwoBlocks :
				(_cyNumber == 4) ? GameCycle.LowerPunishBlocks :
				(_cyNumber == 5) ? GameCycle.JoiningAllBlocks :
				(_cyNumber == 6) ? GameCycle.ExplodeAllBlocks :
				(_cyNumber == 7) ? GameCycle.Explode_SettleAllBlocks :
				(_cyNumber == 8) ? GameCycle.GotHit_MoreBlocks : GameCycle.MovingTwoBlocks; 
		}

		/**
		 * Maps list and pattern numbers to gems: 1..4 normal gems, 5..12 bombs (9..12 repeat
		 * 5..8), 13 the diamond, 14..37 the numbered colour gems in runs of six (red 14..19, blue
		 * 20..25, yellow 26..31, green 32..37), 38 GemBreak, anything else None. So the pattern
		 * values 19, 25, 31 and 37 are Red5, Blue5, Yellow5 and Green5.
		 */
		private Gem getGemEnum(int gemNumber) {
			return (gemNumber == 1) ? Gem.RedGem :
				(gemNumber == 2) ? Gem.BlueGem :
				(gemNumber == 3) ? Gem.YellowGem :
				(gemNumber == 4) ? Gem.GreenGem :
				(gemNumber == 5) ? Gem.RedBomb :
				(gemNumber == 6) ? Gem.BlueBomb :
				(gemNumber == 7) ? Gem.YellowBomb :
				(gemNumber == 8) ? Gem.GreenBomb :
				(gemNumber == 9) ? Gem.RedBomb :
				(gemNumber == 10) ? Gem.BlueBomb :
				(gemNumber == 11) ? Gem.YellowBomb :
				(gemNumber == 12) ? Gem.GreenBomb :
				(gemNumber == 13) ? Gem.Diamond :
				(gemNumber == 14) ? Gem.Red0 :
				(gemNumber == 15) ? Gem.Red1 :
				(gemNumber == 16) ? Gem.Red2 :
				(gemNumber == 17) ? Gem.Red3 :
				(gemNumber == 18) ? Gem.Red4 :
				(gemNumber == 19) ? Gem.Red5 :
				(gemNumber == 20) ? Gem.Blue0 :
				(gemNumber == 21) ? Gem.Blue1 :
				(gemNumber == 22) ? Gem.Blue2 :
				(gemNumber == 23) ? Gem.Blue3 :
				(gemNumber == 24) ? Gem.Blue4 :
				(gemNumber == 25) ? Gem.Blue5 :
				(gemNumber == 26) ? Gem.Yellow0 :
				(gemNumber == 27) ? Gem.Yellow1 :
				(gemNumber == 28) ? Gem.Yellow2 :
				(gemNumber == 29) ? Gem.Yellow3 :
				(gemNumber == 30) ? Gem.Yellow4 :
				(gemNumber == 31) ? Gem.Yellow5 :
				(gemNumber == 32) ? Gem.Green0 :
				(gemNumber == 33) ? Gem.Green1 :
				(gemNumber == 34) ? Gem.Green2 :
				(gemNumber == 35) ? Gem.Green3 :
				(gemNumber == 36) ? Gem.Green4 :
				(gemNumber == 37) ? Gem.Green5 :
				(gemNumber == 38) ? Gem.GemBreak : Gem.None;
		}
		 
		/**
		 * Number of a cycle state, 1..8, sent as field 1 of message 4; 0 for anything else.
		 */
		private int getCycleNumber(GameCycle _cy) {
			return (_cy == GameCycle.NewTwoBlocks) ? 1 :
				(_cy == GameCycle.MovingTwoBlocks) ? 2 :
				(_cy == GameCycle.SettleTwoBlocks) ? 3 :
				(_cy == GameCycle.LowerPunishBlocks) ? 4 :
				(_cy == GameCycle.JoiningAllBlocks) ? 5 :
				(_cy == GameCycle.ExplodeAllBlocks) ? 6 :
				(_cy == GameCycle.Explode_SettleAllBlocks) ? 7 :
				(_cy == GameCycle.GotHit_MoreBlocks) ? 8 : 0;
		}
		
		/**
		 * Builds message 4. Positions are sent as Double text, so a column of 4 goes out as "4.0",
		 * which the receiver reads back with parseDouble.
		 */
		private void SendCycleInfo(int _CY,int _Index,float Block1Column,float Block1Row,float Block2Column,float Block2Row) {
			Integer iCY = _CY;
			Integer iIndex = _Index;
			Double dBlock1Column = (double) Block1Column;
			Double dBlock1Row = (double) Block1Row;
			Double dBlock2Column = (double) Block2Column;
			Double dBlock2Row = (double) Block2Row;
			String ssStats = "4|" + iCY.toString() + "|" + iIndex.toString() +
					"|" + dBlock1Column.toString() + "|" + dBlock1Row.toString() +
					"|" + dBlock2Column.toString() + "|" + dBlock2Row.toString() +
					"|";
			PlayBT.sendMessage(ssStats);
		}

		 /**
		  * Landing row for a block: scans down from its current row to row 14 and returns the last
		  * empty row before the first filled one. If the block's own row is already filled the
		  * result is 1. In a column filled from row 11 down, a block on row 2 gives 10.
		  */
		 private float GetPreEndRowNumber(float _ColumnNumber,float _RowNumber) {
			 float fReturn = 1;
			 for (int i = (int) _RowNumber; i <= 14 ; i++) {
				 int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber,i);
				 if (cells[iBlockCellNumber].GetGem() == Gem.None) {

					 fReturn = i;
				 } else { break; }
			 }
			 return fReturn;
		}
	
		 
		 /**
		  * Scales a gem's bitmap to the block's size: width cells times 20 px on this side or 12
		  * px on the other, so a block three cells wide and two high becomes 60x40 px. A new
		  * Bitmap is created on every call.
		  */
		 public Bitmap getGemImage(Gem _gem,int _BlockHeightCount, int _BlockWidthCount,Side _s,int _GemImage12) {
			int imgWidth,imgHeight;
			float scaleWidth,scaleHeight;
			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = true;
			if ((_gem == Gem.None) || (_gem == Gem.Invisible)) {
			    return imgClear;
			} else {
				// First of all, determine the height width of the resource picture.
				imgWidth = imgRedGem1.getWidth();
				// Every source image is cropped to the red gem image's width and height before
				// scaling.
				imgHeight = imgRedGem1.getHeight();
				if (_s == Side.Self) {
					scaleWidth = ((float) iCellHeightWidth * _BlockWidthCount) / imgWidth;
					scaleHeight = ((float) iCellHeightWidth * _BlockHeightCount) / imgHeight;
				} else {
					scaleWidth = ((float) iOtherCellHeightWidth * _BlockWidthCount) / imgWidth;
					scaleHeight = ((float) iOtherCellHeightWidth * _BlockHeightCount) / imgHeight;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
			    if (_gem == Gem.RedGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgRedGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgRedGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.RedBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgRedBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgRedBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Red0) {
		    		return Bitmap.createBitmap(imgRed0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red1) {
		    		return Bitmap.createBitmap(imgRed1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red2) {
		    		return Bitmap.createBitmap(imgRed2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red3) {
		    		return Bitmap.createBitmap(imgRed3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red4) {
		    		return Bitmap.createBitmap(imgRed4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Red5) {
		    		return Bitmap.createBitmap(imgRed5, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.BlueGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgBlueGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgBlueGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.BlueBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgBlueBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgBlueBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Blue0) {
		    		return Bitmap.createBitmap(imgBlue0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue1) {
		    		return Bitmap.createBitmap(imgBlue1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue2) {
		    		return Bitmap.createBitmap(imgBlue2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue3) {
		    		return Bitmap.createBitmap(imgBlue3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue4) {
		    		return Bitmap.createBitmap(imgBlue4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Blue5) {
		    		return Bitmap.createBitmap(imgBlue5, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.YellowGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgYellowGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgYellowGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.YellowBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgYellowBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgYellowBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Yellow0) {
		    		return Bitmap.createBitmap(imgYellow0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow1) {
		    		return Bitmap.createBitmap(imgYellow1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow2) {
		    		return Bitmap.createBitmap(imgYellow2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow3) {
		    		return Bitmap.createBitmap(imgYellow3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow4) {
		    		return Bitmap.createBitmap(imgYellow4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Yellow5) {
		    		return Bitmap.createBitmap(imgYellow5, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.GreenGem) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgGreenGem1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgGreenGem2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.GreenBomb) {
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgGreenBomb1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgGreenBomb2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    } else if (_gem == Gem.Green0) {
		    		return Bitmap.createBitmap(imgGreen0, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green1) {
		    		return Bitmap.createBitmap(imgGreen1, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green2) {
		    		return Bitmap.createBitmap(imgGreen2, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green3) {
		    		return Bitmap.createBitmap(imgGreen3, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green4) {
		    		return Bitmap.createBitmap(imgGreen4, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.Green5) {
		    		return Bitmap.createBitmap(imgGreen5, 0, 0, imgWidth, imgHeight, matrix, true);
		    	} else if (_gem == Gem.GemBreak) {
		    		return Bitmap.createBitmap(imgGemBreak, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else if (_gem == Gem.PreEnd) {
		    		return Bitmap.createBitmap(imgPreEnd, 0, 0, imgWidth, imgHeight, matrix, true);
			    } else {
			    	// This last branch serves Diamond and any gem not named above.
			    	if (_GemImage12 == 1) {
			    		return Bitmap.createBitmap(imgDiamond1, 0, 0, imgWidth, imgHeight, matrix, true);
			    	} else {
			    		return Bitmap.createBitmap(imgDiamond2, 0, 0, imgWidth, imgHeight, matrix, true);
			    	}
			    }
			}
		}

		/**
		 * A block can move left unless it is in column 1 or the cell to its left holds a gem.
		 */
		private boolean SelfCanGoLeft(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(_block.GetColumnNumber(),_block.GetRowNumber());
			return ((_block.GetColumnNumber() != 1) && (!IsCellHasGem(iBlockCellNumber - 1)));
		}
		
		private boolean SelfCanGoRight(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(_block.GetColumnNumber(),_block.GetRowNumber());
			return ((_block.GetColumnNumber() != 6) && (!IsCellHasGem(iBlockCellNumber + 1)));
		}

		
		/**
		 * Row 14 is the floor; on any other row the cell one row down (index + 10) must be empty.
		 */
		private boolean SelfCanGoDown(Cell _block) {
			int iBlockCellNumber = GetCellLocByColumnRow(_block.GetColumnNumber(),_block.GetRowNumber());
			return ((_block.GetRowNumber() != 14) && (!IsCellHasGem(iBlockCellNumber + 10)));
		}
		
		/**
		 * Turns the pair counter-clockwise around block2: block1 goes top, left, bottom, right,
		 * back to top. If the target side is blocked or off the board, block2 steps the other way
		 * and block1 takes its old cell; if both sides are blocked, the two gems swap places
		 * instead. Going from the right side back to the top is done without a check.
		 */
		private void SelfRotateLeft() {
			int iBlockCellNumber,iBlockCellNumber1;
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				if (block2.GetColumnNumber() == 1) {
					// Here block2 is on column 1, so only the cell to its right is tested before
					// the kick.
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					iBlockCellNumber1 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						if (IsCellHasGem(iBlockCellNumber1)) {
							// Rotate 2 positioned blocks.
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveDown();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					}  else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (block2.GetColumnNumber() == 6) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() - 1,block2.getMovingRowNumber());
					iBlockCellNumber1 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber1)) {
						if (IsCellHasGem(iBlockCellNumber)) {
							// Rotate 2 positioned blocks.
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveUp();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					}  else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber() + 1,block2.getMovingRowNumber());
					if (IsCellHasGem(iBlockCellNumber)) {
						// Rotate 2 positioned blocks.
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				// Block1 moves below block2, so the cell under block2 must be empty; otherwise the
				// gems swap.
				iBlockCellNumber = GetCellLocByColumnRow(block2.GetColumnNumber(),block2.getMovingRowNumber() + 1);
				if (IsCellHasGem(iBlockCellNumber)) {
					// Rotate 2 positioned blocks.
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveRight();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				block1.MoveLeft();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			}
		}

		/**
		 * Mirror of SelfRotateLeft, turning clockwise: block1 goes top, right, bottom, left, back
		 * to top, with the same wall kicks and gem swap when both sides are blocked. Going from
		 * the left side back to the top is done without a check.
		 */
		private void SelfRotateRight() {
			
			if (currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) {
				if (block2.GetColumnNumber() == 6) {
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveDown();
						block2.MoveLeft();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else if (1 < block2.GetColumnNumber()) {							
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					int loc2 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc2)) {
						if (IsCellHasGem(loc)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveDown();
							block2.MoveLeft();
							currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
						}
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				} else {
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());						
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveRight();
						block1.MoveDown();
						currentNewBlocksPositionType = NewBlocksPositionType.TwoLeftOneRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown) {
				if (block2.GetColumnNumber() == 1) {
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());			
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveUp();
						block2.MoveRight();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else if (block2.GetColumnNumber() < 6) {	
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					int loc2 = GetCellLocByColumnRow(block2.GetColumnNumber() + 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc)) {
						if (IsCellHasGem(loc2)) {
							SelfExchangeBlockGem1_2();
						} else {
							block1.MoveUp();
							block2.MoveRight();
							currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
						}
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				} else {					
					int loc = GetCellLocByColumnRow(block2.GetColumnNumber() - 1, block2.getMovingRowNumber());
					if (IsCellHasGem(loc)) {
						SelfExchangeBlockGem1_2();
					} else {
						block1.MoveLeft();
						block1.MoveUp();
						currentNewBlocksPositionType = NewBlocksPositionType.OneLeftTwoRight;
					}
				}
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.OneLeftTwoRight) {
				block1.MoveRight();
				block1.MoveUp();
				currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
			} else if (currentNewBlocksPositionType == NewBlocksPositionType.TwoLeftOneRight) {
				int loc = GetCellLocByColumnRow(block2.GetColumnNumber(), block2.getMovingRowNumber() + 1);			
				if (IsCellHasGem(loc)) {
					SelfExchangeBlockGem1_2();
				} else {
					block1.MoveLeft();
					block1.MoveDown();
					currentNewBlocksPositionType = NewBlocksPositionType.TwoUpOneDown;
				}					
			}
		}
		/**
		 * False on the bottom row, whose indices 131..136 exceed 130, or when the cell below is
		 * filled.
		 */
		private boolean IsValidSelfNewBlockAutoMoveDown(float _ColumnNumber, float _RowNumber)
		{
			int loc = GetCellLocByColumnRow(_ColumnNumber, _RowNumber);
			if (loc<=130 && !IsCellHasGem(loc + 10))
				return true;
			return false;
		}
		
		/**
		 * Block rows are 1-based, indices use rows from 0: column 4, row 2 gives (2 - 1)*10 + 4 =
		 * 14.
		 */
		private int GetCellLocByColumnRow(float _ColumnNumber, float _RowNumber)
		{
			return (int) ((_RowNumber - 1) * 10 + _ColumnNumber);
		}
		
		/**
		 * Copies only the gem into the board cell; the caller clears the falling block afterwards.
		 */
		private void SetSelfBlockToCell(Cell _Block)
		{
			int loc = GetCellLocByColumnRow(_Block.GetColumnNumber(), _Block.GetRowNumber());
			cells[loc].SetGem(_Block.GetGem());
		}
		
		/**
		 * Any index past 140 counts as filled, which serves as the floor for checks below the
		 * bottom row and keeps those slots from being read.
		 */
		private boolean IsCellHasGem(int _loc)
		{
			if (_loc > 140 || cells[_loc].GetGem() != Gem.None) {
				return true;
			}
			return false;
		}
		
		private void SelfExchangeBlockGem1_2()
		{
			Gem tempGem = block1.GetGem();
			block1.SetGem(block2.GetGem());
			block2.SetGem(tempGem);
		}
		
		/**
		 * Marks every cell of an iHeight x iWidth block except its top-left as a part that points
		 * at the top-left index, with count 0 and size 1x1. A 3x2 block at 22 marks 23, 32, 33, 42
		 * and 43.
		 */
		private void SetSelfNewLargePartGem(int _loc, int iHeight, int iWidth)
		{
			for (int i = 0; i < iHeight; i++) {
				for (int j = 0; j < iWidth; j++) {
					if (i==0 && j==0) {
					} else {
						int iTemp = i*10+_loc+j;
						cells[iTemp].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1,1);
					}
				}
			}
		}
		
		/**
		 * Only these four normal gems can join into larger blocks.
		 */
		private boolean IsNoramlGem(Gem _g)
		{
			if (_g == Gem.RedGem || _g == Gem.BlueGem || _g == Gem.YellowGem || _g == Gem.GreenGem) {
				return true;
			} else {
				return false;
			}
		}
		
		private boolean IsBombGem(Gem _g)
		{
			if (_g == Gem.RedBomb || _g == Gem.BlueBomb || _g == Gem.YellowBomb || _g == Gem.GreenBomb) {
				return true;
			} else {
				return false;
			}
		}
		
		private boolean IsPunishGem(Gem _g)
		{
			if (_g == Gem.Red0 || _g == Gem.Red1 || _g == Gem.Red2 || _g == Gem.Red3 || _g == Gem.Red4 || _g == Gem.Red5
					|| _g == Gem.Blue0 || _g == Gem.Blue1 || _g == Gem.Blue2 || _g == Gem.Blue3 || _g == Gem.Blue4 || _g == Gem.Blue5
					|| _g == Gem.Yellow0 || _g == Gem.Yellow1 || _g == Gem.Yellow2 || _g == Gem.Yellow3 || _g == Gem.Yellow4 || _g == Gem.Yellow5
					|| _g == Gem.Green0 || _g == Gem.Green1 || _g == Gem.Green2 || _g == Gem.Green3 || _g == Gem.Green4 || _g == Gem.Green5) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Hit value of a merged block from its cell count: even counts times 1.5, odd counts
		 * rounded up to even first. 4 cells give 6, 6 cells give 9, 9 cells give 15 and 10 cells
		 * also give 15.
		 */
		private int GetBlockCount(int _HW)
		{
			if ((_HW % 2) == 0) {
				return (int) (_HW * 1.5);
			} else {
				return (int) ((_HW + 1) * 1.5);
			}
		}
		
		/**
		 * Tries one merge for the cell at _loc and reports whether it changed anything; only
		 * normal gems join. A single cell can form a 2x2 with matching singles to the right, below
		 * and diagonally, or grow the block below it by one row, or the block to its right by one
		 * column. A larger block can grow by a matching row or column of singles, or merge with a
		 * matching block whose edge has the same length.
		 */
		private boolean SelfJoinCell(int _loc)
		{
			boolean bHasJoinCell = false;
			if (IsNoramlGem(cells[_loc].GetGem())) {
				
				if (cells[_loc].BlockCount == 1) {
					if (cells[_loc+10].BlockCount == 1 && cells[_loc+1].BlockCount == 1 && cells[_loc+11].BlockCount == 1
							&& cells[_loc].GetGem() == cells[_loc+10].GetGem() 
							&& cells[_loc].GetGem() == cells[_loc+1].GetGem()
							&& cells[_loc].GetGem() == cells[_loc+11].GetGem()) {
						// Four matching singles: the top-left gets count 6, equal to
						// GetBlockCount(4), and the other three point at it.
						cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 6, 2, 2);
						cells[_loc+10].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1, 1);
						cells[_loc+1].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1, 1);
						cells[_loc+11].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 0, 1, 1);
						bHasJoinCell = true;
					} else if (cells[_loc+10].BlockCount > 1 && cells[_loc].GetGem() == cells[_loc+10].GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc+10].BlockWidthCount; i++) {
							if (cells[_loc].GetGem() == cells[_loc + i].GetGem() && cells[_loc + i].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc+10].BlockHeightCount + 1;
							int iWidth = cells[_loc+10].BlockWidthCount;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);	
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}  
					// Failing that, a block on the right grows one column to the left when the
					// singles under _loc down its height all match.
					if (!bHasJoinCell && (cells[_loc+1].BlockCount > 1 && cells[_loc].GetGem() == cells[_loc+1].GetGem())) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc+1].BlockHeightCount; i++) {
							if (cells[_loc].GetGem() == cells[i*10+_loc].GetGem() && cells[i*10+_loc].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc+1].BlockHeightCount;
							int iWidth = cells[_loc+1].BlockWidthCount + 1;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), 
									GetBlockCount(iHeight * iWidth), iHeight, iWidth);
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}	
					} 
				} else {
					// Here _loc is treated as the top-left of a block BlockHeightCount by
					// BlockWidthCount; this is the first cell under its bottom row, so a 2-high
					// block at 32 looks at 52.
					int iCellLargeGemBelowLoc = _loc + cells[_loc].BlockHeightCount * 10;
					if (iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount == 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc].GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockWidthCount; i++) {
							if (cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc + i].GetGem() && cells[iCellLargeGemBelowLoc + i].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount + 1;
							int iWidth = cells[_loc].BlockWidthCount;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);	
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					}
					
					int iCellLargeGemRightLoc = _loc + cells[_loc].BlockWidthCount;
					// Taking the remainder by 10 keeps the right neighbour inside columns 1..6.
					if (!bHasJoinCell && iCellLargeGemRightLoc % 10 < 7
							&& cells[iCellLargeGemRightLoc].BlockCount == 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc].GetGem()) {
						boolean bAllFit = true;
						for (int i = 1; i < cells[_loc].BlockHeightCount; i++) {
							if (cells[_loc].GetGem() == cells[i*10+iCellLargeGemRightLoc].GetGem() && cells[i*10+iCellLargeGemRightLoc].BlockCount == 1) {
								
							} else {
								bAllFit = false;
								break;
							}
						}
						if (bAllFit) {
							int iHeight = cells[_loc].BlockHeightCount;
							int iWidth = cells[_loc].BlockWidthCount + 1;
							cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);	
							SetSelfNewLargePartGem(_loc, iHeight, iWidth);
							bHasJoinCell = true;
						}
					} 
					// Two blocks merge only with equal widths when stacked, or equal heights when
					// side by side, and their sizes add. For example, 2x2 over 3x2 gives 5x2 with
					// count GetBlockCount(10) = 15.
					if (!bHasJoinCell && iCellLargeGemBelowLoc < 140
							&& cells[iCellLargeGemBelowLoc].BlockCount > 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemBelowLoc].GetGem()
							&& cells[_loc].BlockWidthCount == cells[iCellLargeGemBelowLoc].BlockWidthCount) {
						int iHeight = cells[_loc].BlockHeightCount + cells[iCellLargeGemBelowLoc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount;
						cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);	
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					} else if (!bHasJoinCell && iCellLargeGemRightLoc % 10 < 7 
							&& cells[iCellLargeGemRightLoc].BlockCount > 1 
							&& cells[_loc].GetGem() == cells[iCellLargeGemRightLoc].GetGem()
							&& cells[_loc].BlockHeightCount == cells[iCellLargeGemRightLoc].BlockHeightCount) {
						int iHeight = cells[_loc].BlockHeightCount;
						int iWidth = cells[_loc].BlockWidthCount + cells[iCellLargeGemRightLoc].BlockWidthCount;
						cells[_loc].SetLargeGameInfo(cells[_loc].getLocation(), cells[_loc].GetGem(), GetBlockCount(iHeight * iWidth), iHeight, iWidth);	
						SetSelfNewLargePartGem(_loc, iHeight, iWidth);
						bHasJoinCell = true;
					}
					
				}
			}
			return bHasJoinCell;
		}

		/**
		 * Starts explosions around one cell and reports whether it started any. An unexploded bomb
		 * next to a matching gem sets both exploding; a cell showing GemBreak after its explode
		 * frames spreads once to matching neighbours and any punish gem beside it; a part of a
		 * large block does the same while its top-left is in that state. Hits are added as
		 * explosions start: 1 per single cell, BlockCount for a block, none for punish gems.
		 */
		private boolean ExplodeSelfCell(int _loc) {
			boolean bHasExplodeCell = false;
			int iTempLargeGemInfo_Loc;
			if (IsBombGem(cells[_loc].GetGem())
					&& !cells[_loc].GetIsExploding()) {
				// Neighbours are checked above (index above 10, not the top row), below (under
				// 130, not the bottom row), left (not column 1) and right (not column 6).
				if (_loc > 10) {
					if (cells[_loc - 10].BlockCount == 1) {
						// && binds tighter than ||: a neighbour with the very same gem always
						// matches; otherwise the bomb's exploding gem must equal the neighbour's
						// gem and the neighbour must not be exploding yet. The bomb itself adds
						// one hit the first time it is set exploding.
						if (cells[_loc].GetGem() == cells[_loc - 10].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc - 10]
										.GetGem()
								&& !cells[_loc - 10].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						// A neighbour that is part of a large block is resolved to its top-left
						// cell, and the whole block explodes and adds its BlockCount.
						iTempLargeGemInfo_Loc = cells[_loc - 10]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
				if (_loc < 130) {
					if (cells[_loc + 10].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc + 10].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc + 10]
										.GetGem()
								&& !cells[_loc + 10].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 10].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc + 10]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
				if (_loc % 10 != 1) {
					if (cells[_loc - 1].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc - 1].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc - 1]
										.GetGem()
								&& !cells[_loc - 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc - 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc - 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
				if (_loc % 10 != 6) {
					if (cells[_loc + 1].BlockCount == 1) {
						if (cells[_loc].GetGem() == cells[_loc + 1].GetGem()
								|| cells[_loc].GetExplodingGem() == cells[_loc + 1]
										.GetGem()
								&& !cells[_loc + 1].GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[_loc + 1].SetIsExploding(true);
							AddSelfHitBlock(1);
							bHasExplodeCell = true;
						}
					} else {
						iTempLargeGemInfo_Loc = cells[_loc + 1]
								.GetLargeGemInfo_Loc();
						if (iTempLargeGemInfo_Loc > 0
								&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
										.GetGem()
								&& !cells[iTempLargeGemInfo_Loc]
										.GetIsExploding()) {
							if (!cells[_loc].GetIsExploding()) {
								cells[_loc].SetIsExploding(true);
								AddSelfHitBlock(1);
							}
							cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
							AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
							bHasExplodeCell = true;
						}
					}
				}
			} else if (cells[_loc].GetIsExploding()
					&& cells[_loc].GetExplodeframeDone()
					&& !cells[_loc].GetInvisibleframeDone()
					&& cells[_loc].GetGem() == Gem.GemBreak) {
				// ChainReaction_Done lets each broken cell spread only once; it is set after the
				// four checks whether or not anything spread.
				if (!cells[_loc].GetChainReaction_Done()) {
					if (_loc > 10) {
						if (cells[_loc - 10].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc - 10].GetGem())) {
								cells[_loc - 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc - 10]
									.GetExplodingGem()
									&& !cells[_loc - 10].GetIsExploding()) {
								cells[_loc - 10].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc - 10]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
					if (_loc < 130) {
						if (cells[_loc + 10].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc + 10].GetGem())) {
								cells[_loc + 10].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc + 10]
									.GetExplodingGem()
									&& !cells[_loc + 10].GetIsExploding()) {
								cells[_loc + 10].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc + 10]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
					if (_loc % 10 != 1) {
						if (cells[_loc - 1].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc - 1].GetGem())) {
								cells[_loc - 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc - 1]
									.GetExplodingGem()
									&& !cells[_loc - 1].GetIsExploding()) {
								cells[_loc - 1].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc - 1]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
					if (_loc % 10 != 6) {
						if (cells[_loc + 1].BlockCount == 1) {
							//Check if gem is a punish gem, then blow up.
							if (IsPunishGem(cells[_loc + 1].GetGem())) {
								cells[_loc + 1].SetIsExploding(true);
								bHasExplodeCell = true;
							} else if (cells[_loc].GetExplodingGem() == cells[_loc + 1]
									.GetExplodingGem()
									&& !cells[_loc + 1].GetIsExploding()) {
								cells[_loc + 1].SetIsExploding(true);
								AddSelfHitBlock(1);
								bHasExplodeCell = true;
							}
						} else {
							iTempLargeGemInfo_Loc = cells[_loc + 1]
									.GetLargeGemInfo_Loc();
							if (iTempLargeGemInfo_Loc > 0
									&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
											.GetExplodingGem()
									&& !cells[iTempLargeGemInfo_Loc]
											.GetIsExploding()) {
								cells[iTempLargeGemInfo_Loc].SetIsExploding(true);
								AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
								bHasExplodeCell = true;
							}
						}
					}
				}
				cells[_loc].SetChainReaction_Done(true);
			} else if (cells[_loc].GetLargeGemInfo_Loc() > 0
					&& !cells[_loc].GetIsLargeGemInfoCell()) {
				// Part of a large block: it spreads from its own neighbours while the block's
				// top-left is broken and has not spread yet.
				iTempLargeGemInfo_Loc = cells[_loc].GetLargeGemInfo_Loc();
				if (cells[iTempLargeGemInfo_Loc].GetIsExploding()
						&& cells[iTempLargeGemInfo_Loc].GetExplodeframeDone()
						&& !cells[iTempLargeGemInfo_Loc]
								.GetInvisibleframeDone()
						&& cells[iTempLargeGemInfo_Loc].GetGem() == Gem.GemBreak) {
					if (!cells[iTempLargeGemInfo_Loc].GetChainReaction_Done()) {
						if (_loc > 10) {
							if (cells[_loc - 10].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc - 10].GetGem())) {
									cells[_loc - 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 10]
										.GetExplodingGem()
										&& !cells[_loc - 10].GetIsExploding()) {
									cells[_loc - 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc - 10]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
						if (_loc < 130) {
							if (cells[_loc + 10].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc + 10].GetGem())) {
									cells[_loc + 10].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 10]
										.GetExplodingGem()
										&& !cells[_loc + 10].GetIsExploding()) {
									cells[_loc + 10].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc + 10]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
						if (_loc % 10 != 1) {
							if (cells[_loc - 1].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc - 1].GetGem())) {
									cells[_loc - 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc - 1]
										.GetExplodingGem()
										&& !cells[_loc - 1].GetIsExploding()) {
									cells[_loc - 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc - 1]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
						if (_loc % 10 != 6) {
							if (cells[_loc + 1].BlockCount == 1) {
								//Check if gem is a punish gem, then blow up.
								if (IsPunishGem(cells[_loc + 1].GetGem())) {
									cells[_loc + 1].SetIsExploding(true);
									bHasExplodeCell = true;
								} else if (cells[_loc].GetExplodingGem() == cells[_loc + 1]
										.GetExplodingGem()
										&& !cells[_loc + 1].GetIsExploding()) {
									cells[_loc + 1].SetIsExploding(true);
									AddSelfHitBlock(1);
									bHasExplodeCell = true;
								}
							} else {
								iTempLargeGemInfo_Loc = cells[_loc + 1]
										.GetLargeGemInfo_Loc();
								if (iTempLargeGemInfo_Loc > 0
										&& cells[_loc].GetExplodingGem() == cells[iTempLargeGemInfo_Loc]
												.GetExplodingGem()
										&& !cells[iTempLargeGemInfo_Loc]
												.GetIsExploding()) {
									cells[iTempLargeGemInfo_Loc]
											.SetIsExploding(true);
									AddSelfHitBlock(cells[iTempLargeGemInfo_Loc].BlockCount);
									bHasExplodeCell = true;
								}
							}
						}
					}
					cells[_loc].SetChainReaction_Done(true);
				}
			}
			return bHasExplodeCell;
		}

		/**
		 * Sets every board cell whose exploding gem equals _g exploding and marks it as already
		 * spread, so none of these cells chains further on its own; each cell that is not a punish
		 * gem adds one hit.
		 */
		private void ExplodeSelfDiamondChooseGem(Gem _g) {
			int loc;
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					loc = _top * 10 + _left;
					if (cells[loc].GetExplodingGem() == _g) {
						cells[loc].SetIsExploding(true);
						cells[loc].SetChainReaction_Done(true);
						//Check if gem is a punish gem
						if (!IsPunishGem(cells[loc].GetGem())) {
							AddSelfHitBlock(1);
						}
					}
				}
			}
		}

		/**
		 * Copies every field of one cell into another and resets the source, so callers must move
		 * into empty cells and move a large block's rows bottom first.
		 */
		private void SelfMoveBlock(int iFromLoc, int iToLoc) {
			cells[iToLoc].SetGem(cells[iFromLoc].GetGem());
			cells[iToLoc].SetLargeGem(cells[iFromLoc].GetLargeGem());
			// The large gem info cell location shifts down one row with the block
			if (cells[iFromLoc].GetLargeGemInfo_Loc() > 0){
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc()+10);
			}else{
				cells[iToLoc].SetLargeGemInfo_Loc(cells[iFromLoc].GetLargeGemInfo_Loc());
			}
			cells[iToLoc].SetIsLargeGemInfoCell(cells[iFromLoc].GetIsLargeGemInfoCell());
			cells[iToLoc].BlockCount = cells[iFromLoc].BlockCount;
			cells[iToLoc].BlockHeightCount = cells[iFromLoc].BlockHeightCount;
			cells[iToLoc].BlockWidthCount = cells[iFromLoc].BlockWidthCount;
			cells[iToLoc].SetIsExploding(cells[iFromLoc].GetIsExploding());
			cells[iToLoc]
					.SetChainReaction_Done(cells[iFromLoc].GetChainReaction_Done());
			cells[iToLoc].SetExplodingGem(cells[iFromLoc].GetExplodingGem());
			cells[iToLoc]
					.SetExplodeframeDone(cells[iFromLoc].GetExplodeframeDone());
			cells[iToLoc]
					.SetInvisibleframeDone(cells[iFromLoc].GetInvisibleframeDone());
			cells[iFromLoc].ResetBlock();
		}

		/**
		 * Adds chain times cells to this player's outgoing hits. Only the server keeps the tally:
		 * outgoing and incoming cancel, leaving at most one above zero, and message 6 sends the
		 * result. With outgoing 0, incoming 5, chain 2 and 4 cells, outgoing becomes 8, so 3 stay
		 * outgoing and incoming drops to 0. The client only sends message 5 for the server to
		 * apply.
		 */
		private void AddSelfHitBlock(Integer _new) {
			if (peerStatus == GameNetwork.kServer) {
				iSelfSendHitBlockToOther = iSelfSendHitBlockToOther
						+ (iSelfChain * _new);
				//Check if exceed opponent's send value.
				if (iSelfSendHitBlockToOther.intValue() == iOtherSendHitBlockToSelf.intValue()) {
					//reset both counters
					iSelfSendHitBlockToOther = 0;
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
					iSelfSendHitBlockToOther = iSelfSendHitBlockToOther
							- iOtherSendHitBlockToSelf;
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
					iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf
							- iSelfSendHitBlockToOther;
					iSelfSendHitBlockToOther = 0;

				}
				//Update TextView
				if (iSelfSendHitBlockToOther>0){
					mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
				}else{
					mTVHitTotal.setText("");
				}
				if (iOtherSendHitBlockToSelf>0){
					mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
				}else{
					mTVOtherHitTotal.setText("");
				}
				// Server sends the settled hit counts to the client
				String ssStats = "6|"+iSelfSendHitBlockToOther.toString()+"|"+iOtherSendHitBlockToSelf.toString()+"|";
				PlayBT.sendMessage(ssStats);
			} else {
				// Client reports its chain and hit count to the server
				String ssStats = "5|"+iSelfChain.toString()+"|"+_new.toString()+"|";
				PlayBT.sendMessage(ssStats);
			}
		}
		

	
	
		/**
		 * Sets the six column gems for pattern row iPunishCurrentRow from a table keyed by the
		 * opponent's character, 1..8, with a last table for any other number; rows above 3 use the
		 * fourth entry. Through getGemEnum, opponent 4 gives a row of Red5, then Green5, Blue5 and
		 * Yellow5.
		 */
		private void AddSelfPunishRow(int iPunishCurrentRow)
		{
			iSelfPunishGem1= 0;
			iSelfPunishGem2= 0;
			iSelfPunishGem3= 0;
			iSelfPunishGem4= 0;
			iSelfPunishGem5= 0;
			iSelfPunishGem6= 0;
			
			if (iOtherPlayerGemType == 1) {
				if (iPunishCurrentRow == 1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType == 2) {
				if (iPunishCurrentRow == 1) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType == 3) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType == 4) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else {					
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 31;
				}
			} else if (iOtherPlayerGemType == 5) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {					
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else {					
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				}
			} else if (iOtherPlayerGemType == 6) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else {
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 37;
				}
			} else if (iOtherPlayerGemType == 7) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 25;
				}
			} else if (iOtherPlayerGemType == 8) {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 31;
				} else {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 37;
				}
			} else {
				if (iPunishCurrentRow == 1) {					
					iSelfPunishGem1 = 37;
					iSelfPunishGem2 = 19;
					iSelfPunishGem3 = 31;
					iSelfPunishGem4 = 25;
					iSelfPunishGem5 = 37;
					iSelfPunishGem6 = 19;
				} else if (iPunishCurrentRow == 2) {					
					iSelfPunishGem1 = 25;
					iSelfPunishGem2 = 37;
					iSelfPunishGem3 = 19;
					iSelfPunishGem4 = 31;
					iSelfPunishGem5 = 25;
					iSelfPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iSelfPunishGem1 = 31;
					iSelfPunishGem2 = 25;
					iSelfPunishGem3 = 37;
					iSelfPunishGem4 = 19;
					iSelfPunishGem5 = 31;
					iSelfPunishGem6 = 25;
				} else {
					iSelfPunishGem1 = 19;
					iSelfPunishGem2 = 31;
					iSelfPunishGem3 = 25;
					iSelfPunishGem4 = 37;
					iSelfPunishGem5 = 19;
					iSelfPunishGem6 = 31;
				}
			}			
		}
	
		
		
		/**
		 * Server side of message 5: adds the client's chain times cells to the client's outgoing
		 * count, cancels it against this side's outgoing the same way as AddSelfHitBlock, and
		 * sends message 6. On the client it does nothing.
		 */
		private void AddOtherHitBlock(int _new)
		{
			if (peerStatus == GameNetwork.kServer) {
				
				iOtherSendHitBlockToSelf += iRVOtherChain * _new;
				
				if (iSelfSendHitBlockToOther.intValue() == iOtherSendHitBlockToSelf.intValue()) {
					iSelfSendHitBlockToOther = 0;
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther > iOtherSendHitBlockToSelf) {
					iSelfSendHitBlockToOther -= iOtherSendHitBlockToSelf;
					
					iOtherSendHitBlockToSelf = 0;
				} else if (iSelfSendHitBlockToOther < iOtherSendHitBlockToSelf) {
					iOtherSendHitBlockToSelf -= iSelfSendHitBlockToOther;
					
					iSelfSendHitBlockToOther = 0;
				}
				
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
				
				String ssStats = "6|" +  
						  iSelfSendHitBlockToOther.toString() + "|" +
						  iOtherSendHitBlockToSelf.toString() + "|";
				
				sendMessage(ssStats);
			}
			
		}
		
		/**
		 * Ends the round on this device: counts a win, shows a green or red result label at y 160
		 * and plays the matching clip. Clearing both ready flags stops onDraw's game branch at
		 * once.
		 */
		void GameOver( Side _WinSide ) {
			String strTitle;
			
			bGameOver = true;
			WinSide = _WinSide;
			if (WinSide == MySide ) {
				iWinCount++;
				strTitle =  "You Won!";
				txtGameLabel.setTextColor(Color.GREEN);
				
				// Play Won Music
				PlayWonWav();
				
			} else {
				strTitle = "You Lost!";
				txtGameLabel.setTextColor(Color.RED);
				
				// Play Lost Music
				PlayLostWav();
			}

			txtGameLabel.setText(strTitle);
			txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(
					480,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 160));
			
			bSelfReady = false;
			bOtherReady = false;
			
			// Any restart already pending is removed first, so only one restart runs 3 s after the
			// latest game over.
			mTimeHandler.removeCallbacks(
					mUpdateTimeTaskrestarthideGameLabel);
			mTimeHandler.postDelayed(mUpdateTimeTaskrestarthideGameLabel,
					3000);

		}
				
		// Restart Game
		private static void reOpenBT() {
			// Puts every static piece of game state back to its start values for a new round on
			// the same link, empties the board and the six blocks, builds a new pair list on the
			// server and returns to the pick screen. It reuses the cells and blocks StartInitial
			// made, so StartInitial must have run once before.
			bSelfReady = false;
			bOtherReady = false;
			bSelfSetupNewBlocksReady = false;
			bOtherSetupNewBlocksReady = false;
			progressHorizontal.setProgress(1);
			
			bPause = false;
			bGameOver = false;
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			bInitialSelf = false;
			bInitialOther = false;
			
			icurrentGameCycleCount = 0;
			iOtherSettleIndex = 0;
			
			currentGameCycle = GameCycle.NewTwoBlocks;
			iRVOthercurrentGameCycleCount = 0;			
			OthercurrentGameCycle = GameCycle.NewTwoBlocks;
			iClientCurrentNewTwoListCreatedIndex = 0;
			iTotalGameCycleCount = 0;
			mTVChain.setText("");
			mTVHitTotal.setText("");
			mTVOtherChain.setText("");
			mTVOtherHitTotal.setText("");
			
			SettleSelfBlock1 = false;
			SettleSelfBlock2 = false;
			SettleOtherBlock1 = false;
			SettleOtherBlock2 = false;
				
			bSelfNeedExplode_Settle = false;
			bOtherNeedExplode_Settle = false;
					
			bSelfJoinNeedWait = false;
			iSelfJoinNeedWaitCount = 0;
			
			bOtherJoinNeedWait = false;
			iOtherJoinNeedWaitCount = 0;
			
			bSelf0ToGemNeedWait = false;
			iSelf0ToGemNeedWaitCount = 0;
			
			bOther0ToGemNeedWait = false;
			iOther0ToGemNeedWaitCount = 0;
			
			WinSide = Side.None;
			
			iSelfSendHitBlockToOther = 0;
			iOtherSendHitBlockToSelf = 0;
			iSelfChain = 1;
			iRVOtherChain = 1;
			
			iSelfPunishGem1 = 0;
			iSelfPunishGem2 = 0;
			iSelfPunishGem3 = 0;
			iSelfPunishGem4 = 0;
			iSelfPunishGem5 = 0;
			iSelfPunishGem6 = 0;
			
			iOtherPunishGem1 = 0;
			iOtherPunishGem2 = 0;
			iOtherPunishGem3 = 0;
			iOtherPunishGem4 = 0;
			iOtherPunishGem5 = 0;
			iOtherPunishGem6 = 0;
			
			bSelfNeedAddPunishGem = false;
			
			iSelfPunishCurrentRow = 1;
			
			iSelfPunishTotalRow = 0;
			bOtherNeedAddPunishGem = false;
			iOtherPunishCurrentRow = 1;
			iOtherPunishTotalRow = 0;
			
			bSelfHasDiamond = false;
			bOtherHasDiamond = false;
			
			ijsleftCount = 0;
			ijsRightCount = 0;
			ijsDownCount = 0;
			
			// The next round opens with the versus screen again.
			bShowVS = true;
				
			SetTempImage();
			
			// clear controls
			block1.ResetBlock();
			block2.ResetBlock();
			blockNext1.ResetBlock();
			blockNext2.ResetBlock();
			
			// clear cells
			clearSelfCells();
			
			if (peerStatus == GameNetwork.kServer) {
				InitNewTwoList();
			}
			
			// Move Out Buttons
			MoveOutGameButtons();
			
			// Move In Pick Buttons
			MoveInPickButtons();
			

		}

		/**
		 * Client side of message 3: stores the two pairs at iRVStartIndex and iRVStartIndex + 1
		 * and sets the next request two further on. Pair 0 marks the server side ready at 50%, 50,
		 * 100 and 150 step the bar, and the last pair, 198, makes the client ready and sends
		 * message 10 to the server.
		 */
		private void Other_NETWORK_SETUPBLOCK_EVENT() {

			NewTwo nt = new NewTwo(PlayBT.iRVNewBlock1_1, PlayBT.iRVNewBlock1_2);
			NewTwoList[PlayBT.iRVStartIndex] = nt;
			NewTwo nt2 = new NewTwo(PlayBT.iRVNewBlock2_1, PlayBT.iRVNewBlock2_2);
			NewTwoList[PlayBT.iRVStartIndex + 1] = nt2;
			iClientCurrentNewTwoListCreatedIndex = (PlayBT.iRVStartIndex + 2);
			if (PlayBT.iRVStartIndex == 0) {
				PlayBT.bOtherSetupNewBlocksReady = true;
				PlayBT.progressHorizontal.setProgress(50);
			} else if (PlayBT.iRVStartIndex == 50) {
				PlayBT.progressHorizontal.setProgress(65);
			} else if (PlayBT.iRVStartIndex == 100) {
				PlayBT.progressHorizontal.setProgress(75);
			} else if (PlayBT.iRVStartIndex == 150) {
				PlayBT.progressHorizontal.setProgress(90);
			} else if (PlayBT.iRVStartIndex == iNewTwoListTotal - 2) {
				String ssStats = "10|";
				sendMessage(ssStats);
				PlayBT.progressHorizontal.setProgress(100);
				PlayBT.bSelfSetupNewBlocksReady = true;
			}
		}

		private void Other_NETWORK_LOST_EVENT() {
			GameOver(Side.Self);
		}

		/**
		 * Server side of message 9: answers with message 3 for the requested index and the next
		 * one, e.g. "3|50|13|2|1|4|" when entry 50 is (13, 2) and entry 51 is (1, 4). Requests at
		 * 199 or above get no answer.
		 */
		private void Other_NETWORK_NEED_SETUPBLOCK_EVENT() {

			if (PlayBT.iRVClientNEED_SETUPBLOCK_Index == 50) {
				PlayBT.progressHorizontal.setProgress(65);
			} else if (PlayBT.iRVClientNEED_SETUPBLOCK_Index == 100) {
				PlayBT.progressHorizontal.setProgress(75);
			} else if (PlayBT.iRVClientNEED_SETUPBLOCK_Index == 150) {
				PlayBT.progressHorizontal.setProgress(90);
			}

			/*
			 * host only need to setup till the total minus one, since we setup newtwo in
			 * pairs
			 */
			if (PlayBT.iRVClientNEED_SETUPBLOCK_Index < (iNewTwoListTotal - 1)) {

				// A reply goes out only when both entries exist.
				if (null != NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index] && null != NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index + 1]) {
					Integer i1One = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index].getOne();
					Integer i1Two = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index].getTwo();
					Integer i2One = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index + 1].getOne();
					Integer i2Two = NewTwoList[PlayBT.iRVClientNEED_SETUPBLOCK_Index + 1].getTwo();
					String ssStats = "3|" + PlayBT.iRVClientNEED_SETUPBLOCK_Index.toString() + "|" + i1One.toString() + "|" + i1Two.toString() + "|" + i2One.toString() + "|" + i2Two.toString() + "|";
					sendMessage(ssStats);
				}

			}

		}

		private void Other_NETWORK_CLIENT_HIT_EVENT() {

			// start the other row block
			AddOtherHitBlock(PlayBT.iRVAddOtherHitBlockNumber);
		}

		/**
		 * Resets all 84 board cells in place; static so reOpenBT can call it.
		 */
		private static void clearSelfCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int loc = 10 * _top + _left;
					cells[loc].ResetBlock();
				}
			}

		}

		/**
		 * Same table as AddSelfPunishRow with the roles swapped: the pattern is keyed by this
		 * player's character and written into the iOtherPunishGem fields.
		 */
		private void AddOtherPunishRow(int iPunishCurrentRow) {

			iOtherPunishGem1 = 0;
			iOtherPunishGem2 = 0;
			iOtherPunishGem3 = 0;
			iOtherPunishGem4 = 0;
			iOtherPunishGem5 = 0;
			iOtherPunishGem6 = 0;

			if (iSelfPlayerGemType == 1) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}

			} else if (iSelfPlayerGemType == 2) {

				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				}

			} else if (iSelfPlayerGemType == 3) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				}

			} else if (iSelfPlayerGemType == 4) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 19;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 31;
				}

			} else if (iSelfPlayerGemType == 5) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				}

			} else if (iSelfPlayerGemType == 6) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 37;
				}
			} else if (iSelfPlayerGemType == 7) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 25;
				}

			} else if (iSelfPlayerGemType == 8) {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 31;
				} else {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 37;
				}
			} else {
				if (iPunishCurrentRow == 1) {
					iOtherPunishGem1 = 37;
					iOtherPunishGem2 = 19;
					iOtherPunishGem3 = 31;
					iOtherPunishGem4 = 25;
					iOtherPunishGem5 = 37;
					iOtherPunishGem6 = 19;

				} else if (iPunishCurrentRow == 2) {
					iOtherPunishGem1 = 25;
					iOtherPunishGem2 = 37;
					iOtherPunishGem3 = 19;
					iOtherPunishGem4 = 31;
					iOtherPunishGem5 = 25;
					iOtherPunishGem6 = 37;
				} else if (iPunishCurrentRow == 3) {
					iOtherPunishGem1 = 31;
					iOtherPunishGem2 = 25;
					iOtherPunishGem3 = 37;
					iOtherPunishGem4 = 19;
					iOtherPunishGem5 = 31;
					iOtherPunishGem6 = 25;
				} else {
					iOtherPunishGem1 = 19;
					iOtherPunishGem2 = 31;
					iOtherPunishGem3 = 25;
					iOtherPunishGem4 = 37;
					iOtherPunishGem5 = 19;
					iOtherPunishGem6 = 31;
				}
			}
		}
}

	
	/**
	 * Builds the screen in a fixed order: shared views and listeners, the exit dialog, the profile
	 * read, the game view, and then, only when a Bluetooth adapter exists, the pick screen, game
	 * controls and the reset of every static message field. These static fields are shared with
	 * MainView and the handler, so they are set before onStart starts the Bluetooth service.
	 */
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
		// Starts the IxsaNex screen; this activity is not finished here.
		btnFirstBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		         startActivity(new Intent(PlayBT.this, IxsaNex.class));
		    } 
		});
		// Grows the button by 10 px on each side while pressed and shrinks it back on release.
		// Returning false leaves the event to the view, so the click listener still fires.
		btnFirstBack.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				  int action = event.getAction();       
				  switch (action) {
				     case MotionEvent.ACTION_DOWN:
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

        // Static state survives an earlier activity, so the versus counters are reset here.
        iShowVS=0;
        bShowVS=true;

        ivTempBG=(ImageView) findViewById(R.id.IVBTTempBG);
        ivPlayerOne=(ImageView) findViewById(R.id.IVBTPlayerOne);
        ivPlayerTwo=(ImageView) findViewById(R.id.IVBTPlayerTwo);
        
		btnBack = (ImageView) findViewById(R.id.IVBTBack);		
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirm before leaving a running game.
				ExitAlert.show();
		    } 
		});
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				  int action = event.getAction();       
				  switch (action) {
				     case MotionEvent.ACTION_DOWN:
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
		ExitAlert = builder.create();		
		
		// Starts at 1% and hidden; InitialGame shows it for the pair-list exchange and the versus
		// screen hides it again.
		progressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
		progressHorizontal.setProgress(1);
		progressHorizontal.setVisibility(View.INVISIBLE);
        // Reads the music flag before any clip can play.
        DBSetting();   
		
        // Game view
        mv = new MainView(this);
        // Added at index getChildCount(), after every existing child, so the game view is drawn
        // over them.
        btLayout.addView(mv,btLayout.getChildCount());

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            // Without an adapter, only the toast, the jump to IxsaNex and finish run, so this
            // screen is never started. Every view and listener set up in the else branch stays
            // unassigned in that case.
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            startActivity(new Intent(PlayBT.this, IxsaNex.class));
            finish();
        }else{
        	// Stops any scan left running; peerStatus defaults to server until a role button is
        	// pressed.
        	mBluetoothAdapter.cancelDiscovery();
            peerStatus = GameNetwork.kServer;
            txtGameLabel = (TextView) findViewById(R.id.BTGameLabel);
            // The result label waits at y -160 until GameOver moves it to y 160.
            txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(480,AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, -160));    
            
            ivPickStart = (ImageView) findViewById(R.id.IVBTPickStart);
            ivPickStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	btnStartClick();
                }
            });
            // Same press feedback as the back button: 10 px larger on each side while held.
            ivPickStart.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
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
            ivPickCheckPlayer2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// Clicks on a locked character are ignored by the same threshold test that
                	// chose the lock image.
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
            
            // Character 1 is preselected, and the opponent is assumed to be 1 until its message
            // arrives.
            iSelfPlayer=1;
            setPlayer(iSelfPlayer);
            iOtherPlayer=1;
            
            // The pick screen stays hidden until the link is up and InitialSelf brings it in.
            MoveOutPickButtons();
            
	        btnA=(ImageView) findViewById(R.id.IVBTOneButtonA);
	        btnA.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            }
	        });
	        position = new AbsoluteLayout.LayoutParams(iButtonHeightWidth,iButtonHeightWidth, 300, 200);           
			btnA.setLayoutParams(position);
	        btnA.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				  int action = event.getAction();       
    				  switch (action) {
    				     case MotionEvent.ACTION_DOWN:
    				    	 // The rotate flag is set on ACTION_DOWN, so a press alone counts, and
    				    	 // onDraw applies it on its next frame.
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
	        mTVJSAngle.setText("0");
	        
	        mTVChain= (TextView) findViewById(R.id.TVBTChain);
			mTVChain.setText("");
			mTVHitTotal= (TextView) findViewById(R.id.TVBTHitTotal);
			mTVHitTotal.setText("");
			mTVOtherChain= (TextView) findViewById(R.id.TVBTOtherChain);
			mTVOtherChain.setText("");
			mTVOtherHitTotal= (TextView) findViewById(R.id.TVBTOtherHitTotal);
			mTVOtherHitTotal.setText("");
			
	        // Game controls and counters wait off screen until InitialGame brings them in.
	        MoveOutGameButtons();	       
	        
	        // Shown and dismissed at once so that pd is not null when onResume, the handler or the
	        // timeout runnable call isShowing().
	        pd = ProgressDialog.show(this, "Loading..", "Loading..", true, false);
	        pd.dismiss();

	        // Ready flags and every value read from messages are reset, so values left by an
	        // earlier activity are not read by this one.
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
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float _density = metrics.density;
			// The 320x55 ad size is in dp; at density 1.5 it becomes 480x82 px, since 82.5 is
			// truncated.
			iADViewWidth = (int)(iADViewWidth*_density);
			iADViewHeight = (int)(iADViewHeight*_density);
	        AdWhirlTargeting.setTestMode(false);
	        // 1000 * 60 * 5 is 300000 ms, five minutes, passed as the configuration expiry
	        // timeout.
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
	        adWhirlLayout.bringToFront();
        }
	}
    
	
	/**
	 * Static exit path for code without an activity reference: stops the shared service and starts
	 * IxsaNex from the layout's Context. This activity is not finished here.
	 */
	public static void LostConnectExit(){
		if (mBTService != null) mBTService.stop();
		btLayout.getContext().startActivity(new Intent(btLayout.getContext(), IxsaNex.class));
	}
	
	/**
	 * Clears all eight check marks, then marks the chosen one and shows its character and gem
	 * type; a number outside 1..8 leaves nothing marked.
	 */
	protected void setPlayer(Integer _player)
    { 
    	ivPickCheckPlayer1.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer2.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer3.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer4.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer5.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer6.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer7.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer8.setImageResource(R.drawable.clear);

        if (_player == 1){
        	ivPickCheckPlayer1.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c1right);
        	ivPickGemType.setImageResource(R.drawable.gemtype1);
        } else if (_player == 2) {
        	ivPickCheckPlayer2.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c2right);
        	ivPickGemType.setImageResource(R.drawable.gemtype2);
        } else if (_player == 3) {
        	ivPickCheckPlayer3.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c3right);
        	ivPickGemType.setImageResource(R.drawable.gemtype3);
        } else if (_player == 4) {
        	ivPickCheckPlayer4.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c4right);
        	ivPickGemType.setImageResource(R.drawable.gemtype4);
        } else if (_player == 5) {
        	ivPickCheckPlayer5.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c5right);
        	ivPickGemType.setImageResource(R.drawable.gemtype5);
        } else if (_player == 6) {
        	ivPickCheckPlayer6.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c6right);
        	ivPickGemType.setImageResource(R.drawable.gemtype6);
        } else if (_player == 7) {
        	ivPickCheckPlayer7.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c7right);
        	ivPickGemType.setImageResource(R.drawable.gemtype7);
        } else if (_player == 8) {
        	ivPickCheckPlayer8.setImageResource(R.drawable.yellow);
        	ivPickPlayerSelected.setImageResource(R.drawable.c8right);
        	ivPickGemType.setImageResource(R.drawable.gemtype8);
        }
    }

	/**
	 * Locks in this player's pick: hides the pick screen, marks this side ready, shows the versus
	 * images with only this player's character and sends message 1. The round starts here only if
	 * the opponent's message 1 came first; otherwise the handler starts it when that message
	 * arrives.
	 */
	private void btnStartClick(){
	    MoveOutPickButtons();
    	bSelfReady = true;
    	
        if(iSelfPlayer == 1) ivPlayerOne.setImageResource(R.drawable.c1right);
        	else if(iSelfPlayer == 2) ivPlayerOne.setImageResource(R.drawable.c2right);
        	else if(iSelfPlayer == 3) ivPlayerOne.setImageResource(R.drawable.c3right);
        	else if(iSelfPlayer == 4) ivPlayerOne.setImageResource(R.drawable.c4right);
        	else if(iSelfPlayer == 5) ivPlayerOne.setImageResource(R.drawable.c5right);
        	else if(iSelfPlayer == 6) ivPlayerOne.setImageResource(R.drawable.c6right);
        	else if(iSelfPlayer == 7) ivPlayerOne.setImageResource(R.drawable.c7right);
        	else if(iSelfPlayer == 8) ivPlayerOne.setImageResource(R.drawable.c8right);
        	else ivPlayerOne.setImageResource(R.drawable.sc1right);
        // The opponent's image stays blank until SetTempImage draws it when the round starts.
        ivPlayerTwo.setImageResource(R.drawable.clear);
    	
        ivTempBG.setLayoutParams(new AbsoluteLayout.LayoutParams(480, 320, 0, 0));
        ivPlayerOne.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, 30, 60));
        ivPlayerTwo.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, 330, 60));
        
        ivTempBG.bringToFront();
        ivPlayerOne.bringToFront();
        ivPlayerTwo.bringToFront();
    	
    	// The same message is sent twice; the receiver keeps the first and ignores the second
    	// because bOtherReady is already set.
    	String ssStats = "1|" + iSelfPlayer.toString() + "|";
    	sendMessage(ssStats);
    	sendMessage(ssStats);
    	
    	if(bSelfReady && bOtherReady) InitialGame();
	}
	
    /**
     * Switches to the game board and controls, shows the setup bar and calls StartInitial; reached
     * from btnStartClick or the handler, whichever finds both ready flags set.
     */
    private void InitialGame(){
        btBoard.setImageResource(R.drawable.boardbt);

        MoveInGameButtons();
        
        progressHorizontal.setVisibility(ProgressBar.VISIBLE);
        mv.StartInitial();
    }
    
    /**
     * Moves the pick views to negative coordinates, left of or above the layout's origin.
     */
    private void MoveOutPickButtons(){
    	ivPickStart.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, -340, 80));
    	ivPickPlayerSelected.setLayoutParams(new AbsoluteLayout.LayoutParams(90, 150, -200, 20));
    	ivPickGemType.setLayoutParams(new AbsoluteLayout.LayoutParams(60, 40, -70, 75));
    	
    	ivPickBox1.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 100, -170));
    	ivPickBox2.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 170, -170));
    	ivPickBox3.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 240, -170));
    	ivPickBox4.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 310, -170));
    	ivPickBox5.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 100, -240));
    	ivPickBox6.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 170, -240));
    	ivPickBox7.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 240, -240));
    	ivPickBox8.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 310, -240));
    	
    	ivPickPlayer1.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 100, -170));
    	ivPickPlayer2.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 170, -170));
    	ivPickPlayer3.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 240, -170));
    	ivPickPlayer4.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 310, -170));
    	ivPickPlayer5.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 100, -240));
    	ivPickPlayer6.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 170, -240));
    	ivPickPlayer7.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 240, -240));
    	ivPickPlayer8.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 310, -240));
    	
    	ivPickCheckPlayer1.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 100, -170));
    	ivPickCheckPlayer2.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 170, -170));
    	ivPickCheckPlayer3.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 240, -170));
    	ivPickCheckPlayer4.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 310, -170));
    	ivPickCheckPlayer5.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 100, -240));
    	ivPickCheckPlayer6.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 170, -240));
    	ivPickCheckPlayer7.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 240, -240));
    	ivPickCheckPlayer8.setLayoutParams(new AbsoluteLayout.LayoutParams(70, 70, 310, -240));

    }
    
	/**
	 * Static so reOpenBT can call it; moves the versus images, both control sets and the counters
	 * to negative coordinates.
	 */
	private static void MoveOutGameButtons(){
        ivTempBG.setLayoutParams		(new AbsoluteLayout.LayoutParams(480, 320, -500, 0));
		
		ivPlayerOne.setLayoutParams		(new AbsoluteLayout.LayoutParams(120, 200, -300, 60));
		ivPlayerTwo.setLayoutParams		(new AbsoluteLayout.LayoutParams(120, 200, -330, 60));
		
		btnBack.setLayoutParams			(new AbsoluteLayout.LayoutParams( 50,  30, -150,  20));
		btnA.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, -300, 200));
		btnB.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, -390, 200));
		btnFMA.setLayoutParams			(new AbsoluteLayout.LayoutParams(149, 280, -295,  60));
		btnFMB.setLayoutParams			(new AbsoluteLayout.LayoutParams(149, 280, -295,  60));

		// This label leaves through the top at y -155, while the others leave to the left.
		mTVChain.setLayoutParams		(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 163,-155));
		mTVHitTotal.setLayoutParams		(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,-428,   2));
		mTVOtherChain.setLayoutParams	(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,-382,  85));
		mTVOtherHitTotal.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,-257,   2));

	}    
    
    /**
     * Places both control sets; StartInitial, which InitialGame calls next, moves the set the
     * control type does not use back off the layout.
     */
    private void MoveInGameButtons(){

		btnBack.setLayoutParams			(new AbsoluteLayout.LayoutParams( 50,  30,   5,  55));
		btnA.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, 300, 200));
		btnB.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, 390, 200));
		btnFMA.setLayoutParams			(new AbsoluteLayout.LayoutParams(149, 280,   0,  85));
		btnFMB.setLayoutParams			(new AbsoluteLayout.LayoutParams(185, 280, 295,  85));

		mTVChain.setLayoutParams		(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 163, 155));
		mTVHitTotal.setLayoutParams		(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 428,   2));
		mTVOtherChain.setLayoutParams	(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 382,  85));
		mTVOtherHitTotal.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 241,  55));

    }	
    
    /**
     * Reads the first profile row (id, music flag and user name); with no row, the fields keep
     * their previous values.
     */
    private void DBSetting(){
  	    mDB_IxsaNex = new DB_IxsaNex(this);
  	    mDB_IxsaNex.open();
  	    Cursor c = mDB_IxsaNex.fetchAllPF(); 
  	    startManagingCursor(c); 
  	    if (c != null && c.moveToFirst()) {
	  	    int ciID = c.getColumnIndex("_id");
	  	    int ciMusic   = c.getColumnIndex("music");	
	  	    int ciName   = c.getColumnIndex("username");	
	  	    
  	    	iID   = c.getInt(ciID);
		    iMusic   = c.getInt(ciMusic);
	    	strName   = c.getString(ciName);    	   
  	    }
  	    // The database is closed right after the read, so a restart must not requery the cursor.
  	    stopManagingCursor(c);
  	    c.close();
  	    mDB_IxsaNex.close();
    }
    
    /**
     * If Bluetooth is off the user is asked to turn it on, and setupBT then runs from
     * onActivityResult. With Bluetooth on, the service is built only while mBTService is null,
     * since the field is static and outlives this activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("IxsaNexPlayBT", "++ ON START ++");

        // 如果 Bluetooth 沒開的話
        // 用 androiod 的 intent 來開啟 BT
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            //開啟 enable BT
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        // 否則的話，就直接開始其他動作了
        } else if (mBTService == null) {
            setupBT();
        }
    }	
	
    @Override
    public synchronized void onResume() {
        super.onResume();

        Log.e("IxsaNexPlayBT", "+ ON RESUME +");

        // Starts the service again only when it reports STATE_NONE, so a running service is left
        // alone.
        if (mBTService != null) {
            // only start if in STATE_NONE, do nothing if already started.
            if (mBTService.getState() == BTService.STATE_NONE) {
              mBTService.start();
            }
        }
        
		// Keeps the server-wait dialog in step with the adapter: while discoverable it is shown,
		// otherwise it is closed. Returning from the system discoverable prompt lands here.
		if(mBluetoothAdapter.getScanMode() !=
			    BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE){
		   	if(pd.isShowing()) {
		   		pd.dismiss();
		   	}
		} else if(!pd.isShowing()){
	   		pd = ProgressDialog.show(this, "Server Mode", "Waiting the Client Join..", true,false);
	   		
		    //Stop the Progress Dialog after 20 seconds if no one join in.
		    mTimeHandler.removeCallbacks(mUpdateTimeTaskStopProgressDialog);
		    // Closes the dialog and stops discovery 20 s later if no client has joined; an earlier
		    // pending timeout is removed first.
		    mTimeHandler.postDelayed(mUpdateTimeTaskStopProgressDialog, 20000);
		}
    }
	
    // 暫停
    @Override
    public synchronized void onPause() {
        super.onPause();
        Log.e("IxsaNexPlayBT", "- ON PAUSE -");
    }
	
    // 停止
    @Override
    public void onStop() {
        super.onStop();
        Log.e("IxsaNexPlayBT", "-- ON STOP --");
    }
	
    // 結束 Activity，bluetooth 也跟著 stop
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared service; the static field still refers to it afterwards.
        if (mBTService != null) mBTService.stop();
        Log.e("IxsaNexPlayBT", "--- ON DESTROY ---");
    }    
    
    // 設定 bluetooth
    private void setupBT() {
        // Creates the service with this activity's handler, through which all incoming messages
        // and state changes then arrive.
        Log.d("IxsaNexPlayBT", "setupBT()");
        
        // Initialize the BTService to perform bluetooth connections
        mBTService = new BTService(this, mHandler);

        // Initialize the buffer for outgoing messages
        mOutStringBuffer = new StringBuffer("");        
    }
    
    // @summary For server 讓你的藍芽可以被其它裝置搜尋到，並且計時20秒
    private void ensureDiscoverable() {
        // Server role: asks the system for 20 s of discoverability unless the adapter is already
        // discoverable; peerStatus is set only when the prompt is shown.
        Log.d("IxsaNexPlayBT", "ensure discoverable");
        if (mBluetoothAdapter.getScanMode() !=
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 20);
            startActivity(discoverableIntent);
            peerStatus = GameNetwork.kServer;  
        }
    }

    // @summary 尋找可一起對戰的裝置
    private void scanAvailable() {      	
        // Client role: opens DeviceListActivity to pick a peer; while the adapter is discoverable
        // this button does nothing.
        Log.d("IxsaNexPlayBT", "scan Available");
        if (mBluetoothAdapter.getScanMode() !=
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent serverIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            peerStatus = GameNetwork.kClient;       	
        }		  
    }
    
    /**
     * Sends one text message as bytes in the platform's default charset. When not connected it
     * shows a toast and drops the message, and an empty string is not sent. setupBT must have run
     * first, since mBTService is used directly.
     */
    private static void sendMessage(String message) {
        // Check that we're actually connected before trying anything
        if (mBTService.getState() != BTService.STATE_CONNECTED) {
            Toast.makeText(btLayout.getContext(), R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }

        // Check that there's actually something to send
        if (message.length() > 0) {
            // Get the message bytes and tell the BTService to write
            byte[] send = message.getBytes();
            mBTService.write(send);

            // Reset out string buffer to zero
            mOutStringBuffer.setLength(0);
        }
    }
    
    // @summary 回應結果
    // requestCode 如果是從 DeviceListActivity return 來的話，這個 requestCode = 1
    // resultCode = -1，表示成功
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the device pick, which connects to the chosen address, and the enable-Bluetooth
        // prompt, which sets up the service or returns to IxsaNex when refused.
        Log.d("IxsaNexPlayBT", "onActivityResult " + resultCode);
        switch (requestCode) {
        case REQUEST_CONNECT_DEVICE:
            // When DeviceListActivity returns with a device to connect
            // 當與 DeviceListActivity 回來，要連接裝置的結果
            if (resultCode == Activity.RESULT_OK) {

	             // 取得該裝置的 mac address
	            String address = data.getExtras()
	                                 .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
	
	             // 取得該 BluetoothDevice 的物件
	            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
	
	             // 嘗試做連結的動作
	            mBTService.connect(device);
            }
            break;
            
        case REQUEST_ENABLE_BT:
           // 要開啟 enable BT 的結果
            if (resultCode == Activity.RESULT_OK) {
                // 成功，開始設置相關的動作
                setupBT();        
            } else {
               // 失敗，就離開吧
                Log.d("IxsaNexPlayBT", "BT not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, IxsaNex.class));               
            }
        }
    }	

    /**
     * Runs when the link is up: moves the three start-screen buttons to x -180 and opens the pick
     * screen.
     */
    private void InitialSelf(){
        btnFirstBack.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 30,-180, 225));
        btnServer.setLayoutParams(	 new AbsoluteLayout.LayoutParams(30, 30,-180, 225));
        btnClient.setLayoutParams(	 new AbsoluteLayout.LayoutParams(30, 30,-180, 225));
    	
        MoveInPickButtons();
    
    }
    
    /**
     * Shows the pick screen: background, preview, start button and a 4x2 grid of 50 px slots at x
     * 110, 175, 240, 305 and y 195, 260. The check overlays are 54 px and start 2 px up and left,
     * so each frames its slot; the start button and overlays are brought to the front because they
     * take the clicks.
     */
    private static void MoveInPickButtons(){
    	
        btBoard.setImageResource(R.drawable.pickbackground);

		ivPickStart.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, 380, 80));
		ivPickPlayerSelected.setLayoutParams(new AbsoluteLayout.LayoutParams(80, 130, 275, 50));
		ivPickGemType.setLayoutParams(new AbsoluteLayout.LayoutParams(158, 130, 70, 38));
		
		ivPickBox1.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 110, 195));
		ivPickBox2.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 175, 195));
		ivPickBox3.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 240, 195));
		ivPickBox4.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 305, 195));
		ivPickBox5.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 110, 260));
		ivPickBox6.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 175, 260));
		ivPickBox7.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 240, 260));
		ivPickBox8.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 305, 260));
		
		ivPickPlayer1.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 110, 195));
		ivPickPlayer2.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 175, 195));
		ivPickPlayer3.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 240, 195));
		ivPickPlayer4.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 305, 195));
		ivPickPlayer5.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 110, 260));
		ivPickPlayer6.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 175, 260));
		ivPickPlayer7.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 240, 260));
		ivPickPlayer8.setLayoutParams(new AbsoluteLayout.LayoutParams(50, 50, 305, 260));
		
		ivPickCheckPlayer1.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 108, 193));
		ivPickCheckPlayer2.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 173, 193));
		ivPickCheckPlayer3.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 238, 193));
		ivPickCheckPlayer4.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 303, 193));
		ivPickCheckPlayer5.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 108, 258));
		ivPickCheckPlayer6.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 173, 258));
		ivPickCheckPlayer7.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 238, 258));
		ivPickCheckPlayer8.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 303, 258));

	    ivPickStart.bringToFront();
	    ivPickCheckPlayer1.bringToFront();
	    ivPickCheckPlayer2.bringToFront();
	    ivPickCheckPlayer3.bringToFront();
	    ivPickCheckPlayer4.bringToFront();
	    ivPickCheckPlayer5.bringToFront();
	    ivPickCheckPlayer6.bringToFront();
	    ivPickCheckPlayer7.bringToFront();
	    ivPickCheckPlayer8.bringToFront();
    }	
 
    static void PlayHitWav(){
    	PlayAudio(R.raw.hit1);
    }  
    
    static void PlayOpenWav1(){
    	PlayAudio(R.raw.open1);
    }

	@Override
	public void adWhirlGeneric() {

	}

	static void PlayOpenWav2() {
		PlayAudio(R.raw.open2);
	}

	static void PlayWonWav() {
		PlayAudio(R.raw.won);
	}

	static void PlayLostWav() {
		PlayAudio(R.raw.lost);
	}

	/**
	 * Plays a raw resource through a fresh MediaPlayer only when the music flag is 1; the player
	 * is kept in mMediaPlayer until the next clip replaces it.
	 */
	static void PlayAudio(int _music) {
		if (iMusic == 1) {
			// Stops and releases the previous clip so that only one player is ever sounding; its
			// reference is then replaced.
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(btLayout.getContext(), _music);
			mMediaPlayer.start();
		}
	}
}
