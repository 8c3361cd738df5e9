/*
 * Runnable that has the proxy invoke the hdeviceToken bridge method, passing callbackHdeviceToken
 * and a null final argument, when run.
 */
package com.skt.sh.ui.hybrid.skmagic;

public final class HdeviceTokenTask implements Runnable{
    private final SkMagicBridgeProxy proxy;

    public HdeviceTokenTask(SkMagicBridgeProxy skMagicBridgeProxy) {
        this.proxy = skMagicBridgeProxy;
    }

    @Override
    public final  void run() {
        proxy.invokeBridgeMethod("hdeviceToken", "callbackHdeviceToken", null);
    }
}
