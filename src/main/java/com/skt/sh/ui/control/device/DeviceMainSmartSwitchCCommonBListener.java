/*
 * Routes each common-B popup click, with host, tab and the opt value, to onSwitchNumberPopupClick
 * on the DeviceMainSmartSwitchCFragment supplied at construction, and adds no handling of its own.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainSmartSwitchCCommonBListener implements PopupListeners.CommonBPopupListener {
	private final DeviceMainSmartSwitchCFragment fragment;

	public DeviceMainSmartSwitchCCommonBListener(final DeviceMainSmartSwitchCFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int opt) {
		fragment.onSwitchNumberPopupClick(p, tab, opt);
	}
}
