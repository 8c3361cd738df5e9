/*
 * Dispatches the result of a request whose response is a ResAptiGetPayData to the handler lists in
 * a Callback. Failure runs the errors handlers, then post. Success runs default, then failure or
 * success, then post.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqAptiGetPayData.ResAptiGetPayData
import com.skt.sh.network.model.ReqBase.ResBase

class AppLinkWebAngularResponseListener(private val callback: Callback<ResAptiGetPayData>) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(resObj: ResBase, errorCode: Int) {
        callback.errors.forEach { it.invoke(resObj as ResAptiGetPayData, errorCode) }
        callback.post.forEach { it.invoke() }
    }

    override fun onNetworkSuccess(resObj: ResBase) {
        // The cast smart-casts resObj so that resultCd can be read. Any other ResBase subtype
        // throws ClassCastException here.
        val resApiData = resObj as ResAptiGetPayData
        callback.default.forEach { it.invoke(resObj) }

        when {
            // Only a resultCd of 1 selects the success handlers. Every other value selects the
            // failure handlers.
            resObj.resultCd != 1 -> callback.failure.forEach { it.invoke(resObj) }
            else -> callback.success.forEach { it.invoke(resObj) }
        }
        callback.post.forEach { it.invoke() }
    }
}
