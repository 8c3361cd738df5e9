/*
 * Shared stateless Runnable whose run calls the static WebViewManager.doShowKeyPad; the single
 * INSTANCE can be posted any number of times.
 */
package com.skt.sh.ui.hybrid;

public final class ShowKeyPadRunnable implements Runnable
{
    public static final ShowKeyPadRunnable INSTANCE = new ShowKeyPadRunnable();

    private ShowKeyPadRunnable() {}

    @Override
    public final void run()
    {
        WebViewManager.doShowKeyPad();
    }
}
