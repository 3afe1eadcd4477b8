package net.daum.adam.publisher.impl;

/**
 * Stand-in for the Daum Ad@m SDK's error kinds.
 */
public enum AdError {
	/**
	 * Only the no-ad kind exists here; Ad@m's AdError has more.
	 */
	AD_DOWNLOAD_ERROR_NOAD
}
