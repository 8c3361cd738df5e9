/*
 * Popup listener that relays each dialog click, with the dialog host and clicked id, to the
 * activity's onAutoRegCouponCancelPopupClick and keeps nothing but that activity.
 */
package com.skt.sh.ui.activity;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class PaymentAddCouponPopupListener extends Object implements PopupListeners.SimplePopupListener
{
	private final PaymentAddCouponActivity activity;

	public PaymentAddCouponPopupListener(final PaymentAddCouponActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogHost view, final int id)
	{
		this.activity.onAutoRegCouponCancelPopupClick(view, id);
	}
}
