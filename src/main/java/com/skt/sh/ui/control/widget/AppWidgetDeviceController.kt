/*
 * Runs device control for app widgets and follows each command until a result is known, then posts
 * MESSAGE_FINISH, which unregisters the broadcast receiver, calls onControlFinished with
 * rtnDeviceId and dismisses the progress dialog. For a single device, requestControlDevice
 * registers commandReceiver and sends the control request (a ReqBtvBoxControl for BTV devices). It
 * then polls one of three polling APIs about once a second through handler messages, and it also
 * accepts a pushed result broadcast. Whichever path handles the result first clears
 * deviceCommandId, so the other path returns early. Group control collects the command ids from
 * ReqDeviceGroupPowerAll and polls the B2B API every 5 s until it sees full success, partial
 * success or a timeout. The handler, the receiver and the network callbacks share deviceCommandId,
 * retryCount, commandType and isCancelled, and cancel() sets isCancelled and clears the receiver
 * and all pending messages.
 */
package com.skt.sh.ui.control.widget

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.ReqBtvBoxControl
import com.skt.sh.network.model.ReqDeviceB2bControlPolling
import com.skt.sh.network.model.ReqDeviceCommandPolling
import com.skt.sh.network.model.ReqDeviceCommandPolling2
import com.skt.sh.network.model.ReqDeviceCommandPolling4
import com.skt.sh.network.model.ReqDeviceControlDevice
import com.skt.sh.network.model.ReqDeviceGroupPowerAll
import com.skt.sh.network.model.ReqTrackerUpdate
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.tracker.utils.TrackerUtils
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.model.SmartHomeProgressDialog
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.SimplePopup
import com.skt.sh.util.AccountStatus
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.ToastHelper

/** Device control using polling. Has two more polling API variants, polling2 and polling4. */
class AppWidgetDeviceController
/**
 * devType and pollingType are used only to compute isCtrlPoling2 and isCtrlPoling4. showLoading is
 * passed to each request and also decides whether a SmartHomeProgressDialog opens after the first
 * response. onControlFinished receives rtnDeviceId when MESSAGE_FINISH is handled.
 */
constructor(
    internal val context: Context,
    private val deviceName: String,
    internal val deviceKindCode: String,
    private val rtnDeviceId: String,
    devType: String,
    pollingType: String,
    private val onControlFinished: ((String) -> Unit)? = null,
    private val showLoading: Boolean = false,

    ) {

    // Chooses between the B2B and B2C token-expired texts in showDeviceTokenExpired.
    // requestControlDevice and requestControlGroupingDevice set it.
    internal var isB2BCommand = false

    // Starts at 0, which equals COMMAND_TYPE_ALL, so onDeviceCommandReceived ignores broadcasts
    // until requestControlDevice sets COMMAND_TYPE_ONE. Group control sets it back to ALL.
    private var commandType = 0

    // Holds the command id returned by the control request. Polling sends it, and the receiver
    // compares it with the broadcast's commandId. It is cleared once a result is handled, and that
    // makes the polling default blocks return early.
    private var deviceCommandId: String? = ""

    // Holds the hash of the command type string, so requests of the same type carry the same id.
    // onPollingEnd resets it to 0.
    private var controlRequestId = 0
    // Set by requestControlTracker so that onSuccessTrackerUpdate can look up the same tracker
    // again.
    private var deviceSerialNo: String? = null
    // Shared by the B2B timeout count in handleMessage and by the polling response handlers.
    // onPollingEnd resets it, and so do B2B success and the B2B timeout.
    internal var retryCount = 0
    private var progressDialog: SmartHomeProgressDialog? = null
    // Set by cancel() and cleared when a request method starts. polling(), sendFinishMessage and
    // the request success callbacks check it, so results that arrive after cancel() are dropped.
    private var isCancelled = false

    /**
     * 몇대의 기기 중에 성공했는지 저장
     */
    private var powerAllSuccessCount = 0



    // Example: an AIRCONDITIONING device with devType "B" uses polling2 even when pollingType is
    // not "02".
    private val isCtrlPoling2 = pollingType == "02"
            || (deviceKindCode == DeviceUtils.DeviceKind.AIRCONDITIONING.value && (devType == "B" || devType == "C"))
            || (deviceKindCode == DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER.value && devType == "A")
            || (deviceKindCode == DeviceUtils.DeviceKind.AIRCLEANER.value && (devType == "E" || devType == "J"))
            || (deviceKindCode == DeviceUtils.DeviceKind.WASHER.value && devType == "A")

    // Both flags can be true, for example with pollingType "04" and a ROBOTVACUUMCLEANER of
    // devType "A". polling() and onDeviceCommandReceived test isCtrlPoling2 first, so polling2
    // wins.
    private val isCtrlPoling4 = pollingType == "04"
            || (deviceKindCode == DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER.value && devType == "B")
            || (deviceKindCode == DeviceUtils.DeviceKind.WASHER.value && devType == "C")


    /**
     * B2B 기기제어 요청 기기 수
     */
    private var deviceCommandListSize = 0

    // Filled from the group power response and sent unchanged as commandIdList in every B2B poll.
    // It is cleared at the start of each group request.
    private val deviceCommandIdList = ArrayList<ReqDeviceGroupPowerAll.CommandId>()

    // The constructor without a Looper binds to the Looper of the thread that builds this
    // controller. All delayed polls, B2B retries and the finish step run on that thread.
    internal val handler = Handler(Handler.Callback { message: Message -> handleMessage(message) })

    // Dispatches the delayed polling, B2B retry and finish messages. Returning true marks each
    // message as handled.
    private fun handleMessage(message: Message): Boolean {
        when (message.what) {
            MESSAGE_REQ_POLLING -> {
                requestDeviceCommandPolling()
            }
            MESSAGE_REQ_POLLING2 -> requestDeviceCommandPolling2()
            MESSAGE_REQ_POLLING4 -> requestDeviceCommandPolling4()
            MESSAGE_REQ_POLLING_B2B -> {
                // The first message arrives with retryCount 0, so polls run at counts 0 to 3. The
                // fifth message, about 25 s after the group request, reaches the timeout branch.
                if (retryCount < B2B_CONTROL_POLLING_RETRY_COUNT) {
                    AppLogger.w(TAG, "! B2B제어 폴링 재시도: $retryCount")
                    reqDeviceB2bControlPolling()
                    retryCount++
                } else {
                    AppLogger.w(TAG, "! B2B제어 폴링 타임아웃")
                    handler.removeMessages(MESSAGE_REQ_POLLING_B2B)
                    retryCount = 0
                    hideLoading()
                    // If any earlier poll reported a positive successCnt, the control counts as a
                    // partial success and finishes without a failure toast.
                    if (powerAllSuccessCount > 0) {
                        AppLogger.w(TAG, "! B2B 제어 부분성공")
                        sendFinishMessage()
                    } else {
                        showDeviceControlFailure()
                    }
                }
            }
            // This message only dismisses the progress dialog.
            MESSAGE_LOADING_SHOW -> {
                hideLoading()
            }
            // Unregisters the receiver before calling back, so no late broadcast for this command
            // reaches onDeviceCommandReceived after the caller is told control finished.
            MESSAGE_FINISH -> {
                unregisterReceiver()
                onControlFinished?.invoke(rtnDeviceId)
                hideLoading()
            }
            else -> {}
        }
        return true
    }

    private fun handleNetworkFailure(errorCode: Int) {
        // Only NETWORK_NOT_AVAILABLE shows the popup. Every error code still finishes the control.
        if (errorCode == SmartHomeConstants.NETWORK_NOT_AVAILABLE) {
            // The popup is built with the application context's resources.
            // showDeviceControlNetworkErrorPopup shows it only when the current activity is a
            // BaseActivity, and otherwise nothing appears.
            val context = SmartHomeApplication.getAppContext()
            showDeviceControlNetworkErrorPopup(context)
        }
        sendFinishMessage()
    }


    /**
     * 기다리던 로딩 끝
     */
    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    // The reason checks run before the device and command id checks. A smartGuard or expiredToken
    // broadcast therefore ends control even when its dvcId belongs to another device.
    private fun onDeviceCommandReceived(intent: Intent, context: Context) {
        // 1. 기기제어가 아니면 리턴
        if (commandType == COMMAND_TYPE_ALL) return

        // 2. 재시도 할 수 없는 오류인 경우
        intent.getStringExtra("reason")?.let { reason ->
            when (reason) {
                "smartGuard" -> {
                    // showSmartGuardToast also posts MESSAGE_FINISH, which unregisters the
                    // receiver a second time. unregisterReceiver catches the resulting exception.
                    showSmartGuardToast(context, deviceKindCode)
                    // broadcast receiver 해제
                    unregisterReceiver()
                    return
                }

                "expiredToken" -> {
                    // 토큰 만료
                    showDeviceTokenExpired(isB2BCommand)
                    unregisterReceiver()
                    return
                }
            }
        }

        // 기기제어 요청 디바이스 ID와 받은 디바이스 ID와 다름
        if (rtnDeviceId != intent.getStringExtra("dvcId")) return

        // 기기제어 요청 commandId와 받은 commandId와 다름
        if (deviceCommandId != intent.getStringExtra("commandId")) return

        // Clearing the id makes the polling default blocks return without acting, and the
        // broadcast's commandId no longer matches it.
        deviceCommandId = ""

        // 폴링 중단 처리
        if (isCtrlPoling2) {
            handler.removeMessages(MESSAGE_REQ_POLLING2)
        } else if (isCtrlPoling4) {
            handler.removeMessages(MESSAGE_REQ_POLLING4)
        } else {
            handler.removeMessages(MESSAGE_REQ_POLLING)
        }

        // 기기제어 결과 처리
        val result = intent.getStringExtra("result")
        // Only the text "1" counts as success. A missing result or any other value shows the
        // failure toast.
        if (result == "1") {
            sendFinishMessage()
        } else {
            AppLogger.e(TAG, "!! 기기제어 실패: $result")
            showDeviceControlFailure()
        }
    }

    internal fun onPolling2End(function: () -> Unit) {
        onPollingEnd(MESSAGE_REQ_POLLING2, function)
    }
    internal fun onPolling4End(function: () -> Unit) {
        onPollingEnd(MESSAGE_REQ_POLLING4, function)
    }
    // The order matters. Pending polls are removed before the action runs, and state is cleared
    // afterwards. The receiver is unregistered here directly, and the finish message unregisters
    // it again later.
    private fun onPollingEnd(what: Int, function: () -> Unit){
        hideLoading()
        handler.removeMessages(what)
        function()
        /* 초기화*/
        deviceCommandId = null
        unregisterReceiver()
        retryCount = 0
        controlRequestId = 0
    }


    internal fun onPollingEnd(function: () -> Unit) {
        onPollingEnd(MESSAGE_REQ_POLLING, function)
    }

    // Flips the cached isInUse instead of reading the new state from the server, then refreshes
    // the home card and switches tracker use and foreground mode to match. An unknown serial
    // number does nothing.
    private fun onSuccessTrackerUpdate() {
        TrackerManager.getInstance().getTrackerInfo(deviceSerialNo)?.let {
            // 트래커 제어 성공 후 현재 스탯의 반대 값으로 세팅
            it.isInUse = !it.isInUse
            AppLogger.i(TAG, " ! Tracker power update : ${it.isInUse}")

            val manager = TrackerManager.getInstance()
            manager.refreshDeviceOnHome(it.rtnDvcId)
            manager.useTracker(it.isInUse, it.address)
            manager.setForegroundMode(it.isInUse)
        }
    }

    // Schedules the next poll 1 s later. After cancel() nothing is scheduled, so the poll loop
    // stops.
    private fun polling() {
        if (isCancelled) return
        if (isCtrlPoling2) {
            // 1초 폴링
            handler.sendEmptyMessageDelayed(MESSAGE_REQ_POLLING2, 1000)
        } else if (isCtrlPoling4) {
            handler.sendEmptyMessageDelayed(MESSAGE_REQ_POLLING4, 1000)
        } else {
            handler.sendEmptyMessageDelayed(MESSAGE_REQ_POLLING, 1000)
        }
    }

    // With the broadcastPermission argument, only senders holding that permission can deliver the
    // action. A null scheduler runs onReceive on the main thread.
    private fun registerReceiver() {
        val intentFilter = IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED")
        context.registerReceiver(
            commandReceiver,
            intentFilter,
            "com.skt.sh.permission.SIG_PERM",
            null
        )
    }

    /**
     * B2B 그룹 기기 제어 폴링 요청
     */
    private fun reqDeviceB2bControlPolling() {

        val req = ReqDeviceB2bControlPolling().apply {
            commandIdList = deviceCommandIdList
        }

        // Each call reports how many of the requested devices succeeded. Anything short of all of
        // them schedules another poll 5 s later.
        req.request<ReqDeviceB2bControlPolling.ResDeviceB2bControlPolling> {
            // 성공일때
            success {
                if (isCancelled) return@success
                // An empty list ends this poll without scheduling another.
                if (pollingList.isEmpty()) return@success

                // Only the first entry is read. An expiredToken reason shows the token toast, and
                // showDeviceTokenExpired then finishes control.
                if (pollingList[0].reason == "expiredToken") {
                    hideLoading()
                    showDeviceTokenExpired(isB2BCommand)
                } else {
                    // 요청한 기기 수, 제어한 기기 수
                    if (pollingList[0].successCnt == deviceCommandListSize.toString()) {
                        // success
                        handler.removeMessages(MESSAGE_REQ_POLLING_B2B)
                        // Resets the counters so the next group request starts clean.
                        deviceCommandListSize = 0
                        retryCount = 0
                        powerAllSuccessCount = 0

                        hideLoading()
                        sendFinishMessage()
                    } else {
                        // 부분성공일수도 있으므로 저장했다가 마지막에 사용
                        try {
                            // successCnt is compared with the requested count as text. Example:
                            // with 3 devices, "3" finishes, while "2" stores 2 as a partial count
                            // and polls again. A value that does not parse is logged and the poll
                            // is still rescheduled.
                            val successCount = Integer.valueOf(pollingList[0].successCnt)
                            if (successCount > 0) {
                                powerAllSuccessCount = successCount
                            }
                        } catch (e: Exception) {
                            AppLogger.exception(e)
                        }
                        // 5초 요청 필요
                        handler.sendEmptyMessageDelayed(MESSAGE_REQ_POLLING_B2B, B2B_CONTROL_POLLING_INTERVAL)
                    }
                }
            }
            // 에러 일때
            errors { code ->
                handleNetworkFailure(code)
            }
        }
    }



    // B tv control has no polling step. A success finishes at once, and a failure toasts the
    // server's resultMsg and then finishes.
    private fun requestBtvBoxControl() {
        val req = ReqBtvBoxControl().apply {
            showLoading = this@AppWidgetDeviceController.showLoading
            rtnDvcId = rtnDeviceId
            ctrlType = "PowerCtrl"
        }


        req.request<ReqBtvBoxControl.ResBtvBoxControl> {
            success {
                if (isCancelled) return@success
                if(showLoading) showLoading()
                sendFinishMessage()
            }
            failure {
                showDeviceControlBtvFailure(resultMsg)
            }
            errors { code ->
                handleNetworkFailure(code)
            }
        }
    }

    /**
     * 폴링 요청 [MESSAGE_REQ_POLLING]
     */
    private fun requestDeviceCommandPolling() {
        // Polls the default API with the current command id and no request-level loading.
        val req = ReqDeviceCommandPolling().apply {
            commandId = deviceCommandId
            showLoading = false
        }


        req.request<ReqDeviceCommandPolling.ResDeviceCommandPolling> {
            default {
                // 이미 결과를 받아 처리한 경우
                if (deviceCommandId.isNullOrEmpty()) return@default
                // An empty pollingList gives a null result, which counts as not ready yet and
                // schedules another poll.
                val result = pollingList.firstOrNull()?.result
                when {
                    result.isNullOrEmpty() -> polling()
                    result == "1" -> onPollingEnd { sendFinishMessage() }
                    else -> onPollingEnd { showDeviceControlFailure() }
                }
            }
            errors { code ->
                handleNetworkFailure(code)
            }
        }
    }

    /**
     * 폴링 2번 요청 ( MESSAGE_REQ_POLLING2)
     */
    private fun requestDeviceCommandPolling2() {
        // Same logic as requestDeviceCommandPolling, ending through onPolling2End.
        val req = ReqDeviceCommandPolling2().apply {
            showLoading = false
            commandId = deviceCommandId
        }

        req.request<ReqDeviceCommandPolling2.ResDeviceCommandPolling2> {
            default {
                // 이미 결과를 받아 처리한 경우
                if (deviceCommandId.isNullOrEmpty()) return@default
                val result = pollingList.firstOrNull()?.result
                when {
                    result.isNullOrEmpty() -> polling()
                    result == "1" -> onPolling2End { sendFinishMessage() }
                    else -> onPolling2End { showDeviceControlFailure() }
                }
            }
            errors { code ->
                handleNetworkFailure(code)
            }
        }
    }

    /**
     * 폴링 4번 요청 ( MESSAGE_REQ_POLLING4 )
     */
    private fun requestDeviceCommandPolling4() {
        // Same logic as requestDeviceCommandPolling, ending through onPolling4End.
        val req = ReqDeviceCommandPolling4().apply {
            showLoading = false
            commandId = deviceCommandId
        }

        req.request<ReqDeviceCommandPolling4.ResDeviceCommandPolling4> {
            default {
                // 이미 결과를 받아 처리한 경우
                if (deviceCommandId.isNullOrEmpty()) return@default
                val result = pollingList.firstOrNull()?.result
                when {
                    result.isNullOrEmpty() -> polling()
                    result == "1" -> onPolling4End { sendFinishMessage() }
                    else -> onPolling4End { showDeviceControlFailure() }
                }
            }
            errors { code ->
                handleNetworkFailure(code)
            }
        }
    }


    // Sends the command and stores the commandId returned by the server. A missing id fails at
    // once, and otherwise polling starts 1 s later.
    private fun requestDeviceControl(commandType: String, requestValue: String) {

        controlRequestId = commandType.hashCode()

        val deviceControl = ReqDeviceControlDevice().apply {
            showLoading = this@AppWidgetDeviceController.showLoading
            id = this@AppWidgetDeviceController.controlRequestId
            rtnDvcId = rtnDeviceId
            this.commandType = commandType
            this.requestValue = requestValue
        }


        deviceControl.request<ReqDeviceControlDevice.ResDeviceControlDevice> {

            // default is used rather than success, so the command id is read whatever resultCd is.
            // RequestDeviceControlListener runs default on every network success.
            default {
                if (isCancelled) return@default
                if(showLoading)  {
                    showLoading()
                }
                deviceCommandId = commandId
                if (deviceCommandId.isNullOrEmpty()) {
                    showDeviceControlFailure()
                } else {
                    polling()
                }
            }

            errors { code ->
                handleNetworkFailure(code)
            }

        }
    }

    /**
     * 종료 메세지 보낸다
     */
    internal fun sendFinishMessage() {
        // The hasMessages check lets several failure and finish paths call this without queueing a
        // second MESSAGE_FINISH, so onControlFinished runs once.
        if (isCancelled) return
        if (!handler.hasMessages(MESSAGE_FINISH)) {
            handler.sendEmptyMessage(MESSAGE_FINISH)
        }
    }

    /**
     * 기기제어 BTV 실패 메시지 표시
     * @param failMsg String
     */
    private fun showDeviceControlBtvFailure(failMsg: String) {
        ToastHelper.showToast(failMsg)

        // broadcast receiver 해제
        sendFinishMessage()
    }

    /**
     * 기기제어 에러 메세지 토스트 표시
     */
    internal fun showDeviceControlFailure() {
        // The toast names deviceName. It then finishes so the receiver is released.
        val failMsg = context.getString(R.string.b2b_device_control_fail, deviceName)
        ToastHelper.showToast(failMsg)

        // broadcast receiver 해제
        sendFinishMessage()
    }

    /**
     * 기기제어 네트워크 연결 에러 팝업 표시
     * @param context Context
     */
    private fun showDeviceControlNetworkErrorPopup(context: Context) {
        // Uses a single-message SimplePopup with no event listener.
        val popup: BasePopup<PopupListeners.SimplePopupListener> = SimplePopup(
            context.resources.getString(R.string.network_not_available), null, null
        )
        popup.setDialogEventListener(null)

        val activity = SmartHomeApplication.getCurrentActivity()

        if (activity != null && activity is BaseActivity) {
            activity.showDialog(popup)
        }
    }

    /**
     * 기기제어 토큰 만료 메세지 토스트 표시
     * @param isB2B Boolean
     */
    internal fun showDeviceTokenExpired(isB2B: Boolean) {
        // Picks one of four texts by B2B versus B2C and by whether the account is a sub user. The
        // B2C texts include deviceName.
        val failMsg = if (isB2B) {
            // 기기제어 실패가 B2B 일경우
            if (AccountStatus.isSubUser()) {
                context.getString(R.string.b2b_device_control_token_expired_sub)
            } else {
                context.getString(R.string.b2b_device_control_token_expired)
            }
        } else {
            // 기기제어 실패가 B2C 일경우
            if (AccountStatus.isSubUser()) {
                context.getString(R.string.home_device_token_expired_sub, deviceName)
            } else {
                context.getString(R.string.home_device_token_expired, deviceName)
            }
        }

        AppLogger.w(TAG, " ! device token expired: $failMsg")
        ToastHelper.showToast(failMsg)

        // broadcast receiver 해제
        sendFinishMessage()
    }

    /**
     * 로딩 표시
     */
    private fun showLoading() {
        // No dialog opens when there is no current activity.
        val activity = SmartHomeApplication.getCurrentActivity()
        if (activity != null) {
            progressDialog = SmartHomeProgressDialog.show(activity)
        }
    }

    /**
     * 스마트 지키미에 의한 작동 실패 토스트 표시
     * @param context Context
     */
    internal fun showSmartGuardToast(
        context: Context, deviceKind: String
    ) {
        // Only robot vacuums and washers get a toast, but every kind still finishes.
        if (DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER.value == deviceKind) {
            ToastHelper.showToast(context.getString(R.string.robot_cleaner_home_guard_warning))
        } else if (DeviceUtils.DeviceKind.WASHER.value == deviceKind) {
            ToastHelper.showToast(context.getString(R.string.washer_samrt_ready_warning))
        }

        // broadcast receiver 해제
        sendFinishMessage()
    }

    /**
     * broadcast receiver 해제
     */
    private fun unregisterReceiver() {
        // Android throws when the receiver is not registered. Several paths call this more than
        // once, so the exception is caught and logged.
        try {
            context.unregisterReceiver(commandReceiver)
        } catch (e: Exception) {
            AppLogger.exception(e)
        }

    }

    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is checked again because onReceive can be reached with other intents.
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED" == intent.action) {
                onDeviceCommandReceived(intent, context)
            }
        }
    }

    // Removing all callbacks and messages also drops a queued MESSAGE_FINISH, so onControlFinished
    // is not called after cancel().
    fun cancel() {
        AppLogger.i(TAG, ">> cancel")
        isCancelled = true
        unregisterReceiver()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 기기제어 요청
     * @param type String
     * @param value String
     * @param shouldSend Boolean true이면 보냄
     * @param isB2BCommand Boolean
     */
    fun requestControlDevice(
        type: String, value: String, shouldSend: Boolean, isB2BCommand: Boolean
    ) {
        // When shouldSend is false, nothing is registered or sent and no callback fires.
        if (!shouldSend) return

        isCancelled = false

        this.isB2BCommand = isB2BCommand

        this.commandType = COMMAND_TYPE_ONE

        registerReceiver()

        // BTV devices ignore type and value and always send a PowerCtrl request.
        if (deviceKindCode == DeviceUtils.DeviceKind.BTV.value) {
            requestBtvBoxControl()
        } else {
            requestDeviceControl(type, value)
        }


    }

    // Powers every device of deviceKindCode on or off as one group. A non-null b2bGrpYn marks it
    // as B2B for the token-expired message.
    fun requestControlGroupingDevice(
        value: String,
        b2bGrpYn: String?,
    ) {
        isCancelled = false
        registerReceiver()

        deviceCommandIdList.clear()

        commandType = COMMAND_TYPE_ALL

        powerAllSuccessCount = 0

        this.isB2BCommand = b2bGrpYn != null

        val req = ReqDeviceGroupPowerAll().apply {
            showLoading = this@AppWidgetDeviceController.showLoading
            dvcKindCd = deviceKindCode
            powerAll = value
            this.b2bGrpYn = b2bGrpYn
        }

        req.request<ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll> {
            // 성공일때
            success {
                if (isCancelled) return@success
                if (showLoading) {
                    showLoading()
                }

                // The B2B poll uses the collected ids, and their count becomes the target that
                // successCnt must equal.
                for (temp in commandIdList) {
                    deviceCommandIdList.add(temp)
                }

                deviceCommandListSize = deviceCommandIdList.size

                // An empty id list means no device accepted the command, so control fails at once
                // instead of polling.
                if (deviceCommandListSize == 0) {
                    showDeviceControlFailure()
                } else {
                    // 5초 요청
                    handler.sendEmptyMessageDelayed(MESSAGE_REQ_POLLING_B2B, B2B_CONTROL_POLLING_INTERVAL)
                }
            }
            // 에러 일때
            errors { code ->
                handleNetworkFailure(code)
            }
        }
    }


    // An unknown serial number returns at once with no callback.
    fun requestControlTracker(regSerialNo: String) {
        isCancelled = false
        deviceSerialNo = regSerialNo

        val trackerDevice =
            TrackerManager.getInstance().getTrackerInfo(deviceSerialNo) ?: return

        // Turning a tracker on needs Bluetooth. When Bluetooth is off, only the system enable
        // request is launched, and no update is sent. FLAG_ACTIVITY_NEW_TASK is needed because
        // this context may not be an activity.
        if (!trackerDevice.isInUse && !TrackerUtils.isBluetoothOn()) {
            // 블루투스가 꺼져 있으면 활성화를 요청한다
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.run {
                context.startActivity(this)
            }
        } else {
            val req = ReqTrackerUpdate().apply {
                rtnDvcId = rtnDeviceId
                svcType = "POWER"
                // Requests the opposite of the cached state. A success then flips the cache in
                // onSuccessTrackerUpdate.
                setVal = if (trackerDevice.isInUse) "off" else "on"
            }

            req.request<ReqTrackerUpdate.ResTrackerUpdate> {
                success {
                    onSuccessTrackerUpdate()
                }
                failure { }
                errors { code ->
                    handleNetworkFailure(code)
                }
            }
        }
    }

    // Handler message codes. Each value routes one branch of handleMessage.
    companion object {

        /**
         * 폴링 요청 [MESSAGE_REQ_POLLING]
         */
        private const val MESSAGE_REQ_POLLING = 2
        /**
         * 종료
         */
        private const val MESSAGE_FINISH = 4
        /**
         * 폴링 1초
         */
        private const val MESSAGE_REQ_POLLING2 = 3
        /**
         * 로딩 표시 중단
         */
        private const val MESSAGE_LOADING_SHOW = 1
        /**
         * B2B기기제어요청시 지연
         */
        private const val MESSAGE_REQ_POLLING_B2B = 0

        private const val MESSAGE_REQ_POLLING4 = 5

    }
}

private const val TAG = "AppWidget.DeviceControl"

/**
 * 0 is also the initial value of commandType, so a new controller treats broadcasts as group
 * control.
 */
private const val COMMAND_TYPE_ALL = 0
private const val COMMAND_TYPE_ONE = 1

private const val MSG_B2B_CONTROL_POLLING = 0
private const val MSG_B2B_CONTROL_POLLING_TIMEOUT = 1
/**
 * These values equal MESSAGE_REQ_POLLING, MESSAGE_REQ_POLLING2 and MESSAGE_REQ_POLLING4. Messages
 * posted by the response handlers in this package therefore reach the same handleMessage branches.
 */
internal const val MSG_CONTROL_POLLING = 2
internal const val MSG_CONTROL_POLLING2 = 3
private const val MSG_CONTROL_FINISHED = 4
internal const val MSG_CONTROL_POLLING4 = 5

// B2B API info: retry with interval of 5 seconds
private const val B2B_CONTROL_POLLING_INTERVAL = 5 * 1000.toLong()
/**
 * Allows four B2B polls, 5 s apart, before the timeout branch runs.
 */
private const val B2B_CONTROL_POLLING_RETRY_COUNT = 4

// controlQueue API info: retry with increasing intervals
internal const val CONTROL_POLLING_RETRY_COUNT = 10
internal const val CONTROL_POLLING_TIMEOUT = 1000.toLong()
private const val CONTROL_POLLING_MAX_TIMEOUT = 10 * 1000.toLong()

// polling2 and polling4 API info: retry with interval of 3 seconds
internal const val CONTROL_POLLING2_RETRY_COUNT = 4
private const val CONTROL_POLLING2_1SEC_TIMEOUT = 1 * 1000.toLong()
/**
 * Used by the polling2 and polling4 response handlers to space their retries.
 */
internal const val CONTROL_POLLING2_3SEC_TIMEOUT = 3 * 1000.toLong()
