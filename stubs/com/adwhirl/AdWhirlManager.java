/*
 * Stand-in for the AdWhirl ad SDK (see AdWhirlLayout): keeps the setting, fetches no config.
 */
package com.adwhirl;

public class AdWhirlManager {
	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
