/*
 * Converts text to and from Base64 through UTF-8 bytes. Encode adds no line breaks and Decode
 * accepts wrapped input, e.g. "ab" ↔ "YWI=".
 */
package com.torronix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of the UTF-8 text on one line, as group names and picture paths are stored.
 */
public class CBase64 {
	public static String Encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String Decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
