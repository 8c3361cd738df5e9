/*
 * Configures a WebView for the hybrid pages and exposes one JavaScript interface object through
 * which page commands reach annotated app methods. registerBridge scans the given objects by
 * reflection into a map from command name to method, creates the WebViewBridge once with a handler
 * on the main looper, and hands it the map. call() sends app events back through that same bridge
 * object, so it has no effect until registerBridge has run. The back-key flag is a public field
 * that this class only sets.
 */
package com.skt.sh.ui.hybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.skt.sh.ui.hybrid.command.BridgeMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView of the hybrid pages. The page calls the app with
 * {@code SmartHomeNative.Execute(command, param)}; each command runs the bridge method that
 * carries {@link HybridMethod} with that name, and the app answers through
 * {@code window.OnNativeEvent(command, result)} (see {@link WebViewBridge}).
 */
public class HybridWebView extends WebView {
    /** The name under which the page finds the command bridge. */
    public static final String JAVASCRIPT_INTERFACE_NAME = "SmartHomeNative";

    protected Context mContext;

    /**
     * Set when the back key closes the soft keyboard; WebViewManager then taps the page once so
     * that the focused field lets go.
     */
    public boolean mImeBackKeyEvent = false;

    /**
     * Created on the first registerBridge and then kept, so the interface is added to the WebView
     * only once; null until then.
     */
    private WebViewBridge mBridge;

    public HybridWebView(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setup();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setup() {
        WebSettings settings = getSettings();
        // JavaScript and DOM storage are enabled for the pages, while pages loaded from file URLs
        // get no access to other file or cross-origin content.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Text zoom is fixed at 100 percent so the system font size does not rescale the page; the
        // last two settings honour the page's viewport tag and zoom out to fit the width.
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Makes the {@link HybridMethod} methods of the given objects callable from the page. A later
     * call replaces the earlier commands.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void registerBridge(List<?> bridges) {
        Map<String, BridgeMethod> bridgeMap = new HashMap<>();
        for (Object o : bridges) {
            // getMethods returns only public methods, inherited ones included, so an annotated
            // method must be public to be found. If two methods carry the same command name, the
            // one seen last wins.
            for (Method m : o.getClass().getMethods()) {
                HybridMethod hybridMethod = m.getAnnotation(HybridMethod.class);
                if (hybridMethod != null) {
                    bridgeMap.put(hybridMethod.value(), new BridgeMethod(o, m));
                }
            }
        }
        // The map is rebuilt on every call, but the bridge object stays the same one; it only
        // receives the new map.
        if (mBridge == null) {
            mBridge = new WebViewBridge(this, new Handler(getContext().getMainLooper()));
            addJavascriptInterface(mBridge, JAVASCRIPT_INTERFACE_NAME);
        }
        mBridge.registerBridgeReceiver(bridgeMap);
    }

    /**
     * Sends an event to the page: {@code window.OnNativeEvent(command, param)}. Does nothing before
     * registerBridge.
     */
    public void call(String command, String param) {
        if (mBridge != null) {
            mBridge.notifyToWeb(command, param);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of back sets the flag, and nothing here clears it; the event still goes
        // on to super, so normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mImeBackKeyEvent = true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
