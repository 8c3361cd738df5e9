/*
 * Hosts a local asset page inside a hybrid web view and lets its script call native actions
 * through the @HybridMethod functions. On each attach the view registers itself with the bridge,
 * installs its clients, loads airservice.html with server and user settings as query parameters,
 * and starts listening for web push broadcasts; detaching stops listening. Push messages reach the
 * page through call("pushMessage", ...) only while the view is shown. showLoading and hideLoading
 * share the progressDialog field, so at most one dialog is held at a time.
 */
package com.skt.sh.ui.control.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.skt.sh.SmartHomeApplication
import com.skt.sh.network.model.smartHomeWebServer
import com.skt.sh.ui.activity.HomeActivity
import com.skt.sh.ui.hybrid.HybridWebView
import com.skt.sh.ui.hybrid.HybridMethod
import com.skt.sh.ui.hybrid.command.CommonInterface
import com.skt.sh.ui.model.SmartHomeProgressDialog
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.Preferences
import org.json.JSONObject

class AirServiceWebView: HybridWebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Passes each push broadcast's message extra to the page while the view is visible; a
     * broadcast that arrives while hidden makes the view drop focus and unregister the receiver,
     * so later pushes are not delivered until the next attach registers it again.
     */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@AirServiceWebView.isShown) {
                call("pushMessage", intent.getStringExtra("message"))
            } else {
                clearFocus()
                unregisterPushReceiver()
            }
        }
    }

    private fun registerPushReceiver() {
        val filter = IntentFilter("com.skt.sh.intent.action.WEB_PUSH_MESSAGE")
        // Only senders holding the signature permission can reach this receiver; it is registered
        // on the hosting context, so it must be unregistered through that same context.
        mContext.registerReceiver(pushReceiver, filter, "com.skt.sh.permission.SIG_PERM", null)
    }

    internal fun unregisterPushReceiver() {
        // Unregistering a receiver that is not registered throws, which happens when the receiver
        // already removed itself while hidden and the view then detaches; the exception is
        // reported and not rethrown.
        var exception: Exception? = null; try {
            mContext.unregisterReceiver(pushReceiver)
        } catch (e: Exception) {
            exception = e
        }; exception?.let {
            AppLogger.report(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Setup runs on every attach, so a view that is re-attached registers the bridge, clients
        // and receiver again and reloads the page.
        setWebViewSetting()
        registerPushReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        unregisterPushReceiver()
    }

    private fun setWebViewSetting() {
        // Makes this view the object whose annotated methods the page script can invoke.
        registerBridge(arrayListOf(this))

        setWebViewClient(AirServiceWebViewClient())
        setWebChromeClient(AirServiceWebChromeClient())

        requestFocus()

        val airServiceUrl = Uri.Builder()
                .scheme("file")
                .authority("")
                .appendPath("android_asset")
                .appendPath("airservice.html")
                .appendQueryParameter("serverUrl", smartHomeWebServer)
                .appendQueryParameter("serverType", CommonUtils.getServerType())
                .appendQueryParameter("b2bUserYn", Preferences.getB2bUseYn())
                .build().toString()

        loadUrl(airServiceUrl)
    }

    private var progressDialog: SmartHomeProgressDialog? = null

    private inner class AirServiceWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The SSL handler is passed to a popup, which decides whether to proceed or cancel;
            // the cast requires the view to live in a HomeActivity.
            CommonUtils.showSslErrorPopup(mContext as HomeActivity, handler)
        }
    }

    /**
     * Logs page console output under the file's TAG; returning true from the ConsoleMessage
     * variant marks the message as handled.
     */
    private class AirServiceWebChromeClient : WebChromeClient() {

        /** Report a JavaScript console message to the host application. */
        override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
            AppLogger.v(TAG, "$message -- From line $lineNumber of $sourceID")
        }

        /** Report a JavaScript console message to the host application. */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            AppLogger.v(TAG, "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}")
            return true
        }
    }

    @HybridMethod("callVibration")
    fun callVibration() {
        CommonInterface.callVibration()
    }

    @HybridMethod("setAirServiceMainView")
    fun setAirServiceMainView(param: Any) {

    }

    @HybridMethod("getUserInfo")
    fun getUserInfo(): String {
        return CommonInterface.getUserInfo()
    }

    @HybridMethod("airMainLoaded")
    fun airMainLoaded() {

    }

    @HybridMethod("callNativeView")
    fun callNativeView(param: Any) {
        val viewType = CommonUtils.getJsonKeyValue(param, "viewType")

        // Nothing happens unless the page sends a viewType; param1 and param2 are passed on as
        // found, possibly null, and the context must be a HomeActivity.
        if (viewType != null) {
            val param1 = CommonUtils.getJsonKeyValue(param, "param1")
            val param2 = CommonUtils.getJsonKeyValue(param, "param2")

            (mContext as HomeActivity).onStartNativeView(viewType, param1, param2)
        }
    }

    @HybridMethod("callOtherWebview")
    fun callOtherWebview(param: Any) {
        CommonInterface.callOtherWebview(param)
    }

    @HybridMethod("showToast")
    fun showToast(param: Any) {
        ToastHelper.showToast(param.toString())
    }

    @HybridMethod("callExternalBrowser")
    fun callExternalBrowser(param: Any) {
        // The url key is read from the page's JSON parameter and handed to the browser helper as
        // is, even when absent.
        val url = CommonUtils.getJsonKeyValue(param, "url")
        CommonUtils.showBrowser(mContext, url)
    }

    /**
     * Routes exactly like callNativeView, to the activity's native view start with the same three
     * values.
     */
    @HybridMethod("callWebUIView")
    fun callWebUIView(param: Any) {
        val viewType = CommonUtils.getJsonKeyValue(param, "viewType")
        if (viewType != null) {
            val param1 = CommonUtils.getJsonKeyValue(param, "param1")
            val param2 = CommonUtils.getJsonKeyValue(param, "param2")

            (mContext as HomeActivity).onStartNativeView(viewType, param1, param2)
        }
    }

    @HybridMethod("requestLogout")
    fun requestLogout() {
        // Logout is signalled by a broadcast without extras rather than carried out here.
        context.sendBroadcast(Intent("com.skt.sh.ACTION_LOG_OUT_RECEIVED"))
    }

    @HybridMethod("showLoading")
    fun showLoading() {
        // A held dialog means loading is already showing, so repeated calls create no second one;
        // if there is no current activity, no dialog is created.
        if (progressDialog != null) {
            return
        }

        val currentActivity = SmartHomeApplication.getCurrentActivity()
        if (currentActivity != null) {
            progressDialog = SmartHomeProgressDialog.show(currentActivity)
        }
    }

    @HybridMethod("hideLoading")
    fun hideLoading() {
        // Dismisses the dialog only if it is showing, then clears the field either way so the next
        // showLoading can create a new one.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        }
        hideSwipeRefresh()
    }

    @HybridMethod("showNativeMenu")
    fun showNativeMenu() {

    }

    @HybridMethod("hideNativeMenu")
    fun hideNativeMenu() {

    }

    @HybridMethod("canRefreshView")
    fun canRefreshView(param: Any) {

    }

    fun hideSwipeRefresh() {

    }

    @HybridMethod("notifyHomePanelPage")
    fun notifyHomePanelPage(param: Any) {

    }

    @HybridMethod("getB2BDeviceInfo")
    fun getB2BDeviceInfo(): String {
        // The result is a JSON string with keys authorization, partnerId, homeId and userType read
        // from preferences; JSONObject.put removes a key whose value is null.
        val jsonObject = JSONObject()
        jsonObject.put("authorization", Preferences.getUserToken())
        jsonObject.put("partnerId", Preferences.getPartnerId())
        jsonObject.put("homeId", Preferences.getB2bHomeId())
        jsonObject.put("userType", Preferences.getUserAuthCode())
        return jsonObject.toString()
    }

}

/**
 * File-private tag used by the console logging in the chrome client.
 */
private const val TAG = "AirServiceWebView"
