/*
 * Implements quick connect as a process-wide singleton that keeps its device list in
 * AppWidgetStorage under a reserved key and its on/off flag in Preferences. enable and disable
 * write that state and then show or cancel an ongoing low-priority notification built from the
 * stored devices. update chooses between the two by checking auto-login readiness and the flag.
 * The started field records whether the notification is showing, so the STARTED and CANCELED
 * broadcasts go out only on a change of state.
 */
package com.skt.sh.ui.control.quickconnect

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.widget.RemoteViews

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetStorage
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.isAutoLoginReady

/**
 * Storage key under which AppWidgetStorage keeps the quick connect device list, handled like one
 * more widget entry.
 */
const val QUICK_CONNECT_APPWIDGET_ID   = -1


private const val TAG = "QuickConnect.Service"

@SuppressLint("StaticFieldLeak")
class QuickConnectImpl private constructor(
    private val context: Context
) : QuickConnect {

    companion object {
        private var instance: QuickConnectImpl? = null

        /**
         * Creates the instance lazily and checks again under the lock, so two threads cannot both
         * construct it; it keeps the application context rather than the caller's.
         */
        fun getInstance(context: Context): QuickConnectImpl =
            instance ?: synchronized(this) {
                instance ?: QuickConnectImpl(context.applicationContext)
                    .also { instance = it }
            }
    }

    private var started = false

    init {
        val QUICK_CONNECT_MAX_DEVICE  = 4
        val devices = AppWidgetStorage.getAllDevicesOf(QUICK_CONNECT_APPWIDGET_ID)
        // For example, six stored devices are cut to the first four, keeping the current popup
        // setting; an empty list turns the feature off, so a later update cancels instead of
        // notifying.
        if(devices.size > QUICK_CONNECT_MAX_DEVICE){
            AppWidgetStorage.update(QUICK_CONNECT_APPWIDGET_ID, usingConfirmPopup(), devices.take(QUICK_CONNECT_MAX_DEVICE))
        }else if(devices.isEmpty()){
            Preferences.setQuickConnectEnabled(false)
        }
    }

    override fun isStarted() = started

    private fun cancel() {
        // The early return stops a CANCELED broadcast from going out when no notification was
        // shown.
        if (!started) return
        NotificationManagerCompat.from(context).cancel(SmartHomeConstants.NOTIFICATION_ID_QUICK_CONNECT)
        context.sendBroadcast(Intent("com.skt.sh.action.QUICK_CONNECT_CANCELED"))
        started = false
    }

    private fun createNotificationChannelIfNeeded() {
        // Notification channels exist only from Android O; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val name        = context.getString(R.string.quick_connect_channel_name)
        val description = context.getString(R.string.setting_quick_connect_sub)

        val channel = NotificationChannel(
            "quick_connect",
            name,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            this.description = description
        }

        val nm = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists adds no duplicate, so this can run on every
        // notify.
        nm.createNotificationChannel(channel)
    }

    private fun notify(devices: List<ReqWidgetSetVillageList.UserDeviceData>) {
        // Guards the flag again so a direct call cannot show the notification while the feature is
        // off.
        if (!isEnabled()) return

        createNotificationChannelIfNeeded()

        val remoteViews: RemoteViews =
            QuickConnectRemoteViewFactory(context).create(devices)

        val builder = NotificationCompat
            .Builder(context, "quick_connect")
            .apply {
                setSmallIcon(R.drawable.ic_stat_notify)
                setOngoing(true)
                setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                setPriority(NotificationCompat.PRIORITY_LOW)
                setCustomContentView(remoteViews)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setGroup("quick_connect")
                }
            }

        val notification: Notification = builder.build()
        NotificationManagerCompat.from(context).notify(SmartHomeConstants.NOTIFICATION_ID_QUICK_CONNECT, notification)
        // Later refreshes replace the notification under the same id, so STARTED is sent only on
        // the first show.
        if(started == false) {
            context.sendBroadcast(Intent("com.skt.sh.action.QUICK_CONNECT_STARTED"))
        }
        started = true
    }

    override fun disable() {
        AppLogger.i(TAG, ">> disable")
        Preferences.setQuickConnectEnabled(false)
        AppWidgetStorage.delete(QUICK_CONNECT_APPWIDGET_ID)

        cancel()
    }

    override fun enable(devices: List<ReqWidgetSetVillageList.UserDeviceData>, usingConfirmPopup : Boolean) {
        AppLogger.i(TAG, ">> enable")
        for (d in devices) {
            AppLogger.d(TAG, " # devices: $d")
        }

        Preferences.setQuickConnectEnabled(true)
        // Devices are stored before update, because update reads them back from storage to build
        // the notification.
        AppWidgetStorage.update(QUICK_CONNECT_APPWIDGET_ID, usingConfirmPopup, devices)
        update()
    }

    override fun getDeviceInfo(deviceId: String) : ReqWidgetSetVillageList.UserDeviceData?{
        return AppWidgetStorage.getDeviceOf(deviceId)
    }

    override fun getQuickConnectDevices() : List<ReqWidgetSetVillageList.UserDeviceData>{
        return AppWidgetStorage.getAllDevicesOf(QUICK_CONNECT_APPWIDGET_ID)
    }

    override fun isEnabled() = Preferences.isQuickConnectEnabled()

    override fun usingConfirmPopup() = Preferences.getAppWidgetPrePopupYn()

    override fun update() {
        AppLogger.i(TAG, ">> update")
        // Both conditions must hold; if either fails, a notification that is showing is cancelled.
        if (isAutoLoginReady(context) && isEnabled()) {
            notify(AppWidgetStorage.getAllDevicesOf(QUICK_CONNECT_APPWIDGET_ID))
        } else {
            cancel()
        }
    }
}
