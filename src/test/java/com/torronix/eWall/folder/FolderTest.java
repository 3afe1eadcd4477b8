/*
 * Walks the import-from-folders path. From group Trip's gallery, the submit dialog's second item
 * opens ActivityFolder, which lists image folders under external storage with their picture
 * counts. It imports the chosen folders into the group and hands back a result for the gallery to
 * reload.
 */
package com.torronix.eWall.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.gallery.ActivityGallery;
import com.torronix.util.dbm.DBManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FolderTest extends HostTest {
	@Test
	public void foldersWithImagesAreListedAndTheChosenOnesImportedIntoTheGroup() throws Exception {
		// DCIM counts both a.jpg and b.JPEG, so the extension check ignores case. notes.txt is not
		// counted, Sub gets a row of its own, and neither .hidden nor the empty folder gets one.
		Picture("DCIM/a.jpg", 0xFFFF0000);
		Picture("DCIM/b.JPEG", 0xFF00FF00);
		Picture("Pics/c.png", 0xFF0000FF);
		Picture("Pics/notes.txt", 0xFF000000);
		Picture("Pics/Sub/d.png", 0xFF000000);
		Picture(".hidden/e.png", 0xFF000000);
		new File(Environment.getExternalStorageDirectory(), "Empty").mkdirs();
		Group("Trip", 1);
		ActivityGallery gallery = Open(ActivityGallery.class, new Intent(app, ActivityGallery.class).putExtra("GROUP", "Trip"));
		gallery.findViewById(R.id.textSubmit).performClick();
		shadowOf(Dialog()).clickOnItem(1);
		Intent intent = NextScreen(gallery);
		ActivityFolder screen = Open(ActivityFolder.class, intent);

		ViewGroup rows = (ViewGroup)screen.findViewById(R.id.layoutBody);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++)
			listed.add(Texts(rows.getChildAt(i)).toString());
		// Row order is not part of the check, so the rows are sorted first.
		Collections.sort(listed);
		assertEquals(Arrays.asList(
				"[DCIM, " + root + "/DCIM (2), Not chosen]",
				"[Pics, " + root + "/Pics (1), Not chosen]",
				"[Sub, " + root + "/Pics/Sub (1), Not chosen]"), listed);

		// Submitting with nothing chosen only shows a toast and keeps the screen open.
		screen.findViewById(R.id.textSubmit).performClick();
		assertEquals("Nothing is chosen.", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Choosing every folder but Sub imports DCIM's 2 pictures and Pics's 1, giving 3; d.png is
		// not taken in along with its parent Pics.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView)rows.getChildAt(i).findViewById(R.id.textName);
			if (!name.getText().toString().equals("Sub"))
				rows.getChildAt(i).findViewById(R.id.textStatus).performClick();
		}
		screen.findViewById(R.id.textSubmit).performClick();
		WaitFor(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(3, DBManager.GetPictureByGroup(app, "Trip").size());

		// The folder screen's result is handed to the gallery by hand.
		shadowOf(gallery).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		Reloaded(gallery);
		// Three pictures fit on one page, so layoutView02 is shown and layoutView03 stays
		// invisible.
		assertEquals("1 / 1", ((TextView)gallery.findViewById(R.id.textTitle)).getText().toString());
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.layoutView02).getVisibility());
		assertEquals(View.INVISIBLE, gallery.findViewById(R.id.layoutView03).getVisibility());
	}
}
