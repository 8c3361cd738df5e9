/*
 * Dispatches the result of a request whose response is a ResAptiGetMemregInfo to the handler lists
 * in a Callback. On network failure the errors handlers run, then post. On success the default
 * handlers run first, then failure or success, then post.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqAptiGetMemregInfo.ResAptiGetMemregInfo
import com.skt.sh.network.model.ReqBase.ResBase

class AgreeAptiTermsResponseListener(val callback: Callback<ResAptiGetMemregInfo>) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(resObj: ResBase, errorCode: Int) {
        callback.errors.forEach { it.invoke(resObj as ResAptiGetMemregInfo, errorCode) }
        callback.post.forEach { it.invoke() }
    }

    override fun onNetworkSuccess(resObj: ResBase) {
        // The cast smart-casts resObj for the lines below. A response of another ResBase subtype
        // throws ClassCastException before any handler runs.
        val resApiData = resObj as ResAptiGetMemregInfo
        callback.default.forEach { it.invoke(resObj) }

        when {
            // Only a resultCd of exactly 1 counts as success. For example, 0 or -1 goes to the
            // failure handlers.
            resObj.resultCd != 1 -> callback.failure.forEach { it.invoke(resObj) }
            else -> callback.success.forEach { it.invoke(resObj) }
        }
        callback.post.forEach { it.invoke() }
    }
}
