// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, not served by any registry):
// a crash-report kit that records the messages, exceptions and keys it is given to the log.
package com.crashlytics.android;

import android.util.Log;

/**
 * Everything here goes to logcat only; real Crashlytics keeps messages, exceptions and keys for
 * crash reports.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }

    public static void setInt(String key, int value) {
        Log.d(TAG, "key " + key + " = " + value);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, "key " + key + " = " + value);
    }
}
