/*
 * Adapter for the home screen list that shows each entry of devices as one of five row layouts.
 * getItemViewType picks the layout from the entry's kind, onCreateViewHolder inflates the matching
 * data-binding layout, and onBindViewHolder hands the entry to that holder's bind. Every holder
 * gets the shared HomeDeviceViewModel, and device rows also get their DeviceItem. Assigning
 * devices redraws the whole list.
 */
package com.skt.sh.ui.control.home

import android.arch.lifecycle.LifecycleOwner
import android.databinding.Observable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.databinding.ItemHomeB2bRegisterFailedBinding
import com.skt.sh.databinding.ItemHomeDeviceAddAndArrangeBinding
import com.skt.sh.databinding.ItemHomeDeviceAddBinding
import com.skt.sh.databinding.ItemHomeDeviceBinding
import com.skt.sh.databinding.ItemHomeSosDeviceBinding
import com.skt.sh.ui.viewmodel.AddDeviceItem
import com.skt.sh.ui.viewmodel.B2BRegisterFailedItem
import com.skt.sh.ui.viewmodel.DeviceItem
import com.skt.sh.ui.viewmodel.DeviceListItem
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel
import com.skt.sh.ui.viewmodel.SosDeviceItem
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.DeviceUtils

class DeviceAdapter(val viewModel: HomeDeviceViewModel, val owner: LifecycleOwner) : RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {
  /**
   * onBindViewHolder calls bind without knowing the row kind, so each subclass decides whether it
   * uses the item.
   */
  abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: DeviceListItem)
  }

  inner class SosItemViewHolder(val binding: ItemHomeSosDeviceBinding) : ViewHolder(binding.root) {
    override fun bind(item: DeviceListItem) {
      binding.viewmodel = this@DeviceAdapter.viewModel
      // The icon is fixed by a device kind rather than taken from the item, so every SOS row shows
      // the same icon.
      ImageLoader.getInstance().display(binding.deviceIcon, DeviceUtils.getHubHomeIcon(DeviceUtils.DeviceKind.ZIKIMI.value))
    }
  }

  inner class B2BRegisterFailedItemViewHolder(val binding: ItemHomeB2bRegisterFailedBinding): ViewHolder(binding.root) {
    override fun  bind(item: DeviceListItem) {
      binding.viewmodel = this@DeviceAdapter.viewModel
    }
  }

  inner class AddAndArrangeItemViewHolder(val binding: ItemHomeDeviceAddAndArrangeBinding) : ViewHolder(binding.root) {
    override fun bind(item: DeviceListItem) {
      binding.viewmodel = this@DeviceAdapter.viewModel
    }
  }

  inner class AddItemViewHolder(val binding: ItemHomeDeviceAddBinding) : ViewHolder(binding.root) {
    override fun bind(item: DeviceListItem) {
      binding.viewmodel = this@DeviceAdapter.viewModel
    }
  }

  inner class DeviceItemViewHolder(val binding: ItemHomeDeviceBinding) : ViewHolder(binding.root) {
    /**
     * boundItem and switchCallback record which observable this recycled holder listens to, so the
     * next bind can detach from it; otherwise an old item would keep changing this row's switch.
     */
    private var boundItem: DeviceItem? = null
    private var switchCallback: Observable.OnPropertyChangedCallback? = null

    override fun bind(item: DeviceListItem) {
      binding.viewmodel = this@DeviceAdapter.viewModel
      // This cast holds only because DeviceItem entries map to VIEW_TYPE_ITEM, which
      // onCreateViewHolder pairs with this holder.
      binding.item = item as DeviceItem
      // The callback only reports later changes, so the current value is applied here first.
      binding.deviceSwitch.setSelected(item.switchSelected.get())
      // Keep the switch's selected state in sync with the item, dropping the previous item's callback
      switchCallback?.let { boundItem?.switchSelected?.removeOnPropertyChangedCallback(it) }
      val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
          binding.deviceSwitch.setSelected(item.switchSelected.get())
        }
      }
      item.switchSelected.addOnPropertyChangedCallback(callback)
      boundItem = item
      switchCallback = callback
      // Applies the new binding variables right away rather than on the next frame, so a recycled
      // row does not briefly show its previous item.
      binding.executePendingBindings()
    }
  }

  var devices: List<DeviceListItem> = emptyList()
    set(value) {
      field = value
      // A full refresh also recomputes the add row's type, which depends on how many devices can
      // be rearranged.
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int = devices.size

  // The add item offers rearranging only when more than one device can be rearranged
  override fun getItemViewType(position: Int): Int = when (devices[position]) {
    is DeviceItem -> VIEW_TYPE_ITEM
    // With two rearrangeable devices the count is 2, so the row uses type 2 (add and arrange);
    // with zero or one it uses type 1 (add only).
    AddDeviceItem -> if (viewModel.getRearrangeableDeviceItems().size > 1) VIEW_TYPE_ADD_AND_ARRANGE else VIEW_TYPE_ADD
    B2BRegisterFailedItem -> VIEW_TYPE_B2B_REGISTER_FAILED
    SosDeviceItem -> VIEW_TYPE_SOS
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(devices[position])

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      VIEW_TYPE_ITEM -> DeviceItemViewHolder(ItemHomeDeviceBinding.inflate(inflater, parent, false))
      VIEW_TYPE_ADD -> AddItemViewHolder(ItemHomeDeviceAddBinding.inflate(inflater, parent, false))
      VIEW_TYPE_ADD_AND_ARRANGE -> AddAndArrangeItemViewHolder(ItemHomeDeviceAddAndArrangeBinding.inflate(inflater, parent, false))
      VIEW_TYPE_B2B_REGISTER_FAILED -> B2BRegisterFailedItemViewHolder(ItemHomeB2bRegisterFailedBinding.inflate(inflater, parent, false))
      VIEW_TYPE_SOS -> SosItemViewHolder(ItemHomeSosDeviceBinding.inflate(inflater, parent, false))
      else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }
  }
}

/**
 * These view-type keys must stay distinct and match between getItemViewType and
 * onCreateViewHolder; any other value makes onCreateViewHolder throw IllegalArgumentException.
 */
private const val VIEW_TYPE_ITEM = 0
private const val VIEW_TYPE_ADD = 1
private const val VIEW_TYPE_ADD_AND_ARRANGE = 2
private const val VIEW_TYPE_B2B_REGISTER_FAILED = 3
private const val VIEW_TYPE_SOS = 4
