/*
 * Holds at most one pending landing target for the process, either a Bundle or a Uri. Each set
 * overload stores its value and nulls the other one. A null argument to set is ignored and keeps
 * whatever was held. retrieve hands the target out once and then clears it.
 */
package com.skt.sh.ui.activity

import android.net.Uri
import android.os.Bundle

import com.skt.sh.util.AppLogger

object LandingLocation {
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
// Supporting Classes

////////////////////////////////////////////////////////////////////////////////////////////////////////
// properties

    private const val TAG = "LandingLocation"

    private var bundle: Bundle? = null
    private var uri: Uri? = null

////////////////////////////////////////////////////////////////////////////////////////////////////////
// abstract implementations

////////////////////////////////////////////////////////////////////////////////////////////////////////
// private methods

////////////////////////////////////////////////////////////////////////////////////////////////////////
// public methods

    fun clear() {
        bundle = null
        uri = null
    }

    fun isNotEmpty(): Boolean = bundle != null || uri != null

    /**
     * The Bundle is checked first, but set never leaves both fields non-null. When nothing is
     * held, retrieve returns null and skips clear.
     */
    fun retrieve(): Any? {
        val ret = bundle ?: uri
        if (ret != null) {
            clear()
        }
        return ret
    }

    /**
     * The value is logged even when it is null and then ignored.
     */
    fun set(aUri: Uri?) {
        AppLogger.i(TAG, ">> setUri: $aUri")
        if (aUri != null) {
            uri = aUri
            bundle = null
        }
    }

    fun set(aBundle: Bundle?) {
        AppLogger.i(TAG, ">> setBundle")
        if (aBundle != null) {
            bundle = aBundle
            uri = null
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////
// override methods

////////////////////////////////////////////////////////////////////////////////////////////////////////
}
