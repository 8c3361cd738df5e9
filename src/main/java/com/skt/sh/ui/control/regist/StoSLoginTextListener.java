/*
 * Connects SimpleEditText's text watcher events to the StoS login fragment's handleTextChanged,
 * apart from the password listener, forwarding the text with its start, before and count.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.control.SimpleEditText;

public final class StoSLoginTextListener implements SimpleEditText.TextWatcherEventListener {
    private final DeviceRegistStoSLoginFragment fragment;

    public StoSLoginTextListener(DeviceRegistStoSLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.handleTextChanged(charSequence, start, before, count);
    }
}
