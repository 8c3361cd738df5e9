/*
 * Action that answers a JavaScript confirm dialog with OK, so it returns true.
 */
package com.skt.sh.ui.webview

import android.webkit.JsResult

internal class JsConfirmOkAction(private val result: JsResult) : () -> Unit {
    override operator fun invoke() {
        result.confirm()
    }
}
