/*
 * Shows the server's result message as a toast when the main refresh fails. Unlike the other
 * refresh handlers, it needs no view model.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMainRefresh
import com.skt.sh.util.ToastHelper

internal class RequestAsyncRefreshFailure : Function1<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh, Unit> {
    override fun invoke(result: ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh) {
        ToastHelper.showToast(result.resultMsg)
    }
}
