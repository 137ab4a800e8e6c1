package com.IxsaNex;

/**
 * Every gem a board cell can hold: plain gems, bombs, the diamond, the countdown (punish)
 * gems 0..5 of each colour, and the explosion, pre-end and invisible states.
 */
public enum Gem {
	None,
	RedGem, BlueGem, YellowGem, GreenGem,
	RedBomb, BlueBomb, YellowBomb, GreenBomb,
	Diamond,
	Red0, Red1, Red2, Red3, Red4, Red5,
	Blue0, Blue1, Blue2, Blue3, Blue4, Blue5,
	Yellow0, Yellow1, Yellow2, Yellow3, Yellow4, Yellow5,
	Green0, Green1, Green2, Green3, Green4, Green5,
	GemBreak,
	PreEnd,
	Invisible
}
