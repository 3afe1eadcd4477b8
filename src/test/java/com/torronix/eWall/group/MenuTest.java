/*
 * Checks ActivityGroup's options menu. Sort and Load each need a confirmation and report by toast,
 * which Choose waits for. Both work on folders under root, the Picture folder of external storage.
 * Request opens a web page.
 */
package com.torronix.eWall.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;

import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataPicture;
import com.torronix.util.activity.ActivityDefault;
import com.torronix.util.dbm.DBManager;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends HostTest {
	/**
	 * Ends with a slash, so root + "Home/a.png" is a full path.
	 */
	private final String root = Environment.getExternalStorageDirectory() + "/Picture/";

	/**
	 * Sorted, so the checks do not depend on row order.
	 */
	private List<String> Paths(String group) {
		List<String> paths = new ArrayList<String>();
		for (DataPicture picture : DBManager.GetPictureByGroup(app, group))
			paths.add(picture.GetFilePath());
		Collections.sort(paths);
		return paths;
	}

	/**
	 * Waits for the toast naming the finished action, since the work may end after the
	 * confirmation returns.
	 */
	private void Choose(ActivityGroup screen, int item, String done) {
		shadowOf(screen).clickMenuItem(item);
		Press(Dialog(), DialogInterface.BUTTON_POSITIVE);
		WaitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sortMovesEachGroupsFilesIntoItsFolderAndRewritesTheirRows() throws Exception {
		String a = Picture("DCIM/a.png", 0xFFFF0000);
		String sameName = Picture("Camera/a.png", 0xFFFFFF00);
		Group("Home", 1, a, Picture("Downloads/b.png", 0xFF00FF00), sameName);
		Group("Work", 0, Picture("Picture/Old/c.png", 0xFF0000FF));
		ActivityGroup screen = Open(ActivityGroup.class);
		Menu menu = new RoboMenu(app);
		screen.onCreateOptionsMenu(menu);
		assertEquals("Sort", menu.getItem(0).getTitle());
		// Four items, with Sort first.
		assertEquals(4, menu.size());

		// Sort moves every group's files into root/<group>/, including those of the disabled Work
		// group, and updates the rows.
		Choose(screen, ActivityDefault.MENU_SORT, "Pictures sorted.");
		// a name already taken in the group's folder stays where it was
		assertEquals(Arrays.asList(sameName, root + "Home/a.png", root + "Home/b.png"), Paths("Home"));
		assertTrue(new File(sameName).isFile());
		assertEquals(Arrays.asList(root + "Work/c.png"), Paths("Work"));
		assertTrue(new File(root + "Home/a.png").isFile());
		// The moved original is gone, Work's emptied Old folder is removed, and all four name rows
		// remain.
		assertFalse(new File(a).exists());
		assertFalse(new File(root + "Old").exists());
		assertEquals(4, DBManager.GetPictureNameList(app).size());
	}

	@Test
	public void loadMakesGroupsAndPicturesFromThePictureFolders() throws Exception {
		Group("Home", 1, Picture("Picture/Home/a.png", 0xFFFF0000));
		Picture("Picture/Home/b.jpg", 0xFF00FF00);
		Picture("Picture/Trip/c.JPG", 0xFF0000FF);
		Picture("Picture/Trip/notes.txt", 0xFF000000);
		Picture("Picture/.thumbs/t.png", 0xFF000000);
		ActivityGroup screen = Open(ActivityGroup.class);

		// Load adds b.jpg to the existing Home without duplicating a.png and creates Trip,
		// enabled, from its folder. It skips notes.txt and the .thumbs folder.
		Choose(screen, ActivityDefault.MENU_LOAD, "Pictures loaded.");
		Reloaded(screen);
		assertEquals(Arrays.asList("Home", "On", "Trip", "On"), Texts(screen.findViewById(R.id.layoutBody)));
		assertEquals(Arrays.asList(root + "Home/a.png", root + "Home/b.jpg"), Paths("Home"));
		assertEquals(Arrays.asList(root + "Trip/c.JPG"), Paths("Trip"));
	}

	@Test
	public void requestOpensTheRequestPage() {
		ActivityGroup screen = Open(ActivityGroup.class);
		shadowOf(screen).clickMenuItem(ActivityDefault.MENU_REQUEST);
		Intent page = NextScreen(screen);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://m.blog.example/PostView?blogId=sample&logNo=1", page.getDataString());
	}
}
