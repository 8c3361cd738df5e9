/*
 * Returns the shared QuickConnectImpl singleton as the QuickConnect interface.
 */
package com.skt.sh.ui.control.quickconnect

import android.content.Context

object QuickConnectProvider {
    @JvmStatic
    fun get(context: Context) : QuickConnect {
        return QuickConnectImpl.getInstance(context)
    }
}
