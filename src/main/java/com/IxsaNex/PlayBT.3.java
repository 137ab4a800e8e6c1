package com.IxsaNex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;

/**
 * Views and connection state are static so that static helpers like sendMessage and
 * LostConnectExit can reach them. Because of this they outlive any single instance of the
 * activity.
 */
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {
	
    private static BluetoothAdapter mBluetoothAdapter = null;
    private static BTService mBTService = null;
    
    public static GameNetwork peerStatus; 

	public static AbsoluteLayout btLayout;
	public static ImageView btBoard;
	private static PlayBT.MainView mv;
	static ProgressBar progressHorizontal;
	
	public static ImageView btnServer, btnClient, btnFirstBack;
	private static ImageView btnBack, btnA, btnB, btnFMA, btnFMB;
	
	private static TextView mTVChain;
	private static TextView mTVHitTotal;
	private static TextView mTVOtherChain;
	private static TextView mTVOtherHitTotal;

	private static ImageView ivTempBG;
	private static ImageView ivPlayerOne;
	private static ImageView ivPlayerTwo;

	private static ImageView ivPickStart;
	private static ImageView ivPickPlayerSelected;
	private static ImageView ivPickGemType;
	private static ImageView ivPickCheckPlayer1, ivPickCheckPlayer2, ivPickCheckPlayer3, ivPickCheckPlayer4;
	private static ImageView ivPickCheckPlayer5, ivPickCheckPlayer6, ivPickCheckPlayer7, ivPickCheckPlayer8;
	private static ImageView ivPickPlayer1, ivPickPlayer2, ivPickPlayer3, ivPickPlayer4;
	private static ImageView ivPickPlayer5, ivPickPlayer6, ivPickPlayer7, ivPickPlayer8;
	private static ImageView ivPickBox1, ivPickBox2, ivPickBox3, ivPickBox4;
	private static ImageView ivPickBox5, ivPickBox6, ivPickBox7, ivPickBox8;
	private static ProgressDialog pd;

	/**
	 * These ready flags are static and keep their values from one game to the next.
	 */
	static boolean   bSelfReady = false;
	static boolean   bOtherReady = false;
	
	private static Integer iSelfPlayer;
	private static Integer iMusic;

	private static Handler mTimeHandler = new Handler();

	// Closes the server progress dialog and stops discovery when nobody has joined in time
	private static Runnable mUpdateTimeTaskStopProgressDialog = new Runnable() {
		@Override
		public void run() {
			// This runs 20 s after the dialog is posted. If the dialog was already dismissed,
			// discovery is left running.
			if (PlayBT.pd.isShowing()) {
				PlayBT.pd.dismiss();
				PlayBT.mBluetoothAdapter.cancelDiscovery();
			}
		}
	};
	
    // 設定一個常數，給 Start Activity 回應結果時，用來識別是哪一個 Activity 傳回來的。
    // Bluetooth selector
    private static final int REQUEST_CONNECT_DEVICE = 1;

    // 設定一個常數，給 Start Activity 回應結果時，用來識別是哪一個 Activity 傳回來的。
    // Bluetooth enabler or not
    private static final int REQUEST_ENABLE_BT = 2;
    
    // 設定一個 string buffer
    private static StringBuffer mOutStringBuffer;

    private DB_IxsaNex mDB_IxsaNex;
    
    private String strName;
    private Integer iID;
    
	
	public static void LostConnectExit(){
		if (mBTService != null) mBTService.stop();
		// This static exit path depends on btLayout already holding a view, since its context
		// starts the main screen.
		btLayout.getContext().startActivity(new Intent(btLayout.getContext(), IxsaNex.class));
	}
	
	protected void setPlayer(Integer _player)
    { 
    	// All eight marks are cleared first so that at most one stays highlighted.
    	ivPickCheckPlayer1.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer2.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer3.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer4.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer5.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer6.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer7.setImageResource(R.drawable.clear);
    	ivPickCheckPlayer8.setImageResource(R.drawable.clear);

        // The Integer is unboxed for each comparison, so null throws. A value outside 1..8 leaves
        // every mark cleared and the selected and gem images unchanged.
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

	private void btnStartClick(){
	    MoveOutPickButtons();
    	bSelfReady = true;
    	
        // Any value outside 1..8 falls back to sc1right, and a null iSelfPlayer throws on
        // unboxing.
        if(iSelfPlayer == 1) ivPlayerOne.setImageResource(R.drawable.c1right);
        	else if(iSelfPlayer == 2) ivPlayerOne.setImageResource(R.drawable.c2right);
        	else if(iSelfPlayer == 3) ivPlayerOne.setImageResource(R.drawable.c3right);
        	else if(iSelfPlayer == 4) ivPlayerOne.setImageResource(R.drawable.c4right);
        	else if(iSelfPlayer == 5) ivPlayerOne.setImageResource(R.drawable.c5right);
        	else if(iSelfPlayer == 6) ivPlayerOne.setImageResource(R.drawable.c6right);
        	else if(iSelfPlayer == 7) ivPlayerOne.setImageResource(R.drawable.c7right);
        	else if(iSelfPlayer == 8) ivPlayerOne.setImageResource(R.drawable.c8right);
        	else ivPlayerOne.setImageResource(R.drawable.sc1right);
        ivPlayerTwo.setImageResource(R.drawable.clear);
    	
        // The arguments are width, height, x, y. This 480x320 backdrop at the origin covers the
        // whole screen the game lays out on.
        ivTempBG.setLayoutParams(new AbsoluteLayout.LayoutParams(480, 320, 0, 0));
        ivPlayerOne.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, 30, 60));
        ivPlayerTwo.setLayoutParams(new AbsoluteLayout.LayoutParams(120, 200, 330, 60));
        
        ivTempBG.bringToFront();
        ivPlayerOne.bringToFront();
        ivPlayerTwo.bringToFront();
    	
    	// The wire format is "1|<player>|", so player 3 is sent as "1|3|". It goes out twice, and
    	// each send passes the connection check on its own, so either one can be dropped.
    	String ssStats = "1|" + iSelfPlayer.toString() + "|";
    	sendMessage(ssStats);
    	sendMessage(ssStats);
    	
    	// The game starts here only if the peer's ready flag is already set when the local player
    	// presses start.
    	if(bSelfReady && bOtherReady) InitialGame();
	}
	
    private void InitialGame(){
        btBoard.setImageResource(R.drawable.boardbt);

        MoveInGameButtons();
        
        progressHorizontal.setVisibility(ProgressBar.VISIBLE);
        mv.StartInitial();
    }
    
    private void MoveOutPickButtons(){
    	// Controls are hidden by moving them to negative coordinates rather than by changing their
    	// visibility.
    	ivPickStart.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, -340, 80));
    	ivPickPlayerSelected.setLayoutParams(new AbsoluteLayout.LayoutParams(90, 150, -200, 20));
    	ivPickGemType.setLayoutParams(new AbsoluteLayout.LayoutParams(60, 40, -70, 75));
    	
    	// With y at -170 or -240 and height 70, the bottom edge stays at -100 or above, which is
    	// fully off the top of the screen.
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
    
	private static void MoveOutGameButtons(){
        ivTempBG.setLayoutParams		(new AbsoluteLayout.LayoutParams(480, 320, -500, 0));
		
		ivPlayerOne.setLayoutParams		(new AbsoluteLayout.LayoutParams(120, 200, -300, 60));
		// At x -330 with width 120, the right edge sits at -210, so the image is off screen.
		ivPlayerTwo.setLayoutParams		(new AbsoluteLayout.LayoutParams(120, 200, -330, 60));
		
		btnBack.setLayoutParams			(new AbsoluteLayout.LayoutParams( 50,  30, -150,  20));
		btnA.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, -300, 200));
		btnB.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, -390, 200));
		btnFMA.setLayoutParams			(new AbsoluteLayout.LayoutParams(149, 280, -295,  60));
		btnFMB.setLayoutParams			(new AbsoluteLayout.LayoutParams(149, 280, -295,  60));

		// -2 means wrap content. This label leaves through the top at y -155, while the others
		// leave to the left.
		mTVChain.setLayoutParams		(new AbsoluteLayout.LayoutParams(-2, -2, 163,-155));
		mTVHitTotal.setLayoutParams		(new AbsoluteLayout.LayoutParams(-2, -2,-428,   2));
		mTVOtherChain.setLayoutParams	(new AbsoluteLayout.LayoutParams(-2, -2,-382,  85));
		mTVOtherHitTotal.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2,-257,   2));

	}    
    
    private void MoveInGameButtons(){

		btnBack.setLayoutParams			(new AbsoluteLayout.LayoutParams( 50,  30,   5,  55));
		btnA.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, 300, 200));
		btnB.setLayoutParams			(new AbsoluteLayout.LayoutParams( 80,  80, 390, 200));
		btnFMA.setLayoutParams			(new AbsoluteLayout.LayoutParams(149, 280,   0,  85));
		// This button is wider than btnFMA, 185 against 149, so that 295 + 185 reaches 480, the
		// right edge of the backdrop.
		btnFMB.setLayoutParams			(new AbsoluteLayout.LayoutParams(185, 280, 295,  85));

		mTVChain.setLayoutParams		(new AbsoluteLayout.LayoutParams(-2, -2, 163, 155));
		mTVHitTotal.setLayoutParams		(new AbsoluteLayout.LayoutParams(-2, -2, 428,   2));
		mTVOtherChain.setLayoutParams	(new AbsoluteLayout.LayoutParams(-2, -2, 382,  85));
		mTVOtherHitTotal.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, 241,  55));

    }	
    
    private void DBSetting(){
  	    mDB_IxsaNex = new DB_IxsaNex(this);
  	    mDB_IxsaNex.open();
  	    Cursor c = mDB_IxsaNex.fetchAllPF(); 
  	    startManagingCursor(c); 
  	    // Only the first row is read. If the cursor is null or empty, iID, iMusic and strName keep
  	    // their earlier values, and iMusic is static, so it carries over from previous instances.
  	    if (c != null && c.moveToFirst()) {
	  	    int ciID = c.getColumnIndex("_id");
	  	    int ciMusic   = c.getColumnIndex("music");	
	  	    int ciName   = c.getColumnIndex("username");	
	  	    
  	    	iID   = c.getInt(ciID);
		    iMusic   = c.getInt(ciMusic);
	    	strName   = c.getString(ciName);    	   
  	    }
  	    // The database is closed right after the read, and the activity manages the cursor from
  	    // here on.
  	    mDB_IxsaNex.close();
    }
    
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
            // The service is static and is built only once. A recreated activity reuses it, and
            // the service keeps the handler it was created with.
            setupBT();
        }
    }	
	
    @Override
    public synchronized void onResume() {
        super.onResume();

        Log.e("IxsaNexPlayBT", "+ ON RESUME +");

        if (mBTService != null) {
            // only start if in STATE_NONE, do nothing if already started.
            if (mBTService.getState() == 0) {
              mBTService.start();
            }
        }
        
		// A dialog is shown only while the adapter is discoverable, and only if one isn't already
		// up. pd must be non-null before the first resume, because isShowing is called on both
		// branches.
		if(mBluetoothAdapter.getScanMode() !=
			    BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE){
		   	if(pd.isShowing()) {
		   		pd.dismiss();
		   	}
		} else if(!pd.isShowing()){
	   		pd = ProgressDialog.show(this, "Server Mode", "Waiting the Client Join..", true,false);
	   		
		    //Stop the Progress Dialog after 20 seconds if no one join in.
		    mTimeHandler.removeCallbacks(mUpdateTimeTaskStopProgressDialog);
		    // The earlier callback is removed first so only one timeout is ever pending. 20000 ms
		    // equals the 20 s discoverable window requested in ensureDiscoverable.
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
        // mBTService stays non-null after stop because it is static. A later onStart therefore
        // skips setupBT, and onResume restarts the service when its state is 0.
        if (mBTService != null) mBTService.stop();
        Log.e("IxsaNexPlayBT", "--- ON DESTROY ---");
    }    
    
    // 設定 bluetooth
    private void setupBT() {
        Log.d("IxsaNexPlayBT", "setupBT()");
        
        // Initialize the BTService to perform bluetooth connections
        mBTService = new BTService(this, mHandler);

        // Initialize the buffer for outgoing messages
        mOutStringBuffer = new StringBuffer("");        
    }
    
    // @summary For server 讓你的藍芽可以被其它裝置搜尋到，並且計時20秒
    private void ensureDiscoverable() {
        Log.d("IxsaNexPlayBT", "ensure discoverable");
        if (mBluetoothAdapter.getScanMode() !=
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // This requests 20 s of discoverability, which matches the 20000 ms dialog timeout in
            // onResume.
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 20);
            startActivity(discoverableIntent);
            // The role is set to server only when the device was not already discoverable.
            // Otherwise peerStatus keeps its previous value.
            peerStatus = GameNetwork.kServer;  
        }
    }

    // @summary 尋找可一起對戰的裝置
    private void scanAvailable() {      	
        Log.d("IxsaNexPlayBT", "scan Available");
        // A device that is currently discoverable, and so acting as server, never opens the device
        // list and never becomes a client.
        if (mBluetoothAdapter.getScanMode() !=
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent serverIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            peerStatus = GameNetwork.kClient;       	
        }		  
    }
    
    private static void sendMessage(String message) {
        // Check that we're actually connected before trying anything
        if (mBTService.getState() != 3) {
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
                // This returns to the main screen without finishing this activity.
                startActivity(new Intent(this, IxsaNex.class));               
            }
        }
    }	

    private void InitialSelf(){
        // All three first-screen buttons are parked at the same off-screen spot, x -180.
        btnFirstBack.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 30,-180, 225));
        btnServer.setLayoutParams(	 new AbsoluteLayout.LayoutParams(30, 30,-180, 225));
        btnClient.setLayoutParams(	 new AbsoluteLayout.LayoutParams(30, 30,-180, 225));
    	
        MoveInPickButtons();
    
    }
    
    private static void MoveInPickButtons(){
    	
        btBoard.setImageResource(R.drawable.pickbackground);

		ivPickStart.setLayoutParams(new AbsoluteLayout.LayoutParams(75, 45, 380, 80));
		ivPickPlayerSelected.setLayoutParams(new AbsoluteLayout.LayoutParams(80, 130, 275, 50));
		ivPickGemType.setLayoutParams(new AbsoluteLayout.LayoutParams(158, 130, 70, 38));
		
		// The boxes step 65 px apart (110, 175, 240, 305), in two rows at y 195 and 260.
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
		
		// Each 54x54 mark sits 2 px up and left of its 50x50 box, so it frames the box by 2 px on
		// every side.
		ivPickCheckPlayer1.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 108, 193));
		ivPickCheckPlayer2.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 173, 193));
		ivPickCheckPlayer3.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 238, 193));
		ivPickCheckPlayer4.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 303, 193));
		ivPickCheckPlayer5.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 108, 258));
		ivPickCheckPlayer6.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 173, 258));
		ivPickCheckPlayer7.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 238, 258));
		ivPickCheckPlayer8.setLayoutParams(new AbsoluteLayout.LayoutParams(54, 54, 303, 258));

	    // Marks share the same spot as the boxes and player icons, so they are raised above them
	    // to stay visible.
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
}
