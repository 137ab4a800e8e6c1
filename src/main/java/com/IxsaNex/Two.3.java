package com.IxsaNex;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

// Two-player screen: drawing and per-frame game-cycle logic, with the VS intro
// and the punishment-row handling.
public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface {

  private static ImageView ivTempBG, ivPlayerOne, ivPlayerTwo;

  private static ImageView btnBack;
  private static TextView mTVChain, mTVHitTotal, mTVOtherChain, mTVOtherHitTotal;

  private static float End1x;

  private static boolean bShowVS = true;
  private static int iShowVS = 0; // for ShowVS time count

  private static int direction1 = 0; // 0: no action, 1: no move, 2: down, 3: left, 4: right
  private static int tap1 = 0; // 0: no action, 1: button A tapped

  /**
   * Holds both boards. Each frame it draws them and advances this side's turn by one GameCycle
   * phase.
   */
  public static class MainView extends View {
    boolean bjsleft,bjsRight, bjsDown;      
    boolean bPause = false;
    private boolean bGameOver = false,
        bButtonA_Clicked = false, 
        bButtonB_Clicked = false,
        b2ButtonA_Clicked = false, 
        b2ButtonB_Clicked = false;

    // new block
    NewBlocksPositionType currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;
    
    /**
     * Length of the pair list; the pair counter wraps at this value.
     */
    int iNewTwoListTotal = 999;
    NewTwo[] NewTwoList = new NewTwo[iNewTwoListTotal];

    private float fSpeed = 0.5f;

    boolean bInitialSelf = false; // used once at first, for NewTwoList[0]
    private int icurrentGameCycleCount = 0; // add when start a new game

    GameCycle currentGameCycle = GameCycle.NewTwoBlocks; // controller the current game cycle

    static Cell block1, block2, blockNext1, blockNext2;
    static Cell block1PreEnd, block2PreEnd;
    static TwoCell otherblock1, otherblock2, OtherblockNext1, OtherblockNext2;
    static TwoCell otherblock1PreEnd, otherblock2PreEnd;
    private boolean SettleSelfBlock1 = false; // set once block1 is settled
    private boolean SettleSelfBlock2 = false;

    /**
     * Cells are addressed as row * 10 + column, with columns 1 to 6 and rows 0 to 13, so locations
     * 1 to 136 are used. In each group of ten, indexes 0 and 7 to 9 are never drawn.
     */
    static Cell[] cells = new Cell[149];
    static TwoCell[] othercells = new TwoCell[149];

    // for Self
    private boolean bSelfNeedExplode_Settle = false;
    private boolean bSelfJoinNeedWait = false; // after join, wait some frames before joining again
    private int iSelfJoinNeedWaitCount = 0;
    private boolean bSelf0ToGemNeedWait = false; // after cell is 0, one delay before lower 0 gems
    private int iSelf0ToGemNeedWaitCount = 0;
    private int iSelfSendHitBlockToOther = 0;
    private int iOtherSendHitBlockToSelf = 0;

    private int iSelfChain = 1; // print to screen

    private int iSelfPunishGem1 = 0,
        iSelfPunishGem2 = 0,
        iSelfPunishGem3 = 0,
        iSelfPunishGem4 = 0,
        iSelfPunishGem5 = 0,
        iSelfPunishGem6 = 0;
    private boolean bSelfNeedAddPunishGem = false;
    private int iSelfPunishCurrentRow = 1; // punish row, wraps back to 1
    boolean bSelfHasDiamond = false;

    //for moving*******************
    int ijsleftCount,ijsRightCount, ijsDownCount;
    
    /**
     * Shows the VS intro until it ends. Then it draws both boards every frame and runs game logic
     * only while neither paused nor over.
     */
    @Override  
    protected void onDraw(Canvas canvas) {
      if (!bShowVS) { 
      if (!bPause && !bGameOver) {
        btnBack.bringToFront();
        mTVChain.bringToFront();
        mTVHitTotal.bringToFront();
        mTVOtherChain.bringToFront();
        mTVOtherHitTotal.bringToFront();
        
        // display One
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(cells[loc].GetGem(), cells[loc].BlockHeightCount, cells[loc].BlockWidthCount,
                cells[loc].GetSide(), cells[loc].GetGemImage12()), cells[loc].GetX(), cells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(blockNext1.GetGem(), blockNext1.BlockHeightCount, blockNext1.BlockWidthCount, blockNext1.GetSide(),
            blockNext1.GetGemImage12()), blockNext1.GetX(), blockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(blockNext2.GetGem(), blockNext2.BlockHeightCount, blockNext2.BlockWidthCount, blockNext2.GetSide(),
            blockNext2.GetGemImage12()), blockNext2.GetX(), blockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(block1.GetGem(), block1.BlockHeightCount, block1.BlockWidthCount, block1.GetSide(),
            block1.GetGemImage12()), block1.GetX(), block1.GetY(), null);
        canvas.drawBitmap(getGemImage(block2.GetGem(), block2.BlockHeightCount, block2.BlockWidthCount, block2.GetSide(),
            block2.GetGemImage12()), block2.GetX(), block2.GetY(), null);    
        
        // Input is read only while a game is running. A pending tap becomes a rotate-left click
        // for this frame only.
        bjsleft = false; bjsRight = false; bjsDown = false;  
        if(tap1 == 1) {
          tap1 = 0;
          bButtonA_Clicked = true;
          bButtonB_Clicked = false;
        }
        // Only block2's edges are compared with End1x. When the move is refused, all repeat counts
        // restart at 0.
        if (direction1 == 4) { // joystick to right
          if (block2.GetX2() <= End1x) {
            bjsRight = true;
            ijsRightCount = 5;
          }
          else {
            ijsleftCount = 0;
            ijsRightCount = 0;
            ijsDownCount = 0;            
          }
        }
        else {
          if (direction1 == 3) {// joystick to left
            if (End1x < block2.GetX()) {
              bjsleft = true;
              ijsleftCount = 5;
            }
            else {
              ijsleftCount = 0;
              ijsRightCount = 0;
              ijsDownCount = 0;                    
            }
          }
          else {
            if (direction1 == 2) {// joystick to down
              bjsDown = true;
              ijsDownCount = 5;
            }   
            else {
              // Direction 1 keeps the repeat counts unchanged.
              if (direction1 == 1 ) {
                // do nothing
              } else {
                ijsleftCount = 0;
                ijsRightCount = 0;
                ijsDownCount = 0;            
              }
            }
          }
        }
        
        // display Other
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(othercells[loc].GetGem(), othercells[loc].BlockHeightCount, othercells[loc].BlockWidthCount,
                othercells[loc].GetSide(), othercells[loc].GetGemImage12()), othercells[loc].GetX(), othercells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(OtherblockNext1.GetGem(), OtherblockNext1.BlockHeightCount, OtherblockNext1.BlockWidthCount, OtherblockNext1.GetSide(),
            OtherblockNext1.GetGemImage12()), OtherblockNext1.GetX(), OtherblockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(OtherblockNext2.GetGem(), OtherblockNext2.BlockHeightCount, OtherblockNext2.BlockWidthCount, OtherblockNext2.GetSide(),
            OtherblockNext2.GetGemImage12()), OtherblockNext2.GetX(), OtherblockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock1.GetGem(), otherblock1.BlockHeightCount, otherblock1.BlockWidthCount, otherblock1.GetSide(),
            otherblock1.GetGemImage12()), otherblock1.GetX(), otherblock1.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock2.GetGem(), otherblock2.BlockHeightCount, otherblock2.BlockWidthCount, otherblock2.GetSide(),
            otherblock2.GetGemImage12()), otherblock2.GetX(), otherblock2.GetY(), null);    
        
        if (currentGameCycle == GameCycle.NewTwoBlocks) { // ** NewTwoBlocks **
          
          // Is Game over
          if (cells[14].GetGem() != Gem.None) {
            GameOver(Side.Other);
            return;
          }

          // direction1 keeps its value across frames and is cleared only when a new pair appears.
          direction1 = 0;
          iSelfChain = 1;
          iOtherSendHitBlockToSelf = 0;
          
          // The counter is raised before use, so entry 0 is read directly only for the first
          // preview pair. Example: the first turn plays entry 0 and previews entry 1. After entry
          // 998 the counter wraps and entry 0 is read again.
          icurrentGameCycleCount++;
          if (icurrentGameCycleCount >= iNewTwoListTotal) icurrentGameCycleCount = 0;
             
          if (!bInitialSelf) {
            bInitialSelf = true;
            int iNewBlock1 = NewTwoList[0].getOne();
            int iNewBlock2 = NewTwoList[0].getTwo();
            blockNext1.SetGem(getGemEnum(iNewBlock1));
            blockNext2.SetGem(getGemEnum(iNewBlock2));
          }
          
          block1.SetGem(blockNext1.GetGem());
          block2.SetGem(blockNext2.GetGem());
          
          // set the new blocks
          int iNewBlock1 = NewTwoList[icurrentGameCycleCount].getOne();
          int iNewBlock2 = NewTwoList[icurrentGameCycleCount].getTwo();
          blockNext1.SetGem(getGemEnum(iNewBlock1));
          blockNext2.SetGem(getGemEnum(iNewBlock2));
        
          currentNewBlocksPositionType = NewBlocksPositionType.OneUpTwoDown;  // Default : 1 Up, 2 down
          
          block1.setColumn(4); block1.setRow(1);
          block2.setColumn(4); block2.setRow(2);                 

          // Remembered for the explode phase, which looks for diamonds only when the current pair
          // brought one.
          if ((block1.GetGem() == Gem.Diamond) || (block2.GetGem() == Gem.Diamond))
            bSelfHasDiamond = true;
          else
            bSelfHasDiamond = false; 
          
          currentGameCycle = GameCycle.MovingTwoBlocks;
                    
          mTVChain.setText("");
        } // currentGameCycle == GameCycle.NewTwoBlocks
        else if (currentGameCycle == GameCycle.MovingTwoBlocks) { //** MovingTwoBlocks **

          // Input priority is left, then right, then down; only one direction is acted on per
          // frame.
          if(bjsleft == true) {
            if ( SelfCanGoLeft(block1) && SelfCanGoLeft(block2) ) {
              ijsleftCount++;
              // Moves on the first counted frame and on every frame once the count passes 3. The
              // input handling above presets the count to 5, so the increment reaches 6 and the
              // pair moves on this frame.
              if((ijsleftCount == 1) || (ijsleftCount > 3)) {
                block1.MoveLeft(); 
                block2.MoveLeft(); 
              }
            } // can go left
            else
              ijsleftCount = 0;    
          }
          else {
            if(bjsRight == true) {
              if ( SelfCanGoRight(block1) && SelfCanGoRight(block2) ) {
                ijsRightCount++;
                if((ijsRightCount == 1) || (ijsRightCount > 3)) {
                  block1.MoveRight(); 
                  block2.MoveRight(); 
                }
              } // can go right
              else
                ijsRightCount = 0;    
            }
            else {
              if(bjsDown == true) {
                if ( SelfCanGoDown(block1) && SelfCanGoDown(block2) ) {
                  ijsDownCount++;
                  if((ijsDownCount == 1) || (ijsDownCount > 3)) {
                    block1.MoveDown(); 
                    block2.MoveDown(); 
                  }
                } // can go down
                else
                  ijsDownCount = 0;                    
              }
            }
          }        

          if (bButtonA_Clicked) {
            SelfRotateLeft();
          }
          else {
            if (bButtonB_Clicked) {
                SelfRotateRight();
            }
          }
          
          // preEnd
          block1PreEnd.setColumn(block1.GetColumnNumber());
          block2PreEnd.setColumn(block2.GetColumnNumber());
          if ((currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown) 
              || (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown)) {
              // A larger row number is lower, since block2 starts one row under block1. The lower
              // block gets the landing row and the upper block is shown a row above it, except at
              // row 1, where both stay at row 1. Example: lower lands at 13, upper shows at 12.
              if (block1.GetRowNumber() > block2.GetRowNumber()) {
                float block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
                block1PreEnd.setRow(block1PreEndRow);
                float block2PreEndRow = 0.0f;
                if (block1PreEndRow == 1.0f)
                  block2PreEndRow = 1.0f;
                else
                  block2PreEndRow = block1PreEndRow - 1.0f;
                block2PreEnd.setRow(block2PreEndRow);
              }
              else {
                float block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
                block2PreEnd.setRow(block2PreEndRow);
                float block1PreEndRow = 0.0f;
                if (block2PreEndRow == 1.0f)
                  block1PreEndRow = 1.0f;
                else
                  block1PreEndRow = block2PreEndRow -1.0f;
                block1PreEnd.setRow(block1PreEndRow);             
              }
          }
          else {
            float block1PreEndRow = GetPreEndRowNumber(block1.GetColumnNumber(), block1.GetRowNumber());
            block1PreEnd.setRow(block1PreEndRow);
            float block2PreEndRow = GetPreEndRowNumber(block2.GetColumnNumber(), block2.GetRowNumber());
            block2PreEnd.setRow(block2PreEndRow);
          }
          canvas.drawBitmap(getGemImage(block1PreEnd.GetGem(), block1PreEnd.BlockHeightCount, block1PreEnd.BlockWidthCount, block1PreEnd.GetSide(),
              block1PreEnd.GetGemImage12()), block1PreEnd.GetX(), block1PreEnd.GetY(), null);
          canvas.drawBitmap(getGemImage(block2PreEnd.GetGem(), block2PreEnd.BlockHeightCount, block2PreEnd.BlockWidthCount, block2PreEnd.GetSide(),
              block2PreEnd.GetGemImage12()), block2PreEnd.GetX(), block2PreEnd.GetY(), null);
          
          // Can auto fall down
          if (IsValidSelfNewBlockAutoMoveDown(block1.GetColumnNumber(), block1.GetRowNumber()) && (IsValidSelfNewBlockAutoMoveDown(block2.GetColumnNumber(), block2.GetRowNumber()))) {
            block1.AutoFallDown(fSpeed);
            block2.AutoFallDown(fSpeed);
          }
          else {
            for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                cells[loc].LowerPunishGem();
              } // for
            } // for
            currentGameCycle = GameCycle.SettleTwoBlocks;
          }
        } // MovingTwoBlocks 
        else if (currentGameCycle == GameCycle.SettleTwoBlocks) { // ** SettleTwoBlocks **
          if ((currentNewBlocksPositionType == NewBlocksPositionType.OneUpTwoDown)
              || (currentNewBlocksPositionType == NewBlocksPositionType.TwoUpOneDown)) { // one is over another, settle both at once
              SetSelfBlockToCell(block1);
              SetSelfBlockToCell(block2);
              block1.SetGem(Gem.None);
              block2.SetGem(Gem.None);
              SettleSelfBlock1 = true;
              SettleSelfBlock2 = true;
          } //NewBlocksPositionType.OneUpTwoDown
          else { //independent fall down

            int iBlockCellNumber1 = GetCellLocByColumnRow(block1.GetColumnNumber(), block1.GetRowNumber());
            int iBlockCellNumber2 = GetCellLocByColumnRow(block2.GetColumnNumber(), block2.GetRowNumber());
            
            if (!SettleSelfBlock1) {
                // Locations above 130 are the bottom row (131 to 136). Checking it first keeps the
                // loc + 10 lookup from going past row 13.
                if (iBlockCellNumber1 > 130) { // block1 is in the bottom row. Location: 131 ~ 136 
                  SetSelfBlockToCell(block1);
                  block1.SetGem(Gem.None);
                  SettleSelfBlock1 = true;
                }
                else {
                  if (cells[iBlockCellNumber1 + 10].GetGem() != Gem.None) {
                    SetSelfBlockToCell(block1);
                    block1.SetGem(Gem.None);
                    SettleSelfBlock1 = true;
                  }
                  else {
                    // Each unsettled block falls one row per frame until it lands, so the two may
                    // settle on different frames.
                    block1.MoveDown();
                  }
                }
            } // !SettleSelfBlock1

              if (!SettleSelfBlock2) {
                  if (iBlockCellNumber2 > 130) { // block2 is in the bottom row. Location: 131 ~ 136 
                    SetSelfBlockToCell(block2);
                    block2.SetGem(Gem.None);
                    SettleSelfBlock2 = true;
                  }
                  else {
                    if (cells[iBlockCellNumber2 + 10].GetGem() != Gem.None) {
                      SetSelfBlockToCell(block2);
                      block2.SetGem(Gem.None);
                      SettleSelfBlock2 = true;
                    }
                    else {
                      block2.MoveDown();
                    }
                  }

              } // !SettleSelfBlock2

          } // independent fall down
              
          // Leaves this phase only when both blocks have settled; the flags are then cleared for
          // the next pair.
          if (!SettleSelfBlock1 || !SettleSelfBlock2) {
            ;
          }
          else {
            SettleSelfBlock1 = false;
            SettleSelfBlock2 = false;
            currentGameCycle = GameCycle.LowerPunishBlocks; // lower 0 gems, then JoiningAllBlocks
          }
        }
        else if (currentGameCycle == GameCycle.LowerPunishBlocks) { // lower 0 gems
          // Looks for 0 gems only while not already waiting, so a running wait is not restarted.
          if (!bSelf0ToGemNeedWait) {
            // check
            for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                if ((cells[loc].GetGem() == Gem.Red0) || (cells[loc].GetGem() == Gem.Blue0) 
                    || (cells[loc].GetGem() == Gem.Yellow0) || ((cells[loc].GetGem() == Gem.Green0))) {
                  bSelf0ToGemNeedWait = true;
                }
              } // for
            } // for
          } // !bSelf0ToGemNeedWait

          if (bSelf0ToGemNeedWait) { // Delay
            iSelf0ToGemNeedWaitCount++;
            // After the wait the 0 gems are lowered once and joining begins. Without any 0 gem,
            // joining begins on this same frame.
            if (iSelf0ToGemNeedWaitCount > 4) {
              bSelf0ToGemNeedWait = false;
              iSelf0ToGemNeedWaitCount = 0;
              for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
                for (int j = 0; j < 14; j++) {
                  int loc = j * 10 + i;
                  if ((cells[loc].GetGem() == Gem.Red0) || (cells[loc].GetGem() == Gem.Blue0) 
                      || (cells[loc].GetGem() == Gem.Yellow0) || ((cells[loc].GetGem() == Gem.Green0))) {
                    cells[loc].LowerPunishGem();
                  }
                } // for
              } // for
              currentGameCycle = GameCycle.JoiningAllBlocks;
            } // iSelf0ToGemNeedWaitCount > 4

          } // if (bSelf0ToGemNeedWait)
          else //no 0 gem needs waiting, go to JoiningAllBlocks
            currentGameCycle = GameCycle.JoiningAllBlocks;
          
        }
        else if (currentGameCycle == GameCycle.JoiningAllBlocks) { // ** JoiningAllBlocks **
          //JoinBlocks
          boolean bJoinDone = false;
          // The first pass that joins anything sets the wait flag, so the next loop turn breaks.
          // At most one joining pass runs per wait period.
          while (!bJoinDone) {
              if (bSelfJoinNeedWait) // need wait, stop joining for now
                break;

              bJoinDone = true;
              // Only columns 1 to 5 and rows 0 to 12 are scanned as starting cells, so the right
              // column and bottom row are never the origin of a join.
              for (int i = 1; i < 6; i++) {
                for (int j = 0; j < 13; j++) {
                  int loc = j * 10 + i;
                  if (SelfJoinCell(loc)) {
                    bJoinDone = false;
                    bSelfJoinNeedWait = true;
                  }
                } // for
              } // for
          } // while

          if (bSelfJoinNeedWait) { // Delay
            iSelfJoinNeedWaitCount++;
            // The count also rises on the frame of the join, so the wait ends on its fifth counted
            // frame. Only a frame with no join moves on to exploding.
            if (iSelfJoinNeedWaitCount > 4) {
              bSelfJoinNeedWait = false;
              iSelfJoinNeedWaitCount = 0;
            }
          }
          else //no need wait, go to ExplodeAllBlocks
            currentGameCycle = GameCycle.ExplodeAllBlocks;
          
        } // JoiningAllBlocks
        else if (currentGameCycle == GameCycle.ExplodeAllBlocks) { // ExplodeAllBlocks
          
          boolean bPlayBreakSound=false, bExplodeDone = false, bExploding = false;

          // In each column, the first diamond from the top that is not yet exploding starts
          // exploding. The break leaves only the row loop, so every column is still checked.
          if (bSelfHasDiamond) { // the first diamond found in each column explodes
            for (int i = 1; i < 7; i++) {
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                if ((cells[loc].GetGem() == Gem.Diamond) && !cells[loc].GetIsExploding()) {
                    // Bottom-row diamonds (131 to 136) have no cell below them and skip choosing a
                    // gem.
                    if (loc < 130) {

                      // the diamond takes the gem right below it
                      Gem gDiamondBecomeGem = Gem.None;
                      // If the gem below is part of a multi-cell gem, its colour is read from that
                      // gem's info cell.
                      if (cells[loc + 10].BlockCount == 1)
                        gDiamondBecomeGem = cells[loc + 10].GetExplodingGem();
                      else {
                        int iLargeGemInfo_Loc =  cells[loc + 10].GetLargeGemInfo_Loc();
                        gDiamondBecomeGem = cells[iLargeGemInfo_Loc].GetExplodingGem();
                      }

                      ExplodeSelfDiamondChooseGem(gDiamondBecomeGem);
                    }

                  cells[loc].SetIsExploding(true);
                  cells[loc].SetChainReaction_Done(true);
                  AddSelfHitBlock(1);
                  bSelfNeedExplode_Settle = true;
                  bExploding = true;
                  break;
                }
              }
            }
          } // if (bSelfHasDiamond)

          // Rescans the whole board as long as any cell newly starts exploding, so a chain spreads
          // within one frame. Cells already exploding step through their explode animation and
          // then their invisible animation.
          while (!bExplodeDone) {
            bExplodeDone = true;
            for (int i = 1; i < 7; i++) {
              for (int j = 0; j < 14; j++) {
                int loc = j * 10 + i;
                if (ExplodeSelfCell(loc)) { //now can explode
                  bSelfNeedExplode_Settle = true;
                  bExplodeDone = false;
                }
                else {
                  if (cells[loc].GetIsExploding()) {
                    if (!cells[loc].GetExplodeframeDone()) {
                        if (cells[loc].GetExplodeframeCurrentCount() == 0) {
                          // The break sound fires once per frame, however many cells begin their
                          // animation on it.
                          bPlayBreakSound = true;
                        }
                        cells[loc].ExplodeMode();
                        bExploding = true;
                      }
                    else {
                      if (!cells[loc].GetInvisibleframeDone()) {
                        cells[loc].InvisibleMode();
                        bExploding = true;
                      }
                    }
                  } // GetIsExploding

                }
              } // for(j)
            } // for(i)
          } // while (!bExplodeDone)
          if (bPlayBreakSound) {
            PlayHitWav();
          }

          // Cleanup waits until no cell is animating and no cell newly started exploding.
          if (!bExploding && bExplodeDone) { //not exploding and explode done
            if (bSelfNeedExplode_Settle) {
              for (int i = 1; i < 7; i++) {
                for (int j = 0; j < 14; j++) {
                  int loc = j * 10 + i;
                  if (cells[loc].GetIsExploding()) {
                    if (cells[loc].BlockCount == 1) {
                      cells[loc].ResetBlock();
                    }
                    else {
                      // Every cell with the same info location belongs to one multi-cell gem, so
                      // the whole gem is reset together.
                      int iLargeGemInfo_Loc =  cells[loc].GetLargeGemInfo_Loc();
                        for (int iLeft = 1; iLeft < 7; iLeft++) {
                          for (int iTop = 0; iTop < 14; iTop++) {
                            int iLoc = iTop * 10 + iLeft;
                            if (cells[iLoc].GetLargeGemInfo_Loc() == iLargeGemInfo_Loc) {
                              cells[iLoc].ResetBlock();
                            }
                          }
                        }
                    }
                  }
                } // for(j)
              } // for(i)
              bSelfNeedExplode_Settle = false;

              // print to screen
              if (iSelfChain > 1)
                mTVChain.setText(Integer.toString(iSelfChain) + " Chains");

              iSelfChain++; // ++ for the combo explode       

              currentGameCycle = GameCycle.Explode_SettleAllBlocks;              
            }
            else {
              // Reached when nothing exploded in this round, so the turn moves on to punishment.
              if (!bSelfNeedExplode_Settle) {
                currentGameCycle = GameCycle.GotHit_MoreBlocks;
              }
            }
          }
        } // ExplodeAllBlocks        
        else if (currentGameCycle == GameCycle.Explode_SettleAllBlocks) { // Explode_SettleAllBlocks
          
          boolean bExplode_SettleDone = true;
          for (int i = 1; i < 7; i++) {
            // Bottom-up order makes each gem drop at most one row per frame. A gem moved from row
            // j to j+1 is not visited again, and the gem above then finds row j free and follows
            // it down.
            for (int j = 12; j >= 0; j--) { // bottom-up: need this sequence
              int loc = j * 10 + i;
              if (cells[loc].GetGem() != Gem.None) {
                if (cells[loc].BlockCount == 1) {
                  if ((cells[loc + 10].GetGem() == Gem.None)) {
                    SelfMoveBlock(loc, loc + 10);
                    bExplode_SettleDone = false;
                  }
                } // cells[loc].BlockCount == 1
                else {
                  // A multi-cell gem is moved only from its info cell, which the offsets below
                  // treat as its top-left corner; its other cells are skipped.
                  if (cells[loc].GetIsLargeGemInfoCell()) {
                    int iLargeGemInfo_Loc =  cells[loc].GetLargeGemInfo_Loc();
                    int iHeight = cells[iLargeGemInfo_Loc].BlockHeightCount;
                    int iWidth = cells[iLargeGemInfo_Loc].BlockWidthCount;
                    boolean bLargeNeedDown = true;
                    // The gem falls only if every cell in the row under its footprint exists and
                    // is empty. Example: a 2-high, 2-wide gem at 51 checks 71 and 72; any index of
                    // 140 or beyond counts as the floor.
                    for (int j1 = 0; j1 < iWidth; j1++) {
                      int iTemp = loc + iHeight * 10 + j1;
                      if (iTemp < 140) {
                        if (cells[iTemp].GetGem() != Gem.None) {
                          bLargeNeedDown = false;
                          break;
                        }
                      }
                      else {
                        bLargeNeedDown = false;
                        break;
                      }
                    }
                    if (bLargeNeedDown) {
                      bExplode_SettleDone = false;
                      // Rows move lowest first, so no cell of the gem overwrites one that has not
                      // moved yet.
                      for (int i1 = iHeight - 1; i1>=0; i1--) {
                        for (int j1 = 0; j1 < iWidth; j1++) {
                          int iTemp = loc + i1 * 10 + j1;
                          SelfMoveBlock(iTemp, iTemp + 10);
                        }
                      }
                    }
                  }
                }
              }
            } // for(j)
          } // for(i)
          if (bExplode_SettleDone) {
            currentGameCycle = GameCycle.JoiningAllBlocks;
          }
        }
        else if (currentGameCycle == GameCycle.GotHit_MoreBlocks) { // ** GotHit_MoreBlocks **
          if (iSelfSendHitBlockToOther > 0)
            mTVHitTotal.setText(Integer.toString(iSelfSendHitBlockToOther));
          else
            mTVHitTotal.setText("");
          //SelfTakeHitPunishBlocks        
          boolean bPunish_SettleDone = true;
          for (int i = 1; i < 7; i++) {
            // Same bottom-up order as the explode settle, so each single gem falls one row per
            // frame. Multi-cell gems are not moved in this phase.
            for (int j = 12; j >= 0; j--) { // bottom-up: need this sequence
              int loc = j * 10 + i;
              if (cells[loc].GetGem() != Gem.None) {
                if (cells[loc].BlockCount == 1) {
                  if ((cells[loc + 10].GetGem() == Gem.None)) {
                    SelfMoveBlock(loc, loc + 10);
                    bPunish_SettleDone = false;
                  }
                } // cells[loc].BlockCount == 1

              } // cells[loc].GetGem() != Gem.None           
            } // for(j)
          } // for(i)
                  

          int iR1=0, iR2=0, iR3=0, iR4=0, iR5=0;
          // The flag is taken before the count is reduced, so this frame's gems are still placed
          // when the count drops to 0 below.
          if (iOtherSendHitBlockToSelf > 0) {
            bSelfNeedAddPunishGem = true;
          }
          else
            bSelfNeedAddPunishGem = false; // has been PunishDone

          // The punishment row number cycles 1 to 4: after row 4 it is raised to 5 and reset to 1
          // here.
          if (iSelfPunishCurrentRow >= 5) iSelfPunishCurrentRow = 1;
          // Six or more pending gems fill a whole row: six are taken off and the next row number
          // is used. Example: 14 pending gives full rows leaving 8 and then 2, and the last 2 go
          // in as a partial row.
          if (iOtherSendHitBlockToSelf >= 6) {
              iOtherSendHitBlockToSelf = iOtherSendHitBlockToSelf - 6;
              AddSelfPunishRow(iSelfPunishCurrentRow);
              iSelfPunishCurrentRow++;
          }
          else {
            // With fewer than six, up to five distinct columns from 1 to 6 are drawn, and every
            // column not drawn has its punishment gem cleared to 0. The redraw loops end only if
            // GetRandom(6) yields enough distinct nonzero values.
            AddSelfPunishRow(iSelfPunishCurrentRow);
            if (iOtherSendHitBlockToSelf > 0)
              iR1 = GetRandom(6);
            if (iOtherSendHitBlockToSelf > 1) {
              while (iR2 == 0) {
                iR2 = GetRandom(6);
                if (iR2 == iR1)
                  iR2 = 0;
              }
            }
            if (iOtherSendHitBlockToSelf > 2) {
              while (iR3 == 0) {
                iR3 = GetRandom(6);
                if ((iR3 == iR1) || (iR3 == iR2)) {
                  iR3 = 0;
                }
              }
            }
            if (iOtherSendHitBlockToSelf > 3) {
              while (iR4 == 0) {
                iR4 = GetRandom(6);
                if ((iR4 == iR1) || (iR4 == iR2) || (iR4 == iR3)) {
                  iR4 = 0;
                }
              }
            }
            if (iOtherSendHitBlockToSelf > 4) {
              while (iR5 == 0) {
                iR5 = GetRandom(6);
                if ((iR5 == iR1) || (iR5 == iR2) || (iR5 == iR3) || (iR5 == iR4)){
                  iR5 = 0;
                }
              }
            }
            if ((iR1 != 1) && (iR2 != 1) && (iR3 != 1) && (iR4 != 1) && (iR5 != 1))
              iSelfPunishGem1 = 0;
            if ((iR1 != 2) && (iR2 != 2) && (iR3 != 2) && (iR4 != 2) && (iR5 != 2))
              iSelfPunishGem2 = 0;
            if ((iR1 != 3) && (iR2 != 3) && (iR3 != 3) && (iR4 != 3) && (iR5 != 3))
              iSelfPunishGem3 = 0;
            if ((iR1 != 4) && (iR2 != 4) && (iR3 != 4) && (iR4 != 4) && (iR5 != 4))
              iSelfPunishGem4 = 0;
            if ((iR1 != 5) && (iR2 != 5) && (iR3 != 5) && (iR4 != 5) && (iR5 != 5))
              iSelfPunishGem5 = 0;
            if ((iR1 != 6) && (iR2 != 6) && (iR3 != 6) && (iR4 != 6) && (iR5 != 6))
              iSelfPunishGem6 = 0;
      
            iOtherSendHitBlockToSelf = 0;
          }

          if (bSelfNeedAddPunishGem) {
              if (iOtherSendHitBlockToSelf > 0)
                mTVOtherHitTotal.setText(Integer.toString(iOtherSendHitBlockToSelf));
              else
                mTVOtherHitTotal.setText("");

            // Punishment gems go into cells 11 to 16 only where they are empty; the settling loop
            // above then drops them one row per frame.
            if (cells[11].GetGem() == Gem.None)
              cells[11].SetGem(getGemEnum(iSelfPunishGem1));
            if (cells[12].GetGem() == Gem.None) 
              cells[12].SetGem(getGemEnum(iSelfPunishGem2));
            if (cells[13].GetGem() == Gem.None) 
              cells[13].SetGem(getGemEnum(iSelfPunishGem3));
            if (cells[14].GetGem() == Gem.None) 
              cells[14].SetGem(getGemEnum(iSelfPunishGem4));
            if (cells[15].GetGem() == Gem.None) 
              cells[15].SetGem(getGemEnum(iSelfPunishGem5));
            if (cells[16].GetGem() == Gem.None) 
              cells[16].SetGem(getGemEnum(iSelfPunishGem6));

          } // if (bSelfNeedAddPunishGem)
          else {
            // The next pair comes only once nothing is pending and no single gem moved in this
            // frame.
            if (bPunish_SettleDone) {
              // print to screen
              mTVOtherHitTotal.setText("");

              currentGameCycle = GameCycle.NewTwoBlocks;
              
            }   // if (bPunish_SettleDone)
          }  
        } // GotHit_MoreBlocks        

        // The other side's step runs once per unpaused frame, after this side's step.
        AI();
        canvas.drawBitmap(getGemImage(otherblock1PreEnd.GetGem(), otherblock1PreEnd.BlockHeightCount, otherblock1PreEnd.BlockWidthCount, otherblock1PreEnd.GetSide(),
            otherblock1PreEnd.GetGemImage12()), otherblock1PreEnd.GetX(), otherblock1PreEnd.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock2PreEnd.GetGem(), otherblock2PreEnd.BlockHeightCount, otherblock2PreEnd.BlockWidthCount, otherblock2PreEnd.GetSide(),
            otherblock2PreEnd.GetGemImage12()), otherblock2PreEnd.GetX(), otherblock2PreEnd.GetY(), null);
      } //if (game not paused)
      else {

        // display One
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(cells[loc].GetGem(), cells[loc].BlockHeightCount, cells[loc].BlockWidthCount,
                cells[loc].GetSide(), cells[loc].GetGemImage12()), cells[loc].GetX(), cells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(blockNext1.GetGem(), blockNext1.BlockHeightCount, blockNext1.BlockWidthCount, blockNext1.GetSide(),
            blockNext1.GetGemImage12()), blockNext1.GetX(), blockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(blockNext2.GetGem(), blockNext2.BlockHeightCount, blockNext2.BlockWidthCount, blockNext2.GetSide(),
            blockNext2.GetGemImage12()), blockNext2.GetX(), blockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(block1.GetGem(), block1.BlockHeightCount, block1.BlockWidthCount, block1.GetSide(),
            block1.GetGemImage12()), block1.GetX(), block1.GetY(), null);
        canvas.drawBitmap(getGemImage(block2.GetGem(), block2.BlockHeightCount, block2.BlockWidthCount, block2.GetSide(),
            block2.GetGemImage12()), block2.GetX(), block2.GetY(), null);    
        
        // display Other
        for (int i = 1; i < 7; i++) { // cells index : 1 --> 136
          for (int j = 0; j < 14; j++) {
            int loc = j * 10 + i;
            canvas.drawBitmap(getGemImage(othercells[loc].GetGem(), othercells[loc].BlockHeightCount, othercells[loc].BlockWidthCount,
                othercells[loc].GetSide(), othercells[loc].GetGemImage12()), othercells[loc].GetX(), othercells[loc].GetY(), null);
          } // for
        } // for
        canvas.drawBitmap(getGemImage(OtherblockNext1.GetGem(), OtherblockNext1.BlockHeightCount, OtherblockNext1.BlockWidthCount, OtherblockNext1.GetSide(),
            OtherblockNext1.GetGemImage12()), OtherblockNext1.GetX(), OtherblockNext1.GetY(), null);
        canvas.drawBitmap(getGemImage(OtherblockNext2.GetGem(), OtherblockNext2.BlockHeightCount, OtherblockNext2.BlockWidthCount, OtherblockNext2.GetSide(),
            OtherblockNext2.GetGemImage12()), OtherblockNext2.GetX(), OtherblockNext2.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock1.GetGem(), otherblock1.BlockHeightCount, otherblock1.BlockWidthCount, otherblock1.GetSide(),
            otherblock1.GetGemImage12()), otherblock1.GetX(), otherblock1.GetY(), null);
        canvas.drawBitmap(getGemImage(otherblock2.GetGem(), otherblock2.BlockHeightCount, otherblock2.BlockWidthCount, otherblock2.GetSide(),
            otherblock2.GetGemImage12()), otherblock2.GetX(), otherblock2.GetY(), null);    

      }
          
      } 
      else {  // show the VS intro
        ivTempBG.bringToFront();
        ivPlayerOne.bringToFront();
        ivPlayerTwo.bringToFront();

        if (iShowVS == 0) {
          // Only the results 1 and 2 play a sound.
          int iOpen = GetRandom(2);
          switch(iOpen) {
          case 1:
            PlayOpenWav1();
            break;
          case 2:
            PlayOpenWav2();
            break;
          }
        }

        iShowVS++;
        // The intro lasts 30 frames; the opening sound is chosen on the first of them.
        if (iShowVS >= 30) {
          iShowVS = 0;
          bShowVS = false;
          ivTempBG.setImageResource(-1);
          ivPlayerOne.setImageResource(-1);
          ivPlayerTwo.setImageResource(-1);
        }
      }
      // Click flags last one frame: they are cleared on every frame, whether paused or not.
      bButtonA_Clicked = false;
      bButtonB_Clicked = false;
      b2ButtonA_Clicked = false;
      b2ButtonB_Clicked = false;
      // Requesting the next draw keeps the game loop running; each phase above advances one step
      // per frame.
      invalidate();
    } // onDraw


  } // MainView


} //Two
