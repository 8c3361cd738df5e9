/*
 * Displays the OnePass feature in a web view and keeps the page informed of Bluetooth, GPS and
 * location-permission state. Three Boolean properties hold that state, and each setter pushes a
 * JSON snapshot to the page through notifyDoorControlInfo. A broadcast receiver, registered in
 * onViewCreated and unregistered in onDestroyView, refreshes those properties when the state
 * changes. The page calls WebViewInterface to start or stop the service, open the door or file a
 * bug report. A permission popup stores two pending callbacks, and the receiver runs one of them
 * when the location-permission broadcast arrives.
 */
package com.skt.sh.ui.control.home

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.thirdparty.onepass.OnePass
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.PermissionHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * 원패스 기능을 표현하기 위한 프레그먼트
 */
class OnePassFragment : BaseWebViewFragment() {

    /** 블루투스, 위치정보 권한, GPS 상태변경을 수신하는 리시버 */
    private val stateChangeReceiver = object : BroadcastReceiver() {
        // Dispatches on the intent action, and each branch reads the current system value.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val btAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    val isOn = btAdapter.isEnabled
                    // Assigns only when the value changed, because every assignment to the
                    // property sends a message to the page, even when the value is the same.
                    if (btOnOff != isOn) {
                        btOnOff = isOn
                    }
                }
                "com.stk.sh.ACTION_PERMISSION_LOCATION_HOMEMAIN" -> {
                    // The broadcast does not carry the outcome, so the permission is read again
                    // from the system.
                    val hasPermission = PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    hasLocationPermission.let {
                        if (hasLocationPermission != hasPermission) {
                            hasLocationPermission = hasPermission
                        }
                    }
                    // Runs the callback that showPermissionNoticePopup stored. If no popup is
                    // pending, both are null and nothing runs.
                    if (hasPermission) {
                        onLocationPermissionGranted?.invoke()
                    } else {
                        onLocationPermissionDenied?.invoke()
                    }
                    // Both callbacks are cleared after either one runs, so a later broadcast
                    // cannot run them a second time.
                    onLocationPermissionGranted = null
                    onLocationPermissionDenied = null
                }
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    val locationUtils: LocationTracker = LocationTracker.getInstance(context)
                    val isGpsEnabled = locationUtils.isGpsEnable
                    isGpsEnabled.let {
                        if (gpsOnOff != it) {
                            gpsOnOff = it
                        }
                    }
                }
            }
        }
    }


    /** 블루투스 상태 */
    private var btOnOff: Boolean = false
        set(newValue) {
            // Every assignment calls notifyDoorControlInfo. Callers that want to avoid repeat
            // messages must compare the value first, as the receiver does.
            field = newValue
            notifyDoorControlInfo()
        }

    /** GPS 상태 */
    private var gpsOnOff: Boolean = false
        set(newValue) {
            field = newValue
            notifyDoorControlInfo()
        }


    /** 위치정보 권한 여부 */
    private var hasLocationPermission: Boolean = false
        set(newValue) {
            field = newValue
            notifyDoorControlInfo()
        }

    /**
     * Pending actions set by showPermissionNoticePopup and consumed by the receiver's
     * location-permission branch.
     */
    private var onLocationPermissionGranted: (() -> Unit)? = null
    private var onLocationPermissionDenied: (() -> Unit)? = null


    //
    // 기본 오버라이딩 함수
    //
    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // 초기 블루투스 체크
        val btAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // These assignments go through the setters, but notifyDoorControlInfo sends nothing until
        // firstPageLoaded is true.
        btOnOff = btAdapter.isEnabled

        // 초기 GPS 체크
        val locationUtils: LocationTracker = LocationTracker.getInstance(context!!)
        gpsOnOff = locationUtils.isGpsEnable

        // 초기 위치정보 체크
        hasLocationPermission = PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the receiver is live only while the
        // view exists.
        unregisterStateChangeListener()
    }

    override fun onTransitionEnd() {
        super.onTransitionEnd()

        // Skips the checks when the fragment is no longer attached.
        val context = this.context ?: return
        val isSupported = OnePass.isSupported()
        // -2: 지원하지 않는 단말
        if (isSupported == -2) {
            showNotSupportedDeviceNoticePopup(context)
            Preferences.setCommonDoorEnabled(false)
            OnePass.stopService()
        } else if (Preferences.isCommonDoorEnabled() && 
                !PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 이미 가동 중이었으나, 위치정보 권한이 해제된 경우
            showPermissionNoticePopup({
                // The service restarts only if the permission is granted. Denial does nothing and
                // leaves the stored setting enabled.
                OnePass.startService()
            }, { })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 액션 수신 등록
        registerStateChangeListener()
    }


    override fun generateInterfaces(webView: WebView): CommonWebViewInterface = WebViewInterface(webView)


    //
    // Private Methods
    //
    /**
     * 원패스와 관련된 상태 값, 권한, GPS 값을 웹에 전달
     */
    private fun notifyDoorControlInfo() {
        // Messages sent before the first page load are dropped. The page can ask again through
        // getDoorControlInfo.
        if (!firstPageLoaded) {
            return
        }
        val webView = this.currentWebView ?: return
        // For example, with the service enabled, Bluetooth on, GPS off and permission held, the
        // page receives
        // {"isRunning":true,"isBLEOn":true,"isGPSOn":false,"hasLocationPermission":true}.
        val jsonObj = JSONObject().apply {
            put("isRunning", Preferences.isCommonDoorEnabled())
            put("isBLEOn", btOnOff)
            put("isGPSOn", gpsOnOff)
            put("hasLocationPermission", hasLocationPermission)
        }
        notifyToWeb(webView, "getDoorControlInfo", jsonObj.toString())
    }

    /**
     * 필요한 상태 변경 감지 리시버 등록.
     * (1) 블루투스 on/off, (2) 권한문의화면 완료, (3) GPS on/off
     */
    private fun registerStateChangeListener() {
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction("com.stk.sh.ACTION_PERMISSION_LOCATION_HOMEMAIN")
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // Listens for Bluetooth changes, the location-permission action and location-provider
        // changes.
        context!!.registerReceiver(stateChangeReceiver, intentFilter)
    }

    /**
     * 지원불가 단말 알림 공통 팝업 띄우기
     *
     * @param context 컨텍스트
     */
    private fun showNotSupportedDeviceNoticePopup(context: Context) {
        val noticeMsg = context.getString(R.string.onepass_not_supported_device_notice)
        // Shows the device-not-supported notice through the shared alert popup.
        this@OnePassFragment.showAlertPopup(0, noticeMsg)
    }

    /**
     * 위치정보 권한 안내 팝업
     *
     * @param onLocationPermissionGranted 권한 부여했을 때 실행할 동작
     * @param onLocationPermissionDenied  권한 거절했을 때 실행할 동작
     */
    private fun showPermissionNoticePopup(onLocationPermissionGranted: () -> Unit,
                                           onLocationPermissionDenied: () -> Unit) {
        // Without an activity, no popup appears and no callbacks are stored, so the caller's
        // callbacks never run.
        val activity = this@OnePassFragment.activity ?: return
        PermissionHelper.showPermissionNoticePopup(activity, Manifest.permission.ACCESS_FINE_LOCATION,
            object : PopupListeners.OptionalPermissionPopupListener {
                override fun onOk() {
                    // Only requests the permission. The result reaches this fragment later through
                    // the receiver, which runs the stored callbacks.
                    PermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, SmartHomeConstants.REQUEST_PERMISSION_LOCATION_HUBHOME)
                }

                override fun onCancel() {
                    // Cancel calls the denied action directly instead of waiting for a broadcast.
                    onLocationPermissionDenied()
                }
            })
        // The callbacks are stored after the popup is shown and stay pending until the
        // location-permission broadcast arrives.
        this@OnePassFragment.onLocationPermissionGranted = onLocationPermissionGranted
        this@OnePassFragment.onLocationPermissionDenied = onLocationPermissionDenied
    }

    /**
     * 상태변경을 수신하는 리시버 해제
     */
    private fun unregisterStateChangeListener() {
        context!!.unregisterReceiver(stateChangeReceiver)
    }


    //
    // 원패스 웹뷰 인터페이스
    //
    private inner class WebViewInterface(webView: WebView) : CommonWebViewInterface(webView) {
        /**
         * 원패스 동작 제어
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun executeDoorControl(param: String) {
            // The web page calls this with JSON such as {"run":true}. optBoolean treats a missing
            // "run" as false, which stops the service.
            AppLogger.i("WebView", "[web->app] executeDoorControl($param)")

            val json = JSONObject(param)
            val isRun = json.optBoolean("run")
            // 사용자의 설정 선택 저장
            Preferences.setCommonDoorEnabled(isRun)
            // Sends the outcome to the page. For example, notifyResult(false, "E03") sends
            // {"result":false,"errorCode":"E03"}, and notifyResult(true) omits errorCode.
            fun notifyResult(isSucess: Boolean, errorCode: String? = null) {
                val jsonData = JSONObject().apply {
                    put("result", isSucess)
                    if (errorCode != null) put("errorCode", errorCode)
                }
                notifyToWeb(this.webView, "executeDoorControl", jsonData.toString())
            }

            // 원패스 서비스 구동
            if (isRun) {
                val isSupported = OnePass.isSupported()
                // -2 maps to E03 and -1 maps to E02. Both end the call without starting the
                // service.
                if (isSupported == -2) {
                    // 지원하지 않는 단말
                    notifyResult(false, "E03")
                    return
                } else if (isSupported == -1) {
                    // 단말에서 지원하지 않는 기능으로 호출되면 안됨!
                    notifyResult(false, "E02")
                    return
                }

                // 위치정보 권한 체크
                if (!hasLocationPermission) {
                    this@OnePassFragment.showPermissionNoticePopup({
                        OnePass.startService()
                        notifyResult(true)
                    }, {
                        notifyResult(false, "E04") // 서비스 용도 위치정보제공 권한 거부
                    })
                    // Returns early so the page gets its result only when the popup outcome
                    // arrives.
                    return
                }

                // 원패스 서비스 가동
                OnePass.startService()
            } else {
                OnePass.stopService()
            }
            // Reached after a successful start or after any stop.
            notifyResult(true)
        }


        @JavascriptInterface
        fun getDoorControlInfo() {
            AppLogger.d("WebView", "[web->app] getDoorControlInfo")
            // The reply goes to the page asynchronously through notifyToWeb, not as a return
            // value.
            notifyDoorControlInfo()
        }


        @JavascriptInterface
        fun requestDoorOpen() {
            AppLogger.i("WebView", "[web->app] requestDoorOpen")
            // The web is notified only if OnePass invokes this callback, and the result is
            // always true.
            OnePass.requestDoorOpen {
                val jsonData = JSONObject().apply {
                    put("result", true)
                }
                notifyToWeb(this@WebViewInterface.webView, "requestDoorOpen", jsonData.toString())
            }
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun doorControlBugReport() {
            AppLogger.i("WebView", "[web->app] doorControlBugReport")
            // Passes the web view's context to the OnePass bug report.
            OnePass.bugReport(webView.context)
        }
    }


    companion object {
        private const val TAG = "OnePass.Fragment"

        /**
         * Puts the URL in the fragment arguments under the key "url".
         */
        fun createInstance(url: String): OnePassFragment {
            return OnePassFragment().apply {
                val bundle = Bundle().apply {
                    putString("url", url)
                }

                arguments = bundle
            }
        }
    }

}
