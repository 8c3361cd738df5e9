/*
 * Builds the concrete log-queue tasks by binding each abstract task to NogDao calls or, for
 * uploads, to a SendLogApi request. The delete, load and insert tasks keep the dao passed in and
 * call it when they run. Insert trims capacity after every successful write.
 */
package com.skt.aidev.libnog.task;

import com.skt.aidev.libnog.database.NogDao;
import com.skt.aidev.libnog.database.NogModel;
import com.skt.aidev.libnog.network.SendLogApi;

import java.util.List;

public class DefaultNogTaskFactory implements NogTaskFactory {

    @Override
    public DeleteTask createDeleteTask(final NogDao dao, final List<NogModel> logs) {
        return new DeleteTask(logs) {

            @Override
            protected boolean delete(List<NogModel> logs) {
                // Success means at least one row was removed; a count of 0, for example when none
                // of the given logs are still stored, makes run() call onFailure.
                return dao.delete(logs) > 0;
            }

            @Override
            protected void onSuccess() {
                //no-op
            }

            @Override
            protected void onFailure() {
                //no-op
            }
        };
    }

    @Override
    public LoadTask createLoadTask(final NogDao dao, int count) {
        return new LoadTask(count) {
            @Override public List<NogModel> load(int count) {
                return dao.getLogs(count);
            }
        };
    }

    @Override
    public InsertTask createInsertTask(final NogDao dao, String log) {
        return new InsertTask(log) {
            @Override
            protected void onSuccess() {
                //maintain capacity limitation whenever inserting a new log.
                dao.retainCapacity();
            }

            @Override
            protected void onFailure() {
                //no-op
            }

            @Override
            protected boolean insert(String log) {
                // A false return skips the capacity trim, because run() then calls onFailure
                // instead of onSuccess.
                return dao.insertLog(log);
            }
        };
    }

    @Override
    public UploadTask createUploadTask(List<NogModel> logs, String url, int uploadCountPerConnection) {
        return new UploadTask(logs, url, uploadCountPerConnection) {
            @Override
            public boolean send(String url, List<NogModel> logs) {

                // One request object is built per chunk, so each send posts exactly the slice that
                // UploadTask passed in.
                SendLogApi api = new SendLogApi(url, logs);

                //single attempt, with a pause after a failure
                for (int timestamps = 0; timestamps < 1; ++timestamps) {

                    if (api.execute()) {
                        //success
                        return true;
                    } else {
                        //failure, wait before giving up
                        try {
                            // The 2000 ms pause blocks the thread running UploadTask.call before
                            // it tries the next chunk, so each failing chunk adds at least 2 s to
                            // the upload.
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            //no-op
                        }
                    }
                }

                //failed
                return false;
            }
        };
    }
}
