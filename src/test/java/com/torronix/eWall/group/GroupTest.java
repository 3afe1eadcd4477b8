/*
 * Covers the group list and the group editor. ActivityGroup lists groups sorted by name with an On
 * or Off status. Its taps, long presses, buttons and dialogs lead to the gallery, maker, editor
 * and settings screens, or to deletes that reload the list. ActivityGroupInsert creates or renames
 * a group after checking the name. Stored reads the saved rows back as name:status.
 */
package com.torronix.eWall.group;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.gallery.ActivityGallery;
import com.torronix.eWall.maker.ActivityMaker;
import com.torronix.eWall.setting.ActivitySetting;
import com.torronix.util.UtilPreference;
import com.torronix.util.dbm.DBManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends HostTest {
	/**
	 * Finds a view inside the given row of layoutBody, counting rows from the top.
	 */
	private static View Row(ActivityGroup screen, int row, int view) {
		return ((ViewGroup)screen.findViewById(R.id.layoutBody)).getChildAt(row).findViewById(view);
	}

	/**
	 * Keeps rows in the order DBManager returns them; the checks expect name order.
	 */
	private List<String> Stored() {
		List<String> names = new ArrayList<String>();
		for (DataGroup group : DBManager.GetGroupList(app))
			names.add(group.GetGroup() + ":" + group.GetStatus());
		return names;
	}

	@Test
	public void groupsAreSortedByNameAndTheStatusTogglesEnabled() {
		Group("Default", 1);
		Group("Abc", 0);
		Group("Def", 1);
		ActivityGroup screen = Open(ActivityGroup.class);
		// The groups are saved out of order but listed as Abc, Def, Default: plain string order
		// puts Def before Default. Status 1 shows On and status 0 shows Off.
		assertEquals(Arrays.asList("Abc", "Off", "Def", "On", "Default", "On"), Texts(screen.findViewById(R.id.layoutBody)));

		// Each status tap flips that row and its saved status: Def goes from 1 to 0, and Abc from
		// 0 to 1.
		Row(screen, 1, R.id.textStatus).performClick();
		Row(screen, 0, R.id.textStatus).performClick();
		assertEquals(Arrays.asList("Abc", "On", "Def", "Off", "Default", "On"), Texts(screen.findViewById(R.id.layoutBody)));
		assertEquals(Arrays.asList("Abc:1", "Def:0", "Default:1"), Stored());
	}

	@Test
	public void tapOpensTheGalleryAndTheButtonsOfferInsertAndSettings() {
		Group("Home", 1);
		ActivityGroup screen = Open(ActivityGroup.class);

		Row(screen, 0, R.id.textName).performClick();
		Intent gallery = NextScreen(screen);
		assertEquals(ActivityGallery.class.getName(), gallery.getComponent().getClassName());
		assertEquals("Home", gallery.getStringExtra("GROUP"));

		// Each submit shows a new dialog, so Dialog() is called again before each choice.
		screen.findViewById(R.id.textSubmit).performClick();
		AlertDialog insert = Dialog();
		assertEquals(Arrays.asList("New group", "Picture maker"), Arrays.asList(shadowOf(insert).getItems()));
		shadowOf(insert).clickOnItem(1);
		assertEquals(ActivityMaker.class.getName(), NextScreen(screen).getComponent().getClassName());
		screen.findViewById(R.id.textSubmit).performClick();
		shadowOf(Dialog()).clickOnItem(0);
		assertEquals(ActivityGroupInsert.class.getName(), NextScreen(screen).getComponent().getClassName());

		// The cancel button leads to the settings screen.
		screen.findViewById(R.id.textCancel).performClick();
		assertEquals(ActivitySetting.class.getName(), NextScreen(screen).getComponent().getClassName());
	}

	@Test
	public void longPressOffersChangeAndAConfirmedDeleteOfTheGroupAndItsPictures() throws Exception {
		Group("Home", 1, Picture("a.png", 0xFFFF0000));
		Group("Work", 1, Picture("b.png", 0xFF00FF00));
		ActivityGroup screen = Open(ActivityGroup.class);

		Row(screen, 0, R.id.textName).performLongClick();
		// On a long press, item 0 opens the editor for that group.
		shadowOf(Dialog()).clickOnItem(0);
		Intent change = NextScreen(screen);
		assertEquals(ActivityGroupInsert.class.getName(), change.getComponent().getClassName());
		assertEquals("Home", change.getStringExtra("GROUP"));

		Row(screen, 0, R.id.textName).performLongClick();
		// Item 1 deletes only after the positive button. Home's row and its picture go, while
		// Work's picture stays as the only one left.
		shadowOf(Dialog()).clickOnItem(1);
		Press(Dialog(), DialogInterface.BUTTON_POSITIVE);
		Reloaded(screen);
		assertEquals(Arrays.asList("Work", "On"), Texts(screen.findViewById(R.id.layoutBody)));
		assertEquals(Arrays.asList("Work:1"), Stored());
		assertEquals(0, DBManager.GetPictureByGroup(app, "Home").size());
		assertEquals(1, DBManager.GetPictureList(app, null).size());
	}

	@Test
	public void theServerNoticeShowsOncePerVersionAndOpensItsLink() throws Exception {
		// The server's initialize file carries notice version 2 with its message and link; opening
		// the list from the launch screen shows that notice.
		ServerFile("initialize.html", "NOTIFY_VERSION=2&&NOTIFY_MSG_US=New layouts&&NOTIFY_URI_US=http://example.test/n?id=2");
		StartServer();
		UtilPreference.SetVersion(app, 1);
		ActivityGroup screen = Open(ActivityGroup.class, NextScreen(Launch()));

		AlertDialog notice = Dialog();
		assertEquals("\"Notice\": New layouts", Describe(notice));
		// The positive button opens the notice's link and saves 2 as the notice version.
		Press(notice, DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://example.test/n?id=2", NextScreen(screen).getDataString());
		assertEquals(2, UtilPreference.GetNotiveVer(app));

		// Opening the list again adds no notice. ProgressDialog extends AlertDialog, so progress
		// dialogs are left out and exactly one alert counts.
		Open(ActivityGroup.class);
		int notices = 0;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) notices++;
		assertEquals(1, notices);
	}

	private static void Submit(ActivityGroupInsert screen, String name) {
		((EditText)screen.findViewById(R.id.editName)).setText(name);
		screen.findViewById(R.id.textSubmit).performClick();
	}

	@Test
	public void anEmptyOrTakenNameIsRefused() {
		Group("Home", 1);
		ActivityGroupInsert screen = Open(ActivityGroupInsert.class);

		// An empty name and a taken name each show a toast, leave the screen open and change no
		// row.
		Submit(screen, "");
		assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
		Submit(screen, "Home");
		assertEquals("That name is already taken.", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(Arrays.asList("Home:1"), Stored());
	}

	@Test
	public void aNewGroupIsSavedEnabledAndTheListReloads() {
		Group("Home", 0);
		ActivityGroup list = Open(ActivityGroup.class);
		list.findViewById(R.id.textSubmit).performClick();
		shadowOf(Dialog()).clickOnItem(0);
		Intent insert = NextScreen(list);

		ActivityGroupInsert screen = Open(ActivityGroupInsert.class, insert);
		// A new name is saved with status 1 and the screen finishes. The list shows the new group
		// only after the screen's result is passed back by hand.
		Submit(screen, "Trip");
		assertTrue(screen.isFinishing());
		assertEquals(Arrays.asList("Home:0", "Trip:1"), Stored());

		shadowOf(list).receiveResult(insert, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Reloaded(list);
		assertEquals(Arrays.asList("Home", "Off", "Trip", "On"), Texts(list.findViewById(R.id.layoutBody)));
	}

	@Test
	public void aRenameCarriesTheGroupsPictures() throws Exception {
		String picture = Picture("a.png", 0xFFFF0000);
		Group("Home", 0, picture);
		ActivityGroupInsert screen = Open(ActivityGroupInsert.class, new Intent(app, ActivityGroupInsert.class).putExtra("GROUP", "Home"));
		// Given a GROUP extra, the editor opens with that name filled in.
		assertEquals("Home", ((EditText)screen.findViewById(R.id.editName)).getText().toString());

		// Renaming keeps status 0 and moves the picture row to House, which leaves Home with none.
		Submit(screen, "House");
		assertEquals(Arrays.asList("House:0"), Stored());
		assertEquals(picture, DBManager.GetPictureByGroup(app, "House").get(0).GetFilePath());
		assertEquals(0, DBManager.GetPictureByGroup(app, "Home").size());
	}
}
