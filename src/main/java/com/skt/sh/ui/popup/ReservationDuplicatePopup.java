/*
 * Shows a read-only list of duplicate schedule entries in a dialog whose single confirm button
 * only closes it. The caller's list feeds a DuplicateListAdapter, and the list view gets one of
 * two fixed heights depending on how many entries there are.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.adapter.DuplicateListAdapter;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class ReservationDuplicatePopup extends BasePopup<PopupListeners.SimplePopupListener> implements View.OnClickListener {

    /**
     * Entries handed in by the constructor and shown unchanged; getCreatedView reads their size,
     * so the list must be non-null before the view is built.
     */
    private ArrayList<ReqScheduleManageDuplicate.DuplicateData> mList;

    public ReservationDuplicatePopup(ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
        mList = list;
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_reservation_duplicate_list, container, false);
        TextView title = view.findViewById(R.id.title);
        ListView listView = view.findViewById(R.id.list);
        DuplicateListAdapter adapter = new DuplicateListAdapter(getActivity(), mList);
        listView.setAdapter(adapter);

        Button confirm = view.findViewById(R.id.confirm);
        Button cancel = view.findViewById(R.id.cancel);

        // The layout's cancel button is hidden, which leaves confirm as the only action.
        cancel.setVisibility(View.GONE);

        FontUtil.setFontNM(title);
        FontUtil.setFontNM(confirm);

        confirm.setText(getString(R.string.confirm));
        confirm.setOnClickListener(this);

        title.setText(getString(R.string.popup_reservation_duplicate_title));

        // Two or more entries get the dp_240 height; one entry or an empty list gets dp_120.
        listView.getLayoutParams().height = (mList.size() > 1) ? getResources().getDimensionPixelSize(R.dimen.dp_240) : getResources().getDimensionPixelSize(R.dimen.dp_120);
        setMatchParentHeight(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
