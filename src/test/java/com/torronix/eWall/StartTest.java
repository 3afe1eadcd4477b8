/*
 * Checks what ActivityIntro does on launch for each kind of server answer: no server, a first
 * launch that offers help, forced and optional updates, and a rating request after twenty
 * launches. Every test starts from resetApp's state. A stored version or launch count is set only
 * where a later launch is meant.
 */
package com.torronix.eWall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torronix.eWall.group.ActivityGroup;
import com.torronix.eWall.help.ActivityHelp;
import com.torronix.util.UtilPreference;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends HostTest {
	@Test
	public void launcherWithNoServerReachesTheGroupListWithTheDefaultGroup() {
		ActivityIntro intro = Launch();

		Intent next = NextScreen(intro);
		assertEquals(ActivityGroup.class.getName(), next.getComponent().getClassName());
		ActivityGroup group = Open(ActivityGroup.class, next);
		// With no server the list still holds one group, Default with status On, read in order
		// from layoutBody's texts.
		assertEquals(Arrays.asList("Default", "On"), Texts(group.findViewById(R.id.layoutBody)));
	}

	@Test
	public void firstLaunchPingsNewInstallStoresTheServerAndOffersHelp() throws Exception {
		// After this first launch, SERVER_IP and SERVER_PORT are expected in the preferences, with
		// version 1 stored.
		ServerFile("initialize.html", "SERVER_IP=wallpaper-host&&SERVER_PORT=8081&&&HELP_SIZE_US=2");
		ServerFile("newInstall_US", "OK");
		StartServer();

		ActivityIntro intro = Launch();
		AlertDialog help = Dialog();
		assertEquals("\"Help\": Would you like to see the help?", Describe(help));
		Press(help, DialogInterface.BUTTON_POSITIVE);
		assertEquals(ActivityHelp.class.getName(), NextScreen(intro).getComponent().getClassName());

		// The newInstall_US request is awaited in the log on its own, after the help screen has
		// been checked.
		WaitFor(() -> ServerLog().contains("/newInstall_US 200"));
		assertEquals("wallpaper-host", UtilPreference.GetServerIP(app));
		assertEquals(8081, UtilPreference.GetServerPort(app));
		assertEquals(1, UtilPreference.GetVersion(app));
	}

	@Test
	public void helpOfferedCancelGoesToTheGroupList() throws Exception {
		ServerFile("initialize.html", "HELP_SIZE_US=1");
		StartServer();

		ActivityIntro intro = Launch();
		Press(Dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ActivityGroup.class.getName(), NextScreen(intro).getComponent().getClassName());
	}

	@Test
	public void forcedUpdateOffersOnlyUpdateOrQuit() throws Exception {
		// APP_MIN_VER above the installed version makes the update forced. Update opens the market
		// page and ends the intro; the negative button ends it without starting anything.
		ServerFile("initialize.html", "APP_VERSION=3&&APP_MIN_VER=2");
		StartServer();

		ActivityIntro intro = Launch();
		AlertDialog update = Dialog();
		assertEquals("\"Update\": This version is no longer supported. Please update.", Describe(update));
		Press(update, DialogInterface.BUTTON_POSITIVE);
		Intent market = NextScreen(intro);
		assertEquals("market://details?id=com.torronix.eWall", market.getDataString());
		assertTrue(intro.isFinishing());

		ActivityIntro again = Launch();
		Press(Dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void newerVersionOffersUpdateOrGoOn() throws Exception {
		ServerFile("initialize.html", "APP_VERSION=2&&APP_MIN_VER=1");
		StartServer();
		// Version 1 meets APP_MIN_VER=1 but is below APP_VERSION=2, so the dialog can be declined
		// and the list follows.
		UtilPreference.SetVersion(app, 1);

		ActivityIntro intro = Launch();
		AlertDialog update = Dialog();
		assertEquals("\"Update\": A new version is out. Update now?", Describe(update));
		Press(update, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ActivityGroup.class.getName(), NextScreen(intro).getComponent().getClassName());
	}

	@Test
	public void theTwentyFirstLaunchAsksForARating() {
		UtilPreference.SetVersion(app, 1);
		// With 20 stored, the launch goes straight to the list and the count becomes 21. The
		// launch after that shows the rating dialog, and accepting it stores 100.
		UtilPreference.SetExeCount(app, 20);
		assertEquals(ActivityGroup.class.getName(), NextScreen(Launch()).getComponent().getClassName());
		assertEquals(21, UtilPreference.GetExeCount(app));

		ActivityIntro intro = Launch();
		AlertDialog rating = Dialog();
		assertEquals("\"Rating\": Do you like eWall? Please rate it.", Describe(rating));
		Press(rating, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.torronix.eWall", NextScreen(intro).getDataString());
		assertEquals(100, UtilPreference.GetExeCount(app));
	}
}
