/*
 * Runnable that, each time it runs, calls removePasswordTask on the activity it was built with and
 * holds no other state.
 */
package com.skt.sh.ui.activity;

public final class HomeButtonShoppingPasswordInputActivityRemoveTask
	extends Object
	implements Runnable
{
	private final HomeButtonShoppingPasswordInputActivity activity;

	public HomeButtonShoppingPasswordInputActivityRemoveTask(final HomeButtonShoppingPasswordInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.removePasswordTask();
	}
}
