package com.google.ads;

/**
 * Stand-in for the AdMob SDK's ad request and its error codes.
 */
public class AdRequest {
	/**
	 * Only NO_FILL exists here; AdMob's ErrorCode also has network, request and internal errors.
	 */
	public enum ErrorCode { NO_FILL }
}
