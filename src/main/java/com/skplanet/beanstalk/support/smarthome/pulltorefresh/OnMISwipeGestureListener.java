/*
 * Gesture listener for a swipe-style control. A touch on an idle view advances it with success. A
 * release inside the view's bounds, widened by the touch slop, advances a prepared view with
 * success and a preparing view with failure. A fast horizontal fling while prepared also advances
 * with success, and a cancel or a release outside the bounds advances with failure. Once a move
 * passes the touch slop, the parent is asked to stop intercepting, so a scrolling container does
 * not take over the gesture.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

import android.view.MotionEvent;
import android.view.ViewParent;

public class OnMISwipeGestureListener implements MIPullToRefreshGestureDetector.OnMIPullToRefreshGestureListener {
	private MIPullToRefreshView pullView;
	/**
	 * True from a touch-down in idle until the first move beyond the slop, the end or a cancel.
	 */
	private boolean tracking;
	private float touchStartX;
	private float touchStartY;

	public OnMISwipeGestureListener(MIPullToRefreshView pullView) {
		super();

		this.pullView = pullView;
		tracking = false;
	}

	@Override
	public void onTouchesBegin(MotionEvent event) {
		MIPullToRefreshView pullView = this.pullView;

		if (pullView.isPullToRefreshState(1)) {
			touchStartX = event.getX();
			touchStartY = event.getY();
			tracking = true;

			pullView.goIntoAdvancedState(true);
		}
	}

	@Override
	public void onTouchesCancel(MotionEvent event) {
		tracking = false;

		MIPullToRefreshView pullView = this.pullView;
		if (pullView.isPullToRefreshState(2)
				|| pullView.isPullToRefreshState(4)) {
			pullView.goIntoAdvancedState(false);
		}
	}

	@Override
	public void onTouchesEnd(MotionEvent event, int touchSlop) {
		tracking = false;

		MIPullToRefreshView pullView = this.pullView;
		if (pullView.isPullToRefreshState(2)
				|| pullView.isPullToRefreshState(4)) {
			float x = event.getX();
			float y = event.getY();

			// released inside the view bounds widened by the touch slop
			boolean succeed = x >= -touchSlop && y >= -touchSlop && x < pullView.getWidth() + touchSlop
					&& y < pullView.getHeight() + touchSlop;

			if (!succeed) {
				pullView.goIntoAdvancedState(false);
				return;
			}

			if (pullView.isPullToRefreshState(2)) {
				pullView.goIntoAdvancedState(false);
			} else if (pullView.isPullToRefreshState(4)) {
				pullView.goIntoAdvancedState(true);
			}
		}
	}

	@Override
	public void onTouchesFling(MotionEvent event, float velocityX, float velocityY, float minVelocity,
			float maxVelocity) {
		MIPullToRefreshView pullView = this.pullView;
		if (pullView.isPullToRefreshState(4)) {
			// Only horizontal speed counts here, although the detector also reports flings that
			// are fast only vertically.
			if (minVelocity <= Math.abs(velocityX)) {
				pullView.goIntoAdvancedState(true);
			}
		}
	}

	@Override
	public void onTouchesMove(MotionEvent event, int touchSlop) {
		if (tracking) {
			MIPullToRefreshView pullView = this.pullView;

			float x = event.getX();
			float y = event.getY();

			// Movement beyond the slop on either axis triggers the request, and clearing tracking
			// makes it happen only once per gesture.
			if (Math.abs(x - touchStartX) > touchSlop || Math.abs(y - touchStartY) > touchSlop) {
				ViewParent p = pullView.getParent();
				if (p != null) {
					p.requestDisallowInterceptTouchEvent(true);
				}

				touchStartX = x;
				touchStartY = y;
				tracking = false;
			}
		}
	}
}
