/*
 * Dispatches the result of a terms agreement check to the handler lists in a Callback. Failure
 * runs the errors handlers, then post. Success runs default, then failure or success by resultCd,
 * then post.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqAptiRegAgrCheck.ResAptiRegAgrCheck
import com.skt.sh.network.model.ReqBase.ResBase

class CheckAptiTermsAgreementResponseListener(val callback: Callback<ResAptiRegAgrCheck>) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(resObj: ResBase, errorCode: Int) {
        callback.errors.forEach { it.invoke(resObj as ResAptiRegAgrCheck, errorCode) }
        callback.post.forEach { it.invoke() }
    }

    override fun onNetworkSuccess(resObj: ResBase) {
        // The cast smart-casts resObj for the resultCd check. Another ResBase subtype throws
        // ClassCastException before any handler runs.
        val resApiData = resObj as ResAptiRegAgrCheck

        callback.default.forEach { it.invoke(resObj) }

        when {
            // Any resultCd other than 1, for example 0, routes to the failure handlers.
            resObj.resultCd != 1 -> callback.failure.forEach { it.invoke(resObj) }
            else -> callback.success.forEach { it.invoke(resObj) }
        }
        callback.post.forEach { it.invoke() }
    }
}
