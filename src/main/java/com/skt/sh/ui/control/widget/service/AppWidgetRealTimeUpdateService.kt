/*
 * Runs as a foreground service that keeps widgets refreshed while it lives. onCreate creates the
 * shared channel, posts a minimum-priority notification and registers a receiver for
 * ACTION_USER_PRESENT. Each time the user unlocks the device, the receiver calls
 * sendRefreshAppWidget. onDestroy unregisters that receiver, and start commands are only logged.
 */
package com.skt.sh.ui.control.widget.service

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.util.AppLogger
import com.skt.sh.util.ensureChannel
import com.skt.sh.util.sendRefreshAppWidget

class AppWidgetRealTimeUpdateService: Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.i(TAG, ">> onCreate")
        val context = applicationContext
        ensureChannel(context, NOTIFICATION_CHANNEL_ID)

        startForeground(SmartHomeConstants.NOTIFICATION_ID_APPWIDGET_REAL_TIME_UPDATE, createNotification(this))
        // Paired with unregisterReceiver in onDestroy, so the receiver is active exactly as long
        // as this service instance.
        registerReceiver(broadcastReceiverProxy, IntentFilter(Intent.ACTION_USER_PRESENT))
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.i(TAG, ">> onDestroy")
        // Must match the registration in onCreate, because unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiverProxy)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.d(TAG, ">> onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The getString calls inside apply resolve to the service itself, since the Builder has no
     * such method; the passed context is used only for the Builder.
     */
    private fun createNotification(context: Context): Notification {

        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_stat_notify)
            setContentTitle(getString(R.string.tracker_service_title))
            setContentText(getString(R.string.noti_appwidget_realtime_update))
            priority = NotificationCompat.PRIORITY_MIN
        }.also {
            return it.build()
        }
    }

    /**
     * Created in the constructor, so it exists before onCreate registers it.
     */
    private val broadcastReceiverProxy: BroadcastReceiver = BroadcastReceiverProxy()

    /**
     * A nested, not inner, class, so it holds no reference to the service and works only with the
     * context given to onReceive.
     */
    private class BroadcastReceiverProxy: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.d(TAG, ">> onReceive: ${intent.action}")
            // The filter carries only USER_PRESENT, and the check keeps any other action from
            // triggering a refresh.
            if (Intent.ACTION_USER_PRESENT == intent.action) {
                sendRefreshAppWidget(context)
            }
        }
    }

    companion object {
        private const val TAG = "AppWidget.RealTimeUpdateService"
        private const val NOTIFICATION_CHANNEL_ID = "foreground_service"
    }
}
