package com.jm.co.shallwead.sdk;

/**
 * Stand-in for the ShallWeAd SDK's banner listener: true once the banner shows its ad.
 */
public interface ShallWeAdBannerListener {
	void onShowBannerResult(boolean shown);
}
