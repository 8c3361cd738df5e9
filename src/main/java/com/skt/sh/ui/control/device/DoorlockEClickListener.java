package com.skt.sh.ui.control.device;

import android.view.View;

/**
 * Sends every click, whichever view it came from, to mCardUserSetListener; the handler tells the views
 * apart.
 */
public final class DoorlockEClickListener implements View.OnClickListener {

    private final DeviceMainDoorlockEFragment mFragment;

    public DoorlockEClickListener(DeviceMainDoorlockEFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        mFragment.mCardUserSetListener.onClick(view);
    }

}
