/*
 * Pager adapter that builds a village poll page for each dashboard item and binds every page to
 * the one shared HomeDashboardViewModel.
 */
package com.skt.sh.ui.control.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.databinding.ItemHomeVillagePollBinding
import com.skt.sh.ui.viewmodel.DashboardItem
import com.skt.sh.ui.viewmodel.HomeDashboardViewModel

class DashboardAdapter(val viewModel: HomeDashboardViewModel) : LoopingPagerAdapter<DashboardItem>(1) {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast expects obj to be the page's root view.
        container.removeView(obj as View)
    }

    override fun onCreateView(container: ViewGroup, position: Int): View {
        // The view is inflated unattached; binding the shared viewModel and getItemAt(position)
        // gives each page its own item.
        val binding = ItemHomeVillagePollBinding.inflate(LayoutInflater.from(container.context), container, false).also {
            it.viewmodel = viewModel
            it.item = getItemAt(position)
        }
        return binding.root
    }
}
