/*
 * Hosts a web page and gives its script three bridge calls into HomeServiceViewModel. getEstate
 * returns the current village service list as JSON. setEstate takes a reordered list back, saves
 * its order in Preferences and publishes it. showEstate asks the view model to open one service by
 * type. The view model is taken from the activity-scoped HomeViewModel, so other screens of the
 * same activity see the changes.
 */
package com.skt.sh.ui.control.home

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.ui.viewmodel.HomeServiceViewModel
import com.skt.sh.ui.viewmodel.HomeViewModel
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import org.json.JSONException
import org.json.JSONObject

/**
 * Create through createInstance, which stores the url in
 * arguments so it survives fragment recreation.
 */
class VillageServiceFragment : BaseWebViewFragment() {

    companion object {

        fun createInstance(url: String): VillageServiceFragment {
            return VillageServiceFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }

    private val serviceViewModel: HomeServiceViewModel by lazy {
        // Resolved on first use, which is the first bridge call; activity!! throws if the fragment
        // is detached by then.
        ViewModelProviders.of(activity!!).get(HomeViewModel::class.java).serviceViewModel
    }

    override fun getUrl(): String = arguments?.getString("url").orEmpty()

    override fun generateInterfaces(webView: WebView): CommonWebViewInterface {
        return WebViewInterface(webView)
    }

    inner class WebViewInterface(webView: WebView) : CommonWebViewInterface(webView) {

        @JavascriptInterface
        fun getEstate(): String {
            val msg = "[web->app] getEstate"
            AppLogger.d("WebView", msg)

            val data = serviceViewModel.villageServiceData.value
            // Gson writes a null value as the string null.
            val serializeData = Gson().toJson(data)
            AppLogger.d("WebView", "[app->web] $serializeData")
            return serializeData
        }

        @JavascriptInterface
        fun setEstate(param: String) {
            AppLogger.d("WebView", "[web->app] setEstate($param)")

            // The TypeToken keeps the list's element type, which erasure would otherwise lose, so
            // Gson builds SmartHomeService objects.
            val type = object : TypeToken<List<ReqCommonVillageMain.SmartHomeService>>() {}.type
            val data = Gson().fromJson<List<ReqCommonVillageMain.SmartHomeService>>(param, type)

            // Persist the order chosen on the web page.
            val order = data.map { it.type }
            Preferences.setVillageServiceOrder(order)

            // JavascriptInterface methods run on a WebView background thread, so the view model
            // update is posted to the view's main-thread handler.
            webView.handler.post { serviceViewModel.villageServiceData.value = data }
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun showEstate(param: String) {
            AppLogger.i("WebView", "[web->app] showEstate($param)")
            // Throws JSONException when param is not a JSON object or has no type key; for example
            // {"type":"A"} leads to showVillageService("A").
            val serviceType = JSONObject(param).getString("type")
            webView.post { serviceViewModel.showVillageService(serviceType) }
        }
    }
}
