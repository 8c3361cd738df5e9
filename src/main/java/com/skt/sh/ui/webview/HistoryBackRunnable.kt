/*
 * Goes back in WebView history if possible, otherwise calls the fragment's back().
 */
package com.skt.sh.ui.webview

internal class HistoryBackRunnable(private val bwvi: BaseWebViewFragment.BaseWebViewInterface) : Runnable {
    override fun run() {
        if (bwvi.webView.canGoBack()) bwvi.webView.goBack()
        else bwvi.fragment.back()
    }
}
