/*
 * Logs an app-to-web call, then loads the prebuilt url; command and obj only appear in the log.
 */
package com.skt.sh.ui.webview

import android.webkit.WebView

import com.skt.sh.util.AppLogger

internal class NotifyToWebRunnable(private val webView: WebView, private val command: String, private val obj: String, private val url: String) : Runnable {
    override fun run() {
        AppLogger.d("WebView", "[app->web] $command($obj)")
        webView.loadUrl(url)
    }
}
