package com.skt.sh.ui.activity

import android.view.View

/**
 * This reads the activity's lateinit binding, so a click before onCreate runs would throw.
 */
class SmartHomeJoinClickListener(private val activity: SelectJoinTypeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Unlocks the smart home join option once the reset counter reports enough clicks.
        if (activity.binding.supportsSmartHomeJoin == false) {
            if (activity.resetCounter.countAndCheck()) {
                activity.binding.supportsSmartHomeJoin = true
            }
        }
    }
}
