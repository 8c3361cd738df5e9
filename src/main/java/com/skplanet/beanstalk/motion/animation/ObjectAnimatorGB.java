/*
 * Adapts a library ObjectAnimator to the AbsObjectAnimator interface by animating a float property
 * named "interpolatedTime" on the given target. Every control call (start, cancel, end, reverse,
 * timing and repeat settings) is forwarded unchanged to that animator. Its four lifecycle events
 * come back through this object as the listener and are relayed to the inherited callback, passing
 * this wrapper rather than the library animator.
 */
package com.skplanet.beanstalk.motion.animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.skplanet.beanstalk.core.animation.AbsObjectAnimator;

public class ObjectAnimatorGB extends AbsObjectAnimator implements Animator.AnimatorListener {
	private ObjectAnimator animator;
	
	ObjectAnimatorGB(Object target) {
		// The single value 0 only seeds the animator; setFloatValues replaces the value range
		// before a real run.
		animator = ObjectAnimator.ofFloat(target, "interpolatedTime", 0.f);
		// Registering itself here is what lets the onAnimation* methods below relay events to the
		// callback.
		animator.addListener(this);
	}

	@Override
	public void cancel() {
		animator.cancel();
	}

	@Override
	public void end() {
		animator.end();		
	}

	@Override
	public long getCurrentPlayTime() {
		return animator.getCurrentPlayTime();
	}

	@Override
	public boolean isRunning() {
		return animator.isRunning();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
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

	@Override
	public void reverse() {
		animator.reverse();
	}

	@Override
	public void setCurrentPlayTime(long playTime) {
		animator.setCurrentPlayTime(playTime);
	}

	@Override
	public void setDuration(long duration) {
		animator.setDuration(duration);
	}

	@Override
	public void setFloatValues(float... values) {
		animator.setFloatValues(values);
	}

	/**
	 * The argument must also be an android.view.animation.Interpolator, or the cast below throws
	 * ClassCastException.
	 */
	@Override
	public void setInterpolator(TimeInterpolator interpolator) {
		animator.setInterpolator((Interpolator) interpolator);
	}

	@Override
	public void setRepeatCount(int count) {
		animator.setRepeatCount(count);
	}

	@Override
	public void setRepeatMode(int mode) {
		animator.setRepeatMode(mode);
	}

	@Override
	public void setStartDelay(long delay) {
		animator.setStartDelay(delay);
	}

	@Override
	public void start() {
		animator.start();
	}
}
