/*
 * Recycler adapter that lists Wi-Fi access points in the device registration flow. Each bound row
 * gets its WifiInfo and the shared view model through the data-binding layout.
 */
package com.skt.sh.ui.control.regist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.sh.databinding.ItemDeviceRegisterFlowApBinding
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel

internal class ApListAdapter (private val viewModel: DeviceRegisterFlowWifiViewModel) : RecyclerView.Adapter<ApListViewHolder>() {

    private val apList = arrayListOf<DeviceRegisterFlowWifiViewModel.WifiInfo>()

    override fun getItemCount(): Int {
        return apList.size
    }

    override fun onBindViewHolder(holder: ApListViewHolder, position: Int) {
        holder.binding.info = apList[position]
        holder.binding.viewmodel = viewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApListViewHolder {
        val binding = ItemDeviceRegisterFlowApBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ApListViewHolder(binding)
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * have no effect until setData is called again. All rows are then redrawn.
     */
    fun setData(data: List<DeviceRegisterFlowWifiViewModel.WifiInfo>) {
        apList.clear()
        apList.addAll(data)
        notifyDataSetChanged()
    }

}
