/*
 * Dialog click listener that passes the stored SslErrorHandler, the dialog and the clicked button
 * to CommonUtils.handleSslErrorSecond, which does the actual handling.
 */
package com.skt.sh.util;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorSecondClickListener implements DialogInterface.OnClickListener {
    private final SslErrorHandler handler;

    public SslErrorSecondClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonUtils.handleSslErrorSecond(handler, dialog, which);
    }
}
