/*
 * Dialog click listener that passes the stored SslErrorHandler, the dialog and the clicked button
 * to CommonUtils.handleSslErrorFirst for handling.
 */
package com.skt.sh.util;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorFirstClickListener implements DialogInterface.OnClickListener {
    private final SslErrorHandler handler;

    public SslErrorFirstClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonUtils.handleSslErrorFirst(handler, dialog, which);
    }
}
