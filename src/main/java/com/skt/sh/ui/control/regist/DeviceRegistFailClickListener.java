/*
 * Relays clicks from views on the registration failure screen to the fail fragment's handleClick,
 * passing the clicked view through.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;

public final class DeviceRegistFailClickListener implements View.OnClickListener {
    private final DeviceRegistFailFragment fragment;

    public DeviceRegistFailClickListener(DeviceRegistFailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.handleClick(v);
    }
}
