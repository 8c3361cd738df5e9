/*
 * Connects a popup click to one WebViewManager, the one given at construction. Each onClick passes
 * the dialog and the click id unchanged to that manager's onWebLoadFailPopupClick. Unlike the
 * singleton runnables, each instance is tied to its own manager.
 */
package com.skt.sh.ui.hybrid;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class WebLoadFailPopupListener implements PopupListeners.SimplePopupListener
{
    private final WebViewManager webViewManager;

    public WebLoadFailPopupListener(WebViewManager webViewManager)
    {
        this.webViewManager = webViewManager;
    }

    @Override
    public final void onClick(DialogHost popupDialog, int clickID)
    {
        webViewManager.onWebLoadFailPopupClick(popupDialog, clickID);
    }
}
