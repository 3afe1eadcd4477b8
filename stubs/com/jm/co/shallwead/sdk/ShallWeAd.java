package com.jm.co.shallwead.sdk;

import android.widget.FrameLayout;

/**
 * Stand-in for the ShallWeAd SDK's settings: the app key, and the size the banner's ad view takes.
 */
public class ShallWeAd {
	static String appKey = "";

	public static void setAppKey(String key) {
		appKey = key == null ? "" : key.trim();
	}

	// banner width
	static int a_6() {
		return FrameLayout.LayoutParams.MATCH_PARENT;
	}

	// banner height
	static int b_5() {
		return FrameLayout.LayoutParams.WRAP_CONTENT;
	}
}
