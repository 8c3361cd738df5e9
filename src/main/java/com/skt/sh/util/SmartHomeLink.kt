/*
 * Extension helpers convert deep links between the custom sktsmarthome scheme and an https form
 * whose authority is sktsmarthome. They also build PendingIntents whose request code is the
 * intent's hashCode, and start services, using the foreground variants from API 26.
 */
package com.skt.sh.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

fun Uri.isSmartHomeScheme(): Boolean {
    return scheme == "sktsmarthome"
}

fun Uri.isSmartHomeHost(): Boolean {
    return host == "sktsmarthome"
}

fun Intent.toActivityPendingIntent(context: Context): PendingIntent {
    // The request code comes from this Intent's hashCode. FLAG_UPDATE_CURRENT makes a matching
    // existing PendingIntent take this intent's extras.
    return PendingIntent.getActivity(context, hashCode(), this, PendingIntent.FLAG_UPDATE_CURRENT)
}

/**
 * Joins the parts as path, then "?" and query, then "#" and fragment, and leaves out null parts.
 * For example, path /door, query id=1 and fragment top give /door?id=1#top.
 */
fun Uri.pathQueryFragment(): String {
    return StringBuilder().apply {
        path?.let { append(it) }
        query?.let {
            append("?")
            append(it)
        }
        fragment?.let {
            append("#")
            append(it)
        }
    }.toString()
}

fun Uri.toUriScheme(): Uri {
    // Only URIs whose host is sktsmarthome change: the scheme becomes sktsmarthome and the
    // authority is emptied, while path, query and fragment are kept.
    return if (isSmartHomeHost()) {
        buildUpon().scheme("sktsmarthome")
            .authority("")
            .build()
    } else this
}

fun Uri.toAppLink(): Uri {
    return if (isSmartHomeScheme()) {
        // The old host moves to the front of the path. For host door and path /open, the new path
        // is door/open under authority sktsmarthome, and a null host adds nothing.
        buildUpon().scheme("https")
            .authority("sktsmarthome")
            .path((host ?: "") + path)
            .build()
    } else this
}

fun Intent.toServicePendingIntent(context: Context): PendingIntent {
    // A service intent must be explicit from Android 5.0: an action-only intent is kept to this app.
    if (component == null) setPackage(context.packageName)
    // From API 26 (O) a foreground-service PendingIntent is used, and older versions use a plain
    // service one.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        PendingIntent.getForegroundService(context, hashCode(), this, PendingIntent.FLAG_UPDATE_CURRENT)
    } else {
        PendingIntent.getService(context, hashCode(), this, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}

fun Context.startServiceCompat(intent: Intent) {
    // From API 26 (O) the service is started as a foreground service, and older versions use
    // startService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(intent)
    } else {
        startService(intent)
    }
}
