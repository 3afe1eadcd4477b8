package com.fsn.cauly;

import android.content.Context;

import stub.AdPlaceholder;

/**
 * Stand-in for the Cauly SDK's banner: a placeholder box, no network traffic. Once on screen it
 * answers as the network would: no ad for an empty app code, else a received ad.
 */
public class CaulyAdView extends AdPlaceholder {
	private CaulyAdInfo info;
	private CaulyAdViewListener listener;

	public CaulyAdView(Context context) {
		super(context);
	}

	public void setAdInfo(CaulyAdInfo info) {
		this.info = info;
	}

	public void setAdViewListener(CaulyAdViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Landing-screen callbacks never fire here; Cauly's fire when an ad is tapped.
	 */
	@Override
	protected void AnswerOnScreen() {
		if (listener == null) return;
		if (info == null || IsEmpty(info.appCode)) listener.onFailedToReceiveAd(this, -100, "No fill");
		else listener.onReceiveAd(this, true);
	}
}
