/*
 * Holds one old-device row. When it is built, it adds subItemCount sub-device views to
 * deviceListLin, so the adapter's bind loop can index them. IntRange(1, n) runs n times, so a
 * count of 0 adds no views.
 */
package com.skt.sh.ui.control.regist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.skt.sh.databinding.ItemDeviceRegisterFlowLgBinding
import com.skt.sh.databinding.ItemSubDeviceRegisterFlowLgBinding

internal class DeviceListTitleViewHolder(
    val binding: ItemDeviceRegisterFlowLgBinding, subItemCount: Int, context: Context
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in IntRange(1, subItemCount)) {
            // 가장 뒤에 붙임.
            binding.deviceListLin.addView(
                ItemSubDeviceRegisterFlowLgBinding.inflate(inflater, null, false).root)
        }
    }
}
