/*
 * On dismissal, stops the listener's service with stopSelf, passing the listener's own startId.
 */
package com.skt.sh.service

import android.content.DialogInterface

internal class CctvPopupDismissListener(private val listener: CctvPopupListener) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        listener.service.stopSelf(listener.startId)
    }

}
