/*
 * Runs the wallpaper service's engine under Robolectric and checks what it draws. ShadowEngine
 * makes every engine draw on the static Screen, which the @Before method replaces for each test.
 * Screen's canvases log each drawn bitmap and text, and the log becomes a frame when it is posted.
 * Tests save groups, pictures and settings, call Start, then read frames while sending touches and
 * visibility changes.
 */
package com.torronix.eWall.Wallpaper;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.torronix.eWall.HostTest;
import com.torronix.eWall.data.DataSystem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper engine as the host runs it. The host's surface is supplied the way Robolectric
 * supplies hosts, by a shadow: its holder draws on a 480 x 800 bitmap and records each posted
 * frame's tiles as "x,y wxh" with the tile's centre colour and its corner's alpha.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperTest.ShadowEngine.class)
public class WallpaperTest extends HostTest {
	/**
	 * ARGB colours; Integer.toHexString(RED) gives "ffff0000", the form the tile checks compare
	 * against.
	 */
	private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		/**
		 * Static because Robolectric, not the test, creates shadow instances; host() sets it
		 * before any engine is built.
		 */
		static Screen screen;

		@Implementation
		public SurfaceHolder getSurfaceHolder() {
			return screen;
		}
	}

	static class Screen implements SurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		/**
		 * Synchronized because frames can be posted from a thread other than the test's while the
		 * test reads the list.
		 */
		final List<List<String>> frames = Collections.synchronizedList(new ArrayList<List<String>>());
		/**
		 * Log of the frame being drawn; each lock replaces it with a new list, so a canvas that is
		 * locked but never posted never reaches frames.
		 */
		private List<String> drawn;

		@Override
		public Canvas lockCanvas() {
			drawn = new ArrayList<String>();
			return new Canvas(bitmap) {
				@Override
				public void drawBitmap(Bitmap tile, float left, float top, Paint paint) {
					// The centre pixel stands for the tile's colour and the top-left pixel's alpha
					// for its corner: 0 when the corner is cut clear, 255 when it is opaque. A red
					// tile with a rounded corner at (0, 25) logs "0,25 319x257 ffff0000 0".
					int centre = tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
					drawn.add((int)left + "," + (int)top + " " + tile.getWidth() + "x" + tile.getHeight()
							+ " " + Integer.toHexString(centre) + " " + (tile.getPixel(0, 0) >>> 24));
					super.drawBitmap(tile, left, top, paint);
				}

				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					drawn.add(text);
					super.drawText(text, x, y, paint);
				}
			};
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frames.add(drawn);
		}

		List<String> Last() {
			return frames.get(frames.size() - 1);
		}

		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void addCallback(Callback callback) {}
		@Override public void removeCallback(Callback callback) {}
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) {}
		@Override public void setFixedSize(int width, int height) {}
		@Override public void setSizeFromLayout() {}
		@Override public void setFormat(int format) {}
		@Override public void setKeepScreenOn(boolean screenOn) {}
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
		@Override public Surface getSurface() { return null; }
	}

	private Screen screen;
	private WallpaperService.Engine engine;

	@Before
	public void host() {
		screen = ShadowEngine.screen = new Screen();
	}

	/**
	 * Tests save their groups and settings before calling this.
	 */
	private void Start() {
		EWallWallpaper service = Robolectric.buildService(EWallWallpaper.class).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(screen);
		engine.onVisibilityChanged(true);
	}

	/** Waits for the next frame that draws tiles, and gives its tiles. */
	private List<String> NextTiles() {
		// Frames posted before the call are skipped, even if they hold tiles.
		final int seen = screen.frames.size();
		return WaitFor(() -> {
			// A tile entry starts with "x,y", so a comma in the first entry marks a tile frame.
			// Empty and text-only frames, such as one holding "Not Exist Picture.", are passed
			// over, and returning null keeps the wait going.
			for (int i = seen; i < screen.frames.size(); i++)
				if (!screen.frames.get(i).isEmpty() && screen.frames.get(i).get(0).contains(","))
					return screen.frames.get(i);
			return null;
		});
	}

	private void DoubleTap() {
		// Events at t, t + 100 and t + 200 ms, each using its own time as its down time; no final
		// up follows.
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN }) {
			engine.onTouchEvent(MotionEvent.obtain(now, now, action, 100, 100, 0));
			now += 100;
		}
	}

	private void Settings(String change, int update, int theme) {
		// Integer.parseInt drops leading zeros, so "000001000" is saved as 1000 and "010000000" as
		// 10000000.
		DataSystem setting = new DataSystem();
		setting.SetChange(Integer.parseInt(change));
		setting.SetUpdate(update);
		setting.SetTheme(theme);
		setting.Save(app);
	}

	private String[] Pictures(String folder, int color, int count) throws Exception {
		String[] paths = new String[count];
		for (int i = 0; i < count; i++)
			paths[i] = Picture(folder + "/" + i + ".png", color);
		return paths;
	}

	@Test
	public void drawsPicturesOfEnabledGroupsAsTheTilesOfAnAllowedLayoutWithRoundCorners() throws Exception {
		Group("Home", 1, Pictures("Home", RED, 3));
		Group("Trip", 1, Pictures("Trip", GREEN, 3));
		Settings("000001000", 111, 11111);
		Start();

		List<String> tiles = NextTiles();
		List<String> places = new ArrayList<String>();
		for (String tile : tiles) {
			String[] part = tile.split(" ");
			places.add(part[0] + " " + part[1]);
			// Every tile's centre is red or green, so only pictures of the two enabled groups are
			// drawn.
			assertTrue(tile, part[2].equals("ffff0000") || part[2].equals("ff00ff00"));
			assertEquals("round corner " + tile, "0", part[3]);
		}
		// The layout leaves one-pixel seams: the top row spans x 0 to 318 and x 320 to 478.
		assertEquals(Arrays.asList("0,25 319x257", "320,25 159x257", "0,283 159x257", "0,541 159x257", "160,283 319x515"), places);
	}

	@Test
	public void disabledGroupsAreLeftOutAndOnePictureFillsTheScreenWhateverTheToggles() throws Exception {
		Group("Home", 1, Pictures("Home", RED, 1));
		Group("Work", 0, Pictures("Work", BLUE, 5));
		Settings("000010000", 111, 11111);
		Start();

		// Work has status 0, so only the single red picture is drawn, from y 25 to 798 across the
		// full width less one pixel.
		assertEquals(Arrays.asList("0,25 479x774 ffff0000 0"), NextTiles());
	}

	@Test
	public void withNoPicturesADoubleTapSaysSo() {
		Start();
		DoubleTap();
		// The size check comes first because Last throws on an empty list.
		WaitFor(() -> screen.frames.size() > 0 && screen.Last().contains("Not Exist Picture."));
	}

	@Test
	public void aDoubleTapReloadsWithTheFlyInWhenItsToggleIsOn() throws Exception {
		Group("Home", 1, Pictures("Home", RED, 2));
		Settings("010000000", 100, 0);
		Start();
		NextTiles();

		int before = screen.frames.size();
		DoubleTap();
		List<String> flying = NextTiles();
		assertTrue(flying.toString(), !flying.get(0).startsWith("0,25 "));
		// the tiles go on flying in while nothing runs the main thread
		int drawn = screen.frames.size();
		// Sleeps without idling the main looper; new frames still arrive, so the fly-in does not
		// rely on the main thread.
		Thread.sleep(500);
		assertTrue(screen.frames.size() > drawn);
		List<String> last = WaitFor(() -> {
			List<String> frame = screen.Last();
			return frame.size() == 2 && frame.get(0).startsWith("0,25 ") && frame.get(1).startsWith("0,412 ") ? frame : null;
		});
		// At rest the two red tiles split the screen at y 412, and their corners are opaque.
		assertEquals(Arrays.asList("0,25 479x386 ffff0000 255", "0,412 479x386 ffff0000 255"), last);
		assertTrue(screen.frames.size() > before + 2);
	}

	@Test
	public void aPictureThatFailsToLoadLeavesItsTileBlackAndLaterLoadsGoOn() throws Exception {
		File broken = new File(Environment.getExternalStorageDirectory(), "Home/1.png");
		broken.getParentFile().mkdirs();
		Files.write(broken.toPath(), "not a picture".getBytes("UTF-8"));
		Group("Home", 1, Picture("Home/0.png", RED), broken.getAbsolutePath());
		Settings("010000000", 10, 0);
		Start();

		// The broken file logs no drawBitmap, so the frame lists only the red tile in the top
		// half.
		assertEquals(Arrays.asList("0,25 479x386 ffff0000 255"), NextTiles());
		engine.onVisibilityChanged(false);
		assertEquals(Arrays.asList("0,25 479x386 ffff0000 255"), NextTiles());
	}

	@Test
	public void hiddenItReloadsAsTheHomeAndLockScreenTogglesSay() throws Exception {
		Group("Home", 1, Pictures("Home", RED, 1));
		Settings("111111111", 10, 11111);
		Start();
		NextTiles();

		engine.onVisibilityChanged(false);
		NextTiles();

		Settings("111111111", 1, 11111);
		int frames = screen.frames.size();
		// With update 1 and the keyguard not in restricted input mode, a hide posts no frame, even
		// after the main looper is idled 30 times over about 300 ms.
		engine.onVisibilityChanged(false);
		for (int i = 0; i < 30; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(frames, screen.frames.size());

		// Once the keyguard reports restricted input mode, the same hide draws tiles again.
		shadowOf((KeyguardManager)app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		engine.onVisibilityChanged(false);
		NextTiles();
	}
}
