/*
 * Runnable that calls TrackerControlInterface.applyDisconnectAlarm for the device captured at
 * construction, letting the call be posted and run later.
 */
package com.skt.sh.ui.hybrid.command;

import com.skt.sh.tracker.model.TrackerDevice;

public final class StartTrackingTask implements Runnable{
    private final TrackerDevice device;

    public StartTrackingTask(TrackerDevice device) {
        this.device = device;
    }

    @Override
    public final  void run() {
        TrackerControlInterface.applyDisconnectAlarm(device);
    }
}
