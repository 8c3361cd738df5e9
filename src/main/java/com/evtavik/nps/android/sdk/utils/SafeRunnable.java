/*
 * Runnable base whose run calls runSafe and logs any Exception or Error instead of letting it
 * reach the running thread.
 */
package com.evtavik.nps.android.sdk.utils;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            runSafe();
        } catch (Exception e) {
            LLog.e("NPS-SafeRunnable", "Exception on executing task", e);
        } catch (Error e) {
            LLog.e("NPS-SafeRunnable", "Error on executing task", e);
        }
    }

    public abstract void runSafe();
}
