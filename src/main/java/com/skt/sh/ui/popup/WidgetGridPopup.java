/*
 * Shows a group's devices in a grid popup opened for an app widget, and lets the user control one
 * device or the whole group. onCreate reads the group device from the launching intent, registers
 * a receiver for widget-update broadcasts and requests the device list. One response listener
 * serves two requests: the device-list response fills the grid and sets the group toggle's checked
 * and enabled state, and the model-list response refreshes mGrpDeviceData. Each broadcast re-sends
 * both requests. onCreate uses mGrpControlBtn and mProgress, which getCreatedView assigns.
 */
package com.skt.sh.ui.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqWidgetSetDvcKindList;
import com.skt.sh.network.model.ReqWidgetSetVillageList;
import com.skt.sh.network.model.ReqWidgetSetVillageUserDvcModelList;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.control.widget.WidgetDeviceItemView;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.over.OverBasePopup;
import com.skt.sh.util.AppWidgetUtilKt;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

public class WidgetGridPopup extends OverBasePopup<PopupListeners.OverPopupCommonListener> {
    private String TAG = "WidgetGridPopup";

    /**
     * Passed to every widget loading broadcast, service start and confirm popup.
     */
    private int mAppWidgetId;
    /**
     * Kept until onCreate reads the group device extra from it.
     */
    private Intent mReceiveIntent;

    private DeviceListAdapter mAdapter;

    /**
     * Set from the intent in onCreate and replaced by the first entry of a model-list response;
     * supplies kind code, svcType and widgetId to both requests and is the data sent for group
     * control.
     */
    private ReqWidgetSetVillageList.UserDeviceData mGrpDeviceData;

    private SettingStateLayout mGrpControlBtn;

    /**
     * Loading overlay; shown when a request or group control starts, hidden on a successful list
     * response or any failure.
     */
    private LinearLayout mProgress;

    public WidgetGridPopup(Context context, Intent intent, int appWidgetId) {
        super(context);
        mReceiveIntent = intent;
        mAppWidgetId = appWidgetId;
    }

    /**
     * Serves two request types and tells them apart by response class. A failure hides the loading
     * overlay.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            // Only the overlay is hidden; the grid and toggle keep their previous state.
            showLoading(false);
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {

            if(resBase instanceof ReqWidgetSetDvcKindList.ResWidgetSetDvcKindList) {
                ReqWidgetSetDvcKindList.ResWidgetSetDvcKindList resObj = (ReqWidgetSetDvcKindList.ResWidgetSetDvcKindList) resBase;

                // resultCd 1 counts as success; any other code changes nothing, and the overlay
                // stays visible.
                if (resObj!= null && resObj.resultCd == 1) {
                    showLoading(false);
                    // isAllOffline stays true only if every device has connStatYn "N". isAllOff
                    // stays true only if each device with a non-empty status reads "lock" for a
                    // gas valve or "off" otherwise; empty statuses are skipped. A locked valve
                    // plus an "off" light gives an unchecked toggle; a light reading "on" makes it
                    // checked. An empty list leaves both true, so the toggle is disabled.
                    boolean isAllOff = true;
                    boolean isAllOffline = true;
                    for(ReqWidgetSetVillageList.UserDeviceData device : resObj.dvcList ){

                        // equals runs before the &&, so every device is checked, and once false
                        // the flag stays false.
                        isAllOffline = "N".equals(device.connStatYn) && isAllOffline;

                        if(!TextUtils.isEmpty(device.widgetControlFncStauts)) {
                            if(DeviceUtils.DeviceKind.GASVALVE.getValue().equals(device.widgetKindCd)){
                                if("lock".equals(device.widgetControlFncStauts) && isAllOff){
                                    isAllOff = true;
                                }else{
                                    isAllOff = false;
                                }
                            }else{
                                if("off".equals(device.widgetControlFncStauts) && isAllOff){
                                    isAllOff = true;
                                }else{
                                    isAllOff = false;
                                }
                            }

                        }
                    }

                    // All devices offline wins over the on/off result: the toggle is unchecked and
                    // cannot be pulled.
                    if(isAllOffline){
                        mGrpControlBtn.setChecked(false);
                        mGrpControlBtn.setEnabled(false);
                    }else{
                        mGrpControlBtn.setChecked(!isAllOff);
                        mGrpControlBtn.setEnabled(true);
                    }
                    // The adapter now holds the response's list itself.
                    mAdapter.setData(resObj.dvcList);
                    mAdapter.notifyDataSetChanged();

                }
            }else if(resBase instanceof ReqWidgetSetVillageUserDvcModelList.ResWidgetSetVillageUserDvcModelList) {
                ReqWidgetSetVillageUserDvcModelList.ResWidgetSetVillageUserDvcModelList resObj = (ReqWidgetSetVillageUserDvcModelList.ResWidgetSetVillageUserDvcModelList) resBase;

                if (resObj!= null && resObj.resultCd == 1) {
                    // Only the first entry is used; a null or empty list keeps the previous group
                    // data.
                    if(resObj.dvcList!=null && resObj.dvcList.size() >0 )
                        mGrpDeviceData = resObj.dvcList.get(0);
                }
            }

        }
    };

    private View.OnClickListener mOnClickListener = new WidgetGridPopupClickListener(this);

    /**
     * Close dismisses, unregisters the update receiver registered in onCreate, then reports
     * onCancel if a listener is set.
     */
    void onViewClick(View v) {
        int id = v.getId();
        if(id == R.id.popup_close) {
            dismiss();
            unregisterReceiver();

            if (mOverPopupListener != null) {
                mOverPopupListener.onCancel();
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ReqWidgetSetVillageList.UserDeviceData item = mAdapter.getItem(position);

            // Only devices that are neither offline nor marked controlYn "N" react; a null value
            // passes, since "N".equals(null) is false.
            if(!"N".equals(item.connStatYn) && !"N".equals(item.controlYn)){
                // The preference decides whether a confirm popup comes before control.
                if(Preferences.getAppWidgetPrePopupYn()){
                    WidgetDeviceConfirmPopup controlPopup = new WidgetDeviceConfirmPopup(mContext, item, mAppWidgetId);
                    controlPopup.show();
                }else{
                    // The widget's loading broadcast goes out before the service starts.
                    AppWidgetUtilKt.sendShowLoadingAppWidget(getContext(), mAppWidgetId);
                    AppWidgetUtilKt.startAppWidgetService(getContext(), mAppWidgetId, item, false);
                }
            }
        }
    };


    //그룹 제어 요청 pull 이벤트 리스너
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mOnPullToRefreshStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // Only state 8 triggers an action. The other states are no-ops.
            if (state == 1) {
            } else if (state == 2) {
            } else if (state == 4) {
            } else if (state == 8) {
                // The overlay stays until a later device-list response or failure hides it.
                showLoading(true);

                mGrpControlBtn.goIntoAdvancedState(true);

                AppWidgetUtilKt.sendShowLoadingAppWidget(getContext(), mAppWidgetId);
                // Unlike the per-device path, this sends the group data with the last argument
                // true.
                AppWidgetUtilKt.startAppWidgetService(getContext(), mAppWidgetId, mGrpDeviceData, true);

            }
        }
    };

    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both requests share mOnNetworkResListener and may answer in either order; each
            // response is told apart by its class.
            requestDeviceKindList();
            updateGroupDeviceData();
        }
    };

    private void requestDeviceKindList(){
        showLoading(true);
        ReqWidgetSetDvcKindList req = new ReqWidgetSetDvcKindList();
        // mGrpDeviceData must be non-null here, so the launching intent must carry the extra.
        req.dvcKindCd = mGrpDeviceData.widgetKindCd;
        req.svcType = mGrpDeviceData.svcType;
        req.request(mOnNetworkResListener);
    }

    private void showLoading(boolean isShow){

        if (isShow) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void unregisterReceiver(){
        // Android throws IllegalArgumentException for a receiver that isn't registered, so this
        // must run at most once per registration.
        getContext().unregisterReceiver(mCommandReceiver);
    }

    private void updateGroupDeviceData(){
        ReqWidgetSetVillageUserDvcModelList reqWidgetSetVillageUserDvcModelList = new ReqWidgetSetVillageUserDvcModelList();
        // One entry, built from the group's svcType and widgetId.
        reqWidgetSetVillageUserDvcModelList.widgetDvcList.add(new ReqWidgetSetVillageUserDvcModelList.ReqDvcData(mGrpDeviceData.svcType, mGrpDeviceData.widgetId));
        reqWidgetSetVillageUserDvcModelList.request(mOnNetworkResListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGrpDeviceData = (ReqWidgetSetVillageList.UserDeviceData) mReceiveIntent.getSerializableExtra("extra_device_control_item");
        mGrpControlBtn.setDatas(mGrpDeviceData.widgetNm, "");

        IntentFilter cmdFilter = new IntentFilter("com.skt.sh.action.WIDGET_UPDATE");
        // Only senders holding the named permission can deliver this broadcast.
        getContext().registerReceiver(mCommandReceiver, cmdFilter, "com.skt.sh.permission.SIG_PERM", null);

        // The initial load fetches the device list only; the group data is refreshed only when a
        // broadcast arrives.
        requestDeviceKindList();
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The width comes from a dimension resource; other window attributes are left as they
        // were.
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_308);

        getWindow().setAttributes(lp);

        lp.dimAmount = 0.55f;
    }

    @Override
    protected View getCreatedView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_widget_grid, null, false);

        ((TextView) view.findViewById(R.id.title)).setText(mContext.getString(R.string.smart_home));

        GridView deviceListGrid = (GridView) view.findViewById(R.id.device_list);
        mAdapter = new DeviceListAdapter(context);
        deviceListGrid.setAdapter(mAdapter);

        deviceListGrid.setOnItemClickListener(mOnItemClickListener);
        ((TextView) view.findViewById(R.id.popup_close)).setOnClickListener(mOnClickListener);

        mGrpControlBtn =  (SettingStateLayout) view.findViewById(R.id.grouping_control);
        mGrpControlBtn.setTitleOnlyVisible(true);
        mGrpControlBtn.setBg(0);
        mGrpControlBtn.setTitleTextSize(15);
        // Pull state changes from the toggle go to mOnPullToRefreshStateChangeListener.
        mGrpControlBtn.setEventListener(mOnPullToRefreshStateChangeListener);

        mProgress = (LinearLayout) view.findViewById(R.id.progress_layout);

        return view;

    }

    /**
     * Backs the grid with device data; setData swaps the list reference.
     */
    private class DeviceListAdapter extends BaseAdapter {

        private Context mContext;
        public ArrayList<ReqWidgetSetVillageList.UserDeviceData> mData;

        public DeviceListAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<ReqWidgetSetVillageList.UserDeviceData>();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ReqWidgetSetVillageList.UserDeviceData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int id) {
            // Every item reports id 0; clicks are resolved by position through getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WidgetDeviceItemView item;


            // Recycled views are reused and cast to WidgetDeviceItemView, so only this adapter's
            // own views may come back here.
            if (convertView == null) {
                item = new WidgetDeviceItemView(mContext);
                convertView = item;
            }

            item = (WidgetDeviceItemView) convertView;
            item.setData(mData.get(position));

            return convertView;
        }

        public void setData(ArrayList<ReqWidgetSetVillageList.UserDeviceData> data) {
            // Replaces the reference without copying; the caller must call notifyDataSetChanged
            // afterwards.
            mData = data;
        }


    }
}
