package com.fsn.cauly;

/**
 * Stand-in for the Cauly SDK's ad settings: the app code that CaulyAdView asks with.
 */
public class CaulyAdInfo {
	final String appCode;

	CaulyAdInfo(String appCode) {
		this.appCode = appCode;
	}
}
