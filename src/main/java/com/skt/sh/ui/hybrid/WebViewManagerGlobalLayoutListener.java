package com.skt.sh.ui.hybrid;

import android.view.ViewTreeObserver;

/**
 * Hands every global layout pass to checkKeyboardState of the manager given at
 * construction.
 */
public final class WebViewManagerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final WebViewManager webViewManager;

    public WebViewManagerGlobalLayoutListener(WebViewManager webViewManager)
    {
        this.webViewManager = webViewManager;
    }

    @Override
    public final void onGlobalLayout()
    {
        webViewManager.checkKeyboardState();
    }
}
