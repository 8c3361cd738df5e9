/*
 * Wraps a Callable and a Callback so a network call can run as a runnable, and turns every outcome
 * into exactly one callback. runSafe calls the task and maps exceptions and a null result to error
 * codes. It checks the code of NPSError replies and passes everything else to onCompleted.
 */
package com.evtavik.nps.android.sdk.net;

import com.evtavik.nps.android.sdk.model.NPSError;
import com.evtavik.nps.android.sdk.utils.LLog;
import com.evtavik.nps.android.sdk.utils.SafeRunnable;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs a network task on the calling thread and reports to the callback. A reply whose header
 * result is 0 or 1000 is a success; any other result goes to onError with that code. An I/O
 * failure is reported as 5001 (network error), anything else as 5000 (internal error).
 */
public class CallbackTask<T> extends SafeRunnable {

    private static final String TAG = "NPS-" + CallbackTask.class.getSimpleName();

    private final Callable<T> mTask;
    private final Callback<T> mCallback;

    public CallbackTask(Callable<T> task, Callback<T> callback) {
        mTask = task;
        mCallback = callback;
    }

    @Override
    public void runSafe() {
        T result;
        try {
            result = mTask.call();
        } catch (IOException e) {
            LLog.e(TAG, "network failure", e);
            mCallback.onError(null, 5001, e);
            return;
        } catch (Exception e) {
            LLog.e(TAG, "task failure", e);
            mCallback.onError(null, 5000, e);
            return;
        }
        // A null result has no cause, so one is created to keep the throwable passed to onError
        // non-null.
        if (result == null) {
            mCallback.onError(null, 5000, new IllegalStateException("empty response"));
            return;
        }
        // Results that are not NPSError skip the code check and always count as success.
        if (result instanceof NPSError) {
            NPSError error = (NPSError) result;
            int code = error.getResult();
            if (code != 0 && code != 1000) {
                mCallback.onError(result, code, new Exception("result=" + code + ", reason=" + error.getReason()));
                return;
            }
        }
        mCallback.onCompleted(result);
    }
}
