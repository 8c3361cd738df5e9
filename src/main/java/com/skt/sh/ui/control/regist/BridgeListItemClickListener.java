/*
 * Turns an AdapterView item click into a call on the bridge list fragment, relaying the parent,
 * row view, position and id exactly as received.
 */
package com.skt.sh.ui.control.regist;

import android.view.View;
import android.widget.AdapterView;

public final class BridgeListItemClickListener implements AdapterView.OnItemClickListener {
    private final DeviceRegistBridgeListFragment fragment;
    
	public BridgeListItemClickListener(DeviceRegistBridgeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.handleItemClick(parent, view, position, id);
	}
}
