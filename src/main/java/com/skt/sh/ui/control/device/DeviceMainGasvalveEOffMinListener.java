/*
 * Adapts an off-minute setting popup callback to the gas valve fragment, passing each click's
 * host, tab and minute unchanged to that fragment's mOffDefaultTimeSettingUpdatePopupListener,
 * which is read again on every click.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceMainGasvalveEOffMinListener implements PopupListeners.OffMinSettingPopupListener {
	private final DeviceMainGasvalveEFragment fragment;

	public DeviceMainGasvalveEOffMinListener(final DeviceMainGasvalveEFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab, final int minute) {
		fragment.mOffDefaultTimeSettingUpdatePopupListener.onClick(p, tab, minute);
	}
}
