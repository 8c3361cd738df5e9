/*
 * Makes observers that recompute nextEnabled on each password change. Next is enabled for an open
 * selected network, or for any non-empty password.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.Observer

class PasswordObserverFactory(private val viewModel: DeviceRegisterFlowWifiViewModel) : () -> Observer<String> {
    override fun invoke(): Observer<String> {
        return Observer<String> {
            viewModel.nextEnabled.set(
                viewModel.selectedWifiInfo?.isOpenNet == true || viewModel.wifiPasswordEditor.text.value?.isNotEmpty() == true
            )
        }
    }
}
