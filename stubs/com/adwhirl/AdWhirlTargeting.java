/*
 * Stand-in for the AdWhirl ad SDK (see AdWhirlLayout): serves no ads.
 */
package com.adwhirl;

public class AdWhirlTargeting {
	public static void setTestMode(boolean test) {
	}
}
