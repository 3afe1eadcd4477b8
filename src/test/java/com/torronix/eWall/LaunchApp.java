/*
 * Walks one launch from end to end with printed output. It serves a fixed folder in place of a
 * temporary one and launches through the launcher intent. It then cancels the help dialog, opens
 * the group list that follows, and prints its title, rows, buttons, the notice dialog and whatever
 * lands in the ad area.
 */
package com.torronix.eWall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torronix.eWall.group.ActivityGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;

/**
 * The README's start: launches eWall through its launcher intent in its host, with the server
 * stand-in serving stubs/server-data, answers the first-launch dialog as a user going to the
 * list, and prints each screen it reaches with what it lists. Not part of the test suite.
 */
public class LaunchApp extends HostTest {
	@Test
	public void launch() throws Exception {
		// Replaces the temporary folder that resetApp made, before StartServer, so the server
		// serves this folder instead.
		serverFolder = new File("stubs/server-data");
		StartServer();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("eWall: launcher intent " + launch.getComponent().getClassName());
		ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class, launch).setup().get();

		AlertDialog help = Dialog();
		System.out.println("ActivityIntro: dialog " + Describe(help) + " -> Cancel");
		// Clicked without idling the looper, because NextScreen's polling runs the posted work.
		help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		Intent next = NextScreen(intro);
		ActivityGroup group = Open(ActivityGroup.class, next);
		assertEquals(ActivityGroup.class.getName(), next.getComponent().getClassName());
		System.out.println("Reached ActivityGroup: " + Texts(group.findViewById(R.id.textTitle)));
		ViewGroup rows = (ViewGroup)group.findViewById(R.id.layoutBody);
		for (int i = 0; i < rows.getChildCount(); i++)
			System.out.println("  group " + Texts(rows.getChildAt(i)));
		System.out.println("  buttons " + Texts(group.findViewById(R.id.textSubmit)) + Texts(group.findViewById(R.id.textCancel)));
		// A notice dialog is expected on the group list; the wait fails the run if none shows.
		System.out.println("  notice " + Describe(Dialog()));
		// Waits for the first child of layoutAD, whichever network it comes from.
		View ad = WaitFor(() -> ((ViewGroup)group.findViewById(R.id.layoutAD)).getChildAt(0));
		System.out.println("  ad area: " + ad.getClass().getName() + " " + Texts(ad));
	}
}
