/*
 * Inserts one log string and reports through subclass hooks, turning a false return or any
 * exception into onFailure.
 */
package com.skt.aidev.libnog.task;

/**
 * Inserts a log into queue
 */
public abstract class InsertTask implements Runnable {

    private final String mLog;

    public InsertTask(String log) {
        this.mLog = log;
    }

    @Override
    public void run() {
        try {
            // An exception thrown by onSuccess is also caught and becomes onFailure.
            if (insert(mLog)) {
                onSuccess();
            } else {
                onFailure();
            }
        } catch (Exception e) {
            onFailure();
        }
    }

    protected abstract boolean insert(String log);
    protected abstract void onSuccess();
    protected abstract void onFailure();

}
