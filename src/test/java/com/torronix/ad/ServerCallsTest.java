/*
 * Calls AdSelector's server requests against files placed in the served folder, and checks the
 * replies it posts to a main-looper Handler. In a reply, what is 100 on success and 101 on
 * failure, arg1 echoes the caller's number, and obj holds the saved path. Answer takes replies in
 * arrival order, one per call.
 */
package com.torronix.ad;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torronix.ad.data.ServerData;
import com.torronix.eWall.HostTest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServerCallsTest extends HostTest {
	private final List<Message> answers = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message once handleMessage returns, so a copy is kept instead
			// of the original.
			answers.add(Message.obtain(msg));
		}
	};

	private Message Answer() {
		// Removes and returns the oldest reply, polling until one arrives.
		return WaitFor(() -> answers.isEmpty() ? null : answers.remove(0));
	}

	@Test
	public void qnaAndTheBackImageListReachServerData() throws Exception {
		ServerFile("qna/QNA_JP.html", "Q1\nA1");
		ServerFile("back/BackImageList.html", "a.png&&b.png");
		StartServer();

		AdSelector.getInstance().QNA(handler, "JP");
		assertEquals(100, Answer().what);
		// The served body has a line break, and the test expects QNA to hold the text without it.
		assertEquals("Q1A1", ServerData.QNA);
		AdSelector.getInstance().BackImageList(handler);
		assertEquals(100, Answer().what);
		assertEquals("a.png&&b.png", ServerData.SVR_IMAGE);
	}

	@Test
	public void backImageIsDownloadedIntoItsFolderAndANameLeavingItIsRefused() throws Exception {
		ServerFile("back/b.png", "image");
		ServerFile("x.png", "outside");
		StartServer();

		AdSelector.getInstance().BackImage(handler, 3, "b.png");
		Message done = Answer();
		assertEquals(100, done.what);
		assertEquals(3, done.arg1);
		File image = new File(Environment.getExternalStorageDirectory(), "esw/.temp/b.png");
		assertEquals(image.getAbsolutePath(), done.obj);
		assertEquals("image", new String(Files.readAllBytes(image.toPath())));

		// A name leading out of back/ must get 101 with no request made: the server log never
		// shows x.png, and nothing is written beside esw/.
		AdSelector.getInstance().BackImage(handler, 4, "../x.png");
		Message refused = Answer();
		assertEquals(101, refused.what);
		assertEquals(4, refused.arg1);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "esw/x.png").exists());
		assertFalse(ServerLog().contains("x.png"));

		// A name the server lacks gives 101 and leaves no file in esw/.temp/.
		AdSelector.getInstance().BackImage(handler, 5, "gone.png");
		assertEquals(101, Answer().what);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "esw/.temp/gone.png").exists());
	}

	@Test
	public void helpAndNewInstallReachTheServer() throws Exception {
		ServerFile("help/HELP_KR_01.png", "help");
		ServerFile("newInstall_JP", "OK");
		StartServer();

		// The help file is read right after the call with no wait, so Help is expected to have
		// finished on return. The index 1 appears as "01" in the name.
		AdSelector.getInstance().Help(app, "KR", 1);
		File help = new File(Environment.getExternalStorageDirectory(), "esw/help/HELP_KR_01.png");
		assertEquals("help", new String(Files.readAllBytes(help.toPath())));
		AdSelector.getInstance().NewInstall("JP");
		WaitFor(() -> ServerLog().contains("/newInstall_JP 200"));
		// The help request is logged with a leading double slash. newInstall_JP is only awaited in
		// the log, since that call returns before its request is done.
		assertTrue(ServerLog().contains("//help/HELP_KR_01.png 200"));
	}
}
