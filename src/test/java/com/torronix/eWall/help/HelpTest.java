/*
 * Checks how help pages are downloaded and shown. ActivityIntro reads the server's initialize
 * file. When the server's help version is newer than the stored one, the confirmed download
 * empties the local help folder. It then fetches the US pages with a progress bar and shows them
 * in a pager.
 */
package com.torronix.eWall.help;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torronix.ad.data.ServerData;
import com.torronix.eWall.ActivityIntro;
import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.group.ActivityGroup;
import com.torronix.util.UtilPreference;
import com.torronix.util.activity.ActivityDefault;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends HostTest {
	@Test
	public void theCountrysHelpIsDownloadedAfterANewerVersionEmptiesTheOldAndPaged() throws Exception {
		// Bytes of a real PNG, served as page 0 and later compared with the downloaded copy.
		byte[] first = Files.readAllBytes(new File(Picture("src0.png", 0xFF00FF00)).toPath());
		ServerFile("initialize.html", "HELP_SIZE_US=2&&HELP_VERSION_US=3&&HELP_SIZE_KR=5");
		ServerFile("help/HELP_US_00.png", first);
		ServerFile("help/HELP_US_01.png", Files.readAllBytes(new File(Picture("src1.png", 0xFF0000FF)).toPath()));
		StartServer();
		// Stored version 2 is older than the server's 3, which is what leads to the download.
		UtilPreference.SetHelpVer(app, 2);
		File help = new File(Environment.getExternalStorageDirectory(), "esw/help");
		help.mkdirs();
		// A stale page 0 and an extra file, which are expected to be replaced or removed.
		Files.write(new File(help, "HELP_US_00.png").toPath(), "old".getBytes());
		Files.write(new File(help, "stale.png").toPath(), "old".getBytes());

		ActivityIntro intro = Launch();
		Press(Dialog(), DialogInterface.BUTTON_POSITIVE);
		ActivityHelp screen = Open(ActivityHelp.class, NextScreen(intro));
		ViewPager pager = (ViewPager)screen.findViewById(R.id.pager);
		WaitFor(() -> pager.getAdapter() != null);
		// Two pages, taken from the US size; the KR size of 5 plays no part.
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(((ImageView)pager.getChildAt(0)).getDrawable());
		assertArrayEquals(first, Files.readAllBytes(new File(help, "HELP_US_00.png").toPath()));
		assertTrue(new File(help, "HELP_US_01.png").isFile());
		assertFalse(new File(help, "stale.png").exists());
		assertEquals(3, UtilPreference.GetHelpVer(app));
		// Some shown ProgressDialog had a max of 2, one step per page.
		boolean bar = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			bar |= dialog instanceof ProgressDialog && ((ProgressDialog)dialog).getMax() == 2;
		assertTrue(bar);

		// Submit goes on to the group list and closes help.
		screen.findViewById(R.id.textSubmit).performClick();
		assertEquals(ActivityGroup.class.getName(), NextScreen(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theMenusHelpSaysSoWhenTheCountryHasNone() {
		ActivityGroup screen = Open(ActivityGroup.class);
		shadowOf(screen).clickMenuItem(ActivityDefault.MENU_HELP);
		// With no HELP_SIZE_US saved, the menu only shows a toast.
		assertEquals("There is no help for your country.", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Once a US size is saved, the menu opens help, and back from help goes to the group list.
		ServerData.Save("HELP_SIZE_US", "1");
		shadowOf(screen).clickMenuItem(ActivityDefault.MENU_HELP);
		assertEquals(ActivityHelp.class.getName(), NextScreen(screen).getComponent().getClassName());
		ActivityHelp help = Open(ActivityHelp.class);
		help.onBackPressed();
		assertEquals(ActivityGroup.class.getName(), NextScreen(help).getComponent().getClassName());
	}
}
