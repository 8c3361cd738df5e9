/*
 * Custom-state view that holds a pull-to-refresh state as one integer (1 idle, 2 preparing, 4
 * prepared, 8 updating, 16 updated) and publishes it as its custom state so stateful drawables can
 * react. Gesture listeners call goIntoAdvancedState, which asks MIPullToRefreshState for the next
 * state and lets subclasses change it through onTransferState. setPullToRefreshState then records
 * the previous state and pushes the new one. The internal custom-state listener runs the
 * onPreparing, onPrepared, onUpdating and onUpdated hooks and reports each change to the external
 * state listener.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.skplanet.beanstalk.motionidentity.customstate.MICustomStateView;

public class MIPullToRefreshView extends MICustomStateView {
	private static final String TAG = MIPullToRefreshView.class.getSimpleName();

	private CustomStateChangeListener		customStateChangeListener;
	private Vibrator						vibrator;
	private boolean							vibrateWhenPrepared;

	/**
	 * Value from before the latest setPullToRefreshState call, reported to the state listener
	 * together with the new one.
	 */
	private int								previousState;
	private int								pullToRefreshState;
	private OnPullToRefreshStateChangeListener	stateChangeListener;

	public MIPullToRefreshView(Context context) {
		super(context);
	}

	public MIPullToRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MIPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void enableVibratorWhenPrepared(boolean enabled) {
		vibrateWhenPrepared = enabled;
	}

	public final int getPullToRefreshState() {
		return pullToRefreshState;
	}

	public final void goIntoAdvancedState(boolean succeed) {
		// a disabled view always falls back to the idle state
		int newState = 1;

		if (isEnabled()) {
			int nextState = MIPullToRefreshState.getOrdinaryNextState(pullToRefreshState, succeed);
			// onTransferState gets the current state, the suggested next state and the success
			// flag, and whatever it returns is the state that gets set.
			newState = onTransferState(pullToRefreshState, nextState, succeed);
		}

		setPullToRefreshState(newState);
	}

	public final boolean isPullToRefreshState(int state) {
		return pullToRefreshState == state;
	}

	@Override
	protected void onInit(Context context) {
		// Idle is set before the internal listener is registered below.
		setPullToRefreshState(1);

		// The field is assigned first so the guard in setOnCustomStateChangeListener lets this
		// listener through.
		customStateChangeListener = new CustomStateChangeListener();
		setOnCustomStateChangeListener(customStateChangeListener);

		vibrateWhenPrepared = false;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	protected void onPrepared() {
		if (vibrateWhenPrepared && vibrator != null) {
			try {
				if (vibrator.hasVibrator()) {
					// Vibrates for 100 ms; exceptions from the vibrator are ignored so a failed
					// vibration does not interrupt the state change.
					vibrator.vibrate(100);
				}
			} catch (Exception e) {
				// don't care about this
			}
		}
	}

	protected void onPreparing() {
		// nothing to do
	}

	protected int onTransferState(int fromState, int toState, boolean succeed) {
		// The default keeps the suggested state; a subclass can return a different one to redirect
		// the step.
		return toState;
	}

	protected void onUpdated() {
		// nothing to do
	}

	protected void onUpdating() {
		// nothing to do
	}

	public final void resetState() {
		setPullToRefreshState(1);
	}

	@Override
	public void setOnCustomStateChangeListener(OnCustomStateChangeListener listener) {
		//
		// [Conditional Method] only the internal listener is accepted
		//
		if (customStateChangeListener == listener) {
			super.setOnCustomStateChangeListener(listener);
		}
	}

	public void setOnStateChangeListener(OnPullToRefreshStateChangeListener listener) {
		stateChangeListener = listener;
	}

	protected void setPullToRefreshState(int newState) {
		// Both fields are updated before setCustomState so the listener reads the new and previous
		// values.
		previousState = pullToRefreshState;
		pullToRefreshState = newState;

		setCustomState(new int[] {pullToRefreshState});
	}

	public interface OnPullToRefreshStateChangeListener {
		public void onStateChange(View view, int newState, int previousState);
	}

	private class CustomStateChangeListener implements OnCustomStateChangeListener {
		@Override
		public void onCustomStateChange(View v, int[] newCustomStates, int[] oldCustomStates) {
			// The hooks run only when an external state listener is set; without one, a state
			// change triggers neither the hooks nor the vibration.
			if (stateChangeListener != null) {
				switch (pullToRefreshState) {
				case 1: // idle
					break;
				case 2: // preparing
					onPreparing();
					break;
				case 4: // prepared
					onPrepared();
					break;
				case 8: // updating
					onUpdating();
					break;
				case 16: // updated
					onUpdated();
					break;
				}
				stateChangeListener.onStateChange(v, pullToRefreshState, previousState);
			}
		}
	}
}
