/*
 * Shared stateless Runnable whose run calls the static WebViewManager.doPerformClickWebView; the
 * single INSTANCE can be posted any number of times.
 */
package com.skt.sh.ui.hybrid;

public final class PerformClickRunnable implements Runnable
{
    public static final PerformClickRunnable INSTANCE = new PerformClickRunnable();

    private PerformClickRunnable() {}

    @Override
    public final void run()
    {
        WebViewManager.doPerformClickWebView();
    }
}
