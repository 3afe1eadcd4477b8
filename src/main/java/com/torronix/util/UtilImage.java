/*
 * Loads bitmaps from files at a reduced size, optionally rotated, and makes copies of a bitmap
 * with rounded corners.
 */
package com.torronix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class UtilImage {
	// 1/sample 크기로 읽기
	public static Bitmap GetBitmapFromFile(Context ctx, String path, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes a 2000×1200 file as 500×300. The decoder rounds other values down
		// to a power of two, and 1 or less means full size.
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	// 1/sample 크기로 읽어 rotate 도 만큼 돌림
	public static Bitmap GetBitmapFromFile(Context ctx, String path, int sample, int rotate) {
		Bitmap bitmap = GetBitmapFromFile(ctx, path, sample);
		// Any multiple of 360, negative ones included, skips the rotation and returns the decoded
		// bitmap as it is. A failed decode stays null.
		if (bitmap == null || rotate % 360 == 0)
			return bitmap;
		return BitmapRotate(bitmap, rotate);
	}

	public static Bitmap BitmapRotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The filtered rotation returns a bitmap sized to the turned picture, e.g. 400×300 at 90
		// degrees becomes 300×400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// 모서리를 둥글게 (라이브 배경화면 테마)
	public static Bitmap BitmapRound(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		// The corner radius is a tenth of the shorter side: 400×300 gives 30.
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;

		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		// SRC_IN draws the picture only where the rounded rectangle was already painted, so the
		// corners stay transparent. The rectangle must therefore be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
