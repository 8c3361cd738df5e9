/*
 * Shows the entries of one menu group as a list and opens a recipe screen for the tapped entry.
 * The constructor stores the group, the cooking listener and the device display info. onCreateView
 * uses the group's title for the action bar and its menuList as the adapter's backing list, so the
 * group must be set before the view is created. Each row carries its MenuDetailData as a view tag,
 * and the shared click listener reads that tag to build a CookerRecipeFragment, passing on the
 * same listener and info.
 */
package com.skt.sh.ui.control.device.ricecooker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceGetMenu;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class CookerMenuDetailListFragment extends BaseFragment {
    private ListView mMenuListView = null;
    private MenuAdapter mMenuAdapter = null;

    private ArrayList<ReqDeviceGetMenu.MenuDetailData> mMenuDetailList = null;

    private ReqDeviceGetMenu.MenuListData mMenuList;
    private DeviceMainRiceCookerFragment.CookingListener mListener;
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

    /**
     * Back on the action bar pops this screen off the navigation stack; the option button does
     * nothing here.
     */
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        public void onBack() {mNavigationFragment.popFragment(true);}
        public void onOptionClick() {}
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The tag is put on the row's menu layout by MenuAdapter.getView, so each tap reaches
            // here with the data of the row it came from.
            ReqDeviceGetMenu.MenuDetailData data = (ReqDeviceGetMenu.MenuDetailData)view.getTag(R.id.tag_data);
            mNavigationFragment.pushFragment(new CookerRecipeFragment(data, mListener, mInfoData), true);
        }
    };

    /**
     * Leaves mMenuList null, and onCreateView reads its title and list, so this screen needs the
     * three-argument constructor.
     */
    public CookerMenuDetailListFragment() {}


    /**
     * The references are only held here and are handed unchanged to each CookerRecipeFragment
     * opened from this list.
     */
    public CookerMenuDetailListFragment(ReqDeviceGetMenu.MenuListData mMenuList,
                                        DeviceMainRiceCookerFragment.CookingListener listener,
                                        ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData) {
        this.mMenuList = mMenuList;
        this.mListener = listener;
        this.mInfoData = infoData;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.device_cooking_list, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA)root.findViewById(R.id.action_bar);
        actionBar.setTitle(this.mMenuList.menuTitle);
        actionBar.setEventListener(this.mActionBarListener);

        mMenuListView = (ListView)root.findViewById(R.id.menu_title_list);

        // The adapter shares the group's own list object rather than a copy.
        mMenuDetailList = this.mMenuList.menuList;

        mMenuAdapter = new MenuAdapter(getActivity(), mMenuDetailList,  mOnClickListener);
        mMenuListView.setAdapter(mMenuAdapter);
        return root;
    }

    /**
     * One row per MenuDetailData, showing its menuNm, with the position used as the item id.
     */
    private static class MenuAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<ReqDeviceGetMenu.MenuDetailData> mArrayList = null;
        private Context mContext = null;
        private View.OnClickListener mOnClickListener = null;


        public MenuAdapter(Context context, ArrayList<ReqDeviceGetMenu.MenuDetailData> items, View.OnClickListener onClickListener)
        {
            mArrayList = items;
            mContext = context;
            mOnClickListener = onClickListener;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public int getCount() {
            return mArrayList.size();
        }

        public ReqDeviceGetMenu.MenuDetailData getItem(int position) {
            return mArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A row is inflated only when no recycled view is offered; a recycled row has its
            // text, tag and listener replaced below.
            if (view == null) {
                view = mInflater.inflate(R.layout.device_cooking_list_row, null);
            }

            LinearLayout layout = (LinearLayout)view.findViewById(R.id.menu);
            TextView title = (TextView)view.findViewById(R.id.title);

            ReqDeviceGetMenu.MenuDetailData data = mArrayList.get(position);

            title.setText(mArrayList.get(position).menuNm);

            // Tagging again on every bind keeps a recycled row tied to the item it now shows, not
            // the one it showed before.
            layout.setTag(R.id.tag_data, data);
            layout.setOnClickListener(mOnClickListener);

            FontUtil.setFontNM(title);

            return view;
        }
    }
}
