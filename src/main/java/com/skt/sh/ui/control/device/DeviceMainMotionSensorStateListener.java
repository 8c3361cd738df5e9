/*
 * Relays pull-to-refresh state changes to the motion sensor fragment by calling its
 * mSenseNotiSettingChangeListener with the same view, new state and previous state; that field is
 * looked up on each change rather than captured at construction.
 */
package com.skt.sh.ui.control.device;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

public final class DeviceMainMotionSensorStateListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
	private final DeviceMainMotionSensorFragment fragment;

	public DeviceMainMotionSensorStateListener(final DeviceMainMotionSensorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onStateChange(final View view, final int state, final int previousState) {
		this.fragment.mSenseNotiSettingChangeListener.onStateChange(view, state, previousState);
	}
}
