/*
 * Binds a click on a widget device row to WidgetDeviceListAdapter.onBindViewHolderClick. The
 * holder, list item and RecyclerView holder are captured when the listener is built, and the
 * handler receives them together with the clicked view.
 */
package com.skt.sh.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.skt.sh.ui.control.widget.data.AppWidgetListItem;

final public class WidgetDeviceListAdapterClickListener implements
		View.OnClickListener {
	private final WidgetDeviceListAdapter adapter;
	private final WidgetDeviceListAdapter.DeviceItemViewHolder holder;
	private final AppWidgetListItem item;
	private final RecyclerView.ViewHolder viewHolder;

	public WidgetDeviceListAdapterClickListener(WidgetDeviceListAdapter adapter,
			WidgetDeviceListAdapter.DeviceItemViewHolder holder, AppWidgetListItem item,
			RecyclerView.ViewHolder viewHolder) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.viewHolder = viewHolder;
	}

	/**
	 * implementation of OnClickListener
	 */

	@Override
	public final void onClick(View view) {
		adapter.onBindViewHolderClick(holder, item, viewHolder, view);
	}

}
