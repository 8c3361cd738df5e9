/*
 * Connects web page JavaScript to native handlers in a WebView. The page calls Execute, and the
 * call is posted to the handler's thread. There runCommand looks up a BridgeMethod by command name
 * in the map set by registerBridgeReceiver and invokes it with or without the parameter. Unless
 * the command is in shouldWaitResultCommands, the result goes straight back through notifyToWeb,
 * which loads a javascript: URL calling window.OnNativeEvent.
 */
package com.skt.sh.ui.hybrid

import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.skt.sh.ui.hybrid.command.BridgeMethod
import com.skt.sh.util.AppLogger

class WebViewBridge(
    private val webView: WebView,
    private val handler: Handler
) {
    /**
     * Empty until registerBridgeReceiver is called; until then every lookup returns null and
     * commands do nothing.
     */
    private var bridgeMethods: Map<String, BridgeMethod?> = HashMap()

    @Suppress("unused")
    @JavascriptInterface
    fun Execute(command: String?, param: String?) {
        // Returns only when both are null; a null command with a param is still posted, but
        // runCommand ignores it.
        if (command == null && param == null) {
            return
        }

        AppLogger.d(TAG, "[web->app] $command($param)")

        // JavascriptInterface methods run on a WebView background thread, and posting moves the
        // command onto the handler's thread.
        handler.post {
            runCommand(command, param)
        }
    }

    private fun runCommand(command: String?, param: String?) {
        command?.let { it ->
            try {
                bridgeMethods[it]?.run {
                    methodName?.let {
                        // The literal "undefined" counts as no argument, so Execute("x",
                        // "undefined") calls invoke(objectName) with one argument fewer.
                        val it: Any? = if (param == null || param == "undefined") {
                            it.invoke(objectName)
                        } else {
                            it.invoke(objectName, param)
                        }

                        // A null result reaches the page as the string 'null', because
                        // escapeJsString(null) yields null and the template prints it inside the
                        // quotes.
                        if (command !in shouldWaitResultCommands) {
                            notifyToWeb(command, it?.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in lookup or invocation is logged, and the web gets no result.
                AppLogger.exception(e)
            }
        }
    }

    fun notifyToWeb(command: String?, result: String?) {
        AppLogger.d(TAG, "[app->web] $command($result)")

        // The WebView is touched only inside handler posts, not on the caller's thread.
        handler.post {
            webView.loadUrl(buildJavascriptCall(command, result))
        }
    }

    private fun buildJavascriptCall(command: String?, result: String?): String {
        // For example, ("getTrckVer", "it's") produces
        // javascript:window.OnNativeEvent('getTrckVer', 'it\'s').
        return "javascript:$WEB_FUNC_NAME('${escapeJsString(command)}', '${escapeJsString(result)}')"
    }

    // 작은따옴표 문자열 리터럴 안에 안전하게 넣도록 역슬래시, 따옴표, 줄바꿈을 이스케이프.
    private fun escapeJsString(value: String?): String? {
        return value?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")
    }

    /**
     * Replaces the whole map rather than merging into it.
     */
    fun registerBridgeReceiver(methods: Map<String, BridgeMethod?>) {
        bridgeMethods = methods
    }

    /**
     * Companion members are shared by every bridge instance, including the mutable command set.
     */
    companion object {
        private const val TAG = "WebView.Bridge"
        private const val WEB_FUNC_NAME = "window.OnNativeEvent"

        // 커맨드 실행 후 app에서 바로 web event를 notify할지 말지.
        var shouldWaitResultCommands = mutableSetOf(
            "showToast",

            "setTrckPowerOnOff",
            "getTrckStatus",
            "checkConfirmLocationTerms",
            "getTrckVer",
            "firmwareUpdate",
            "controlRecordedFile",
            "getPermission"
        )
    }
}
