/*
 * Maps short method names to string resource ids in the generated R class, so callers such as
 * UtilDialog pick captions and messages through these methods instead of using R directly. Each
 * method only returns a constant id. The text is resolved later against a Context, so it follows
 * the device's language resources. Several methods share one id, so editing that resource changes
 * every caption that uses it.
 */
package com.torronix.util;

import com.torronix.eWall.R;

public class UtilRes {

	/**
	 * Returns the same id as DSubmit, so the two are interchangeable.
	 */
	public static int CommSubmit() {
		return R.string.d_submit;
	}
	
	public static int CommEnable() {
		return R.string.comm_enable;
	}
	
	public static int CommDisable() {
		return R.string.comm_disable;
	}
	
	public static int CommDefault() {
		return R.string.comm_default;
	}
	
	public static int CommSaveSucc() {
		return R.string.comm_save_succ;
	}
	
	public static int CommSaveFail() {
		return R.string.comm_save_fail;
	}
	
	public static int CommExist() {
		return R.string.comm_exist;
	}
	
	public static int CommNoExist() {
		return R.string.comm_no_exist;
	}
	
	public static int CommInputData() {
		return R.string.comm_input_data;
	}
	
	public static int CommNoHelp() {
		return R.string.comm_no_help;
	}
	
	/**
	 * Returns the app-name resource, not an error-specific string. ErrPage and PTitle return the
	 * same id.
	 */
	public static int ErrNone() {
		return R.string.app_name;
	}

    public static int ErrPage() {
        return R.string.app_name;
    }
	
	public static int DSave() {
		return R.string.d_save;
	}

	public static int DSend() {
		return R.string.d_send;
	}
	
	public static int DChange() {
		return R.string.d_change;
	}
	
	/**
	 * UtilDialog captions the single button of Error and the positive button of every Comform with
	 * this id.
	 */
	public static int DSubmit() {
		return R.string.d_submit;
	}
	
	/**
	 * Caption for the negative button of every Comform, ListOne, ListTwo and List dialog.
	 */
	public static int DCancel() {
		return R.string.d_cancel;
	}
	
	/**
	 * Caption of the positive button that UtilDialog.ListTwo adds beside its items.
	 */
	public static int DInsert() {
		return R.string.d_insert;
	}
	
	public static int DSetting() {
		return R.string.d_setting;
	}
	
	public static int DRotate() {
		return R.string.d_rotate;
	}
	
	public static int DDelete() {
		return R.string.d_delete;
	}
	
	public static int DDelMsg() {
		return R.string.d_delete_msg;
	}
	
	public static int PLoad() {
		return R.string.p_load;
	}

	public static int PSave() {
		return R.string.p_save;
	}
	
	public static int PHelp() {
		return R.string.p_help;
	}
	
	public static int PTitle() {
		return R.string.app_name;
	}
	
	public static int MenuSort() {
		return R.string.menu_sort;
	}
	
	public static int MenuLoad() {
		return R.string.menu_load;
	}

	public static int MenuRequest() {
		return R.string.menu_request;
	}
	
	public static int MenuSortMsg() {
		return R.string.menu_sort_msg;
	}
	
	public static int MenuLoadMsg() {
		return R.string.menu_load_msg;
	}
	
	public static int MenuSortSucc() {
		return R.string.menu_sort_succ;
	}
	
	public static int MenuLoadSucc() {
		return R.string.menu_load_succ;
	}
	
	public static int InitHelp() {
		return R.string.ini_help;
	}
	
	public static int IniGrade() {
		return R.string.ini_grade;
	}
	
	public static int IniUpdate() {
		return R.string.ini_update;
	}
	
	public static int IniNotice() {
		return R.string.ini_notice;
	}
	
	public static int InitHelpMsg() {
		return R.string.ini_help_msg;
	}
	
	public static int IniGradeMsg() {
		return R.string.ini_grade_msg;
	}
	
	public static int IniUpdateMsg() {
		return R.string.ini_update_msg;
	}
	
	public static int IniUpdateMust() {
		return R.string.ini_update_must;
	}
	
	public static int GTitle() {
		return R.string.g_title;
	}
	
	public static int GInsert() {
		return R.string.g_insert;
	}
	
	public static int GPicture() {
		return R.string.g_picture;
	}
	
	public static int FFolder() {
		return R.string.f_folder;
	}
	
	public static int FPicture() {
		return R.string.f_picture;
	}
	
	public static int FEnable() {
		return R.string.f_enable;
	}
	
	public static int FDisable() {
		return R.string.f_disable;
	}
	
	public static int SUpdate() {
		return R.string.s_update;
	}
	
	/**
	 * Each numbered variant maps to its own suffixed resource with no computed lookup, so adding
	 * an entry needs both a new method and a new resource.
	 */
	public static int SUpdate00() {
		return R.string.s_update_00;
	}
	
	public static int SUpdate01() {
		return R.string.s_update_01;
	}
	
	public static int SUpdate02() {
		return R.string.s_update_02;
	}
	
	public static int SChange() {
		return R.string.s_change;
	}
	
	/**
	 * SChange00 through SChange08 follow the same one-method-per-resource pattern as the SUpdate
	 * set above.
	 */
	public static int SChange00() {
		return R.string.s_change_00;
	}
	
	public static int SChange01() {
		return R.string.s_change_01;
	}
	
	public static int SChange02() {
		return R.string.s_change_02;
	}
	
	public static int SChange03() {
		return R.string.s_change_03;
	}
	
	public static int SChange04() {
		return R.string.s_change_04;
	}
	
	public static int SChange05() {
		return R.string.s_change_05;
	}
	
	public static int SChange06() {
		return R.string.s_change_06;
	}
	
	public static int SChange07() {
		return R.string.s_change_07;
	}
	
	public static int SChange08() {
		return R.string.s_change_08;
	}
	
	public static int STheme() {
		return R.string.s_theme;
	}
	
	/**
	 * STheme00 is the only numbered theme entry. Any further theme text needs its own resource and
	 * method here.
	 */
	public static int STheme00() {
		return R.string.s_theme_00;
	}
	
}
