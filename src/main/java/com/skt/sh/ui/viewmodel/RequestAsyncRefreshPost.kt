/*
 * Sets the view model's async-loading LiveData to false when it runs as the refresh's post step.
 */
package com.skt.sh.ui.viewmodel

internal class RequestAsyncRefreshPost(val callback: RequestAsyncRefreshCallback) :
    Function0<Unit> {
    override fun invoke() {
        callback.model.asyncLoadingLiveData.value = false
    }
}
