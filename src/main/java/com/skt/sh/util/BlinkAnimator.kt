/*
 * Makes a view blink by fading its alpha from 1 to 0 and back, 500 ms each way, and starts another
 * cycle after each pass for as long as the predicate returns true.
 */
package com.skt.sh.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

internal class BlinkAnimator(target: View, continuePredicate: () -> Boolean) {

    companion object {
        private const val MSG_START_BLINK = 1001
    }

    private val handler: Handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            // Returning true marks the message as handled, and the restart runs in a later
            // main-loop turn rather than inside the end callback.
            MSG_START_BLINK -> animator.start().let { true }
            else            -> false
        }
    }

    private val fadeOutAnim = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }
    private val fadeInAnim = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }
    private val animator = AnimatorSet().apply {
        playSequentially(fadeOutAnim, fadeInAnim)
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (continuePredicate()) handler.sendEmptyMessage(MSG_START_BLINK)
            }
        })
    }

    fun start() {
        // Calls made while a cycle runs are ignored; once the predicate turns false the view stays
        // fully visible.
        if (!animator.isStarted) {
            animator.start()
        }
    }
}
