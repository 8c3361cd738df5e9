/*
 * Moves a ViewPager one page forward on a timer while its adapter reports it can loop, pausing
 * while the user drags. On creation it observes the owner's lifecycle: resume schedules, pause
 * cancels and destroy removes the observer. Each schedule posts one delayed message, and the
 * handler turns the page when it arrives; the timer is set again when scrolling settles to idle
 * after that move.
 */
package com.skt.sh.ui.control.home

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import android.support.v4.view.ViewPager

class AutoLoopingPageChangeListener(private val owner: LifecycleOwner, private val periodTimeInMillis: Long = DEFAULT_AUTO_LOOP_PERIOD): ViewPager.OnPageChangeListener, LifecycleObserver {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scheduleAutoLooping()
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopAutoLooping()
        }
    }

    /**
     * Setting a pager starts the timer and clearing it cancels; the listener must also be added to
     * that pager to receive the idle and drag events that set and stop the timer.
     */
    var target: ViewPager? = null
        set(value) {
            field = value
            if (field == null) {
                stopAutoLooping()
            } else {
                scheduleAutoLooping()
            }
        }

    init {
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detach() {
        owner.lifecycle.removeObserver(this)
    }

    private val handler = Handler(Handler.Callback {
        when (it.what) {
            MSG_NEXT -> {
                target?.let {
                    it.setCurrentItem(it.currentItem + 1, true)
                }
                true
            }
            else -> false
        }
    })

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun scheduleAutoLooping() {
        val adapter = target?.adapter as? LoopingPagerAdapter<*>
        // Only a LoopingPagerAdapter whose couldLooping is true gets scheduled; removing first
        // keeps a single pending message, so with the default 5000 ms the page turns 5 s after the
        // latest schedule.
        if (adapter?.couldLooping == true) {
            handler.removeMessages(MSG_NEXT)
            handler.sendEmptyMessageDelayed(MSG_NEXT, periodTimeInMillis)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopAutoLooping() {
        handler.removeMessages(MSG_NEXT)
    }

    companion object {
        private const val DEFAULT_AUTO_LOOP_PERIOD = 5 * 1000L

        private const val MSG_NEXT = 10001
    }
}
