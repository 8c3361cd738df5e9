/*
 * Forwards each selected Wi-Fi entry to the list adapter, null included. If the list's adapter is
 * not a WifiListAdapter, the change is ignored.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import com.skt.sh.databinding.FragmentDeviceRegisterFlowWifiSelectBinding
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel

internal class WifiInfoObserver(private val binding: FragmentDeviceRegisterFlowWifiSelectBinding)
    : Observer<DeviceRegisterFlowWifiViewModel.WifiInfo> {
    override fun onChanged(info: DeviceRegisterFlowWifiViewModel.WifiInfo?) {
        val adapter = binding.wifiList.adapter as? WifiListAdapter
        adapter?.setSelectedWifi(info)
    }
}
