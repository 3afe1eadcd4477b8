/*
 * Drives the ad area of the app's screens through Robolectric. Each test either sets ServerData
 * directly or serves initialize.html, then opens screens and waits until layoutAD or imageAD shows
 * what that answer calls for. Answer clears ServerData before saving, so each test's order and ids
 * are the only ones present. Shown polls the main looper because ad views arrive through callbacks
 * rather than at once.
 */
package com.torronix.ad;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fsn.cauly.CaulyAdView;
import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.folder.ActivityFolder;
import com.torronix.eWall.gallery.ActivityGallery;
import com.torronix.eWall.group.ActivityGroup;
import com.torronix.eWall.group.ActivityGroupInsert;
import com.torronix.eWall.maker.ActivityMaker;
import com.torronix.eWall.setting.ActivitySetting;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.UtilPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;

import stub.AdPlaceholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad area of a screen (the settings screen) with the network that the server's answer names.
 */
public class AdTest extends HostTest {
	/**
	 * Pairs are split on "&&", then on "=". "AD_TYPE=4&&AD_ID_ADMOB=a" sets AD_TYPE to "4" and
	 * AD_ID_ADMOB to "a".
	 */
	private static void Answer(String pairs) {
		ServerData.Reset();
		for (String pair : pairs.split("&&"))
			ServerData.Save(pair.split("="));
	}

	/** What the ad area settles on: its only child once the networks have answered. */
	private static View Shown(ActivitySetting screen, Class<?> network) {
		LinearLayout area = (LinearLayout)screen.findViewById(R.id.layoutAD);
		// Requires exactly one visible child of the network's class, so a view still being swapped
		// or hidden keeps the wait going.
		View view = WaitFor(() -> area.getChildCount() == 1 && network.isInstance(area.getChildAt(0))
				&& area.getChildAt(0).getVisibility() == View.VISIBLE ? area.getChildAt(0) : null);
		// Runs the looper once more and checks that the same view is still there, so a view
		// replaced right after it appears fails the test.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(view, area.getChildAt(0));
		return view;
	}

	@Test
	public void eachNetworkTheServerNamesFillsTheAdArea() {
		Class<?>[] networks = { net.daum.adam.publisher.AdView.class, CaulyAdView.class,
				com.google.ads.AdView.class, ShallWeAdBanner.class };
		// Each type from 2 to 5 is matched to networks[type - 2]: 2 to the first class and 5 to
		// the banner. Each opens a new screen with a one-entry order.
		for (int type = 2; type <= 5; type++) {
			Answer("AD_TYPE=" + type + "&&AD_ID_DAUM=d&&AD_ID_CAULY=c&&AD_ID_ADMOB=a&&AD_ID_SEWAD=s");
			Shown(Open(ActivitySetting.class), networks[type - 2]);
		}
	}

	@Test
	public void theShallWeAdBannerShowsItsViewThroughItsDeployThread() throws Exception {
		Answer("AD_TYPE=5&&AD_ID_SEWAD=key");
		ShallWeAdBanner banner = (ShallWeAdBanner)Shown(Open(ActivitySetting.class), ShallWeAdBanner.class);
		View first = banner.getChildAt(0);
		assertTrue(first instanceof AdPlaceholder);

		// a second deploy while the first ad view is still in the banner puts the new one in its place
		Constructor<?> deploy = Class.forName("com.jm.co.shallwead.sdk.BannerDeployThread").getDeclaredConstructor(ShallWeAdBanner.class);
		deploy.setAccessible(true);
		((Thread)deploy.newInstance(banner)).start();
		// The new child is compared with the first by identity, since both are AdPlaceholder
		// instances.
		WaitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0) != first);
		assertTrue(banner.getChildAt(0) instanceof AdPlaceholder);
	}

	@Test
	public void aFailedAdMovesToTheNextNetworkInTheServersOrder() {
		// Only AD_ID_ADMOB is set. The test expects networks 5, 2 and 3 to fail in turn,
		// GetADTypeNext to step 5→2→3→4, and com.google.ads.AdView to settle.
		Answer("AD_TYPE=5,2,3,4&&AD_ID_ADMOB=a");
		Shown(Open(ActivitySetting.class), com.google.ads.AdView.class);
	}

	@Test
	public void theAdsStopRestartAndEndWithTheScreen() {
		Answer("AD_TYPE=2&&AD_ID_DAUM=d");
		// Built through a controller rather than Open, so the test can step the lifecycle itself.
		ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
		View first = Shown(controller.get(), net.daum.adam.publisher.AdView.class);

		controller.pause().stop();
		// After stop the shown view stays in place but hidden. After restart a new view replaces
		// it, and destroy leaves the area empty.
		assertEquals(View.INVISIBLE, first.getVisibility());
		controller.restart().start().resume();
		assertNotSame(first, Shown(controller.get(), net.daum.adam.publisher.AdView.class));
		controller.pause().stop().destroy();
		assertEquals(0, ((LinearLayout)controller.get().findViewById(R.id.layoutAD)).getChildCount());
	}

	@Test
	public void aCountryWithALocalAdShowsTheImageDownloadedAtStartOnEveryScreenAndATapOpensItsLink() throws Exception {
		ServerFile("initialize.html", "AD_LOCAL_US_PATH=local.png&&AD_LOCAL_URI_US=http://shop.example/offer");
		ServerFile("image/local.png", Files.readAllBytes(new File(Picture("src.png", 0xFFFF8800)).toPath()));
		StartServer();
		// Stores version 1, as a launch after the first would find it.
		UtilPreference.SetVersion(app, 1);
		NextScreen(Launch());
		// This is the same path that ServerData.GetLocalPath checks. The wait requires a non-empty
		// file before any screen is opened.
		File image = new File(Environment.getExternalStorageDirectory(), "esw/.ad/local.png");
		WaitFor(() -> image.isFile() && image.length() > 0);

		// Each screen must show imageAD with a drawable and, on a tap, start ACTION_VIEW on the US
		// link. The US pair is the one read for every country but KR and JP.
		for (Class<? extends ActivityDefault> screen : Arrays.asList(ActivityGroup.class, ActivityGroupInsert.class,
				ActivityGallery.class, ActivityFolder.class, ActivityMaker.class, ActivitySetting.class)) {
			ActivityDefault opened = Open(screen);
			ImageView ad = (ImageView)opened.findViewById(R.id.imageAD);
			assertEquals(screen.getName(), View.VISIBLE, ad.getVisibility());
			assertNotNull(ad.getDrawable());
			ad.performClick();
			Intent link = NextScreen(opened);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://shop.example/offer", link.getDataString());
		}
	}
}
