/*
 * Turns raw touch events into begin, move, fling, end and cancel callbacks on an
 * OnMIPullToRefreshGestureListener. Each callback also gets the touch slop or the fling velocity
 * limits, which are read from ViewConfiguration at construction. A VelocityTracker is obtained
 * lazily on the first event and fed every event. On ACTION_UP it is read and then recycled, and
 * any fling callback comes before the end callback.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class MIPullToRefreshGestureDetector {
	private OnMIPullToRefreshGestureListener	listener;
	private VelocityTracker						velocityTracker;
	private int									minFlingVelocity;
	private int									maxFlingVelocity;
	private int									touchSlop;

	public MIPullToRefreshGestureDetector(Context context, OnMIPullToRefreshGestureListener listener) {
		this.listener = listener;

		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// getAction keeps the pointer index bits, so only the four single-pointer action values
		// below reach the listener; other actions are only added to the tracker.
		int action = event.getAction();

		//
		// [Velocity Tracker] initialization
		//
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			listener.onTouchesBegin(event);
			break;
		case MotionEvent.ACTION_MOVE:
			listener.onTouchesMove(event, touchSlop);
			break;
		case MotionEvent.ACTION_UP:
			//
			// [Velocity Tracker] get values
			//
			int pointerId = event.getPointerId(0);

			//
			// [Velocity Tracker] calculate velocity
			//
			velocityTracker.computeCurrentVelocity(1000 /* pixels/second */, maxFlingVelocity);
			float velocityX = velocityTracker.getXVelocity(pointerId);
			float velocityY = velocityTracker.getYVelocity(pointerId);
			// Either axis is enough: with a minimum of 50, a vertical speed of -80 reports a fling
			// even when horizontal speed is 0.
			if (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) {
				listener.onTouchesFling(event, velocityX, velocityY, minFlingVelocity, maxFlingVelocity);
			}

			// Called on every up, after any fling, so the listener's end handling sees the state
			// the fling left.
			listener.onTouchesEnd(event, touchSlop);

			//
			// [Velocity Tracker] finishing job
			//
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			listener.onTouchesCancel(event);
			break;
		}

		// Returning true claims every event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	public interface OnMIPullToRefreshGestureListener {
		public void onTouchesBegin(MotionEvent event);

		public void onTouchesCancel(MotionEvent event);

		public void onTouchesEnd(MotionEvent event, int touchSlop);

		public void onTouchesFling(MotionEvent event, float velocityX, float velocityY, float minVelocity,
				float maxVelocity);

		public void onTouchesMove(MotionEvent event, int touchSlop);
	}
}
