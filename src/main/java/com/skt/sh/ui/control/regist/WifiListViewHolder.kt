/*
 * Holds the data binding for one Wi-Fi row so the adapter can set it.
 */
package com.skt.sh.ui.control.regist

import android.support.v7.widget.RecyclerView
import com.skt.sh.databinding.ItemDeviceRegisterFlowWifiBinding

internal class WifiListViewHolder(val binding: ItemDeviceRegisterFlowWifiBinding) : RecyclerView.ViewHolder(binding.root)
