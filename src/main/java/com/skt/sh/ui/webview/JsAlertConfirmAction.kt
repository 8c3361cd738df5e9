/*
 * Action that dismisses a JavaScript alert by confirming its JsResult.
 */
package com.skt.sh.ui.webview

import android.webkit.JsResult

internal class JsAlertConfirmAction(private val result: JsResult) : () -> Unit {
    override operator fun invoke() {
        result.confirm()
    }
}
