/*
 * Gives a pull-to-refresh button a checked flag and mirrors it into a
 * SmartHomeButtonAbsDrawableContainer background. onTransferState rewrites state changes only when
 * that container is the background. With preparing disabled, a move to state 2 is skipped. Leaving
 * state 8 toggles the flag on success and reports the result to the container.
 * setBackgroundDrawable attaches a motion listener, and when a motion ends in state 2 or 16 the
 * listener moves the button into its advanced state.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshState;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.OnMISwipeGestureListener;

public class SmartHomeButton extends MIPullToRefreshButton {
	/**
	 * Starts true, but only setChecked pushes it into the container, so a container set as
	 * background later keeps its own value until the next setChecked or toggle.
	 */
	private boolean checked = true;

	public SmartHomeButton(Context context) {
		super(context);
	}

	public SmartHomeButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SmartHomeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int onTransferState(int prevState, int nextState, boolean allowAdvancedState) {
		final Drawable background = getBackground();
		// Any other kind of background leaves the requested state unchanged.
		if (background instanceof SmartHomeButtonAbsDrawableContainer) {
			SmartHomeButtonAbsDrawableContainer container = (SmartHomeButtonAbsDrawableContainer) background;
			// With preparing disabled, a requested state 2 is replaced by whatever
			// getOrdinaryNextState returns for it.
			if (!container.isEnablePerparing()) {
				switch (nextState) {
				case 2:
					return MIPullToRefreshState.getOrdinaryNextState(nextState, allowAdvancedState);
				}
			}
			
			// toggle runs before setSucceed(true), so the container already holds the new checked
			// value when it learns of success. Both branches ignore nextState and return
			// getOrdinaryNextState(8, true).
			if (prevState == 8) {
				if (allowAdvancedState) {
					toggle();
					container.setSucceed(true);
				} else {
					container.setSucceed(false);
				}
				return MIPullToRefreshState.getOrdinaryNextState(prevState, true);
			}
		}
		return nextState;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		
		// Every new pull-to-refresh background gets a fresh listener; other backgrounds get none.
		if (background instanceof MIPullToRefreshDrawable) {
			((MIPullToRefreshDrawable) background).setOnMotionListener(new onPullToRefreshDrawableListener());
		}
	}
	
	public void setChecked(boolean checked) {
		// Stores and pushes the value even when it is unchanged, and notifies no listener.
		this.checked = checked;
		
		final Drawable background = getBackground();
		if (background instanceof SmartHomeButtonAbsDrawableContainer) {
			((SmartHomeButtonAbsDrawableContainer) background).setChecked(this.checked);			
		}
	}
	
	public void toggle() {
		setChecked(!checked);
	}
	
	public void useSwipe() {
		// Replaces whatever gesture listener is currently set.
		setGestureListener(new OnMISwipeGestureListener(this));
	}

	private class onPullToRefreshDrawableListener implements MIDrawable.onMotionListener {

		@Override
		public void onStart(MIDrawable drawable) {
		}

		@Override
		public void onEnd(MIDrawable drawable) {
			final int state = getPullToRefreshState();
			// Motion ends in any state other than 2 or 16 are ignored.
			switch (state) {
			case 2:
			case 16:
				goIntoAdvancedState(true);
				break;
			}
		}

		@Override
		public void onRepeat(MIDrawable drawable) {
		}

		@Override
		public void onCancel(MIDrawable drawable) {
		}
	}
}
