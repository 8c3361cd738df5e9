/*
 * Shows the menu groups fetched from the server and opens a detail list for the tapped group.
 * onCreateView builds an empty list and an adapter over it. When the transition ends,
 * reqDeviceGetMenu sends a ReqDeviceGetMenu request, and the success callback appends the returned
 * groups to that same list and tells the adapter to redraw. Tapping a row pushes a
 * CookerMenuDetailListFragment for that row's group, passing along the cooking listener and
 * display info given at construction.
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
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceGetMenu;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class CookerMenuListFragment extends BaseFragment {

    /**
     * Not used in this screen; it is handed to each detail list, which hands it on to recipe
     * screens.
     */
    private DeviceMainRiceCookerFragment.CookingListener mListener = null;

    private ListView mMenuListView            = null;
    private ArrayList<ReqDeviceGetMenu.MenuListData> mMenuList           = null;
    private MenuListAdapter mAdapter                  = null;

    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The adapter sets this listener only on the rows' menu layouts, whose tag holds the
            // row's MenuListData.
            if (view.getId() == R.id.menu) {
                ReqDeviceGetMenu.MenuListData data = (ReqDeviceGetMenu.MenuListData) view.getTag(R.id.tag_data);
                mNavigationFragment.pushFragment(new CookerMenuDetailListFragment(data, mListener, mInfoData), true);
            }
        }
    };

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        public void onNetworkFail(ReqBase.ResBase response, int requestID) {
            // Responses that arrive while the fragment is not visible are dropped, so no popup
            // appears for a screen the user has left.
            if (isVisible() == false) return;

            // A failed display-info response gets the popup that also ends the screen; any other
            // failure, the menu request included, only shows an error popup.
            if(response instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo){
                showNetworkErrorPopupAndDestroy(requestID, response);
            } else {
                showNetworkErrorPopup(requestID, response, null);
            }

        }

        public void onNetworkSuccess(ReqBase.ResBase response) {
            if (isVisible() == false) return;
            if (response instanceof ReqDeviceGetMenu.ResDeviceGetMenu) {
                ReqDeviceGetMenu.ResDeviceGetMenu resRecipeMenu =
                        (ReqDeviceGetMenu.ResDeviceGetMenu) response;

                // Only resultCd 1 adds groups. The list is never cleared, so each successful
                // response adds to what is already listed. The adapter is notified either way.
                if(resRecipeMenu.resultCd == 1){
                    for(ReqDeviceGetMenu.MenuListData list : resRecipeMenu.resultList){
                        mMenuList.add(list);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };




    /**
     * Leaves the listener and display info null, and they are passed as null to any detail list
     * opened from here.
     */
    public CookerMenuListFragment() {

    }

    public CookerMenuListFragment(DeviceMainRiceCookerFragment.CookingListener listener, ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo infoData) {
        mListener = listener;
        mInfoData = infoData;
    }

    /**
     * The response comes back through mOnNetworkResponseListener, into onNetworkSuccess or
     * onNetworkFail.
     */
    private void reqDeviceGetMenu(){
        ReqDeviceGetMenu getMenu = new ReqDeviceGetMenu();
        getMenu.request(this.mOnNetworkResponseListener);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.device_cooking_list, container, false);

        ActionBarStyleA actionBar = (ActionBarStyleA)root.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.menu);
        actionBar.setEventListener(this.mActionBarListener);

        mMenuListView = (ListView)root.findViewById(R.id.menu_title_list);

        // A new empty list is made each time the view is created. The adapter and the success
        // callback both use whatever list this field holds, so the callback must run after
        // onCreateView.
        mMenuList = new ArrayList<ReqDeviceGetMenu.MenuListData>();

        mAdapter = new MenuListAdapter(getActivity(), mMenuList, mOnClickListener);
        mMenuListView.setAdapter(mAdapter);
        return root;
    }

    /**
     * Declared after onCreateView but set by a field initializer at construction, so it is already
     * there when onCreateView hands it to the action bar.
     */
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        public void onBack() {mNavigationFragment.popFragment(true);}
        public void onOptionClick() {}
    };

    /**
     * The menu request is sent here rather than in onCreateView, so the list stays empty until the
     * response arrives.
     */
    protected void onTransitionEnd() {
        reqDeviceGetMenu();
    }

    /**
     * One row per MenuListData, showing its menuTitle, with the position used as the item id. It
     * reads the fragment's list directly, so the list's new entries appear after
     * notifyDataSetChanged.
     */
    private static class MenuListAdapter extends BaseAdapter {
        private ArrayList<ReqDeviceGetMenu.MenuListData> mArrayList = null;
        private Context mContext = null;
        private View.OnClickListener mOnClickListener = null;
        private LayoutInflater mInflater;

        public MenuListAdapter(Context context, ArrayList<ReqDeviceGetMenu.MenuListData> items, View.OnClickListener onClickListener)
        {
            mArrayList = items;
            mContext = context;
            mOnClickListener = onClickListener;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return mArrayList.size();
        }

        public ReqDeviceGetMenu.MenuListData getItem(int position) {
            return mArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A row is inflated only when no recycled view is offered. A reused row is fully
            // rebound below, so it never keeps another group's title or tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.device_cooking_list_row, null);
            }

            LinearLayout layout = (LinearLayout)view.findViewById(R.id.menu);
            TextView title = (TextView)view.findViewById(R.id.title);

            ReqDeviceGetMenu.MenuListData data = mArrayList.get(position);
            title.setText(mArrayList.get(position).menuTitle);

            // The click listener reads this tag to know which group to open.
            layout.setTag(R.id.tag_data, data);
            layout.setOnClickListener(mOnClickListener);

            FontUtil.setFontNM(title);

            return view;
        }
    }
}
