/*
 * A group-click listener for ExpandableListView that ignores all four of its arguments, so every
 * group position and id gets the same true result.
 */
package com.skt.sh.ui.control.device;

import android.view.View;
import android.widget.ExpandableListView;

public final class DeviceSmartGroupListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * A single shared instance, since nothing is captured. Group clicks call nothing, and the
     * true result tells the list that the click was consumed.
     */
    public static final DeviceSmartGroupListGroupClickListener INSTANCE = new DeviceSmartGroupListGroupClickListener();

    /**
     * Private, so every list that takes this listener shares the one INSTANCE.
     */
    private DeviceSmartGroupListGroupClickListener() {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Consumes the group click so the group never collapses.
        return true;
    }
}
