/*
 * Sends a main-refresh error response and its code to the view model's network-error handling, as
 * the payment check does.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RequestAsyncRefreshError(val callback: RequestAsyncRefreshCallback) :
    Function2<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh, Int, Unit> {
    override fun invoke(result: ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh, code: Int) {
        callback.model.onNetworkError(code, result)
    }
}
