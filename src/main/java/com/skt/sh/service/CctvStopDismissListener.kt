/*
 * On dismissal of any dialog it is set on, stops the playing sound and the vibration.
 */
package com.skt.sh.service

import android.content.DialogInterface

import com.skt.sh.util.SoundUtils
import com.skt.sh.util.VibratorHelper

internal object CctvStopDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        SoundUtils.stopSound()
        VibratorHelper.getInstance().stopVibrator()
    }

}
