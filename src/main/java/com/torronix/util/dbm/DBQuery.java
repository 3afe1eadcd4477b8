/*
 * Holds the table names, the DDL and DROP text, the ALTER and SELECT text for the livewallpaper
 * and version columns, format templates filled through %s and %d, and builders for where clauses.
 * GetWhere puts the value in single quotes after field=, and the date helpers build an exclusive
 * range on the same field. Values reach the SQL text exactly as given, so callers encode strings
 * before passing them.
 */
package com.torronix.util.dbm;

/**
 * Table names and SQL text. Column names here must match the DB_ names of DataGroup, DataPicture
 * and DataSystem, such as "folder" and "picture".
 */
public class DBQuery {

	public static final String TABLE_GROUP = "ewall_group";
	public static final String TABLE_PICTURE = "ewall_picture";
	public static final String TABLE_SYSTEM = "ewall_system";

	public static final String QUERY_DROP_GROUP = "DROP TABLE IF EXISTS " + DBQuery.TABLE_GROUP;
	public static final String QUERY_DROP_PICTURE = "DROP TABLE IF EXISTS " + DBQuery.TABLE_PICTURE;
	public static final String QUERY_DROP_SYSTEM = "DROP TABLE IF EXISTS " + DBQuery.TABLE_SYSTEM;
	
	/**
	 * Each SELECT text below names the same column as the ALTER text with the matching number.
	 */
	public static final String QUERY_SYSTEM_ALTER_TEXT1 = "alter table " + TABLE_SYSTEM + " add " + "livewallpaper" + " INTEGER;";
	public static final String QUERY_SYSTEM_ALTER_TEXT2 = "alter table " + TABLE_SYSTEM + " add " + "version" + " INTEGER;";
	
	public static final String QUERY_SYSTEM_ALTER_SELECT1 = "select " + "livewallpaper" + " from " + TABLE_SYSTEM + ";";
	public static final String QUERY_SYSTEM_ALTER_SELECT2 = "select " + "version" + " from " + TABLE_SYSTEM + ";";
	
	/**
	 * The group table is keyed by folder, so inserting an existing name fails unless the old row
	 * is deleted first.
	 */
	public static final String QUERY_CREATE_GROUP = "CREATE TABLE " + TABLE_GROUP + "(" + 
			"folder" + " TEXT PRIMARY KEY, " + 	
			"status" + " INTEGER" +
    		")";		

	/**
	 * The picture primary key is the file path, which is why SavePList deletes by path before
	 * inserting.
	 */
	public static final String QUERY_CREATE_PICTURE = "CREATE TABLE " + TABLE_PICTURE + "(" + 
			"picture" + " TEXT PRIMARY KEY, " + 	
			"rotate" + " INTEGER, " + 
			"folder" + " TEXT" + 
    		")";	
    
    /**
     * Column order key, type, change, livewallpaper, version matches the five values of
     * QUERY_SYSTEM_INSERT, whose first is fixed at '0', the same key QUERY_SYSTEM_DELETE removes.
     */
    public static final String QUERY_CREATE_SYSTEM = "CREATE TABLE " + TABLE_SYSTEM + "(" + 
    		"key" + " INTEGER PRIMARY KEY, " + 
    		"type" + " INTEGER, " + 
    		"change" + " INTEGER, " + 
    		"livewallpaper" + " INTEGER, " + 
    		"version" + " INTEGER" + 
    		")";

	// insert into ewall_picture values ('%s', '%d', '%s');
	public static final String QUERY_PICTURE_INSERT = "insert into " + TABLE_PICTURE + " values (" + 
			"'%s', " + 
			"'%d', " + 
			"'%s'" + 
			");";
	
	// update ewall_picture set rotate='%d' where picture='%s';
	public static final String QUERY_PICTURE_UPDATE = "update " + TABLE_PICTURE + " set " + 
			"rotate" + "='%d' " + 
			"where " + 
			"picture" + "='%s';";
	
	// select * from ewall_picture;
	public static final String QUERY_PICTURE_SELECT = "select * from " + TABLE_PICTURE + ";";
	
	// delete from ewall_picture where picture='%s';
	public static final String QUERY_PICTURE_DELETE  = "delete from " + TABLE_PICTURE + " where " + 
			"picture" + "='%s';";
	
	// delete from ewall_picture;
	public static final String QUERY_PICTURE_DELETE_ALL = "delete from " + TABLE_PICTURE + ";";
	
	// insert into ewall_system values ('0', '%d', '%d', '%d', '%d');
	public static final String QUERY_SYSTEM_INSERT = "insert into " + TABLE_SYSTEM + " values (" + 
			"'0', " + 
			"'%d', " + 
			"'%d', " + 
			"'%d', " + 
			"'%d'" + 
			");";
	
	// select * from ewall_system;
	public static final String QUERY_SYSTEM_SELECT = "select * from " + TABLE_SYSTEM + ";";
	
	// delete from ewall_system where key='0';
	public static final String QUERY_SYSTEM_DELETE = "delete from " + TABLE_SYSTEM + " where " + 
			"key" + "='0';";
	
	// 쿼리문 where
	
	public static String GetWhere(String field, long data) {
		// For example GetWhere("key", 0) gives key='0'; the number is quoted as text in each
		// overload.
		return field + "='" + data + "'";
	}
	
	public static String GetWhere(String field, int data) {
		return field + "='" + data + "'";
	}

	public static String GetWhere(String field, String data) {
		// The string is inserted verbatim between quotes, so encoding must happen before the call.
		return field + "='" + data + "'";
	}

	public static String GetWhereDate(String field, int year) {
		// Treats the field as a year times 10000 plus a four-digit tail; year 12 gives
		// field>'120000' and field<'130000', both bounds exclusive.
		return field + ">'" + (year * 10000) + "' and " + field + "<'" + ((year + 1) * 10000) + "'";
	}
	
	public static String GetWhereDate(String field, int year, int month) {		
		int date = (year * 100) + month;
		// Year 12 and month 3 give date 1203, so the range is field>'120300' and field<'120400';
		// month 12 gives an upper bound of year*100+13 times 100, still above any day of that
		// month.
		return field + ">'" + (date * 100) + "' and " + field + "<'" + ((date + 1) * 100) + "'";
	}
	
}
