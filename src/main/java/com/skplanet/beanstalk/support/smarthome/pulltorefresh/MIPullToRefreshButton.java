/*
 * Android view that works as a pull-to-refresh button. It inherits the five-value state machine of
 * MIPullToRefreshView and sends its touches through an MIPullToRefreshGestureDetector, which uses
 * the tap listener unless another listener is installed. Enabling or disabling the view is copied
 * onto an MIPullToRefreshDrawable background, and disabling also resets the state to idle.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MIPullToRefreshButton extends MIPullToRefreshView {
	private Context context;
	private MIPullToRefreshGestureDetector gestureDetector;

	public MIPullToRefreshButton(Context context) {
		super(context);
	}

	public MIPullToRefreshButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MIPullToRefreshButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onInit(Context context) {
		super.onInit(context);

		this.context = context;
		setClickable(true);

		// The tap listener is installed only when no detector exists yet, so a listener set
		// earlier through setGestureListener is kept.
		if (gestureDetector == null) {
			setGestureListener(new OnMITapGestureListener(this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view skips the detector and uses ordinary View touch handling, so touches
		// cause no state changes.
		if (gestureDetector != null && isEnabled()) {
			return gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(d);
		if (d instanceof MIPullToRefreshDrawable) {
			((MIPullToRefreshDrawable) d).setEnabled(isEnabled());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			// Returning to idle keeps a half-finished press from staying in preparing or prepared.
			resetState();
		}

		Drawable drawable = getBackground();
		if (drawable instanceof MIPullToRefreshDrawable) {
			((MIPullToRefreshDrawable) drawable).setEnabled(enabled);
		}
	}

	public void setGestureListener(MIPullToRefreshGestureDetector.OnMIPullToRefreshGestureListener onGestureListener) {
		gestureDetector = null;
		// The detector is built with the context stored by onInit, so this should be called after
		// onInit has run.
		gestureDetector = new MIPullToRefreshGestureDetector(context, onGestureListener);
	}
}
