package com.google.ads;

/**
 * Stand-in for the AdMob SDK's banner sizes.
 */
public class AdSize {
	/**
	 * Carries no dimensions, unlike AdMob's BANNER, which is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
