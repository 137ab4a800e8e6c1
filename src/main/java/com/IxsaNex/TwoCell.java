/*
 * Models one cell of a falling-gem board: its gem, its pixel position tied to column and row, its
 * part in a large multi-cell gem, and frame counters for break and vanish animations. Position is
 * held twice, as column/row numbers and as pixel X/Y. Column setters and horizontal moves rebuild
 * X from the column, while vertical moves and AutoFallDown shift Y and, where Y lands on a cell
 * boundary, re-derive the row. SetGem also picks the plain colour shown while exploding.
 * ExplodeMode and InvisibleMode each advance one step per call and raise their done flag on the
 * fifth call.
 */
package com.IxsaNex;

import android.content.Context;



public class TwoCell {
	private Side _side = Side.None;
	private Gem _NormalGem = Gem.None;		//一般正常方塊
	private Gem _LargeGem = Gem.None;			//填充大型方塊
	private int _LargeGemInfo_Loc = 0;		//主要是記錄大型方塊中第一個CELL是哪一個
	private boolean bIsLargeGemInfoCell	= false;	//是否為大型方塊小老大
	private float fX = 0;
	private float fY = 0;
	private float fColumnNumber = 0;
	private float fRowNumber = 0;
	/**
	 * Cell edge in pixels; the constructor sets it to 20, so all position math moves in 20-pixel
	 * steps.
	 */
	private int iCellHeightWidth = 0;
	/**
	 * Each is 1 for an ordinary cell; SetLargeGameInfo puts the large gem's size on its info cell
	 * and sets BlockCount to 0 on the other cells.
	 */
	public int BlockCount = 1;
	public int BlockHeightCount = 1;
	public int BlockWidthCount = 1;
	private float fLeftMargin = 0;
	private float fTopMargin = 0;
	private Gem ExplodingGem = Gem.None;		//for爆炸或特殊BlockGem消除時狀態圖
	private boolean bIsExploding = false;
	private boolean bChainReaction_Done = false;
	private int iExplodeframeTotal = 4;
	private int iExplodeframeCurrentCount = 0;
	private boolean bExplodeframeDone = false;
	private int iInvisibleframeTotal = 4;
	private int iInvisibleframeCurrentCount = 0;
	private boolean bInvisibleframeDone = false;
	/**
	 * Counter for GetGemImage12; it runs from 0 to twice iGemImage12Switch and then wraps.
	 */
	private int iGemImage12Count = 0;
	private int iGemImage12Switch	= 10;
	/**
	 * Compared with _LargeGemInfo_Loc in SetLargeGameInfo to decide whether this cell is the large
	 * gem's info cell.
	 */
	private int location=0;
	
	
	
	
	
	public TwoCell(Context context,float _ColumnNumber,float _RowNumber
			,int _Location,float _LM,float _TM,Gem g) 
	{		
		this._side	= Side.Other;
		this.iCellHeightWidth = 20;
		this.fLeftMargin	= _LM;
		this.fTopMargin	= _TM;
		this.fColumnNumber = _ColumnNumber;
		this.fRowNumber = _RowNumber;
		// Column 1 sits at the left margin and row 2 at the top margin, so row 1 lies one cell
		// above it; e.g. column 3, row 5, margins 10 and 40 give X=50, Y=100.
		this.fX = (_ColumnNumber - 1)*this.iCellHeightWidth + this.fLeftMargin;
		this.fY = (_RowNumber - 2)*this.iCellHeightWidth + this.fTopMargin;

		location = _Location;
		_NormalGem = g;
		// Starts as the gem given, without the colour mapping that SetGem applies.
		ExplodingGem = g;
				

	}
	
	public void setLocation(int _Location){
		location=_Location;
	}
	
	public int getLocation(){
		return location;
	}
	
	/**
	 * Clears gem, large-gem and animation flags only; position, location, frame counters and the
	 * image counter keep their values.
	 */
	public void ResetBlock()
	{
		this._NormalGem = Gem.None;
		this._LargeGem = Gem.None;
		this._LargeGemInfo_Loc = 0;
		this.bIsLargeGemInfoCell	= false;
		this.BlockCount = 1;
		this.BlockHeightCount = 1;
		this.BlockWidthCount = 1;
		this.bIsExploding = false;
		this.bChainReaction_Done = false;
		this.ExplodingGem = Gem.None;
		this.bExplodeframeDone = false;
		this.bInvisibleframeDone = false;
		
		
	}
	
	public void SetExplodingGem(Gem _g)
	{
		ExplodingGem = _g;
	}
	public Gem GetExplodingGem()
	{
		return this.ExplodingGem;
	}
	
	public void SetIsExploding(boolean _b)
	{
		bIsExploding = _b;
	}
	public boolean GetIsExploding()
	{
		return this.bIsExploding;
	}
	
	public void SetChainReaction_Done(boolean _b)
	{
		bChainReaction_Done = _b;
	}
	public boolean GetChainReaction_Done()
	{
		return this.bChainReaction_Done;
	}
	
	public void SetGem(Gem g)
	{
		this._NormalGem = g;
		
		// Plain gems map to themselves, and bombs and numbered gems map to the plain gem of their
		// colour; any other gem, such as GemBreak or Invisible, leaves ExplodingGem unchanged.
		if ((g == Gem.RedGem ) ||
				(g == Gem.BlueGem) ||
				(g == Gem.YellowGem) ||
				(g == Gem.GreenGem))
		{
			this.ExplodingGem = g;
		}
		else if ((g == Gem.RedBomb ) ||
				(g == Gem.Red5) ||
				(g == Gem.Red4) ||
				(g == Gem.Red3) ||
				(g == Gem.Red2) ||
				(g == Gem.Red1) ||
				(g == Gem.Red0) )
		{
			this.ExplodingGem = Gem.RedGem;
		}
		else if ((g == Gem.BlueBomb ) ||
				(g == Gem.Blue5) ||
				(g == Gem.Blue4) ||
				(g == Gem.Blue3) ||
				(g == Gem.Blue2) ||
				(g == Gem.Blue1) ||
				(g == Gem.Blue0) )
		{
			this.ExplodingGem = Gem.BlueGem;
		}
		else if ((g == Gem.YellowBomb ) ||
				(g == Gem.Yellow5) ||
				(g == Gem.Yellow4) ||
				(g == Gem.Yellow3) ||
				(g == Gem.Yellow2) ||
				(g == Gem.Yellow1) ||
				(g == Gem.Yellow0) )
		{
			this.ExplodingGem = Gem.YellowGem;
		}
		else if ((g == Gem.GreenBomb ) ||
				(g == Gem.Green5) ||
				(g == Gem.Green4) ||
				(g == Gem.Green3) ||
				(g == Gem.Green2) ||
				(g == Gem.Green1) ||
				(g == Gem.Green0) )
		{
			this.ExplodingGem = Gem.GreenGem;
		}
		
		// A numbered gem placed at 5 starts with its chain flag set; LowerPunishGem clears it when
		// the count passes 0.
		if (( g == Gem.Red5) ||
				(g == Gem.Blue5) ||
				(g == Gem.Yellow5) ||
				(g == Gem.Green5) )
		{
			this.bChainReaction_Done = true;
		}
		
	}
	public Gem GetGem()
	{
		return this._NormalGem;
	}
	
	public void SetLargeGem(Gem g)
	{
		this._LargeGem = g;
	}
	public Gem GetLargeGem()
	{
		return this._LargeGem;
	}
	
	public void setColumn(float _ColumnNumber)
	{
		this.fColumnNumber = _ColumnNumber;
		this.fX = (_ColumnNumber - 1)*this.iCellHeightWidth + this.fLeftMargin;
	}
	public void setRow(float _RowNumber)
	{
		this.fRowNumber = _RowNumber;
		this.fY = (_RowNumber - 2)*this.iCellHeightWidth + this.fTopMargin;
	}
	/**
	 * Y is taken relative to the top margin, and the row number is not updated.
	 */
	public void setYNeedMargin(float y)
	{
		this.fY = this.fTopMargin + y;
	}
	
	public void MoveLeft()
	{
		this.fColumnNumber -= 1;
		this.fX = (this.fColumnNumber - 1)*this.iCellHeightWidth + this.fLeftMargin;
	}
	
	public void MoveRight()
	{
		this.fColumnNumber += 1;
		this.fX = (this.fColumnNumber - 1)*this.iCellHeightWidth + this.fLeftMargin;
	}
	
	/**
	 * Y shifts by one cell instead of being rebuilt from the row, so an offset left by
	 * AutoFallDown or setYNeedMargin is kept.
	 */
	public void MoveUp()
	{
		this.fRowNumber -= 1;
		this.fY -= this.iCellHeightWidth;
	}
	
	public void MoveDown()
	{
		this.fRowNumber += 1;
		this.fY += this.iCellHeightWidth;
	}
	
	/**
	 * The row changes only when Y lands exactly on a cell boundary; speed 5 from row 2 reaches row
	 * 3 after four calls, while speed 7 skips row 3 and next matches at row 9.
	 */
	public void AutoFallDown(float _Speed)
	{
		this.fY += _Speed;
		this.setRowNumber();
	}
	
	private void setRowNumber()
	{
		// Y one cell above the margin means row 1; Y at the margin plus i cells, for i from 0 to
		// 12, means row i+2; any other Y leaves the row as it was.
		if(this.fY != this.fTopMargin - this.iCellHeightWidth)
		{
			for(int iCount=0;iCount<13;iCount++)
			{
				if(this.fY == this.fTopMargin + this.iCellHeightWidth*iCount)
				{
					this.fRowNumber = iCount + 2;
					break;
				}
			}
		}
		else
		{
			this.fRowNumber = 1;
		}
	}
	
	public float getMovingRowNumber()
	{
		if(this.fY != this.fTopMargin - this.iCellHeightWidth)
		{
			for(int iCount=0;iCount<13;iCount++)
			{
				if(this.fY == this.fTopMargin + this.iCellHeightWidth*iCount)
				{
					return (iCount + 2);
				}
			}
			// Between boundaries the result is the row the cell is entering; with margin 40, Y=55
			// lies between 40 and 60 and gives row 3.
			if((this.fY > this.fTopMargin - this.iCellHeightWidth) && (this.fY < this.fTopMargin))
			{
				return 2;
			}
			else
			{
				for(int iCount=0;iCount<13;iCount++)
				{
					if((this.fY > this.fTopMargin + this.iCellHeightWidth*iCount) && (this.fY < this.fTopMargin + this.iCellHeightWidth*(iCount+1)))
					{
						return (iCount + 3);
					}
				}
			}
			// Reached when Y is above row 1 or at or past margin plus 13 cells.
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	/**
	 * Only X changes; the column number is left as it was.
	 */
	public void SetX(float x)
	{
		this.fX = x;
	}
	
	public float GetX()
	{
		return this.fX;
	}
	public float GetX2()
	{
		return this.fX + this.iCellHeightWidth;
	}
	
	public float GetY()
	{
		return this.fY;
	}
	
	public float GetY2()
	{
		return this.fY + this.iCellHeightWidth;
	}
	
	public float GetColumnNumber()
	{
		return this.fColumnNumber;
	}
	
	public float GetRowNumber()
	{
		return this.fRowNumber;
	}
	
	public void SetLargeGameInfo(int iLargeGemInfo_Loc,Gem gLargeGem,int iBlockCount,int iBlockHeightCount,int iBlockWidthCount)
	{
		this._LargeGemInfo_Loc = iLargeGemInfo_Loc;
		// Every cell of the large gem records the info location and gem; only the info cell takes
		// the block sizes, and the others turn Invisible with BlockCount 0.
		if(iLargeGemInfo_Loc == this.location)
		{
			this.bIsLargeGemInfoCell = true;
			this._LargeGem = gLargeGem;
			this.BlockCount = iBlockCount;
			this.BlockHeightCount = iBlockHeightCount;
			this.BlockWidthCount = iBlockWidthCount;
		}
		else
		{
			this.bIsLargeGemInfoCell = false;
			this._LargeGem = gLargeGem;
			this._NormalGem = Gem.Invisible;
			this.BlockCount = 0;
			this.BlockHeightCount = 1;
			this.BlockWidthCount = 1;
		}
	}
	
	/**
	 * Counts a numbered gem down one step per call, e.g. Red5 to Red4, and Red0 becomes RedGem
	 * with the chain flag cleared. Each colour chain matches only its own colour, so a call moves
	 * one step at most; other gems are unchanged.
	 */
	public void LowerPunishGem()
	{
		if(this._NormalGem == Gem.Red5)
		{
			this._NormalGem = Gem.Red4;
		}
		else if(this._NormalGem == Gem.Red4)
		{
			this._NormalGem = Gem.Red3;
		}
		else if(this._NormalGem == Gem.Red3)
		{
			this._NormalGem = Gem.Red2;
		}
		else if(this._NormalGem == Gem.Red2)
		{
			this._NormalGem = Gem.Red1;
		}
		else if(this._NormalGem == Gem.Red1)
		{
			this._NormalGem = Gem.Red0;
		}
		else if(this._NormalGem == Gem.Red0)
		{
			this._NormalGem = Gem.RedGem;
			this.bChainReaction_Done = false;
		}
		
		if(this._NormalGem == Gem.Blue5)
		{
			this._NormalGem = Gem.Blue4;
		}
		else if(this._NormalGem == Gem.Blue4)
		{
			this._NormalGem = Gem.Blue3;
		}
		else if(this._NormalGem == Gem.Blue3)
		{
			this._NormalGem = Gem.Blue2;
		}
		else if(this._NormalGem == Gem.Blue2)
		{
			this._NormalGem = Gem.Blue1;
		}
		else if(this._NormalGem == Gem.Blue1)
		{
			this._NormalGem = Gem.Blue0;
		}
		else if(this._NormalGem == Gem.Blue0)
		{
			this._NormalGem = Gem.BlueGem;
			this.bChainReaction_Done = false;
		}
		
		if(this._NormalGem == Gem.Yellow5)
		{
			this._NormalGem = Gem.Yellow4;
		}
		else if(this._NormalGem == Gem.Yellow4)
		{
			this._NormalGem = Gem.Yellow3;
		}
		else if(this._NormalGem == Gem.Yellow3)
		{
			this._NormalGem = Gem.Yellow2;
		}
		else if(this._NormalGem == Gem.Yellow2)
		{
			this._NormalGem = Gem.Yellow1;
		}
		else if(this._NormalGem == Gem.Yellow1)
		{
			this._NormalGem = Gem.Yellow0;
		}
		else if(this._NormalGem == Gem.Yellow0)
		{
			this._NormalGem = Gem.YellowGem;
			this.bChainReaction_Done = false;
		}
		
		if(this._NormalGem == Gem.Green5)
		{
			this._NormalGem = Gem.Green4;
		}
		else if(this._NormalGem == Gem.Green4)
		{
			this._NormalGem = Gem.Green3;
		}
		else if(this._NormalGem == Gem.Green3)
		{
			this._NormalGem = Gem.Green2;
		}
		else if(this._NormalGem == Gem.Green2)
		{
			this._NormalGem = Gem.Green1;
		}
		else if(this._NormalGem == Gem.Green1)
		{
			this._NormalGem = Gem.Green0;
		}
		else if(this._NormalGem == Gem.Green0)
		{
			this._NormalGem = Gem.GreenGem;
			this.bChainReaction_Done = false;
		}
	}
	
	void ExplodeMode()
	{
		if(iExplodeframeCurrentCount < iExplodeframeTotal)
		{
			// GemBreak fits no colour branch in SetGem, so ExplodingGem keeps the cell's colour
			// during the animation.
			if(iExplodeframeCurrentCount == 0)
			{
				this.SetGem(Gem.GemBreak);
			}
			iExplodeframeCurrentCount++;
		}
		else
		{
			// Resetting the counter means a later call restarts the animation, while the done flag
			// stays true until it is cleared.
			iExplodeframeCurrentCount = 0;
			bExplodeframeDone = true;
		}
	}
	
	public int GetExplodeframeCurrentCount()
	{
		return this.iExplodeframeCurrentCount;
	}
	
	void InvisibleMode()
	{
		if(iInvisibleframeCurrentCount < iInvisibleframeTotal)
		{
			// Invisible likewise leaves ExplodingGem unchanged in SetGem.
			if(iInvisibleframeCurrentCount == 0)
			{
				this.SetGem(Gem.Invisible);
			}
			iInvisibleframeCurrentCount++;
		}
		else
		{
			iInvisibleframeCurrentCount = 0;
			bInvisibleframeDone = true;
		}
	}
	
	public void SetExplodeframeDone(boolean _b)
	{
		this.bExplodeframeDone = _b;
	}
	
	public boolean GetExplodeframeDone()
	{
		return this.bExplodeframeDone;
	}
	
	public void SetInvisibleframeDone(boolean _b)
	{
		this.bInvisibleframeDone = _b;
	}
	
	public boolean GetInvisibleframeDone()
	{
		return  this.bInvisibleframeDone;
	}
	
	public void SetLargeGemInfo_Loc(int _Loc)
	{
		this._LargeGemInfo_Loc = _Loc;
	}
	public int GetLargeGemInfo_Loc()
	{
		return this._LargeGemInfo_Loc;
	}
	
	public void SetIsLargeGemInfoCell(boolean _b)
	{
		this.bIsLargeGemInfoCell = _b;
	}
	
	public boolean GetIsLargeGemInfoCell()
	{
		return this.bIsLargeGemInfoCell;
	}
	
	public Side GetSide()
	{
		return this._side;
	}
	
	// Alternates between image 1 and 2 every iGemImage12Switch calls
	public int GetGemImage12()
	{
		// With a switch of 10, a cycle is 21 calls: counts 0 to 9 give image 1 and counts 10 to 20
		// give image 2, then the count wraps to 0.
		if(this.iGemImage12Count < this.iGemImage12Switch*2)
		{
			this.iGemImage12Count++;
		}
		else
		{
			this.iGemImage12Count = 0;
		}
		
		if(this.iGemImage12Count < this.iGemImage12Switch)
		{
			return 1;
		}
		else
		{
			return 2;
		}
		
	}
	
}
