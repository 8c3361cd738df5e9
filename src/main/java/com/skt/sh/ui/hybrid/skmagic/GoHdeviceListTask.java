/*
 * Runnable that has the proxy invoke the goHdeviceList bridge method with both remaining arguments
 * null, for deferred execution.
 */
package com.skt.sh.ui.hybrid.skmagic;

public final class GoHdeviceListTask implements Runnable{
    private final SkMagicBridgeProxy proxy;

    public GoHdeviceListTask(SkMagicBridgeProxy skMagicBridgeProxy) {
        this.proxy = skMagicBridgeProxy;
    }

    @Override
    public final  void run() {
        proxy.invokeBridgeMethod("goHdeviceList", null, null);
    }
}
