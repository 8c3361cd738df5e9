/*
 * Loads the village web server's /smartmode page and bridges its selectSmartMode call back to the
 * app: the mode read from the JSON argument is handed to the view model together with the home
 * data given at construction.
 */
package com.skt.sh.ui.control.mode

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.viewmodel.ModeChoiceViewModel
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger

import org.json.JSONObject

class ModeChoiceFragment(private val homeData: ReqCommonVillageMain.VillageMainInfo) : BaseWebViewFragment() {
    override fun generateInterfaces(webView: WebView) = WebViewInterface(webView)

    override fun getUrl() = villageWebServer + "/smartmode"

    private val viewModel: ModeChoiceViewModel by lazy {
        obtainViewModel(ModeChoiceViewModel::class.java)
    }

    inner class WebViewInterface(webView: WebView) : CommonWebViewInterface(webView) {
        @JavascriptInterface
        fun selectSmartMode(param: String) {
            AppLogger.i("WebView", "[web->app] selectSmartMode($param)")

            val json = JSONObject(param)
            val mode = json.getString("mode")
            // Bridge methods run on a WebView background thread, so the view model call is posted
            // to the UI thread; when no activity is attached, the selection is dropped.
            activity?.runOnUiThread {
                viewModel.selectSmartMode(homeData, mode)
            }
        }
    }
}
