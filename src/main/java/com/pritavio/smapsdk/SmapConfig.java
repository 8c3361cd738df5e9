/*
 * Holds shared constants: a preferences key name and a fixed three-byte array.
 */
package com.pritavio.smapsdk;

import android.support.annotation.Keep;

@Keep
public class SmapConfig {

    public static final String PREFERENCE_KEY = "prefs";
    public static final byte[] LUTECH_SERIAL = {0x01, 0x59, (byte)0x9c};

}
