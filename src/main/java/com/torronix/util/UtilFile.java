/*
 * Helpers for files and folders given by path. All but IsExist take the path relative to external
 * storage, and each one swallows errors.
 */
package com.torronix.util;

import android.os.Environment;

import java.io.File;

public class UtilFile {
	// 전체 경로의 파일이나 폴더가 있는지
	public static boolean IsExist(String path) {
		try {
			return new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	// 외장 메모리 아래 경로 (예: "/esw/help/")가 있는지
	public static boolean IsExistSDCard(String path) {
		// The path is appended as is, so it must begin with "/", as in "/esw/help/".
		return IsExist(Environment.getExternalStorageDirectory() + path);
	}

	// 외장 메모리 아래 폴더 만들기
	public static void FoldarCreate(String path) {
		try {
			new File(Environment.getExternalStorageDirectory() + path).mkdirs();
		} catch (Exception e) {

		}
	}

	// 외장 메모리 아래 폴더의 파일 모두 지우기
	public static void FolderEmpty(String path) {
		try {
			// listFiles gives null for a missing folder, which the loop's test covers. Subfolders
			// and their contents are left in place.
			File[] files = new File(Environment.getExternalStorageDirectory() + path).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isFile())
					files[i].delete();
			}
		} catch (Exception e) {

		}
	}
}
