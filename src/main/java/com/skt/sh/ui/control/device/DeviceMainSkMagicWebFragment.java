/*
 * Shows a device's main page in a bridged web view, identified by a "deviceSn:userId" string and,
 * when present, an access token. Constructors store these values both in fields and in the
 * fragment arguments. onCreateView reads them back, registers this fragment as the bridge receiver
 * and starts the page. The page can call the HybridMethod-tagged methods to get device info or
 * that identity string, pop back to the list, open a link in a browser or open the dialer. Link
 * clicks go to the dialer, stay in the view if they match the server's scheme, host and port, or
 * else open in a browser.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.sh.R;
import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.ui.hybrid.skmagic.SkMagicWebView;
import com.skt.sh.util.ApiConstants;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.CommonUtils;

import java.util.ArrayList;

public class DeviceMainSkMagicWebFragment extends BaseFragment {

    public static final String SK_MAGIC_ACCESS_TOKEN = "SkMagicAccessToken";

    private static final String TAG = "DeviceMainSkMagicWebFragment";
    public SkMagicWebView mWebView;

    /**
     * List passed to registerBridge; onCreateView adds this fragment to it before registering.
     */
    private ArrayList<Object> receiver = new ArrayList<>();

    public String deviceSn;
    public String userId;
    public String mSkMagicAccessToken;

    /**
     * Leaves every field null, so onCreateView only gets values if arguments were set on the
     * fragment.
     */
    public DeviceMainSkMagicWebFragment() {

    }

    public DeviceMainSkMagicWebFragment(String deviceSn) {
        this(deviceSn, null, null);
    }

    public DeviceMainSkMagicWebFragment(String deviceSn, String userId) {
        this(deviceSn, userId, null);
    }

    /**
     * Writes each value into the arguments as well, so onCreateView can read them back from there;
     * null values are stored as null.
     */
    public DeviceMainSkMagicWebFragment(String deviceSn, String userId, String skMagicAccessToken) {
        this.deviceSn = deviceSn;
        this.userId = userId;
        this.mSkMagicAccessToken = skMagicAccessToken;
        Bundle args = new Bundle();
        args.putString("deviceSn", deviceSn);
        args.putString("userId", userId);
        args.putString(SK_MAGIC_ACCESS_TOKEN, skMagicAccessToken);
        setArguments(args);
    }

    @HybridMethod("deviceInfo")
    public Object deviceInfo() {
        // Four strings in fixed order: platform, SDK level, screen size in pixels as width "x"
        // height (e.g. "1080x2340"), and model.
        return new String[] {
                "android",
                String.valueOf(Build.VERSION.SDK_INT),
                getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels,
                Build.MODEL
        };
    }

    @HybridMethod("goHdeviceList")
    public void goHdeviceList() {
        mNavigationFragment.popFragment(true);
    }

    @HybridMethod("hdeviceToken")
    public String hdeviceToken() {
        // Same string onCreateView sends to the page; a null field is written as "null", e.g.
        // "A1:null".
        return deviceSn + ":" + userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        Bundle args = getArguments();
        // Only deviceSn is checked; when it is present, userId and the token are overwritten even
        // if their keys are missing, which makes them null.
        if (args != null && args.containsKey("deviceSn")) {
            deviceSn = args.getString("deviceSn");
            userId = args.getString("userId");
            mSkMagicAccessToken = args.getString(SK_MAGIC_ACCESS_TOKEN);
        }
        View v = inflater.inflate(R.layout.device_main_sk_magic, parent, false);
        mWebView = (SkMagicWebView) v.findViewById(R.id.webView);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());

        // The bridge receiver is registered before startDeviceMain is called.
        receiver.add(this);
        mWebView.registerBridge(receiver);

        // A null or empty token uses the single-value overload; otherwise keys and values are
        // matched by index.
        if (TextUtils.isEmpty(mSkMagicAccessToken)) {
            mWebView.startDeviceMain(0, deviceSn + ":" + userId);
        }
        else {
            final String[] keys = new String[] {
                    ApiConstants.SKMAGIC_REQ_PARAM_DEVICE_MAIN,
                    ApiConstants.SKMAGIC_REQ_PARAM_ACCESS_TOKEN
            };

            final String[] values = new String[] {
                    deviceSn + ":" + userId,
                    mSkMagicAccessToken
            };

            mWebView.startDeviceMain(0, keys, values);
        }

        return v;
    }

    @HybridMethod("pdfOpen")
    public void pdfOpen(String url) {
        CommonUtils.showBrowser(getContext(), url);
    }

    @HybridMethod("phoneKeypadOpen")
    public void phoneKeypadOpen(String telNumber) {
        // A null number is ignored; any other string goes into a "tel:" URI, and ACTION_DIAL opens
        // the dialer with the number filled in.
        if (null != telNumber) {
            Intent dial_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
            getContext().startActivity(dial_intent);
        }
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CommonUtils.showSslErrorPopup(getActivity(), handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                // Hyphens are removed, e.g. "tel:02-123-4567" becomes "tel:021234567".
                CommonUtils.showDialing(getContext(), url.replace("-", ""));
                return true;
            }
            // Only the maker's server (the origin startDeviceMain loaded) stays in the bridged WebView.
            Uri start = Uri.parse(EnvironmentVariable.SERVER_URL), link = Uri.parse(url);
            if (!TextUtils.equals(start.getScheme(), link.getScheme()) || !TextUtils.equals(start.getHost(), link.getHost())
                    || start.getPort() != link.getPort()) {
                CommonUtils.showBrowser(getContext(), url);
                return true;
            }
            // Returning true after loadUrl means this code, not the WebView, decides how every
            // link is handled.
            mWebView.loadUrl(url);
            return true;
        }
    }

    class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            AppLogger.i(TAG, message + " -- From line " + lineNumber + " of " + sourceID);
        }
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            AppLogger.i(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return true;
        }
    }
}
