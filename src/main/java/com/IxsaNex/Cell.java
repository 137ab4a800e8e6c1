package com.IxsaNex;

import android.content.Context;

/**
 * A cell of the player's own board: a TwoCell drawn on the Self side, at full size.
 */
public class Cell extends TwoCell {

	public Cell(Context context, float _ColumnNumber, float _RowNumber
			, int _Location, float _LM, float _TM, Gem g)
	{
		super(context, _ColumnNumber, _RowNumber, _Location, _LM, _TM, g);
	}

	@Override
	public Side GetSide()
	{
		return Side.Self;
	}
}
