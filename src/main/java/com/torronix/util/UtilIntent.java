/*
 * Holds shared constants: distinct int codes for gallery, folder, maker and two text-input flows,
 * two activity-type values, and the string keys GROUP, YEAR and MONTH.
 */
package com.torronix.util;

public class UtilIntent {
	public static final int INTENT_GALLERY = 0x01;
	public static final int INTENT_FOLDER = 0x02;
	public static final int INTENT_MAKER = 0x03;
	public static final int INTENT_EDITTEXT = 0x04;
	public static final int INTENT_DIALOG_EDITTEXT = 0x0A;

	public static final int ACTIVITY_TYPE_NONE = 0;
	public static final int ACTIVITY_TYPE_INPUT = 1;

	public static final String NAME_GROUP = "GROUP";

	public static final String DATE_YEAR = "YEAR";
	public static final String DATE_MONTH = "MONTH";
}
