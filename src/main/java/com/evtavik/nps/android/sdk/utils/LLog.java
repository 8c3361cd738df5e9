/*
 * Routes SDK logging through android.util.Log behind one static switch. Warnings and errors always
 * print; lower levels print only while debug is set. initialize can only turn the switch on, never
 * off.
 */
package com.evtavik.nps.android.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK log wrapper. Errors and warnings are always written; debug, info and verbose lines only
 * while {@link #debug} is on (NPSManager.setDebug, or a debuggable host app after initialize).
 */
public class LLog {

    /**
     * Public and static, so any caller can change it at runtime, for every thread at once.
     */
    public static boolean debug = false;

    /**
     * Turns debug logging on when the host application is debuggable.
     */
    public static void initialize(Context context) {
        // A null context or null application info leaves the flag unchanged.
        if (context != null && context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debug = true;
        }
    }

    /**
     * Whether log lines are written out; the mDNS client is told the same.
     */
    public static boolean isLogOut() {
        return debug;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
