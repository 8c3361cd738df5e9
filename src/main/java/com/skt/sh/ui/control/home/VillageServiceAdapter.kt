/*
 * Binds each ServiceItem to a single row layout that also gets the shared HomeServiceViewModel;
 * assigning services rebinds the whole list.
 */
package com.skt.sh.ui.control.home

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.skt.sh.databinding.ItemVillageServiceBinding
import com.skt.sh.ui.viewmodel.HomeServiceViewModel
import com.skt.sh.ui.viewmodel.ServiceItem

class VillageServiceAdapter(val lifecycleOwner: LifecycleOwner, val viewModel: HomeServiceViewModel) : RecyclerView.Adapter<VillageServiceAdapter.ViewHolder>() {

    var services: List<ServiceItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(services[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every row uses the same layout, so viewType is ignored.
        return ViewHolder(ItemVillageServiceBinding.inflate(inflater, parent, false))
    }

    inner class ViewHolder(val binding: ItemVillageServiceBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ServiceItem) {
            binding.item = item
            binding.viewmodel = viewModel
            // This is set on every bind, so a recycled row that was disabled for an unavailable
            // service does not stay disabled for an available one, and the reverse.
            binding.serviceView.isEnabled = item.available
        }
    }
}
