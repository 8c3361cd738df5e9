/*
 * Forwards each click on an attached view to the brg guide fragment's handleClick, passing the
 * clicked view along unchanged.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;

public final class BrgGuideClickListener implements View.OnClickListener {
	private final DeviceRegistBrgGuideFragment brgFragment;
	
	public BrgGuideClickListener(DeviceRegistBrgGuideFragment fragment) {
		this.brgFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		brgFragment.handleClick(v);
	}
}
