package com.skt.sh.ui.activity;

import com.skt.sh.ui.data.PopupView;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Popup listener that passes the view and button id unchanged to onNetworkSuccessPopupClick1 on
 * the HomeButtonShoppingPasswordInputActivity$1 it holds.
 */
public final class HomeButtonShoppingPasswordInputActivityInnerPopupListener1
	extends Object
	implements PopupListeners.SimplePopupListener
{
	private final HomeButtonShoppingPasswordInputActivity$1 outer;

	public HomeButtonShoppingPasswordInputActivityInnerPopupListener1(
		final HomeButtonShoppingPasswordInputActivity$1 outer)
	{
		super();
		this.outer = outer;
	}

	@Override
	public final void onClick(final PopupView view, final int id)
	{
		this.outer.onNetworkSuccessPopupClick1(view, id);
	}
}
