/*
 * Handles a device popup's buttons: OK opens PushNotificationActivity carrying the popup's bundle
 * as extras, and cancel does nothing.
 */
package com.skt.sh.service

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.ui.data.PopupListeners

class DevicePopupListener internal constructor(private val service: EmergencyPopupService, private val dvcId: String?, private val context: Context, private val bundle: Bundle, private val startId: Int) : PopupListeners.OverPopupCommonListener {

    override fun onCancel() {
    }

    override fun onOk() {
        val intent = Intent(context, PushNotificationActivity::class.java)
        // Needed because the activity is started from a service context, outside any activity
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(bundle)
        service.startActivity(intent)
    }

}
