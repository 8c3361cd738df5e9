/*
 * Thin wrappers over android.util.Log at debug, verbose and error level; the one-argument error
 * form uses the default tag.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.util.Log;

/**
 * The library's log, under the tag given or "TidFido".
 */
public final class RpLogutils {

	private static final String DEFAULT_TAG = "TidFido";

	private RpLogutils() {
	}

	public static void d(String tag, String message) {
		// String.valueOf logs a null message as the text "null".
		Log.d(tag, String.valueOf(message));
	}

	public static void v(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}

	public static void e(String message) {
		e(DEFAULT_TAG, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
