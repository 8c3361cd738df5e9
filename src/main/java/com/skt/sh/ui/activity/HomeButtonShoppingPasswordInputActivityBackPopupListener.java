/*
 * Popup listener that relays each click on a dialog to the activity's onBackActionPopupClick,
 * passing along both the dialog host and the clicked id unchanged. The activity is fixed at
 * construction, and no other state is kept.
 */
package com.skt.sh.ui.activity;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class HomeButtonShoppingPasswordInputActivityBackPopupListener
	extends Object
	implements PopupListeners.SimplePopupListener
{
	private final HomeButtonShoppingPasswordInputActivity activity;

	public HomeButtonShoppingPasswordInputActivityBackPopupListener(
		final HomeButtonShoppingPasswordInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogHost view, final int id)
	{
		this.activity.onBackActionPopupClick(view, id);
	}
}
