/*
 * Pre-draw listener that captures a text view, a layout and a string at construction. On each
 * pre-draw pass it hands all three to the activity's onPreDrawHandler.
 */
package com.skt.sh.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RegisteCouponUnoccupiedPassCompletePreDrawListener
	extends Object
	implements ViewTreeObserver.OnPreDrawListener
{
	private final RegisteCouponUnoccupiedPassCompleteActivity activity;
	private final TextView view;
	private final LinearLayout layout;
	private final String text;

	public RegisteCouponUnoccupiedPassCompletePreDrawListener(
		final RegisteCouponUnoccupiedPassCompleteActivity activity,
		final TextView view,
		final LinearLayout layout,
		final String text)
	{
		super();
		this.activity = activity;
		this.view = view;
		this.layout = layout;
		this.text = text;
	}

	@Override
	public final boolean onPreDraw()
	{
		// The handler's result goes straight back to the view tree: true lets the current frame
		// draw, and false cancels that draw.
		return this.activity.onPreDrawHandler( this.view, this.layout, this.text );
	}
}
