/*
 * Sends each pay-guide popup click, with its host and tab, to onPayGuidePopupClick on the
 * DeviceSmartGroupListFragment supplied at construction, and does nothing else.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSmartGroupListPayGuideListener implements PopupListeners.SimplePopupListener {
	private final DeviceSmartGroupListFragment fragment;

	public DeviceSmartGroupListPayGuideListener(final DeviceSmartGroupListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab) {
		fragment.onPayGuidePopupClick(p, tab);
	}
}
