/*
 * Turns text or bytes into single-line Base64 using Android's Base64. init only stores a context
 * in a static field.
 */
package com.elvora.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the user id handed to the IR engine's vendor (see ACEService.ACEncryptUserId).
 */
public class Encoder {

	private static Context context = null;

	/**
	 * Keeps the SDK context; called by AirConSDKManager when its services start.
	 */
	public static void init(Context ctx) {
		context = ctx;
	}

	/**
	 * Base64 of the UTF-8 bytes of the given text, or null for null.
	 */
	public static String encode(String text) {
		if (text == null)
			return null;
		// UTF-8 is fixed, so the result does not depend on the platform's default charset.
		return encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Base64 of the given bytes on one line, or null for null.
	 */
	public static String encodeToString(byte[] data) {
		if (data == null)
			return null;
		// NO_WRAP leaves out line breaks, so even long input gives one line.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
