/*
 * Reads the installed app's own version code and version name from the PackageManager, and the
 * country code of the current configuration's locale. Any failure yields 0 or "" rather than an
 * exception.
 */
package com.torronix.util;

import android.content.Context;

public class UtilPackage {
    // App 버전 구하기
    public static int GetAppVersion(Context ctx) {
        int nVersion = 0;
        try {
            nVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }

        return nVersion;
    }

    // App 버전명 구하기
    public static String GetAppVersionName(Context ctx) {
        String sVersionName = "";
        try {
            sVersionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {

        }

        return sVersionName;
    }

    // 국가코드 구하기
    public static String GetCountry(Context ctx) {
        String sResult = "";
        try {
            // getCountry() can itself return "" when the locale carries no country part.
            sResult = ctx.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {

        }

        return sResult;
    }
}
