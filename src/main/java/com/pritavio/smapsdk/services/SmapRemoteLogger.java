/*
 * Defines broadcast action names, extra keys and integer state codes, plus a helper that sends a
 * broadcast carrying at most one extra. Integer extras are stored as ints, and any other extra is
 * serialized to JSON with Gson.
 */
package com.pritavio.smapsdk.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class SmapRemoteLogger {
    public static final int STATE_ON = 0;
    public static final int STATE_OFF = 1;
    public static final int UNSUPPORTED_TYPE_BLE = 0;
    public static final int UNSUPPORTED_TYPE_ADV = 1;
    public static final int ADV_STATE_REQUEST_OPEN_DOOR = 0;
    public static final int ADV_STATE_SUCCESS_OPEN_DOOR = 1;
    public static final int ADV_STATE_FAIL_OPEN_DOOR = 2;

    /**
     * Receivers match on the string values; note that AUTODOOR_SENSOR_CHANGED's value ends in
     * AUTODOOR_SENSOR_FOUND.
     */
    public static final String
            AUTODOOR_FOUND = "com.pritavio.smapsdk.services.action.AUTODOOR_FOUND",
            SERVICE_STATE_CHANGED = "com.pritavio.smapsdk.services.action.SERVICE_STATE_CHANGED",
            BLUETOOTH_STATE_CHANGED = "com.pritavio.smapsdk.services.action.BLUETOOTH_STATE_CHANGED",
            LOCATION_STATE_CHANGED = "com.pritavio.smapsdk.services.action.LOCATION_STATE_CHANGED",
            SCAN_MODE_CHANGED = "com.pritavio.smapsdk.services.action.SCAN_MODE_CHANGED",
            UNSUPPORTED_DEVICE = "com.pritavio.smapsdk.services.action.UNSUPPORTED_DEVICE",
            ADV_STATE_CHANGED = "com.pritavio.smapsdk.services.action.ADV_STATE_CHANGED",
            AUTODOOR_SENSOR_CHANGED = "com.pritavio.smapsdk.services.action.AUTODOOR_SENSOR_FOUND",
            EXTRA_STATE = "com.pritavio.smapsdk.services.extra.EXTRA_STATE",
            EXTRA_UNSUPPORTED_TYPE = "com.pritavio.smapsdk.services.extra.EXTRA_UNSUPPORTED_TYPE",
            EXTRA_SCAN_MODE = "com.pritavio.smapsdk.services.extra.EXTRA_SCAN_MODE",
            EXTRA_ADV_STATE = "com.pritavio.smapsdk.services.extra.EXTRA_ADV_STATE",
            EXTRA_AUTODOOR = "com.pritavio.smapsdk.services.extra.EXTRA_AUTODOOR";

    /**
     * With a null extraKey no extra is added. Integer values go in as int so getIntExtra can read
     * them. Any other value, including a String or null, is stored as Gson JSON text, so a String
     * arrives quoted and null arrives as "null".
     */
    public static void send(Context context, String action, String extraKey, Object extra) {
        Intent intent = new Intent(action);
        if (extraKey != null) {
            if (extra instanceof Integer) {
                intent.putExtra(extraKey, (int)extra);
            } else {
                intent.putExtra(extraKey, new Gson().toJson(extra));
            }
        }
        send(context, intent);
    }

    /**
     * Sends through the plain sendBroadcast, with no receiver permission or target package set.
     */
    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
