/*
 * Sets the shared WebViewManager's request to "b2b" with the stored business code and device kind,
 * shows that view, then goes back in the current web view.
 */
package com.skt.sh.ui.webview

import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.util.Preferences

internal class ShowB2BViewRunnable(private val cwvi: BaseWebViewFragment.CommonWebViewInterface, private val dvcKindCd: String) : Runnable {
    override fun run() {
        val instance = WebViewManager.getInstance()
        instance.setRequestInfo("b2b", null, Preferences.getB2bBusiCd(), dvcKindCd, null, null, null, null, null, null)
        instance.showView(true)
        cwvi.historyBack()
    }
}
