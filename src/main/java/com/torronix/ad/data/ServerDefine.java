/*
 * Builds once, at class load, the external-storage path where made pictures are saved.
 */
package com.torronix.ad.data;

import android.os.Environment;

public class ServerDefine {
	// 만든 사진을 저장하는 폴더
	public static final String SAVE_IMAGE_DIRECTORY = Environment.getExternalStorageDirectory() + "/esw/save/";
}
