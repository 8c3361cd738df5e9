/*
 * Passes a watt setting popup's click, including its string argument w unchanged, to the
 * mWattSettingPopupListener of the DeviceMainSmartPlugBFragment given at construction, read again
 * on each click.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainSmartPlugBWattListener implements PopupListeners.WattSettingPopupListener {
	private final DeviceMainSmartPlugBFragment fragment;

	public DeviceMainSmartPlugBWattListener(final DeviceMainSmartPlugBFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final String w) {
		fragment.mWattSettingPopupListener.onClick(p, tab, w);
	}
}
