/*
 * Shows a web page in a dialog with an action bar whose back action closes it. The constructor
 * stores the title and URL, and getCreatedView sets the title, configures the WebView and starts
 * loading the URL. No result is reported to a listener.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.skt.sh.R;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;

public class SimpleWebViewPopup extends BasePopup<PopupListeners.SimplePopupListener> {

    private WebView mWebview;
    private String mTitle;
    /**
     * Holds the URL passed to the constructor, not page markup.
     */
    private String mContent;

    /**
     * 기본 생성자
     */
    public SimpleWebViewPopup() {
        super();
    }

    /**
     * 생성자
     * 
     * @param title
     *        - 타이틀
     * @param url
     *        - url
     */
    public SimpleWebViewPopup(String title, String url) {
        mTitle = title;
        mContent = url;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_webview_simple, container, false);

        ActionBarStyleA actionBar= (ActionBarStyleA) view.findViewById(R.id.action_bar);
        actionBar.setTitle(mTitle);
        actionBar.setEventListener(mActionBarListener);

        mWebview = (WebView) view.findViewById(R.id.webview);
        // JavaScript is enabled, and the wide viewport and overview mode together scale the page
        // to the dialog width.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.loadUrl(mContent);

        return view;
    }

    /**
     * The option button has no action, so back is the only action-bar event that does anything.
     */
    private BackOptionClickListener mActionBarListener=new BackOptionClickListener() {
        @Override
        public void onBack() {
            dismiss();
        }

        @Override
        public void onOptionClick() {

        }
    };
}
