/*
 * Deletes a fixed list of logs and reports the outcome through onSuccess or onFailure, which
 * subclasses supply together with delete.
 */
package com.skt.aidev.libnog.task;

import com.skt.aidev.libnog.database.NogModel;

import java.util.List;

/**
 * Deletes logs from queue
 */
public abstract class DeleteTask implements Runnable {

    private final List<NogModel> mLogs;

    public DeleteTask(List<NogModel> logs) {
        this.mLogs = logs;
    }

    @Override
    public void run() {
        try {
            // Any exception from delete, or from onSuccess itself, reaches the catch and is
            // reported as a failure.
            if (delete(mLogs)) {
                onSuccess();
            } else {
                onFailure();
            }
        } catch (Exception e) {
            onFailure();
        }
    }

    protected abstract boolean delete(List<NogModel> logs);
    protected abstract void onSuccess();
    protected abstract void onFailure();

}
