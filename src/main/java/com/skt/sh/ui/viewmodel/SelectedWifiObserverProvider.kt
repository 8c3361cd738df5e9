/*
 * Supplies an observer that copies each non-null selected WifiInfo into the view model's
 * connection method; null values are ignored.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.Observer

internal class SelectedWifiObserverProvider(
        private val viewModel: DeviceRegisterFlowWifiViewModel
) : () -> Observer<DeviceRegisterFlowWifiViewModel.WifiInfo> {
    override fun invoke(): Observer<DeviceRegisterFlowWifiViewModel.WifiInfo> = Observer {
        it?.run { viewModel.connectionMethod.wifiInfo = this }
    }
}
