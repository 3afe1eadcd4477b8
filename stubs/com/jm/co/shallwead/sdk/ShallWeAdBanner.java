package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.co.shallwead.sdk.e.e;

/**
 * Stand-in for the ShallWeAd SDK's banner. Once on screen it deploys its ad view through
 * BannerDeployThread, which posts BannerDeployAlarm (a_5) to put the view in place, and the
 * listener hears whether the banner shows.
 */
public class ShallWeAdBanner extends FrameLayout {
	// the deployed ad view
	View a;
	// deploy tries so far
	int a_4;
	// puts the deployed view in the banner, on the main thread
	final Runnable a_5 = new BannerDeployAlarm(this);

	private ShallWeAdBannerListener listener;
	private Thread deploy;

	public ShallWeAdBanner(Context context) {
		super(context);
	}

	public void setBannerListener(ShallWeAdBannerListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		e.a_6().removeCallbacks(a_5);
		listener = null;
		removeAllViews();
		a = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (deploy == null && a == null) {
			deploy = new BannerDeployThread(this);
			deploy.start();
		}
	}

	// no ad view: the deploy failed
	void b() {
		Result(false);
		access$1700(this);
	}

	// a new ad view replaces any deploy still waiting
	void c() {
		e.a_6().removeCallbacks(a_5);
	}

	static void access$1500(ShallWeAdBanner banner) {
		banner.Result(true);
	}

	static void access$1700(ShallWeAdBanner banner) {
		banner.deploy = null;
	}

	private void Result(final boolean shown) {
		e.a_6().post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onShowBannerResult(shown);
			}
		});
	}
}
