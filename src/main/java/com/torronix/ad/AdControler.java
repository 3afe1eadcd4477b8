/*
 * Shows one banner from one of four ad networks, chosen by the integer adType from ServerData: 2
 * Daum, 3 Cauly, 4 AdMob, 5 ShallWeAd. init() builds the view for the current type, start() and
 * stop() show, load or detach it, and reset() or destroy() tear everything down after telling the
 * listener onDestroy. Each network's failure callback replaces adType with
 * ServerData.GetADTypeNext(adType) and calls onAdReceiveFail, so the next init() builds the
 * following network's view. start() and stop() dereference the view field without a null check, so
 * init() must have run for the same adType first.
 */
package com.torronix.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.jm.co.shallwead.sdk.ShallWeAd;
import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.jm.co.shallwead.sdk.ShallWeAdBannerListener;
import com.torronix.ad.data.ServerData;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class AdControler {
	Context mContext		= null;
	AdControlerListener mListener	= null;
	
	int adType	= 2;
	private com.google.ads.AdView admobAD = null;
	private CaulyAdView caulyAD = null;
	private ShallWeAdBanner swAD = null;
	private AdView daumAD = null;
	
	public AdControler(Context context, AdControlerListener listener) {
		mContext = context;
		mListener = listener;
		// The default of 2 is always replaced here, and reset() reads it again from ServerData.
		adType = ServerData.GetADType();
	}
	
	private void createAdmob() {
		if(admobAD == null) {
			// The cast requires an Activity context; any other Context throws a ClassCastException
			// that is not caught.
			admobAD = new com.google.ads.AdView((Activity)mContext, 
					AdSize.BANNER, 
					ServerData.AD_ID_ADMOB);
		}
		// Unlike the other networks, the AdMob view reaches the listener only from
		// admobListener.onReceiveAd, after an ad has loaded.
		admobAD.setAdListener(admobListener);
	}
	
	private void createDaum() {
		if(daumAD == null) {
			daumAD = new AdView(mContext);
		}
		daumAD.setClientId(ServerData.AD_ID_DAUM);
		daumAD.setRequestInterval(30);
		daumAD.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL); // 애니메이션 사용 설정
		
		// Hands the view to the listener and registers the failure handler that moves to the next
		// network.
		daumListener.SetAdListener();
	}
	
	private void createCauly() {
		// Any exception from the builder or the view is swallowed, so no view reaches the listener
		// and no failure callback fires.
		try {
			CaulyAdInfo adInfo = new CaulyAdInfoBuilder(ServerData.AD_ID_CAULY).effect("None").bannerHeight("Proportional").build();

			if(caulyAD == null) {
				caulyAD = new CaulyAdView(mContext);
			}
			caulyAD.setAdInfo(adInfo);
			caulyAD.setAdViewListener(caulyListener);
			mListener.onAdViewCreate(caulyAD);
		}catch(Exception e) {
		}
	}
	
	private void createSwad() {
		try {
			ShallWeAd.setAppKey(ServerData.AD_ID_SEWAD);
			// A new banner is built on every call, while the other networks reuse an existing
			// view; its result listener is attached only in start().
			swAD = new ShallWeAdBanner(mContext);
			mListener.onAdViewCreate(swAD);			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			swAD.setLayoutParams(layoutParams);
		}catch(Exception e) {
		}
	}
	
	public void reset() {
		adType = ServerData.GetADType();
		// The listener is told first; then each view has its callback cleared before destroy() and
		// its field set to null.
		mListener.onDestroy();
		
		try {
			if(daumAD != null) {
				daumListener.ClearAdListener();
				daumAD.destroy();
				daumAD = null;
			}
			if(admobAD != null) {
				admobAD.setAdListener(null);
				admobAD.destroy();
				admobAD = null;
			}
			if(caulyAD != null) {
				caulyAD.setAdViewListener(null);
				caulyAD.destroy();
				caulyAD = null;
			}
			if(swAD != null){
				swAD.setBannerListener(null);
				swAD.destroy();
				swAD = null;
			}
		}catch(Exception e) {
		}
	}
	
	public void init() {
		switch(adType)
		{
			case 2:
				createDaum();
				break;
			case 3:
				createCauly();
				break;				
			case 4:
				createAdmob();
				break;
			case 5:
				createSwad();
				break;
			default:
				break;
		}
	}
	
	public void start() {
		switch(adType)
		{
			case 2:
				daumAD.setVisibility(View.VISIBLE);
				break;
			case 3:
				caulyAD.setVisibility(View.VISIBLE);
				break;				
			case 4:
				admobAD.loadAd(new AdRequest());
				break;
			case 5:
				swAD.setBannerListener(swADListener);
				// Kept invisible until swADListener reports a shown banner.
				swAD.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
	
	public void stop() {
		switch(adType)
		{
			case 2:
				daumAD.setVisibility(View.INVISIBLE);
				break;
			case 3:
				caulyAD.setVisibility(View.INVISIBLE);
				break;				
			case 4:
				admobAD.stopLoading();
				break;
			case 5:
				// Only the listener is removed; the banner stays attached and its later results
				// are not acted on here.
				swAD.setBannerListener(null);
				break;
			default:
				break;
		}
	}	
	
	
	public void destroy() {
		mListener.onDestroy();
		
		// Unlike reset(), callbacks are not cleared first, and all four fields end as null even if
		// one destroy() call throws.
		try {
			if(daumAD != null)
				daumAD.destroy();
			if(caulyAD != null)
				caulyAD.destroy();
			if(admobAD != null)
				admobAD.destroy();
			if(swAD != null)
				swAD.destroy();
			
			daumAD = null;
			caulyAD = null;
			admobAD = null;
			swAD = null;
		}catch(Exception e) {
			daumAD = null;
			caulyAD = null;
			admobAD = null;
			swAD = null;
		}
	}
	
	AdHttpListener daumListener = new AdHttpListener() {

		@Override
		public void SetAdListener() {
			try {
				mListener.onAdViewCreate(daumAD);
				daumAD.setOnAdFailedListener(new AdView.OnAdFailedListener() {
					@Override
					public void OnAdFailed(AdError error, String msg) {
						// Moves to the next type, drops both Daum listeners, then reports the
						// failure.
						adType = ServerData.GetADTypeNext(adType);
						ClearAdListener();
						mListener.onAdReceiveFail();
					}
				});
				daumAD.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
					@Override
					public void OnAdLoaded() {
					}
				});
			}catch(Exception e){
				// A setup failure is treated like a failed ad: the type moves on and the failure
				// is reported.
				adType = ServerData.GetADTypeNext(adType);
				mListener.onAdReceiveFail();
			}
		}

		@Override
		public void ClearAdListener() {
			try {
				daumAD.setOnAdFailedListener(null);
				daumAD.setOnAdLoadedListener(null);
			}catch(Exception e) {
			}
		}		
	};	
	
	CaulyAdViewListener caulyListener = new CaulyAdViewListener(){
		@Override
		public void onReceiveAd(CaulyAdView arg0, boolean arg1) {
			// A false second argument is handled exactly like onFailedToReceiveAd.
			if (arg1 == false) {
				adType = ServerData.GetADTypeNext(adType);
				caulyAD.setAdViewListener(null);
				caulyAD.destroy();
				
				mListener.onAdReceiveFail();
			}
		}
		@Override
		public void onCloseLandingScreen(CaulyAdView arg0) {
		}
		@Override
		public void onFailedToReceiveAd(CaulyAdView arg0, int arg1,
				String arg2) {
			adType = ServerData.GetADTypeNext(adType);
			caulyAD.setAdViewListener(null);
			caulyAD.destroy();
			
			mListener.onAdReceiveFail();
		}
		@Override
		public void onShowLandingScreen(CaulyAdView arg0) {
		}
	};		
	
	AdListener admobListener = new AdListener() {
		@Override
		public void onDismissScreen(Ad arg0) {
		}
		@Override
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			adType = ServerData.GetADTypeNext(adType);
			admobAD.setAdListener(null);
			mListener.onAdReceiveFail();
		}
		@Override
		public void onLeaveApplication(Ad arg0) {
		}
		@Override
		public void onPresentScreen(Ad arg0) {
		}
		@Override
		public void onReceiveAd(Ad arg0) {
			// Runs on every received ad, so the listener may be handed the same view more than
			// once.
			mListener.onAdViewCreate(admobAD);
		}
	};
	
	ShallWeAdBannerListener swADListener = new ShallWeAdBannerListener()
	{
		@Override
		public void onShowBannerResult(boolean bShown) {
			try {
				if(bShown == false) {					
					// On failure the listener hears onDestroy before the banner is destroyed and
					// released, then onAdReceiveFail; a shown banner is only made visible.
					adType = ServerData.GetADTypeNext(adType);
					mListener.onDestroy();
					if(swAD != null) {
						swAD.setBannerListener(null);
						swAD.destroy();
						swAD = null;
					}
					mListener.onAdReceiveFail();
				}
				else
				{
					swAD.setVisibility(View.VISIBLE);
				}
			}catch(Exception e) { 
				
			}
		}
	};	
}
