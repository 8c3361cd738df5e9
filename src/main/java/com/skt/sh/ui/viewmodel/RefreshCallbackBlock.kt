/*
 * Registers device-list refresh response handlers on a callback: success updates the device list,
 * failure shows a toast with the result message, and errors go to network-error handling. No post
 * handler is set.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqCommonVillageMainRefresh

internal class RefreshCallbackBlock(
    val viewModel: HomeDeviceViewModel,
) : (Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>) -> Unit {
    override fun invoke(callback: Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>) {
        callback.success(RefreshSuccessBlock(this))
        callback.failure(RefreshFailureBlock(this))
        callback.errors(RefreshErrorsBlock(this))
    }
}
