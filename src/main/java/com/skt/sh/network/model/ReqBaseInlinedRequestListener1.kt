package com.skt.sh.network.model

import com.skt.sh.network.HttpRequestTask

/**
 * Connects HttpRequestTask to a Callback, calling each registered handler in list order with the
 * response cast to T.
 */
internal class ReqBaseInlinedRequestListener1<T : ReqBase.ResBase>(private val callback: Callback<T>) : HttpRequestTask.OnNetworkResponseListener {

    @Suppress("UNCHECKED_CAST")
    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        for (successCallback in callback.success) successCallback(response as T)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        // Error handlers receive both the response and the error code, and only afterwards do the
        // post handlers run.
        for (errorCallback in callback.errors) errorCallback(response as T, errorCode)
        for (function in callback.post) function()
    }
}
