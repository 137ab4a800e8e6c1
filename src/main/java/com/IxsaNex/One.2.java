package com.IxsaNex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.adwhirl.AdWhirlLayout;

public class One extends Activity implements AdWhirlLayout.AdWhirlInterface {

	/**
	 * The MainView constructor and SetTempImage dereference these static views, so they must be
	 * assigned before a MainView is created or those calls throw NullPointerException.
	 */
	private static ImageView btnA;
	private static ImageView btnB;
	private static ImageView btnFMA;
	private static ImageView btnFMB;
	private static ImageView ivPlayerOne;
	private static ImageView ivPlayerTwo;
	private static ImageView ivTempBG;
	private static AbsoluteLayout.LayoutParams position;

	public static class MainView extends View {
		
		/**
		 * Indexed as row*10 + column, with zero-based rows 0..13 and columns 1..6, so the highest
		 * slot used is 13*10+6 = 136. Slot 0 and every slot ending in 7, 8, 9 or 0 stay null.
		 * These arrays are static, so each new MainView refills the same ones.
		 */
		static Cell[] cells  = new Cell[149];
		static OtherCell[] othercells = new OtherCell[149];
		static Cell block1,block2;
		static Cell blockNext1, blockNext2;
		static Cell block1PreEnd,block2PreEnd;

		static OtherCell otherblock1,otherblock2;
		static OtherCell OtherblockNext1, OtherblockNext2;
		GameMode gameMode;

		boolean bPause;
		private boolean bButtonA_Clicked;
		private boolean bButtonB_Clicked;
		
		private int iCellHeightWidth;
		private float fLeftMargin;
		private float fTopMargin;
		private float fOtherLeftMargin;
		private float fOtherTopMargin;

		private float LeftWall;
		private float RightWall;
		private float BottomWall;

		int iNewTwoListTotal;
		NewTwo[] NewTwoList;

		private int iWinCount;
		private int iSelfPlayerGemType;
		private int iOtherPlayerGemType;

		Context _context;
		
		private Joystick _joystick;
		private FingerMove _fingermove;
		
		int ijsDownCount;
		int ijsleftCount;
		int ijsRightCount;

		
		private Bitmap imgClear;
		private Bitmap imgGemBreak;
		private Bitmap imgPreEnd;
		
		private Bitmap imgDiamond1;		
		private Bitmap imgDiamond2;
		
		private Bitmap imgRedGem1;
	   	private Bitmap imgBlueGem1;
	   	private Bitmap imgYellowGem1;
	   	private Bitmap imgGreenGem1;
	   	
	   	private Bitmap imgRedGem2;
	   	private Bitmap imgBlueGem2;
	   	private Bitmap imgYellowGem2;
	   	private Bitmap imgGreenGem2;
	   	
	   	private Bitmap imgRedBomb1;
	   	private Bitmap imgBlueBomb1;
	   	private Bitmap imgYellowBomb1;
	   	private Bitmap imgGreenBomb1;

	   	private Bitmap imgRedBomb2;
	   	private Bitmap imgBlueBomb2;
	   	private Bitmap imgYellowBomb2;
	   	private Bitmap imgGreenBomb2;
	   	
	   	private Bitmap imgRed0;
	   	private Bitmap imgBlue0;
	   	private Bitmap imgYellow0;
	   	private Bitmap imgGreen0;

	   	private Bitmap imgRed1;
	   	private Bitmap imgBlue1;
	   	private Bitmap imgYellow1;
	   	private Bitmap imgGreen1;
	   	
	   	private Bitmap imgRed2;
	   	private Bitmap imgBlue2;
	   	private Bitmap imgYellow2;
	   	private Bitmap imgGreen2;   	

	   	private Bitmap imgRed3;
	   	private Bitmap imgBlue3;
	   	private Bitmap imgYellow3;
	   	private Bitmap imgGreen3;
	   	
	   	private Bitmap imgRed4;
	   	private Bitmap imgBlue4;
	   	private Bitmap imgYellow4;
	   	private Bitmap imgGreen4;   	

	   	private Bitmap imgRed5;
	   	private Bitmap imgBlue5;
	   	private Bitmap imgYellow5;
	   	private Bitmap imgGreen5;
	   	
	   	
		void PauseGame(){
			bPause = true;
		}
		
		void UnPauseGame(){
			bPause = false;
		}
		
		void EasyMode(){
			gameMode = GameMode.Easy;
		}
		
		void HardMode(){
			gameMode = GameMode.Hard;
		}

		public void ButtonA_Clicked() {
			bButtonA_Clicked = true;
		}

		public void ButtonB_Clicked() {
			bButtonB_Clicked = true;
		}
		
		public MainView(Context context)
		{
			super(context);
			
			gameMode = GameMode.Easy;
			
			bPause = false;
			bButtonA_Clicked = false;
			bButtonB_Clicked = false;
			iCellHeightWidth = 20;
			fLeftMargin = 150F;
			fTopMargin  = 60F;
			fOtherLeftMargin = 375F;
			fOtherTopMargin = 4F;

			LeftWall = 0F;
			RightWall = 0F;
			BottomWall = 0F;
			
			// All 999 pairs are generated up front, and InitNewTwoList fills every slot 0..998, so
			// no entry is null after construction.
			iNewTwoListTotal = 999;
			NewTwoList = new NewTwo[iNewTwoListTotal];
			
			iWinCount = 0;
			// These defaults are overwritten by SetTempImage from the IxsaNex player selections
			// before anything reads them here.
			iSelfPlayerGemType = 1;
			iOtherPlayerGemType = 1;
			
			_context = context;
			setFocusable(true);
			
			if (IxsaNex.ipfControlType == 1){
				_joystick = new Joystick(context,30F,180F);
				setOnTouchListener(_joystick);
			}else{
				_fingermove = new FingerMove(context,150F,0F);
				setOnTouchListener(_fingermove);
			}
			
			// move the unused control buttons off screen
			position = new AbsoluteLayout.LayoutParams(1,1,-300,-230);
			// Control type 1 uses the joystick buttons and hides the finger-move pair, and any
			// other value does the reverse, matching the touch listener chosen above.
			if (IxsaNex.ipfControlType == 1){
				btnFMA.setLayoutParams(position);
				btnFMB.setLayoutParams(position);
			}else{
				btnA.setLayoutParams(position);
				btnB.setLayoutParams(position);
			}
			ijsleftCount = 0;
			ijsRightCount = 0;
			ijsDownCount = 0;
			
			// Each cell captures fLeftMargin and fTopMargin when it is built, so the margins must
			// be set before these calls. Changing a margin afterwards does not move existing
			// cells.
			setSelfCells();
    		setOtherCells();
    		InitNewTwoList();
			iWinCount = 0;   		
			SetTempImage();
   		
			// The falling pair starts in column 4, rows 1 and 2, and its loc of 0 keeps these
			// pieces out of the cells array.
			block1 = new Cell(_context,4,1,0,fLeftMargin,fTopMargin,Gem.None);
			block2 = new Cell(_context,4,2,0,fLeftMargin,fTopMargin,Gem.None);

			// Column 8 lies past the six playable columns, so this pair sits to the right of the
			// well.
			blockNext1 = new Cell(_context,8,4,0,fLeftMargin,fTopMargin,Gem.None);
			blockNext2 = new Cell(_context,8,5,0,fLeftMargin,fTopMargin,Gem.None);
				
			block1PreEnd = new Cell(_context,4,1,0,fLeftMargin,fTopMargin,Gem.PreEnd);
			block2PreEnd = new Cell(_context,4,2,0,fLeftMargin,fTopMargin,Gem.PreEnd);

			otherblock1 = new OtherCell(_context,4,1,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			otherblock2 = new OtherCell(_context,4,2,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			OtherblockNext1 = new OtherCell(_context,8,4,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			OtherblockNext2 = new OtherCell(_context,8,5,0,fOtherLeftMargin,fOtherTopMargin,Gem.None);
			
				
			LeftWall = fLeftMargin;
			// With 20-pixel cells, RightWall = 150 + 20*6 = 270 and BottomWall = 60 + 20*13 = 320.
			RightWall = fLeftMargin+iCellHeightWidth * 6;
			BottomWall = fTopMargin+iCellHeightWidth * 13;
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
       	 	opts.inJustDecodeBounds = true;

			imgClear = BitmapFactory.decodeResource( context.getResources(),
											 R.drawable.clear);
			imgGemBreak = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.gembreak);
			imgPreEnd = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.preend);
			
			imgDiamond1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.diamond1);
			imgDiamond2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.diamond2);
			
			imgRedGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redgem1);
			imgBlueGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluegem1);
			imgYellowGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowgem1);
			imgGreenGem1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greengem1);

			imgRedGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redgem2);
			imgBlueGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluegem2);
			imgYellowGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowgem2);
			imgGreenGem2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greengem2);
			   	
			imgRedBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redbomb1);
			imgBlueBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluebomb1);
			imgYellowBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowbomb1);
			imgGreenBomb1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greenbomb1);

			imgRedBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.redbomb2);
			imgBlueBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.bluebomb2);
			imgYellowBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellowbomb2);
			imgGreenBomb2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.greenbomb2);			
			
			imgRed0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red0);
			imgBlue0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue0);
			imgYellow0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow0);
			imgGreen0 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green0);

			imgRed1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red1);
			imgBlue1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue1);
			imgYellow1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow1);
			imgGreen1 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green1);

			imgRed2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red2);
			imgBlue2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue2);
			imgYellow2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow2);
			imgGreen2 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green2);
			   	
			imgRed3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red3);
			imgBlue3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue3);
			imgYellow3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow3);
			imgGreen3 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green3);

			imgRed4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red4);
			imgBlue4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue4);
			imgYellow4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow4);
			imgGreen4 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green4);
			   	
			imgRed5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.red5);
			imgBlue5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.blue5);
			imgYellow5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.yellow5);
			imgGreen5 = BitmapFactory.decodeResource( context.getResources(),
					 R.drawable.green5);
		}
		
		private void setSelfCells()
		{
			for(int _left = 1;_left<7;_left++ )
			{
		        for(int _top=0;_top<14;_top++ )
		        {
		        	int x = _left;
		        	int y = _top+1;
		        	// Example: column 3 and zero-based row 4 give loc 43 and a cell at x 3, y 5;
		        	// the Cell receives the one-based row.
		        	int loc = (_top*10)+_left;
		        	Cell c = new Cell(_context,x,y,loc,fLeftMargin,fTopMargin,Gem.None);
		        	cells[loc] = c; 
		        }
		    }

		}

		private void setOtherCells()
		{
			for(int _left = 1;_left<7;_left++ )
			{
		        for(int _top=0;_top<14;_top++ )
		        {
		        	int x = _left;
		        	int y = _top+1;
		        	int loc = (_top*10)+_left;
		        	OtherCell oc = new OtherCell(_context,x,y,loc,fOtherLeftMargin,fOtherTopMargin,Gem.None);
		        	othercells[loc] = oc; 
		        }
		    }

		}

		// every 50th pair after the first ten starts with block type 13
		void InitNewTwoList(){
			int iNewBlock1;
			int iNewBlock2;
			for(int i =0;i<iNewTwoListTotal;i++ )
			{
		        
			   // i takes the values 50, 100, ... 950 here; the i > 9 test keeps i = 0 out.
			   if(i > 9 &&  i % 50 == 0){
			       iNewBlock1 = 13;
			       iNewBlock2 = GetRandom(4);  
			   }else{
			       iNewBlock1 = GetRandom(20);
			       iNewBlock2 = GetRandom(20);
			       // Values up to 8 pass through unchanged, and anything above 8 is folded into
			       // 1..4. For example, 19 becomes 11, then 7, then 3, and 9 becomes 1.
			       if( iNewBlock1 > 8){
			    	   iNewBlock1 = iNewBlock1 - 8;
			    	   while(iNewBlock1 > 4){
			    		   iNewBlock1 = iNewBlock1 - 4;
			    	   }
	
			       }
			       if( iNewBlock2 > 8){
			    	   iNewBlock2 = iNewBlock2 - 8;
			    	   while(iNewBlock2 > 4){
			    		   iNewBlock2 = iNewBlock2 - 4;
			    	   }
		
			       }				       
			   }
		       
		       NewTwo nt= new NewTwo(iNewBlock1,iNewBlock2);
		       NewTwoList[i] = nt;
		    }
			
		}
		
		void SetTempImage(){
			iSelfPlayerGemType = IxsaNex.iSelfSelectPlayer;
			iOtherPlayerGemType = IxsaNex.iOtherSelectPlayer;			
			
			int iTempBG = GetRandom(4);
			
			// Only results 1 to 4 change the background; any other value leaves the previous image
			// in place.
			switch (iTempBG)
			{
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
			}
			
			if(iSelfPlayerGemType == 1){
				ivPlayerOne.setImageResource(R.drawable.c1right);
			}else if(iSelfPlayerGemType == 2){
				ivPlayerOne.setImageResource(R.drawable.c2right);
			}else if(iSelfPlayerGemType == 3){
				ivPlayerOne.setImageResource(R.drawable.c3right);
			}else if(iSelfPlayerGemType == 4){
				ivPlayerOne.setImageResource(R.drawable.c4right);
			}else if(iSelfPlayerGemType == 5){
				ivPlayerOne.setImageResource(R.drawable.c5right);
			}else if(iSelfPlayerGemType == 6){
				ivPlayerOne.setImageResource(R.drawable.c6right);
			}else if(iSelfPlayerGemType == 7){
				ivPlayerOne.setImageResource(R.drawable.c7right);
			}else if(iSelfPlayerGemType == 8){
				ivPlayerOne.setImageResource(R.drawable.c8right);
			}else {
				ivPlayerOne.setImageResource(R.drawable.sc1right);
			}	
			
			if(iOtherPlayerGemType == 1){
				ivPlayerTwo.setImageResource(R.drawable.c1left);
			}else if(iOtherPlayerGemType == 2){
				ivPlayerTwo.setImageResource(R.drawable.c2left);
			}else if(iOtherPlayerGemType == 3){
				ivPlayerTwo.setImageResource(R.drawable.c3left);
			}else if(iOtherPlayerGemType == 4){
				ivPlayerTwo.setImageResource(R.drawable.c4left);
			}else if(iOtherPlayerGemType == 5){
				ivPlayerTwo.setImageResource(R.drawable.c5left);
			}else if(iOtherPlayerGemType == 6){
				ivPlayerTwo.setImageResource(R.drawable.c6left);
			}else if(iOtherPlayerGemType == 7){
				ivPlayerTwo.setImageResource(R.drawable.c7left);
			}else if(iOtherPlayerGemType == 8){
				ivPlayerTwo.setImageResource(R.drawable.c8left);
			}else {
				ivPlayerTwo.setImageResource(R.drawable.sc1left);
			}				
			
		}
		
		// last empty row reached when dropping down the column from the given row
		private float GetPreEndRowNumber(float _ColumnNumber, float _RowNumber)
		{
			// If the starting row is already occupied, the loop breaks at once and 1 is returned,
			// so callers cannot tell that case apart from a result of row 1.
			float fReturn = 1;

			// Scans downward to row 14 and stops at the first non-empty cell, so an empty gap
			// below an occupied cell is never reached.
			for (int i = (int) _RowNumber;i <= 14; i++)
			{
				int iBlockCellNumber = GetCellLocByColumnRow(_ColumnNumber,i);
				if (cells[iBlockCellNumber].GetGem() == Gem.None)
					fReturn = i;
				else
					break;
			}
			return fReturn;
		}
		
	}

}
