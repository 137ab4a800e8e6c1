package com.IxsaNex;

/**
 * The level chosen in Option.
 */
public enum GameMode {
	Easy,
	Hard
}
