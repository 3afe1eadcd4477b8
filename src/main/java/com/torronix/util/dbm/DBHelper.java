/*
 * Opens the app's database and creates its tables from DBQuery's statements on first use. On any
 * version change it adds two system columns, each one only where it is missing.
 */
package com.torronix.util.dbm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the three tables of DBQuery, and on a newer version adds the system columns that an
 * older system table lacks.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBQuery.QUERY_CREATE_GROUP);
		db.execSQL(DBQuery.QUERY_CREATE_SYSTEM);
		db.execSQL(DBQuery.QUERY_CREATE_PICTURE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not read, so both checks run on every upgrade, whatever
		// the step.
		AddColumn(db, DBQuery.QUERY_SYSTEM_ALTER_SELECT1, DBQuery.QUERY_SYSTEM_ALTER_TEXT1);
		AddColumn(db, DBQuery.QUERY_SYSTEM_ALTER_SELECT2, DBQuery.QUERY_SYSTEM_ALTER_TEXT2);
	}

	// select 가 실패하면 (컬럼이 없으면) alter 로 추가
	private void AddColumn(SQLiteDatabase db, String select, String alter) {
		try {
			// The select only probes for the column, and its cursor is closed at once. A failure
			// is taken as the column being absent and runs the alter, so an existing column is
			// left alone.
			db.rawQuery(select, null).close();
		} catch (Exception e) {
			db.execSQL(alter);
		}
	}
}
