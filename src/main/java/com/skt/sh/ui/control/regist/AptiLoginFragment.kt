/*
 * Shows a sign-in page in a WebView and watches its navigation for a redirect to a fixed prefix.
 * That redirect carries the result, which is cut out of the URL and posted to the server through
 * ReqAptiRegResult. The server's result code then decides the outcome in setResultAndFinish: code
 * 1 shows a completion toast and sends two broadcasts, while any other code shows a failure toast
 * and pops the fragment. A network error shows a popup instead.
 */
package com.skt.sh.ui.control.regist

import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.skt.sh.R
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqAptiRegResult
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.control.ActionBarStyleA
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.AppLogger

import java.net.URLDecoder

private const val TAG = "AptiLogin"

/**
 * Navigations whose URL starts with this prefix are not loaded by the WebView; they end the
 * sign-in flow.
 */
private const val DEFAULT_PARSE_URL = "http://redirect-host.example/redirect"

/**
 * The text after this key, up to the end of the decoded URL, becomes the result data sent to the
 * server.
 */
private const val DEFAULT_PARSE_KEY = "PARAM="

class AptiLoginFragment(
    val title: String,
    val url: String
) : BaseFragment() {

    private inner class AptiWebViewClient : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            CommonUtils.showSslErrorPopup(activity, handler)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // Returning true keeps the WebView from loading the redirect, and false lets every
            // other URL load normally.
            return if (url != null && url.startsWith(DEFAULT_PARSE_URL)) {
                try {
                    // Take everything after the PARAM= key; decoded spaces are restored to '+'
                    var encodedUrl = URLDecoder.decode(url, "UTF-8")
                    // Example: a raw "...?PARAM=a%2Bb+c" decodes to "...?PARAM=a+b c". startIdx is
                    // the key's index plus 6, so the substring is "a+b c", which the next lines
                    // turn into "a+b+c".
                    val startIdx = encodedUrl.indexOf(DEFAULT_PARSE_KEY) + DEFAULT_PARSE_KEY.length
                    encodedUrl = encodedUrl.substring(startIdx)
                    encodedUrl = encodedUrl.replace(" ", "+")
                    AppLogger.i(TAG, ">> APTI Redirect: $encodedUrl")
                    postAptiRegisterResult(encodedUrl)
                } catch (e: Exception) {
                    AppLogger.exception(e)
                    // A decoding error, such as a malformed percent escape, counts as a failed
                    // registration and the server is never contacted.
                    setResultAndFinish(false)
                }

                true
            } else {
                false
            }
        }
    }

    private fun initActionBar(abs: ActionBarStyleA) {
        abs.setTitle(title)
        abs.setEventListener(object : BackOptionClickListener {
            override fun onBack() {
                activity?.onBackPressed()
            }

            override fun onOptionClick() {
            }

        })

    }

    private fun initWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.domStorageEnabled = true
        // Both clients are set before the loadUrl at the end, so the first page's redirects and
        // console output are already handled.
        webView.webChromeClient = AptiWebChromeClient()
        webView.webViewClient = AptiWebViewClient()
        webView.settings.textZoom = 100
        // These settings need API 21, so older devices keep the WebView defaults for mixed content
        // and third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            CookieManager.getInstance().run {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webView, true)
            }
        }
        webView.loadUrl(url)
    }

    /**
     * Builds the request and registers a default handler and an error handler. It then runs the
     * callback lists itself: pre hooks first, then the request, then post hooks after either
     * outcome.
     */
    private fun postAptiRegisterResult(resultData: String) {
        ReqAptiRegResult().apply {
            this.result_data = resultData
        }.apply {
            Callback<ReqAptiRegResult.ResAptiRegResult>().apply {
                default {
                    // Runs for every successful response, before the success or failure lists. A
                    // resultCd of 1 counts as registered and any other code as failed.
                    setResultAndFinish(resultCd == 1)
                }
                errors { error ->
                    showNetworkErrorPopup(error, this, object : PopupListeners.SimplePopupListener {
                        override fun onClick(dialog: DialogHost, which: Int) {
                            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                                // Only OK leaves the screen, so any other button keeps the WebView
                                // open.
                                popFragment()
                            }
                        }
                    })
                }
            }.run {
                for (i in pre) {
                    i.invoke()
                }
                request(object : HttpRequestTask.OnNetworkResponseListener {
                    override fun onNetworkFail(response: ReqBase.ResBase, error: Int) {
                        for (i in errors) {
                            i.invoke(response as ReqAptiRegResult.ResAptiRegResult, error)
                        }
                        for (i in post) {
                            i.invoke()
                        }
                    }

                    // The order here is default handlers, then failure or success chosen by
                    // resultCd, then post hooks.
                    override fun onNetworkSuccess(response: ReqBase.ResBase) {
                        val result = response as ReqAptiRegResult.ResAptiRegResult
                        for (i in default) {
                            i.invoke(result)
                        }
                        if (result.resultCd != 1) {
                            for (i in failure) {
                                i.invoke(result)
                            }
                        } else {
                            for (i in success) {
                                i.invoke(result)
                            }
                        }
                        for (i in post) {
                            i.invoke()
                        }
                    }
                })
            }
        }

    }

    private fun setResultAndFinish(isSuccess: Boolean) {
        AppLogger.d(TAG, ">> setResultAndFinish: $isSuccess")
        // If the fragment is no longer attached, context is null and nothing happens: no toast and
        // no broadcast.
        context?.run {
            if (isSuccess) {
                showToast(getString(R.string.regist_complete))
                // On success the fragment does not pop itself here; only the toast and these two
                // broadcasts are sent.
                sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME"))
                sendBroadcast(Intent("com.skt.sh.ACTION_GO_HOME"))
            } else {
                showToast(getString(R.string.device_regist_fail))
                popFragment()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the window resize when the keyboard opens, so the WebView shrinks instead of being
        // covered.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val view = inflater.inflate(R.layout.device_regist_apti, container, false)
        initActionBar(view.findViewById(R.id.action_bar)!!)
        initWebView(view.findViewById(R.id.webview)!!)
        return view
    }
}
