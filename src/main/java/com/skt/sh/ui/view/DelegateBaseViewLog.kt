/*
 * Holds the log tag used for warnings about a missing delegator.
 */
package com.skt.sh.ui.view

internal class DelegateBaseViewLog {
    companion object {
        const val TAG = "DelegateBaseView"
    }
}
