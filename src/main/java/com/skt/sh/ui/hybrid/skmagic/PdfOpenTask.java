/*
 * Runnable that has the proxy invoke the pdfOpen bridge method with the stored value as its last
 * argument and a null second argument.
 */
package com.skt.sh.ui.hybrid.skmagic;

public final class PdfOpenTask implements Runnable{
    private final String value;

    private final SkMagicBridgeProxy proxy;
    public PdfOpenTask(SkMagicBridgeProxy skMagicBridgeProxy, String value) {
        this.proxy = skMagicBridgeProxy;
        this.value = value;
    }

    @Override
    public final  void run() {
        proxy.invokeBridgeMethod("pdfOpen", null, value);
    }
}
