/*
 * Starts the tooltip blink when the observed value is true; false or null leaves it alone.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import com.skt.sh.util.BlinkAnimator

internal class ToolTipObserver(private val toolTipBlinker: BlinkAnimator)
    : Observer<Boolean> {
    override fun onChanged(blink: Boolean?) {
        if (blink == true) {
            toolTipBlinker.start()
        }
    }
}
