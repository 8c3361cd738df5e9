/*
 * A WebView that turns on JavaScript and related settings at construction and exposes annotated
 * Java methods to page scripts. registerBridge scans the given objects for HybridMethod-annotated
 * public methods and builds a name-to-method map. It then installs a bridge proxy, bound to a
 * main-thread handler, under the SkmagicNative interface name. startDeviceMain asks that proxy for
 * the URL and headers to load, so registerBridge must run first; until then mBridgeProxy is still
 * null.
 */
package com.skt.sh.ui.hybrid.skmagic;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.ui.hybrid.command.BridgeMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SkMagicWebView extends WebView {
	
	
	private static final String DEFAULT_JAVASCRIPT_INTERFACE_NAME = "SkmagicNative";
	private static final String TAG = SkMagicWebView.class.getSimpleName();
    protected Context mContext;
    
    private WebSettings mWebSettings;
    private SkMagicBridgeProxy mBridgeProxy;
    private String javascriptInterfaceName;

    public SkMagicWebView(Context context) {
        super(context);
        javascriptInterfaceName = DEFAULT_JAVASCRIPT_INTERFACE_NAME;
        setup();
    }

    public SkMagicWebView(Context context, AttributeSet attr) {
        super(context, attr);
        javascriptInterfaceName = DEFAULT_JAVASCRIPT_INTERFACE_NAME;
        setup();
    }

    public SkMagicWebView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        javascriptInterfaceName = DEFAULT_JAVASCRIPT_INTERFACE_NAME;
        setup();
    }
    
    public void registerBridge(ArrayList<Object> bridges) {
        Map<String, BridgeMethod> bridgeMap = new HashMap<String, BridgeMethod>();
        for(Object o : bridges) {
            // getMethods returns public methods, including inherited and static ones. When two
            // methods share an annotation value, the one scanned later overwrites the earlier map
            // entry.
            for(Method m : o.getClass().getMethods()) {
                HybridMethod jsBridge = m.getAnnotation(HybridMethod.class);
                if(jsBridge != null) {
                    bridgeMap.put(jsBridge.value(), new BridgeMethod(o, m));
                }
            }
        }
        // Binding the handler to the main looper lets the proxy post work to the UI thread, since
        // JavaScript-interface calls arrive on a separate thread.
        Handler handler = new Handler(getContext().getMainLooper());
        mBridgeProxy = new SkMagicBridgeProxy(this, handler);
        addJavascriptInterface(mBridgeProxy, javascriptInterfaceName);
        mBridgeProxy.registerBridgeReceiver(bridgeMap);
    }
    
    protected void setup() {

        mWebSettings = getSettings();

        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        mWebSettings.setJavaScriptEnabled(true);
        
        // On API 16 and up, pages loaded from file URLs are denied access to other files and to
        // other origins.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
        	mWebSettings.setAllowFileAccessFromFileURLs(false);
        	mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        
	    if (Build.VERSION.SDK_INT > 14) {
	
			// Keeps text scaling at 100% so the system font-size setting does not resize page
			// text.
			mWebSettings.setTextZoom(100);
	
		}
        
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
        	//lollipop만 대응..
        	mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); 
        }
        mWebSettings.setDomStorageEnabled(true);

		mWebSettings.setJavaScriptEnabled(true);

		// Honors the page's viewport tag and zooms out so the content width fits the screen.
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
	    
    }


    public void startDeviceMain(int type, String colorStr) {
    	
    	String url = mBridgeProxy.getServiceUrl(type);
    	Map<String, String> headers = mBridgeProxy.getHeaderData(type, colorStr);
    	
    	
    	this.loadUrl(url, headers);
    	
    }
    public void startDeviceMain(int type, String[] colorStr, String[] backColorStr) {
    	
    	// Only loads when both color arrays are non-null and non-empty; otherwise the call does
    	// nothing.
    	if(colorStr != null && colorStr.length > 0 && backColorStr != null && backColorStr.length > 0){
    		String url = mBridgeProxy.getServiceUrl(type);
        	Map<String, String> headers = mBridgeProxy.getHeaderData(colorStr, backColorStr);
        	
        	
        	this.loadUrl(url, headers);
    	}

    }
}
