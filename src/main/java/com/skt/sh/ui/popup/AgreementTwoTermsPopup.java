/*
 * A dialog that asks for agreement to two terms documents at once, each with its own WebView
 * preview, checkbox and detail button; confirm is enabled only while both boxes are ticked.
 * onCreateView sends a ReqMemberProv request before handing off to super.onCreateView.
 * getCreatedView binds the views, configures both WebViews, then calls toMappingField to pick the
 * agreement codes and possibly preload the second URL from Preferences. The ReqMemberProv response
 * matches its list of agreement kinds against those codes, loading each URL into its WebView and
 * keeping it for the detail buttons. Confirm sends one update request with Y/N flags, and its
 * response notifies the AgreePopupListener and, for the tracker type, stores the agreement flags
 * in Preferences.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.skt.sh.network.model.v2.ReqMemberProv;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.Terms;
import com.skt.sh.util.ToastHelper;

public class AgreementTwoTermsPopup extends BasePopup<PopupListeners.SimplePopupListener> {

    /**
     * The only type with a mapping; because int fields default to 0, the no-arg constructor also
     * yields this type.
     */
    public static final int TERMS_TYPE_TRACKER_SOS = 0;

    private TextView mGuide;

    private TextView mTermsTitle_1st;
    private TextView mAgreeDesc_1st;
    private CheckBox mCheckBox_1st;
    private WebView mTermsWebViewiew_1st;
    private Button mDetailBtn_1st;

    private TextView mTermsTitle_2nd;
    private TextView mAgreeDesc_2nd;
    private CheckBox mCheckBox_2nd;
    private WebView mTermsWebViewiew_2nd;
    private Button mDetailBtn_2nd;

    private Button mCancelBtn;
    private Button mConfirmBtn;

    private BaseActivity mActivity;
    public Context mContext;

    /**
     * Codes compared case-insensitively with each agrKindCd in the ReqMemberProv response to
     * decide which WebView gets which URL.
     */
    private String temrs_1st;
    private String temrs_2nd;

    private int mAgreeType;

    private PopupListeners.AgreePopupListener mListener = null;

    private String mUrl_1st;
    /**
     * Filled from Preferences in toMappingField or from the server response; the second detail
     * button ignores taps while it is null or empty.
     */
    private String mUrl_2nd = null;

    /**
     * Set once the update request has been sent, so later confirms in the same instance send
     * nothing.
     */
    private boolean isAgree = false;

    public AgreementTwoTermsPopup() {

    }

    public AgreementTwoTermsPopup(int type) {
        mAgreeType = type;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkbox_1st :
                case R.id.checkbox_2nd :
                    // Both boxes must be ticked. For example, ticking only the first leaves
                    // confirm disabled, ticking the second then enables it, and unticking either
                    // disables it again.
                    if (mCheckBox_1st.isChecked() && mCheckBox_2nd.isChecked()) {
                        mConfirmBtn.setEnabled(true);
                    } else {
                        mConfirmBtn.setEnabled(false);
                    }
                    break;

                case R.id.confirm :
                    // The popup is dismissed right after the request is sent, without waiting for
                    // the response.
                    requestUpdateMemberAddSvcProvAgr();
                    dismiss();
                    break;

                case R.id.cancel :
                    dismiss();
                    break;

                case R.id.terms_detail_btn_1st :
                    if (!TextUtils.isEmpty(mUrl_1st)) {
                        Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
                        intent.putExtra("url", mUrl_1st);
                        startActivity(intent);
                    }
                    break;

                case R.id.terms_detail_btn_2nd :
                    if (!TextUtils.isEmpty(mUrl_2nd)) {
                        Intent intent = new Intent(getActivity(), WebViewUseAgreeActivity.class);
                        intent.putExtra("url", mUrl_2nd);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    private void requestMemberProv() {
        ReqMemberProv req = new ReqMemberProv();
        req.request(mNetworkResponseListener);
    }

    private void requestUpdateMemberAddSvcProvAgr() {

        // Guards against a second update request from this instance.
        if (isAgree) return;

        ReqMemberUpdateMemberAddSvcProvAgr req = new ReqMemberUpdateMemberAddSvcProvAgr();
        // The tracker type sends kind code "PTB" with the location flag from the first box and the
        // provision flag from the second. Any other type sends "N" for both and sets no kind code.
        switch (mAgreeType) {
            case TERMS_TYPE_TRACKER_SOS:
                req.agrKindCd = "PTB";
                req.locAgrYn = mCheckBox_1st.isChecked() ? "Y" : "N";
                req.provAgrYn = mCheckBox_2nd.isChecked() ? "Y" : "N";
                break;
            default:
                req.locAgrYn = "N";
                req.provAgrYn = "N";
                break;
        }

        req.setShowLoading(false);
        req.request(mNetworkResponseListener);
        isAgree = true;
    }

    private HttpRequestTask.OnNetworkResponseListener mNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase it) {
            if (it instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
                ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr res = (ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) it;
                // A resultCd of 1 is treated as success. The Preferences flags are written only
                // inside the listener-present branch, so without a listener nothing is stored.
                if (res.resultCd == 1) {
                    if (mListener != null) {
                        if (mAgreeType == TERMS_TYPE_TRACKER_SOS) {
                            Preferences.setPtbAgrYn("Y");
                            Preferences.setLocAgrYn("Y");
                        }
                        mListener.onAgree();
                    }
                } else {
                    // On any other result code the caller hears onDisagree, and the server message
                    // is shown.
                    if (mListener != null) mListener.onDisagree();
                    ToastHelper.showToast(res.resultMsg);
                }
                dismiss();
            } else if (it instanceof ReqMemberProv.ResMemberProv) {

                ReqMemberProv.ResMemberProv res = (ReqMemberProv.ResMemberProv) it;
                if(res.resultCd == 1) {
                    // The first code is checked before the second, so an entry matching both goes
                    // to the first WebView. A later entry with the same code overwrites the
                    // earlier URL.
                    for(ReqMemberProv.ProvListData data : res.resultList) {

                        if (temrs_1st.equalsIgnoreCase(data.agrKindCd)) {
                            mTermsWebViewiew_1st.loadUrl(data.agrKindUrl);
                            mUrl_1st = data.agrKindUrl;
                        } else if (temrs_2nd.equalsIgnoreCase(data.agrKindCd)) {
                            mTermsWebViewiew_2nd.loadUrl(data.agrKindUrl);
                            mUrl_2nd = data.agrKindUrl;
                        }
                    }
                }

            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase it, int errorCode) {
            // A failed update shows the server message, reports onDisagree and closes the popup;
            // failed ReqMemberProv responses are ignored.
            if (it instanceof ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) {
                ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr res = (ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr) it;
                ToastHelper.showToast(res.resultMsg);
                if (mListener != null) mListener.onDisagree();
                dismiss();
            }
        }
    };

    /**
     * Unlike loading at creation, this only prepares the WebView: it clears the cache, enables
     * JavaScript and installs the client. URLs arrive later from toMappingField or the server
     * response.
     */
    private void setWebView(WebView view) {
        view.clearCache(true);

        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);

        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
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
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.popup_agreement_two_terms, container, false);

        mGuide = (TextView)v.findViewById(R.id.guide_text);

        mTermsTitle_1st = (TextView)v.findViewById(R.id.terms_title_1st);
        mAgreeDesc_1st = (TextView)v.findViewById(R.id.agreement_desc_1st);
        mCheckBox_1st = (CheckBox)v.findViewById(R.id.checkbox_1st);
        mTermsWebViewiew_1st = (WebView)v.findViewById(R.id.terms_webview_1st);
        mDetailBtn_1st = (Button)v.findViewById(R.id.terms_detail_btn_1st);

        mTermsTitle_2nd = (TextView)v.findViewById(R.id.terms_title_2nd);
        mAgreeDesc_2nd = (TextView)v.findViewById(R.id.agreement_desc_2nd);
        mCheckBox_2nd = (CheckBox)v.findViewById(R.id.checkbox_2nd);
        mTermsWebViewiew_2nd = (WebView)v.findViewById(R.id.terms_webview_2nd);
        mDetailBtn_2nd = (Button)v.findViewById(R.id.terms_detail_btn_2nd);

        mCancelBtn = (Button)v.findViewById(R.id.cancel);
        mConfirmBtn = (Button)v.findViewById(R.id.confirm);

        // Confirm starts disabled because neither box is ticked yet.
        mConfirmBtn.setEnabled(false);

        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);

        mDetailBtn_1st.setOnClickListener(mOnClickListener);
        mDetailBtn_2nd.setOnClickListener(mOnClickListener);
        mCheckBox_1st.setOnClickListener(mOnClickListener);
        mCheckBox_2nd.setOnClickListener(mOnClickListener);

        setWebView(mTermsWebViewiew_1st);
        setWebView(mTermsWebViewiew_2nd);

        // Runs after setWebView so that a URL preloaded from Preferences already uses the
        // configured client.
        toMappingField(mAgreeType);

        FontUtil.setFontNM(mGuide);

        FontUtil.setFontNR(mAgreeDesc_1st);
        FontUtil.setFontNM(mTermsTitle_1st);
        FontUtil.setFontNM(mDetailBtn_1st);

        FontUtil.setFontNR(mAgreeDesc_2nd);
        FontUtil.setFontNM(mTermsTitle_2nd);
        FontUtil.setFontNM(mDetailBtn_2nd);

        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);

        getDialog().setOnKeyListener(new AgreementTwoTermsPopupKeyListener(this));

        return v;
    }

    /**
     * Back is handled on key-up only, so one press dismisses once; other keys and key-down return
     * false and keep their default handling.
     */
    boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request goes out before the view is built; its response reads temrs_1st and the
        // WebViews, which are set during view creation.
        requestMemberProv();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Must be set before the update response arrives, or onAgree and onDisagree are not called.
     */
    public void setAgreePopupListener(PopupListeners.AgreePopupListener listener) {
        mListener = listener;
    }

    /**
     * Must run after the WebViews are bound, because the tracker case may call loadUrl on the
     * second one. For the tracker type the first code comes from Terms.LOC, and a non-empty PTB
     * URL saved in Preferences fills the second preview without waiting for the server.
     */
    public void toMappingField(int type) {
        switch(type) {

            case TERMS_TYPE_TRACKER_SOS:
                temrs_1st = Terms.LOC.code;
                temrs_2nd = "";

                if (!TextUtils.isEmpty(Preferences.getPtbArgUrl())) {
                    mUrl_2nd = Preferences.getPtbArgUrl();
                    mTermsWebViewiew_2nd.loadUrl(mUrl_2nd);
                }
                break;
            default:
                temrs_1st = "";
                temrs_2nd = "";
                break;
        }
    }
}
