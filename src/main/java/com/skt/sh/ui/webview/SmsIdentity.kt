/*
 * Identity mapping that returns the SMS string exactly as received.
 */
package com.skt.sh.ui.webview

internal object SmsIdentity : (String) -> String {
    override operator fun invoke(value: String): String = value
}
