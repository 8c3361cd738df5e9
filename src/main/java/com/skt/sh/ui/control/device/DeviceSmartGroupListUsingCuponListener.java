/*
 * Binds a coupon name to a simple popup callback: on each click, the fragment's
 * showUsingCuponPopupResult receives the name stored at construction, followed by the popup's host
 * and tab.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSmartGroupListUsingCuponListener implements PopupListeners.SimplePopupListener {
	private final DeviceSmartGroupListFragment fragment;
	private final String couponName;

	public DeviceSmartGroupListUsingCuponListener(final DeviceSmartGroupListFragment fragment, final String couponName) {
		this.fragment = fragment;
		this.couponName = couponName;
	}

	@Override
	public final void onClick(final DialogHost p, final int tab) {
		fragment.showUsingCuponPopupResult(couponName, p, tab);
	}
}
