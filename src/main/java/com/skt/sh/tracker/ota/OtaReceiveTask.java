/*
 * Wraps a TrackerOtaReceiver as a Runnable, so running the task just calls the receiver's
 * runOnReceive.
 */
package com.skt.sh.tracker.ota;

public final class OtaReceiveTask implements Runnable {

    private final TrackerOtaReceiver receiver;

    public OtaReceiveTask(TrackerOtaReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.runOnReceive();
    }

}
