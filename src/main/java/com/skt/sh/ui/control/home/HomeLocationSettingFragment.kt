/*
 * Hosts the village server's address search page, passing the stored user longitude and latitude
 * in the query string, and answers the page's request for the current location. getCurrentLocation
 * checks the fine location permission, then GPS, then sends latitude and longitude as JSON strings
 * through notifyToWeb. A missing permission or disabled GPS shows a notice popup instead, and
 * nothing is sent. The shared LocationTracker is connected in onStart and disconnected in onStop.
 */
package com.skt.sh.ui.control.home

import android.Manifest
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.Preferences

class HomeLocationSettingFragment : BaseWebViewFragment() {
    /**
     * A getter, so each getUrl call reads the coordinates currently stored in Preferences.
     */
    private val urlQuery get() =
        "?longitude=${Preferences.getUserLongitude()}&latitude=${Preferences.getUserLatitude()}"

    private fun showGpsEnableNoticePopup() {
        val message = resources.getString(R.string.popup_gps_notice_mode)
        showAlertPopup(message = message)
    }

    private fun showLocationPermissionNoticePopup() {
        activity?.let { activity ->
            PermissionHelper.showPermissionNoticePopup(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                object : PopupListeners.OptionalPermissionPopupListener {
                    override fun onCancel() {
                    }

                    // The request code lets the permission result be told apart from other
                    // requests.
                    override fun onOk() {
                        PermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                            SmartHomeConstants.REQUEST_PERMISSION_LOCATION_HUBHOME)
                    }

                })
        }
    }

    private inner class WebViewInterface(webView: WebView) : CommonWebViewInterface(webView) {
        @JavascriptInterface
        fun getCurrentLocation() {
            AppLogger.d("WebView", "[web->app] getCurrentLocation")
            val ctx = webView.context
            if (PermissionHelper.hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (LocationTracker.getInstance(ctx).isGpsEnable) {
                    // If the tracker has no location yet, the page gets no reply.
                    LocationTracker.getInstance(ctx).location?.let{ location->
                        notifyToWeb(webView, "getCurrentLocation", "{\"latitude\": \"${location.latitude}\", \"longitude\": \"${location.longitude}\"}")
                    }
                } else {
                    showGpsEnableNoticePopup()
                }
            } else {
                showLocationPermissionNoticePopup()
            }
        }
    }

    override fun getUrl(): String = "$villageWebServer/search/address/$urlQuery"
    override fun generateInterfaces(webView: WebView): CommonWebViewInterface {
        return WebViewInterface(webView)
    }

    override fun onStart() {
        super.onStart()
        // Multi-touch is enabled only while started and turned off again in onStop.
        enableMultiTouch(true)
        LocationTracker.getInstance(context).connect()
    }

    override fun onStop() {
        super.onStop()
        enableMultiTouch(false)
        LocationTracker.getInstance(context).disconnect()
    }
}
