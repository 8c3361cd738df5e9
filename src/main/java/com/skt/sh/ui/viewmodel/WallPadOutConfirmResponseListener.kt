/*
 * Maps HttpRequestTask's network listener onto a Callback's handler lists for the wall-pad
 * out-confirm request. A network failure runs every errors handler with the error code, then every
 * post handler. A response runs default handlers first, then success handlers if resultCd is 1 or
 * failure handlers otherwise, then post handlers.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqWallpadOutConfirm

class WallPadOutConfirmResponseListener(private val callback: Callback<ReqWallpadOutConfirm.ResWallpadOutConfirm>) :
    HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        response as ReqWallpadOutConfirm.ResWallpadOutConfirm
        callback.errors.forEach { it.invoke(response, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        response as ReqWallpadOutConfirm.ResWallpadOutConfirm
        callback.default.forEach { it.invoke(response) }
        when (response.resultCd) {
            1 -> callback.success.forEach { it.invoke(response) }
            else -> callback.failure.forEach { it.invoke(response) }
        }
        callback.post.forEach { it() }
    }
}
