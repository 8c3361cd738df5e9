/*
 * Item click listener that sends every item click to the activity's onItemClickHandler, passing
 * all four arguments through unchanged and keeping no other state.
 */
package com.skt.sh.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public final class NotificaionItemClickListener
	extends Object
	implements AdapterView.OnItemClickListener
{
	private final NotificaionActivity activity;

	public NotificaionItemClickListener(final NotificaionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(
		final AdapterView<?> adapterView,
		final View view,
		final int position,
		final long id)
	{
		this.activity.onItemClickHandler(adapterView, view, position, id);
	}
}
