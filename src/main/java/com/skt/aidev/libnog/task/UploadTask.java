/*
 * Splits a list of logs into consecutive chunks of at most mUploadCountPerConnection entries and
 * hands each chunk to the subclass send method. It collects the entries of the chunks that
 * succeed, and a failing chunk does not stop later chunks.
 */
package com.skt.aidev.libnog.task;

import com.skt.aidev.libnog.database.NogModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Uploads loaded logs to remote server in chunks of mUploadCountPerConnection.
 */
public abstract class UploadTask implements Callable<List<NogModel>> {

    private final List<NogModel> mLogs;
    private final String mUrl;
    private final int mUploadCountPerConnection;

    public UploadTask(List<NogModel> logs, String url, int uploadCountPerConnection) {
        this.mLogs = logs;
        this.mUrl = url;
        this.mUploadCountPerConnection = uploadCountPerConnection;
    }

    /**
     * @return sent logs
     */
    @Override
    public List<NogModel> call() {

        List<NogModel> sent = new ArrayList<>();

        //send logs
        for (int offset = 0; offset < mLogs.size();) {

            // For 5 logs and a chunk size of 2 the slices are [0,2), [2,4) and [4,5); the size
            // must be at least 1, or offset never advances.
            List<NogModel> logToSend = mLogs.subList(offset, Math.min(offset + mUploadCountPerConnection, mLogs.size()));

            if (send(mUrl, logToSend)) {
                // Only chunks where send returned true are added, so the result holds exactly
                // those logs.
                sent.addAll(logToSend);
            }

            offset += logToSend.size();
        }

        return sent;
    }

    /**
     * Sends given logs to configured server url
     * @param url configured server url
     * @param logs logs to send
     * @return true if success, false otherwise
     */
    public abstract boolean send(String url, List<NogModel> logs);
}
