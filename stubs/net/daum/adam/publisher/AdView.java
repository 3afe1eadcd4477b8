package net.daum.adam.publisher;

import android.content.Context;

import net.daum.adam.publisher.impl.AdError;

import stub.AdPlaceholder;

/**
 * Stand-in for the Daum Ad@m SDK's banner: a placeholder box, no network traffic. Once on screen
 * it answers as the network would: no ad for an empty client id, else the ad is loaded. Request
 * interval and animation change nothing on the placeholder.
 */
public class AdView extends AdPlaceholder {
	public enum AnimationType { NONE, FLIP_HORIZONTAL }

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String msg);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	private String clientId;
	private OnAdFailedListener failedListener;
	private OnAdLoadedListener loadedListener;

	public AdView(Context context) {
		super(context);
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Nothing is stored; Ad@m's view uses this as the seconds between ad requests.
	 */
	public void setRequestInterval(int seconds) {
	}

	/**
	 * Ad@m animates ad changes with this; here it is ignored.
	 */
	public void setAnimationType(AnimationType type) {
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
		failedListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		loadedListener = listener;
	}

	@Override
	protected void AnswerOnScreen() {
		if (IsEmpty(clientId)) {
			if (failedListener != null) failedListener.OnAdFailed(AdError.AD_DOWNLOAD_ERROR_NOAD, "No ad");
		} else if (loadedListener != null) {
			loadedListener.OnAdLoaded();
		}
	}
}
