/*
 * Runnable that closes the fragment held by the web view interface.
 */
package com.skt.sh.ui.webview

internal class CloseRunnable(private val bwvi: BaseWebViewFragment.BaseWebViewInterface) : Runnable {
    override fun run() {
        bwvi.fragment.close()
    }
}
