/*
 * Drives the picture maker screen through one session under Robolectric: choose a layout, fill a
 * slot from a content pick, rotate, re-pick and clear it, then save the composed image and share
 * it. No chooser really opens, because the shadow activity hands back each started intent and
 * receiveResult answers it. Open, Picture, Picked, Dialog and NextScreen are inherited from
 * HostTest.
 */
package com.torronix.eWall.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronix.ad.data.ServerDefine;
import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.maker.layout.LayoutMaker;
import com.torronix.util.dbm.DBManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

public class MakerTest extends HostTest {
	/**
	 * A slot counts as filled when its ImageView shows a drawable other than t1_image_default,
	 * told apart by the resource id Robolectric records for the drawable.
	 */
	private static boolean Filled(View slot) {
		Drawable drawable = ((ImageView)slot).getDrawable();
		return drawable != null && shadowOf(drawable).getCreatedFromResId() != R.drawable.t1_image_default;
	}

	@Test
	public void aLayoutsSlotsAreFilledChangedAndTheResultSavedThenSent() throws Exception {
		ActivityMaker screen = Open(ActivityMaker.class);
		screen.findViewById(R.id.imageType04).performClick();
		// The fourth layout type puts its LayoutMaker first in layoutBody, and the two checks
		// below show it has a third slot but no fourth.
		LayoutMaker maker = (LayoutMaker)((android.view.ViewGroup)screen.findViewById(R.id.layoutBody)).getChildAt(0);
		assertNotNull(maker.findViewById(R.id.imageItem_03));
		assertNull(maker.findViewById(R.id.imageItem_04));

		View slot = maker.findViewById(R.id.imageItem_01);
		slot.performClick();
		// Clicking an empty slot starts a GET_CONTENT pick with request code 1, and answering it
		// fills the slot and stores the picture under group Default.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(1, pick.requestCode);
		String path = Picture("DCIM/x.png", 0xFFFF0000);
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Picked(path));
		assertTrue(Filled(slot));
		assertEquals("Default", DBManager.GetPictureByName(app, path).GetGroup());
		// away on the home screen and back: the slot shows its picture again
		getInstrumentation().callActivityOnPause(screen);
		getInstrumentation().callActivityOnResume(screen);
		assertTrue(Filled(slot));

		slot.performClick();
		// A filled slot opens a list dialog instead, indexed 0 Change, 1 Rotate and 2 Delete, as
		// the clicks below use it.
		assertEquals(Arrays.asList("Change", "Rotate", "Delete"), Arrays.asList(shadowOf(Dialog()).getItems()));
		shadowOf(Dialog()).clickOnItem(1);
		assertEquals(90, DBManager.GetPictureByName(app, path).GetRotate());
		slot.performClick();
		shadowOf(Dialog()).clickOnItem(0);
		assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().requestCode);
		slot.performClick();
		shadowOf(Dialog()).clickOnItem(2);
		assertTrue(!Filled(slot));
		slot.performClick();
		assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().requestCode);

		// Answering with the first pick's intent fills the slot again, so the save has a picture
		// to write.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Picked(path));
		screen.findViewById(R.id.textSubmit).performClick();
		// Submit writes exactly one non-empty image into SAVE_IMAGE_DIRECTORY and relabels itself
		// Send; the next click shares that file and finishes the screen.
		File[] saved = new File(ServerDefine.SAVE_IMAGE_DIRECTORY).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		assertEquals("Send", ((TextView)screen.findViewById(R.id.textSubmit)).getText().toString());

		screen.findViewById(R.id.textSubmit).performClick();
		Intent send = NextScreen(screen);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(screen.isFinishing());
	}
}
