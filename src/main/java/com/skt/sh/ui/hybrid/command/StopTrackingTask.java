/*
 * Runnable that calls TrackerControlInterface.applySosAlarm for the device captured at
 * construction, so the call can run later.
 */
package com.skt.sh.ui.hybrid.command;

import com.skt.sh.tracker.model.TrackerDevice;

public final class StopTrackingTask implements Runnable{
    private final TrackerDevice device;

    public StopTrackingTask(TrackerDevice device) {
        this.device = device;
    }

    @Override
    public final  void run() {
        TrackerControlInterface.applySosAlarm(device);
    }
}
