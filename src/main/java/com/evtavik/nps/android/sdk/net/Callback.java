/*
 * CallbackTask calls exactly one of the two methods per run, on the thread that ran the task.
 */
package com.evtavik.nps.android.sdk.net;

/**
 * Result of a {@link CallbackTask}. onError gets the parsed reply when there is one (null after a
 * transport failure), the NPS result code (see NetUtils.toErrorCode) and the cause.
 */
public interface Callback<T> {

    void onCompleted(T result);

    void onError(T result, int errorType, Throwable throwable);
}
