/*
 * When a ViewPager with a looping adapter comes to rest on a buffer page, it jumps without
 * animation to the real page showing the same item, so swiping past either end appears to wrap
 * around.
 */
package com.skt.sh.ui.control.home

import android.support.v4.view.ViewPager

open class LoopingPageChangeListener(private val viewPager: ViewPager) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        val loopingAdaper = (viewPager.adapter as? LoopingPagerAdapter<*>) ?: return

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (loopingAdaper.couldLooping && loopingAdaper.isOnBufferPage(viewPager.currentItem)) {
                viewPager.setCurrentItem(loopingAdaper.getSafePositionOf(viewPager.currentItem), false)
            }
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

}
