package com.IxsaNex;

/**
 * This device's role in a Bluetooth game.
 */
public enum GameNetwork {
	kServer,
	kClient
}
