/*
 * Click listener that passes every clicked view to the held activity's onViewClick, so that the
 * activity decides what each view's click does.
 */
package com.skt.sh.ui.activity;

import android.view.View;

public final class HomeButtonShoppingPasswordInputActivityClickListener
	extends Object
	implements View.OnClickListener
{
	private final HomeButtonShoppingPasswordInputActivity activity;

	public HomeButtonShoppingPasswordInputActivityClickListener(final HomeButtonShoppingPasswordInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		this.activity.onViewClick(view);
	}
}
