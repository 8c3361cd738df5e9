/*
 * Dispatches user rule action results, used for running a recipe, to Callback's lists in order:
 * default handlers, then failure or success, then post. A network error calls the errors handlers
 * with the code, then post, so post handlers run on every path.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqUserRuleAction

class RecipeRunResponseListener(private val callback: Callback<ReqUserRuleAction.ResUserRuleAction>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        response as ReqUserRuleAction.ResUserRuleAction
        callback.`default`.forEach { it(response) }
        // For example, a resultCd of 2 is treated as failure even though the request itself
        // succeeded.
        if (response.resultCd != 1) {
            callback.failure.forEach { it(response) }
        } else {
            callback.success.forEach { it(response) }
        }
        callback.post.forEach { it() }
    }

    override fun onNetworkFail(response: ReqBase.ResBase, code: Int) {
        callback.errors.forEach { it(response as ReqUserRuleAction.ResUserRuleAction, code) }
        callback.post.forEach { it() }
    }

}
