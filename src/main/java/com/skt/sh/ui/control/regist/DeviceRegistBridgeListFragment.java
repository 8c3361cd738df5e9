/*
 * Lists the bridges held in the device info's customBridgeList and lets the user pick one to
 * continue registration. A header that cannot be clicked shows the bridge count. A tap on a row
 * pushes DeviceRegistFlowMainSlaveFragment with the same device info and the chosen bridge's
 * brdgDvcId. onCreateView dereferences mInfo, so the fragment must be built with the one-argument
 * constructor before its view is created.
 */
package com.skt.sh.ui.control.regist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class DeviceRegistBridgeListFragment extends BaseFragment {

    private String TAG = "DeviceRegistBridgeListFragment";

    private DeviceAdapter mAdapter;
    private ListView mList;
    private ReqDeviceDeviceList.DeviceListData mInfo = null;

    private ArrayList<ReqDeviceDeviceList.BridgeList> mArrayList;

    private ActionBarStyleA mActionbar;
    private TextView mHeader;

    public DeviceRegistBridgeListFragment() {
    }

    public DeviceRegistBridgeListFragment(ReqDeviceDeviceList.DeviceListData info) {
        mInfo = info;
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_3_1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_regist, container, false);

        mActionbar = (ActionBarStyleA) rootView.findViewById(R.id.action_bar);
        mActionbar.setTitle(R.string.device_regist);
        mActionbar.setEventListener(mListener);

        // The adapter gets this same list reference, so the rows and the header count are read
        // from one list.
        mArrayList = mInfo.customBridgeList;
        mAdapter = new DeviceAdapter(getActivity(), mArrayList);
        View title_ = inflater.inflate(R.layout.device_regist_bridge_list_header, null);
        mHeader = (TextView) title_.findViewById(R.id.header_title);
        FontUtil.setFontNR(mHeader);
        // The bridge count fills the string's format argument before HTML parsing; with three
        // bridges, 3 is inserted into the header text.
        mHeader.setText(Html.fromHtml(getString(R.string.zwave_bridge_list_header, mInfo.customBridgeList.size())));

        mList = (ListView) rootView.findViewById(R.id.list);
        // A transparent selector removes the pressed highlight from rows.
        mList.setSelector(android.R.color.transparent);
        mList.setOnItemClickListener(mOnItemClickListener);
        // The header is added before setAdapter and marked not selectable, so it takes list
        // position 0 but ignores taps.
        mList.addHeaderView(title_, null, false);
        mList.setDivider(getResources().getDrawable(R.drawable.list_divider));
        mList.setDividerHeight(1);
        mList.setAdapter(mAdapter);

        return rootView;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new BridgeListItemClickListener(this);

    /**
     * position counts the header, so the item is looked up through parent, whose adapter wraps the
     * header. Tapping the first bridge gives position 1, which maps to bridge index 0.
     */
    void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
            mNavigationFragment.pushFragment(new DeviceRegistFlowMainSlaveFragment(mInfo,
                    ((ReqDeviceDeviceList.BridgeList) parent.getItemAtPosition(position)).brdgDvcId), true);
    }

    public BackOptionClickListener mListener = new BackOptionClickListener() {

        @Override
        public void onBack() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onOptionClick() {

        }
    };

    /**
     * Static, so it holds no reference to the fragment; it renders each bridge as a single-line
     * row showing only its nickname.
     */
    private static class DeviceAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<ReqDeviceDeviceList.BridgeList> mArrayList;

        public DeviceAdapter(Context context, ArrayList<ReqDeviceDeviceList.BridgeList> arrayList) {
            mContext = context;
            mArrayList = arrayList;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public ReqDeviceDeviceList.BridgeList getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; item clicks rely on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ReqDeviceDeviceList.BridgeList bridgeInfo = getItem(position);

            // A recycled row is reused when one is passed in, so the font, text and hidden icons
            // below are applied on every call to overwrite whatever the previous row left.
            if (null == view) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.device_regist_detail_single_row, null);
            }

            TextView title = (TextView) view.findViewById(R.id.title);
            FontUtil.setFontNR(view.findViewById(R.id.title));
            title.setText(bridgeInfo.dvcNickNm);
            // Both icons are hidden and made non-focusable, since focusable children inside a
            // ListView row keep the row itself from receiving item clicks.
            view.findViewById(R.id.detail_view_icon).setVisibility(View.GONE);
            view.findViewById(R.id.detail_view_icon).setFocusable(false);
            view.findViewById(R.id.guide_movie_icon).setVisibility(View.GONE);
            view.findViewById(R.id.guide_movie_icon).setFocusable(false);

            return view;
        }
    }
}
