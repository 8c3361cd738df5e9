/*
 * Routes a member-provision re-agreement response to the handler lists in a Callback. Network
 * failures go to errors, and successes go to default first, then to success or failure by result
 * code. Post handlers run last on both paths.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqMemberProvInfoReAgrList

internal class MemberProvInfoReAgrResponseListener(private val callback: Callback<ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList>) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        (response as ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList).also { error ->
            callback.errors.forEach { it.invoke(error, errorCode) }
        }

        callback.post.forEach { it.invoke() }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        (response as ReqMemberProvInfoReAgrList.ResMemberProvInfoReAgrList).also { result ->

            callback.default.forEach { it.invoke(result) }

            // Only resultCd 1 counts as success, so a value such as 0 runs the failure handlers
            // after the default ones.
            if (result.resultCd != 1) {
                callback.failure.forEach { it.invoke(result) }
            } else {
                callback.success.forEach { it.invoke(result) }
            }
        }

        callback.post.forEach { it.invoke() }
    }

}
