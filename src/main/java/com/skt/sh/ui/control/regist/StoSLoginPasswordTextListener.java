/*
 * Connects the custom PasswordEditText's text change events to the StoS login fragment, forwarding
 * the text and its start, before and count values to handlePasswordTextChanged.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.ui.control.PasswordEditText;

public final class StoSLoginPasswordTextListener implements PasswordEditText.EventListener {
    private final DeviceRegistStoSLoginFragment fragment;

    public StoSLoginPasswordTextListener(DeviceRegistStoSLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.handlePasswordTextChanged(s, start, before, count);
    }
}
