package com.skt.sh.ui.adapter;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

/**
 * Forwards state changes of a child view's button to SmartGroupListAdapter.
 */
public final class SmartGroupListAdapterChildStateListener implements
		MIPullToRefreshView.OnPullToRefreshStateChangeListener {
	private final SmartGroupListAdapter adapter;

	public SmartGroupListAdapterChildStateListener(
			SmartGroupListAdapter smartGroupListAdapter) {
		adapter = smartGroupListAdapter;
	}

	/**
	 * implementation of OnPullToRefreshStateChangeListener
	 */
	@Override
	public final void onStateChange(View view, int state, int previousState) {
		// This is the child counterpart of the group listener; view, state and previousState reach
		// onChildViewStateChange unchanged.
		adapter.onChildViewStateChange(view, state, previousState);
	}
}
