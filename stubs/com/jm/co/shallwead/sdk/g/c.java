package com.jm.co.shallwead.sdk.g;

import android.util.Log;

/**
 * Stand-in for the ShallWeAd SDK's log.
 */
public final class c {
	public static void b(String msg) {
		Log.d("ShallWeAd", msg);
	}

	public static void a(Throwable t) {
		Log.w("ShallWeAd", t);
	}
}
