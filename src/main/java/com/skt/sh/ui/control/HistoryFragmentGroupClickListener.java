/*
 * Routes ExpandableListView group clicks to the static HistoryFragment.onHistoryGroupClick. The
 * boolean goes straight back to ExpandableListView, where true marks the click as handled and
 * skips the group's default expand or collapse.
 */
package com.skt.sh.ui.control;

import android.view.View;
import android.widget.ExpandableListView;

public final class HistoryFragmentGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public static final HistoryFragmentGroupClickListener INSTANCE = new HistoryFragmentGroupClickListener();

    private HistoryFragmentGroupClickListener() {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return HistoryFragment.onHistoryGroupClick(expandableListView, view, groupPosition, id);
    }
}
