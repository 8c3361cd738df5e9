/*
 * Shared stateless Runnable whose run calls the static WebViewManager.doHideKeyPad; the single
 * INSTANCE can be posted any number of times.
 */
package com.skt.sh.ui.hybrid;

public final class HideKeyPadRunnable implements Runnable
{
    public static final HideKeyPadRunnable INSTANCE = new HideKeyPadRunnable();

    private HideKeyPadRunnable() {}

    @Override
    public final void run()
    {
        WebViewManager.doHideKeyPad();
    }
}
