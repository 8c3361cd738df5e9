/*
 * Adapts a platform ObjectAnimator to the AbsObjectAnimator type. Every control call is passed
 * straight to the one ObjectAnimator made in the constructor. That animator's lifecycle events
 * come back through this class, which relays them to the inherited callback with itself, not the
 * platform animator, as the source. The constructor is package-private, so instances are made from
 * within this package.
 */
package com.skplanet.beanstalk.core.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;

/**
 * Wraps a platform ObjectAnimator (API 11+) and forwards its listener events to the callback,
 * with this wrapper as the source.
 */
public class BaseObjectAnimator extends AbsObjectAnimator
    implements Animator.AnimatorListener {

    /**
     * Created once per wrapper and never replaced, so all calls act on the same animation.
     */
    private final ObjectAnimator objectAnimator;

    BaseObjectAnimator(Object target) {
        // Animates the "interpolatedTime" property, so the target needs setInterpolatedTime(float)
        // and getInterpolatedTime().
        objectAnimator = ObjectAnimator.ofFloat(target, "interpolatedTime", 0f);
        // Without this registration none of the onAnimation methods below would run and the
        // callback would get no events.
        objectAnimator.addListener(this);
    }

    public void cancel() {
        objectAnimator.cancel();
    }

    public void end() {
        objectAnimator.end();
    }

    public long getCurrentPlayTime() {
        return objectAnimator.getCurrentPlayTime();
    }

    public boolean isRunning() {
        return objectAnimator.isRunning();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A null callback is allowed; the event is then dropped.
        if (callback != null) callback.onAnimationCancel(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) callback.onAnimationEnd(this);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (callback != null) callback.onAnimationRepeat(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) callback.onAnimationStart(this);
    }

    public void reverse() {
        objectAnimator.reverse();
    }

    public void setCurrentPlayTime(long playTime) {
        objectAnimator.setCurrentPlayTime(playTime);
    }

    public void setDuration(long duration) {
        objectAnimator.setDuration(duration);
    }

    /**
     * Replaces the single value given in the constructor; with one value the platform animator
     * animates to it from the target's current property value.
     */
    public void setFloatValues(float... values) {
        objectAnimator.setFloatValues(values);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        objectAnimator.setInterpolator(interpolator);
    }

    public void setRepeatCount(int repeatCount) {
        objectAnimator.setRepeatCount(repeatCount);
    }

    public void setRepeatMode(int repeatMode) {
        objectAnimator.setRepeatMode(repeatMode);
    }

    public void setStartDelay(long delay) {
        objectAnimator.setStartDelay(delay);
    }

    public void start() {
        objectAnimator.start();
    }
}
