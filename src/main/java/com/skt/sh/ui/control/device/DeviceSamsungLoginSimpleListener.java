/*
 * Forwards each simple popup click, host and tab unchanged, to the mDialogListener field of the
 * login fragment it was built with, reading that field at the moment of the click.
 */
package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceSamsungLoginSimpleListener implements PopupListeners.SimplePopupListener {
	private final DeviceSamsungLoginFragment fragment;

	public DeviceSamsungLoginSimpleListener(final DeviceSamsungLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final DialogHost p, final int tab) {
		fragment.mDialogListener.onClick(p, tab);
	}
}
