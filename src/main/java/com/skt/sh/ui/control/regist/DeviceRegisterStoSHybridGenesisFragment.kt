/*
 * Intercepts WebView navigation on a hybrid registration page, switching on the "result" query
 * parameter. For "1113" it reloads this.url, first showing the "message" parameter in an alert
 * when that is non-empty. For "1249" it reloads at once, and any other URL goes to the superclass.
 */
package com.skt.sh.ui.control.regist

import android.webkit.WebView

class DeviceRegisterStoSHybridGenesisFragment : DeviceRegisterStoSHybridFragment() {
    companion object {
        private const val GENESIS_QUERY_RESULT = "result"
        private const val GENESIS_QUERY_MESSAGE = "message"
        private const val JOINED_MEMBER = "1113"
        private const val CANCEL_JOIN_MEMBER = "1249"
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when (url.getUriQueryParameter(GENESIS_QUERY_RESULT)) {
            JOINED_MEMBER -> {
                val onConfirm = fun() {
                    webView.loadUrl(this.url)
                }

                // A missing or empty message skips the alert and reloads right away.
                url.getUriQueryParameter(GENESIS_QUERY_MESSAGE)?.let {
                    if (it.isNotEmpty()) {
                        showAlertPopup(message = it, onConfirm = onConfirm)
                    } else {
                        onConfirm()
                    }
                } ?: run {
                    onConfirm()
                }

                // Returning true stops the WebView from loading the intercepted URL.
                return true
            }

            CANCEL_JOIN_MEMBER -> {
                webView.loadUrl(this.url)

                return true
            }
        }

        return super.shouldOverrideUrlLoading(view, url)
    }
}
