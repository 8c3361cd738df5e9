/*
 * Routes pull-to-refresh state changes from a group view to
 * SmartGroupListAdapter.onGroupViewStateChange, passing view, state and previousState through
 * unchanged; the child listener has the same shape.
 */
package com.skt.sh.ui.adapter;

import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

public final class SmartGroupListAdapterGroupStateListener implements
		MIPullToRefreshView.OnPullToRefreshStateChangeListener {
	private final SmartGroupListAdapter adapter;

	public SmartGroupListAdapterGroupStateListener(
			SmartGroupListAdapter smartGroupListAdapter) {
		adapter = smartGroupListAdapter;
	}

	@Override
	public final void onStateChange(View view, int state, int previousState) {
		adapter.onGroupViewStateChange(view, state, previousState);
	}
}
