/*
 * Holds one activity reference from construction and ends that activity on the first click,
 * ignoring the popup and the button id. The popup that owns this listener therefore keeps the
 * activity reachable until it releases the listener.
 */
package com.skt.sh.ui.activity;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * Popup listener for the order result popup: any button closes the
 * HomeButtonShoppingPasswordInputActivity it holds.
 */
public final class HomeButtonShoppingPasswordInputActivityOrderFailPopupListener
	extends Object
	implements PopupListeners.SimplePopupListener
{
	private final HomeButtonShoppingPasswordInputActivity outer;

	public HomeButtonShoppingPasswordInputActivityOrderFailPopupListener(
		final HomeButtonShoppingPasswordInputActivity outer)
	{
		super();
		this.outer = outer;
	}

	@Override
	public final void onClick(final DialogHost view, final int id)
	{
		this.outer.finish();
	}
}
