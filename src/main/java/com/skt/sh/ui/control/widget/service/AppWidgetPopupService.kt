/*
 * Shows overlay popups for home-screen widget actions while running as a foreground service. When
 * the service is created it makes sure the notification channel exists and goes to the foreground.
 * Each start request is routed by its action and by the "extra_widget_popup_type" extra to one
 * popup. The popup's listener calls stopSelf when the user answers, and onDestroy then removes the
 * foreground notification. The three widget popups share one listener, while the payment and login
 * popups each build their own.
 */
package com.skt.sh.ui.control.widget.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.ui.activity.LandingLocation
import com.skt.sh.ui.data.PopupListeners.OverPopupCommonListener
import com.skt.sh.ui.popup.WidgetDeviceConfirmPopup
import com.skt.sh.ui.popup.WidgetGridPopup
import com.skt.sh.ui.popup.WidgetListPopup
import com.skt.sh.ui.popup.over.DeviceEmergencyPopup
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.buildNotification
import com.skt.sh.util.ensureChannel

class AppWidgetPopupService : Service() {

    /**
     * Used by the device confirm, grid and list popups, so either button ends the service.
     */
    private val popupListener: OverPopupCommonListener = object: OverPopupCommonListener {
        override fun onCancel() {
            AppLogger.d(TAG, "popupListener onCancel")
            stopSelf()
        }

        override fun onOk() {
            AppLogger.d(TAG, "popupListener onOk")
            stopSelf()
        }
    }

    /**
     * Start-only service: returning null refuses every bind request.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.i(TAG, ">> onCreate")
        val context = applicationContext

        // Called before startForeground so that the channel used by createNotification is already
        // in place.
        ensureChannel(context, NOTIFICATION_CHANNEL_ID)

        // Runs once per service instance, before any popup is shown. NOTIFICATION_ID_EMPTY keeps
        // this notification apart from the real-time update service's
        // NOTIFICATION_ID_APPWIDGET_REAL_TIME_UPDATE on the same channel.
        startForeground(SmartHomeConstants.NOTIFICATION_ID_EMPTY, createNotification())

    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.i(TAG, ">> onDestroy")

        // Passing true also removes the notification posted in onCreate.
        stopForeground(true)
    }

    /**
     * Built by the shared helper on the "foreground_service" channel, which is the same channel ID
     * the real-time update service uses.
     */
    private fun createNotification(): Notification {
        val notification = buildNotification(this@AppWidgetPopupService, NOTIFICATION_CHANNEL_ID)
        return notification
    }

    /**
     * Only the WIDGET_DEVICE_CONTROL action is handled; a null intent or any other action shows no
     * popup and does not call stopSelf.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (it.action) {
                "com.skt.sh.action.WIDGET_DEVICE_CONTROL" -> {
                    val context = applicationContext
                    val extra = it.getStringExtra("extra_widget_popup_type")
                    // Falls back to 0 when the widget sent no ID, and the value is passed to the
                    // popup unchanged.
                    val appWidgetId = it.getIntExtra("appWidgetId", 0)
                    AppLogger.d(TAG, "! type: $extra, appWidgetId: $appWidgetId")

                    // A missing type and any unknown type both open the device confirm popup. For
                    // example "popup_grid_type" opens the grid popup, while
                    // "popup_error_type_payment" opens the payment popup, which ignores the intent
                    // and the widget ID.
                    if (null == extra) {
                        showDeviceControlConfirmPopup(context, it, appWidgetId)

                    } else if ("popup_grid_type" == extra) {
                        showGroupingDeviceChoice(context, it, appWidgetId)

                    } else if ("popup_list_type" == extra) {
                        showModeConfirmPopup(context, it, appWidgetId)

                    } else if ("popup_error_type_payment" == extra) {
                        showPaymentMovePopup(context)

                    } else if ("popup_error_type_tid_login" == extra) {
                        showTidLoginGuidePopup(context)

                    } else {
                        showDeviceControlConfirmPopup(context, it, appWidgetId)
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The popup gets the whole start intent and the widget ID so it can read the widget's extras
     * itself; show() runs on the main thread because onStartCommand does.
     */
    private fun showDeviceControlConfirmPopup(context: Context, intent: Intent, appWidgetId: Int) {

        WidgetDeviceConfirmPopup(context, intent, appWidgetId).apply {
            setDialogEventListener(popupListener)
        }.show()
    }

    private fun showGroupingDeviceChoice(context: Context, intent: Intent, appWidgetId: Int) {
        WidgetGridPopup(context, intent, appWidgetId).apply {
            setDialogEventListener(popupListener)
        }.show()
    }

    private fun showModeConfirmPopup(context: Context, intent: Intent, appWidgetId: Int) {

        WidgetListPopup(context, intent, appWidgetId).apply {
            setDialogEventListener(popupListener)
        }.show()
    }

    /**
     * Has its own listener instead of popupListener. Cancel only stops the service. Ok stores the
     * landing bundle before starting the intro activity, so the bundle is already set when that
     * activity starts.
     */
    private fun showPaymentMovePopup(context: Context) {
        DeviceEmergencyPopup(context, context.getString(R.string.payment_recommend_info)).apply {
            setButtonText(context.getString(R.string.btn_device_later), context.getString(R.string.btn_device_using_payment))
            setOkButtonVisible(true)
            setDialogEventListener(object: OverPopupCommonListener{
                override fun onCancel() {
                    stopSelf()
                }

                override fun onOk() {
                    // Taking extras from a fresh Intent gives a Bundle whose only entry is "code"
                    // = "pay".
                    val bundle = Intent().apply {
                        putExtra("code", "pay")
                    }.extras
                    LandingLocation.set(bundle)
                    CommonUtils.startIntroActivity(applicationContext)
                    stopSelf()
                }
            })
        }.show()
    }

    /**
     * The cancel label is empty, the close button is hidden and onCancel is left empty, so onOk is
     * the only path here that calls stopSelf.
     */
    private fun showTidLoginGuidePopup(context: Context) {
        DeviceEmergencyPopup(context, context.getString(R.string.widget_error_first_tid_login)).apply {
            setButtonText( "", context.getString(R.string.confirm))
            setOkButtonVisible(true)
            setCloseButtonVisible(false)
            setDialogEventListener(object: OverPopupCommonListener{
                override fun onCancel() {

                }
                override fun onOk() {
                    CommonUtils.startIntroActivity(applicationContext)
                    stopSelf()
                }
            })
        }.show()
    }

    /**
     * The channel ID matches the one in AppWidgetRealTimeUpdateService, so both services post to
     * the same channel.
     */
    companion object {
        private const val TAG = "AppWidget.PopupService"
        private const val NOTIFICATION_CHANNEL_ID = "foreground_service"
    }
}
