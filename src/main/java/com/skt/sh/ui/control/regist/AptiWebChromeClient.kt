/*
 * Sends the sign-in page's JavaScript console output to the app log under the AptiLogin tag,
 * formatted as message, line and source.
 */
package com.skt.sh.ui.control.regist

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

import com.skt.sh.util.AppLogger

internal class AptiWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        AppLogger.i("AptiLogin", "$message -- From line " + "$lineNumber of $sourceID")
    }

    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        AppLogger.i(
            "AptiLogin",
            cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId()
        )
        // Returning true marks the message as handled, so the WebView skips its own default
        // console logging.
        return true
    }
}
