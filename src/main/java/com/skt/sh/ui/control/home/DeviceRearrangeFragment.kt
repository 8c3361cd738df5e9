/*
 * Hosts a web page where the user reorders home devices, and links it to the device view model
 * shared through the activity's HomeViewModel. The page calls getDeviceOrderList to get a JSON
 * array of the rearrangeable devices, each with an icon, a nickname and an id. It calls
 * setDeviceOrderList to hand back the array in its new order. Only the ids of that array are kept:
 * they are saved to Preferences, and the view model's smart device list is then rearranged on the
 * WebView's handler thread.
 */
package com.skt.sh.ui.control.home

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.sh.ui.viewmodel.DeviceItem
import com.skt.sh.ui.viewmodel.DeviceListItem
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel
import com.skt.sh.ui.viewmodel.HomeViewModel
import com.skt.sh.ui.viewmodel.SosDeviceItem
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.Preferences

/**
 * Build this fragment with createInstance so the "url" argument is set. The public no-arg
 * constructor is kept for the framework to recreate the fragment.
 */
class DeviceRearrangeFragment : BaseWebViewFragment() {
    companion object {
        /**
         * The address is stored under "url", which getUrl reads back. A fragment built without it
         * loads an empty address.
         */
        fun createInstance(url: String): DeviceRearrangeFragment {
            val fragment = DeviceRearrangeFragment()
            val args = Bundle()
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The property names become the JSON keys exchanged with the page, and setDeviceOrderList
     * reads only rtnDvcId from what comes back.
     */
    private data class DeviceDto(
        val iconUrl: String,
        val dvcNickNm: String,
        val rtnDvcId: String
    )

    inner class WebViewInterface(webView: WebView) : CommonWebViewInterface(webView) {
        @JavascriptInterface
        fun getDeviceOrderList(): String {
            AppLogger.d("WebView", "[web->app] getDeviceOrderList")

            val deviceDtoList =
                deviceViewModel.getRearrangeableDeviceItems().mapNotNull { listItem ->
                    // Only real devices and the SOS button are sent to the web page
                    when(listItem) {
                        is DeviceItem -> DeviceDto(
                            iconUrl = DeviceUtils.getHubHomeIcon(listItem.data.originData.dvcKindCd),
                            dvcNickNm = listItem.data.originData.dvcNickNm,
                            rtnDvcId = listItem.data.originData.rtnDvcId
                        )
                        // The SOS button is not a real device, so it gets the ZIKIMI icon and the
                        // fixed id "999". That id is saved in the order like any other.
                        SosDeviceItem -> DeviceDto(
                            iconUrl = DeviceUtils.getHubHomeIcon(DeviceUtils.DeviceKind.ZIKIMI.value),
                            dvcNickNm = "SOS버튼",
                            rtnDvcId = "999"
                        )
                        else -> null
                    }
                }.toList()
            val dtoListString = Gson().toJson(deviceDtoList)
            AppLogger.d("WebView", "[app->web] $dtoListString")
            return dtoListString
        }

        @JavascriptInterface
        fun setDeviceOrderList(param: String) {
            AppLogger.d("WebView", "[web->app] setDeviceOrderList($param)")
            // The TypeToken keeps the List element type for Gson, and malformed JSON throws here
            // before anything is saved.
            val dtoList =
                Gson().fromJson<List<DeviceDto>>(param, object : TypeToken<List<DeviceDto>>() {}.type)
            val orderList = dtoList.map { it.rtnDvcId }.toList()

            Preferences.setSmartHomeDeviceOrder(orderList)
            // JavascriptInterface methods run off the main thread, so the LiveData update is
            // posted to the WebView's handler; an unset list is rearranged as an empty one.
            webView.handler.post {
                deviceViewModel.smartDeviceItems.value =
                    deviceViewModel.rearrangeDeviceItems(deviceViewModel.smartDeviceItems.value?.toMutableList() ?: emptyList())
            }
        }
    }

    /**
     * Resolved on first use; activity!! throws if the fragment is not attached by then.
     */
    private val deviceViewModel: HomeDeviceViewModel by lazy {
        val homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
        homeViewModel.deviceViewModel
    }

    override fun getUrl(): String = arguments?.getString("url") ?: ""

    override fun generateInterfaces(webView: WebView): CommonWebViewInterface {
        return WebViewInterface(webView)
    }
}
