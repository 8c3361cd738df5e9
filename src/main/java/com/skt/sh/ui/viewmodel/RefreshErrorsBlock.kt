/*
 * Errors branch of a device-list refresh response: passes the error code and response to the view
 * model's network-error handling.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RefreshErrorsBlock(
    private val parent: RefreshCallbackBlock,
) : (ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh, Int) -> Unit {
    override fun invoke(response: ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh, errorCode: Int) {
        parent.viewModel.onNetworkError(errorCode, response)
    }
}
