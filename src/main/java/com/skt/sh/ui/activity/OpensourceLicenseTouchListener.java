/*
 * Stateless touch listener shared through one instance, since the constructor is private. It
 * returns the static handler's result, which tells the view whether the touch was consumed.
 */
package com.skt.sh.ui.activity;

import android.view.MotionEvent;
import android.view.View;

public final class OpensourceLicenseTouchListener extends Object implements View.OnTouchListener
{
	public static final OpensourceLicenseTouchListener INSTANCE = new OpensourceLicenseTouchListener();

	private OpensourceLicenseTouchListener()
	{
		super();
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		return OpensourceLicenseActivity.onTouchHandler(view, event);
	}
}
