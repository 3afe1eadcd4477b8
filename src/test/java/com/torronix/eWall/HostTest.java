package com.torronix.eWall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.util.activity.ActivityDefault;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.WallpaperServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs eWall in its host, Robolectric: a fresh app each test, the wallpaper server stand-in on a
 * folder the test fills, and the JVM's HTTP proxy pointed at it (or at a closed port).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected Application app;
	protected File serverFolder;
	private HttpServer server;

	@Before
	public void resetApp() throws IOException {
		app = RuntimeEnvironment.getApplication();
		ServerData.Reset();
		DataWallpaper.ResetDataSystem();
		DataWallpaper.ResetDataPicture();
		DataWallpaper.ResetRandomPicutre();
		serverFolder = Files.createTempDirectory("server").toFile();
		ProxyTo(ClosedPort());
	}

	@After
	public void stopServer() {
		if (server != null) server.stop(0);
	}

	/** Starts the server stand-in on serverFolder and sends the app's requests to it. */
	protected void StartServer() throws IOException {
		server = WallpaperServer.Start(serverFolder, 0);
		ProxyTo(server.getAddress().getPort());
	}

	protected void ServerFile(String path, String text) throws IOException {
		ServerFile(path, text.getBytes("UTF-8"));
	}

	protected void ServerFile(String path, byte[] data) throws IOException {
		File file = new File(serverFolder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	private static void ProxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static int ClosedPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Runs the main looper until the condition holds, for up to 15 seconds. */
	public static <T> T WaitFor(Callable<T> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				T value = condition.call();
				if (value != null && !Boolean.FALSE.equals(value)) return value;
				Thread.sleep(10);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
		return null;
	}

	/** Starts a screen as the host does and waits until its data is loaded. */
	public static <T extends ActivityDefault> T Open(Class<T> screen, Intent intent) {
		final T activity = Robolectric.buildActivity(screen, intent).setup().get();
		WaitFor(() -> Initialized(activity));
		return activity;
	}

	protected <T extends ActivityDefault> T Open(Class<T> screen) {
		return Open(screen, new Intent(app, screen));
	}

	private static boolean Initialized(ActivityDefault activity) throws Exception {
		Field field = ActivityDefault.class.getDeclaredField("initFlag");
		field.setAccessible(true);
		return field.getBoolean(activity) && !activity.IsProgress();
	}

	/** The next screen the activity starts, waited for. */
	public static Intent NextScreen(final Activity activity) {
		return WaitFor(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** The dialog on top, waited for. */
	public static AlertDialog Dialog() {
		return WaitFor(() -> {
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog)dialog : null;
		});
	}

	/** Every text shown below the view, in order. */
	public static List<String> Texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			texts.add(((TextView)view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				texts.addAll(Texts(((ViewGroup)view).getChildAt(i)));
		return texts;
	}
}
