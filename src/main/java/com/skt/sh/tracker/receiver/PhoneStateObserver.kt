/*
 * Follows the telephony call state and reports whether a call is active; the state starts idle and
 * changes only when a callback reports a different state, which is then logged.
 */
package com.skt.sh.tracker.receiver

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.skt.sh.util.AppLogger

class PhoneStateObserver : PhoneStateListener() {
    companion object {
        private val TAG = "Tracker.PhoneState"
    }

    private var currentState = TelephonyManager.CALL_STATE_IDLE

    fun isCalling(): Boolean {
        // Ringing and off-hook both count as calling, since any state other than idle returns
        // true.
        return currentState != TelephonyManager.CALL_STATE_IDLE
    }

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        super.onCallStateChanged(state, incomingNumber)

        if (state != currentState) {
            AppLogger.d(TAG, "phoneStateListener status : " + state)
            currentState = state
        }
    }

}
