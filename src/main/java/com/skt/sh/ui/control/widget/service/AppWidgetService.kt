/*
 * Runs as a foreground service that handles three kinds of app widget intents: BTV power status
 * checks, device control, and device list refresh. Each handler sends an asynchronous request and
 * releases only its own start with stopSelf(startId), so other starts still in progress keep the
 * service alive. The onDeviceControl flag is shared by the handlers: deviceControl sets it, and
 * the delayed runnable in stopDeviceControl clears it. While it is set, refreshes and new controls
 * are turned away. A successful refresh that returns BTV devices passes their ids on to
 * sendUpdatedBtvPowerWidget.
 */
package com.skt.sh.ui.control.widget.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBtvBoxPowerStatus
import com.skt.sh.network.model.ReqWallpadElevatorCall
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.network.model.ReqWidgetSetVillageUserDvcModelList
import com.skt.sh.network.model.v2.ReqModeRun
import com.skt.sh.ui.control.widget.AppWidgetDeviceController
import com.skt.sh.ui.control.widget.AppWidgetStorage
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.buildNotification
import com.skt.sh.util.ensureChannel
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.getScreenId
import com.skt.sh.util.recordElevatorCallTime
import com.skt.sh.util.sendRefreshAppWidget
import com.skt.sh.util.sendShowLoadingAppWidget
import com.skt.sh.util.sendUpdateAppWidget
import com.skt.sh.util.sendUpdatedBtvPowerWidget
import java.util.Locale

/**
 * AppWidget과 관련된 Background 작업을 담당하는 서비스 클래스
 */
class AppWidgetService : Service() {
    companion object {
        private const val TAG = "AppWidget.Service"

        /**
         * The same id goes to ensureChannel and to buildNotification, so the foreground
         * notification is posted on the channel that was created.
         */
        private const val NOTIFICATION_CHANNEL_ID = "foreground_service"
    }

    /**
     * True from the moment deviceControl accepts a request until a stopDeviceControl runnable
     * runs; stopService never resets it.
     */
    private var onDeviceControl = false

    /**
     * Returns null, so clients cannot bind; the service works only through started intents.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        AppLogger.i(TAG, ">> onCreate")

        // foreground service
        ensureChannel(this, NOTIFICATION_CHANNEL_ID)
        // Must run in onCreate so the service is in the foreground before any intent is handled.
        startForeground(SmartHomeConstants.NOTIFICATION_ID_APPWIDGET_SERVICE, getNotification())
    }

    override fun onDestroy() {
        super.onDestroy()

        AppLogger.i(TAG, ">> onDestroy")
    }

    /**
     * Every known action hands startId to its handler, which stops that start when done. A null
     * intent or an unknown action stops it at once. The return value comes from Service, which by
     * default is START_STICKY, so after a restart the intent may be null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            AppLogger.i(TAG, ">> onStartCommand: ${intent.action}")
            when (intent.action) {
                "com.skt.sh.action_widget_btv_power_status" -> {
                    handleBtvPowerStatus(intent, startId)
                }

                "com.skt.sh.action.WIDGET_DEVICE_CONTROL" -> {
                    deviceControl(intent, startId)
                }

                "com.skt.sh.action.WIDGET_REFRESH", "com.skt.sh.AUTO_REFRESH" -> {
                    requestAppWidgetDeviceInfo(intent, startId)
                }

                else -> {
                    stopSelf(startId)
                }
            }
        } else {
            stopSelf(startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * AppWidget 디바이스 정보 업데이트
     */
    private fun requestAppWidgetDeviceInfo(intent: Intent, startId: Int) {
        // A missing extra gives 0, and updateAppWidgetStorage treats 0 as every widget.
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)

        // 디버이스 컨트롤 중에는 새로고침을 무시한다.
        if (onDeviceControl) {
            AppLogger.w(TAG, " ! Ignore update: on device control")
            stopService(appWidgetId, startId)
            return
        }

        // 처리 가능한 디바이스 리스트 얻기
        val appWidgetDevices = AppWidgetStorage.getAllDevicesOf(appWidgetId)

        // appwidget에 표시된 디바이스가 없으면 종료
        if (appWidgetDevices.isNullOrEmpty()) {
            AppLogger.d(TAG, " ! empty appwidget")
            stopService(appWidgetId, startId)
            return
        }

        // Sends one ReqDvcData of (svcType, widgetId) for each stored device; three stored devices
        // give three entries. The loading indicator is turned off because no screen is showing.
        val request = ReqWidgetSetVillageUserDvcModelList().apply {
            widgetDvcList.addAll(appWidgetDevices.map {
                ReqWidgetSetVillageUserDvcModelList.ReqDvcData(it.svcType, it.widgetId)
            })

            showLoading = false
        }

        // On success the response is merged and stored. The post block then records the update
        // time and stops this start.
        Callback<ReqWidgetSetVillageUserDvcModelList.ResWidgetSetVillageUserDvcModelList>().apply {
            success {
                val respWidgetList = dvcList
                val btvResponseList = mutableListOf<ReqWidgetSetVillageList.UserDeviceData>()

                // Collects the BTV entries of the response so the next loop can patch them.
                respWidgetList.forEach { item ->
                    if (item.widgetKindCd == DeviceUtils.DeviceKind.BTV.value) {
                        btvResponseList.add(item)
                    }
                }

                // For each BTV in the response, the stored control status and status temp replace
                // the ones in the response, so a refresh keeps the power state already saved. A
                // BTV with no stored match keeps the response values.
                btvResponseList.forEach { item ->
                    val oldBtvInfo = getOldBtvInfo(appWidgetDevices, item.widgetId)
                    oldBtvInfo?.run {
                        item.widgetControlFncStauts = oldBtvInfo.widgetControlFncStauts
                        item.widgetStatusTemp = oldBtvInfo.widgetStatusTemp
                    }
                }

                // Runs after the merge so the patched BTV fields are what gets stored.
                updateAppWidgetStorage(appWidgetId, dvcList)

                // btv 작업 이후 stopService 를 호출해야 함.
                if (btvResponseList.isNotEmpty()) {
                    // Receives the full dvcList; updateBtvStatus filters out the BTV entries
                    // again.
                    updateBtvStatus(dvcList, appWidgetId)
                }
            }

            post {
                AppWidgetStorage.updateLastUpdateTime(appWidgetId, System.currentTimeMillis())
                stopService(appWidgetId, startId)
            }
        }.also { request.request(it) }
    }

    /**
     * 저장된 BTV 디바이스 중 widgetId가 같은 항목을 찾는다.
     */
    private fun getOldBtvInfo(
        appWidgetDevices: List<ReqWidgetSetVillageList.UserDeviceData>,
        widgetId: String
    ): ReqWidgetSetVillageList.UserDeviceData? {
        // Filters the stored list to BTV devices and returns the first with the same widgetId, or
        // null if there is none.
        val oldBtvInfo = mutableListOf<ReqWidgetSetVillageList.UserDeviceData>()
        appWidgetDevices.forEach {
            if (it.widgetKindCd == DeviceUtils.DeviceKind.BTV.value) {
                oldBtvInfo.add(it)
            }
        }

        return oldBtvInfo.find {
            it.widgetId == widgetId
        }
    }

    /**
     * AppWidget 디바이스 정보를 업데이트
     */
    private fun updateAppWidgetStorage(
        appWidgetId: Int,
        appliances: List<ReqWidgetSetVillageList.UserDeviceData>
    ) {
        // 0 uses the overload without a widget id; any other id updates only that widget's
        // devices.
        if (appWidgetId == 0) { // appWidgetId가 없으면 전체 업데이트
            AppWidgetStorage.updateAppWidgetDevices(appliances)
        } else { // 해당 위젯만 업데이트
            AppWidgetStorage.updateAppWidgetDevices(appWidgetId, appliances)
        }
    }

    /**
     * 디바이스 컨트롤 종료 후 업데이트
     */
    private fun stopDeviceControl(appWidgetId: Int, startId: Int, delayedTime: Long = 0L) {
        // 지정된 지연 시간 후에 서비스를 종료하고 위젯을 갱신한다.
        Handler().postDelayed({
            // Even with the default delay of 0, the work is posted, so it runs after the current
            // callback returns. The flag stays set until then; after an elevator call that means
            // 10000 ms.
            stopSelf(startId)

            onDeviceControl = false
            sendUpdateAppWidget(applicationContext, appWidgetId)
        }, delayedTime)
    }

    /**
     * BTV 상태 업데이트 요청
     */
    private fun updateBtvStatus(
        combinedDevices: List<ReqWidgetSetVillageList.UserDeviceData>,
        appWidgetId: Int
    ) {
        // btv 객체만 꺼냄
        val btvResponseList = mutableListOf<ReqWidgetSetVillageList.UserDeviceData>()
        // Keeps only BTV entries, in their response order.
        combinedDevices.forEach {
            if (it.widgetKindCd == DeviceUtils.DeviceKind.BTV.value) {
                btvResponseList.add(it)
            }
        }
        // 디바이스 아이디만 꺼냄
        val btvDeviceList = btvResponseList.map { device -> device.widgetId }.toCollection(ArrayList<String>())
        // The widget id and the BTV id list are handed on together, so the power update can be
        // scoped to the same widget or to all of them.
        sendUpdatedBtvPowerWidget(applicationContext, appWidgetId, btvDeviceList)
    }

    /**
     * 기기 컨트롤 - 스마트 모드, 엘리베이터 호출, 디바이스 제어
     */
    private fun deviceControl(intent: Intent, startId: Int) {
        // Unlike refresh, a missing appWidgetId of 0 is rejected below.
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)
        val data =
            intent.getSerializableExtra("extra_device_control_item") as? ReqWidgetSetVillageList.UserDeviceData
        val powerAll = intent.getBooleanExtra(
            "extra_device_control_power_all",
            false
        )

        // The flag is not yet set on this path, so stopService alone is enough.
        if (data == null || appWidgetId == 0) { // invalid parameter
            AppLogger.w(TAG, " ! Device control failed: invalid parameter(data: $data, appWidgetId: $appWidgetId)")
            stopService(appWidgetId, startId)
            return
        } else {
            if (onDeviceControl) { // 디바이스 컨트롤 중첩인 경우
                AppLogger.w(TAG, " ! Ignore new device control: already on control")
                // Shows the user why the tap had no effect.
                ToastHelper.showToast(resources.getString(R.string.on_device_control))
                stopService(appWidgetId, startId)
                return
            } else {
                // Set before dispatch. The paths below clear it through stopDeviceControl,
                // directly or through their callbacks.
                onDeviceControl = true

                // smart mode
                if (data.svcType == "M") {
                    // For svcType "M" the widgetId is sent as the mode serial.
                    requestSmartModeRun(data.widgetId, appWidgetId, startId)
                    return
                }

                // wallpad elevator call
                if (data.svcType == "E") {
                    // widgetCd is sent as partnerId and widgetId as homeId.
                    requestWallpadElevatorCall(data.widgetCd, data.widgetId, appWidgetId, startId)
                    return
                }

                // device control
                requestDeviceControl(data, powerAll, appWidgetId, startId)
            }
        }
    }

    /**
     * 기기 컨트롤 API 호출
     */
    private fun requestDeviceControl(
        data: ReqWidgetSetVillageList.UserDeviceData,
        powerAll: Boolean,
        appWidgetId: Int,
        startId: Int
    ) {
        // 컨트롤 하려는 값이 정상적인지 확인
        if (data.widgetControlFncVal.isNullOrEmpty()) {
            // An empty or null control value is reported, and control ends without any request
            // being sent.
            val metaData = "Invalid control function: ${data.widgetControlFncVal} (${data.widgetKindCd})"
            val exception = IllegalArgumentException(metaData)
            AppLogger.report(exception)

            stopDeviceControl(appWidgetId, startId)
            return
        }

        // The lambda ignores uiData; it ends the control and triggers a widget refresh once the
        // controller responds.
        val controller = AppWidgetDeviceController(
            applicationContext,
            data.widgetNm,
            data.widgetKindCd,
            data.widgetId,
            data.dvcType,
            "",
            { uiData ->
                stopDeviceControl(appWidgetId, startId)
                sendRefreshAppWidget(applicationContext, appWidgetId)
            },
            false
        )
        // Used only to skip the kinds listed in the else branch.
        val deviceType = DeviceUtils.DeviceKind.strToDeviceKind(data.widgetKindCd)

        // Grouped "D" devices and every "B" device go here. "B", or powerAll, controls the whole
        // group with "Y". A grouped "D" with powerAll false, for example, controls only the single
        // device.
        if ((data.svcType == "D" && data.grpYn == "Y")
            || data.svcType == "B"
        ) {
            if (powerAll || data.svcType == "B") {
                controller.requestControlGroupingDevice(data.widgetControlFncVal, "Y")
            } else {
                controller.requestControlDevice(
                    data.widgetControlFncCd,
                    data.widgetControlFncVal,
                    true,
                    false
                )
            }
        } else {
            // 센서, 창문 잠금, 잠긴 가스 밸브는 제어하지 않는다
            if (deviceType == DeviceUtils.DeviceKind.SENSER
                || deviceType == DeviceUtils.DeviceKind.WINDOWGUARD
                || (deviceType == DeviceUtils.DeviceKind.GASVALVE && data.widgetControlFncStauts == "lock")
            ) {
                // These kinds end the control at once without a request, which clears the flag.
                stopDeviceControl(appWidgetId, startId)
                return
            } else {
                controller.requestControlDevice(
                    data.widgetControlFncCd,
                    data.widgetControlFncVal,
                    true,
                    false
                )
            }
        }

        // 전원 버튼 눌려졌을 때 로그 기록
        if (data.widgetControlFncCd == DeviceUtils.DeviceCommand.Power.value) {
            //애널리틱스 로깅
            val screen = getScreenId(this, appWidgetId)
            // The event name joins the fields with underscores, and the value is uppercased with
            // the default locale. A value "on" gives
            // "BTN_ON_<kind>_<dvcNm>_<widgetCd>_<sortIndex>".
            ShAnalytics.sendScreenEvent(
                screen?.screenName,
                "BTN_${data.widgetControlFncVal.uppercase(Locale.getDefault())}_" +
                        "${data.widgetKindNm}_" +
                        "${data.dvcNm}_" +
                        "${data.widgetCd}_" +
                        data.sortIndex.toString()
            )
        }
    }

    /**
     * 스마트 모드 컨트롤 API
     */
    private fun requestSmartModeRun(modeSer: String, appWidgetId: Int, startId: Int) {
        // Always asks to turn the mode on; this path never turns a mode off.
        val request = ReqModeRun().apply {
            this.modeSer = modeSer
            this.setStatCd = "ON"

            showLoading = false
        }

        Callback<ReqModeRun.ResModeRun>().apply {
            success {
                // The refresh is sent only on success. A failure shows the server's resultMsg
                // instead.
                sendRefreshAppWidget(applicationContext, appWidgetId)
            }

            failure {
                ToastHelper.showToast(resultMsg)
            }

            post {
                // Ends the control whatever the outcome, so the flag is cleared.
                stopDeviceControl(appWidgetId, startId)
            }
        }.also { request.request(it) }
    }

    /**
     * 월패드 엘리베이터 호출 제어
     */
    private fun requestWallpadElevatorCall(
        partnerId: String,
        homeId: String,
        appWidgetId: Int,
        startId: Int
    ) {
        val request = ReqWallpadElevatorCall().apply {
            this.partnerId = partnerId
            this.homeId = homeId

            showLoading = false
        }

        Callback<ReqWallpadElevatorCall.ResWallpadElevatorCall>().apply {
            pre {
                // Records the call time and shows the elevator loading state before the request
                // goes out.
                recordElevatorCallTime()
                sendShowLoadingAppWidget(this@AppWidgetService, appWidgetId, "E")
            }

            default {
                // The 10000 ms delay keeps onDeviceControl set for ten seconds, which blocks
                // repeated calls and refreshes during that time.
                stopDeviceControl(appWidgetId, startId, 10000)
            }

            // On errors the control ends at once, with no delay.
            errors { _ ->
                stopDeviceControl(appWidgetId, startId)
            }
        }.also { request.request(it) }
    }

    /**
     * startId 사용하여 서비스 종료
     */
    fun stopService(appWidgetId: Int, startId: Int) {
        // Stops this start and redraws the widget on the next loop pass. It does not touch
        // onDeviceControl.
        Handler().post {
            stopSelf(startId)
            sendUpdateAppWidget(applicationContext, appWidgetId)
        }
    }

    /**
     * Sends one power status request per device id and stops once every id has been answered.
     */
    private fun handleBtvPowerStatus(intent: Intent, startId: Int) {
        // 0 comes from a refresh of every widget: the status is stored by device id, and
        // stopService then updates every widget.
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)

        // Without ids there is nothing to query, so the start is released right away.
        val deviceList = intent.getStringArrayListExtra("widget_device_id_list")
        if (deviceList.isNullOrEmpty()) { // 전달 받은 소스가 없으면 서비스 종료
            stopService(appWidgetId, startId)
            return
        }

        // A copy tracks the requests still waiting. Success and failure each remove their own id,
        // and the one that empties the list stops the service. For ids [a, b]: a succeeds, leaving
        // [b]; b fails, leaving [], which calls stopService.
        val requestedDevice = arrayListOf<String>().apply { addAll(deviceList) }
        for (widgetId in deviceList) {
            val request = ReqBtvBoxPowerStatus().apply {
                rtnDvcId = widgetId
            }

            Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>().apply {
                success {
                    requestedDevice.remove(widgetId)

                    // Null fields are stored as empty strings.
                    val powerStatus = this.statusTemp ?: ""
                    val controlFncStatus = this.controlFncStatus ?: ""
                    AppWidgetStorage.updateAppWidgetDeviceStatus(widgetId, powerStatus, controlFncStatus)

                    if (requestedDevice.isEmpty()) {
                        stopService(appWidgetId, startId)
                    }
                }

                failure {
                    requestedDevice.remove(widgetId)
                    if (requestedDevice.isEmpty()) {
                        stopService(appWidgetId, startId)
                    }
                }

                // The first error drops all waiting ids and stops the start.
                errors { _ ->
                    if (requestedDevice.isNotEmpty()) {
                        requestedDevice.clear()
                        stopService(appWidgetId, startId)
                    }
                }

            }.also { request.request(it) }
        }
    }

    /**
     * Notification 객체 생성
     */
    private fun getNotification(): Notification {
        // Uses the channel that onCreate ensured exists.
        val notification = buildNotification(
            this,
            channelId = NOTIFICATION_CHANNEL_ID
        )
        return notification
    }
}
