/*
 * Checks that the settings screen shows its sections, and that row toggles are saved to the
 * database on Save and dropped on Cancel. A row is reached by section and row index through two
 * nested layoutBody groups. Its checked state is read from the resource its textIcon background
 * came from.
 */
package com.torronix.eWall.setting;

import android.view.ViewGroup;

import com.torronix.eWall.HostTest;
import com.torronix.eWall.R;
import com.torronix.eWall.data.DataSystem;
import com.torronix.util.dbm.DBManager;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends HostTest {
	private static ViewGroup Row(ActivitySetting screen, int section, int row) {
		ViewGroup sections = (ViewGroup)screen.findViewById(R.id.layoutBody);
		return (ViewGroup)((ViewGroup)sections.getChildAt(section).findViewById(R.id.layoutBody)).getChildAt(row);
	}

	/**
	 * Gives ic_comform_true for a checked row and ic_comform_false for an unchecked one.
	 */
	private static int Stored(ActivitySetting screen, int section, int row) {
		return shadowOf(Row(screen, section, row).findViewById(R.id.textIcon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void saveStoresTheTogglesAndCancelDropsThem() {
		ActivitySetting screen = Open(ActivitySetting.class);
		// The nineteen texts come in screen order: the title, then each section's header and its
		// rows, then Save and Cancel.
		assertEquals(Arrays.asList("Setting", "Update", "New pictures on double tap", "New pictures on the home screen",
				"New pictures on the lock screen", "Layouts", "One picture", "Two rows", "One on top, two below",
				"Two on top, one below", "Two by two", "Five, large at lower right", "Five, large at upper left",
				"Six, large at lower right", "Six, large at upper left", "Theme", "Round corners", "Save", "Cancel"),
				Texts(screen.getWindow().getDecorView()).subList(0, 19));
		assertEquals(R.drawable.ic_type_05, shadowOf(Row(screen, 1, 5).findViewById(R.id.textType).getBackground()).getCreatedFromResId());

		Row(screen, 0, 0).findViewById(R.id.textIcon).performClick();
		Row(screen, 1, 3).findViewById(R.id.textIcon).performClick();
		Row(screen, 2, 0).findViewById(R.id.textIcon).performClick();
		// Row 3 of Layouts has been toggled off, while row 4 beside it keeps its check.
		assertEquals(R.drawable.ic_comform_false, Stored(screen, 1, 3));
		assertEquals(R.drawable.ic_comform_true, Stored(screen, 1, 4));
		screen.findViewById(R.id.textSubmit).performClick();
		assertTrue(screen.isFinishing());
		DataSystem saved = DBManager.GetDataSystem(app);
		// Each section saves one digit per row, 1 for checked: Update reads 011, which is 11 as an
		// int, and Layouts reads 111011111 with row 3 off.
		assertEquals(11, saved.GetUpdateToInt());
		assertEquals(111011111, saved.GetChangeToInt());
		assertEquals(1111, saved.GetThemeToInt());

		ActivitySetting again = Open(ActivitySetting.class);
		assertEquals(R.drawable.ic_comform_false, Stored(again, 1, 3));
		Row(again, 1, 0).findViewById(R.id.textIcon).performClick();
		// Cancel finishes without saving the row 0 toggle, so the stored Layouts value is
		// unchanged.
		again.findViewById(R.id.textCancel).performClick();
		assertTrue(again.isFinishing());
		assertEquals(111011111, DBManager.GetDataSystem(app).GetChangeToInt());
	}
}
