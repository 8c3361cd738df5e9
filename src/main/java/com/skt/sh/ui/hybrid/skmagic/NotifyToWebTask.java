package com.skt.sh.ui.hybrid.skmagic;

public final class NotifyToWebTask implements Runnable{
    private final String value;

    private final Object data;

    private final SkMagicBridgeProxy proxy;
    public NotifyToWebTask(SkMagicBridgeProxy skMagicBridgeProxy, String str, Object obj) {
        this.proxy = skMagicBridgeProxy;
        this.value = str;
        this.data = obj;
    }

    @Override
    public final  void run() {
        proxy.mWebView.loadUrl(proxy.makeJavaScript(SkMagicBridgeProxy.WEB_FUNC_NAME, value, data));
    }
}
