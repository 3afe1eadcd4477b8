package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.view.View;

import stub.AdPlaceholder;

/**
 * Stand-in for the ShallWeAd SDK's loader of the external ad SDK, with no network traffic: the
 * banner's ad view is a placeholder box, none without an app key.
 */
final class ExSDKManager {
	static View a(Context context, ShallWeAdBanner banner) {
		if (ShallWeAd.appKey.length() == 0)
			return null;
		return new AdPlaceholder(context);
	}

	// where the external SDK's classes are looked up
	static ClassLoader a_4() {
		return ExSDKManager.class.getClassLoader();
	}
}
