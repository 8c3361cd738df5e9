/*
 * Feeds a RecyclerView from a list of SmartModeListItem entries and picks one of four data-bound
 * layouts for each entry. getItemViewType gives the add entry its own type and maps a SmartMode to
 * a type by its data.type string. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder passes the item to that holder's bind and then sets the row's right margin.
 * Every holder binds the adapter's HomeSmartModeViewModel.
 */
package com.skt.sh.ui.control.home

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.databinding.ItemHomeSmartModeAddBinding
import com.skt.sh.databinding.ItemHomeSmartModeRecommendBinding
import com.skt.sh.databinding.ItemHomeSmartModeSimpleBinding
import com.skt.sh.databinding.ItemHomeSmartModeUserBinding
import com.skt.sh.ui.viewmodel.HomeSmartModeViewModel
import com.skt.sh.ui.viewmodel.SmartMode
import com.skt.sh.ui.viewmodel.SmartModeAdd
import com.skt.sh.ui.viewmodel.SmartModeListItem
import com.skt.sh.util.CommonUtils

/**
 * View type codes: getItemViewType returns them and onCreateViewHolder switches on them, so the
 * two lists must stay in step.
 */
private const val VIEW_TYPE_ADD = 0
private const val VIEW_TYPE_SIMPLE_ITEM = 1
private const val VIEW_TYPE_USER_ITEM = 2
private const val VIEW_TYPE_RECOMMEND_ITEM = 3
/**
 * Returned for a SmartMode whose data.type is not SIMPLE, USER or RECOMMEND; onCreateViewHolder
 * has no case for it and throws IllegalArgumentException.
 */
private const val VIEW_TYPE_UNKNOWN = 99

class SmartModeAdapter(val viewModel: HomeSmartModeViewModel) : RecyclerView.Adapter<SmartModeAdapter.ViewHolder>() {

    /**
     * Assigning any list, even an equal one, calls notifyDataSetChanged, so every visible row is
     * rebound.
     */
    var modes: List<SmartModeListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Matching is exact and case-sensitive, so "Simple" falls through to VIEW_TYPE_UNKNOWN.
     */
    private fun getViewType(mode: SmartMode) =
            when (mode.data.type) {
                "SIMPLE" -> VIEW_TYPE_SIMPLE_ITEM
                "USER" -> VIEW_TYPE_USER_ITEM
                "RECOMMEND" -> VIEW_TYPE_RECOMMEND_ITEM
                else -> VIEW_TYPE_UNKNOWN
            }

    override fun getItemCount() = modes.size

    override fun getItemViewType(position: Int) =
            when (modes[position]) {
                is SmartMode -> getViewType(modes[position] as SmartMode)
                SmartModeAdd -> VIEW_TYPE_ADD
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(modes[position])
        val itemView = holder.itemView
        // The last item gets no trailing margin.
        val margin = if (position == modes.lastIndex) 0 else CommonUtils.dpToPx(10, itemView.context)
        // The margin is set on every bind, not only for the last row, because a recycled view
        // keeps whatever margin it had before; with three items, positions 0 and 1 get 10 dp and
        // position 2 gets 0. The cast holds because RecyclerView.LayoutParams extends
        // MarginLayoutParams.
        val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = margin
        // Reassigning the params requests a new layout, so the changed margin takes effect.
        itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ADD -> AddItemViewHolder(ItemHomeSmartModeAddBinding.inflate(inflater, parent, false))
            VIEW_TYPE_SIMPLE_ITEM -> SmartModeSimpleItemViewHolder(ItemHomeSmartModeSimpleBinding.inflate(inflater, parent, false))
            VIEW_TYPE_USER_ITEM -> SmartModeUserItemViewHolder(ItemHomeSmartModeUserBinding.inflate(inflater, parent, false))
            VIEW_TYPE_RECOMMEND_ITEM -> SmartModeRecommendItemViewHolder(ItemHomeSmartModeRecommendBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Base class for the four holders; it is inner so that subclasses can reach the adapter's
     * viewModel.
     */
    abstract inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: SmartModeListItem)
    }

    inner class SmartModeSimpleItemViewHolder(val binding: ItemHomeSmartModeSimpleBinding): ViewHolder(binding.root) {

        override fun bind(item: SmartModeListItem) {
            // The cast relies on getItemViewType sending only SmartMode items to this holder.
            binding.item = item as SmartMode
            binding.viewmodel = viewModel
        }
    }

    inner class SmartModeUserItemViewHolder(val binding: ItemHomeSmartModeUserBinding): ViewHolder(binding.root) {

        override fun bind(item: SmartModeListItem) {
            binding.item = item as SmartMode
            binding.viewmodel = viewModel
        }
    }

    inner class SmartModeRecommendItemViewHolder(val binding: ItemHomeSmartModeRecommendBinding): ViewHolder(binding.root) {

        override fun bind(item: SmartModeListItem) {
            binding.item = item as SmartMode
            binding.viewmodel = viewModel
        }
    }

    inner class AddItemViewHolder(val binding: ItemHomeSmartModeAddBinding): ViewHolder(binding.root) {

        override fun bind(item: SmartModeListItem) {
            // The add entry carries no data of its own, so only the view model is bound.
            binding.viewmodel = viewModel
        }
    }
}
