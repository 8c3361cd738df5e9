/*
 * Reacts to the buttons of a CCTV popup run by EmergencyPopupService. Cancel stops the service for
 * startId. OK with a package opens that app or its market page and then stops the service. With a
 * null or empty packageUrl, OK instead shows a notice popup and leaves stopping the service to
 * that popup's dismissal.
 */
package com.skt.sh.service

import android.content.Context

import com.skt.sh.R
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.OverSimplePopup
import com.skt.sh.util.CommonUtils

class CctvPopupListener internal constructor(internal val service: EmergencyPopupService, private val context: Context, internal val startId: Int, private val packageUrl: String?) : PopupListeners.OverPopupCommonListener {

    override fun onCancel() {
        service.stopSelf(startId)
    }

    override fun onOk() {
        if (packageUrl.isNullOrEmpty()) {
            OverSimplePopup(context, context.getString(R.string.popup_cctv_no_packageurl, ""), null, null)
                    .apply {
                        setOnDismissListener(CctvPopupDismissListener(this@CctvPopupListener))
                        EmergencyPopupService.currentPopup = this
                    }
                    .show()
        } else {
            CommonUtils.startDeviceAppOrMarket(context, packageUrl)
            service.stopSelf(startId)
        }
    }

}
