/*
 * Base class for the host tests. Before each test it clears the static state the app keeps, makes
 * a fresh temporary folder to serve, and points the JVM's HTTP proxy at a port nothing listens on.
 * Every request therefore fails until StartServer moves the proxy to the running server. The app
 * finishes its work on the main looper or other threads, so the helpers drive it as a user would
 * and wait by polling through WaitFor rather than asserting at once.
 */
package com.torronix.eWall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataWallpaper;
import com.torronix.util.activity.ActivityDefault;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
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
	/**
	 * The Robolectric application of the current test, set in resetApp.
	 */
	protected Application app;
	protected File serverFolder;
	private HttpServer server;
	/**
	 * Collects every byte written to System.out while the server runs; read back through
	 * ServerLog.
	 */
	private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	/**
	 * The System.out that was in place before StartServer, restored after the test.
	 */
	private PrintStream console;

	@Before
	public void resetApp() throws IOException {
		app = RuntimeEnvironment.getApplication();
		// Static members can keep values from an earlier test, so each one is cleared here before
		// the test sets its own.
		ServerData.Reset();
		DataWallpaper.ResetDataSystem();
		DataWallpaper.ResetDataPicture();
		DataWallpaper.ResetRandomPicutre();
		serverFolder = Files.createTempDirectory("server").toFile();
		// A port nothing listens on makes every request fail quickly, which is the no-server case
		// that StartTest's first test relies on.
		ProxyTo(ClosedPort());
	}

	@After
	public void stopServer() {
		// stop(0) ends the server without waiting for open exchanges.
		if (server != null) server.stop(0);
		// Put back only when StartServer replaced it.
		if (console != null) System.setOut(console);
	}

	/** Starts the server stand-in on serverFolder and sends the app's requests to it. */
	protected void StartServer() throws IOException {
		console = System.out;
		// Every byte goes both to serverLog and to the real console. ServerLog thus sees lines the
		// server prints, such as "/newInstall_US 200", while the output still shows.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				serverLog.write(b);
				console.write(b);
			}
		}, true));
		// Port 0 takes any free port, and the one actually bound is read back for the proxy.
		server = WallpaperServer.Start(serverFolder, 0);
		// With the proxy set, requests for any host name reach this server, so a host such as
		// wallpaper-host need not resolve.
		ProxyTo(server.getAddress().getPort());
	}

	/** What the server stand-in has logged so far. */
	protected String ServerLog() {
		return serverLog.toString();
	}

	protected void ServerFile(String path, String text) throws IOException {
		// Stored as UTF-8 bytes.
		ServerFile(path, text.getBytes("UTF-8"));
	}

	protected void ServerFile(String path, byte[] data) throws IOException {
		File file = new File(serverFolder, path);
		// Parent folders are made first, so a path like "qna/QNA_JP.html" works in an empty
		// folder. An existing file is overwritten.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	private static void ProxyTo(int port) {
		// HttpURLConnection reads these properties when it connects, so a change applies from the
		// next request on.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static int ClosedPort() throws IOException {
		// Binds any free port and releases it on return, leaving a port that nothing listens on.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Runs the main looper until the condition holds, for up to 15 seconds. */
	public static <T> T WaitFor(Callable<T> condition) {
		long end = System.currentTimeMillis() + 15000;
		// Each round first runs the main looper's queued work, so posted callbacks can change what
		// the condition sees.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				T value = condition.call();
				// null and Boolean.FALSE mean "not yet". Any other value, such as a view or a
				// message, is returned, so a condition can wait and fetch in one step.
				if (value != null && !Boolean.FALSE.equals(value)) return value;
				Thread.sleep(10);
			} catch (Exception e) {
				// An exception in the condition ends the wait at once as a failure rather than
				// being retried.
				throw new AssertionError(e);
			}
		}
		// fail throws, so the null return is never reached.
		fail("timed out");
		return null;
	}

	/** Starts a screen as the host does and waits until its data is loaded. */
	public static <T extends ActivityDefault> T Open(Class<T> screen, Intent intent) {
		// setup runs create, start and resume and shows the window. The screen's loading can still
		// be under way after that, hence the wait.
		final T activity = Robolectric.buildActivity(screen, intent).setup().get();
		WaitFor(() -> Initialized(activity));
		return activity;
	}

	/** Starts eWall from its launcher entry. */
	protected ActivityIntro Launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Unlike Open, this does not wait for the screen to load, because the intro moves on by
		// itself.
		return Robolectric.buildActivity(ActivityIntro.class, launch).setup().get();
	}

	protected <T extends ActivityDefault> T Open(Class<T> screen) {
		return Open(screen, new Intent(app, screen));
	}

	private static boolean Initialized(ActivityDefault activity) throws Exception {
		// initFlag is private to ActivityDefault, so it is read by reflection. A screen counts as
		// loaded once the flag is set and no progress is showing.
		Field field = ActivityDefault.class.getDeclaredField("initFlag");
		field.setAccessible(true);
		return field.getBoolean(activity) && !activity.IsProgress();
	}

	/** The next screen the activity starts, waited for. */
	public static Intent NextScreen(final Activity activity) {
		// getNextStartedActivity gives null until the activity starts one, which keeps WaitFor
		// polling. Each call takes the intent off the queue, so a second call waits for the next
		// one.
		return WaitFor(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** The dialog on top, waited for. */
	public static AlertDialog Dialog() {
		return WaitFor(() -> {
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			// ProgressDialog is itself an AlertDialog, so it is excluded, and only a dialog that
			// is showing counts.
			boolean alert = dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog);
			return alert && dialog.isShowing() ? (AlertDialog)dialog : null;
		});
	}

	/** Presses a dialog button, as a user does. */
	public static void Press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted, such as a screen change, before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog's title and message. */
	public static String Describe(AlertDialog dialog) {
		return "\"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage();
	}

	/** A picture file under external storage, one colour, as PNG. */
	protected static String Picture(String path, int color) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		// A 40×30 picture filled with one colour. The path is taken under external storage and its
		// folders are made first.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	/** A group saved with its pictures' rows. */
	protected void Group(String name, int status, String... pictures) {
		DataGroup group = new DataGroup();
		group.SetGroup(name);
		group.SetStatus(status);
		group.Save(app);
		for (String path : pictures) {
			DataPicture picture = new DataPicture();
			// Each picture row carries the group's name, which is what ties it to the group.
			picture.SetGroup(name);
			picture.SetFilePath(path);
			picture.Save(app);
		}
	}

	/**
	 * What the system picker hands back: a MediaStore row, served as the host's media provider
	 * would, whose DATA column holds the file's path.
	 */
	protected Intent Picked(String path) {
		Robolectric.setupContentProvider(MediaRows.class, "media");
		// Static, so it is the path returned until Picked is called again.
		MediaRows.path = path;
		return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
	}

	public static class MediaRows extends ContentProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any query, whatever its URI or projection, gets one row holding only the DATA
			// column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/png"; }
		/**
		 * Writes are not handled: insert returns null, and delete and update change nothing.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Waits until a reload that the screen started has ended. */
	public static void Reloaded(ActivityDefault activity) {
		WaitFor(() -> !activity.IsProgress());
	}

	/** Every text shown below the view, in order, blanks left out. */
	public static List<String> Texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Visibility is tested on each TextView alone, so text inside a hidden group is still
		// listed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView)view).length() > 0)
			texts.add(((TextView)view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				texts.addAll(Texts(((ViewGroup)view).getChildAt(i)));
		return texts;
	}
}
