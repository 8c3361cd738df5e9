/*
 * Creates notification channels on Android 8.0 and later and builds minimum-priority notifications
 * under one group key.
 */
package com.skt.sh.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.skt.sh.R

fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * Only "default" and "foreground_service" are known, the latter with low importance, no vibration
 * and no lights; any other id gives null.
 */
private fun createChannel(context: Context, id: String): NotificationChannel? =
    when (id) {
        "default" -> NotificationChannel(id, context.getString(R.string.default_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT)

        "foreground_service" -> NotificationChannel(id, context.getString(R.string.foreground_service_notification_channel_name),
            NotificationManager.IMPORTANCE_LOW).apply {
            enableVibration(false)
            enableLights(false)
        }

        else                 -> null
    }

private fun getNotificationManager(context: Context) =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun ensureChannel(context: Context, id: String) {
    if (!isOreoOrLater()) return

    val notificationManager = getNotificationManager(context)
    // An existing channel is left untouched, so later edits to names or settings here do not reach
    // it.
    if (notificationManager.getNotificationChannel(id) != null)
        return

    // An unknown id makes the !! throw NullPointerException.
    val channel = createChannel(context, id)!!
    notificationManager.createNotificationChannel(channel)
}

/**
 * On Android 8.0 and later, ensureChannel should run first for channelId.
 */
fun buildNotification(context: Context, channelId: String) = NotificationCompat.Builder(context, channelId).apply {
    setSmallIcon(R.drawable.ic_stat_notify)
    setGroup("ForegroundService")
    setPriority(NotificationCompat.PRIORITY_MIN)
}.build()
