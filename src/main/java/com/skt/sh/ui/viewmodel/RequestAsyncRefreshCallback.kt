/*
 * Registers four handlers on a main-refresh request callback: success updates the device list,
 * failure shows the server message, errors go to network-error handling, and post clears the
 * async-loading flag.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RequestAsyncRefreshCallback(val model: HomeDeviceViewModel) :
    Function1<Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>, Unit> {
    override fun invoke(callback: Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>) {
        callback.success(RequestAsyncRefreshSuccess(this))
        callback.failure(RequestAsyncRefreshFailure())
        callback.errors(RequestAsyncRefreshError(this))
        callback.post(RequestAsyncRefreshPost(this))
    }
}
