/*
 * Shows the device groups of one device kind in an always-expanded list, and lets the user open a
 * device, switch a group or sub-device on or off, or switch all devices at once. reqDisplayInfo
 * loads the data, and its response reaches the shared OnResponseListener, which stores
 * mResDeviceInfo and rebuilds the list through setData, setAdaper and expandGroup. When the server
 * accepts a control request, its command ids go into mCommandIdList and a 10-second timeout
 * starts. The command broadcast receiver removes each id as its result arrives and reloads the
 * list once all are in; the timeout reloads it regardless. Tapping a device that lacks operation
 * authority, for some account types, first runs a payment check, whose result leads to a payment,
 * coupon or mapping popup before the device screen opens.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceGroupDisplayInfo;
import com.skt.sh.network.model.ReqDeviceGroupPowerAll;
import com.skt.sh.network.model.ReqPaymentCoupon;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping;
import com.skt.sh.network.model.v4.ReqPaymentPayUsable;
import com.skt.sh.ui.adapter.SmartGroupListAdapter;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.RefreshListener;
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup2;
import com.skt.sh.ui.webview.BaseWebViewFragment;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.AccountStatus;

import java.util.ArrayList;

/**
 * 장비 리스트
 */
public class DeviceSmartGroupListFragment extends DeviceBaseFragment implements SmartGroupListAdapter.onClickListener {
    private static final String TAG = "DeviceSmartGroupListFragment";

    private ActionBarStyleADevice   mActionBar;
    private ExpandableListView      mListView                   = null;
    private SmartGroupListAdapter   mSmartGroupListAdapter      = null;
    private ReqDeviceGroupDisplayInfo.ResDeviceGroupDisplayInfo mResDeviceInfo = null;
    /**
     * Command ids returned by the last accepted control request. The receiver removes each id as
     * its result arrives, and the timeout handler clears whatever is left.
     */
    private ArrayList<String>       mCommandIdList              = new ArrayList<String>();
    private boolean mIsRefresh;
    /**
     * Set to the hash code of the command's code string before each control request, and passed as
     * that request's id.
     */
    private int     mControlRequestId;
    /**
     * Milliseconds to wait for command result broadcasts after a control request succeeds, before
     * the timeout handler reloads the list anyway.
     */
    private int     mControlTimeout                             = 10000;

    /**
     * Turned true in expandGroup when at least one device is connected and operable; it decides
     * whether the power-all option is enabled.
     */
    private boolean mPowerAllState = true;

    /**
     * Time of the last accepted control request. requestControlDevice compares against it to drop
     * taps that come within 2000 ms.
     */
    private long mLastControlTime = 0;
    /**
     * These positions, together with the device id and name below, are remembered when a payment
     * check starts, so the asynchronous payment responses and popup buttons can later open the
     * same device and name it in the success toast.
     */
    private int mGroupPosition;
    private int mChildPosition;
    private String mDvcId;
    private String mDvcNm;

    private String mDvcCd;
    private SmartHomeProgressDialog mProgressDialog;
    private String mDvcKindCd;

    /**
     * Android recreates fragments through this no-argument constructor, so values given to the
     * other constructor survive only through onSaveInstanceState and onCreate.
     */
    public DeviceSmartGroupListFragment() {
    }

    public DeviceSmartGroupListFragment(String dvcCd, String mDvcKindCd) {
        this.mDvcCd = dvcCd;
        this.mDvcKindCd = mDvcKindCd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the codes saved in onSaveInstanceState under the same keys; on first creation
        // they keep the values set by the constructor.
        if (savedInstanceState != null) {
            mDvcCd = savedInstanceState.getString("dvcCd");
            mDvcKindCd = savedInstanceState.getString("dvcKindCd");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dvcCd", mDvcCd);
        outState.putString("dvcKindCd", mDvcKindCd);
    }

    /**
     * Command codes sent as commandType in control requests: Power switches a whole group, and the
     * ChildNPower values switch sub-devices.
     */
    private enum Command {
        Power("D03"),
        Child1Power("D107"),
        Child2Power("D108"),
        Child3Power("D109"),
        None(null);

        public String getValue() {
            return value;
        }

        public String value;

        Command(String value) {
            this.value = value;
        }

        /**
         * Finds the constant by comparing each constant's code with the given string, in
         * declaration order.
         */
        public static Command getCommand(String value) {
            for (Command command : Command.values()) {
                if (command.getValue().equals(value)) {
                    return command;
                }
            }
            return None;
        }

        /**
         * Finds the constant by comparing the hash of each constant's code with an id; this is the
         * same hash that requestControlDevice stores in mControlRequestId.
         */
        public static Command getCommand(int controlRequestId) {
            for (Command command : Command.values()) {
                if (command.getValue().hashCode() == controlRequestId) {
                    return command;
                }
            }
            return None;
        }
    }

    public interface onClickListner {
        void onGroupClick(View view);

        void onChildClick(View v);

        void onGroupPower(View v);

        void onChildPower(View v);
    }

    private                 OnResponseListener mOnNetworkResponseListener   = new OnResponseListener();
    /**
     * Fires 10 seconds after a control request is accepted unless the receiver removes the message
     * first. It dismisses the progress dialog, forgets the pending command ids and reloads the
     * list.
     */
    private                 Handler            mTimeoutHandler              = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mCommandIdList.clear();
            reqDisplayInfo(0, null); // 조회
            super.handleMessage(msg);
        }
    };

    /**
     * 장비 정보 조회
     * @param listener
     */
    private void reqDisplayInfo(int CommandDelayTime, HttpRequestTask.OnNetworkResponseListener listener) {
        ReqDeviceGroupDisplayInfo ireq = new ReqDeviceGroupDisplayInfo();
        ireq.dvcKindCd = mDvcKindCd;
        // When a caller passes a listener, as swipeRefresh does, the request uses transparent
        // loading. The extra listener is added even when it is null.
        if (listener != null) {
            ireq.setTransparentLoading();
        }
        // A positive delay is passed to setSleepTime. The command receiver passes 1000; the other
        // callers shown pass 0.
        if (CommandDelayTime > 0) {
            ireq.setSleepTime(CommandDelayTime);
        }
        ireq.addResponseListener(listener);
        // Whatever extra listener was added, the response also reaches mOnNetworkResponseListener,
        // which applies it to the screen.
        ireq.request(mOnNetworkResponseListener);
    }

    /**
     * 장비 전체 제어
     * @param switchOnOff
     */
    private void reqControlPowerAll(String switchOnOff) {
        // Sends one on/off value for all devices of this kind. Its success is handled like a
        // single control, with every command id in the response added to the pending list.
        ReqDeviceGroupPowerAll ireq = new ReqDeviceGroupPowerAll();
        ireq.dvcKindCd = mDvcKindCd;
        ireq.powerAll = switchOnOff;
        ireq.addResponseListener(null);
        ireq.request(mOnNetworkResponseListener);
    }


    /**
     * Maps a sub-device function code to its power command: "D107" gives Child1Power, "D108" gives
     * Child2Power, and any other code gives Child3Power.
     */
    private Command getCommand(String value) {
        if (value.equals("D107")) {
            return Command.Child1Power;
        } else if (value.equals("D108")) {
            return Command.Child2Power;
        } else {
            return Command.Child3Power;
        }
    }

    /**
     * 장비 제어
     * 이전 제어후 2초 이내에는 제어 하지 않음. (더블 클릭 방지)
     */
    private void requestControlDevice(Command control,String rtnDvcId, String switchOnOff) {
        // Double-tap guard. If the last accepted tap was at 10000 ms, a tap at 11500 ms (gap 1500)
        // is dropped and one at 12100 ms (gap 2100) is accepted. A gap of exactly 2000 is also
        // dropped. The first tap always passes because mLastControlTime starts at 0.
        long nowTime = System.currentTimeMillis();
        long gapTime = nowTime - mLastControlTime;
        if (gapTime > 2000) {
            mLastControlTime = nowTime;
        } else {
            return;
        }
        ReqDeviceControlDevice ireq = new ReqDeviceControlDevice();
        ireq.setTransparentLoading();
        // The id ties the request to its command, and getCommand(int) can map it back.
        mControlRequestId = control.getValue().hashCode();
        ireq.setId(mControlRequestId);
        ireq.rtnDvcId = rtnDvcId;
        ireq.commandType = control.getValue();
        ireq.requestValue = switchOnOff;
        ireq.request(mOnNetworkResponseListener);
    }

    /**
     * 응답 결과 Class 처리
     */
    private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {

        /**
         * Created lazily in setTag with room for two entries; until then, getTag returns null.
         */
        private SparseArray<Object> mKeyedTags;

        public Object getTag(int key) {
            if (mKeyedTags != null){
                return mKeyedTags.get(key);
            }
            return null;
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase result, int errorCode) {
            // Responses that arrive while the fragment is not visible are dropped, so no popup or
            // list update happens off screen.
            if (!isVisible()) {
                return;
            }

            // A failed device list load goes to showNetworkErrorPopupAndDestroy; every other
            // failure goes to showNetworkErrorPopup.
            if (result instanceof ReqDeviceGroupDisplayInfo.ResDeviceGroupDisplayInfo) {
                showNetworkErrorPopupAndDestroy(errorCode, result);
            } else {
                showNetworkErrorPopup(errorCode, result, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase result) {
            if (!isVisible()) {
                return;
            }

            if (result instanceof ReqDeviceGroupDisplayInfo.ResDeviceGroupDisplayInfo) {
                mResDeviceInfo = (ReqDeviceGroupDisplayInfo.ResDeviceGroupDisplayInfo) result;
                // Only result code 1 counts as success; any other code is passed to
                // showNetworkErrorPopupAndDestroy.
                if (mResDeviceInfo.resultCd == 1) {
                    setData();
                } else {
                    showNetworkErrorPopupAndDestroy(mResDeviceInfo.resultCd, result);
                }
            } else if (result instanceof ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll || result instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                // The timeout is scheduled before the ids are stored. If the response carries no
                // ids, no broadcast can empty the list, so the timeout alone reloads it after 10
                // seconds.
                if (result.resultCd == 1) {
                    mTimeoutHandler.sendEmptyMessageDelayed(0, mControlTimeout);
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Tells the home screen to refresh, then shows a transparent progress
                        // dialog until the results arrive or the timeout fires.
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    // The list is cleared first, so only the ids of the latest accepted request
                    // are awaited.
                    mCommandIdList.clear();
                    if (result instanceof ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll) {
                        ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll data = (ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll) result;
                        for (ReqDeviceGroupPowerAll.CommandId value : data.commandIdList) {
                            mCommandIdList.add(value.commandId);
                        }
                    } else if (result instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                        ReqDeviceControlDevice.ResDeviceControlDevice data = (ReqDeviceControlDevice.ResDeviceControlDevice) result;
                        mCommandIdList.add(data.commandId);
                    }
                }
            } else if (result instanceof ReqPaymentPayUsable.ResPaymentPayUsable) {
                showPaymentUsableResult((ReqPaymentPayUsable.ResPaymentPayUsable) result);
            } else if (result instanceof ReqPaymentDeviceMapping.ResPaymentDeviceMapping) {
                showDeviceMappingResult((ReqPaymentDeviceMapping.ResPaymentDeviceMapping) result, mDvcNm);
            } else if (result instanceof ReqPaymentCoupon.ResPaymentCoupon) {
                showCuponResult((ReqPaymentCoupon.ResPaymentCoupon)result);
            }
        }

        /**
         * Tag 값 설정
         * @param viewId
         * @param tag
         */
        public void setTag(int viewId, Object tag) {
            if (mKeyedTags == null) {
                mKeyedTags = new SparseArray<>(2);
            }
            mKeyedTags.put(viewId, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.device_main_smartgroup_list, container, false);
        // Each new view starts with no pending refresh request from a child screen.
        mIsRefresh = false;
        mActionBar = (ActionBarStyleADevice) result.findViewById(R.id.action_bar);
        mActionBar.setStateChangeListener(mStateChangeListener);
        mActionBar.setEventListener(mListener);              // Back 버튼 Listener
        mListView = (ExpandableListView) result.findViewById(R.id.list);
        IntentFilter ifilter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // The receiver is registered each time a view is created and unregistered in
        // onDestroyView. The permission argument means only broadcasters holding that permission
        // are delivered.
        getActivity().registerReceiver(mCommandReceiver, ifilter, "com.skt.sh.permission.SIG_PERM", null);
        return result;
    }

    /**
     * Refreshing을 위한 interface 등록 (장비 제어 후 데이터 갱신을 위해)
     */
    private RefreshListener mRefreshListener = new RefreshListener() {
        @Override
        public void onRefresh() {
        }

        // Called through the interface set in startDeviceMainFragment. The flag makes
        // onTransitionStart reload the list when this screen shows again.
        @Override
        public void onSetRefresh() {
            mIsRefresh = true;
        }
    };
    /**
     * Pull to refresh 상태 변경 listener
     */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // Only state 8 acts; every other state is ignored.
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    // 전체 전원 상태를 반전하여 제어
                    String powerAll = !mActionBar.isOption() ? "on" : "off";
                    // The value sent is the opposite of the action bar option: with the option off
                    // the request sends "on", and with it on it sends "off".
                    reqControlPowerAll(powerAll);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 모든 그룹을 펼치고, 제어 가능한 장비가 하나도 없으면 Power All을 비활성화
     */
    private void expandGroup() {
        // Starts false and turns true if any group is both connected and operable, with "Y" in
        // either letter case for both flags. For example, with one offline group and one connected
        // group that has authority, the option is enabled.
        mPowerAllState = false;
        // The group index i is used directly on dvcList, which relies on the adapter having one
        // group per dvcList entry, in the same order.
        for (int i = 0; i < mSmartGroupListAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
            if ("Y".equalsIgnoreCase(mResDeviceInfo.resultList.dvcList.get(i).connStatYn) && "Y".equalsIgnoreCase(mResDeviceInfo.resultList.dvcList.get(i).oprAuthYn)) {
                mPowerAllState = true;
            }
        }
        mActionBar.setEnableOption(mPowerAllState);
    }

    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            // Back leaves this screen by popping it from the navigation stack.
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top of the first visible row, or 0 when the list has no children.
                int topRowVerticalPosition = (mListView == null || mListView.getChildCount() == 0) ? 0 : mListView.getChildAt(0).getTop();

                // Pull-to-refresh is allowed only when the list is scrolled fully to the top, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
                mSwipeRefreshLayout.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));

            }
        });
    }

    /**
     * 장비 정보 설정 함수
     */
    private void setData() {
        mActionBar.setTitle(mResDeviceInfo.resultList.subject);
        // The power-all option is on only when powerAll is exactly "on"; null or any other value
        // turns it off.
        mActionBar.setOption(TextUtils.equals("on", mResDeviceInfo.resultList.powerAll) ? true : false);
        setAdaper();
    }

    /**
     * 장비 리스트 등록
     */
    private void setAdaper() {
        /**
         * Adapter가 없으면 새로 생성하고, 있으면 데이터만 교체하여 업데이트
         */
        if (mSmartGroupListAdapter == null) {
            mSmartGroupListAdapter = new SmartGroupListAdapter(getActivity(), mResDeviceInfo.resultList, mResDeviceInfo.resultList.dvcList);
            mSmartGroupListAdapter.setEventListener(this); // 이벤트 처리를 위한 Listenr 등록
            mListView.setAdapter(mSmartGroupListAdapter);
        } else {
            // Later loads reuse the existing adapter and only swap its data.
            mSmartGroupListAdapter.setData(mResDeviceInfo.resultList, mResDeviceInfo.resultList.dvcList);
            mSmartGroupListAdapter.notifyDataSetChanged();
        }
        /**
         * 그룹 클릭을 소비하여 그룹이 접히지 않도록 함
         */
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true;
        });
        // Runs after every load, so new groups are expanded and the power-all option follows the
        // new data.
        expandGroup();
    }

    /*
     * On/Off 설정 함수
     */
    private String setPower(String fncVal) {
        // Returns the opposite switch value: "on" gives "off", and "off" or any other value gives
        // "on".
        if (fncVal.equals("on")) {
            return "off";
        }
        return "on";
    }

    @Override
    protected void swipeRefresh() {
        // Swipe refresh passes the base class's swipe listener, so the request uses transparent
        // loading and that listener is added to the response listeners.
        reqDisplayInfo(0, getSwipeRefreshListenr());
    }

    @Override
    protected void onTransitionEnd() {
        // The list reloads every time a transition into this screen ends.
        reqDisplayInfo(0, null);
    }

    @Override
    protected void onTransitionStart() {
        /**
         * 장비정보가 수정이 이루어졌을 경우, 디스플레이 장비 정보를 다시 받아와 업데이트 함
         */
        if (mIsRefresh) {
            // The flag is cleared before the request, so each change triggers only one reload.
            mIsRefresh = false;
            reqDisplayInfo(0, null);
        }
    }

    @Override
    public void onGroupClick(View v) {
        SmartGroupListAdapter.Position position = (SmartGroupListAdapter.Position) v.getTag();
        if (position == null) {
            return;
        }
        ReqDeviceGroupDisplayInfo.DvcList dvcList = mSmartGroupListAdapter.getGroup(position.groupPosition);

        // For isHstUser, isGeneralUser or isExpiredUser accounts, devices whose oprAuthYn is "N"
        // go through the payment check first. An empty flag, or any other account, opens the
        // device directly; a group row opens index 0.
        if (!TextUtils.isEmpty(dvcList.oprAuthYn) && dvcList.oprAuthYn.equals("N") &&
                (AccountStatus.isHstUser() || AccountStatus.isGeneralUser() || AccountStatus.isExpiredUser())) {
            // Stored so the payment responses and popups can later open this group and name the
            // device.
            mGroupPosition = position.groupPosition;
            mChildPosition = 0;
            mDvcId = dvcList.dvcId;
            mDvcNm = dvcList.dvcNickNm;
            reqPayUsable(mDvcId);
            return;
        }

        startDeviceMainFragment(0, position.groupPosition);
    }

    @Override
    public void onChildClick(View v) {
        SmartGroupListAdapter.Position position = (SmartGroupListAdapter.Position) v.getTag();
        if (position == null) {
            return;
        }
        ReqDeviceGroupDisplayInfo.DvcList dvcList = mSmartGroupListAdapter.getGroup(position.groupPosition);

        // Same check as onGroupClick, except that the tapped child position is kept as the index
        // to open.
        if (!TextUtils.isEmpty(dvcList.oprAuthYn) && dvcList.oprAuthYn.equals("N") &&
                (AccountStatus.isHstUser() || AccountStatus.isGeneralUser() || AccountStatus.isExpiredUser())) {
            mGroupPosition = position.groupPosition;
            mChildPosition = position.childPosition;
            mDvcId = dvcList.dvcId;
            mDvcNm = dvcList.dvcNickNm;
            reqPayUsable(mDvcId);
            return;
        }

        startDeviceMainFragment(position.childPosition, position.groupPosition);
    }

    private void startDeviceMainFragment(int index, int groupPosition) {
        ReqDeviceGroupDisplayInfo.DvcList dvcList = mSmartGroupListAdapter.getGroup(groupPosition);

        String deviceUID = dvcList.dvcId;
        String deviceKindCd = mDvcKindCd;
        String deviceType = dvcList.dvcType;
        String modelName = mResDeviceInfo.resultList.dvcCd;
        String deviceName = dvcList.dvcNickNm;

        // The DeviceUtils factory receives the device id, kind, type, the model code taken from
        // the response's dvcCd, the nickname and rtnDvcId; the other arguments are empty strings
        // or null.
        Fragment f = DeviceUtils.createDeviceMainFragment(getActivity(), "", "", deviceUID, deviceKindCd, deviceType, modelName, deviceName, "", "", dvcList.rtnDvcId, "", null);

        ((DeviceBaseFragment) f).setRefreshInterface(mRefreshListener);

        // Existing arguments are reused, so adding "index" keeps whatever the factory put there.
        // The index carries the tapped child position, or 0 for a group row.
        Bundle bundle = f.getArguments() != null ? f.getArguments() : new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        mNavigationFragment.pushFragment(f, true);
    }

    @Override
    public void onGroupPower(View v) {
        SmartGroupListAdapter.Position position = (SmartGroupListAdapter.Position) v.getTag();
        if (position == null) {
            return;
        }
        ReqDeviceGroupDisplayInfo.DvcList group = mSmartGroupListAdapter.getGroup(position.groupPosition);
        // The group's own fncVal is flipped, so a group showing "on" is sent "off" with the Power
        // command, addressed to its rtnDvcId.
        requestControlDevice(Command.Power, group.rtnDvcId, setPower(group.fncVal));
    }

    @Override
    public void onChildPower(View v) {
        SmartGroupListAdapter.Position position = (SmartGroupListAdapter.Position) v.getTag();
        if (position == null) {
            return;
        }
        ReqDeviceGroupDisplayInfo.SubDvcList subDevice = mSmartGroupListAdapter.getChild(position.groupPosition, position.childPosition);
        ReqDeviceGroupDisplayInfo.DvcList group = mSmartGroupListAdapter.getGroup(position.groupPosition);
        // The sub-device's function code picks the command, while the target id is the parent
        // group's rtnDvcId.
        Command command = getCommand(subDevice.fncCd);
        requestControlDevice(command, group.rtnDvcId, setPower(subDevice.fncVal));
    }



    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onCreateView, keeping each registration paired
        // with an unregistration.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    /**
     * 장비 제어 결과 전달을 위한 broadcast 수신 receiver
     */
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
                // Only commandId is used; the other extras are read without being kept.
                intent.getStringExtra("dvcId");
                intent.getStringExtra("fncCd");
                intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                // Broadcasts that arrive before the first list load, or that carry ids this screen
                // is not awaiting, are ignored.
                if (mResDeviceInfo != null) {
                    if (mCommandIdList != null && mCommandIdList.contains(commandId)) {
                        mCommandIdList.remove(commandId);
                        // When the last awaited id arrives, the dialog closes and the pending
                        // timeout is cancelled so it cannot reload a second time. The list then
                        // reloads after a 1000 ms delay.
                        if (mCommandIdList.isEmpty()) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                            mTimeoutHandler.removeMessages(0);
                            reqDisplayInfo(1000, null); // 장비 제어 결과는 1000ms 후에 갱신함
                        }
                    }
                }
            }
        }
    };

    public void showUsingOnebyOnePopup(final String payNo, final String dvcId) {
        String message = getString(R.string.popup_using_onebyone_guide);
        SimplePopup2 popup = new SimplePopup2(null, getString(R.string.yes), getString(R.string.no));
        popup.setMessage(message);
        // The lambda forwards the pressed button to showUsingOnebyOnePopupResult, along with the
        // payment number and device id captured here.
        popup.setDialogEventListener((dialog, which) -> showUsingOnebyOnePopupResult(payNo, dvcId, dialog, which));
        showDialog(popup);

    }

    void showUsingOnebyOnePopupResult(String payNo, String dvcId, DialogHost dialog, int which) {
            // OK sends the payment mapping request, cancel opens the remembered device, and any
            // other button value does nothing.
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                reqPaymentDeviceMapping(payNo, dvcId);
            } else if (which == BasePopup.BaseDialogListener.STATE_CANCEL) {
                startDeviceMainFragment(mChildPosition, mGroupPosition);
            }
    }

    public void showUsingOnePopup(final String payNo, final String dvcId) {
        String message = getString(R.string.popup_using_one_guide);
        SimplePopup2 popup = new SimplePopup2(null, getString(R.string.yes), getString(R.string.no));
        popup.setMessage(message);
        // Same flow as showUsingOnebyOnePopup, with a different guide message.
        popup.setDialogEventListener((dialog, which) -> showUsingOnePopupResult(payNo, dvcId, dialog, which));
        showDialog(popup);

    }

    void showUsingOnePopupResult(String payNo, String dvcId, DialogHost dialog, int which) {
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                reqPaymentDeviceMapping(payNo, dvcId);
            } else if (which == BasePopup.BaseDialogListener.STATE_CANCEL) {
                startDeviceMainFragment(mChildPosition, mGroupPosition);
            }
    }

    public void showUsingCuponPopup(final String cpnPubNo) {
        String message = getString(R.string.popup_using_cupon_guide);
        SimplePopup2 popup = new SimplePopup2(null, getString(R.string.yes), getString(R.string.no));
        popup.setMessage(message);
        // The listener object is given this fragment and the coupon number.
        popup.setDialogEventListener(new DeviceSmartGroupListUsingCuponListener(this, cpnPubNo));
        showDialog(popup);

    }

    void showUsingCuponPopupResult(String cpnPubNo, DialogHost dialog, int which) {
            // OK sends the coupon request; cancel opens the remembered device.
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                reqCouponMapping(cpnPubNo);
            } else if (which == BasePopup.BaseDialogListener.STATE_CANCEL) {
                startDeviceMainFragment(mChildPosition, mGroupPosition);
            }
    }

    private void reqCouponMapping(String cpnPubNo) {
        ReqPaymentCoupon info = new ReqPaymentCoupon();
        info.cpnPubNo = cpnPubNo;
        // The response arrives as ResPaymentCoupon and is handled by showCuponResult.
        info.request(mOnNetworkResponseListener);

    }

    public void showPayGuidePopup() {
        String paymentGuide = getString(R.string.popup_device_pay_guide);
        SimplePopup2 popup = new SimplePopup2(null, getString(R.string.btn_device_using_payment), getString(R.string.btn_device_later));
        // The guide text is parsed as HTML. The positive button leads to payment and the negative
        // one to the device.
        popup.setMessage(Html.fromHtml(paymentGuide));
        popup.setDialogEventListener(new DeviceSmartGroupListPayGuideListener(this));
        showDialog(popup);
    }

    void onPayGuidePopupClick(DialogHost dialog, int which) {
            // OK opens the payment web page; cancel opens the remembered device.
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                startPaymentFragment();
            } else if (which == BasePopup.BaseDialogListener.STATE_CANCEL) {
                startDeviceMainFragment(mChildPosition, mGroupPosition);
            }
    }

    public void startPaymentFragment() {
        // The transitioning listener, which wraps the base class's mTransListener, is set before
        // the page is pushed.
        mNavigationFragment.setFragmentTransitioningListener(new SmartHomeFragmentTransitioningListener(mTransListener));
        // The page address is the base returned by ServerEnvironmentKt.getVillageWebServer() plus
        // "/payment/admin".
        BaseWebViewFragment fragment = BaseWebViewFragment.createInstance(ServerEnvironmentKt.getVillageWebServer() + "/payment/admin", "");
        mNavigationFragment.pushFragment(fragment, true);
        GaLogger.sendEvent("Leftslidemenu_bill");
    }

    private void reqPaymentDeviceMapping(String payNo, String dvcId) {
        ReqPaymentDeviceMapping info = new ReqPaymentDeviceMapping();
        info.payNo = payNo;
        info.dvcId = dvcId;
        // The response arrives as ResPaymentDeviceMapping and is shown by showDeviceMappingResult.
        info.request(mOnNetworkResponseListener);

    }

    private void reqPayUsable(String rtnDvcId) {
        ReqPaymentPayUsable info = new ReqPaymentPayUsable();
        // Ids shorter than 20 characters go into rtnDvcId and longer ones into dvcId. For example,
        // a 12-character id fills rtnDvcId and a 24-character id fills dvcId; an empty or null id
        // leaves both unset.
        if (!TextUtils.isEmpty(rtnDvcId)) {
            if (rtnDvcId.length() < 20) {
                info.rtnDvcId = rtnDvcId;
            } else {
                info.dvcId = rtnDvcId;
            }
        }
        info.request(mOnNetworkResponseListener);
    }

    private boolean checkResultCd(ReqBase.ResBase result) {
        // Result code 1 returns true; any other code shows the network error popup and returns
        // false.
        switch (result.resultCd) {
            case 1:
                return true;
            default:
                showNetworkErrorPopup(result.resultCd, result, null);
                return false;
        }
    }

    private void showPaymentUsableResult(ReqPaymentPayUsable.ResPaymentPayUsable result) {
        ReqPaymentPayUsable.Usable usable = result.usable;
        // When there is no usable payment, only isHstUser and isGeneralUser accounts see the pay
        // guide. The remaining accounts that can reach here, which given the click handlers' check
        // are expired ones, open the device directly. mDvcId is cleared only in this branch.
        if (usable == null || TextUtils.isEmpty(usable.toString())) {
            if (AccountStatus.isHstUser() || AccountStatus.isGeneralUser()) {
                showPayGuidePopup();
            } else {
                startDeviceMainFragment(mChildPosition, mGroupPosition);
            }
            mDvcId = null;
            return;
        }

        String prodTypeCd = usable.prodTypeCd;
        // Without a product type, the flow stops with a log entry and nothing opens.
        if (TextUtils.isEmpty(prodTypeCd)) {
            AppLogger.e(TAG, "ResPaymentPayUsable prodTypeCd is null reference Exception!!");
            return;
        }

        // "001" and "003" both offer to map the payment number to the stored device, each with its
        // own message, and "002" offers the coupon. Any other code does nothing.
        if (prodTypeCd.equals("001")) {
            showUsingOnebyOnePopup(usable.payNo, mDvcId);

        } else if (prodTypeCd.equals("002")) {
            showUsingCuponPopup(usable.cpnPubNo);

        } else if (prodTypeCd.equals("003")) {
            showUsingOnePopup(usable.payNo, mDvcId);
        }
    }

    private void showDeviceMappingResult(ReqPaymentDeviceMapping.ResPaymentDeviceMapping result, String dvcNm) {
        if (result.resultCd == 1) {
            // On success, the toast names the device stored when the flow began and the home
            // screen is told to refresh. Setting mIsRefresh makes this list reload when it shows
            // again, and then the device screen opens.
            ToastHelper.showToast(String.format(getString(R.string.popup_using_success), dvcNm));

            Activity activity = getActivity();
            if (activity != null) {
                activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
            }

            mIsRefresh = true;

            startDeviceMainFragment(mChildPosition, mGroupPosition);
        } else {
            // On failure, the server's message is shown and the screen stays as it is.
            ToastHelper.showToast(result.resultMsg);
        }
    }

    private void showCuponResult(ReqPaymentCoupon.ResPaymentCoupon result) {
        if (result.resultCd == 1) {
            // Same as the mapping result, except that the toast uses the device name from the
            // coupon response.
            ToastHelper.showToast(String.format(getString(R.string.popup_using_success), result.dvcNm));

            Activity activity = getActivity();
            if (activity != null) {
                activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
            }

            mIsRefresh = true;

            startDeviceMainFragment(mChildPosition, mGroupPosition);
        } else {
            ToastHelper.showToast(result.resultMsg);
        }
    }

}
