/*
 * Wraps one SQLiteDatabase, opened through DBHelper under the shared name and version, and runs
 * insert, delete, query, update and raw SQL against the single table named at construction.
 * Opening happens in the constructor and Close releases the helper, so each adapter is meant for
 * one open, a few calls, then Close. Every operation catches its own exceptions and reports
 * failure by return value: Insert 0, Delete and Update false, Select null, execSQL nothing.
 */
package com.torronix.util.dbm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {
	
	/**
	 * Static and shared by every adapter; Open reads it each time it builds a helper, so
	 * SetVersion only affects adapters opened after the call.
	 */
	private static int VERSION = 1;
	private static String DB_NAME = "EssentialWallpaper.db";
	
	private String table;
	private SQLiteDatabase dbm;
	private DBHelper dbCtx; 
	
	/**
	 * If Open fails, dbm stays null and each later call fails into its own catch, returning the
	 * failure value instead of throwing.
	 */
	public DBAdapter(Context context, String table) {
		try { 
			this.table = table; 
			
			Open(context); 
		} catch (Exception e) {}
	}

	public static void SetVersion(int version) { VERSION = version; }
	public static String GetDBName() { return DB_NAME; }
	
	/**
	 * Returns this on success and null on failure; the constructor ignores the result.
	 */
	public DBAdapter Open(Context context) {
		try {
			dbCtx = new DBHelper(context, DB_NAME, null, VERSION);
			dbm = dbCtx.getWritableDatabase();
			return this;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Drops and recreates all three tables whatever table this adapter holds, so every row is
	 * lost; a failure part way stops the remaining statements.
	 */
	public void ReCreate() { 
		try {
			dbm.execSQL(DBQuery.QUERY_DROP_GROUP);
			dbm.execSQL(DBQuery.QUERY_DROP_SYSTEM);
			dbm.execSQL(DBQuery.QUERY_DROP_PICTURE);
			
			dbm.execSQL(DBQuery.QUERY_CREATE_GROUP);
	        dbm.execSQL(DBQuery.QUERY_CREATE_SYSTEM);
	        dbm.execSQL(DBQuery.QUERY_CREATE_PICTURE);
		} catch(Exception ex) {}
	}
	
	public void Close() { 
		try { dbCtx.close(); } 
		catch (Exception e) {}
	}
	
	/**
	 * SQLiteDatabase.insert gives the new row id or -1; the catch path returns 0.
	 */
	public long Insert(ContentValues values) {
		try { return dbm.insert(table, null, values); } 
		catch (Exception ex) {
			ex.printStackTrace();
			return 0; 
		}
	}

	/**
	 * True only when at least one row was removed; a null where removes every row of the table.
	 */
	public boolean Delete(String where) {
		try { return (dbm.delete(table, where, null) > 0); } 
		catch (Exception ex) { return false; }
	}

	public Cursor Select() {
		return Select(null, null, null, null, null, null);
	}

	public Cursor Select(String where) {
		return Select(null, where, null, null, null, null);
	}

	public Cursor Select(String[] columns, String where) {
		return Select(columns, where, null, null, null, null);
	}
	
	public Cursor Select(String[] columns, String where, String orderBy) {
		return Select(columns, where, null, null, null, orderBy);
	}
	
	/**
	 * Every Select overload ends here; null arguments mean no filter, grouping or order, and
	 * callers must check for a null cursor.
	 */
	public Cursor Select(String[] columns, String where, String[] args, String group, String having, String orderBy) {
		try { return dbm.query(table, columns, where, args, group, having, orderBy); }
		catch (Exception ex) { return null; }
	}
	
	/**
	 * Builds keyColumn='keyData', for example "key" and 0 give key='0'; true when any row changed.
	 */
	public boolean Update(ContentValues values, String keyColumn, long keyData) {
		try { 
			String query = keyColumn + "='" + keyData + "'";
			return (dbm.update(table, values, query, null) > 0); 
		} 
		catch (Exception e) { return false; }
	}

	public boolean Update(ContentValues values, String keyColumn, int keyData) {
		try { 
			String query = keyColumn + "='" + keyData + "'";
			return (dbm.update(table, values, query, null) > 0); 
		} 
		catch (Exception e) { return false; }
	}
	
	public boolean Update(ContentValues values, String where) {
		try { return (dbm.update(table, values, where, null) > 0); } 
		catch (Exception e) { return false; }
	}
	
	/**
	 * Errors are swallowed, so callers cannot tell whether the statement ran.
	 */
	public void execSQL(String sql) {
		try { dbm.execSQL(sql); } 
		catch (Exception e) {}
	}
	
}
