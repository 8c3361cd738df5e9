package com.skt.sh.ui.hybrid.skmagic;

public final class HdeviceTokenTask implements Runnable{
    private final SkMagicBridgeProxy proxy;

    public HdeviceTokenTask(SkMagicBridgeProxy skMagicBridgeProxy) {
        this.proxy = skMagicBridgeProxy;
    }

    @Override
    public final  void run() {
        proxy._lambda$hdeviceToken$1$SkMagicBridgeProxy();
    }
}
