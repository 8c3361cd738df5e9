/*
 * Shows the device-registration category web page and turns the page's showDeviceList call into
 * native navigation. The page calls the JavaScript bridge with a JSON string. The bridge reads
 * that string and pushes either a login screen or a detail-list screen onto the navigation
 * fragment, passing on the device_lg10 flag that createInstance stored in the arguments.
 */
package com.skt.sh.ui.control.regist

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.skt.sh.analytics.ScreenId
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import org.json.JSONObject

class DeviceRegisterCategoryFragment : BaseWebViewFragment() {
    private inner class WebViewInterface(webView: WebView) : CommonWebViewInterface(webView) {
        @JavascriptInterface
        fun showDeviceList(param: String) {
            AppLogger.i("WebView", "[web->app] showDeviceList($param)")
            val json = JSONObject(param)
            val deviceKindCode = json.getString("deviceKindCode")
            val deviceName = json.getString("deviceName")
            val makerCode = json.getString("makerCode")
            // All four keys are read before branching, so a missing key throws a JSONException
            // even when only packageUrl is needed. importSkMagic matches Y or y.
            if ("Y".equals(json.getString("importSkMagic"), true)) {
                getNavigationFragment()?.pushFragment(
                    DeviceRegistMagicLoginFragment(json.getString("packageUrl")),
                    true
                )
            } else {
                // magicYn is true only for an exact, case-sensitive makerCode of magic. Nothing is
                // pushed if no navigation fragment is found.
                getNavigationFragment()?.pushFragment(
                    DeviceRegisterDetailListFragment.createInstance(
                        deviceKindCode,
                        deviceName,
                        magicYn = makerCode == "magic",
                        isExistLg10 = isExistLg10
                    ), true
                )
            }
        }
    }

    companion object {
        /**
         * Use this rather than the constructor; it always sets device_lg10.
         */
        fun createInstance(device_lg10: Boolean): DeviceRegisterCategoryFragment {
            return DeviceRegisterCategoryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("device_lg10", device_lg10)
                }
            }
        }
    }

    override val screenId: ScreenId = ScreenId.MY3_2
    /**
     * Read once on first use. It is false when the fragment was built without arguments.
     */
    private val isExistLg10: Boolean by lazy {
        arguments?.getBoolean("device_lg10", false) ?: false
    }

    override fun getUrl() = villageWebServer + "/device/register"

    override fun generateInterfaces(webView: WebView): CommonWebViewInterface = WebViewInterface(webView)

}
