/*
 * Runs one home-screen device control request and reports its outcome through an optional
 * callback. createInstance picks the implementation: tracker and Btv kinds first, then group or
 * single by the isGroup flag. Each implementation sends its request in requestControl and may poll
 * the command result through the shared Handler. It ends by calling sendFinishMessage, which
 * queues MSG_CONTROL_FINISHED; handleMessage then runs onControlFinished, which invokes the
 * callback with the device id and the stored succeed flag and then clears it. Polling counters,
 * the loading dialog and the succeed flag are kept per instance, so one controller serves one
 * control attempt at a time.
 */
package com.skt.sh.ui.control.home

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
import com.skt.sh.analytics.DeviceControlEvent
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.network.model.ReqBtvBoxControl
import com.skt.sh.network.model.ReqCommonNewMain.UserDeviceNewData
import com.skt.sh.network.model.ReqDeviceB2bControlPolling
import com.skt.sh.network.model.ReqDeviceControlDevice
import com.skt.sh.network.model.ReqDeviceGroupPowerAll
import com.skt.sh.network.model.ReqTrackerUpdate
import com.skt.sh.network.model.dto.DeviceCommandPollingData
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling2
import com.skt.sh.network.model.v2.ReqDeviceCommandPolling4
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.tracker.model.TrackerDevice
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

private const val TAG = "DeviceControl"

/**
 * 허브 홈 기기 제어 클래스
 *
 * 기기 종류와 그룹 제어 여부에 따라 트랙커, Btv, 그룹, 단일 기기 제어 구현체로 나뉩니다.
 * 제어가 끝나면 [onControlFinished]가 호출되어 등록된 콜백에 결과를 전달합니다.
 */
sealed class HubHomeDeviceController(
  private val context: Context,
  data: UserDeviceNewData,
  private var onControlFinished: ((rtnDeviceId: String, succeed: Boolean) -> Unit)? = null
) {
  /**
   * Message codes for the shared handler: group result polling, single-device result polling, and
   * dispatch of the final callback.
   */
  companion object {
    private const val MSG_B2B_CONTROL_POLLING = 0
    private const val MSG_CONTROL_POLLING = 1
    private const val MSG_CONTROL_FINISHED = 2

    /**
     * 기기 종류와 그룹 여부에 맞는 제어 구현체를 생성하여 반환합니다.
     */
    fun createInstance(
      context: Context,
      deviceData: UserDeviceNewData,
      isGroup: Boolean,
      function: ((rtnDeviceId: String, succeed: Boolean) -> Unit)? = null
    ): HubHomeDeviceController {
      // Kind checks run before isGroup, so a tracker or Btv device gets its own controller even
      // when isGroup is true; for example, a Btv entry with isGroup true yields
      // BtvDeviceController.
      return when {
        deviceData.dvcKindCd == DeviceUtils.DeviceKind.TRACKER.value -> TrackerDeviceController(
          context, deviceData, function
        )

        deviceData.dvcKindCd == DeviceUtils.DeviceKind.BTV.value -> BtvDeviceController(
          context, deviceData, function
        )

        isGroup -> GroupDeviceController(context, deviceData, function)
        else -> SingleDeviceController(context, deviceData, function)
      }
    }
  }

  /**
   * 트랙커 제어 구현체
   *
   * 트랙커 제어(on/off)를 위한 요청 후 응답에 맞게 상태와 이벤트가 동작합니다.
   */
  class TrackerDeviceController(
    private val context: Context,
    deviceData: UserDeviceNewData,
    function: ((rtnDeviceId: String, succeed: Boolean) -> Unit)? = null
  ) : HubHomeDeviceController(context, deviceData, function) {
    /**
     * Looked up once at construction by registration serial; when it is null, requestControl does
     * nothing.
     */
    private val tracker: TrackerDevice? = TrackerManager.getInstance().getTrackerInfo(deviceData.regSerialNo)

    /**
     * Runs only after the server accepted the power change, so the local in-use flag is flipped to
     * match. TrackerManager then refreshes the home entry, starts or stops using the tracker by
     * address, and switches foreground mode to the new state.
     */
    private fun onSuccessTrackerUpdate() {
      if (tracker != null) {
        tracker.isInUse = !tracker.isInUse
        AppLogger.i("DeviceControl", " ! Tracker power update : ${tracker.isInUse}")
        TrackerManager.getInstance().apply {
          refreshDeviceOnHome(tracker.rtnDvcId)
          useTracker(tracker.isInUse, tracker.address)
          setForegroundMode(tracker.isInUse)
        }
      }
    }

    override fun requestControl(controlValue: String, controlText: String, isB2BCommand: Boolean) {
      tracker?.apply {
        // Turning a tracker on needs Bluetooth; if Bluetooth is off, the system enable-Bluetooth
        // request opens instead and no update is sent, so control has to be requested again
        // afterwards.
        if (!isInUse && !TrackerUtils.isBluetoothOn()) {
          val intentOpenBT = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
          // Starting an activity needs NEW_TASK when the stored context is not an Activity.
          intentOpenBT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          context.startActivity(intentOpenBT)
        } else {
          ReqTrackerUpdate().apply {
            this.rtnDvcId = rtnDeviceId
            this.svcType = "POWER"
            // Requests the opposite of the tracker's current state: off while in use, on
            // otherwise.
            this.setVal = if (!isInUse) "on" else "off"
            request<ReqTrackerUpdate.ResTrackerUpdate> {
              success { onSuccessTrackerUpdate() }
              failure { }
              errors { handleNetworkFailure(it) }
            }
          }
        }
      }
    }
  }

  /**
   * Btv 박스 제어 구현체
   *
   * Btv 박스 전원 제어를 요청하고 응답에 맞게 결과를 처리합니다.
   */
  class BtvDeviceController(context: Context,
    deviceData:UserDeviceNewData,
    function: ((rtnDeviceId: String, succeed: Boolean) -> Unit)? = null):HubHomeDeviceController(context, deviceData, function) {
    override fun requestControl(controlValue: String, controlText: String, isB2BCommand: Boolean) {
      // Sends a power control for the box. The callback receives true on success, or false after
      // the server message is shown as a toast.
      ReqBtvBoxControl().apply {
        this.rtnDvcId = rtnDeviceId
        this.ctrlType = "PowerCtrl"
        request<ReqBtvBoxControl.ResBtvBoxControl> {
          success { sendFinishMessage(succeed = true) }
          failure {
            ToastHelper.showToast(resultMsg)
            sendFinishMessage()
          }
          errors { handleNetworkFailure(it) }
        }
      }
    }
  }

  /**
   * 그룹 제어 구현체
   *
   * 그룹 내 기기의 전원 일괄 제어를 요청한 뒤, 명령 결과를 B2B 제어 폴링으로 확인합니다.
   */
  class GroupDeviceController(
    private val context: Context,
    deviceData: UserDeviceNewData,
    function: ((rtnDeviceId: String, succeed: Boolean) -> Unit)? = null
  ) : HubHomeDeviceController(context, deviceData, function) {
    /**
     * Limits group result polling to four polls spaced 5 s apart, so a group command times out
     * about 25 s after the server accepts it.
     */
    companion object {
      /** b2b 그룹 제어에 대한 폴링 요청 횟수 */
      private const val POLLING_RETRY_COUNT = 4
      /** b2b 그룹 제어에 대한 폴링 요청 인터벌 */
      private const val POLLING_INTERVAL = 5000L
    }

    /**
     * Command ids returned by the group power request; they are sent back to the server on each
     * poll.
     */
    private val deviceCommandIdList = arrayListOf<ReqDeviceGroupPowerAll.CommandId>()
    /**
     * Number of commands that must succeed; completion requires the server's success count to
     * equal it.
     */
    private var deviceCommandListSize = 0
    private var isB2BCommand = false
    private var pollingOrdinal = 0
    /**
     * Latest positive success count from polling, which lets a timeout still finish as succeeded
     * when some devices switched.
     */
    private var powerAllSuccessCount = 0

    /**
     * Each MSG_B2B_CONTROL_POLLING sends one poll while pollingOrdinal is below 4, so polls run at
     * ordinals 0 to 3. The fifth message times out and finishes as a partial success if any device
     * reported success, or as a failure otherwise. The call to super still handles
     * MSG_CONTROL_FINISHED.
     */
    override fun handleMessage(msg: Message): Boolean {
      when (msg.what) {
        MSG_B2B_CONTROL_POLLING -> {
          if (pollingOrdinal < POLLING_RETRY_COUNT) {
            AppLogger.w("DeviceControl", "! B2B제어 폴링 재시도: $pollingOrdinal")
            pollingOrdinal++
            reqDeviceB2bControlPolling()
          } else {
            AppLogger.w("DeviceControl", "! B2B제어 폴링 타임아웃")
            handler.removeMessages(MSG_B2B_CONTROL_POLLING)
            if (powerAllSuccessCount > 0) {
              AppLogger.w("DeviceControl", "! B2B 제어 부분성공")
              sendFinishMessage(true)
            } else {
              showDeviceControlFailure()
            }
          }
        }
      }
      return super.handleMessage(msg)
    }

    /**
     * Only the first polling entry is read. Its success count is compared as a string with the
     * expected command count, so 3 commands finish only on "3". A smaller count is stored if it is
     * above zero and another poll is scheduled; a non-numeric count is logged and polling
     * continues.
     */
    private fun reqDeviceB2bControlPolling() {
      ReqDeviceB2bControlPolling().apply {
        this.commandIdList = deviceCommandIdList
        request<ReqDeviceB2bControlPolling.ResDeviceB2bControlPolling> {
          success {
            // An empty polling list is treated as still pending, and the next poll is scheduled.
            if (pollingList.isNotEmpty()) {
              // Token expiry ends the group control early with the B2B or regular expiry message
              // chosen by onTokenExpired.
              if (pollingList[0].reason == "expiredToken") {
                hideLoading()
                onTokenExpired(isB2BCommand)
              } else if (pollingList[0].successCnt == deviceCommandListSize.toString()) {
                // Counters are reset here, so a later requestControl on this instance starts from
                // zero.
                handler.removeMessages(MSG_B2B_CONTROL_POLLING)
                deviceCommandListSize = 0
                pollingOrdinal = 0
                powerAllSuccessCount = 0
                hideLoading()
                sendFinishMessage(succeed = true)
              } else {
                try {
                  val successCount = Integer.valueOf(pollingList[0].successCnt)
                  if (successCount > 0) {
                    powerAllSuccessCount = successCount
                  }
                } catch (e: Exception) {
                  AppLogger.exception(e)
                }
                handler.sendEmptyMessageDelayed(MSG_B2B_CONTROL_POLLING, POLLING_INTERVAL)
              }
            } else {
              handler.sendEmptyMessageDelayed(MSG_B2B_CONTROL_POLLING, POLLING_INTERVAL)
            }
          }
          failure { showDeviceControlFailure() }
          errors { handleNetworkFailure(it) }
        }
      }
    }

    /**
     * Shows the group failure toast with the device nickname and finishes with succeed set to
     * false.
     */
    private fun showDeviceControlFailure() {
      ToastHelper.showToast(context.getString(R.string.b2b_device_control_fail, deviceName))
      sendFinishMessage()
    }

    /**
     * The loading dialog shown after the group request was accepted is closed only here, after the
     * callback has run.
     */
    override fun onControlFinished() {
      super.onControlFinished()
      hideLoading()
    }

    /**
     * Clears the previous command ids and partial count, then asks the server to switch every
     * device of this kind; b2bGrpYn is sent as Y only for B2B commands. The first poll waits
     * POLLING_INTERVAL, and an empty command list fails at once.
     */
    override fun requestControl(controlValue: String, controlText: String, isB2BCommand: Boolean) {
      deviceCommandIdList.clear()
      powerAllSuccessCount = 0
      this.isB2BCommand = isB2BCommand
      ReqDeviceGroupPowerAll().apply {
        this.dvcKindCd = deviceKindCode
        this.powerAll = controlValue
        this.b2bGrpYn = if(isB2BCommand) "Y" else null
        request<ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll> {
          success {
            showLoading()
            commandIdList.forEach { deviceCommandIdList.add(it) }
            deviceCommandListSize = deviceCommandIdList.size
            if (deviceCommandListSize == 0) {
              showDeviceControlFailure()
            } else {
              handler.sendEmptyMessageDelayed(MSG_B2B_CONTROL_POLLING, POLLING_INTERVAL)
            }
          }
          errors { handleNetworkFailure(it) }
        }
      }
    }
  }

  /**
   * 단일 기기 제어 구현체
   *
   * 단일 기기 제어 요청 후 기기 제어에 따른 폴링 로직을 수행하고 결과를 처리하는 로직을 담고 있습니다.
   */
  class SingleDeviceController(
    private val context: Context,
    private val deviceData: UserDeviceNewData,
    function: ((rtnDeviceId: String, succeed: Boolean) -> Unit)? = null
  ) : HubHomeDeviceController(context, deviceData, function) {
    /**
     * Start point of the elapsed time reported to analytics; it is taken at construction, not when
     * requestControl runs.
     */
    private val startTimeInMillis = System.currentTimeMillis()
    // 폴링 타입과 기기 종류/타입에 따라 폴링 방식을 고름
    private val pollingStrategy = when {
      // deviceKindCode is already set here because the superclass initializes before this
      // property. Polling type 02 or one of the listed kind and type pairs selects Type2; type 04
      // or its listed pairs selects Type4; anything else uses Type1. For example, an air
      // conditioner with dvcType C uses Type2 even when pollingType is not 02.
      deviceData.pollingType == "02" ||
        (deviceKindCode == DeviceUtils.DeviceKind.AIRCONDITIONING.value && deviceData.dvcType == "B") ||
        (deviceKindCode == DeviceUtils.DeviceKind.AIRCONDITIONING.value && deviceData.dvcType == "C") ||
        (deviceKindCode == DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER.value && deviceData.dvcType == "A") ||
        (deviceKindCode == DeviceUtils.DeviceKind.AIRCLEANER.value && deviceData.dvcType == "E") ||
        (deviceKindCode == DeviceUtils.DeviceKind.AIRCLEANER.value && deviceData.dvcType == "J") ||
        (deviceKindCode == DeviceUtils.DeviceKind.WASHER.value && deviceData.dvcType == "A") -> {
        PollingStrategy.Type2()
      }

      deviceData.pollingType == "04" ||
        (deviceKindCode == DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER.value && deviceData.dvcType == "B") ||
        (deviceKindCode == DeviceUtils.DeviceKind.WASHER.value && deviceData.dvcType == "C") -> {
        PollingStrategy.Type4()
      }

      else -> PollingStrategy.Type1()
    }
    /**
     * Command id returned by the control request; both polling and broadcast matching use it.
     */
    private var deviceCommandId = ""
    private lateinit var controlText: String
    private var isB2BCommand = false
    /**
     * Receives command results pushed as broadcasts, alongside polling; it is registered at most
     * once per instance.
     */
    private var commandReceiver: BroadcastReceiver? = null
    private var pollingOrdinal = 0

    /**
     * Whole seconds since construction, truncated, so 2999 ms gives 2.
     */
    private val elapsedTimeInSec
      get() = ((System.currentTimeMillis() - startTimeInMillis) / 1000).toInt()

    /**
     * Reports the failure to analytics, then maps the server reason. expiredToken and smartGuard
     * get their own messages and return early; any other or null reason shows the generic failure
     * toast. Every path ends in sendFinishMessage with false.
     */
    private fun onControlFailed(reason: String?) {
      ShAnalytics.sendEvent(
        context,
        DeviceControlEvent.DeviceControlFailed(deviceData.dvcCd, deviceData.rtnDvcId, elapsedTimeInSec)
      )
      reason?.let {
        when (it) {
          "expiredToken" -> {
            onTokenExpired(isB2BCommand)
            return
          }

          "smartGuard" -> {
            showSmartGuardToast(context, deviceKindCode)
            return
          }
        }
      }
      showDeviceControlFailure(context)
    }

    /**
     * Used when the last allowed poll still reports pending. Type1 is in background mode by then
     * and names the command in a no-response toast; Type2 and Type4 never switch, so they show the
     * B2B failure text.
     */
    private fun onControlNotRespond() {
      ShAnalytics.sendEvent(context, DeviceControlEvent.DeviceControlNotRespond(deviceData.dvcId, deviceData.rtnDvcId))
      val msg = when (pollingStrategy.onBackgroundPolling) {
        true -> context.getString(R.string.device_control_no_response, deviceName, controlText)
        else -> context.getString(R.string.b2b_device_control_fail, deviceName)
      }
      ToastHelper.showToast(msg)
      sendFinishMessage()
    }

    /**
     * The success toast appears only in background mode, where schedulePolling has already hidden
     * the loading dialog.
     */
    private fun onControlSuccess() {
      ShAnalytics.sendEvent(
        context,
        DeviceControlEvent.DeviceControlSuccess(deviceData.dvcCd, deviceData.rtnDvcId, elapsedTimeInSec)
      )
      if(pollingStrategy.onBackgroundPolling) {
        ToastHelper.showToast(context.getString(R.string.device_control_success, deviceName, controlText))
      }
      sendFinishMessage(succeed = true)
    }

    /**
     * The reason extra is checked before the device and command ids, so expiredToken or smartGuard
     * is handled from any such broadcast. Otherwise the result applies only when both the device
     * id and the command id match; result 1 is success and any other value is failure.
     */
    private fun onDeviceCommandReceived(intent: Intent, context: Context) {
      intent.getStringExtra("reason")?.let {
        when (it) {
          "expiredToken" -> {
            onTokenExpired(isB2BCommand)
            return
          }

          "smartGuard" -> {
            showSmartGuardToast(context, deviceKindCode)
            return
          }
        }
      }

      if (rtnDeviceId == intent.getStringExtra("dvcId") && deviceCommandId == intent.getStringExtra("commandId")) {
        // Cancels queued polls and unregisters the receiver, so polling does not report this
        // command again.
        stopPolling()

        when (intent.getStringExtra("result")) {
          "1" -> onControlSuccess()
          else -> {
            onControlFailed(intent.getStringExtra("reason"))
            AppLogger.e("DeviceControl", "!! 기기제어 실패: ${intent.getStringExtra("result")}")
            showDeviceControlFailure(context)
          }
        }
      }
    }

    /**
     * Reads only the first entry. Result 0 means pending: another poll is scheduled until
     * pollingOrdinal reaches maxPollingCount, and then the control ends as no response. Result 1
     * succeeds and 99 fails with the server reason; any other result, or an empty list, schedules
     * nothing.
     */
    private fun onPollingResponse(list: List<DeviceCommandPollingData>) {
      list.firstOrNull()?.apply {
        when (result) {
          "0" -> {
            if (pollingOrdinal < pollingStrategy.maxPollingCount) {
              schedulePolling()
            } else {
              onControlNotRespond()
            }
          }
          "1" -> onControlSuccess()
          "99" -> onControlFailed(reason)
        }
      }
    }

    /**
     * Registered with a broadcast permission, so the receiver gets only broadcasts from senders
     * that hold that permission.
     */
    private fun registerReceiver() {
      if (commandReceiver != null) return
      commandReceiver = (object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          when (intent.action) {
            "com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED" -> {
              onDeviceCommandReceived(intent, context)
            }
          }
        }
      })
      context.registerReceiver(
        commandReceiver,
        IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED"),
        "com.skt.sh.permission.SIG_PERM",
        null
      )
    }

    /**
     * Background mode is read before onPolling updates it, so the dialog is hidden and the toast
     * is shown only on the poll that flips the mode. For Type1, polls 1 to 10 wait 1 s, polls 11
     * to 13 wait 3 s and polls 14 to 17 wait 5 s, about 39 s in all.
     */
    private fun schedulePolling() {
      val isSuspended = pollingStrategy.onBackgroundPolling
      pollingStrategy.onPolling(++pollingOrdinal)
      handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING, pollingStrategy.pollingInterval)
      if (pollingStrategy.onBackgroundPolling && !isSuspended) {
        hideLoading()
        ToastHelper.showToast(context.getString(R.string.device_control_polling_on_background, deviceName, controlText))
      }
    }

    private fun showDeviceControlFailure(context: Context) {
      ToastHelper.showToast(context.getString(R.string.device_control_fail, deviceName, controlText))
      sendFinishMessage()
    }

    /**
     * Each when compares the given kind with one constant, so robot vacuums and washers get their
     * own warning and other kinds get no toast; every case ends in a failed finish.
     */
    private fun showSmartGuardToast(context: Context, deviceKind: String?) {
      when (DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER.value) {
        deviceKind -> ToastHelper.showToast(context.getString(R.string.robot_cleaner_home_guard_warning))
      }
      when (DeviceUtils.DeviceKind.WASHER.value) {
        deviceKind -> ToastHelper.showToast(context.getString(R.string.washer_samrt_ready_warning))
      }
      sendFinishMessage()
    }

    /**
     * Shared clean-up for the broadcast path and the finish path: hides loading, drops pending
     * polls and stops listening for broadcasts.
     */
    private fun stopPolling() {
      hideLoading()
      handler.removeMessages(MSG_CONTROL_POLLING)
      unregisterReceiver()
    }

    /**
     * The field is nulled after unregistering, so later calls from stopPolling or cancel do
     * nothing.
     */
    private fun unregisterReceiver() {
      commandReceiver?.let {
        context.unregisterReceiver(it)
        commandReceiver = null
      }
    }

    /**
     * Also unregisters the receiver, because super.cancel clears only handler messages.
     */
    override fun cancel() {
      super.cancel()
      unregisterReceiver()
    }

    override fun handleMessage(msg: Message): Boolean {
      when (msg.what) {
        // Each poll message runs the strategy's request; the response comes back through
        // onPollingResponse, which decides whether to queue the next message.
        MSG_CONTROL_POLLING -> pollingStrategy.requestPolling(deviceCommandId, ::onPollingResponse, ::handleNetworkFailure)
      }
      return super.handleMessage(msg)
    }

    /**
     * Stops polling before the callback runs, so no poll is left queued once the caller learns the
     * result.
     */
    override fun onControlFinished() {
      stopPolling()
      super.onControlFinished()
    }

    /**
     * Shows loading and registers the receiver before sending, so a result broadcast arriving
     * right after the request can be matched. The request's own loading is turned off because this
     * controller manages the dialog. Polling starts only after the server returns a command id; a
     * rejected request toasts the server message and finishes as failed.
     */
    override fun requestControl(controlValue: String, controlText: String, isB2BCommand: Boolean) {
      showLoading()
      registerReceiver()
      this.controlText = controlText
      this.isB2BCommand = isB2BCommand
      val command = deviceData.controlFncCd1
      ReqDeviceControlDevice().apply {
        id = command.hashCode()
        rtnDvcId = rtnDeviceId
        commandType = command
        requestValue = controlValue
        showLoading = false
        request<ReqDeviceControlDevice.ResDeviceControlDevice> {
          success {
            deviceCommandId = commandId
            schedulePolling()
          }
          failure {
            ToastHelper.showToast(resultMsg)
            sendFinishMessage()
          }
          errors { handleNetworkFailure(it) }
        }
      }
    }

    /**
     * 제어 폴링 별 처리 방식을 정의한 전략 클래스
     *
     * @param[maxPollingCount] 최대 폴링 시도 횟수
     * @param[pollingInterval] 폴링 요청 인터벌(ms)
     */
    sealed class PollingStrategy(
      val maxPollingCount: Int,
      var pollingInterval: Long
    ) {
      /**
       * Set by a strategy once polling moves to the background; the controller then hides loading
       * and reports the outcome by toast.
       */
      var onBackgroundPolling = false

      /**
       * 폴링 횟수에 따른 사전 처리를 위한 함수
       *
       * @param[ordinal] 현재 요청한 폴링 회차
       */
      open fun onPolling(ordinal: Int) {
        // default empty implementation
      }

      /**
       * 정의된 방식에 따라 폴링 요청을 수행하는 함수
       *
       * 전략에 따라 [ReqDeviceCommandPolling], [ReqDeviceCommandPolling2], [ReqDeviceCommandPolling4]
       * 중 하나를 실행합니다.
       *
       * @param[commandId] 폴링 요청을 위해 사용할 command id
       * @param[defaultHandler] 응답 처리를 위한 콜백 함수
       * @param[errorHandler] 에러 발생에 대한 처리를 위한 콜백 함수
       */
      abstract fun requestPolling(
        commandId: String,
        defaultHandler: (List<DeviceCommandPollingData>) -> Unit,
        errorHandler: (Int) -> Unit
      )

      /**
       * Type1 제어 전략
       *
       * 최대 17회, 1000ms 인터벌로 폴링을 시도합니다.
       * 11회부터 3000ms 인터벌로 바꾸고 백그라운드 폴링으로 전환하며, 14회부터 5000ms 인터벌로 바꿉니다.
       */
      class Type1 : PollingStrategy(17, 1 * 1000) {
        // Receives the already incremented ordinal before the delay is sent, so a new interval
        // applies to that same poll.
        override fun onPolling(ordinal: Int) {
          when (ordinal) {
            11 -> {
              pollingInterval = 3 * 1000
              onBackgroundPolling = true
            }
            14 -> pollingInterval = 5 * 1000
          }
        }

        override fun requestPolling(
          commandId: String,
          defaultHandler: (List<DeviceCommandPollingData>) -> Unit,
          errorHandler: (Int) -> Unit
        ) {
          // The response list is passed through the default callback rather than success, so
          // onPollingResponse receives it and decides by the result field; transport errors go to
          // errorHandler.
          ReqDeviceCommandPolling().apply {
            this.commandId = commandId
            showLoading = false
            request<ReqDeviceCommandPolling.ResDeviceCommandPolling> {
              default { defaultHandler(pollingList) }
              errors { errorHandler(it) }
            }
          }
        }
      }

      /**
       * Type2 제어 전략
       *
       * 4회/3000ms 인터벌로 폴링을 시도합니다.
       */
      class Type2 : PollingStrategy(4, 3 * 1000) {
        /**
         * Keeps a fixed 3 s interval and never enters background mode, so loading stays visible
         * for its roughly 12 s of polling.
         */
        override fun requestPolling(
          commandId: String,
          defaultHandler: (List<DeviceCommandPollingData>) -> Unit,
          errorHandler: (Int) -> Unit
        ) {
          ReqDeviceCommandPolling2().apply {
            this.commandId = commandId
            showLoading = false
            request<ReqDeviceCommandPolling2.ResDeviceCommandPolling2> {
              default { defaultHandler(pollingList) }
              errors { errorHandler(it) }
            }
          }
        }
      }

      /**
       * Type4 제어 전략
       *
       * 4회/3000ms 인터벌로 폴링을 시도합니다.
       */
      class Type4 : PollingStrategy(4, 3 * 1000) {
        override fun requestPolling(
          commandId: String,
          defaultHandler: (List<DeviceCommandPollingData>) -> Unit,
          errorHandler: (Int) -> Unit
        ) {
          // Same limits as Type2; only the polling request type differs.
          ReqDeviceCommandPolling4().apply {
            this.commandId = commandId
            showLoading = false
            request<ReqDeviceCommandPolling4.ResDeviceCommandPolling4> {
              default { defaultHandler(pollingList) }
              errors { errorHandler(it) }
            }
          }
        }
      }
    }

  }

  /**
   * Created with the Handler constructor that takes no Looper, so it is bound to the Looper of the
   * thread that builds the controller, and all message handling, the final callback included, runs
   * on that thread.
   */
  protected val handler = Handler { msg -> handleMessage(msg) }

  protected val rtnDeviceId: String = data.rtnDvcId
  protected val deviceName: String = data.dvcNickNm
  protected val deviceKindCode: String = data.dvcKindCd

  /**
   * Latest dialog from showLoading; hideLoading dismisses it but keeps the reference.
   */
  private var progressDialog: SmartHomeProgressDialog? = null
  /**
   * Outcome handed to the callback; the last sendFinishMessage call before dispatch decides it.
   */
  private var succeed = false

  /**
   * 제어 동작을 수행하는 메소드
   */
  abstract fun requestControl(controlValue: String, controlText: String, isB2BCommand: Boolean)

  /**
   * 제어 동작이 취소되었을 때 수행할 동작을 작성하는 메소드
   */
  open fun cancel() {
    AppLogger.i("DeviceControl", ">> cancel")
    // Removing all messages also drops a queued finish message, so after cancel the callback runs
    // only if a new finish is sent.
    handler.removeCallbacksAndMessages(null)
  }

  /**
   * 로딩 화면을 표시하는 메소드
   */
  protected fun showLoading() {
    // Nothing is shown when there is no current activity.
    SmartHomeApplication.getCurrentActivity()?.let { activity ->
      progressDialog = SmartHomeProgressDialog.show(activity)
    }
  }

  /**
   * 로딩 화면을 숨김 메소드
   */
  protected fun hideLoading() {
    progressDialog?.dismiss()
  }

  /**
   * 제어가 완료된 후 처리를 위한 메소드
   */
  protected open fun onControlFinished() {
    // The callback is cleared after use, so one controller reports at most one result even if more
    // finish messages arrive.
    onControlFinished?.invoke(rtnDeviceId, succeed)
    onControlFinished = null
  }

  /**
   * 기기 토큰이 만료됐을 때 처리를 위한 메소드
   */
  protected fun onTokenExpired(isB2BCommand: Boolean) {
    // Four messages: B2B or regular, each in a sub-user and a main-user form; only the regular
    // ones include the device nickname.
    val message = when {
      isB2BCommand -> {
        when (AccountStatus.isSubUser()) {
          true -> context.getString(R.string.b2b_device_control_token_expired_sub)
          else -> context.getString(R.string.b2b_device_control_token_expired)
        }
      }
      else -> {
        when (AccountStatus.isSubUser()) {
          true -> context.getString(R.string.home_device_token_expired_sub, deviceName)
          else -> context.getString(R.string.home_device_token_expired, deviceName)
        }
      }
    }
    AppLogger.w("DeviceControl", " ! device token expired: $message")
    ToastHelper.showToast(message)
    sendFinishMessage()
  }

  /**
   * Only one finish message is queued at a time, but succeed is overwritten on every call. If a
   * failure call follows a queued success, the callback receives false.
   */
  protected fun sendFinishMessage(succeed: Boolean = false) {
    this.succeed = succeed
    if (!handler.hasMessages(MSG_CONTROL_FINISHED)) {
      handler.sendEmptyMessage(MSG_CONTROL_FINISHED)
    }
  }

  /**
   * Only the no-network code gets a popup; every error finishes the control as failed.
   */
  protected fun handleNetworkFailure(error: Int) {
    // -1: 네트워크를 사용할 수 없음
    if (error == SmartHomeConstants.NETWORK_NOT_AVAILABLE) {
      showDeviceControlNetworkErrorPopup(SmartHomeApplication.getAppContext())
    }
    sendFinishMessage()
  }

  /**
   * Returns true so the Handler treats every message as consumed; subclasses handle their own
   * codes and call this for MSG_CONTROL_FINISHED.
   */
  protected open fun handleMessage(msg: Message): Boolean {
    when (msg.what) {
      MSG_CONTROL_FINISHED -> onControlFinished()
    }
    return true
  }

  /**
   * The popup text comes from the given context, but the popup is shown only when the current
   * activity is a BaseActivity; otherwise nothing appears.
   */
  private fun showDeviceControlNetworkErrorPopup(context: Context) {
    val popup: BasePopup<PopupListeners.SimplePopupListener> = SimplePopup(context.resources.getString(R.string.network_not_available), null, null)
    popup.setDialogEventListener(null)
    val baseActivity = SmartHomeApplication.getCurrentActivity()
    if (baseActivity is BaseActivity) {
      baseActivity.showDialog(popup)
    }
  }

}
