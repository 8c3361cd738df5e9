/*
 * Defines an animator interface that does not depend on the platform, with a static factory that
 * picks an implementation from the running SDK version. Listeners receive start, end, cancel and
 * repeat events through the nested AnimatorCallback, which is registered with setCallback.
 */
package com.skplanet.beanstalk.core.animation;

import android.animation.TimeInterpolator;
import android.os.Build;

public abstract class AbsObjectAnimator {
	
	protected AbsObjectAnimator() {}
	
	public static AbsObjectAnimator createAnimator(Object target) {
		// SDK_INT above 10 means API 11 or later, which gets BaseObjectAnimator; older platforms
		// get ObjectAnimatorGB.
		if (Build.VERSION.SDK_INT > 10) {
			return new BaseObjectAnimator(target);
		} else {
			return new ObjectAnimatorGB(target);
		}
	}
	
	public abstract long getCurrentPlayTime();
	public abstract boolean isRunning();
	
	public abstract void setCurrentPlayTime(long moveTime);
	public abstract void setDuration(long duration);
	public abstract void setFloatValues(float... values);
	public abstract void setInterpolator(TimeInterpolator interpolator) ;
	public abstract void setRepeatCount(int repeatCount) ;
	public abstract void setRepeatMode(int repeatMode);
	public abstract void setStartDelay(long delay);

	/**
	 * Stays null until setCallback is called, and a later call replaces the earlier callback.
	 */
	protected AnimatorCallback callback;
	public abstract void start();
	public abstract void end();
	public abstract void cancel();
	public abstract void reverse();

	public void setCallback(AnimatorCallback callback) {
		this.callback = callback;
	}
	
	public interface AnimatorCallback {
		public void onAnimationEnd(AbsObjectAnimator animation);
		public void onAnimationStart(AbsObjectAnimator animation);
		public void onAnimationCancel(AbsObjectAnimator animation);
		public void onAnimationRepeat(AbsObjectAnimator animation);
	}
	
	
}
