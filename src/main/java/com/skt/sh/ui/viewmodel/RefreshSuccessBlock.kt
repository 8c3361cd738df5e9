/*
 * Success branch of a device-list refresh response: hands the whole response to the view model so
 * it can update the device list.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RefreshSuccessBlock(
    private val parent: RefreshCallbackBlock,
) : (ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh) -> Unit {
    override fun invoke(response: ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh) {
        parent.viewModel.onUpdateDeviceList(response)
    }
}
