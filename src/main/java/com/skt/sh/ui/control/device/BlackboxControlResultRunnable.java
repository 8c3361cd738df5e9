/*
 * Runnable whose run calls onSetControlResult on the fragment given at construction; it adds no
 * logic or state of its own.
 */
package com.skt.sh.ui.control.device;

public final class BlackboxControlResultRunnable implements Runnable {

    private final DeviceMainBlackboxFragment mFragment;

    public BlackboxControlResultRunnable(DeviceMainBlackboxFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void run() {
        mFragment.onSetControlResult();
    }

}
