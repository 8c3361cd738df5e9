/*
 * Abstract base for fragments that refresh on a pull-down gesture. onViewCreated finds the
 * swipe_container view in the subclass layout, registers this fragment as its refresh listener and
 * sets four spinner colors. A pull calls onRefresh, which passes control to the subclass's
 * swipeRefresh. Subclasses can hand getSwipeRefreshListenr() to a network request so that either
 * outcome stops the spinner.
 */
package com.skt.sh.ui.control.device;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.RefreshListener;

public abstract class DeviceBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	protected RefreshListener mListRefreshListener;
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	protected abstract void swipeRefresh();
	
	/**
	 * Checks isRefreshing first, so setRefreshing(false) only runs while the spinner is shown.
	 */
	private void hideSwipeRefresh() {
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}
	
	/**
	 * One shared instance; both callbacks ignore the response and status and only stop the
	 * spinner.
	 */
	private HttpRequestTask.OnNetworkResponseListener mSwipeRefreshNetworkListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase resBase) {
			hideSwipeRefresh();
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase resBase, int statusCode) {
			hideSwipeRefresh();
		}
	};

	public HttpRequestTask.OnNetworkResponseListener getSwipeRefreshListenr() {

		return mSwipeRefreshNetworkListener;
	}

	@Override
	public void onRefresh() {
		swipeRefresh();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The subclass layout must contain a SwipeRefreshLayout with id swipe_container, because
		// every method here that touches mSwipeRefreshLayout relies on this lookup.
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Turning this off blocks the pull gesture, so onRefresh is not triggered.
	 */
	public void setRefreshEnable(boolean enabled) {
		mSwipeRefreshLayout.setEnabled(enabled);
	}

	public void setRefreshInterface(RefreshListener listener) {
		mListRefreshListener = listener;
	}
	
	protected int mTrgDeviceUpdateIndex = -1;
}
