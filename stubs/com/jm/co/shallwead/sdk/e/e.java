package com.jm.co.shallwead.sdk.e;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ShallWeAd SDK's main-thread handler.
 */
public final class e {
	private static Handler handler;

	public static synchronized Handler a_6() {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}
}
