/*
 * Shows a terms document from the url extra in a WebView, and yields an analytics screen id only
 * when opened from sign-up with a recognised terms code. The screen id comes from two intent
 * extras that are read lazily on first use. SSL errors during loading are passed, with their
 * handler, to a shared popup.
 */
package com.skt.sh.ui.activity

import android.databinding.DataBindingUtil
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityTermsDetailBinding
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.Terms

class TermsDetailActivity : BaseActivity() {
    /**
     * Example: from "sign_up" with the PAY code gives JO1_2_6, while any other origin or an
     * unmatched code gives null.
     */
    override val screenId get() = when (from) {
        FROM_SIGN_UP -> when (termsCode) {
            Terms.SVC.code -> ScreenId.JO1_2_1
            Terms.BEM.code -> ScreenId.JO1_2_2
            Terms.INF.code -> ScreenId.JO1_2_3
            Terms.MKT.code -> ScreenId.JO1_2_4
            Terms.PRV.code -> ScreenId.JO1_2_5
            Terms.PAY.code -> ScreenId.JO1_2_6
            else -> null
        }
        else -> null
    }

    companion object {
        const val PARAM_URL = "url"
        const val FROM = "from"
        const val FROM_SIGN_UP = "sign_up"
        const val TERMS_CODE = "terms_code"
    }

    private val from: String? by lazy {
        intent.getStringExtra(FROM)
    }
    private val termsCode: String? by lazy {
        intent.getStringExtra(TERMS_CODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityTermsDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_terms_detail)

        // tool bar
        setSupportActionBar(binding.toolbarLayout.toolbar)

        binding.webView.apply {
            clearCache(true)
            // The url extra is required, because if it is absent the !! throws and onCreate fails.
            loadUrl(intent.getStringExtra(PARAM_URL)!!)
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // The handler is not resolved here and goes to the popup as is.
                    CommonUtils.showSslErrorPopup(this@TermsDetailActivity, handler)
                }
            }
        }
    }
}
