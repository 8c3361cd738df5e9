/*
 * Calls handleAgreeBlackBox on the blackbox fragment given at construction, so that step can run
 * wherever a Runnable is accepted.
 */
package com.skt.sh.ui.control.device;

public final class DeviceMainBlackboxFragment9Runnable implements Runnable {

    private final DeviceMainBlackboxFragment owner;

    public DeviceMainBlackboxFragment9Runnable(final DeviceMainBlackboxFragment DeviceMainBlackboxFragment_9) {
        this.owner = DeviceMainBlackboxFragment_9;
    }

    @Override
    public final void run() {
        // Runs on whichever thread executes this Runnable.
        this.owner.handleAgreeBlackBox();
    }

}
