/*
 * Reports a successful setParkingLocation to the web page with the JSON {"result": "true"}.
 */
package com.skt.sh.ui.webview

internal class SetParkingLocationSuccessAction(private val cwvi: BaseWebViewFragment.CommonWebViewInterface) : () -> Unit {
    override operator fun invoke() {
        cwvi.fragment.notifyToWeb(cwvi.webView, "setParkingLocation", """{"result": "true"}""")
    }
}
