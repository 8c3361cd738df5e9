/*
 * Calls the air conditioner B fragment's onModeRefresh when run, so that refresh can be handed to
 * anything that accepts a Runnable.
 */
package com.skt.sh.ui.control.device;

public final class DeviceMainAirconditionerBFragmentRunnable implements Runnable {

    private final DeviceMainAirconditionerBFragment fragment;

    public DeviceMainAirconditionerBFragmentRunnable(final DeviceMainAirconditionerBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs on whichever thread executes this Runnable.
        this.fragment.onModeRefresh();
    }

}
