/*
 * Stores app settings in the default SharedPreferences under the fixed keys declared here. GetInt,
 * GetString and the two SetData overloads do the actual reads and writes. Each named getter or
 * setter is a one-line wrapper that binds one key to one of them. Reads fall back to 0 or "" when
 * a key is missing or the read throws, so callers cannot tell an unset value from a stored zero or
 * empty string.
 */
package com.torronix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UtilPreference {

	/**
	 * The constant values are the stored key names. Changing one leaves data already saved under
	 * the old name unreachable. USER_ID's key is "USERID", without the underscore.
	 */
	public static final String VERSION = "VERSION";
	public static final String NOTICE_VER = "NOTICE_VER";
	public static final String CARD_VER = "CARD_VER";
	public static final String HELP_VER = "HELP_VER";
	public static final String EXE_COUNT = "EXE_COUNT";
	public static final String FONT_SIZE = "FONT_SIZE";
	public static final String SORT_TYPE = "SORT_TYPE";
	public static final String WINDOW_WIDTH = "WINDOW_WIDTH";
	public static final String WINDOW_HEIGHT = "WINDOW_HEIGHT";
	public static final String SVR_IP = "SVR_IP";
	public static final String SVR_PORT = "SVR_PORT";
    public static final String PASS_TYPE = "PASS_TYPE";
	public static final String CARD_INFO = "CARD_INFO";
	public static final String USER_ID = "USERID";
	public static final String PASSWORD = "PASSWORD";
	public static final String TARGET  = "TARGET";
	public static final String LAST_SAVE = "LAST_SAVE";

	// Preference로 해당내용 읽어오기
	public static int GetInt(Context ctx, String sKey) {
		int nData = 0;
		try {
			// getInt throws ClassCastException when the key holds a non-int value, for example one
			// written by the String SetData. The catch turns that into 0.
			nData = PreferenceManager.getDefaultSharedPreferences(ctx).getInt(sKey, 0);
		} catch (Exception e) {

		}

		return nData;
	}

	public static String GetString(Context ctx, String sKey) {
		String sData = "";
		try {
			// Likewise, a key that holds an int reads back as "".
			sData = PreferenceManager.getDefaultSharedPreferences(ctx).getString(sKey, "");

		} catch (Exception e) {

		}

		return sData;
	}

	// 데이터 입력
	public static void SetData(Context ctx, String sKey, int nData) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

			// Each call opens its own editor and commits one key, so several settings are saved as
			// separate writes, not as one atomic change.
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt(sKey, nData);
			// commit() writes synchronously, so the calling thread waits until the value is saved.
			ed.commit();
		} catch (Exception e) {

		}
	}

	public static void SetData(Context ctx, String sKey, String sData) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

			SharedPreferences.Editor ed = sp.edit();
			ed.putString(sKey, sData);
			ed.commit();
		} catch (Exception e) {

		}
	}

	public static int GetVersion(Context ctx) {
		return GetInt(ctx, VERSION);
	}

	public static int GetHelpVer(Context ctx) {
		return GetInt(ctx, HELP_VER);
	}

	public static int GetCardVer(Context ctx) {
		return GetInt(ctx, CARD_VER);
	}

	/**
	 * Reads NOTICE_VER, the key written by SetNoticeVer.
	 */
	public static int GetNotiveVer(Context ctx) {
		return GetInt(ctx, NOTICE_VER);
	}

	public static int GetExeCount(Context ctx) {
		return GetInt(ctx, EXE_COUNT);
	}

	public static int GetServerPort(Context ctx) {
		return GetInt(ctx, SVR_PORT);
	}

    public static int GetPassType(Context ctx) {
        return GetInt(ctx, PASS_TYPE);
    }

	public static int GetFontSize(Context ctx) {
		return GetInt(ctx, FONT_SIZE);
	}

	public static int GetSortType(Context ctx) {
		return GetInt(ctx, SORT_TYPE);
	}

	public static int GetWindowWidth(Context ctx) {
		return GetInt(ctx, WINDOW_WIDTH);
	}

	public static int GetWindowHeight(Context ctx) {
		return GetInt(ctx, WINDOW_HEIGHT);
	}

	public static String GetTarget(Context ctx) {
		return GetString(ctx, TARGET);
	}

	public static String GetCardInfo(Context ctx) {
		return GetString(ctx, CARD_INFO);
	}

	public static String GetUserID(Context ctx) {
		return GetString(ctx, USER_ID);
	}

	public static String GetPassword(Context ctx) {
		return GetString(ctx, PASSWORD);
	}

	public static String GetLastSave(Context ctx) {
		return GetString(ctx, LAST_SAVE);
	}

	public static String GetServerIP(Context ctx) {
		return GetString(ctx, SVR_IP);
	}

	// 데이터 설정
	public static void SetVersion(Context ctx, int nVer) {
		SetData(ctx, VERSION, nVer);
	}

	public static void SetNoticeVer(Context ctx, int nNoticeVer) {
		SetData(ctx, NOTICE_VER, nNoticeVer);
	}

	public static void SetExeCount(Context ctx, int nCount) {
		SetData(ctx, EXE_COUNT, nCount);
	}

	public static void SetHelpVer(Context ctx, int nVer) {
		SetData(ctx, HELP_VER, nVer);
	}

	public static void SetCardVer(Context ctx, int nVer) {
		SetData(ctx, CARD_VER, nVer);
	}

	public static void SetServerPort(Context ctx, int nPort) {
		SetData(ctx, SVR_PORT, nPort);
	}

    public static void SetPassType(Context ctx, int nType) {
        SetData(ctx, PASS_TYPE, nType);
    }

	public static void SetFontSize(Context ctx, int nSize) {
		SetData(ctx, FONT_SIZE, nSize);
	}

	public static void SetSortType(Context ctx, int nSort) {
		SetData(ctx, SORT_TYPE, nSort);
	}

	public static void SetWindowWidth(Context ctx, int nWidth) {
		SetData(ctx, WINDOW_WIDTH, nWidth);
	}

	public static void SetWindowHeight(Context ctx, int nHeight) {
		SetData(ctx, WINDOW_HEIGHT, nHeight);
	}

	public static void SetTarget(Context ctx, String sTarget) {
		SetData(ctx, TARGET, sTarget);
	}

	public static void SetCardInfo(Context ctx, String sCardInfo) {
		SetData(ctx, CARD_INFO, sCardInfo);
	}

	public static void SetUserID(Context ctx, String sID) {
		SetData(ctx, USER_ID, sID);
	}

	public static void SetPassword(Context ctx, String sPass) {
		SetData(ctx, PASSWORD, sPass);
	}

	public static void SetLastSave(Context ctx, String sDate) {
		SetData(ctx, LAST_SAVE, sDate);
	}

	public static void SetServerIP(Context ctx, String sIP) {
		SetData(ctx, SVR_IP, sIP);
	}

	/**
	 * Resets only CARD_VER and NOTICE_VER to 0 and PASSWORD to "". User ID, server address, window
	 * size and every other key keep their values. Because 0 and "" equal the missing-key defaults,
	 * later getters treat these three as never set.
	 */
	public static void Clear(Context ctx) {
		try {
			SetCardVer(ctx, 0);
			SetPassword(ctx, "");
			SetNoticeVer(ctx, 0);
		} catch (Exception e) {
			
		}
	}
}
