/*
 * Failure branch of a device-list refresh response: shows the response's result message as a
 * toast.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RefreshFailureBlock(
    private val parent: RefreshCallbackBlock,
) : (ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh) -> Unit {
    override fun invoke(response: ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh) {
        parent.viewModel.toast(response.resultMsg)
    }
}
