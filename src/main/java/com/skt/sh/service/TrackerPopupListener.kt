/*
 * Handles a tracker popup's buttons. When kind is "buy", OK opens the stored tracker purchase URL
 * in a browser. For any other kind, including null, OK opens PushNotificationActivity with the
 * popup's bundle. Cancel does nothing.
 */
package com.skt.sh.service

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.Preferences

/**
 * 트래커 팝업
 */
class TrackerPopupListener internal constructor(private val service: EmergencyPopupService, private val kind: String?, private val context: Context, private val bundle: Bundle, private val startId: Int) : PopupListeners.OverPopupCommonListener {

    override fun onCancel() {
    }

    override fun onOk() {
        if (kind == "buy") {
            val url: String = Preferences.getTrackerBuyUrl()
            // An empty stored URL falls back to a fixed shop page.
            CommonUtils.showBrowser(context, if (url.isEmpty()) "http://www.11st.co.kr/" else url)
        } else {
            val intent = Intent(context, PushNotificationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            service.startActivity(intent)
        }
    }

}
