package com.IxsaNex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

import java.security.SecureRandom;

/**
 * Two-player game screen. Its views, flags and board state are static, so every MainView and the
 * static helpers share one copy.
 */
public class PlayBT extends Activity implements AdWhirlLayout.AdWhirlInterface {
	public static AbsoluteLayout btLayout;
	public static GameNetwork peerStatus;
	private static ImageView ivPlayerOne;
	private static ImageView btnA;
	private static ImageView btnB;
	private static ImageView btnFMA;
	private static ImageView btnFMB;
	private static ImageView ivPlayerTwo;
	private static ImageView ivTempBG;
	public static MediaPlayer mMediaPlayer = null;
	private static AbsoluteLayout.LayoutParams position;
	private static Integer iMusic;
	static boolean bSelfSetupNewBlocksReady = false;
	private static Integer iOtherPlayer;
	private static Integer iSelfPlayer;
	private static int iOtherSettleIndex = 0;
	private static boolean bOtherNeedAddPunishGem = false;
	private static int iOtherPunishCurrentRow = 1;
	private static Integer iOtherPunishTotalRow = 0;
	public static TextView txtGameLabel;
	static ProgressBar progressHorizontal;

	@Override
	public void adWhirlGeneric() {

	}

	/**
	 * Draws and runs both boards. Self uses 20-pixel cells at (150, 60), and the other side uses
	 * 12-pixel cells at (375, 4).
	 */
	public static class MainView extends View {
		private FingerMove _fingermove;
		private Joystick _joystick;
		static boolean bPause = false;
		private static boolean bGameOver = false;
		private static boolean bButtonA_Clicked = false;
		private static boolean bButtonB_Clicked = false;

		static Cell[] cells = new Cell[149];
		static Cell block1;
		static Cell block1PreEnd;
		static Cell block2;
		static Cell block2PreEnd;
		static Cell blockNext1;
		static Cell blockNext2;

		static int iNewTwoListTotal = 200;
		static Integer iClientCurrentNewTwoListCreatedIndex = 0;
		static NewTwo[] NewTwoList = new NewTwo[iNewTwoListTotal];

		static boolean bInitialSelf = false;
		static boolean bInitialOther = false;
		private static int icurrentGameCycleCount = 0;
		private static int iTotalGameCycleCount = 0;
		static GameCycle currentGameCycle = GameCycle.NewTwoBlocks;
		static GameCycle OthercurrentGameCycle = GameCycle.NewTwoBlocks;
		NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
		NewBlocksPositionType OthercurrentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;

		private int iCellHeightWidth = 20;
		private int iOtherCellHeightWidth = 12;

		private float fLeftMargin = 150;
		private float fTopMargin = 60;
		private float fOtherLeftMargin = 375;
		private float fOtherTopMargin = 4;

		private float LeftWall = 0;
		private float RightWall = 0;
		private float BottomWall = 0;
		private float fSpeed = 0.5f;
		private float fotherSpeed = 0.5f;

		private static boolean SettleSelfBlock1 = false;
		private static boolean SettleSelfBlock2 = false;

		private static boolean SettleOtherBlock1 = false;
		private static boolean SettleOtherBlock2 = false;
		private static boolean bSelfNeedExplode_Settle = false;
		private static boolean bOtherNeedExplode_Settle = false;
		private static boolean bSelfJoinNeedWait = false;
		private static int iSelfJoinNeedWaitCount = 0;
		private static boolean bOtherJoinNeedWait = false;
		private static int iOtherJoinNeedWaitCount = 0;
		private static boolean bSelf0ToGemNeedWait = false;
		private static int iSelf0ToGemNeedWaitCount = 0;
		private static boolean bOther0ToGemNeedWait = false;
		private static int iOther0ToGemNeedWaitCount = 0;
		static int ijsleftCount;
		static int ijsRightCount;
		static int ijsDownCount;
		private int iWinCount = 0;

		private static Side WinSide = Side.None;
		private Side MySide = Side.Self;
		private Side OtherSide = Side.Other;

		private static Integer iSelfPlayerGemType = 1;
		private static int iOtherPlayerGemType = 1;
		private static Integer iSelfChain = 1;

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
		private static int iSelfPunishCurrentRow = 1;
		private static Integer iSelfPunishTotalRow = 0;
		boolean bjsDown;
		boolean bjsRight;
		boolean bjsleft;
		static boolean bSelfHasDiamond = false;
		static boolean bOtherHasDiamond = false;

		/**
		 * Moves the label off screen (y = -160, width 480) before calling reOpenBT.
		 */
		private static Runnable mUpdateTimeTaskrestarthideGameLabel = new Runnable() {
			public void run() {
				txtGameLabel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						480, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, -160));
				reOpenBT();
			}
		};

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
		 * These fields are static, so they outlive a MainView. Every counter and flag is reset
		 * here so that a new game does not inherit state from the last one.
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
		 * Sends "2|<player>|", for example "2|3|" when iSelfPlayer is 3. iSelfPlayer must not be
		 * null.
		 */
		public void SETUP_AGAIN() {
			String ssStats = "2|" + iSelfPlayer.toString() + "|";
			sendMessage(ssStats);
		}

		public void ButtonB_Clicked() {
			bButtonB_Clicked = true;
		}

		/**
		 * Sets up input, the grid, the shared block list and the bitmaps for a new game. Call this
		 * only after the static views and the player values have been assigned.
		 */
		public void StartInitial() {
			if (IxsaNex.ipfControlType == 1) {
				_joystick = new Joystick(_context, 30, 180);
				setOnTouchListener(_joystick);
			} else {
				_fingermove = new FingerMove(_context, 150, 0);
				setOnTouchListener(_fingermove);
			}
			position = new AbsoluteLayout.LayoutParams(1, 1, -300, -230);
			// The 1x1 layout at (-300, -230) parks the buttons that don't belong to the chosen
			// control scheme off screen. Joystick mode hides the FM buttons, and the other mode
			// hides A and B.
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
			// Only the server generates the block list. A client stops at 25% progress and leaves
			// bSelfSetupNewBlocksReady false, because this method never fills its list.
			if (peerStatus == GameNetwork.kServer) {
				InitNewTwoList();
			} else {
				progressHorizontal.setProgress(25);
			}
			iWinCount = 0;
			SetTempImage();
			// The falling pair starts in column 4, rows 1 and 2. The preview pair sits at column
			// 8, outside the six-column well.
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
			// With 20-pixel cells: LeftWall = 150, RightWall = 150 + 20*6 = 270, BottomWall = 60 +
			// 20*13 = 320.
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
		 * Fills the well grid: columns 1..6, rows 1..14, stored at index top*10 + left. Column 3
		 * in the third row (top 2) lands at 23; the largest index is 13*10 + 6 = 136, which fits
		 * the 149-slot array. Slots with a last digit of 0, 7, 8 or 9 stay null.
		 */
		private void setSelfCells() {
			for (int _left = 1; _left < 7; _left++) {
				for (int _top = 0; _top < 14; _top++) {
					int x = _left;
					int y = _top + 1;
					// The stride of 10 leaves room beyond column 6, so a neighbour one column over
					// is always loc ± 1 and one row over is loc ± 10.
					int loc = _top * 10 + _left;
					Cell c = new Cell(_context, (float) x, (float) y, loc,
							fLeftMargin, fTopMargin, Gem.None);
					cells[loc] = c;
				}
			}
		}

		/**
		 * Counts the filled prefix of NewTwoList. It stops at the first null slot or the first
		 * entry whose getOne() is 0. Generated entries never hold 0, because GetRandom returns at
		 * least 1. Any exception during the scan counts as an empty list.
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
		 * Builds the whole shared block sequence at once. Only the server side calls this from
		 * StartInitial, and the ready flag is set only after every slot is filled.
		 */
		static void InitNewTwoList() {
			int iNewBlock1;
			int iNewBlock2;
			progressHorizontal.setProgress(25);
			// iNewTwoListTotal must not exceed NewTwoList.length (200); the array is sized once,
			// when the class loads.
			for (int i = 0; i < iNewTwoListTotal; i++) {
				// Entries 50, 100 and 150 pair the fixed value 13 with a value of 1..4. The i > 9
				// test keeps entry 0 out.
				if (i > 9 && i % 50 == 0) {
					iNewBlock1 = 13;
					iNewBlock2 = GetRandom(4);
				} else {
					// GetRandom(20) gives 1..20. Values 1..8 are kept as drawn, and the folding
					// below maps 9..20 onto 1..4, for example 17 -> 9 -> 5 -> 1. So 1..4 come up
					// far more often than 5..8.
					iNewBlock1 = GetRandom(20);
					iNewBlock2 = GetRandom(20);
					// Values above 8 are folded back into the range 1..4
					if (iNewBlock1 > 8) {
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
			// Set only after all iNewTwoListTotal entries exist, so a reader that sees true finds
			// no null slots up to that count.
			bSelfSetupNewBlocksReady = true;
			progressHorizontal.setProgress(50);
		}

		static void InitNewTwoList_BK() {
		}

		/**
		 * iSelfPlayer and iOtherPlayer must be set before this runs, since unboxing a null Integer
		 * throws.
		 */
		static void SetTempImage() {
			iSelfPlayerGemType = iSelfPlayer;
			iOtherPlayerGemType = iOtherPlayer;
			// GetRandom(4) yields only 1..4, so one of the four backgrounds is always chosen and
			// the default case is never taken.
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

			// Player values 1..8 each have their own image; any other value falls back to the sc1
			// image.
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
		 * Returns 1..iMaxNumber inclusive, never 0. iMaxNumber must be positive or nextInt throws
		 * IllegalArgumentException.
		 */
		static int GetRandom(int iMaxNumber) {
			SecureRandom randomGenerator = new SecureRandom();
			return randomGenerator.nextInt(iMaxNumber) + 1;
		}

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
	 * Plays only when iMusic is exactly 1. iMusic must be non-null, because the comparison unboxes
	 * it.
	 */
	static void PlayAudio(int _music) {
		if (iMusic == 1) {
			// Stops the previous clip so that only one player is ever sounding; its reference is
			// then replaced.
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
			// Uses btLayout's context, so btLayout must be set before any sound is played.
			mMediaPlayer = MediaPlayer.create(btLayout.getContext(), _music);
			mMediaPlayer.start();
		}
	}
}
