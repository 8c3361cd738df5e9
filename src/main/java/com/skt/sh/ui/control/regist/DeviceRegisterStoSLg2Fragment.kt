/*
 * Runs a maker's OAuth login page in a WebView and turns the authorization code it returns into a
 * server request for the device list. The WebView client hands each navigation to
 * shouldOverrideUrlLoading, which stores authCode and calls reqDeviceStsDeviceList once a URL with
 * a code query value reaches the expected redirect address. A successful response saves
 * stsCommandId and arms a 30 second timeout on timeoutHandler. After that, either the S2S
 * broadcast (unless it reports Fail) or the timeout opens DeviceRegisterFlowMainLgFragment with
 * that command id. The receiver, the activity-result listener and the soft-input mode are set up
 * with the view and undone in onDestroyView.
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
import com.skt.sh.ui.control.ActionBarStyleA
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.data.ActivityResultListener
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.SimplePopup
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.AppLogger
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences

/**
 * Google API connection failures are ignored. The fragment registers itself as an
 * ActivityResultListener with a BaseActivity host from onViewCreated until onDestroyView.
 */
open class DeviceRegisterStoSLg2Fragment : com.skt.sh.ui.control.BaseFragment(), GoogleApiClient.OnConnectionFailedListener, ActivityResultListener {
    /**
     * Missing arguments fall back to an empty string, or false for reCertify, so an instance built
     * without createInstance would pass an empty URL to loadUrl.
     */
    protected val url: String by lazy {
        arguments?.getString(PARAM_URL) ?: ""
    }
    private val makerCd: String by lazy {
        arguments?.getString(PARAM_MAKER_CD) ?: ""
    }
    private val dvcCode: String by lazy {
        arguments?.getString(PARAM_DVC_CD) ?: ""
    }
    private val reCertify: Boolean by lazy {
        arguments?.getBoolean(PARAM_RE_CERTIFY) ?: false
    }

    // OAuth Code를 받기 위한 redirect_uri 주소.
    private val redirectUrl: String? by lazy {
        // Only the four listed maker values take redirect_uri from the login URL's query. Any
        // other maker, or an absent or empty redirect_uri, leaves this null, and then
        // shouldOverrideUrlLoading accepts a code from any address.
        when (com.skt.sh.util.DeviceUtils.DeviceMaker.strToDeviceMaker(makerCd)) {
            com.skt.sh.util.DeviceUtils.DeviceMaker.HYUNDAI_CAR -> getUriQueryParameter(url, "redirect_uri")
            com.skt.sh.util.DeviceUtils.DeviceMaker.KIA_CAR -> getUriQueryParameter(url, "redirect_uri")
            com.skt.sh.util.DeviceUtils.DeviceMaker.HYUNDAI_GENESIS -> getUriQueryParameter(url, "redirect_uri")
            com.skt.sh.util.DeviceUtils.DeviceMaker.LG_ELECTORIC -> getUriQueryParameter(url, "redirect_uri")

            else -> null
        }
    }

    // 전체 기기 목록을 요청한 후
    // 일정 시간 뒤 handler에서 기기 목록을 요청함.
    private val TIMEOUT_S2S_DEVICE_LIST = 30000L
    /**
     * Uses the looper of the thread that creates the fragment. Message what 0 is the only one
     * sent, so removeMessages(0) cancels the pending timeout, and onTimeout returns true to mark
     * the message handled.
     */
    private val timeoutHandler = Handler(Handler.Callback { onTimeout() })
    /**
     * Set only from a successful device-list response. While it is null or empty,
     * onS2SDeviceListReceived ignores the broadcast's content.
     */
    private var stsCommandId: String? = null

    // 다른 제조사 기기 등록을 할 때 OAuth Code 를 받기 위함.
    private var authCode: String? = null

    protected lateinit var webView: WebView

    // S2S 기기 목록 수신 브로드캐스트
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onS2SDeviceListReceived(intent)
        }
    }

    companion object {
        private const val TAG = "DeviceRegister.StoLgSHybrid"

        private const val DEFAULT_URL_PARSE_KEY = "code"

        private const val PARAM_MAKER_CD = "makderCd"
        private const val PARAM_URL = "url"
        private const val PARAM_DVC_CD = "dvcCd"
        private const val PARAM_RE_CERTIFY = "reCertify"
        private const val PARAM_EXPIRED_DEVICE_ID = "expiredDeviceId"

        /**
         * Returns the DeviceRegisterStoSLGEFragment subclass, so the public factory always hands
         * back that type.
         */
        private fun createInstance(): DeviceRegisterStoSLg2Fragment {
            return DeviceRegisterStoSLGEFragment()
        }

        /**
         * makerCd 에 따라 redirect_uri 확인 여부가 달라진다.
         */
        @JvmStatic
        fun createInstance(makerCd: String, oauthLoginUrl: String, dvcCd: String): DeviceRegisterStoSLg2Fragment {
            // Only maker code, URL and device code are stored, so reCertify reads as false.
            val fragment = createInstance()
            val bundle = Bundle()
            bundle.putString(PARAM_MAKER_CD, makerCd)
            bundle.putString(PARAM_URL, oauthLoginUrl)
            bundle.putString(PARAM_DVC_CD, dvcCd)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun addOnActivityResultListener() {
        val activity = activity
        if (activity is com.skt.sh.ui.activity.BaseActivity) {
            activity.addOnActivityResultListener(this)
        }
    }

    private fun removeOnActivityResultListener() {
        val activity = activity
        if (activity is com.skt.sh.ui.activity.BaseActivity) {
            activity.removeOnActivityResultListener(this)
        }
    }

    private fun getUriQueryParameter(s: String, key: String): String? {
        try {
            return Uri.parse(s).getQueryParameter(key)?.let {
                if (it.isEmpty()) {
                    null
                } else {
                    return it
                }
            }
        } catch (e: Exception) {
            AppLogger.report(e)
        }
        return null
    }

    private fun onS2SDeviceListReceived(intent: Intent) {
        AppLogger.i(TAG, ">> onS2SDeviceListReceived")
        // Loading is hidden and the timeout cancelled before the command-id check, so even an
        // early broadcast stops a pending timeout.
        hideLoading()
        timeoutHandler.removeMessages(0)
        if (stsCommandId.isNullOrEmpty()) {
            return
        }
        AppLogger.d(TAG, " # stsCommandId: " + stsCommandId)
        val commandId = intent.getStringExtra("commandId")
        AppLogger.d(TAG, " # commandId : " + commandId)
        val message = intent.getStringExtra("message")
        AppLogger.d(TAG, " # message : " + message)

        // A commandId extra of exactly "Fail" shows the broadcast's message as a toast and stays
        // on this page. Any other value, including null, moves on to the next screen.
        if ("Fail" == commandId) {
            ToastHelper.showToast(message)
        } else {
            reqDeviceStsQueList()
        }
    }

    /**
     * 전체 기기 목록 요청 후 대기 시간이 지나면 호출됨.
     */
    private fun onTimeout(): Boolean {
        // Moves on just as a non-failing broadcast would, so the next screen works from
        // stsCommandId alone.
        hideLoading()
        reqDeviceStsQueList()
        return true
    }

    private fun reqDeviceStsDeviceList() {
        val request = com.skt.sh.network.model.ReqDeviceStsDeviceList()
        request.showLoading = false
        request.dvcCd = dvcCode
        request.reqDevId = Preferences.getLoginId()
        // The OAuth code goes to the server together with dvcCode and the logged-in user's id.
        request.reqDevKey = authCode

        // Handlers are collected in lists on callback and run by hand in the listener below. pre
        // runs at once, before the request. A network success runs default, then failure when
        // resultCd is not 1 or success when it is, then post. A network failure runs errors, then
        // post.
        val callback = com.skt.sh.network.model.Callback<com.skt.sh.network.model.ReqDeviceStsDeviceList.ResDeviceStsDeviceList>()
        callback.success({ run {
            // Inside the lambda, this is the response. Its commandId is kept and the 30000 ms
            // timeout is armed, so the flow moves on even if no broadcast arrives.
            stsCommandId = this.commandId
            timeoutHandler.sendEmptyMessageDelayed(0, TIMEOUT_S2S_DEVICE_LIST)
        }
        })
        callback.failure({ run {
            hideLoading()
            ToastHelper.showToast(this.resultMsg)
        }
        })
        callback.errors({ errorCode: Int -> run {
            showNetworkErrorPopup(errorCode, this)
        }
        })
        callback.pre.forEach {
            it()
        }
        request.request(object : com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(response: com.skt.sh.network.model.ReqBase.ResBase, errorCode: Int) {
                callback.errors.forEach {
                    it(response as com.skt.sh.network.model.ReqDeviceStsDeviceList.ResDeviceStsDeviceList, errorCode)
                }
                callback.post.forEach {
                    it()
                }
            }

            override fun onNetworkSuccess(response: com.skt.sh.network.model.ReqBase.ResBase) {
                val res = response as com.skt.sh.network.model.ReqDeviceStsDeviceList.ResDeviceStsDeviceList
                callback.default.forEach {
                    it(res)
                }

                if (response.resultCd != 1) {
                    callback.failure.forEach {
                        it(res)
                    }
                } else {
                    callback.success.forEach {
                        it(res)
                    }
                }
                callback.post.forEach {
                    it()
                }
            }
        })
    }

    private fun reqDeviceStsQueList() {
        if (activity != null) {
            // Does nothing without an attached activity. Otherwise navigationFragment is asserted
            // non-null and receives the next screen with stsCommandId.
            navigationFragment!!.pushFragment(DeviceRegisterFlowMainLgFragment.createInstance(stsCommandId), true)
        }
    }

    /**
     * network 요청 실패했을 때 나오는 팝업.
     */
    private fun showNetworkErrorPopup(errorCode: Int, response: com.skt.sh.network.model.ReqBase.ResBase) {
        hideLoading()
        // Only the OK button pops this fragment from the navigation stack.
        showNetworkErrorPopup(errorCode, response, object : com.skt.sh.ui.data.PopupListeners.SimplePopupListener {
            override fun onClick(dialog: DialogHost, id: Int) {
                if (id == BasePopup.BaseDialogListener.STATE_OK) {
                    mNavigationFragment!!.popFragment(true)
                }
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // 아래와 같이 NavigationFragment 의 popFragment 를 무조건 타도록 한다.
        mNavigationFragment!!.popFragment(true)
        // Pops through mNavigationFragment before returning true.
        return true
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // do nothing
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.device_regist_hybrid_stos_login, container, false)

        // action bar
        val actionBar = root.findViewById<ActionBarStyleA>(R.id.action_bar)!!
        actionBar.setTitle(R.string.device_regist)
        actionBar.setEventListener(object : BackOptionClickListener {
            override fun onBack() {
                // 기기 등록 취소 확인 팝업
                val message = getString(R.string.device_regist_cancel_simple)
                // Yes maps to STATE_OK and passes the back press to the activity; no takes no
                // action in this listener.
                val popup = SimplePopup(message, null, getString(R.string.yes), getString(R.string.no))
                popup.setDialogEventListener(object : PopupListeners.SimplePopupListener {
                    override fun onClick(dialog: DialogHost, id: Int) {
                        if (id == BasePopup.BaseDialogListener.STATE_OK) {
                            activity?.onBackPressed()
                        }
                    }
                })
                showDialog(popup)
            }

            override fun onOptionClick() {
                // do nothing
            }
        })

        webView = root.findViewById(R.id.webview)!!
        val webSettings = webView.settings
        // JavaScript and DOM storage are enabled for the login page. Wide viewport with overview
        // mode fits the page to the screen width.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true

        webView.setWebChromeClient(WebChromeClient())

        webView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The SSL handler is handed to the shared popup; this client itself never calls
                // proceed or cancel.
                CommonUtils.showSslErrorPopup(activity, handler)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                AppLogger.d(TAG, " ! loading url: $url")

                // Every navigation is routed through the overridable member, so subclasses can
                // change URL handling without replacing this client.
                return this@DeviceRegisterStoSLg2Fragment.shouldOverrideUrlLoading(view, url)
            }
        })

        // Mixed-content mode and third-party cookie settings need API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val settings = webView.settings
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
        AppLogger.d(TAG, " # loadUrl: $url")
        webView.loadUrl(url)

        val window = activity!!.window
        // The window resizes for the keyboard while this page is shown. onDestroyView restores
        // ADJUST_PAN.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val activity = activity
        if (null != activity) {
            activity.registerReceiver(receiver, IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED"),
                    "com.skt.sh.permission.SIG_PERM", null)
        }

        // GA Logger
        GaLogger.sendScreenName("Adddevice_stos_login")

        return root
    }

    override fun onDestroyView() {
        // Cancelling first means onTimeout cannot push a screen after the view is gone.
        // Unregistering the receiver pairs with its registration in onCreateView.
        timeoutHandler.removeMessages(0)
        activity?.let { activity ->
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            activity.unregisterReceiver(receiver)
        }
        removeOnActivityResultListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with removeOnActivityResultListener in onDestroyView.
        addOnActivityResultListener()
    }

    /*
        상속 받은 클래스에서
            1) webViewClient.shouldOverrideUrlLoading() 대신 이 함수 override 하면 됨.
            2) 이 함수 보다 상위인 webViewClient.onReceivedSslError() 는 상속받은 클래스에서 수정 불가.
     */
    protected open fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // authcode 를 성공적으로 받았을 경우 device list 를 서버에 요청하고, 아닌 경우 일단 넘긴다.
        if (url.contains(DEFAULT_URL_PARSE_KEY)) {
            AppLogger.d(TAG, "redirectUrl : $redirectUrl , url : $url")

            // redirect_uri 가 있으면 url 이 그 주소로 시작하는지 체크해야 함.
            if (null == redirectUrl || url.startsWith(redirectUrl!!)) {
                authCode = getUriQueryParameter(url, DEFAULT_URL_PARSE_KEY)
                // authCode 를 얻었을 경우만 기기 목록 요청을 하는 게 맞다.
                if (null != authCode) {
                    reqDeviceStsDeviceList()
                    return true
                }
            }
        }
        // False lets the WebView load the URL itself.
        return false
    }
}
