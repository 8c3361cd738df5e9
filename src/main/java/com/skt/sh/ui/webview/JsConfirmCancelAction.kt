/*
 * Action that answers a JavaScript confirm dialog with cancel, so it returns false.
 */
package com.skt.sh.ui.webview

import android.webkit.JsResult

internal class JsConfirmCancelAction(private val result: JsResult) : () -> Unit {
    override operator fun invoke() {
        result.cancel()
    }
}
