/*
 * Reads and writes strings in a private SharedPreferences file named "npsSdk", logging failures
 * instead of passing them to callers.
 */
package com.evtavik.nps.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static final String TAG = "NPS-" + PreferenceManager.class.getSimpleName();
    private SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences("npsSdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        String ret = defValue;
        try {
            ret = sharedPreferences.getString(key, defValue);
        } catch (ClassCastException e) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, "");
            editor.apply();
            LLog.e(TAG, "getString(key=" + key + ")... classCastException");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // apply saves in the background, so a failed disk write is not reported here.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
