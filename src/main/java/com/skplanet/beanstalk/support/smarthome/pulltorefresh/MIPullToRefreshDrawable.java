/*
 * Abstract stateful drawable that follows the pull-to-refresh state of the view it backs. Each
 * custom-state change is matched against the five single-bit state values, and a change of state
 * calls one of the abstract onSet...State hooks with the previous state. The enabled flag is only
 * stored here; MIPullToRefreshButton sets it and subclasses can read it.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

import android.util.StateSet;

import com.skplanet.beanstalk.motionidentity.customstate.MICustomStateDrawable;

public abstract class MIPullToRefreshDrawable extends MICustomStateDrawable {
	private static final String TAG = MIPullToRefreshDrawable.class.getSimpleName();

	/**
	 * One matcher per state; the values 1, 2, 4, 8 and 16 are the ones MIPullToRefreshView sets as
	 * its custom state.
	 */
	private static final int[][] stateMatchers = {
		new int[] {1}, // idle
		new int[] {2}, // preparing
		new int[] {4}, // prepared
		new int[] {8}, // updating
		new int[] {16} // updated
	};

	private boolean		enabled;
	private int			pullToRefreshState;

	public MIPullToRefreshDrawable() {
		super();

		enabled = true;
		setImmediateMode(false);
		// Starts in idle (1), so a first idle custom state triggers no hook.
		pullToRefreshState = 1;
	}

	public int getPullToRefreshState() {
		return pullToRefreshState;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected void onCustomStateChange(int[] newCustomStates, int[] oldCustomStates) {
		// Every matcher is tried in order, so a state set holding several of these values would
		// fire a hook for each one and leave the last as the current state.
		for (int[] matcher : stateMatchers) {
			if (StateSet.stateSetMatches(matcher, newCustomStates)) {
				int state = matcher[0];
				// Example: in state 2, a new custom state {4} sets state 4 and calls
				// onSetPreparedState(2); a repeated {4} calls nothing.
				if (pullToRefreshState != state) {
					int prevState = pullToRefreshState;
					pullToRefreshState = state;

					if (pullToRefreshState == 1) {
						onSetIdleState(prevState);
					} else if (pullToRefreshState == 2) {
						onSetPreparingState(prevState);
					} else if (pullToRefreshState == 4) {
						onSetPreparedState(prevState);
					} else if (pullToRefreshState == 8) {
						onSetUpdatingState(prevState);
					} else if (pullToRefreshState == 16) {
						onSetUpdatedState(prevState);
					}
				}
			}
		}
	}

	protected abstract void onSetIdleState(int previousPullToRefreshState);

	protected abstract void onSetPreparingState(int previousPullToRefreshState);

	protected abstract void onSetPreparedState(int previousPullToRefreshState);

	protected abstract void onSetUpdatingState(int previousPullToRefreshState);

	protected abstract void onSetUpdatedState(int previousPullToRefreshState);

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
