/*
 * Adapts a NineOldAndroids ObjectAnimator to the AbsObjectAnimator interface. Each control call
 * goes straight to the wrapped animator, and each Animator.AnimatorListener event is forwarded to
 * the inherited callback with this wrapper as the argument.
 */
package com.skplanet.beanstalk.core.animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ObjectAnimatorGB extends AbsObjectAnimator
    implements Animator.AnimatorListener {

    ObjectAnimatorGB(Object target) {
        // Animates the target's "interpolatedTime" property, so the target must expose
        // setInterpolatedTime(float). Registering this wrapper as the listener is what routes
        // start, end, cancel and repeat events to the callback.
        objectAnimator = ObjectAnimator.ofFloat(target, "interpolatedTime", 0f);
        objectAnimator.addListener(this);
    }

    private ObjectAnimator objectAnimator;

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
        callback.onAnimationCancel(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onAnimationEnd(this);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        callback.onAnimationRepeat(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.onAnimationStart(this);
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

    public void setFloatValues(float... values) {
        objectAnimator.setFloatValues(values);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        // The cast requires the interpolator to also be an android.view.animation.Interpolator.
        objectAnimator.setInterpolator((Interpolator)interpolator);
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
