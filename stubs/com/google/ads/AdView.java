package com.google.ads;

import android.app.Activity;

import stub.AdPlaceholder;

/**
 * Stand-in for the AdMob SDK's banner: a placeholder box, no network traffic. loadAd answers as
 * the network would: no ad for an empty ad unit id, else the ad is received.
 */
public class AdView extends AdPlaceholder implements Ad {
	private final String adUnitId;
	private AdListener listener;

	/**
	 * The size is dropped here, whereas AdMob's banner takes its dimensions from it.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Answer(new Runnable() {
			@Override
			public void run() {
				if (listener == null) return;
				if (IsEmpty(adUnitId)) listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				else listener.onReceiveAd(AdView.this);
			}
		});
	}

	public void stopLoading() {
		main.removeCallbacksAndMessages(null);
	}
}
