/*
 * A dialog that shows one terms page in an embedded WebView, with an agreement checkbox, a confirm
 * button and an optional cancel button. The constructor arguments decide whether consent is
 * required (confirm stays disabled until the box is ticked), whether cancel is shown, and which
 * caller listener receives the button clicks. getCreatedView binds the layout and routes every
 * click through one shared listener. That listener forwards cancel and confirm to the caller and
 * dismisses, and opens the full terms in a separate activity for the detail link. A request method
 * and response listener pair can also post the checkbox state as a "Y"/"N" flag and dismiss when
 * the response arrives.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberUpdateMemberAddSvcProvAgr;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

public class AgreementSilverfriendsPopup extends BasePopup<PopupListeners.SimplePopupListener> {
    public Context mContext;
    private BaseActivity mActivity;
    private TextView mGuide;
    private TextView mTermsTitle;
    private TextView mDetailBtn;
    private CheckBox mCbAgreement;
    private TextView mCheckboxDesc;
    private WebView mWebview;
    private TextView cancel;
    private TextView confirm;

    /**
     * Loaded into the WebView and passed to the detail activity; when null or empty the detail
     * link does nothing.
     */
    private String mTermsUrl;
    /**
     * Read only in getCreatedView, so it must be set before the view is created; null falls back
     * to the default guide string.
     */
    public String mGuideMsg = null;
    
    private boolean bIsRequired = false;    // 회원 동의 필요여부
    private boolean bIsVisibleCancleBtn = false; // 팝업 취소버튼 표시 여부
    /**
     * Receives the clicked view for both cancel and confirm, so the caller tells them apart by
     * v.getId(); when null the buttons only dismiss.
     */
    private View.OnClickListener mButtonClickListener = null;

    /**
     * Leaves the URL null and bIsRequired false, so confirm is enabled from the start and the
     * detail link is ignored.
     */
    public AgreementSilverfriendsPopup() {}

    public AgreementSilverfriendsPopup(String url) {
        mTermsUrl = url;
    }
    
    public AgreementSilverfriendsPopup(String url, boolean bIsRequired, boolean bIsVisibleCancleBtn, View.OnClickListener btnClickListener) {
        mTermsUrl = url;
        this.bIsRequired = bIsRequired;
        this.bIsVisibleCancleBtn = bIsVisibleCancleBtn;
        mButtonClickListener = btnClickListener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the checkbox, both buttons and the detail link, dispatched by
            // view id.
            switch (v.getId()) {
                case R.id.checkbox:
                    // Confirm follows the checkbox only when consent is required; in the optional
                    // case it stays enabled.
                    confirm.setEnabled(!bIsRequired || mCbAgreement.isChecked());
                    break;

                case R.id.cancel:
                    // The caller's listener runs before dismiss, while the popup is still
                    // attached.
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onClick(v);
                    }
                    dismiss();
                    break;

                case R.id.confirm:
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onClick(v);
                    }
                    dismiss();
                    break;

                case R.id.terms_detail:
                    // Without a URL the tap is ignored rather than opening an empty page.
                    if (!TextUtils.isEmpty(mTermsUrl)) {
                        Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
                        intent.putExtra("url", mTermsUrl);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
    
    /**
     * Maps the checkbox to "Y" or "N" in mktAgrYn under the fixed kind code "WIX", turns off the
     * loading indicator, and hands the response to mNetworkResponseListener.
     */
    private void requestUpdateMemberAddSvcProvAgr() {
        ReqMemberUpdateMemberAddSvcProvAgr req = new ReqMemberUpdateMemberAddSvcProvAgr();
        req.mktAgrYn = mCbAgreement.isChecked() ? "Y" : "N";
        req.agrKindCd = "WIX";
        
        req.setShowLoading(false);
        req.request(mNetworkResponseListener);
    }

    /**
     * Responses of other types are ignored; success just dismisses, and failure shows the server's
     * resultMsg as a toast before dismissing.
     */
    private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase it) {
            if (it instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
                dismiss();
            }
        }
        
        @Override
        public void onNetworkFail(ReqBase.ResBase it, int errorCode) {
            if (it instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
                ToastHelper.showToast(((ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) it).resultMsg);
                dismiss();
            }
        }
    };

    /**
     * Clears the cache including disk files, enables JavaScript and starts loading mTermsUrl, then
     * installs a client for SSL errors and link handling.
     */
    private void setWebView(WebView view) {
        view.clearCache(true);

        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        view.loadUrl(mTermsUrl);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SslErrorHandler is passed to a shared popup, which decides whether loading
                // continues.
                CommonUtils.showSslErrorPopup(getActivity(), handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("http://")) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        view.setBackgroundColor(0x1D1D1D);
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.popup_terms_agreement, container, false);
        mGuide = (TextView)v.findViewById(R.id.guide);
        mTermsTitle = (TextView)v.findViewById(R.id.title);
        mDetailBtn = (TextView)v.findViewById(R.id.terms_detail);
        mCbAgreement = (CheckBox)v.findViewById(R.id.checkbox);
        mCheckboxDesc = (TextView)v.findViewById(R.id.checkbox_desc);
        mWebview = (WebView)v.findViewById(R.id.webview);
        cancel = (Button)v.findViewById(R.id.cancel);
        confirm = (Button)v.findViewById(R.id.confirm);
        
        // Required consent starts with confirm disabled; only a checkbox click can enable it.
        confirm.setEnabled(!bIsRequired);
        mDetailBtn.setOnClickListener(mOnClickListener);
        mTermsTitle.setText(getString(R.string.agreement_third_party_offering));
        mGuide.setText(mGuideMsg == null ? getString(R.string.agree_popup_silverfriends_title) : mGuideMsg);
        // GONE also frees the button's space in the layout.
        if(!bIsVisibleCancleBtn) cancel.setVisibility(View.GONE);
        confirm.setOnClickListener(mOnClickListener);
        cancel.setOnClickListener(mOnClickListener);
        mCbAgreement.setOnClickListener(mOnClickListener);
        // The checkbox description uses a different string depending on whether consent is
        // required.
        mCheckboxDesc.setText(getString(bIsRequired ? R.string.agree_popup_guid_select1 : R.string.agree_popup_guid_select));

        FontUtil.setFontNM(mGuide);
        FontUtil.setFontNM(mTermsTitle);
        FontUtil.setFontNM(mDetailBtn);
        FontUtil.setFontNM(confirm);
        FontUtil.setFontNM(cancel);

        setWebView(mWebview);

        // Back and outside touches no longer close the dialog, so the user must leave through the
        // buttons.
        setCancelable(false);

        return v;
    }
}
