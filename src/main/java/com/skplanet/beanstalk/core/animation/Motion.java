/*
 * Base class for per-frame view motions. It holds the timing settings and weak references to a
 * target view and an optional view to invalidate. Subclasses implement onMakeAMotion, while the
 * lifecycle hooks do nothing and getInterpolator returns null unless overridden.
 */
package com.skplanet.beanstalk.core.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class Motion {

	
	public long duration = 0l; // Milliseconds
	public int repeatCount = 0;
	public int repeatMode = ValueAnimator.RESTART;
	public boolean reverse = false;
	public long startDelay = 0l; // Milliseconds
	/**
	 * The references are weak, so a motion does not keep views alive, and their get may return
	 * null once a view is collected.
	 */
	private WeakReference view = null;
	private WeakReference viewToInvalidate = null;
	
	
	public View getView() {
		if (view==null && viewToInvalidate==null) {
			return null;
		} else {
			// Falls back to viewToInvalidate when no main view was set.
			return (View)((view==null) ? viewToInvalidate.get() : view.get());
		}
	}
	
	public View getViewToInvalidate() {
		if (viewToInvalidate==null) {
			return null;
		} else {
			return (View) viewToInvalidate.get();
		}
	}

	public void setViewToInvalidate(View viewToInvalidate) {
		// A null argument is ignored, so the earlier reference stays in place.
		if (viewToInvalidate!=null) {
			this.viewToInvalidate = new WeakReference<View>(viewToInvalidate);
		}
	}

	public void setView(View view) {
		if (view!=null) {
			this.view = new WeakReference<View>(view);
		}
	}
	
	/**
	 * @param view the view the motion is applied to; held weakly.
	 * @param duration motion duration.
	 */
	public Motion(View view, long duration) {
		// Defaults to no start delay, no reverse, restart mode and zero repeats.
		this(view, duration, 0, false);
	}
	
	public Motion(View view,long duration, long startDelay, boolean reverse) {
		this(view, duration, startDelay, reverse, ValueAnimator.RESTART, 0);
	}

	public Motion(View view, long duration, long startDelay, boolean reverse, int repeatMode, int repeatCount) {
		// A null view leaves the reference unset, so getView then depends on viewToInvalidate.
		if (view != null) {
			this.view = new WeakReference<View>(view);
		}
		this.duration = duration;
		this.startDelay = startDelay;
		this.reverse = reverse;
		this.repeatMode = repeatMode;
		this.repeatCount = repeatCount;
	}
	
	/**
	 * deltaT is progress, which the motions in BasicMotions treat as 0 at the start and 1 at the
	 * end.
	 */
	public abstract void onMakeAMotion(View view, float deltaT);

	protected void onStart() {}
	protected void onEnd() {}
	protected void onCancel() {}
	protected void onRepeat() {}

	protected TimeInterpolator getInterpolator() {
		return null;	
	}
	
}
