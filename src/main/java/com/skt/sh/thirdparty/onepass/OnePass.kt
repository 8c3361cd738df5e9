/*
 * Singleton front for the active door module; all service and door calls go to whichever module it
 * holds. It starts with DummyModule. initModule swaps in a factory-made module when the requested
 * name differs, releasing the old one first. startService and stopService forward only when the
 * running state would change. bugReport gathers device and permission diagnostics into a door
 * action request and logs failed or errored sends to Answers.
 */
package com.skt.sh.thirdparty.onepass

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.skt.sh.data.ResidentialInfo
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCommonDoorAction
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.AppLogger
import com.skt.sh.util.PermissionHelper
import org.json.JSONObject

object OnePass {
    private const val TAG = "OnePass"
    /**
     * Starts as DummyModule so every call has a module before initModule runs; only initModule
     * replaces it.
     */
    private var module: Module = DummyModule()

    /**
     * Sends device model, OS version, Bluetooth, GPS, location permission level and support status
     * as one JSON string in a door action request.
     */
    fun bugReport(context: Context) {
        val req = ReqCommonDoorAction()
        req.actionOccrDtm = System.currentTimeMillis()
        req.actionTypeCd = "900"
        var json = JSONObject()
        json.put("device_model_name", Build.MODEL)
        json.put("os_version", Build.VERSION.RELEASE)
        val bluetoothOn = if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
            "on"
        } else {
            "off"
        }
        json.put("bluetooth_on", bluetoothOn)
        val gpsOn = if (LocationTracker.isGpsEnabled(context)) {
            "on"
        } else {
            "off"
        }
        json.put("gps_on", gpsOn)
        // "always" needs both foreground and background location permission; background permission
        // without foreground still gives "false".
        val locationAuth = if (PermissionHelper.hasLocationPermission(context)
            && PermissionHelper.hasBackgroundLocationPermission(context)) {
            "always"
        } else if (PermissionHelper.hasLocationPermission(context)) {
            "foreground"
        } else {
            "false"
        }
        json.put("location_auth", locationAuth)
        // Uses the current module, so before initModule the DummyModule makes this "true".
        // SUPPORTED and any unlisted code also map to "true".
        val supported = when (OnePass.isSupported()) {
            ModuleStatus.UNKNOWN -> { "unknown" }
            ModuleStatus.NOT_SUPPORTED_OS, ModuleStatus.NOT_SUPPORTED_DEVICE -> { "false" }
            else -> { "true" }
        }
        json.put("supported", supported)
        req.actionVal = listOf(json.toString())

        val callback = Callback<ReqBase.ResBase>().failure {
            val eventName = "공동현관 이벤트 로깅 실패"
            Answers.getInstance().logCustom(CustomEvent(eventName).putCustomAttribute("failure", resultCd))
        }.errors { statusCode ->
            val eventName = "공동현관 이벤트 로깅 에러"
            Answers.getInstance().logCustom(CustomEvent(eventName).putCustomAttribute("error", statusCode))
        }
        // The Callback lists are run by hand: pre before the request, then default, failure or
        // success, then post when a response arrives.
        callback.pre.forEach {
            it.invoke()
        }
        req.request(object : HttpRequestTask.OnNetworkResponseListener {
            // On a network failure only errors and post run; default, failure and success are
            // skipped.
            override fun onNetworkFail(res: ReqBase.ResBase, statusCode: Int) {
                callback.errors.forEach {
                    it.invoke(res, statusCode)
                }
                callback.post.forEach {
                    it.invoke()
                }
            }

            override fun onNetworkSuccess(res: ReqBase.ResBase) {
                callback.default.forEach {
                    it.invoke(res)
                }
                // Any resultCd other than 1 counts as a failure; for example, 0 runs the failure
                // handler, which logs that resultCd.
                if (res.resultCd != 1) {
                    callback.failure.forEach { failure ->
                        failure.invoke(res)
                    }
                } else {
                    callback.success.forEach { success ->
                        success.invoke(res)
                    }
                }
                callback.post.forEach {
                    it.invoke()
                }
            }
        })
    }

    /**
     * Swaps the module only when the name differs, releasing the old one first. With the same name
     * the instance is kept and only re-initialised with the new residence.
     */
    fun initModule(context: Context, moduleName: String, residentialInfo: ResidentialInfo) {
        AppLogger.i(TAG, ">> init[$moduleName] : $residentialInfo")
        if (module.moduleName != moduleName) {
            // LutechModule.release stops its service before the swap; DummyModule.release does
            // nothing.
            module.release()
            module = OnePassModuleFactory.createModule(context, moduleName)
        }
        module.init(residentialInfo)
    }

    fun isSupported(): Int {
        return module.isSupported()
    }

    fun requestDoorOpen(onSuccess: () -> Unit) {
        module.requestDoorOpen(onSuccess)
    }

    fun startService() {
        // Guarded so the log and the module call happen only on a state change. As a result, a
        // running LutechModule is not restarted from here.
        if (!module.isServiceRunning()) {
            AppLogger.i(TAG, ">> startService")
            module.startService()
        }
    }

    fun stopService() {
        if (module.isServiceRunning()) {
            AppLogger.i(TAG, ">> stopService")
            module.stopService()
        }
    }

    /**
     * Contract every module implements. isSupported returns a ModuleStatus code, and moduleName is
     * the value initModule compares.
     */
    interface Module {
        val moduleName: String
        fun init(residentialInfo: ResidentialInfo)
        fun isServiceRunning(): Boolean
        fun isSupported(): Int
        fun release()
        fun requestDoorOpen(onSuccess: () -> Unit)
        fun startService()
        fun stopService()
    }
}
