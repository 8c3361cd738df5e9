/*
 * Lets the user pick a saved Wi-Fi network from a list, or choose another network through an extra
 * final entry. The popup works on the list handed to the constructor and appends its own "other"
 * entry when the view is built. Picking a saved entry reports true with that SSID and password.
 * Picking the final entry, tapping close or cancelling the dialog reports false with empty
 * strings. Every path dismisses the popup.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class WifiSelectPopup extends BasePopup<PopupListeners.SelectedWifiInfoListener>
{
    /**
     * After the list constructor runs, this is the caller's own list object, so the appended
     * "other" entry also appears in the caller's list.
     */
    private ArrayList<Preferences.WifiInfo> mWifiListItem = new ArrayList<>();
    /**
     * The entry appended by the last view build, remembered so a later rebuild can find and
     * replace it.
     */
    private Preferences.WifiInfo mOtherWifiItem = null;
    private ListView mWifiList;
    private WifiListAdapter mWifiListAdapter = null;

    public WifiSelectPopup()
    {
        super();
    };

    public WifiSelectPopup(Context context, ArrayList<Preferences.WifiInfo> wifiList)
    {
        mWifiListItem = wifiList;
    };

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View wifiSelectPopup = inflater.inflate(R.layout.popup_wifi_select, container, false);
        FontUtil.setFontNM(wifiSelectPopup.findViewById(R.id.title));
        FontUtil.setFontNR(wifiSelectPopup.findViewById(R.id.guide));

        mWifiList = wifiSelectPopup.findViewById(R.id.list);
        mWifiListAdapter = new WifiListAdapter(getActivity(), mWifiListItem);
        mWifiList.setAdapter(mWifiListAdapter);
        mWifiList.setOnItemClickListener(mItemClickListener);
        setCancelable(true);

        // Extra last entry for choosing another Wi-Fi
        Preferences.WifiInfo item = new Preferences.WifiInfo();
        item.SSID = getContext().getResources().getString(R.string.device_regist_wifi_select_popup_other_wifi_select_btn);
        item.PW = "";

        // If the view is built again, the earlier "other" entry is removed first so the list keeps
        // a single extra entry. The comparison is by reference, so a caller item with the same
        // SSID text is never removed.
        if (mOtherWifiItem != null && !mWifiListItem.isEmpty()
                && mWifiListItem.get(mWifiListItem.size() - 1) == mOtherWifiItem)
            mWifiListItem.remove(mWifiListItem.size() - 1);
        mOtherWifiItem = item;
        mWifiListItem.add(item);
        mWifiListAdapter.notifyDataSetChanged();

        ImageView closeBtn = wifiSelectPopup.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new WifiSelectPopupClickListener(this));

        setMatchParentHeight(true);
        return wifiSelectPopup;
    }

    /**
     * Reports "not selected" with empty SSID and password. This is the same result as choosing the
     * final entry.
     */
    void onCloseClick(View v) {
                mListener.onClick(WifiSelectPopup.this,false, "", "");
                dismiss();
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (mListener != null)
            {
                Preferences.WifiInfo item = mWifiListItem.get(position);

                // The last position is always the appended "other" entry. For example, three saved
                // networks give a size of 4, so position 3 reports false and positions 0 to 2
                // report their own SSID and PW.
                if(position == (mWifiListItem.size()-1))
                {
                    mListener.onClick(WifiSelectPopup.this, false, "", "");
                }
                else
                {
                    mListener.onClick(WifiSelectPopup.this, true, item.SSID, item.PW);
                }
            }

            // Dismisses even when no listener is set.
            dismiss();
        }
    };

    private class WifiListAdapter extends BaseAdapter
    {
        private ArrayList<Preferences.WifiInfo> mWifiList;
        private LayoutInflater mInflater;

        public WifiListAdapter(Context context, ArrayList<Preferences.WifiInfo> list)
        {
            mWifiList = list;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return mWifiList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mWifiList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled, so the SSID text is set on every call to replace any text left
            // from an earlier row.
            View view = convertView;

            if(view == null)
                view = mInflater.inflate(R.layout.popup_wifi_select_list_item, null);

            TextView ssidNameText = view.findViewById(R.id.wifi_ssid);
            ssidNameText.setText(mWifiList.get(position).SSID);

            FontUtil.setFontNM(ssidNameText);
            return view;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);

        // A back press or outside touch is reported the same way as the close button.
        mListener.onClick(WifiSelectPopup.this, false, "", "");
        dismiss();
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_2;
    }
}
