/*
 * Serves as the abstract background for SmartHomeButton. It forwards its children's invalidate and
 * schedule calls to its own callback, passing itself as the source. It records the latest motion
 * progress so that stopping a motion can save how far it got, and the next start resumes from
 * there. stopIfNeeded runs the subclass hook and discards the saved point for states other than 1,
 * 2, 4 and 16.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.button;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshDrawable;

public abstract class SmartHomeButtonAbsDrawableContainer extends MIPullToRefreshDrawable implements Drawable.Callback {
	private float motionProgress;
	/**
	 * Lower bound for the saved resume point, in the same units as activeDuration.
	 */
	private int minOffset = 240;
	private boolean restorePending = false;
	private int savedOffset;
	
	/**
	 * The callback is used without a null check, so one must be set before a child drawable
	 * invalidates or schedules.
	 */
	@Override
	public void invalidateDrawable(Drawable who) {
		getCallback().invalidateDrawable(this);
	}
	
	/**
	 * Returns false unless a subclass overrides it; checked state reaches subclasses only through
	 * setChecked.
	 */
	public boolean isChecked() {
		return false;
	}
	
	protected abstract boolean isEnablePerparing();
	
	@Override
	public void onMakeDrawableMotion(Canvas canvas, float progress) {
		motionProgress = progress;
	}
	
	@Override
	public void onPreStart() {
		// The saved offset is applied to one start only and then cleared.
		if (restorePending) {
			activeDuration = savedOffset;
			restorePending = false;
		}
	}
	
	@Override
	public void onPreStop() {
		// Keep the elapsed part of the motion (at least minOffset) for the next start
		restorePending = true;
		// E.g. an active duration of 1000 stopped at progress 0.1 gives 100, which is then raised to minOffset.
		savedOffset = (int) (activeDuration * motionProgress);
		savedOffset = Math.max(minOffset, savedOffset);
	}

	protected abstract void onStopIfNeeded();
	
	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		getCallback().scheduleDrawable(this, what, when);
	}
	
	public abstract void setChecked(boolean checked);
	
	public abstract void setSucceed(boolean succeed);
	
	public final void stopIfNeeded(int state) {
		onStopIfNeeded();
		
		// States 1, 2, 4 and 16 keep a pending resume point; any other state clears it, so the
		// next start uses the full activeDuration.
		switch (state) {
		case 1:
		case 2:
		case 4:
		case 16:
			break;
		default:
			restorePending = false;
			break;
		}
	}

	public abstract void toggle();

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		getCallback().unscheduleDrawable(this, what);
	}
}
