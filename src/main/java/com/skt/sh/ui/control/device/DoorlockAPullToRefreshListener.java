/*
 * Relays each pull-to-refresh state change to mDoorlockChangeListener of the fragment given at
 * construction, and that listener decides what the change does.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

public final class DoorlockAPullToRefreshListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {

    private final DeviceMainDoorlockAFragment mFragment;

    public DoorlockAPullToRefreshListener(DeviceMainDoorlockAFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onStateChange(View view, int state, int previousState) {
        // The field is read at each call rather than at construction, so whichever listener the
        // fragment holds at that moment gets the change.
        mFragment.mDoorlockChangeListener.onStateChange(view, state, previousState);
    }

}
