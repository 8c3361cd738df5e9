package com.skt.sh.ui.control.device;

import android.view.View;
import android.widget.ExpandableListView;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DeviceSmartGroupListFragment$tt8Mnpq2EJYdeT2Ch_YGjnmk8d4 implements ExpandableListView.OnGroupClickListener {
    /**
     * A single shared instance, since nothing is captured. Group clicks go to the static
     * handleGroupClick, and its boolean tells the list whether the click was consumed.
     */
    public static final /* synthetic */ _$$Lambda$DeviceSmartGroupListFragment$tt8Mnpq2EJYdeT2Ch_YGjnmk8d4 INSTANCE = new _$$Lambda$DeviceSmartGroupListFragment$tt8Mnpq2EJYdeT2Ch_YGjnmk8d4();

    private /* synthetic */ _$$Lambda$DeviceSmartGroupListFragment$tt8Mnpq2EJYdeT2Ch_YGjnmk8d4() {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        // Consumes the group click so the group never collapses.
        return true;
    }
}
