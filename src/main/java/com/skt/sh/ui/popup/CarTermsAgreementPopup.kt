package com.skt.sh.ui.popup

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.skt.sh.R
import com.skt.sh.databinding.LayoutCarTermsAgreementPopupBinding
import com.skt.sh.ui.viewmodel.PermissionGuideViewModel
import com.skt.sh.util.CommonUtils

/**
 * 약관 팝업
 */
class CarTermsAgreementPopup(
        private val termsUrl: String,
        private val onAgree: () -> Unit,
        private val onCancel: () -> Unit
) : BaseDialog() {

    private var viewModel: PermissionGuideViewModel? = null

    private fun setupViews(binding: LayoutCarTermsAgreementPopupBinding) {
        binding.webView.apply {
            // Clearing the cache, disk files included, makes the terms load fresh each time.
            clearCache(true)
            settings.javaScriptEnabled = true
            loadUrl(termsUrl)
            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // The handler is neither proceeded nor cancelled here; the popup receives it
                    // to decide.
                    CommonUtils.showSslErrorPopup(activity, handler)
                }

                override fun shouldOverrideUrlLoading(view: WebView, s: String?): Boolean {
                    if (s?.startsWith("http://") == true) {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s)))
                        return true
                    }
                    return false
                }
            }
        }
        binding.closeBtn.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            onCancel()
            dismiss()
        }
        binding.agreeButton.setOnClickListener {
            onAgree()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(PermissionGuideViewModel::class.java)
        } ?: throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // Back presses cannot close it, so only the two buttons dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LayoutCarTermsAgreementPopupBinding.inflate(inflater, container, false)
        setupViews(binding)
        return binding.root
    }
}
