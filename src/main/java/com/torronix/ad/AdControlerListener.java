/*
 * Callback interface that a screen implements to receive ad views, failure notices and the end
 * signal from AdControler.
 */
package com.torronix.ad;

import android.view.View;

/**
 * What AdControler tells the screen that shows its ads: a network's view to show, a failed ad
 * (the controler has already moved to the next network), and the end of the current ad view.
 */
public interface AdControlerListener {
	public void onAdViewCreate(View view);
	public void onAdReceiveFail();
	public void onDestroy();
}
