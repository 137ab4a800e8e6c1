/*
 * Shows and edits the saved player settings. fillData reads the first DB_IxsaNex row into the
 * Integer fields and paints the music, level and control images and the total-point text. Each tap
 * changes one field, repaints its images and writes every field back through updateDB. The tap
 * handlers rely on the values fillData loads. The back image grows on press and shrinks on
 * release, then leaves for the IxsaNex activity.
 */
package com.IxsaNex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class Option extends Activity 
{
	private ImageView btnBack;
	private ImageView btnEasyCheck;
	private ImageView btnHardCheck;
	private ImageView btnEasy;
	private ImageView btnHard;
	
	/**
	 * Loaded by fillData; iMusic, iGameLevel and iControlType change on taps, while iID, iBG and
	 * strName are only written back as read.
	 */
	private Integer iID;
	private Integer iMusic;
	private Integer iBG;
	private Integer iGameLevel;
	private Integer iControlType;
	private Integer iTotalPoint;
	private String strName;
	private String strBeginName;
	
	private ImageView btnMusic;
	private ImageView btnControl1Check;
	private ImageView btnControl2Check;
	private ImageView btnControl1;
	private ImageView btnControl2;
	
	private TextView mTVTotalPoint;
	private AbsoluteLayout.LayoutParams position;
	private DB_IxsaNex mDB_IxsaNex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// Remove Title Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 				// Remove Notification Bar
		                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.option);
		
		mTVTotalPoint = (TextView)findViewById(R.id.TVOTotalPoint);;
		mTVTotalPoint.setText("0");
		
		btnBack = (ImageView)findViewById(R.id.IVOBack);;
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
                onDestroy();
				startActivity(new Intent(Option.this, IxsaNex.class));
			}
		});

		// Press feedback for the back image, applied alongside its click listener.
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN)
				{
					// Growing by 20 while moving left and up by 10 keeps the centre fixed: a 60x40
					// image at (100,50) becomes 80x60 at (90,40).
					position = new AbsoluteLayout.LayoutParams(btnBack.getWidth() + 20, btnBack.getHeight() + 20,
							btnBack.getLeft() - 10, btnBack.getTop() - 10);
					btnBack.setLayoutParams(position);
				}
				else if(action == MotionEvent.ACTION_UP)
				{
					// Reverses the press change from the enlarged size, restoring 60x40 at
					// (100,50) in the example above.
					position = new AbsoluteLayout.LayoutParams(btnBack.getWidth() - 20, btnBack.getHeight() - 20,
							btnBack.getLeft() + 10, btnBack.getTop() + 10);
					btnBack.setLayoutParams(position);
				}

				// Returning false leaves the event unconsumed, so the click listener still runs on
				// release.
				return false;
			}
		});
		
		//GameLevel
		btnEasyCheck = (ImageView)findViewById(R.id.IVEasyCheck);;
		btnHardCheck = (ImageView)findViewById(R.id.IVHardCheck);;
		btnEasy = (ImageView)findViewById(R.id.IVEasy);;
		btnHard = (ImageView)findViewById(R.id.IVHard);;
		btnEasy.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Easy is stored as 1 and hard as 3; setGameLevel shows any value other than 1 as
				// hard.
				iGameLevel = 1;
				setGameLevel(iGameLevel);
				updateDB();
			}
		});
		btnHard.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				iGameLevel = 3;
				setGameLevel(iGameLevel);
				updateDB();
			}
		});
		
		//Music
		btnMusic = (ImageView)findViewById(R.id.IVMusic);;
		btnMusic.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Toggles between 1 for on and 2 for off; any other stored value becomes 1.
				if (iMusic == 1)
					iMusic = 2;
				else
					iMusic = 1;

				setMusic(iMusic);
				updateDB();
			}
		});
		//Control
		btnControl1Check = (ImageView)findViewById(R.id.IVControl1Check);;
		btnControl2Check = (ImageView)findViewById(R.id.IVControl2Check);;
		btnControl1 = (ImageView)findViewById(R.id.IVControl1);;
		btnControl2 = (ImageView)findViewById(R.id.IVControl2);;
		btnControl1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				iControlType = 1;
				setControlType(iControlType);
				updateDB();
			}
		});
		btnControl2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				iControlType = 2;
				setControlType(iControlType);
				updateDB();
			}
		});
		
		// Runs after every view is looked up, because it paints those views with the stored
		// settings.
		fillData();
    }
	
    /**
     * Opens the database and reads the first row of fetchAllPF into the fields, then refreshes the
     * screen. It then releases the cursor and closes the database. With no row, the fields stay
     * null and the total shows the "0" set in onCreate.
     */
    private void fillData()
    {
		mDB_IxsaNex = new DB_IxsaNex(this);
		mDB_IxsaNex.open();
		
		Cursor c = mDB_IxsaNex.fetchAllPF();
		// The activity manages this cursor's lifecycle until the database is closed below.
		startManagingCursor(c);
		
		if (c != null)
		{
			if (c.moveToFirst())
			{
				int ciID = c.getColumnIndex("_id");
				int ciMusic = c.getColumnIndex("music");
				int ciBG = c.getColumnIndex("background");
				int ciGameLevel = c.getColumnIndex("gamelevel");
				int ciControlType = c.getColumnIndex("controltype");
				int ciTotalpoint = c.getColumnIndex("totalpoint");
				int ciName = c.getColumnIndex("username");
				
		  	   iID = c.getInt(ciID);
				iMusic = c.getInt(ciMusic);
				iBG = c.getInt(ciBG);
				iGameLevel = c.getInt(ciGameLevel);
				iControlType = c.getInt(ciControlType);
				iTotalPoint = c.getInt(ciTotalpoint);
				strName = c.getString(ciName);
				strBeginName = strName;
				
				setMusic(iMusic);
				setGameLevel(iGameLevel);
				setControlType(iControlType);
				setInfo();
			}
		}

		// The cursor is closed by hand here, so it is first unregistered from the activity, which
		// would otherwise go on handling it.
		stopManagingCursor(c);
		c.close();
		mDB_IxsaNex.close();
    }
	
	protected void setInfo()
	{
		mTVTotalPoint.setText(Integer.toString(iTotalPoint));
	}
	
	protected void setMusic(Integer music)
	{
		// Only 1 shows the on image; every other value, including the 2 set by the toggle, shows
		// off.
		if (music == 1)
		{
			btnMusic.setImageResource(R.drawable.musicon);
		}
		else
		{
			btnMusic.setImageResource(R.drawable.musicoff);
		}
	}
	
	protected void setGameLevel(Integer level)
	{
		if (level == 1)
		{
			btnEasy.setImageResource(R.drawable.player1easystar);
			btnHard.setImageResource(R.drawable.player1hard);
		}
		else
		{
			btnEasy.setImageResource(R.drawable.player1easy);
			btnHard.setImageResource(R.drawable.player1hardstar);
		}
	}
	
	
	/**
	 * Type 1 highlights the joystick image and any other value highlights the touch image.
	 */
	protected void setControlType(Integer type)
	{
		if (type == 1)
		{
			btnControl1.setImageResource(R.drawable.player1joystickstar);
			btnControl2.setImageResource(R.drawable.player1touch);
		}
		else
		{
			btnControl1.setImageResource(R.drawable.player1joystick);
			btnControl2.setImageResource(R.drawable.player1touchstar);
		}
	}

	/**
	 * Opens a fresh connection for each change and rewrites row iID with all settings; the total
	 * points are not part of this write.
	 */
	protected void updateDB()
	{
		mDB_IxsaNex = new DB_IxsaNex(this);
		mDB_IxsaNex.open();
		mDB_IxsaNex.updatePF(iID, iMusic, iBG, iGameLevel, iControlType, strName);
		mDB_IxsaNex.close();
	}

	@Override
	public void finish() {
		super.finish();
	}

}
