/*
 * Models one board cell on the Other side: the gem it shows, a 12-pixel box placed from column and
 * row numbers plus margins, and its per-cell animation and countdown state. Moves and falling keep
 * the pixel position and the row or column number in step. SetGem records the base colour of any
 * bomb or countdown gem in ExplodingGem, so the colour survives when ExplodeMode swaps the gem for
 * GemBreak. ExplodeMode, InvisibleMode and GetGemImage12 each advance a counter by one step per
 * call.
 */
package com.IxsaNex;

import android.content.Context;

public class OtherCell {
	private Side _side = Side.None;
	
	private Gem _NormalGem = Gem.None;;
	private Gem _LargeGem = Gem.None;
	
	/**
	 * Location of the cell holding the large gem's size data; SetLargeGameInfo compares it with
	 * this cell's own location.
	 */
	private int _LargeGemInfo_Loc = 0;
	private boolean bIsLargeGemInfoCell = false;
	
	private float fX = 0;
	private float fY = 0;
	private float fColumnNumber = 0;
	private float fRowNumber = 0;
	
	/**
	 * Set to 12 by the constructor and used as both the width and the height of a cell in pixels.
	 */
	private int iCellHeightWidth = 0;
	/**
	 * Block counts describe a large gem's footprint on its info cell; a covered cell gets
	 * BlockCount 0.
	 */
	public int BlockCount = 1;						// Default: 1
	public int BlockHeightCount = 1;				// Default: 1
	public int BlockWidthCount = 1;					// Default: 1
	
	private int location;
	
	private float fLeftMargin = 0;
	private float fTopMargin = 0;
	
	/**
	 * Base colour used by the breaking animation; gems such as GemBreak or Invisible leave it
	 * unchanged in SetGem.
	 */
	private Gem ExplodingGem = Gem.None;
	private boolean bIsExploding = false;
	private boolean bChainReaction_Done = false;
	
	/**
	 * Both animations reset their counter and raise their done flag on the call after the counter
	 * reaches the total, which is the fifth call with a total of 4.
	 */
	private int iExplodeframeTotal = 4;
	private int iExplodeframeCurrentCount = 0;
	private boolean bExplodeframeDone = false;
	
	private int iInvisibleframeTotal = 4;
	private int iInvisibleframeCurrentCount = 0;
	private boolean bInvisibleframeDone = false;
	
	// Gem Image Switch Between Image 1 & Image 2
	private int iGemImage12Count = 0;
	private int iGemImage12Switch = 10;
	
	public OtherCell(Context context, float _ColumnNumber, float _RowNumber, int _Location, float _LM, float _TM, Gem g) {
		_side = Side.Other;
		
		iCellHeightWidth = 12;
		
		fLeftMargin = _LM;
		fTopMargin = _TM;
		
		fColumnNumber = _ColumnNumber;
		fRowNumber = _RowNumber;
		// Row 2 sits at the top margin and row 1 one cell above it, so with a top margin of 20,
		// row 1 gives fY 8 and row 4 gives 44; column 3 with a left margin of 10 gives fX 34.
		fX = (_ColumnNumber - 1) * iCellHeightWidth + fLeftMargin;
		fY = (_RowNumber - 2) * iCellHeightWidth + fTopMargin;
		location = _Location;
		_NormalGem = g;	
		ExplodingGem = g;		
	}
	
	// Set / Get Cell Location
	public void setLocation(int _Location){
		location = _Location;
	}
	public int getLocation(){
		return location;
	}
	
	// Reset Block as Gem.None
	public void ResetBlock(){
		// Position, location and the explode and invisible frame counters are kept; only gem,
		// large-gem and flag state is cleared.
		_NormalGem = Gem.None;
		_LargeGem = Gem.None;
		_LargeGemInfo_Loc = 0;
		bIsLargeGemInfoCell = false;
		BlockCount = 1;						// Default: 1
		BlockHeightCount = 1;				// Default: 1
		BlockWidthCount = 1;				// Default: 1
		bIsExploding = false;
		bChainReaction_Done = false;
		ExplodingGem = Gem.None;
		bExplodeframeDone = false;
		bInvisibleframeDone = false;
	}

	// Set / Get Gem for Multi-Gems Exploding Animation
	public void SetExplodingGem(Gem _g){
		ExplodingGem = _g;
	}
	public Gem GetExplodingGem(){
		return ExplodingGem;
	}
	
	// Set / Get Global Variable - Boolean for for Multi-Gems Animation
	public void SetIsExploding(boolean _b){
		bIsExploding = _b;
	}	
	public boolean GetIsExploding(){
		return bIsExploding;
	}

	// Get / Set Global Variable - Boolean for Chain Reaction Punish Gems (5-4-3-2-1)
	public void SetChainReaction_Done(boolean _b){
		bChainReaction_Done = _b;
	}
	public boolean GetChainReaction_Done(){
		return bChainReaction_Done;
	}
	
	
	// Set / Get Cell Original Gems
	public void SetGem(Gem g) {
		_NormalGem = g;
		
		// Get ExplodingGem for Gem Breaking Animation
		if (g == Gem.RedGem || g == Gem.BlueGem || g == Gem.YellowGem || g == Gem.GreenGem) {
			ExplodingGem = g;
		}
		else if (g == Gem.RedBomb || g == Gem.Red5 || g == Gem.Red4 || g == Gem.Red3 || g == Gem.Red2 || g == Gem.Red1 || g == Gem.Red0) {
			ExplodingGem = Gem.RedGem;
		}
		else if (g == Gem.BlueBomb || g == Gem.Blue5 || g == Gem.Blue4 || g == Gem.Blue3 || g == Gem.Blue2 || g == Gem.Blue1 || g == Gem.Blue0) {
			ExplodingGem = Gem.BlueGem;
		}
		else if (g == Gem.YellowBomb || g == Gem.Yellow5 || g == Gem.Yellow4 || g == Gem.Yellow3 || g == Gem.Yellow2 || g == Gem.Yellow1 || g == Gem.Yellow0) {
			ExplodingGem = Gem.YellowGem;
		}
		else if (g == Gem.GreenBomb || g == Gem.Green5 || g == Gem.Green4 || g == Gem.Green3 || g == Gem.Green2 || g == Gem.Green1 || g == Gem.Green0) {
			ExplodingGem = Gem.GreenGem;
		}	
		
		// Set Chain Reaction Done as True when a countdown punish gem starts at 5
		if (g == Gem.Red5 || g == Gem.Blue5 || g == Gem.Yellow5 || g == Gem.Green5) { 
			bChainReaction_Done = true;
		}		
	}
	public Gem GetGem() {
		return _NormalGem;
	}
	
	// Set / Get Cell Large Gems
	public void SetLargeGem(Gem g) {
		_LargeGem = g;
	}
	public Gem GetLargeGem() {
		return _LargeGem;
	}
	
	
	// Set Cell Column Number
	public void setColumn(float _ColumnNumber){
		fColumnNumber = _ColumnNumber;
		fX = (_ColumnNumber - 1) * iCellHeightWidth + fLeftMargin;
	}
	
	// Set Cell Row Number
	public void setRow(float _RowNumber){
		fRowNumber = _RowNumber;
		fY = (_RowNumber - 2) * iCellHeightWidth + fTopMargin;	
	}		
	
	// Set Y relative to the top margin
	public void setYNeedMargin(float y){
		// Bypasses the row number, so fRowNumber is unchanged until a later setRow or fall
		// recomputes it.
		fY = fTopMargin + y;	
	}
	
	
	
	/// Set / Get Move
	public void MoveLeft() {
		fColumnNumber = fColumnNumber - 1;
		fX = (fColumnNumber - 1) * iCellHeightWidth + fLeftMargin;
	}
	public void MoveRight() {
		fColumnNumber = fColumnNumber + 1;	
		fX = (fColumnNumber - 1) * iCellHeightWidth + fLeftMargin;
	}
	public void MoveUp() {
		fRowNumber = fRowNumber - 1;
		// Shifts fY by one cell instead of recomputing it from the row, so any offset from
		// setYNeedMargin or falling is kept.
		fY = fY - iCellHeightWidth;		
	}
	public void MoveDown() {
		fRowNumber = fRowNumber + 1;
		fY = fY + iCellHeightWidth;
	}
	
	// For Normal Gem Cell Falling
	public void AutoFallDown(float _Speed){		
		// The row updates only when fY lands exactly on a row line, so the speed must step evenly
		// onto multiples of 12; speed 3 reaches the next line every fourth call.
		fY = fY + _Speed;	
		setRowNumber();	
	}	
	private void setRowNumber(){
		// fY one cell above the margin is row 1; fY at the margin plus k cells, k 0 to 12, is row
		// k+2; any other fY leaves fRowNumber unchanged.
		if (fY != (fTopMargin - iCellHeightWidth)) {
			for (int iCount = 0 ; iCount <= 12; iCount++ ) {		// 由上而下一行一行數數~ 共有 13 行  
				if (fY == (fTopMargin + (iCellHeightWidth * iCount))) {
					// 因為一開始第一行是 -1(被放在螢幕上方), 所以要 +2 才能變成有效 RowNumber
					fRowNumber = iCount + 2;		
					return;		 
				}
			}
		} 
		else {
			fRowNumber = 1;
		}
	}
	
	// Return Falling Gem's RowNumber in Real Time
	public float getMovingRowNumber(){
		if (fY != (fTopMargin - iCellHeightWidth)) {
			for (int iCount = 0 ; iCount <= 12; iCount++ ) {		// 由上而下一行一行數數~ 共有 13 行  
				if (fY == (fTopMargin + (iCellHeightWidth * iCount))) {
					// 因為一開始第一行是被放在螢幕上方-1, 所以要 +2 才能變成有效 RowNumber
					return (iCount + 2);  
				}
				
				// [RowNumber = 2]
				if (fY > ((fTopMargin - iCellHeightWidth)) && fY < fTopMargin) {
					return 2;			
				}
				// [RowNumber = 3 - 15] 只要高過 (by fTopMargin + (iCellHeightWidth * iCount)~~~~~~
				// 並且還沒超過 (by fTopMargin + (iCellHeightWidth * iCount + 1)
				else if (fY > (fTopMargin + (iCellHeightWidth * iCount)) && fY < (fTopMargin + (iCellHeightWidth * (iCount + 1)))) {
					return (iCount + 3);			
				}
			}
		} 
		else {
			return 1;     // RowNumber = 1
		}

		// Reached when fY is above the row-1 line or at or below the margin plus 13 cells, beyond
		// the last range that returns 15.
		return 0;
	}
	
	
	// Set / Get Cell fX
	public void SetX(float x) {
		fX = x;
	}
	public float GetX() {
		return fX;
	}
	/**
	 * Right edge of the cell, one cell width past fX.
	 */
	public float GetX2() {
		return (fX + iCellHeightWidth);	
	}
	
	public float GetY() {
		return fY;
	}
	public float GetY2() {
		return (fY + iCellHeightWidth);	
	}
	
	public float GetColumnNumber() {
		return fColumnNumber;	
	}
	public float GetRowNumber() {
		return fRowNumber;	
	}
	
	// 5) Large Gem : Set / Get Cell LargeGameInfo
	public void SetLargeGameInfo(int iLargeGemInfo_Loc, Gem gLargeGem, int iBlockCount, int iBlockHeightCount, int iBlockWidthCount) {
		_LargeGemInfo_Loc = iLargeGemInfo_Loc;
		
		// The info cell keeps the large gem's size; every other covered cell becomes Invisible
		// with BlockCount 0 so it is not counted as its own block.
		if (iLargeGemInfo_Loc == location) {
			bIsLargeGemInfoCell = true;
			_LargeGem = gLargeGem;
			BlockCount = iBlockCount;
			BlockHeightCount = iBlockHeightCount;
			BlockWidthCount = iBlockWidthCount;			
		} else {
			bIsLargeGemInfoCell = false;
			_LargeGem = gLargeGem;
			// Assigned directly, not through SetGem, so ExplodingGem keeps its previous value.
			_NormalGem = Gem.Invisible;	   // 設定為Invisible
			BlockCount = 0;
			BlockHeightCount = 1;
			BlockWidthCount = 1;
		}		
	}
	
	
	// ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ 
	// Lower Punish Gems
	public void LowerPunishGem() {
		// The four colour chains test different gems, so at most one step happens per call: Red5
		// becomes Red4, and Red0 returns to RedGem and clears the chain flag. Any gem that is not
		// a countdown is left as it is.
		if (_NormalGem == Gem.Red5) {
			_NormalGem = Gem.Red4;
		}
		else if (_NormalGem == Gem.Red4) {
			_NormalGem = Gem.Red3;
		}
		else if (_NormalGem == Gem.Red3) {
			_NormalGem = Gem.Red2;
		}
		else if (_NormalGem == Gem.Red2) {
			_NormalGem = Gem.Red1;
		}
		else if (_NormalGem == Gem.Red1) {
			_NormalGem = Gem.Red0;
		}
		else if (_NormalGem == Gem.Red0) {  // 退回原始 Gem
			_NormalGem = Gem.RedGem;
			bChainReaction_Done = false;
		}
		
		if (_NormalGem == Gem.Blue5) {
			_NormalGem = Gem.Blue4;
		}
		else if (_NormalGem == Gem.Blue4) {
			_NormalGem = Gem.Blue3;
		}
		else if (_NormalGem == Gem.Blue3) {
			_NormalGem = Gem.Blue2;
		}
		else if (_NormalGem == Gem.Blue2) {
			_NormalGem = Gem.Blue1;
		}
		else if (_NormalGem == Gem.Blue1) {
			_NormalGem = Gem.Blue0;
		}
		else if (_NormalGem == Gem.Blue0) {  // 退回原始 Gem
			_NormalGem = Gem.BlueGem;
			bChainReaction_Done = false;
		}
		
		if (_NormalGem == Gem.Yellow5) {
			_NormalGem = Gem.Yellow4;
		}
		else if (_NormalGem == Gem.Yellow4) {
			_NormalGem = Gem.Yellow3;
		}
		else if (_NormalGem == Gem.Yellow3) {
			_NormalGem = Gem.Yellow2;
		}
		else if (_NormalGem == Gem.Yellow2) {
			_NormalGem = Gem.Yellow1;
		}
		else if (_NormalGem == Gem.Yellow1) {
			_NormalGem = Gem.Yellow0;
		}
		else if (_NormalGem == Gem.Yellow0) {  // 退回原始 Gem
			_NormalGem = Gem.YellowGem;
			bChainReaction_Done = false;
		}
		
		if (_NormalGem == Gem.Green5) {
			_NormalGem = Gem.Green4;
		}
		else if (_NormalGem == Gem.Green4) {
			_NormalGem = Gem.Green3;
		}
		else if (_NormalGem == Gem.Green3) {
			_NormalGem = Gem.Green2;
		}
		else if (_NormalGem == Gem.Green2) {
			_NormalGem = Gem.Green1;
		}
		else if (_NormalGem == Gem.Green1) {
			_NormalGem = Gem.Green0;
		}
		else if (_NormalGem == Gem.Green0) {  // 退回原始 Gem
			_NormalGem = Gem.GreenGem;
			bChainReaction_Done = false;
		}		
	}
	// ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___ ___

	// Animation Control for ExplodeMode() & InvisibleMode() Function
	void ExplodeMode(){
		// The first call sets GemBreak through SetGem, which keeps ExplodingGem's colour; calls
		// two to four only count. After the done flag is raised, a further call starts the
		// animation again.
		if (iExplodeframeCurrentCount < iExplodeframeTotal) {
			if (iExplodeframeCurrentCount == 0) {
				SetGem(Gem.GemBreak);
			}
			iExplodeframeCurrentCount = iExplodeframeCurrentCount + 1;
		}
		else {
			iExplodeframeCurrentCount = 0;
			bExplodeframeDone = true;
		}
	}
	public int GetExplodeframeCurrentCount() {
		return iExplodeframeCurrentCount;
	}
	
	void InvisibleMode(){
		// Same frame scheme as ExplodeMode, but the first call hides the gem by setting Invisible.
		if (iInvisibleframeCurrentCount < iInvisibleframeTotal) {
			if (iInvisibleframeCurrentCount == 0) {
				SetGem(Gem.Invisible);
			}
			iInvisibleframeCurrentCount = iInvisibleframeCurrentCount + 1;
		}
		else {
			iInvisibleframeCurrentCount = 0;
			bInvisibleframeDone = true;
		}
	}
	
	/// Gem Breaking / Invisble Animation Set / Get Frame Done Switch
	public void SetExplodeframeDone(boolean b) {
		bExplodeframeDone = b;
	}
	public boolean GetExplodeframeDone() {
		return bExplodeframeDone;
	}
	
	public void SetInvisibleframeDone(boolean b) {
		bInvisibleframeDone = b;
	}
	public boolean GetInvisibleframeDone() {
		return bInvisibleframeDone;
	}
		
	
	
	
	
	// Set / Get Large Gem Info Location
	public void SetLargeGemInfo_Loc(int _Loc) {
		_LargeGemInfo_Loc = _Loc;
	}
	public int GetLargeGemInfo_Loc() {
		return _LargeGemInfo_Loc;
	}
	
	// Check if cell is large gem info cell
	public void SetIsLargeGemInfoCell(boolean b) {
		bIsLargeGemInfoCell = b;
	}
	public boolean GetIsLargeGemInfoCell() {
		return bIsLargeGemInfoCell;
	}
		
	
	
	// Get Which Side for this Cell
	public Side GetSide(){
		return _side;
	}
	

	
	// Gem Image 1~2 Switching, returns 1 or 2
	public int GetGemImage12(){
		// The counter is bumped before the test and runs 1 to 20, then wraps to 0, so each 21-call
		// cycle returns 1 ten times, for counts 0 to 9, and 2 eleven times, for counts 10 to 20.
		if (iGemImage12Count < (iGemImage12Switch * 2)) {
			iGemImage12Count = iGemImage12Count + 1;  // iGemImage12Count Counting 為 Image 1 & Image 2
		}
		else {
			iGemImage12Count = 0;
		}
		
		if (iGemImage12Count < iGemImage12Switch) {
			return 1;
		}
		else {
			return 2;
		}			
	}	
}
