/*
 * Stand-in for the AdWhirl ad SDK (see AdWhirlLayout): keeps the setting, serves no ads.
 */
package com.adwhirl;

public class AdWhirlTargeting {
	private static boolean testMode;

	public static void setTestMode(boolean test) {
		testMode = test;
	}
}
