/*
 * Click listener that hands each clicked view straight to the held activity's onViewClick, so all
 * click handling stays in that activity.
 */
package com.skt.sh.ui.activity;

import android.view.View;

public final class CustomerQuestionActivityClickListener extends Object implements View.OnClickListener
{
	private final CustomerQuestionActivity activity;

	public CustomerQuestionActivityClickListener(final CustomerQuestionActivity activity)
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
