/*
 * Stand-in for the AdWhirl ad SDK (see AdWhirlLayout): fetches no config.
 */
package com.adwhirl;

public class AdWhirlManager {
	public static void setConfigExpireTimeout(long timeout) {
	}
}
