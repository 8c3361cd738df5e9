/*
 * Adapts WebInterfaces.NotifyInterface to the bridge, passing each command and its payload string
 * unchanged to notifyToWeb.
 */
package com.skt.sh.ui.webview

import com.skt.sh.ui.data.WebInterfaces
import com.skt.sh.ui.hybrid.WebViewBridge

internal class NotifyInterfaceImpl(private val bridge: WebViewBridge) : WebInterfaces.NotifyInterface {
    override fun notify(command: String, obj: String) {
        bridge.notifyToWeb(command, obj)
    }
}
