/*
 * Runnable that builds a script call to the proxy's WEB_FUNC_NAME function from the stored value
 * and data, and loads it into the proxy's WebView.
 */
package com.skt.sh.ui.hybrid.skmagic;

public final class NotifyToWebTask implements Runnable{
    private final String value;

    private final Object data;

    private final SkMagicBridgeProxy proxy;
    public NotifyToWebTask(SkMagicBridgeProxy skMagicBridgeProxy, String value, Object data) {
        this.proxy = skMagicBridgeProxy;
        this.value = value;
        this.data = data;
    }

    @Override
    public final  void run() {
        proxy.mWebView.loadUrl(proxy.makeJavaScript(SkMagicBridgeProxy.WEB_FUNC_NAME, value, data));
    }
}
