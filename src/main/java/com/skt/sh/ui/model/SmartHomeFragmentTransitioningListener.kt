/*
 * Logs each fragment transition of an MINavigationFragment, toggles the enter state on
 * BaseFragments, and forwards start and complete events to an optional TransitionListener. On
 * start the outgoing fragment is marked as not entered. On completion the incoming fragment is
 * marked as entered and reported to its BaseActivity. One shared transformer is put on the
 * navigation fragment at the start of a push and at the end of an uncancelled pop.
 */
package com.skt.sh.ui.model

import android.support.v4.app.Fragment
import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.util.AppLogger

class SmartHomeFragmentTransitioningListener(private val transitionListener: TransitionListener?): MINavigationFragment.MIFragmentTransitioningListener {

    companion object {
        private const val TAG = "FragmentTransition"
    }

    /**
     * One instance per listener, reused for every transition it installs on.
     */
    private val transformer = SmartHomeFragmentTransformer()

    override fun onStartTransition(navigationFragment: MINavigationFragment, oldFragment: Fragment?, newFragment: Fragment?, type: Int) {
        // type: 1 = push, 2 = pop, anything else = none
        AppLogger.v(TAG, "${(when(type) {
            1 -> "[PUSH] "
            2 -> "[POP] "
            else -> "[NONE] "
        })}${oldFragment?.javaClass?.simpleName ?: "none"} -> ${newFragment?.javaClass?.simpleName ?: "none"} start")
        (oldFragment as? BaseFragment)?.setEnterState(false)

        // Only a push (type 1) installs the transformer at start; pops install it on completion
        // instead.
        if (type == 1) {
            navigationFragment.fragmentTransformer = transformer
        }

        transitionListener?.onStart()
    }

    override fun onCompleteTransition(navigationFragment: MINavigationFragment, oldFragment: Fragment?, newFragment: Fragment?, type: Int, cancelled: Boolean) {
        AppLogger.v(TAG, "${(when(type) {
            1 -> "[PUSH] "
            2 -> "[POP] "
            else -> "[NONE] "
        })}${oldFragment?.javaClass?.simpleName ?: "none"} -> ${newFragment?.javaClass?.simpleName ?: "none"}" +
                " complete" + (if(cancelled) "by cancel" else ""))

        (newFragment as? BaseFragment)?.setEnterState(true)
        (newFragment?.activity as? BaseActivity)?.onEnterFragment(newFragment)

        // A cancelled pop, or any type other than 2, leaves the navigation fragment's transformer
        // unchanged.
        if (type == 2 && !cancelled) {
            navigationFragment.fragmentTransformer = transformer
        }

        transitionListener?.onComplete(type)
    }

    interface TransitionListener {
        fun onStart()
        fun onComplete(type: Int)
    }

    class SimpleTransitionListener: TransitionListener {

        /**
         * True from onStart until the next onComplete of any type; the private setter means only
         * these callbacks change it.
         */
        var isOnTransition = false
            private set

        override fun onStart() {
            isOnTransition = true
        }

        override fun onComplete(type: Int) {
            isOnTransition = false
        }
    }
}
