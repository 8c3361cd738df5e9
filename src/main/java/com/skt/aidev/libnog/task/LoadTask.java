/*
 * Fetches up to a fixed count of queued logs as a Callable; the count is captured at construction
 * and passed to load when call runs.
 */
package com.skt.aidev.libnog.task;

import com.skt.aidev.libnog.database.NogModel;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the given count of logs from queue
 */
public abstract class LoadTask implements Callable<List<NogModel>> {

    private final int mCount;

    public LoadTask(int count) {
        this.mCount = count;
    }

    @Override
    public List<NogModel> call() {
        return load(mCount);
    }

    public abstract List<NogModel> load(int count);
}
