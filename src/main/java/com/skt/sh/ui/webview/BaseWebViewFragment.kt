/*
 * Hosts a WebView page and wires it to the app. onCreateView inflates the layout and sets up the
 * optional action bar. It then hands the web view to WebViewFactory.setUp, which applies settings,
 * clients and both script interfaces, and only then loads the URL. Calls from the page are posted
 * to the view's UI thread through runnables and action objects, and answers go back through
 * notifyToWeb. currentWebView, firstPageLoaded and bridge are set while the view exists and
 * cleared in onDestroyView.
 */
package com.skt.sh.ui.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pritavio.smapsdk.entity.Cctv
import com.pritavio.smapsdk.services.ParkingManager
import com.skt.sh.R
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.control.ActionBarStyleA
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.hybrid.HybridMethod
import com.skt.sh.ui.hybrid.HybridWebView
import com.skt.sh.ui.hybrid.WebViewBridge
import com.skt.sh.ui.hybrid.command.BridgeMethod
import com.skt.sh.ui.hybrid.command.DeviceInfoBridge
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.PermissionHelper
import org.json.JSONObject
import java.io.File

/**
 * Fragment that shows a web page (the "url" argument, or [getUrl] of a subclass) in the
 * fragment_web_view layout. The page reaches the app in two ways:
 * - the object made by [generateInterfaces], under [JS_INTERFACE_NAME] (@JavascriptInterface
 *   methods, which run on a WebView thread);
 * - the command bridge under [HybridWebView.JAVASCRIPT_INTERFACE_NAME] (`Execute(command, param)`,
 *   answered through `window.OnNativeEvent`), which carries the common bridge commands.
 * The app answers the page with [notifyToWeb].
 */
open class BaseWebViewFragment : BaseFragment() {

    /**
     * The web view while the fragment has its view; null before onCreateView and after
     * onDestroyView.
     */
    var currentWebView: WebView? = null
        /**
         * Only onCreateView and onDestroyView change it, so outside code can read the view but
         * never replace it.
         */
        private set

    /**
     * True once the first page has finished loading; the page cannot receive events before.
     */
    var firstPageLoaded = false
        /**
         * Reset to false for every new view and set to true on each onPageFinished, later
         * navigations included.
         */
        private set

    /**
     * Assigned in WebViewFactory.setUp and dropped in onDestroyView together with the web view.
     */
    private var bridge: WebViewBridge? = null

    /**
     * The page to load. Reads the "url" argument; an empty URL when it is missing.
     */
    open fun getUrl(): String = arguments?.getString(ARG_URL) ?: ""

    /**
     * The object the page calls directly. Subclasses return their own [CommonWebViewInterface]
     * with the methods their page needs.
     */
    open fun generateInterfaces(webView: WebView): CommonWebViewInterface = CommonWebViewInterface(webView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)

        // The action bar shows only for pages opened with a title; other pages draw their own.
        val title = arguments?.getString(ARG_TITLE)
        // A layout without @id/action_bar is accepted; the title handling is then skipped.
        view.findViewById<ActionBarStyleA>(R.id.action_bar)?.let { actionBar ->
            if (title.isNullOrEmpty()) {
                actionBar.visibility = View.GONE
            } else {
                actionBar.visibility = View.VISIBLE
                actionBar.setTitle(title)
                actionBar.setEventListener(object : BackOptionClickListener {
                    override fun onBack() {
                        // Back first walks the page history through onBackPressed; only when there
                        // is none left does it call back().
                        if (!onBackPressed()) back()
                    }

                    override fun onOptionClick() {
                    }
                })
            }
        }

        val webView = view.findViewById<WebView>(R.id.web_view)
                ?: throw IllegalStateException("fragment_web_view has no WebView @id/web_view")
        WebViewFactory().setUp(webView)
        currentWebView = webView
        // Cleared so that a recreated view is not treated as ready before its own page finishes.
        firstPageLoaded = false

        // Loading comes after setUp because objects added with addJavascriptInterface only appear
        // to a page loaded after the call; an empty URL from getUrl is loaded as is.
        val url = getUrl()
        AppLogger.d(TAG, "load $url")
        webView.loadUrl(url)
        return view
    }

    override fun onDestroyView() {
        currentWebView?.let {
            // Both names are removed here, matching the two added in WebViewFactory.setUp.
            it.stopLoading()
            it.removeJavascriptInterface(JS_INTERFACE_NAME)
            it.removeJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME)
        }
        currentWebView = null
        bridge = null
        super.onDestroyView()
    }

    /**
     * Back steps through the page history first.
     */
    override fun onBackPressed(): Boolean {
        // Without a view it reports false, leaving the back press to the caller.
        val webView = currentWebView ?: return false
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * Sends an event to the page: `window.OnNativeEvent(command, obj)`, on the web view's thread.
     */
    fun notifyToWeb(webView: WebView, command: String, obj: String) {
        // Example: command status and obj {"a":"it's"} give
        // javascript:window.OnNativeEvent('status', '{"a":"it\'s"}'), so both reach the page as
        // string literals.
        val url = "javascript:$WEB_FUNC_NAME('${escapeJs(command)}', '${escapeJs(obj)}')"
        // post queues the work on the view's UI thread, so notifyToWeb may be called from any
        // thread.
        webView.post(NotifyToWebRunnable(webView, command, obj, url))
    }

    /**
     * A download asked for by the page is saved under Pictures/SmartHome through the download
     * manager, once the storage permission is held.
     */
    fun onDownloadStart(url: String) {
        // Without a BaseActivity host the download is dropped without notice.
        val activity = activity as? BaseActivity ?: return
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Without the storage permission only the notice popup is shown and this call ends;
        // nothing is queued.
        if (!PermissionHelper.hasPermission(activity, permission)) {
            PermissionHelper.showPermissionNoticePopup(activity, permission,
                    StoragePermissionPopupListener(activity, arrayOf(permission)))
            return
        }

        val directory: File = ImageStorageDirectory()
        // The directory is created when missing so that the download manager has a place to write
        // the file.
        if (!directory.exists()) directory.mkdirs()
        // With no content disposition or MIME type the name comes from the URL; a URL ending in
        // /photo.jpg gives photo.jpg.
        val fileName = URLUtil.guessFileName(url, null, null)
        val request = DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(File(directory, fileName)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
        AppLogger.d(TAG, "download $url -> $fileName")
    }

    /**
     * Backslashes are doubled first; escaping the quote first would turn it's into it\'s and then
     * into it\\'s, where the quote ends the script string.
     */
    private fun escapeJs(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * Sets up a web view for this fragment: settings, clients, downloads and the two script
     * interfaces.
     */
    inner class WebViewFactory {
        // Lets objects that are handed this factory, such as the download listener, reach the
        // fragment.
        val fragment: BaseWebViewFragment
            get() = this@BaseWebViewFragment

        @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
        fun setUp(webView: WebView): WebView {
            webView.settings.apply {
                // File URLs get no access to other files or origins, and textZoom 100 keeps the
                // page at its own size whatever the system font scale.
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                textZoom = 100
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Wide viewport with overview mode honors the page's viewport tag and zooms out to
                // fit the page's width.
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            webView.webViewClient = Client()
            webView.webChromeClient = ChromeClient()
            webView.setDownloadListener(DownloadStartListener(this))

            val webBridge = WebViewBridge(webView, Handler(Looper.getMainLooper()))
            // The command map is built from the bridge objects in this list; DeviceInfoBridge is
            // given the same WebViewBridge it is registered on.
            webBridge.registerBridgeReceiver(collectBridgeMethods(
                    listOf(DeviceInfoBridge(NotifyInterfaceImpl(webBridge)))))
            bridge = webBridge
            // Both objects are added before onCreateView calls loadUrl, so the first page already
            // finds them.
            webView.addJavascriptInterface(webBridge, HybridWebView.JAVASCRIPT_INTERFACE_NAME)
            webView.addJavascriptInterface(generateInterfaces(webView), JS_INTERFACE_NAME)
            return webView
        }

        // Keys are the @HybridMethod values of each object's public methods, inherited ones
        // included. When two methods share a value, the later one in the scan replaces the
        // earlier, so between two bridges in the list the second wins.
        private fun collectBridgeMethods(bridges: List<Any>): Map<String, BridgeMethod?> {
            val methods = HashMap<String, BridgeMethod?>()
            for (bridge in bridges) {
                for (method in bridge.javaClass.methods) {
                    method.getAnnotation(HybridMethod::class.java)?.let {
                        methods[it.value] = BridgeMethod(bridge, method)
                    }
                }
            }
            return methods
        }
    }

    private inner class Client : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            firstPageLoaded = true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The load waits on the SslErrorHandler: the popup decides when there is an activity,
            // otherwise the load is cancelled.
            val activity = activity
            if (activity != null) {
                CommonUtils.showSslErrorPopup(activity, handler)
            } else {
                handler.cancel()
            }
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Dashes are removed from phone numbers; for sms: the scheme goes too.
            val context = view.context
            // Returning true keeps the WebView from loading the URL. For example, tel:12-34 is
            // dialed as tel:1234 and sms:12-34 sends to 1234, while other URLs load in the view.
            return when {
                url.startsWith("tel:") -> {
                    CommonUtils.showDialing(context, url.replace("-", ""))
                    true
                }
                url.startsWith("sms:") -> {
                    CommonUtils.showSmsClient(context, url.replace("-", "").replace("sms:", ""), null)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The page's alert() and confirm() are shown as the app's popups; the page's script waits
     * until the popup answers.
     */
    private inner class ChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
            // Without an activity, false hands the dialog back to the WebView's default handling.
            if (activity == null) return false
            // The JsResult is handed to the popup's action; returning true tells the WebView that
            // the app shows the dialog.
            showAlertPopup(R.string.notice, message ?: "", R.string.confirm, JsAlertConfirmAction(result), null, false)
            return true
        }

        override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
            if (activity == null) return false
            // Both actions get the same JsResult, one for each button.
            showMessagePopup(R.string.notice, message ?: "", R.string.confirm, JsConfirmOkAction(result),
                    R.string.cancel, JsConfirmCancelAction(result), null, false)
            return true
        }
    }

    /**
     * Calls that every web page of this fragment may make.
     */
    open inner class BaseWebViewInterface(val webView: WebView) {
        val fragment: BaseWebViewFragment
            get() = this@BaseWebViewFragment

        @JavascriptInterface
        fun close() {
            AppLogger.d(TAG, "[web->app] close")
            webView.post(CloseRunnable(this))
        }

        @JavascriptInterface
        fun historyBack() {
            AppLogger.d(TAG, "[web->app] historyBack")
            webView.post(HistoryBackRunnable(this))
        }
    }

    /**
     * The calls shared by the app's own pages; subclasses add their page's calls to it.
     */
    open inner class CommonWebViewInterface(webView: WebView) : BaseWebViewInterface(webView) {

        /**
         * Opens the T ID member page.
         */
        @JavascriptInterface
        fun tidViewMember() {
            AppLogger.d(TAG, "[web->app] tidViewMember")
            webView.post(TidViewMemberRunnable(this))
        }

        /**
         * Opens the B2B hybrid view for the device kind in param ({"dvcKindCd": ...}) and leaves
         * this page.
         */
        @JavascriptInterface
        fun showB2BView(param: String) {
            AppLogger.d(TAG, "[web->app] showB2BView($param)")
            // An invalid JSON param throws JSONException here, on the calling thread before
            // anything is posted; a missing key gives an empty string.
            val dvcKindCd = JSONObject(param).optString("dvcKindCd")
            webView.post(ShowB2BViewRunnable(this, dvcKindCd))
        }

        /**
         * Registers the car at the nearest parking CCTV ({"spaceId": ..., "carNumber": ...}).
         * The page gets "setParkingLocation" with result "true", or "false" and the error code.
         */
        @JavascriptInterface
        fun setParkingLocation(param: String) {
            AppLogger.d(TAG, "[web->app] setParkingLocation($param)")
            val json = JSONObject(param)
            val spaceId = json.optString("spaceId")
            val carNumber = json.optString("carNumber")
            // Both actions are made before posting and are shared by the discovery and parking
            // callbacks.
            val onSuccess = SetParkingLocationSuccessAction(this)
            val onFailure = SetParkingLocationFailureAction(this)
            webView.post {
                val manager = ParkingManager(webView.context)
                // Discovery runs for PARKING_DISCOVER_MILLIS. A found CCTV starts parking with it,
                // and a failure of either step reaches the page as its error code in string form.
                manager.startDiscoverCctv(PARKING_DISCOVER_MILLIS, object : ParkingManager.OnDiscoverCctvCallback {
                    override fun onDiscoverCctv(cctv: Cctv) {
                        manager.startParking(cctv, spaceId, carNumber, object : ParkingManager.OnParkingCallback {
                            override fun onParkingSuccess() = onSuccess()

                            override fun onParkingFailure(errorCode: Int) = onFailure(errorCode.toString())
                        })
                    }

                    override fun onDiscoverFailure(errorCode: Int) = onFailure(errorCode.toString())
                })
            }
        }
    }

    companion object {
        private const val TAG = "WebView"
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"
        /**
         * The page must define this function to receive notifyToWeb events.
         */
        private const val WEB_FUNC_NAME = "window.OnNativeEvent"
        /**
         * Milliseconds of CCTV discovery, passed to startDiscoverCctv.
         */
        private const val PARKING_DISCOVER_MILLIS = 3000L

        /** The name under which the page finds the fragment's [CommonWebViewInterface]. */
        const val JS_INTERFACE_NAME = "SmartHomeApp"

        @JvmStatic
        @JvmOverloads
        fun createInstance(url: String, title: String? = null): BaseWebViewFragment {
            return BaseWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }
}
