/*
 * Drives ActivityGallery over one group's pictures. The tests cover paging, adding a picked
 * picture, rotating or deleting one picture or a selection, pausing away from the screen, and back
 * handling. Gallery builds the group and opens the screen. Each test then checks both the screen
 * and the rows DBManager returns for the group.
 */
package com.torronix.eWall.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.util.dbm.DBManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

public class GalleryTest extends HostTest {
	private static final int[] IMAGES = { R.id.imageView00, R.id.imageView01, R.id.imageView02 };

	/**
	 * Pictures go in Home/ whatever the group is called, in opaque greys that step by 0x151515, so
	 * p2 is 0xFF2A2A2A.
	 */
	private ActivityGallery Gallery(String group, int pictures) throws Exception {
		String[] paths = new String[pictures];
		for (int i = 0; i < pictures; i++)
			paths[i] = Picture("Home/p" + i + ".png", 0xFF000000 | (i * 0x151515));
		Group(group, 1, paths);
		return Open(ActivityGallery.class, new Intent(app, ActivityGallery.class).putExtra("GROUP", group));
	}

	private static String Title(ActivityGallery screen) {
		return ((TextView)screen.findViewById(R.id.textTitle)).getText().toString();
	}

	/**
	 * Gives rotations in the order DBManager returns the group's rows, and the checks rely on that
	 * order.
	 */
	private List<Integer> Rotations() {
		List<Integer> rotations = new ArrayList<Integer>();
		for (DataPicture picture : DBManager.GetPictureByGroup(app, "Home"))
			rotations.add(picture.GetRotate());
		return rotations;
	}

	@Test
	public void ninePicturesAPageAndAPickedPictureJoinsTheGroup() throws Exception {
		ActivityGallery screen = Gallery("Home", 10);
		// Ten pictures at nine a page make two pages, and the ninth slot, imageView08, becomes
		// visible once loading ends.
		assertEquals("1 / 2", Title(screen));
		WaitFor(() -> screen.findViewById(R.id.imageView08).getVisibility() == View.VISIBLE);

		screen.findViewById(R.id.textSubmit).performClick();
		// The submit dialog's first item asks for any image through GET_CONTENT.
		shadowOf(Dialog()).clickOnItem(0);
		Intent pick = NextScreen(screen);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		String path = Picture("DCIM/new.png", 0xFF0000FF);
		// The picked file joins Home as its eleventh row.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Picked(path));
		Reloaded(screen);
		assertEquals(11, DBManager.GetPictureByGroup(app, "Home").size());
		assertEquals("Home", DBManager.GetPictureByName(app, path).GetGroup());
	}

	@Test
	public void aPickWithNoFileStillBringsBackThePageReleasedWhileAway() throws Exception {
		ActivityGallery screen = Gallery("Home", 2);
		View image = screen.findViewById(R.id.imageView00);
		WaitFor(() -> image.getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.textSubmit).performClick();
		shadowOf(Dialog()).clickOnItem(0);
		Intent pick = NextScreen(screen);

		// Pausing sets the loaded image to GONE. A result naming a missing file adds nothing, yet
		// resuming still shows the image again.
		getInstrumentation().callActivityOnPause(screen);
		assertEquals(View.GONE, image.getVisibility());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Picked("/nowhere.png"));
		getInstrumentation().callActivityOnResume(screen);
		WaitFor(() -> image.getVisibility() == View.VISIBLE);
		assertEquals(2, DBManager.GetPictureByGroup(app, "Home").size());
	}

	@Test
	public void tapRotatesOrDeletesAPicture() throws Exception {
		ActivityGallery screen = Gallery("Home", 2);

		screen.findViewById(R.id.imageView01).performClick();
		assertEquals(Arrays.asList("Rotate", "Delete"), Arrays.asList(shadowOf(Dialog()).getItems()));
		// Rotating adds 90 to the tapped second picture only, giving [0, 90].
		shadowOf(Dialog()).clickOnItem(0);
		Reloaded(screen);
		assertEquals(Arrays.asList(0, 90), Rotations());

		screen.findViewById(R.id.imageView00).performClick();
		// Delete takes effect only after confirmation. With one picture left, the second slot's
		// layoutView01 becomes invisible.
		shadowOf(Dialog()).clickOnItem(1);
		Press(Dialog(), DialogInterface.BUTTON_POSITIVE);
		Reloaded(screen);
		assertEquals(Arrays.asList(90), Rotations());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.layoutView01).getVisibility());
	}

	@Test
	public void longPressSelectsSeveralToRotateOrDelete() throws Exception {
		ActivityGallery screen = Gallery("Home", 3);

		// Two long presses leave picture 0 selected, and a tap on picture 2 adds it, so Rotate
		// turns pictures 0 and 2, giving [90, 0, 90].
		screen.findViewById(R.id.imageView00).performLongClick();
		screen.findViewById(R.id.imageView00).performLongClick();
		screen.findViewById(R.id.imageView02).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutMulti).getVisibility());
		screen.findViewById(R.id.textRotate).performClick();
		Reloaded(screen);
		assertEquals(Arrays.asList(90, 0, 90), Rotations());

		// Only pictures 1 and 2 are deleted, which leaves picture 0 at 90, so the earlier
		// selection was cleared after rotating.
		screen.findViewById(R.id.imageView01).performLongClick();
		screen.findViewById(R.id.imageView02).performClick();
		screen.findViewById(R.id.textDelete).performClick();
		Press(Dialog(), DialogInterface.BUTTON_POSITIVE);
		Reloaded(screen);
		assertEquals(Arrays.asList(90), Rotations());
	}

	@Test
	public void backClearsASelectionBeforeLeaving() throws Exception {
		ActivityGallery screen = Gallery("Home", 2);

		screen.findViewById(R.id.imageView00).performLongClick();
		// The first back only clears the selection; the second finishes the screen.
		screen.onBackPressed();
		assertEquals(View.GONE, screen.findViewById(R.id.layoutMulti).getVisibility());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
