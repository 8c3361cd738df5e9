/*
 * Forwards off-minute popup clicks, with host, tab and minute, to the
 * mOffDefaultTimeSettingPopupListener of the DeviceMainSmartPlugBFragment given at construction,
 * reading that field again on each click.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainSmartPlugBOffMinListener implements PopupListeners.OffMinSettingPopupListener {
	private final DeviceMainSmartPlugBFragment fragment;

	public DeviceMainSmartPlugBOffMinListener(final DeviceMainSmartPlugBFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int minute) {
		fragment.mOffDefaultTimeSettingPopupListener.onClick(p, tab, minute);
	}
}
