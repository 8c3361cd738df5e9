/*
 * Listens for broadcasts from the door-access service and turns each recognised action and extra
 * into an EventType code, which it sends to the server as a door-action log. registerReceiver
 * creates and registers one shared receiver. unregisterReceiver removes that receiver and clears
 * the reference, so a later register call creates a fresh one. onReceive maps the action and its
 * extras to an EventType and an optional list of strings. requestLog builds the request and passes
 * the network outcome to Callback hooks. Intents with no action, unknown actions and unmatched
 * extra values send nothing.
 */
package com.skt.sh.thirdparty.onepass

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCommonDoorAction
import com.skt.sh.util.AppLogger

/**
 * 공동현관 이벤트 로깅
 */
class EventLogger : BroadcastReceiver() {
    companion object {
        private const val TAG: String = "OnePass.Event"

        /**
         * A non-null value means a receiver has been created and registered, or is being
         * registered.
         */
        private var sInstance: EventLogger? = null

        fun registerReceiver(context: Context) {
            // The check runs outside the lock and again inside it, so concurrent calls create only
            // one receiver and only the creating thread registers it.
            if (sInstance != null) {
                return
            }
            synchronized(this) {
                if (sInstance != null) {
                    return
                }
                sInstance = EventLogger()
            }
            AppLogger.i(TAG, ">> registerReceiver")
            val filter = IntentFilter("com.pritavio.smapsdk.services.action.SERVICE_STATE_CHANGED")
            filter.addAction("com.pritavio.smapsdk.services.action.BLUETOOTH_STATE_CHANGED")
            filter.addAction("com.pritavio.smapsdk.services.action.LOCATION_STATE_CHANGED")
            filter.addAction("com.pritavio.smapsdk.services.action.UNSUPPORTED_DEVICE")
            filter.addAction("com.pritavio.smapsdk.services.action.AUTODOOR_SENSOR_FOUND")
            filter.addAction("com.pritavio.smapsdk.services.action.SCAN_MODE_CHANGED")
            filter.addAction("com.pritavio.smapsdk.services.action.ADV_STATE_CHANGED")
            filter.addAction("com.zendeno.onepass.services.action.ONEPASS_FOUND")
            filter.addAction("com.zendeno.onepass.services.action.ONEPASS_STATE_CHANGED")
            filter.addAction("com.zendeno.onepass.services.action.ONEPASS_SENSOR_CHANGED")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the receiver is registered as not exported, so broadcasts from other
                // apps do not reach it.
                context.registerReceiver(sInstance, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(sInstance, filter)
            }
        }

        fun unregisterReceiver(context: Context) {
            AppLogger.i(TAG, ">> unregisterReceiver")
            if (sInstance != null) {
                // Failures here, such as a receiver not registered with this context, are
                // swallowed so that the reference is still cleared.
                try {
                    context.unregisterReceiver(sInstance)
                } catch (e: Exception) {
                    // ignore
                }

                sInstance = null
            }
        }

        // 이벤트 종류
        private enum class EventType(val code: Int) {
            /**
             * Codes are sent as strings in actionTypeCd; each group shares a hundreds digit, e.g.
             * 201 and 202 for Bluetooth off and on.
             */
            SERVICE_STATE_OFF(101),
            SERVICE_STATE_ON(102),
            BLUETOOTH_STATE_OFF(201),
            BLUETOOTH_STATE_ON(202),
            LOCATION_STATE_OFF(301),
            LOCATION_STATE_ON(302),
            UNSUPPORTED_BLE(401),
            UNSUPPORTED_ADV(402),
            DOOR_FOUND(500),
            DOOR_SENSOR_CHANGED(600),
            REQUEST_OPEN_DOOR(701),
            SUCCESS_OPEN_DOOR(702),
            FAIL_OPEN_DOOR(703),
            SCAN_MODE_LOW_POWER(801),
            SCAN_MODE_LOW_LATENCY(802)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.d(TAG, ">> onReceive: action: ${intent.action}")
        // Intents without an action stop here after the debug log.
        val action = intent.action ?: return
        when (action) {
            "com.zendeno.onepass.services.action.ONEPASS_STATE_CHANGED" -> {   // 원패스 상태 변화
                // A missing extra reads as -1 and matches no branch; only state 1 produces a log,
                // SUCCESS_OPEN_DOOR.
                val state = intent.getIntExtra("com.zendeno.onepass.services.extra.EXTRA_ONEPASS_STATE", -1)
                AppLogger.d(TAG, " # State: $state")
                when (state) {
                    1 -> requestLog(EventType.SUCCESS_OPEN_DOOR)
                }
            }
            "com.zendeno.onepass.services.action.ONEPASS_SENSOR_CHANGED" -> {   // 도어 센서 변화 감지
                val state = intent.getIntExtra("com.zendeno.onepass.services.extra.EXTRA_ONEPASS_STATE", -1)
                AppLogger.d(TAG, " # State: $state")
                when (state) {
                    // Only states 2 and 3 are logged, with the state as the single value, e.g.
                    // state 3 sends code 600 with ["3"].
                    2, 3 -> {
                        requestLog(EventType.DOOR_SENSOR_CHANGED, listOf(state.toString()))
                    }
                }
            }
            "com.zendeno.onepass.services.action.ONEPASS_FOUND" -> {
                val address = intent.getStringExtra("com.zendeno.onepass.services.extra.EXTRA_ONEPASS_ADDRESS")
                // When the address extra is absent, the event goes out with no value list rather
                // than with a list that holds null.
                requestLog(EventType.DOOR_FOUND, if (address == null) null else listOf(address))
            }
            "com.pritavio.smapsdk.services.action.AUTODOOR_FOUND" -> {
                val address = intent.getStringExtra("com.pritavio.smapsdk.services.extra.EXTRA_AUTODOOR")
                requestLog(EventType.DOOR_FOUND, if (address == null) null else listOf(address))
            }
            "com.pritavio.smapsdk.services.action.SCAN_MODE_CHANGED" -> {    // 스캔모드 변화
                // Mode 0 maps to 801 and mode 2 to 802; other modes, including 1, are dropped.
                val mode = intent.getIntExtra("com.pritavio.smapsdk.services.extra.EXTRA_SCAN_MODE", 0)
                when (mode) {
                    0 -> requestLog(EventType.SCAN_MODE_LOW_POWER)
                    2 -> requestLog(EventType.SCAN_MODE_LOW_LATENCY)
                }
            }
            "com.pritavio.smapsdk.services.action.AUTODOOR_SENSOR_FOUND" -> {   // 도어 센서 변화 감지
                val autoDoor = intent.getStringExtra("com.pritavio.smapsdk.services.extra.EXTRA_AUTODOOR")
                requestLog(EventType.DOOR_SENSOR_CHANGED, if (autoDoor == null) null else listOf(autoDoor))
            }
            "com.pritavio.smapsdk.services.action.ADV_STATE_CHANGED" -> {        // BLE ADV 변화
                // A missing extra defaults to 0, so it is logged as REQUEST_OPEN_DOOR, with a null
                // value if the door data is also absent.
                when (intent.getIntExtra("com.pritavio.smapsdk.services.extra.EXTRA_ADV_STATE", 0)) {
                    0 -> {
                        val data = intent.getStringExtra("com.pritavio.smapsdk.services.extra.EXTRA_AUTODOOR")
                        requestLog(EventType.REQUEST_OPEN_DOOR, if (data == null) null else listOf(data))
                    }
                    1 -> requestLog(EventType.SUCCESS_OPEN_DOOR)
                    2 -> requestLog(EventType.FAIL_OPEN_DOOR)
                }
            }
            "com.pritavio.smapsdk.services.action.SERVICE_STATE_CHANGED" -> {    // 서버스 상태 변화
                // The default of 1 means a missing extra is logged as SERVICE_STATE_OFF; the
                // Bluetooth and location branches below use the same default, so missing extras
                // there also log OFF.
                val state = intent.getIntExtra("com.pritavio.smapsdk.services.extra.EXTRA_STATE", 1)

                when (state) {
                    // State 0 attaches five settings in a fixed order: threshold, discover range,
                    // ratio, vibrate, notification-changeable. Missing settings become "0", "0.0"
                    // or "false".
                    0 -> {
                        // 현재 설정 값 포함
                        val list = arrayListOf(
                                intent.getIntExtra("INTENT_SETTING_THRESHOLD", 0).toString(),
                                intent.getIntExtra("INTENT_SETTING_DISCOVERRANGE", 0).toString(),
                                intent.getDoubleExtra("INTENT_SETTING_RATIOVALUE", 0.0).toString(),
                                intent.getBooleanExtra("INTENT_SETTING_VIBRATE", false).toString(),
                                intent.getBooleanExtra("INTENT_SETTING_NOTIFICATION_CHANGEABLE", false).toString()
                        )
                        requestLog(EventType.SERVICE_STATE_ON, list)
                    }
                    1 -> requestLog(EventType.SERVICE_STATE_OFF)
                }
            }
            "com.pritavio.smapsdk.services.action.BLUETOOTH_STATE_CHANGED" -> {  // 블루투스 상태 변화
                val state = intent.getIntExtra("com.pritavio.smapsdk.services.extra.EXTRA_STATE", 1)
                when (state) {
                    // Extra value 0 maps to the ON code 202 and 1 to the OFF code 201.
                    0 -> requestLog(EventType.BLUETOOTH_STATE_ON)
                    1 -> requestLog(EventType.BLUETOOTH_STATE_OFF)
                }
            }
            "com.pritavio.smapsdk.services.action.LOCATION_STATE_CHANGED" -> {   // GPS 상태 변화
                val state = intent.getIntExtra("com.pritavio.smapsdk.services.extra.EXTRA_STATE", 1)
                when (state) {
                    0 -> requestLog(EventType.LOCATION_STATE_ON)
                    1 -> requestLog(EventType.LOCATION_STATE_OFF)
                }
            }
            "com.pritavio.smapsdk.services.action.UNSUPPORTED_DEVICE" -> {   // 지원하지 않는 단말
                val type = intent.getIntExtra("com.pritavio.smapsdk.services.extra.EXTRA_UNSUPPORTED_TYPE", 0)
                // Type 0 sends 401 and type 1 sends 402; any other type is dropped.
                when (type) {
                    0 -> requestLog(EventType.UNSUPPORTED_BLE)
                    1 -> requestLog(EventType.UNSUPPORTED_ADV)
                }
            }
        }
    }

    private fun requestLog(type: EventType, actionVal: List<String>? = null) {
        AppLogger.d(TAG, ">> requestLog: type: ${type.code}, value: $actionVal")

        val req = ReqCommonDoorAction()
        // The timestamp is taken when the request is built, in epoch milliseconds.
        req.actionOccrDtm = System.currentTimeMillis()
        req.actionTypeCd = type.code.toString()
        // With no values, actionVal keeps whatever default the request object has.
        if (null != actionVal) {
            req.actionVal = actionVal
        }

        // Only the failure and errors hooks are filled in; each reports an analytics event
        // carrying the server result code or the network error code.
        val callback = Callback<ReqBase.ResBase>().apply {
            failure {
                Answers.getInstance().logCustom(CustomEvent("공동현관 이벤트 로깅 실패").putCustomAttribute("failure", resultCd))
            }
            errors { code ->
                Answers.getInstance().logCustom(CustomEvent("공동현관 이벤트 로깅 에러").putCustomAttribute("error", code))
            }
        }

        // The pre hooks run synchronously before the request is sent.
        callback.pre.forEach { it() }

        req.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
                // On a network failure the errors hooks run first, then the post hooks.
                callback.errors.forEach { it(res, errorCode) }
                callback.post.forEach { it() }
            }

            override fun onNetworkSuccess(res: ReqBase.ResBase) {
                callback.default.forEach { it(res) }
                // Any resultCd other than 1 counts as failure, e.g. 0 runs the failure hook and
                // reports 0; the default hooks run before either branch and the post hooks run
                // after.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it(res) }
                } else {
                    callback.success.forEach { it(res) }
                }
                callback.post.forEach { it() }
            }
        })
    }
}
