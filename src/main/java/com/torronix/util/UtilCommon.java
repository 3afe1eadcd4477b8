/*
 * Small helpers shared by screens: font size and typeface lookups, and a walk that drops every
 * drawable under a view.
 */
package com.torronix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class UtilCommon {
	// 사용자가 정한 글자 크기 보정값 (SetTextSize 가 기본 크기에 더함)
	public static int GetFontSize(Context ctx) {
		return UtilPreference.GetFontSize(ctx);
	}

	public static Typeface GetTypeFace(Context ctx) {
		return Typeface.DEFAULT;
	}

	// 화면이 끝날 때 뷰 트리의 그림을 놓아줌
	public static void RecursiveRecycle(View root) {
		// Each call has its own try, so a failure on one view stops only the rest of that view's
		// subtree. The background is cleared before the children are visited, and an ImageView's
		// image after them.
		try {
			if (root == null)
				return;

			root.setBackgroundDrawable(null);
			if (root instanceof ViewGroup) {
				ViewGroup group = (ViewGroup)root;
				for (int i = 0; i < group.getChildCount(); i++)
					RecursiveRecycle(group.getChildAt(i));
			}
			if (root instanceof ImageView)
				((ImageView)root).setImageDrawable(null);
		} catch (Exception e) {

		}
	}
}
