package com.jm.co.shallwead.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ShallWeAd SDK's alarm receiver, the target of the repeat alarm that
 * BannerDeployAlarm sets when the external SDK names an interval. The stand-in has no external
 * SDK, so nothing repeats.
 */
public class ShallWeAdReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
