/*
 * Receives system and widget broadcasts and routes each action to a handler that redraws widgets,
 * forwards work to the widget service, opens a control popup or reschedules periodic refreshes.
 * Widget id -1 stands for the quick connect entry and goes through QuickConnectProvider; any other
 * id is drawn by AppWidgetRemoteViewFactory and pushed to AppWidgetManager. Scheduling follows the
 * stored update cycle: 0 schedules nothing, -1 starts a real-time foreground service, and any
 * other value sets a one-shot alarm that broadcasts ACTION_WIDGET_REFRESH back here. Handling that
 * refresh reschedules the next alarm, and rescheduling first cancels any existing alarm and
 * service.
 */
package com.skt.sh.ui.control.widget.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.ui.control.quickconnect.QuickConnectProvider
import com.skt.sh.ui.control.quickconnect.QuickConnectRemoteViewFactory
import com.skt.sh.ui.control.widget.AppWidgetIconLoader
import com.skt.sh.ui.control.widget.AppWidgetRemoteViewFactory
import com.skt.sh.ui.control.widget.AppWidgetStorage
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.isAutoLoginReady
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.GaLogger
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.getCurrentAppWidgetIds
import com.skt.sh.util.sendRefreshAppWidget
import com.skt.sh.util.sendShowLoadingAppWidget
import com.skt.sh.util.startAppWidgetPopupService
import com.skt.sh.util.startAppWidgetService
import com.skt.sh.util.startConfigAppWidgetActivity
import com.skt.sh.util.stopAppWidgetService

/**
 * Action strings and extra keys shared with the widget services and popups; the receiver matches
 * incoming intents against the action values in onReceive.
 */
internal const val ACTION_WIDGET_UPDATE_CYCLE_CHANGED = "com.skt.sh.action.WIDGET_UPDATE_CYCLE_CHANGED"
internal const val ACTION_WIDGET_SHOW_LOADING = "com.skt.sh.action.WIDGET_SHOW_LOADING"
internal const val EXTRA_DEVICE_CONTROL_POWER_ALL = "extra_device_control_power_all"
internal const val EXTRA_DEVICE_CONTROL_ITEM = "extra_device_control_item"
internal const val ACTION_WIDGET_DEVICE_CONTROL = "com.skt.sh.action.WIDGET_DEVICE_CONTROL"
/**
 * Popup type values chosen in handleDeviceControl and passed to startAppWidgetPopupService;
 * WIDGET_POPUP_HIDE means no popup is opened and control runs through the widget service instead.
 */
internal const val EXTRA_WIDGET_POPUP_TYPE = "extra_widget_popup_type"
internal const val WIDGET_POPUP_LIST = "popup_list_type"
internal const val WIDGET_POPUP_GRID = "popup_grid_type"
internal const val WIDGET_POPUP_CONTROL = "popup_ctr_type"
internal const val WIDGET_POPUP_HIDE = "popup_hide"
internal const val WIDGET_POPUP_ERROR_PAYMENT = "popup_error_type_payment"
internal const val WIDGET_POPUP_ERROR_TID_LOGIN = "popup_error_type_tid_login"
internal const val EXTRA_WIDGET_CREATED_ALREADY = "extra_widget_created_already"
internal const val ACTION_QUICK_CONNECT_STARTED = "com.skt.sh.action.QUICK_CONNECT_STARTED"
internal const val ACTION_QUICK_CONNECT_CANCELED = "com.skt.sh.action.QUICK_CONNECT_CANCELED"
internal const val ACTION_WIDGET_UPDATE = "com.skt.sh.action.WIDGET_UPDATE"
internal const val ACTION_WIDGET_REFRESH = "com.skt.sh.action.WIDGET_REFRESH"
internal const val ACTION_WIDGET_DISABLED = "com.skt.sh.action.WIDGET_DISABLED"
internal const val ACTION_WIDGET_BTV_POWER_STATUS = "com.skt.sh.action_widget_btv_power_status"
private const val TAG = "AppWidget.Receiver"


// 디바이스 폴링 주기 기본값은 5분
private const val DEFAULT_WIDGET_UPDATE_INTERVAL = 300000

/**
 * Per-broadcast entry point for widget events. The two fields are filled just before use inside a
 * single call chain, so nothing here depends on them surviving between broadcasts.
 */
class AppWidgetBroadcastReceiver : BroadcastReceiver() {
    /**
     * Set by cancelScheduledAppWidgetUpdate or createRefreshWidgetAlarm; removeRefreshWidgetAlarm
     * does nothing while either field is null.
     */
    private var alarmManager: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null

    /**
     * Actions not listed in the when are ignored after logging.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.i(TAG, ">> onReceive: ${intent.action}")
        AppLogger.d(TAG, " # appWidgetId : ${getAppWidgetId(intent)}")

        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> handleBootCompleted(context)
            Intent.ACTION_USER_PRESENT -> handleUserPresent(context)
            ACTION_QUICK_CONNECT_STARTED -> handleQuickConnectStarted(context)
            ACTION_QUICK_CONNECT_CANCELED -> handleQuickConnectCanceled(context)
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> handleAppWidgetUpdate(context)
            ACTION_WIDGET_UPDATE_CYCLE_CHANGED -> handleWidgetUpdateCycleChanged(context)
            ACTION_WIDGET_UPDATE -> handleWidgetUpdate(context, intent)
            ACTION_WIDGET_REFRESH -> handleWidgetRefresh(context, intent)
            ACTION_WIDGET_DEVICE_CONTROL -> handleDeviceControl(context, intent)
            ACTION_WIDGET_DISABLED -> handleWidgetDisabled(context)
            ACTION_WIDGET_SHOW_LOADING -> handleShowLoading(context, intent)
            "com.skt.sh.AUTO_REFRESH" -> handleAutoRefresh(context, intent )
        }
    }

    // 자동 업데이트
    private fun handleAutoRefresh(context: Context, intent: Intent) {
        // The action is rewritten before forwarding so the service treats the auto refresh as a
        // plain update; the intent's extras are passed through unchanged.
        intent.action = ACTION_WIDGET_UPDATE
        context.startAppWidgetService(intent)
    }

    /**
     * After a reboot the quick connect provider is redrawn with update(); widget alarms are not
     * rescheduled here.
     */
    private fun handleBootCompleted(context: Context) {
        startQuickConnectIfAvailable(context)
    }

    // 화면 잠금 해제
    private fun handleUserPresent(context: Context) {
        // Only the real-time cycle (-1) refreshes on unlock; timed cycles wait for their alarm.
        if (isRealTimeUpdate()) {
            sendRefreshAppWidget(context)
        }
    }

    // 빠른 연결이 시작된 경우
    private fun handleQuickConnectStarted(context: Context) {
        // Scheduling starts only when the current id list has exactly one entry; with more entries
        // a schedule is expected to be in place already.
        if (context.getCurrentAppWidgetIds().size == 1) {
            rescheduleAppWidgetUpdate(context)
        }
    }

    // 빠른 연결이 취소된 경우
    private fun handleQuickConnectCanceled(context: Context) {
        // Scheduling is torn down only once no widget ids remain.
        if (context.getCurrentAppWidgetIds().size == 0) {
            cancelScheduledAppWidgetUpdate(context)
        }
    }

    // 위젯 Update
    private fun handleAppWidgetUpdate(context: Context) {
        rescheduleAppWidgetUpdate(context)
    }

    private fun handleWidgetUpdate(context: Context, intent: Intent) {
        // INVALID_APPWIDGET_ID is 0, so an intent without the id extra redraws every current id,
        // including -1 for quick connect when it is in the list.
        if (getAppWidgetId(intent) == AppWidgetManager.INVALID_APPWIDGET_ID) {
            val widgetIds = context.getCurrentAppWidgetIds()
            update(context, *widgetIds)
        } else {
            update(context, getAppWidgetId(intent))
        }
    }

    // 위젯 새로고침
    private fun handleWidgetRefresh(context: Context, intent: Intent) {
        // Clears the loader's record of failed icon URLs so the refresh tries those icons again.
        AppWidgetIconLoader.flushFailedUrl()

        val appWidgetId = getAppWidgetId(intent)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            val widgetIds = context.getCurrentAppWidgetIds()
            refresh(context, intent, *widgetIds)

            // Only the refresh for all widgets reschedules. The alarm intent carries no widget id,
            // so each alarm lands here and sets the next one, which keeps the one-shot alarm
            // repeating.
            rescheduleAppWidgetUpdate(context)
        } else {
            refresh(context, intent, getAppWidgetId(intent))
        }
    }

    // 디바이스 제어 시
    private fun handleDeviceControl(context: Context, intent: Intent) {
        // The id can be -1 (quick connect) or INVALID_APPWIDGET_ID when the extra is missing.
        val appWidgetId = getAppWidgetId(intent)
        val deviceData = getDeviceData(intent)

        AppLogger.d(TAG, " # device: $deviceData")
        // Without device data the configuration screen is opened for this widget instead of
        // controlling anything.
        if (deviceData == null) {
            context.startConfigAppWidgetActivity(appWidgetId)
            return
        }

        // A missing setting is reported and the tap is dropped; the setting value itself is not
        // used further in this method.
        val setting = AppWidgetStorage.getSettingOf(appWidgetId)
        if (setting == null) {
            AppLogger.report(IllegalStateException("AppWidget setting is not exist!"))
            return
        }

        // -1 은 빠른 연결
        val widgetTypeTag = if (appWidgetId == -1) {
            "WidgetQuickDeviceControl"
        } else {
            "WidgetDeviceControl"
        }
        // Analytics tag differs only by whether the tap came from quick connect (-1) or a home
        // screen widget.
        GaLogger.sendEvent(widgetTypeTag)

        // 제어 구분
        val deviceKind = DeviceUtils.DeviceKind.strToDeviceKind(deviceData.widgetKindCd)

        // Branches are checked in order, and several of them return from the method instead of
        // giving a popup type. Example: controlYn "N" with svcType "M" hits the payment branch
        // first, so that device never reaches WIDGET_POPUP_LIST; controlYn "Y", svcType "D", grpYn
        // "Y" with the pre-popup preference on gives WIDGET_POPUP_GRID.
        val popupType = when {
            "N" == deviceData.controlYn &&      // 제어 불가
                    ("M" == deviceData.svcType
                            || "01" == deviceData.payUseCd
                            || "02" == deviceData.payUseCd) -> {

                AppLogger.w(TAG, " !! Needs payment")
                // Users whose auth code is "SUB" get a guide toast and no popup at all.
                if (Preferences.getUserAuthCode() == "SUB") {
                    ToastHelper.showToast(context.resources.getString(R.string.popup_pay_subid_guide))
                    return
                }

                WIDGET_POPUP_ERROR_PAYMENT
            }

            // 위젯에서 제어하지 않는 기기
            deviceKind == DeviceUtils.DeviceKind.CHAIR ||
                    deviceKind == DeviceUtils.DeviceKind.STRONGBOX ||
                    (deviceKind == DeviceUtils.DeviceKind.GASVALVE && deviceData.widgetControlFncStauts == "lock")
            -> {
                // Chairs, strongboxes and gas valves whose control status is "lock" are ignored
                // without feedback.
                AppLogger.w(TAG, " !! Cannot control: kind: ${deviceKind.name}")
                return
            }

            // 기기 메인 화면에서 처리하는 기기
            isSupportDeviceMain(deviceKind) -> {
                AppLogger.i(TAG," ! ${deviceKind.name} will be supported by device main")
                // Kinds listed in isSupportDeviceMain skip the widget popup and open
                // PushNotificationActivity with the device id; NEW_TASK is needed because the
                // start comes from a receiver context.
                Intent(context, PushNotificationActivity::class.java).apply {
                    putExtra("code", "widgetDeviceMain")
                    putExtra("rtnDvcId", deviceData.widgetId)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also {
                    context.startActivity(it)
                }
                return
            }

            "M" == deviceData.svcType -> WIDGET_POPUP_LIST
            // With the pre-popup preference off, any svcType other than "M" falls through to
            // WIDGET_POPUP_HIDE.
            Preferences.getAppWidgetPrePopupYn() -> {
                if (("D" == deviceData.svcType && "Y" == deviceData.grpYn) ||
                        "B" == deviceData.svcType) {
                    WIDGET_POPUP_GRID
                } else
                    WIDGET_POPUP_CONTROL
            } else -> WIDGET_POPUP_HIDE
        }

        // For quick connect (-1) the system dialogs are closed before the popup service starts, so
        // the popup is not left behind the notification panel.
        if (WIDGET_POPUP_HIDE != popupType) {
            if (appWidgetId == -1) {
                closeNotification(context)
            }
            context.startAppWidgetPopupService(intent, popupType)
        } else {
            // With no popup the widget first shows its loading state, then the service runs the
            // control using the original intent's extras.
            sendShowLoadingAppWidget(context, appWidgetId, deviceData.svcType)
            context.startAppWidgetService(intent, appWidgetId)
        }
    }

    // 위젯 비활성화
    private fun handleWidgetDisabled(context: Context) {
        cancelScheduledAppWidgetUpdate(context)
        context.stopAppWidgetService()
    }

    // 로딩 띄움
    private fun handleShowLoading(context: Context, intent: Intent) {
        val appWidgetId = getAppWidgetId(intent)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return
        }

        // The svc_type extra only marks a forced update when it equals "E"; any other value, or
        // none, counts as a normal load.
        val forceUpdate = intent.getStringExtra("svc_type")

        if (appWidgetId == -1) {
            // Quick connect's loading flag is set on the factory class rather than on an instance,
            // and it is left unchanged for svc_type "E".
            if ("E" != forceUpdate) QuickConnectRemoteViewFactory.showLoading = true
            QuickConnectProvider.get(context).update()
        } else {
            AppWidgetRemoteViewFactory.get(context, appWidgetId).also {
                it.showLoading = true
                // Regular widgets always show loading here; forceUpdate is true only for "E".
                it.forceUpdate = ("E" == forceUpdate)
            }.also {
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, it.create())
            }
        }
    }

    /**
     * Each id records one analytics event, so refreshing three widgets sends three events.
     */
    private fun refresh(context: Context, intent: Intent, vararg widgetIds: Int) {
        for (widgetId in widgetIds) {
            // Quick connect (-1) gets no immediate loading redraw here; only regular widgets are
            // redrawn before the service starts.
            if (widgetId != -1) {
                refreshAppWidget(context, intent, widgetId)
                GaLogger.sendEvent("WidgetAction")
            } else {
                refreshQuickConnect(context, intent, widgetId)
                GaLogger.sendEvent("WidgetQuickAction")
            }
        }
    }

    private fun update(context: Context, vararg widgetIds: Int) {
        for (widgetId in widgetIds) {
            if (widgetId != -1) {
                updateAppWidget(context, widgetId)
            } else {
                updateQuickConnect(context)
            }
        }
    }

    /**
     * The loading state is pushed synchronously so the widget shows feedback before the service
     * finishes fetching data.
     */
    private fun refreshAppWidget(context: Context, intent: Intent, widgetId: Int) {
        val factory = AppWidgetRemoteViewFactory.get(context, widgetId)
        factory.showLoading = true

        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, factory.create())
        context.startAppWidgetService(intent, widgetId)
    }

    private fun refreshQuickConnect(context: Context, intent: Intent, widgetId: Int) {
        context.startAppWidgetService(intent, widgetId)
    }

    /**
     * Redraws from the factory's current state without starting the service.
     */
    private fun updateAppWidget(context: Context, widgetId: Int) {
        val factory = AppWidgetRemoteViewFactory.get(context, widgetId)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, factory.create())
    }

    private fun updateQuickConnect(context: Context) {
        val provider = QuickConnectProvider.get(context)
        provider.update()
    }

    private fun handleWidgetUpdateCycleChanged(context: Context) {
        rescheduleAppWidgetUpdate(context)
    }

    /**
     * Device kinds whose taps open the device main screen rather than a widget popup.
     */
    private fun isSupportDeviceMain(kind : DeviceUtils.DeviceKind) : Boolean{
        return kind == DeviceUtils.DeviceKind.IRREMOTECONTROL ||
                kind == DeviceUtils.DeviceKind.SENSER ||
                kind == DeviceUtils.DeviceKind.WINDOWGUARD ||
                kind == DeviceUtils.DeviceKind.ZIKIMI ||
                kind == DeviceUtils.DeviceKind.ENERGYMETER ||
                kind == DeviceUtils.DeviceKind.WATERPURIFIER ||
                kind == DeviceUtils.DeviceKind.AIRQUALITY
    }

    // 업데이트 주기 -1 은 실시간 업데이트
    private fun isRealTimeUpdate() =
        Preferences.getAppWidgetUpdateCycle() == -1

    /**
     * Canceling first means a cycle change from alarm to real time, or the reverse, leaves nothing
     * from the old mode running.
     */
    private fun rescheduleAppWidgetUpdate(context: Context) {
        cancelScheduledAppWidgetUpdate(context)
        scheduleAppWidgetUpdate(context)
    }

    private fun scheduleAppWidgetUpdate(context: Context) {
        // 0 disables scheduling, -1 selects the real-time service, and every other value is
        // treated as an interval in milliseconds.
        when (Preferences.getAppWidgetUpdateCycle()) {
            0 -> return
            -1 -> startRealTimeUpdateServiceIfNeeded(context)
            else -> createRefreshWidgetAlarm(context)
        }
    }

    /**
     * Always stops the real-time service and looks for an existing alarm, whatever the current
     * cycle, so it is safe to call before switching modes.
     */
    private fun cancelScheduledAppWidgetUpdate(context: Context) {
        stopRealTimeUpdateService(context)
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so alarmIntent
        // becomes null when there is no alarm and the removal below returns early. The intent has
        // to match the one built in createRefreshWidgetAlarm (same class, action and request code
        // 0) to be found.
        alarmIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent(context, AppWidgetBroadcastReceiver::class.java).also { it.action = ACTION_WIDGET_REFRESH },
            PendingIntent.FLAG_NO_CREATE
        )
        removeRefreshWidgetAlarm()
    }

    /**
     * Falls back to INVALID_APPWIDGET_ID, which callers treat as all widgets or as no-op depending
     * on the handler.
     */
    private fun getAppWidgetId(intent: Intent): Int =
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

    /**
     * The safe cast yields null both when the extra is missing and when it holds another type;
     * handleDeviceControl opens configuration in either case.
     */
    private fun getDeviceData(intent: Intent): ReqWidgetSetVillageList.UserDeviceData? =
        intent.getSerializableExtra(EXTRA_DEVICE_CONTROL_ITEM) as? ReqWidgetSetVillageList.UserDeviceData

    private fun startQuickConnectIfAvailable(context: Context) {
        val provider = QuickConnectProvider.get(context)

        AppLogger.d(TAG, " # isLoginStatus: ${isAutoLoginReady(context)}")
        AppLogger.d(TAG, " # quickConnect.isEnabled: ${provider.isEnabled()}")
        AppLogger.d(TAG, " # quickConnect.isStarted: ${provider.isStarted()}")
        // Login and enablement state are only logged; update() runs regardless of them.
        provider.update()
    }

    private fun startRealTimeUpdateServiceIfNeeded(context: Context) {
        // Below Android O no real-time service is started, so a cycle of -1 schedules nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.d(TAG, ">> startRealTimeUpdateServiceIfNeeded")
            context.startForegroundService(
                Intent(context, AppWidgetRealTimeUpdateService::class.java)
            )
        }
    }

    private fun stopRealTimeUpdateService(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.d(TAG, ">> stopRealTimeUpdateService")
            context.stopService(Intent(context, AppWidgetRealTimeUpdateService::class.java))
        }
    }

    private fun createRefreshWidgetAlarm(context: Context) {
        AppLogger.d(TAG, ">> createRefreshWidgetAlarm")

        val updateCycle = Preferences.getAppWidgetUpdateCycle()
        AppLogger.d(TAG, " # update cycle: $updateCycle")

        // The early return keeps 0 and -1 away from the alarm; only positive or other custom
        // cycles continue.
        if (updateCycle == 0 || updateCycle == -1) {
            return
        }

        val interval =
            if (updateCycle == -1) {
                DEFAULT_WIDGET_UPDATE_INTERVAL
            } else {
                updateCycle
            }

        // Example: a cycle of 300000 sets the alarm 5 minutes from now in wall-clock time.
        val triggerAtMillis = System.currentTimeMillis() + interval

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same class, action and
        // request code, so an older alarm using it no longer fires.
        alarmIntent = Intent(context, AppWidgetBroadcastReceiver::class.java)
            .also { it.action = ACTION_WIDGET_REFRESH }.let { intent ->
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, 0, Intent(context,AppWidgetBroadcastReceiver ::class.java).also { it.action = ACTION_WIDGET_REFRESH }, PendingIntent.FLAG_CANCEL_CURRENT)
        } else
            PendingIntent.getService(context, 0, Intent(context,AppWidgetBroadcastReceiver ::class.java).also { it.action = ACTION_WIDGET_REFRESH }, PendingIntent.FLAG_CANCEL_CURRENT)

        // set() schedules a single RTC alarm, which does not wake the device; repetition comes
        // from the ACTION_WIDGET_REFRESH handler rescheduling.
        alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).also {
            it.set(
                AlarmManager.RTC,
                triggerAtMillis,
                alarmIntent!!
            )
        }
    }

    /**
     * Depends on cancelScheduledAppWidgetUpdate having just set both fields.
     */
    private fun removeRefreshWidgetAlarm() {
        AppLogger.d(TAG, ">> removeRefreshWidgetAlarm")

        // Returns early when no pending refresh alarm was found.
        val am = alarmManager ?: return
        val ai = alarmIntent ?: return
        // Cancelling the PendingIntent as well as the alarm means a later FLAG_NO_CREATE lookup
        // will not find it.
        ai.cancel()
        am.cancel(ai)
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS asks the system to collapse open system dialogs such as the
     * notification panel.
     */
    private fun closeNotification(context: Context)
    {
        val iCloseSystemDialog = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        context.sendBroadcast(iCloseSystemDialog)
    }
}
