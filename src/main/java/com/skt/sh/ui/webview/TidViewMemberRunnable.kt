/*
 * Starts the TID view-member flow on the fragment's activity; if that activity is not a
 * BaseActivity, null is passed instead.
 */
package com.skt.sh.ui.webview

import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.util.TidManager

internal class TidViewMemberRunnable(private val cwvi: BaseWebViewFragment.CommonWebViewInterface) : Runnable {
    override fun run() {
        TidManager.runTidFlow(cwvi.fragment.activity as? BaseActivity, TidManager.TidJobType.VIEW_MEMBER, null)
    }
}
