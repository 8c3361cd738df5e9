/*
 * Reports whether the app's own process is currently in the foreground, using the running-process
 * list from ActivityManager.
 */
package com.skt.sh.util

import android.app.ActivityManager
import android.content.Context

object AppForegroundChecker {

    /**
     * True when this app's own process is the one the user is looking at (foreground importance).
     */
    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated as not in the foreground.
        val processes = activityManager.runningAppProcesses ?: return false
        return processes.any {
            // Both tests must hold for the same entry, so a foreground process of another package
            // never counts.
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                it.processName == context.packageName
        }
    }
}
