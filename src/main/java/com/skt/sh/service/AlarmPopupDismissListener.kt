/*
 * When the dialog is dismissed, calls closeAlarm on the ModePopup given at construction.
 */
package com.skt.sh.service

import android.content.DialogInterface

import com.skt.sh.ui.popup.over.ModePopup

internal class AlarmPopupDismissListener(private val popup: ModePopup) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        popup.closeAlarm()
    }

}
