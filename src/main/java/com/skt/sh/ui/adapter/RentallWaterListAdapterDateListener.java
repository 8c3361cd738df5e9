/*
 * Lets a RentallWaterListAdapter receive date-setting popup callbacks through a separate listener
 * object, and every click goes to the one adapter given at construction.
 */
package com.skt.sh.ui.adapter;

import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.DialogHost;

/**
 * Passes date-setting popup clicks to RentallWaterListAdapter.onRentallDateSet, with every argument
 * unchanged and in the same order.
 */
final public class RentallWaterListAdapterDateListener implements
		PopupListeners.RentallDateSettingPopupListener {
	/**
	 * Never reassigned, so each listener serves exactly one adapter.
	 */
	private final RentallWaterListAdapter adapter;

	public RentallWaterListAdapterDateListener(RentallWaterListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogHost setting, int index,
			int secondValue, int thirdValue, int fourthValue, String firstText,
			String secondText, String thirdText) {
		adapter.onRentallDateSet(setting, index, secondValue, thirdValue, fourthValue,
				firstText, secondText, thirdText);
	}
}
