/*
 * Auto-login is ready only when PermissionHelper reports both phone-state and call permissions and
 * LoginSession reports auto-login.
 */
package com.skt.sh.util

import android.Manifest
import android.content.Context

fun isAutoLoginReady(context: Context): Boolean {
    return PermissionHelper.hasPermission(
        context, arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
        )
    ) && LoginSession.isAutoLogin()
}
