package com.torronix.eWall;

import android.content.Intent;

import com.torronix.eWall.group.ActivityGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class StartTest extends HostTest {
	@Test
	public void launcherWithNoServerReachesTheGroupListWithTheDefaultGroup() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class, launch).setup().get();

		Intent next = NextScreen(intro);
		assertEquals(ActivityGroup.class.getName(), next.getComponent().getClassName());
		ActivityGroup group = Open(ActivityGroup.class, next);
		assertEquals(Arrays.asList("Default", "On"), Texts(group.findViewById(R.id.layoutBody)));
	}
}
