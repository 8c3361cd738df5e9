/*
 * Keeps a village poll pager's dot indicator in step with the looping pager: each selected pager
 * position is mapped through the DashboardAdapter to an item index, and the dot at that index is
 * checked. With one item or none, no dots exist, so nothing is checked.
 */
package com.skt.sh.ui.control.home

import android.support.v4.view.ViewPager

import com.skt.sh.databinding.LayoutHomeVillagePollBinding
import com.skt.sh.ui.viewmodel.DashboardItem

class VillagePollPageListener(private val pager: ViewPager,
                              private val data: List<DashboardItem>,
                              viewPager: ViewPager,
                              private val binding: LayoutHomeVillagePollBinding,
                              private val fragment: HomeFragment) : LoopingPageChangeListener(viewPager) {
    override fun onPageSelected(position: Int) {
        if (data.size > 1) {
            (binding.pageIndicator.getChildAt((pager.adapter as DashboardAdapter).getActualPositionOf(position))).also {
                binding.pageIndicator.check(it.id)
            }
        }
    }
}
