/*
 * Shows a list of Wi-Fi entries and binds each row to the shared view model. It also tracks which
 * entry is selected, so that only the rows that change are redrawn.
 */
package com.skt.sh.ui.control.regist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.sh.databinding.ItemDeviceRegisterFlowWifiBinding
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel

internal class WifiListAdapter(private val viewModel: DeviceRegisterFlowWifiViewModel) : RecyclerView.Adapter<WifiListViewHolder>() {

    private val wifiList: MutableList<DeviceRegisterFlowWifiViewModel.WifiInfo> = mutableListOf()

    /**
     * -1 means nothing is selected.
     */
    private var selectedWifiIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiListViewHolder {
        return WifiListViewHolder(ItemDeviceRegisterFlowWifiBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: WifiListViewHolder, position: Int) {
        holder.binding.info = wifiList[position]
        holder.binding.viewmodel = viewModel
    }

    override fun getItemCount(): Int = wifiList.size

    fun setData(data: List<DeviceRegisterFlowWifiViewModel.WifiInfo>) {
        wifiList.clear()
        wifiList.addAll(data)

        // Indexes from the old list are no longer valid, so the selection is cleared.
        selectedWifiIndex = -1

        notifyDataSetChanged()
    }

    fun setSelectedWifi(info: DeviceRegisterFlowWifiViewModel.WifiInfo?) {
        if (info != null) {
            val prev: Int = selectedWifiIndex

            // Matches by identity, so the info must be the same object that was passed to setData.
            // An equal copy gives -1.
            selectedWifiIndex = wifiList.indexOfFirst { info === it }

            if (prev != -1) {
                notifyItemChanged(prev)
            }

            if (selectedWifiIndex != -1) {
                notifyItemChanged(selectedWifiIndex)
            }
        }

    }

}
