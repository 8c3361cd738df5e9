/*
 * Pushes each new Wi-Fi list into the list adapter when that adapter is a WifiListAdapter. A null
 * list throws at the non-null assertion instead of clearing the adapter.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import com.skt.sh.databinding.FragmentDeviceRegisterFlowWifiSelectBinding
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel

internal class WifiListObserver(private val binding: FragmentDeviceRegisterFlowWifiSelectBinding)
    : Observer<List<DeviceRegisterFlowWifiViewModel.WifiInfo>> {
    override fun onChanged(wifiList: List<DeviceRegisterFlowWifiViewModel.WifiInfo>?) {
        val adapter = binding.wifiList.adapter as? WifiListAdapter
        adapter?.setData(wifiList!!)
    }
}
