/*
 * Drives a device registration that runs through an external login page inside a WebView, then
 * finishes the registration with server calls. The companion factories choose the subclass by
 * maker code and fill the arguments. onCreateView loads the login URL and registers a broadcast
 * receiver. When the page redirects with a code query parameter, shouldOverrideUrlLoading stores
 * it as authCode and sends either a password request (re-certify) or a device-list request. A
 * successful response stores stsCommandId and arms a 30 second timeout. Either the broadcast
 * arrives first (onS2SDeviceListReceived) or the timeout fires, which polls or closes the screen.
 */
package com.skt.sh.ui.control.regist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.skt.sh.R
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.network.model.ReqDevicePwd
import com.skt.sh.network.model.ReqDeviceS2sPolling
import com.skt.sh.network.model.ReqDeviceStsDeviceList
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.control.ActionBarStyleA
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.ActivityResultListener
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DeviceUtils.DeviceMaker
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.ToastHelper

/**
 *
 * 새로운 등록 프로세스를 지원하기 위한 WebView base Fragment
 *
 */
open class DeviceRegisterStoSHybridFragment : BaseFragment(),
        GoogleApiClient.OnConnectionFailedListener,
        ActivityResultListener
{
    // Arguments are attached by the factories right after construction, so these lazy reads see
    // them; each falls back to an empty string or false when the key is absent.
    protected val url: String by lazy { arguments?.getString(PARAM_URL) ?: "" }
    private val makerCd: String by lazy { arguments?.getString(PARAM_MAKER_CD) ?: "" }
    private val expiredDeviceId: String by lazy { arguments?.getString(PARAM_EXPIRED_DEVICE_ID) ?: "" }
    private val reCertify: Boolean by lazy { arguments?.getBoolean(PARAM_RE_CERTIFY) ?: false }
    // Set only by the registration factory; every branch that reads it runs only when reCertify is
    // false, so the re-certify path never touches it.
    private lateinit var deviceInfo : ReqDeviceDeviceList.DeviceListData
    // 각 제조사별로 처리가 다를 수 있다. (LGE는 리다이렉트 되는 url에 따라 성공/실패를 결정)
    private val redirectUrl: String? by lazy {
        // For the listed makers, only redirects starting with the login URL's redirect_uri
        // parameter are accepted; for any other maker this is null and any URL carrying a code is
        // accepted.
        val device = DeviceMaker.strToDeviceMaker(makerCd)
        when(device) {
            DeviceMaker.LG_ELECTORIC,
            DeviceMaker.HYUNDAI_CAR,
            DeviceMaker.KIA_CAR,
            DeviceMaker.HYUNDAI_GENESIS -> url.getUriQueryParameter("redirect_uri")
            else -> null
        }
    }

    // Filled in shouldOverrideUrlLoading and sent as reqDevKey or as the password.
    private var authCode: String? = null // load 연동이 완료시 전달받은 auth code
    // Null or empty means no command is pending; it is set from a successful response and cleared
    // to an empty string once a result has been handled.
    private var stsCommandId: String? = null
    // Message 0 is the only message used; it is posted 30000 ms after a request succeeds and
    // cancelled when the broadcast arrives or the view is destroyed.
    private val timeoutHandler: Handler = Handler(Handler.Callback { onTimeout() })

    /**
     * SStoS 연동이 완료된 시점을 알리기 위한 Receiver
     */
    private val receiver = object : BroadcastReceiver() {
        // Receives only broadcasts that match the action and sender permission registered in
        // onCreateView.
        override fun onReceive(context: Context, intent: Intent) {
            onS2SDeviceListReceived(intent)
        }
    }


    private fun addOnActivityResultListener() {
        (activity as? BaseActivity)?.addOnActivityResultListener(this)
    }

    /**
     *
     * stsCommandId 으로 등록된 deviceId 를 최종 등록이라 전송되었다면 성공 처리를 합니다.
     *
     */
    private fun onS2SDeviceListReceived(intent:Intent) {
        AppLogger.i(TAG, ">> onS2SDeviceListReceived")

        // Closes the loading indicator opened before the request that produced the command.
        hideLoading()

        // stop timeoutHandler.
        timeoutHandler.removeMessages(0)

        AppLogger.d(TAG, " # stsCommandId: $stsCommandId")
        AppLogger.d(TAG, " # reCertify : $reCertify")

        // The timeout is cancelled before this check. A broadcast arriving when no command is
        // pending is ignored, for example after the re-certify timeout has cleared the id.
        if(stsCommandId.isNullOrEmpty()) return

        // broadcast message -> deviceId 추가및 화면 처리

        val recvCommandId = intent.getStringExtra("commandId")
        AppLogger.d(TAG, " # commandId : $recvCommandId")

        val message = intent.getStringExtra("message")
        AppLogger.d(TAG, " # message : $message")

        when{
            // A command id of "Fail" marks failure: the message is shown and the screen stays
            // open, though the pending id is still cleared below.
            recvCommandId == "Fail" -> {
                 ToastHelper.showToast(message)
            }

            // Re-certify passes nothing on; it only shows the web view and closes this screen
            // after 500 ms.
            reCertify -> {
                WebViewManager.getInstance().showView(true)
                popFragment(500)
            }

            else -> {
                // A new registration hands the device fields, the received command id and the auth
                // code to WebViewManager before closing.
                WebViewManager.getInstance().setRequestInfo("s2s", null, deviceInfo.makerCd, deviceInfo.dvcKindCd, deviceInfo.dvcCd, deviceInfo.dvcNm, null,
                        recvCommandId, authCode)
                WebViewManager.getInstance().showView(true)
                popFragment(500)

            }
        }

        // reset
        stsCommandId = ""
    }


    /**
     * 30초 대기 후 재인증이면 화면을 닫고, 그 외에는 폴링으로 결과를 확인한다.
     */
    private fun onTimeout(): Boolean {
        // Runs when the 30 second timer fires because no broadcast arrived.
        hideLoading()

        // timeout -> polling
        if(reCertify){
            // Clearing the id makes a late broadcast hit the early return in
            // onS2SDeviceListReceived.
            stsCommandId = ""
            mNavigationFragment!!.popFragment(false)
        } else {
            // A new registration asks the server for the result instead of giving up.
            reqDeviceS2sPolling()
        }

        // Returning true marks the message as handled by this callback.
        return true
    }

    private fun removeOnActivityResultListener() {
        (activity as? BaseActivity)?.removeOnActivityResultListener(this)
    }

    /**
     * S to S 폴링 요청
     * 1. 필수 : stsCommandId
     */
    private fun reqDeviceS2sPolling() {
        // Requires a pending stsCommandId. Only the first polling entry is used, and the id is
        // cleared afterwards whatever the outcome.
        ReqDeviceS2sPolling().apply {
            commandId = stsCommandId

        }.request(Callback<ReqDeviceS2sPolling.ResDeviceS2sPolling>()
                .default {
                    with(pollingList) {
                        if(!isNullOrEmpty()) {
                            // stsCommandId 에 해당하는 리턴정보가 존재하면 등록 정보를 전달한다.
                            val data = pollingList[0]
                            // The same "Fail" convention as the broadcast: the server message is
                            // shown and the screen stays open.
                            if(data.commandId == "Fail"){
                                ToastHelper.showToast(resultMsg)
                            } else {
                                WebViewManager.getInstance().setRequestInfo("s2s", null, deviceInfo.makerCd, deviceInfo.dvcKindCd, deviceInfo.dvcCd, deviceInfo.dvcNm, null,
                                    data.commandId, authCode)
                                WebViewManager.getInstance().showView(true)
                                popFragment(500)
                            }
                        } else {
                            // An empty or null list means no result yet; the server message is
                            // shown and no retry is scheduled.
                            ToastHelper.showToast(resultMsg)
                        }
                    }


                    // reset
                    stsCommandId = ""
                }
                .errors { code -> showNetworkErrorPopup(code, this) })
    }



    /**
     * 최종 등록 디바이스 id list 조회
     */
    private fun reqDeviceStsDeviceList() {
        // The fragment shows its own indicator and turns off the request's one, so it stays up
        // until a broadcast, the timeout or a failure hides it.
        showLoading()

        ReqDeviceStsDeviceList().apply {
            showLoading = false
            dvcCd = deviceInfo.dvcCd
            // The device identity is sent as the login id together with the auth code taken from
            // the redirect.
            reqDevId = Preferences.getLoginId()
            reqDevKey = authCode
            shCertId = deviceInfo.shCertId
        }.request(
        Callback<ReqDeviceStsDeviceList.ResDeviceStsDeviceList>()
                .success {
                    // Stores the command id the broadcast or the polling must match, then starts
                    // the 30 * 1000 = 30000 ms wait.
                    stsCommandId = commandId
                    // 수신 대기를 위한 타이머
                    timeoutHandler.sendEmptyMessageDelayed(0, 30* 1000L)
                }
                .failure {
                    // On failure the pending id is left as it was and the screen stays open, so
                    // the user can log in again.
                    hideLoading()
                    ToastHelper.showToast(resultMsg)
                }
                .errors { code -> showNetworkErrorPopup(code, this) })
    }

    // Re-certify variant: sends the expired device id with the auth code as password and expects
    // the same command-id handshake.
    private fun requestDevicePwd() {
        showLoading()

        ReqDevicePwd().apply {
            dvcId = expiredDeviceId
            pwd = authCode
        }.request(Callback<ReqDevicePwd.ResDevicePwd>()
                .success {
                    // Same wait as the registration request: store the id, then arm the 30 second
                    // timer.
                    stsCommandId = commandId
                    // 수신 대기를 위한 타이머
                    timeoutHandler.sendEmptyMessageDelayed(0, 30* 1000L)
                }
                .failure {
                    hideLoading()
                    showToast(resultMsg)
                    // Clears the id so a stray broadcast is ignored.
                    stsCommandId = ""
                }
                .errors { code -> showNetworkErrorPopup(code, this) })
    }


    /**
     * 네트워크 에러 시 알림 팝업을 출력합니다.
     */
    private fun showNetworkErrorPopup(viewId:Int, response: ReqBase.ResBase) {
        // Hides any loading state first; pressing OK in the error popup closes this screen with
        // the true flag.
        hideLoading()

        showNetworkErrorPopup(viewId, response, object : PopupListeners.SimplePopupListener {
            override fun onClick(dialog: DialogHost?, btnIdx: Int) {
                if(btnIdx == BasePopup.BaseDialogListener.STATE_OK) {
                    mNavigationFragment!!.popFragment(true)
                }
            }
        })
    }


    protected fun String.getUriQueryParameter(key:String): String? {
        return try {
            Uri.parse(this).getQueryParameter(key)?.takeUnless(String::isEmpty)
        } catch (ignored :Exception) {
            AppLogger.report(ignored)
            null
        }
    }


    // Always consumes the back event and closes this screen itself.
    override fun onBackPressed(): Boolean {
        mNavigationFragment!!.popFragment(true)
        return true
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }


    //----------------------------------------------------------------------------------
    // Lifecycle
    //----------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.device_regist_hybrid_stos_login, container, false)

        //----------------------------------------------------------------------------------
        // init layout
        //----------------------------------------------------------------------------------
        val actionBar = view.findViewById<ActionBarStyleA>(R.id.action_bar)!!.apply {
            setTitle(R.string.device_regist)
            // The action-bar back button goes through the activity's back handling rather than
            // popping directly.
            setEventListener(object : BackOptionClickListener {
                override fun onBack() {
                    activity?.onBackPressed()
                }

                override fun onOptionClick() {}
            })
        }



        // JavaScript, DOM storage and the wide viewport are enabled for the external login page;
        // WebViewClientClass routes every URL load through this fragment.
        webView = view.findViewById<WebView>(R.id.webview)!!.apply {
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClientClass()

            // Mixed content mode and third-party cookies exist only from API 21, so older devices
            // keep the defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.setAcceptThirdPartyCookies(this, true)
            }
        }

        AppLogger.d(TAG, " # loadUrl: $url")
        // Loads the login URL; when the argument was missing this is an empty string.
        webView.loadUrl(url)

        // register action
        activity!!.apply {
            // ADJUST_RESIZE keeps login fields visible above the keyboard; onDestroyView restores
            // ADJUST_PAN.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Only senders holding this permission can reach the receiver. Each view creation
            // registers it once, matched by the unregister in onDestroyView, because unregistering
            // a receiver that is not registered throws IllegalArgumentException.
            registerReceiver(
                    receiver,
                    IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED"),
                    "com.skt.sh.permission.SIG_PERM",
                    null)
        }


        GaLogger.sendScreenName("Adddevice_stos_login")

        return view
    }

    override fun onDestroyView() {
        // Cancels the pending timer so onTimeout cannot poll or pop after the view is gone.
        timeoutHandler.removeMessages(0)
        activity?.apply {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            unregisterReceiver(receiver)
        }

        removeOnActivityResultListener()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration here pairs with the removal in onDestroyView, so the listener lives only as
        // long as the view.
        addOnActivityResultListener()
    }

    // Delay is in milliseconds; 500 closes the screen half a second later, letting the web view
    // shown just before appear first.
    fun popFragment(delay: Int) {
        Handler().postDelayed({
            mNavigationFragment!!.popFragment(false)
        }, delay.toLong())
    }

    //----------------------------------------------------------------------------------
    // WebViewClient
    //----------------------------------------------------------------------------------
    private inner class WebViewClientClass : WebViewClient() {
        /**
         * The decision on a certificate error is left to the shared popup, which receives the
         * handler to proceed or cancel.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            CommonUtils.showSslErrorPopup(activity, handler)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.d(TAG, " ! loading url: $url")

            // Forwards to the fragment's open method so maker subclasses can change URL handling.
            return this@DeviceRegisterStoSHybridFragment.shouldOverrideUrlLoading(view, url)
        }
    }

    // Assigned in onCreateView, so it must not be read before the view exists.
    protected lateinit var webView:WebView
    protected open fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        if(url.contains(DEFAULT_URL_PARSE_KEY)) {
            // 등록을 위한 인증 코드가 포함된 경우
            AppLogger.d(TAG, "redirectUrl : $redirectUrl , url : $url")
            if(redirectUrl.isNullOrEmpty() || url.startsWith(redirectUrl?: "")) { // 특정 url만 인증을 위해 처리 한다. 예) LGE
                authCode = url.getUriQueryParameter(DEFAULT_URL_PARSE_KEY)
                if(!authCode.isNullOrEmpty()) {
                    // ReqDeviceStsDeviceList or ReqDevicePwd Logic
                    if(reCertify) {
                        requestDevicePwd()

                    } else {
                        reqDeviceStsDeviceList()
                    }

                    return true
                }
            }
        }

        // Any other URL, or one without a usable code value, loads normally in the WebView.
        return false
    }


    companion object {
        private const val TAG = "DeviceRegister.StoSHybrid"
        private const val PARAM_URL = "url"
        private const val PARAM_MAKER_CD = "makderCd"
        private const val PARAM_RE_CERTIFY = "reCertify"
        private const val PARAM_EXPIRED_DEVICE_ID = "expiredDeviceId"
        private const val DEFAULT_URL_PARSE_KEY = "code"

        /**
         * Factory for a new registration: picks the subclass, sets deviceInfo directly (it is not
         * part of the Bundle) and stores the maker code, reCertify false and the login URL as
         * arguments.
         */
        @JvmStatic
        fun createInstance(info: ReqDeviceDeviceList.DeviceListData)= createInstance(info.makerCd).apply {
            this.deviceInfo = info
            arguments = Bundle().apply {
                putString(PARAM_MAKER_CD, info.makerCd)
                putBoolean(PARAM_RE_CERTIFY, false)

                // A non-empty oauthLoginUrl wins; otherwise the maker decides the field, for
                // example AWAIR with no oauthLoginUrl uses info1, LG_ELECTORIC uses info5 and
                // unlisted makers use info3.
                val url = with(info.oauthLoginUrl) {
                    if(this.isNullOrEmpty()) {
                        val device = DeviceMaker.strToDeviceMaker(info.makerCd)
                        when(device) {
                            DeviceMaker.AWAIR,
                            DeviceMaker.HYUNDAI_CAR,
                            DeviceMaker.KIA_CAR,
                            DeviceMaker.HYUNDAI_GENESIS -> info.info1
                            DeviceMaker.LG_ELECTORIC -> info.info5

                            else -> info.info3
                        }

                    } else info.oauthLoginUrl
                }

                putString(PARAM_URL, url)
            }
        }

        /**
         * Factory for re-certification: sets reCertify true and passes the expired device id, but
         * no deviceInfo.
         */
        fun createInstance(url:String, expiredDvcId: String, makerCd: String)= createInstance(makerCd).apply {
            arguments = Bundle().apply {
                putString(PARAM_MAKER_CD, makerCd)
                putBoolean(PARAM_RE_CERTIFY, true)
                putString(PARAM_URL, url)
                putString(PARAM_EXPIRED_DEVICE_ID, expiredDvcId)
            }
        }


        /**
         * Maps the maker code to a subclass; makers other than the two listed get this base class.
         */
        private fun createInstance(makerCd:String): DeviceRegisterStoSHybridFragment {
            // maker create
            return when(DeviceMaker.strToDeviceMaker(makerCd)) {
                DeviceMaker.LG_ELECTORIC -> DeviceRegisterStoSHybridLGEFragment()
                DeviceMaker.HYUNDAI_GENESIS -> DeviceRegisterStoSHybridGenesisFragment()
                else -> DeviceRegisterStoSHybridFragment()
            }

        }
    }

}
