/*
 * Tests the data rules against a local server and the app database: the initialize answer parsed
 * into ServerData, tables rebuilt by DBManager.Update, a row written by DBQuery's own insert, and
 * a group name that needs encoding. Initialize starts AdSelector with a main-looper handler and
 * waits for its first message, which must be 100. ServerFile, StartServer, Picture, Group and
 * WaitFor are inherited helpers.
 */
package com.torronix.util;

import android.os.Handler;
import android.os.Looper;

import com.torronix.ad.AdSelector;
import com.torronix.ad.data.ServerData;
import com.torronix.eWall.HostTest;
import com.torronix.eWall.data.DataGroup;
import com.torronix.eWall.data.DataPicture;
import com.torronix.eWall.data.DataSystem;
import com.torronix.util.dbm.DBAdapter;
import com.torronix.util.dbm.DBManager;
import com.torronix.util.dbm.DBQuery;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: the server's settings, the rebuilt tables, stored names.
 */
public class DataRulesTest extends HostTest {
	private void Initialize() {
		final List<Integer> done = new ArrayList<Integer>();
		AdSelector.getInstance().Initialize(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				done.add(msg.what);
			}
		});
		// The supplier gives null until a message has arrived, then the what of the first one.
		assertEquals(Integer.valueOf(100), WaitFor(() -> done.isEmpty() ? null : done.get(0)));
	}

	@Test
	public void theServersAnswerIsParsedPairByPair() throws Exception {
		// Pairs are split on && and lines begin with &&&, yet the single & inside the notify URI
		// stays part of its value.
		ServerFile("initialize.html", "SERVER_IP=wallpaper-host&&SERVER_PORT=8080&&APP_VERSION=x\n"
				+ "&&&NOTIFY_URI_US=http://example.test/n?a=b&c=d&&UNKNOWN=1&&AD_TYPE=4,3,2\n"
				+ "&&&HELP_SIZE_US=2&&HELP_SIZE_KR=3&&HELP_SIZE_JP=4&&NOTIFY_MSG_JP=Oshirase");
		StartServer();
		// The stored 7 does not survive: the answer's non-numeric x leaves APP_VERSION at 0.
		ServerData.Save("APP_VERSION", "7");
		Initialize();

		assertEquals("wallpaper-host", ServerData.SERVER_IP);
		assertEquals(8080, ServerData.SERVER_PORT);
		assertEquals(0, ServerData.APP_VERSION);
		assertEquals("http://example.test/n?a=b&c=d", ServerData.GetNotifyUri("US").toString());
		// KR and JP get their own sizes, 3 and 4, and US gets 2; DE, missing from the answer, also
		// reads 2.
		assertEquals(Arrays.asList(3, 4, 2, 2), Arrays.asList(ServerData.GetHelpSize("KR"),
				ServerData.GetHelpSize("JP"), ServerData.GetHelpSize("US"), ServerData.GetHelpSize("DE")));
		assertEquals("Oshirase", ServerData.GetNotifyMsg("JP"));
		assertEquals("", ServerData.GetNotifyMsg("FR"));

		// With order 4,3,2, the type after 4 is 3 and after 3 is 2; after the last entry, or for
		// 5, which is not listed, next is 0.
		assertEquals(4, ServerData.GetADType());
		assertEquals(3, ServerData.GetADTypeNext(4));
		assertEquals(2, ServerData.GetADTypeNext(3));
		assertEquals(0, ServerData.GetADTypeNext(2));
		assertEquals(0, ServerData.GetADTypeNext(5));
		ServerData.Reset();
		assertEquals(2, ServerData.GetADType());
		assertEquals(0, ServerData.GetADTypeNext(2));
	}

	@Test
	public void rebuildingTheTablesOnANewVersionKeepsEveryRow() throws Exception {
		String picture = Picture("a.png", 0xFFFF0000);
		Group("Home", 0, picture);
		Group("Work", 1);
		DataPicture rotated = DBManager.GetPictureByName(app, picture);
		rotated.SetRotate(270);
		rotated.Update(app);
		DataSystem setting = new DataSystem();
		setting.SetChange(101010101);
		setting.Save(app);

		// Update rebuilds the tables, and the group order and status, the 270 rotation and the
		// saved Change value must all come through unchanged.
		DBManager.Update(app);
		List<String> groups = new ArrayList<String>();
		for (DataGroup group : DBManager.GetGroupList(app))
			groups.add(group.GetGroup() + ":" + group.GetStatus());
		assertEquals(Arrays.asList("Home:0", "Work:1"), groups);
		assertEquals(270, DBManager.GetPictureByGroup(app, "Home").get(0).GetRotate());
		assertEquals(101010101, DBManager.GetDataSystem(app).GetChangeToInt());
	}

	@Test
	public void aPictureRowInsertedWithItsStatementIsReadBack() {
		// DBManager opens the database first, and the raw statement then writes to the same file,
		// named by DBAdapter.
		DBManager.GetPictureList(app, null);
		// Name and group go in Base64-encoded and the rotation as a plain number, so reading the
		// row back must decode them.
		app.openOrCreateDatabase(DBAdapter.GetDBName(), 0, null).execSQL(String.format(DBQuery.QUERY_PICTURE_INSERT,
				CBase64.Encode("/p.png"), 90, CBase64.Encode("Home")));
		DataPicture row = DBManager.GetPictureByName(app, "/p.png");
		assertEquals("Home", row.GetGroup());
		assertEquals(90, row.GetRotate());
	}

	@Test
	public void aGroupNameWithOtherLettersAndAQuoteIsStoredAndFoundAgain() throws Exception {
		// The name mixes accents, a single quote, Hangul and a dash and runs long, and it must
		// still be found again exactly as given.
		String name = "Café 'Ö' 사진 — ein sehr langer Gruppenname, länger als eine Base64-Zeile";
		String picture = Picture("b.png", 0xFF00FF00);
		Group(name, 1, picture);

		DataGroup group = new DataGroup();
		group.SetGroup(name);
		assertTrue(group.IsExist(app));
		assertEquals(Arrays.asList(name), DBManager.GetGroupNameList(app));
		assertEquals(picture, DBManager.GetPictureByGroup(app, name).get(0).GetFilePath());
		// Deleting the group also deletes its picture, as the empty list shows.
		DBManager.DeleteGroup(app, name);
		assertFalse(group.IsExist(app));
		assertEquals(0, DBManager.GetPictureList(app, null).size());
	}
}
