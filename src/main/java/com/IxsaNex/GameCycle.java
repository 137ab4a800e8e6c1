package com.IxsaNex;

/**
 * The phases a board goes through each turn, one step per frame.
 */
public enum GameCycle {
	NewTwoBlocks,
	MovingTwoBlocks,
	SettleTwoBlocks,
	LowerPunishBlocks,
	JoiningAllBlocks,
	ExplodeAllBlocks,
	Explode_SettleAllBlocks,
	GotHit_MoreBlocks
}
