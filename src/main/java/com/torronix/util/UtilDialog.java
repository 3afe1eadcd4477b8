/*
 * Builds and shows Android AlertDialogs in one call: one-button notices, two-button confirmations
 * and item pickers. Titles and messages arrive either as strings or as resource ids that
 * GetRString turns into text. Button captions come from ids supplied by UtilRes. Every builder
 * chain ends in show() inside a try block that swallows any exception, so a failure just means no
 * dialog appears and the caller is never told.
 */
package com.torronix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class UtilDialog {

    /**
     * Turns a string resource id into text. A bad id or a failing Context yields "" instead of an
     * exception, so dialogs still build, only with a blank title or caption.
     */
    private static String GetRString(Context ctx, int rid) {
        String sResult = "";
        try {
            sResult = ctx.getString(rid);
        } catch (Exception e) {

        }

        return sResult;
    }

    // 확인 다이얼로그
    public static void Error(Context ctx, int tRid, int mRid) {

        try {
            // Has only a negative button, captioned with the DSubmit text. Its null listener means
            // tapping it just dismisses the dialog.
            new AlertDialog.Builder(ctx)
                    .setTitle(GetRString(ctx, tRid))
                    .setMessage(GetRString(ctx, mRid))
                    .setNegativeButton(GetRString(ctx, UtilRes.DSubmit()), null).show();
        } catch (Exception e) {

        }
    }

    // 확인 다이얼로그
    public static void Comform(Context ctx, String tRid, String mRid, DialogInterface.OnClickListener listener) {

        try {
            // The positive button runs listener. Cancel has no listener and only dismisses.
            new AlertDialog.Builder(ctx)
                    .setTitle(tRid)
                    .setMessage(mRid)
                    .setPositiveButton(GetRString(ctx, UtilRes.DSubmit()), listener)
                    .setNegativeButton(GetRString(ctx, UtilRes.DCancel()), null).show();
        } catch (Exception e) {

        }
    }

    // 확인 다이얼로그
    public static void Comform(Context ctx, int tRid, int mRid, DialogInterface.OnClickListener listener) {
        // Resolves both ids first, then reuses the string overload, so a bad id shows up as a
        // blank title or message.
        Comform(ctx, GetRString(ctx, tRid), GetRString(ctx, mRid), listener);
    }

    // 확인 다이얼로그
    public static void Comform(Context ctx, String tRid, String mRid, DialogInterface.OnClickListener submitListener,
                               DialogInterface.OnClickListener cancelListener) {
        try {
            // cancelListener may be null, in which case Cancel only dismisses the dialog.
            new AlertDialog.Builder(ctx)
                    .setTitle(tRid)
                    .setMessage(mRid)
                    .setPositiveButton(GetRString(ctx, UtilRes.DSubmit()), submitListener)
                    .setNegativeButton(GetRString(ctx, UtilRes.DCancel()), cancelListener).show();
        } catch (Exception e) {

        }
    }

    // 확인 다이얼로그
    public static void Comform(Context ctx, int tRid, int mRid, DialogInterface.OnClickListener submitListener,
                               DialogInterface.OnClickListener cancelListener) {
        Comform(ctx, GetRString(ctx, tRid), GetRString(ctx, mRid), submitListener, cancelListener);
    }

    // 리스트(2개 이상)
    public static void ListTwo(Context ctx, String title, ArrayList<String> items
            , DialogInterface.OnClickListener listener, DialogInterface.OnClickListener posListener) {

        try {
            // toArray into a presized array keeps the ArrayList order, so the index passed to
            // listener matches the list position. A DInsert positive button is added alongside the
            // items.
            new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setItems(items.toArray(new String[items.size()]), listener)
                    .setPositiveButton(GetRString(ctx, UtilRes.DInsert()), posListener)
                    .setNegativeButton(GetRString(ctx, UtilRes.DCancel()), null).show();
        } catch (Exception e) {

        }
    }

    // 리스트(1개 이상)
    public static void ListOne(Context ctx, String title, ArrayList<String> items
            , DialogInterface.OnClickListener listener, DialogInterface.OnClickListener posListener) {

        try {
            // posListener is attached to the Cancel (negative) button here, so it runs when the
            // user backs out rather than when an item is picked.
            new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setItems(items.toArray(new String[items.size()]), listener)
                    .setNegativeButton(GetRString(ctx, UtilRes.DCancel()), posListener).show();
        } catch (Exception e) {

        }
    }

    // 리스트(1개 이상)
    public static void ListOne(Context ctx, String title, ArrayList<String> items
            , DialogInterface.OnClickListener listener) {
        try {
            new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setItems(items.toArray(new String[items.size()]), listener)
                    .setNegativeButton(GetRString(ctx, UtilRes.DCancel()), null).show();
        } catch (Exception e) {

        }
    }

    // 리스트(1개 이상)
    public static void List(Context ctx, String title, String[] items
            , DialogInterface.OnClickListener listener) {
        try {
            // Uses the array as given and adds only a Cancel button. Picking an item calls
            // listener with that item's index.
            new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setItems(items, listener)
                    .setNegativeButton(GetRString(ctx, UtilRes.DCancel()), null).show();
        } catch (Exception e) {

        }
    }
}
