/*
 * Hands a successful main-refresh response to the view model's onUpdateDeviceList, reaching the
 * model through the owning refresh callback.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RequestAsyncRefreshSuccess(val callback: RequestAsyncRefreshCallback) :
    Function1<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh, Unit> {
    override fun invoke(result: ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh) {
        callback.model.onUpdateDeviceList(result)
    }
}
