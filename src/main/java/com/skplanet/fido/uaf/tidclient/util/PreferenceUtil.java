/*
 * Stores the passcode hash and the wrong-entry count in one private SharedPreferences file tied to
 * the application context. Each setter writes asynchronously with apply, but the in-memory value
 * changes at once, so a get right after a set already sees the new value.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The passcode authenticator's settings: the passcode hash and the count of wrong entries since
 * the last right one.
 */
public class PreferenceUtil {

	private static final String PREFERENCES = "com.skplanet.fido.uaf.combo.passcode";
	private static final String KEY_PASSCODE = "PassCode";
	private static final String KEY_FAIL_COUNT = "PassCodeFailCount";

	private final SharedPreferences preferences;

	private PreferenceUtil(Context context) {
		// Going through the application context means no reference to an activity that was passed
		// in is kept.
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static PreferenceUtil newInstance(Context context) {
		return new PreferenceUtil(context);
	}

	/**
	 * Null until a passcode is set.
	 */
	public String getPassCode() {
		return preferences.getString(KEY_PASSCODE, null);
	}

	public void setPassCode(String passCodeHash) {
		preferences.edit().putString(KEY_PASSCODE, passCodeHash).apply();
	}

	public int getPassCodeFailCount() {
		// Zero when no count has been stored yet.
		return preferences.getInt(KEY_FAIL_COUNT, 0);
	}

	public void setPassCodeFailCount(int count) {
		preferences.edit().putInt(KEY_FAIL_COUNT, count).apply();
	}
}
