/*
 * Shows a terms page in a WebView above an agreement checkbox and confirm and cancel buttons. In
 * required mode, confirm starts disabled and follows the checkbox. Otherwise it stays enabled, and
 * the checkbox only chooses between "Y" and "N". Confirm sends a member agreement update and
 * closes the dialog. The network listener closes the dialog on success, or shows the result
 * message and closes it on failure. A listener passed in from outside takes over both buttons. The
 * checkbox and the detail link always use the internal handler.
 */
package com.skt.sh.ui.popup;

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
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class TermsAgreementPopup extends BasePopup<PopupListeners.SimplePopupListener> {

    private String mTermsUrl;

    private TextView mGuide;

    private String mGuideMsg = null;
    /**
     * When true, confirm is enabled only while the checkbox is ticked, and the checkbox
     * description uses the required-mode string.
     */
    private boolean bIsRequired = false;
    private boolean bIsVisibleCancleBtn = false;

    private CheckBox mCbAgreement;

    private TextView mDetailBtn;

    private TextView cancel;

    private TextView confirm;

    private TextView mTermsTitle;

    private WebView mWebview;

    private TextView mCheckboxDesc;

    /**
     * When non-null at view creation, this listener replaces mOnClickListener on the confirm and
     * cancel buttons.
     */
    private View.OnClickListener mButtonClickListener = null;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.checkbox:
                    // Confirm follows the checkbox only when the terms are required. Otherwise it
                    // stays enabled, and confirm with the box unchecked declines.
                    confirm.setEnabled(!bIsRequired || mCbAgreement.isChecked());
                    break;

                // The request is started before dismiss. Its outcome arrives later through
                // mNetworkResponseListener.
                case R.id.confirm:
                    requestUpdateMemberAddSvcProvAgr();
                    dismiss();
                    break;

                case R.id.cancel:
                    dismiss();
                    break;

                case R.id.terms_detail:
                    // Opens WebViewUseAgreeActivity with the terms URL under the "url" extra. An
                    // empty or null URL does nothing.
                    if (!TextUtils.isEmpty(mTermsUrl)) {
                        Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
                        intent.putExtra("url", mTermsUrl);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only responses of the member-agreement type are handled. Any other response type is ignored.
     */
    private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase res) {
            if(res instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr){
                dismiss();
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase res, int failType) {
            if(res instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr){
                // The toast shows the server's result message taken from the failed response.
                final String resultMsg = ((ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) res).resultMsg;
                ToastHelper.showToast(resultMsg);
                dismiss();
            }
        }
    };

    public TermsAgreementPopup(String url) {
        super();
        mTermsUrl = url;
    }

    public TermsAgreementPopup(String url, String guideMsg, boolean bIsRequired, boolean bIsVisibleCancleBtn, View.OnClickListener onClickListener) {
        super();
        mTermsUrl = url;
        mGuideMsg = guideMsg;
        this.bIsRequired = bIsRequired;
        this.bIsVisibleCancleBtn = bIsVisibleCancleBtn;
        this.mButtonClickListener = onClickListener;

    }

    private void requestUpdateMemberAddSvcProvAgr() {
        ReqMemberUpdateMemberAddSvcProvAgr req = new ReqMemberUpdateMemberAddSvcProvAgr();
        // A ticked checkbox sends "Y" and an unticked one sends "N". In non-required mode,
        // confirming with the box unticked therefore records a decline.
        req.mktAgrYn = mCbAgreement.isChecked() ? "Y" : "N";
        req.agrKindCd = "WIX";
        req.setShowLoading(false);
        req.request(mNetworkResponseListener);
    }

    /**
     * Clears the WebView cache, enables JavaScript and loads the terms URL, then installs a client
     * for link and SSL handling.
     */
    private void setWebView(WebView webView) {
        webView.clearCache(true);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        webView.loadUrl(mTermsUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url != null && (url.startsWith("http://"))) {
                    webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError er) {
                // The default SSL handling is replaced, and the handler goes to
                // CommonUtils.showSslErrorPopup.
                CommonUtils.showSslErrorPopup(getActivity(), handler);
            }
        });

        webView.setBackgroundColor(0x1D1D1D);
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_terms_agreement, container, false);

        mGuide = view.findViewById(R.id.guide);
        mTermsTitle = view.findViewById(R.id.title);
        mDetailBtn = view.findViewById(R.id.terms_detail);
        mCbAgreement = view.findViewById(R.id.checkbox);
        mCheckboxDesc = view.findViewById(R.id.checkbox_desc);
        mWebview = (WebView) view.findViewById(R.id.webview);
        cancel = (Button) view.findViewById(R.id.cancel);
        confirm = (Button) view.findViewById(R.id.confirm);
        // In required mode, confirm starts disabled until the checkbox is ticked.
        confirm.setEnabled(!bIsRequired);
        mDetailBtn.setOnClickListener(mOnClickListener);
        mTermsTitle.setText(getString(R.string.agreement_third_party_offering));
        mGuide.setText(mGuideMsg == null ? getString(R.string.agreement_third_party_offering_wix) : mGuideMsg);

        // The cancel button is hidden unless the constructor asked for it.
        if (!bIsVisibleCancleBtn) {
            cancel.setVisibility(View.GONE);
        }
        // The handler is picked only here, so setButtonClickListener must be called before the
        // view is created. With an external listener, confirm no longer sends the agreement
        // request or closes the dialog by itself.
        confirm.setOnClickListener(mButtonClickListener == null ? mOnClickListener : mButtonClickListener);
        cancel.setOnClickListener(mButtonClickListener == null ? mOnClickListener : mButtonClickListener);
        mCbAgreement.setOnClickListener(mOnClickListener);
        mCheckboxDesc.setText(getString(bIsRequired ? R.string.agree_popup_guid_select1 : R.string.agree_popup_guid_select));

        FontUtil.setFontNM(mGuide);
        FontUtil.setFontNM(mTermsTitle);
        FontUtil.setFontNM(mDetailBtn);
        FontUtil.setFontNM(confirm);
        FontUtil.setFontNM(cancel);

        setWebView(mWebview);
        setCancelable(false);
        return view;
    }

    /**
     * Has an effect on the buttons only if called before getCreatedView runs.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        mButtonClickListener = listener;
    }


}
