package com.skt.sh.ui.hybrid.skmagic;

public final class PhoneKeypadOpenTask implements Runnable{
    private final String value;

    private final SkMagicBridgeProxy proxy;
    public PhoneKeypadOpenTask(SkMagicBridgeProxy skMagicBridgeProxy, String str) {
        this.proxy = skMagicBridgeProxy;
        this.value = str;
    }

    @Override
    public final  void run() {
        proxy.invokeBridgeMethod("phoneKeypadOpen", null, value);
    }
}
