/*
 * Runnable that has the proxy invoke the deviceInfo bridge method, passing callbackDeviceInfo and
 * a null final argument.
 */
package com.skt.sh.ui.hybrid.skmagic;

public final class DeviceInfoTask implements Runnable{
    private final SkMagicBridgeProxy proxy;

    public DeviceInfoTask(SkMagicBridgeProxy skMagicBridgeProxy) {
        this.proxy = skMagicBridgeProxy;
    }

    @Override
    public final  void run() {
            proxy.invokeBridgeMethod("deviceInfo", "callbackDeviceInfo", null);
    }
}
