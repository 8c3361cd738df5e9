/*
 * Reports a failed setParkingLocation to the web as JSON with result "false" and the error code
 * inserted as is.
 */
package com.skt.sh.ui.webview

internal class SetParkingLocationFailureAction(private val cwvi: BaseWebViewFragment.CommonWebViewInterface) : (String) -> Unit {
    override operator fun invoke(errCode: String) {
        cwvi.fragment.notifyToWeb(cwvi.webView, "setParkingLocation", """{"result": "false", "errorCode": "$errCode"}""")
    }

}
