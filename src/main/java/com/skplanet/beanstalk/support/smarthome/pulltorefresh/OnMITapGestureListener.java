/*
 * Gesture listener for a tap-style button. A touch on an idle view advances it with success, and
 * lifting the finger advances a prepared view with success and a preparing view with failure.
 * Dragging outside the view's bounds widened by the touch slop, or a cancel, advances with
 * failure, and flings are ignored.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

import android.view.MotionEvent;

public class OnMITapGestureListener implements MIPullToRefreshGestureDetector.OnMIPullToRefreshGestureListener {
	private MIPullToRefreshView		pullView;

	public OnMITapGestureListener(MIPullToRefreshView pullView) {
		super();

		this.pullView = pullView;
	}

	@Override
	public void onTouchesBegin(MotionEvent event) {
		MIPullToRefreshView pullView = this.pullView;
		if( pullView.isPullToRefreshState(1) ) {
			pullView.goIntoAdvancedState(true);
		}
	}

	@Override
	public void onTouchesCancel(MotionEvent event) {
		MIPullToRefreshView pullView = this.pullView;
		if( pullView.isPullToRefreshState(2)
		||	pullView.isPullToRefreshState(4) ) {
			pullView.goIntoAdvancedState(false);
		}
	}

	@Override
	public void onTouchesEnd(MotionEvent event, int touchSlop) {
		MIPullToRefreshView pullView = this.pullView;
		// Unlike the swipe listener, this does not check the release position; onTouchesMove has
		// already called goIntoAdvancedState(false) if the finger left the bounds.
		if( pullView.isPullToRefreshState(2) ) {
			pullView.goIntoAdvancedState(false);
		} else if( pullView.isPullToRefreshState(4) ) {
			pullView.goIntoAdvancedState(true);
		}
	}

	@Override
	public void onTouchesFling(MotionEvent event, float velocityX, float velocityY, float minVelocity, float maxVelocity) {
		// nothing to do
	}

	@Override
	public void onTouchesMove(MotionEvent event, int touchSlop) {
		MIPullToRefreshView pullView = this.pullView;
		if( pullView.isPullToRefreshState(2)
		||	pullView.isPullToRefreshState(4) ) {
			float x = event.getX();
			float y = event.getY();

			// still inside the view bounds widened by the touch slop
			boolean succeed = (x >= -touchSlop) && (y >= -touchSlop) 
							&& (x < (pullView.getWidth() + touchSlop))
							&& (y < (pullView.getHeight() + touchSlop));

			if( !succeed ) {
				pullView.goIntoAdvancedState(false);
			}
		}
	}
}
