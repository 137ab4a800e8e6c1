/*
 * Four constants naming one-and-two block splits, stacked vertically or side by side.
 */
package com.IxsaNex;

public enum NewBlocksPositionType
{
	OneUpTwoDown,
	TwoUpOneDown,
	OneLeftTwoRight,
	TwoLeftOneRight
}
