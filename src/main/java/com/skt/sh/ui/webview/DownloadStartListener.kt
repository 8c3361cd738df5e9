/*
 * Forwards WebView download starts to the fragment with only the URL; user agent, disposition,
 * MIME type and length are ignored.
 */
package com.skt.sh.ui.webview

import android.webkit.DownloadListener

internal class DownloadStartListener(private val factory: BaseWebViewFragment.WebViewFactory) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        factory.fragment.onDownloadStart(url)
    }
}
