/*
 * Holder that keeps the inflated access-point row binding for ApListAdapter to rebind.
 */
package com.skt.sh.ui.control.regist

import android.support.v7.widget.RecyclerView
import com.skt.sh.databinding.ItemDeviceRegisterFlowApBinding

internal class ApListViewHolder(val binding: ItemDeviceRegisterFlowApBinding) : RecyclerView.ViewHolder(binding.root)
