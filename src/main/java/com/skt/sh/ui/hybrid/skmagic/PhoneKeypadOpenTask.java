/*
 * Runnable that has the proxy invoke the phoneKeypadOpen bridge method, passing the stored value
 * as its last argument and null as the second.
 */
package com.skt.sh.ui.hybrid.skmagic;

public final class PhoneKeypadOpenTask implements Runnable{
    private final String value;

    private final SkMagicBridgeProxy proxy;
    public PhoneKeypadOpenTask(SkMagicBridgeProxy skMagicBridgeProxy, String value) {
        this.proxy = skMagicBridgeProxy;
        this.value = value;
    }

    @Override
    public final  void run() {
        proxy.invokeBridgeMethod("phoneKeypadOpen", null, value);
    }
}
