/*
 * Holds a fragment and its root view so that the fragment's handleViewCreated runs with that view
 * whenever something later executes this Runnable.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;

public final class ConnectingViewCreatedRunnable implements Runnable {
    private final DeviceRegistConnectingFragment fragment;
    private final View rootView;

    public ConnectingViewCreatedRunnable(DeviceRegistConnectingFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        fragment.handleViewCreated(rootView);
    }
}
