/*
 * Holds the server's settings in public static members that any class reads directly. Save fills
 * them by reflection, mapping each "NAME=value" pair onto the member with exactly that name. Reset
 * puts every member back to its empty value before a new answer is read. The per-country getters
 * choose a value through Pick. The ad-order getters parse AD_TYPE again on each call, so a later
 * Save is seen at once.
 */
package com.torronix.ad.data;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The settings that the server sends in initialize.html, as "NAME=value" pairs. Each pair's name
 * is the name of the member below; a per-country one ends in _KR, _JP or _US, and every other
 * country reads the _US one.
 */
public class ServerData {
	public static String SERVER_IP			= "";
	public static int SERVER_PORT			= 0;
	/**
	 * StartTest expects a forced update dialog with APP_VERSION=3 and APP_MIN_VER=2 on a fresh
	 * install. It expects an optional one with APP_VERSION=2 and APP_MIN_VER=1 when version 1 is
	 * stored.
	 */
	public static int APP_VERSION			= 0;
	public static int APP_MIN_VER			= 0;
	public static int NOTIFY_VERSION		= 0;

	// 광고 네트워크 순서, 예) "4,3,2" (2 Daum, 3 Cauly, 4 AdMob, 5 ShallWeAd)
	public static String AD_TYPE			= "";
	public static String AD_ID_ADMOB		= "";
	public static String AD_ID_DAUM			= "";
	public static String AD_ID_CAULY		= "";
	public static String AD_ID_SEWAD		= "";

	// 로컬 광고 이미지 이름 (/esw/.ad/ 에 받음)과 클릭 주소
	public static String AD_LOCAL_KR_PATH	= "";
	public static String AD_LOCAL_JP_PATH	= "";
	public static String AD_LOCAL_US_PATH	= "";
	public static String AD_LOCAL_URI_KR	= "";
	public static String AD_LOCAL_URI_JP	= "";
	public static String AD_LOCAL_URI_US	= "";

	public static int HELP_SIZE_KR			= 0;
	public static int HELP_SIZE_JP			= 0;
	public static int HELP_SIZE_US			= 0;
	public static int HELP_VERSION_KR		= 0;
	public static int HELP_VERSION_JP		= 0;
	public static int HELP_VERSION_US		= 0;

	public static String NOTIFY_MSG_KR		= "";
	public static String NOTIFY_MSG_JP		= "";
	public static String NOTIFY_MSG_US		= "";
	public static String NOTIFY_URI_KR		= "";
	public static String NOTIFY_URI_JP		= "";
	public static String NOTIFY_URI_US		= "";

	// 통째로 저장하는 응답
	public static String QNA				= "";
	/**
	 * ServerCallsTest expects the body "Q1\nA1" to reach QNA as "Q1A1", and SVR_IMAGE to keep its
	 * "&&" separators unsplit.
	 */
	public static String SVR_IMAGE			= "";

	/**
	 * Every member back to 0 or "".
	 */
	public static void Reset() {
		// getFields lists only public members, all static here, so a null target reaches them. Any
		// member that is not an int gets "". A failure on one member leaves that member as it was
		// and goes on to the next.
		for (Field field : ServerData.class.getFields()) {
			try {
				if (field.getType() == int.class) field.setInt(null, 0);
				else field.set(null, "");
			} catch (Exception e) {}
		}
	}

	/**
	 * One pair split on "=": the name, then the value, whose own "=" signs are joined back.
	 */
	public static void Save(String[] pair) {
		// String.split drops trailing empty pieces, so "NAME=" arrives as just ["NAME"] and is
		// skipped, leaving the member's earlier value. "NAME=a=" keeps only "a".
		if (pair.length < 2) return;

		// Rejoins the pieces after the name: "NOTIFY_MSG_US=a=b" splits into NOTIFY_MSG_US, a and
		// b, and is saved as "a=b".
		StringBuilder value = new StringBuilder(pair[1]);
		for (int i = 2; i < pair.length; i++)
			value.append("=").append(pair[i]);
		Save(pair[0], value.toString());
	}

	/**
	 * Keeps a value under the member of that name. An unknown name or a number that does not
	 * parse is left out.
	 */
	public static void Save(String name, String value) {
		try {
			// getField matches only the exact public name and throws for any other, which the
			// catch swallows. A misspelt or lower-case name therefore changes nothing.
			Field field = ServerData.class.getField(name);
			// Ints are trimmed before parsing, so " 8081" is kept as 8081. A value that does not
			// parse, or a null one, throws and the member keeps what it had.
			if (field.getType() == int.class) field.setInt(null, Integer.parseInt(value.trim()));
			else field.set(null, value == null ? "" : value);
		} catch (Exception e) {}
	}

	// KR, JP, 그 밖의 나라는 US
	private static <T> T Pick(String lang, T kr, T jp, T us) {
		// equals is called on the constant, so a null lang falls to the US value rather than
		// throwing.
		if ("KR".equals(lang)) return kr;
		if ("JP".equals(lang)) return jp;
		return us;
	}

	public static int GetHelpSize(String lang) {
		return Pick(lang, HELP_SIZE_KR, HELP_SIZE_JP, HELP_SIZE_US);
	}

	public static int GetHelpVersion(String lang) {
		return Pick(lang, HELP_VERSION_KR, HELP_VERSION_JP, HELP_VERSION_US);
	}

	public static String GetNotifyMsg(String lang) {
		return Pick(lang, NOTIFY_MSG_KR, NOTIFY_MSG_JP, NOTIFY_MSG_US);
	}

	public static Uri GetNotifyUri(String lang) {
		return Uri.parse(Pick(lang, NOTIFY_URI_KR, NOTIFY_URI_JP, NOTIFY_URI_US));
	}

	/**
	 * A country has a local ad when the server names an image for it.
	 */
	public static boolean IsLocalAD(String lang) {
		return Pick(lang, AD_LOCAL_KR_PATH, AD_LOCAL_JP_PATH, AD_LOCAL_US_PATH).length() > 0;
	}

	/**
	 * The image that AdSelector.ADLocalImage downloaded, or null while it is not there.
	 */
	public static Uri GetLocalPath(String lang) {
		File file = new File(Environment.getExternalStorageDirectory() + "/esw/.ad/"
				+ Pick(lang, AD_LOCAL_KR_PATH, AD_LOCAL_JP_PATH, AD_LOCAL_US_PATH));
		// With no name the path ends at the folder itself, which isFile rejects anyway. A named
		// file that is not yet downloaded also gives null.
		if (!IsLocalAD(lang) || !file.isFile()) return null;
		// ActivityHelp 처럼 경로 그대로 (ImageView 가 파일에서 읽음)
		return Uri.parse(file.getAbsolutePath());
	}

	public static Uri GetLocalUri(String lang) {
		return Uri.parse(Pick(lang, AD_LOCAL_URI_KR, AD_LOCAL_URI_JP, AD_LOCAL_URI_US));
	}

	/**
	 * The first network of the server's order; 2 when it names none.
	 */
	public static int GetADType() {
		// split on an empty AD_TYPE gives one empty string whose parse fails, so "" and "x,3" both
		// give 2. "4,3,2" gives 4, and " 3 ,2" gives 3 after trim.
		String[] order = AD_TYPE.split(",");
		try {
			return Integer.parseInt(order[0].trim());
		} catch (Exception e) {
			return 2;
		}
	}

	/**
	 * The network after type in the server's order; 0 after the last, so that failures end.
	 */
	public static int GetADTypeNext(int type) {
		String[] order = AD_TYPE.split(",");
		// Stops one short of the end, so the last entry is never matched and gives 0. With
		// "5,2,3,4": 5→2, 2→3, 3→4, 4→0, and a type not in the list also gives 0. The first
		// matching entry wins, and an entry that does not parse is skipped by the catch.
		for (int i = 0; i < order.length - 1; i++) {
			try {
				if (Integer.parseInt(order[i].trim()) == type)
					return Integer.parseInt(order[i + 1].trim());
			} catch (Exception e) {}
		}
		return 0;
	}
}
