/*
 * Shared stateless NotifyInterface; each notify(type, data) call is passed unchanged to the static
 * WebViewManager.onNotify.
 */
package com.skt.sh.ui.hybrid;

import com.skt.sh.ui.data.WebInterfaces;

public final class NotifyListener implements WebInterfaces.NotifyInterface
{
    public static final NotifyListener INSTANCE = new NotifyListener();

    private NotifyListener() {}

    @Override
    public final void notify(String type, String data)
    {
        WebViewManager.onNotify(type, data);
    }
}
