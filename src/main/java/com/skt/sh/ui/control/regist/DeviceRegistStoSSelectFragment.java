/*
 * Runs the step of device registration where the user picks one of their devices from a list
 * fetched from the server, registers it, then waits for the result. Entering the screen or tapping
 * refresh loads the list. Tapping a row sends a registration request. A success reply starts a
 * progress dialog and a two-minute timer. After that, whichever comes first decides the outcome: a
 * completion broadcast whose device id matches, or a single polling request when the timer fires.
 * Back presses, error popups and the maker-specific join button each pop a set number of fragments
 * off the shared navigation stack.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment;
import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceRegiPolling;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.network.model.ReqDeviceStsQueList;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.GaLogger;

import java.util.ArrayList;

/**
 * 디바이스 등록 STOS 기기 선택
 */
public class DeviceRegistStoSSelectFragment extends BaseFragment {
    /**
     * Device type chosen in an earlier step; its maker code, URLs, package name and ids drive both
     * the screen text and the registration request, so it must be non-null before the view is
     * created.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo = null;

    /**
     * Identifies the server-side queue that the device-list request reads.
     */
    private String mCommandId;
    private String mId;
    private String mPass;

    private DeviceAdapter mAdapter = null;
    /**
     * Id returned by a successful registration request; only a completion broadcast carrying this
     * exact id is acted on, and the field is cleared once polling starts or ends.
     */
    private String mRegistDvcId = "";
    /**
     * Kept from the registration reply together with mConnMthdCd and passed on to the completion
     * screen, whether the broadcast or polling decides the outcome.
     */
    private String mDvcId;
    private String mConnMthdCd;

    /**
     * Backing list shared by reference with mAdapter, so responses must change its contents in
     * place rather than replace it.
     */
    private ArrayList<ReqDeviceStsQueList.DeviceQueData> mArrayList;
    private SmartHomeProgressDialog mProgressDialog;

    /**
     * Registered with the hosting BaseActivity while the view exists so the activity can route
     * back presses here.
     */
    private BackPressedListener mOnBackPressedListener = new StoSSelectBackPressedListener(this);

    /**
     * Package-private bridge for the helper listener classes to reach onBackPressed.
     */
    boolean handleBackPressed() {
        return onBackPressed();
    }

    public DeviceRegistStoSSelectFragment() {
    }

    /**
     * Non-default constructor that carries the selection data from the previous step; the
     * no-argument constructor leaves all of these unset.
     */
    public DeviceRegistStoSSelectFragment(ReqDeviceDeviceList.DeviceListData info, String commandId, String id, String pass){
        this.mInfo = info;
        this.mCommandId = commandId;
        this.mId = id;
        this.mPass = pass;
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_7_2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with removeOnBackPressed in onDestroyView so the listener lives exactly as long
        // as the view.
        addOnBackPressed();
    }

    @Override
    public void onDestroyView() {
        // The receiver was registered in onCreateView, so it is unregistered here to keep
        // registrations balanced across view recreation.
        Activity activity = getActivity();
        if(activity != null) {
            activity.unregisterReceiver(mReceiver);
        }

        removeOnBackPressed();
        // Cancels a pending timeout so no polling request fires after the view is gone.
        mTimeoutHandler.removeMessages(0);

        super.onDestroyView();
    }

    /**
     * Only a BaseActivity host supports the back listener; any other host gets no registration.
     */
    private void addOnBackPressed() {
        FragmentActivity activitiy = getActivity();

        if(activitiy instanceof BaseActivity) {
            ((BaseActivity)activitiy).addOnBackPressed(mOnBackPressedListener);
        }
    }

    private void removeOnBackPressed() {
        FragmentActivity activity = getActivity();

        if(activity instanceof BaseActivity) {
            ((BaseActivity)activity).removeOnBackPressed(mOnBackPressedListener);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The confirmation popup appears only when this fragment is on top of the navigation
        // stack; otherwise false is returned and the back press passes on.
        final MINavigationFragment navigationFragment = mNavigationFragment;
        if(navigationFragment != null && navigationFragment.getCurrentFragment() == this) {
            BasePopup popup = new SimplePopup(getString(R.string.device_regist_cancel_simple), null, getString(R.string.yes), getString(R.string.no));
            popup.setDialogEventListener(new StoSSelectBackPopupListener(DeviceRegistStoSSelectFragment.this));
            showDialog(popup);
            return true;
        }

        return false;
    }

    /**
     * On OK, two pops leave both this screen and the step that pushed it; any other button leaves
     * the screen as it is.
     */
    void handleBackPressedPopupClick(DialogHost d, int type) {
                if (type == BasePopup.BaseDialogListener.STATE_OK) {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                }
    }

    /**
     * Receives the server's registration outcome, delivered only by senders holding the signature
     * permission given at registration.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the fragment is hidden are dropped, leaving the timeout to
            // poll for the result.
            if(!DeviceRegistStoSSelectFragment.this.isVisible())
                return;

            if(TextUtils.equals(intent.getAction(), "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED")) {
                Activity activity = getActivity();

                String result = intent.getStringExtra("result");
                String dvcId = intent.getStringExtra("dvcId");
                String cpnAutoYn = intent.getStringExtra("cpnAutoYn");

                // Ignores results for other devices; this also covers a null dvcId, since equals
                // returns false for null.
                if(!mRegistDvcId.equals(dvcId)) {
                    return;
                }

                // A result of "1" means success: the home screen is told to refresh and the
                // completion screen gets the broadcast's coupon flag.
                if("1".equalsIgnoreCase(result)) {
                    if(activity != null) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));

                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                        mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment(mInfo, dvcId, CommonUtils.shouldShowCpnYn(mInfo.freeYn, cpnAutoYn), mDvcId, mConnMthdCd), true);
                    }
                } else { // 실패
                    if(mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                }

                // A decided result cancels the two-minute fallback so no extra polling request is
                // sent.
                mTimeoutHandler.removeMessages(0);
            }
        }
    };

    /**
     * Fires when no matching broadcast has arrived within the delay set in the registration
     * success branch; it asks the server once instead of waiting longer.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            // 폴링 데이터 요청
            requestDeviceRegiPolling();

            super.handleMessage(msg);
        }
    };

    /**
     * Routes the action bar's back button through the same confirmation popup as the hardware back
     * key.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            onBackPressed();
        }
        @Override
        public void onOptionClick() {}
    };

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new StoSSelectNetworkListener();

    class StoSSelectNetworkListener implements HttpRequestTask.OnNetworkResponseListener {
        @Override
        public void onNetworkFail(final ReqBase.ResBase response, int errorCode) {
            if(response instanceof ReqDeviceRegiPolling.ResDeviceRegiPolling) {
                mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo) , true);
                mRegistDvcId="";
            }else{
                showNetworkErrorPopup(errorCode, response, mDialogListener);
            }
        }

        @Override
        public void onNetworkSuccess(final ReqBase.ResBase response) {
            // Responses arriving after the screen is hidden or detached are discarded.
            if(!isVisible()) {
                return;
            }

            Activity activity = getActivity();

            if(activity == null) {
                return;
            }

            // Device list reply: the shared list is cleared and refilled, then the adapter
            // redraws; an empty resultList leaves an empty list.
            if(response instanceof ReqDeviceStsQueList.ResDeviceStsQueList) {
                mArrayList.clear();
                ReqDeviceStsQueList.ResDeviceStsQueList result = (ReqDeviceStsQueList.ResDeviceStsQueList)response;
                mArrayList.addAll(result.resultList);
                mAdapter.notifyDataSetChanged();

            } else if(response instanceof ReqDeviceRegistDevice.ResDeviceRegistDevice) {
                ReqDeviceRegistDevice.ResDeviceRegistDevice result = (ReqDeviceRegistDevice.ResDeviceRegistDevice)response;

                // resultCd 1 means the request was accepted and the device now registers
                // asynchronously. 120000 ms is two minutes before the timeout handler polls.
                if(1 == result.resultCd) {
                    mProgressDialog = SmartHomeProgressDialog.show(activity);
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 120000L);

                    mRegistDvcId = result.resultDvcId;

                    mDvcId = result.dvcId;
                    mConnMthdCd = result.connMthdCd;
                }
                else if(1304 == result.resultCd) {
                    BasePopup dlg = new SimplePopup(getString(R.string.device_already_registered), null, null);
                    dlg.setDialogEventListener(new StoSSelectNetworkPopupListener(this));

                    showDialog(dlg);
                } else {
                    ToastHelper.showToast(result.resultMsg);
                }

            } else if(response instanceof ReqDeviceRegiPolling.ResDeviceRegiPolling) {
                ReqDeviceRegiPolling.ResDeviceRegiPolling result = (ReqDeviceRegiPolling.ResDeviceRegiPolling)response;

                // Success requires resultCd 1, a non-empty pollingList and a first entry whose
                // result is "1"; for example, resultCd 1 with an empty list falls to the failure
                // screen.
                if(result.resultCd == 1 && !result.pollingList.isEmpty() && result.pollingList.get(0).result.equals("1")) {
                    ReqDeviceRegiPolling.RegiData data = result.pollingList.get(0);

                    if("1".equalsIgnoreCase(data.result)) {
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment(mInfo, data.dvcId, CommonUtils.shouldShowCpnYn(mInfo.freeYn, data.cpnAutoYn), mDvcId, mConnMthdCd), true);
                    } else {
                        ToastHelper.showToast(data.message);
                        mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                    }
                } else { // 폴링 결과가 없거나 성공이 아니면 실패 페이지로 이동
                    mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                }

                // Cleared after any polling reply so a late broadcast for the same device is
                // ignored.
                mRegistDvcId = "";
            }
        }

        /**
         * Three pops unwind this screen and two earlier registration steps.
         */
        void handleNetworkSuccess(DialogHost d, int type) {
            mNavigationFragment.popFragment(false);
            mNavigationFragment.popFragment(false);
            mNavigationFragment.popFragment(false);
        }
    };

    /**
     * Handles the OK button of network error popups shown from onNetworkFail.
     */
    private PopupListeners.SimplePopupListener mDialogListener = new StoSSelectPopupListener(this);

    /**
     * The number of screens unwound on OK depends on the maker: three for SONE, two for RINNAI,
     * and a single popFragment(true) for the rest.
     */
    void handlePopupClick(DialogHost d, int type) {
        if (type == BasePopup.BaseDialogListener.STATE_OK) {
            if(DeviceUtils.DeviceMaker.SONE == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)) {
                mNavigationFragment.popFragment(false);
                mNavigationFragment.popFragment(false);
                mNavigationFragment.popFragment(false);
            }else if(DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)) {
                mNavigationFragment.popFragment(false);
                mNavigationFragment.popFragment(false);
            } else {
                mNavigationFragment.popFragment(true);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            switch(viewId) {
                case R.id.join:
                    // For SONE the join button opens the add-device guide from info5; an empty
                    // info5 makes the tap do nothing.
                    if(DeviceUtils.DeviceMaker.SONE == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)) {
                        if (!TextUtils.isEmpty(mInfo.info5)) {

                            // info5 - 기기추가방법 URL
                            String url = mInfo.info5;

                            if(!url.startsWith("http")){
                                url = mInfo.sysUrl +mInfo.info5;
                            }
                            CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), url);
                        }
                    } else {
                        String packageName = mInfo.packageUrl;

                        try {
                            // getPackageInfo throws when the maker app is not installed, so
                            // control moves to the catch block, which opens its store page instead
                            // of launching it.
                            getActivity().getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);

                            Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                            startActivity(i);
                        } catch (Exception ex) {
                            // A failure to open the store page is swallowed, so the tap then has
                            // no visible effect.
                            String url = "market://details?id=" + packageName;
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                getActivity().startActivity(i);
                            } catch (Exception exception) {

                            }
                        }
                    }
                    break;
                // Refresh reloads the device queue with the same commandId used on entry.
                case R.id.refresh:
                    ReqDeviceStsQueList req = new ReqDeviceStsQueList();
                    req.commandId = mCommandId;
                    req.request(mOnNetworkResponseListener);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mArrayList directly, which matches the adapter because both
            // share one list.
            ReqDeviceStsQueList.DeviceQueData deviceData = mArrayList.get(position);

            ReqDeviceRegistDevice reqDeviceRegistDevice = new ReqDeviceRegistDevice();

            reqDeviceRegistDevice.dvcCd = mInfo.dvcCd;
            reqDeviceRegistDevice.regMakerId = mInfo.makerId;
            reqDeviceRegistDevice.regModelType = mInfo.modelTypeInfo;
            // Combines the selected row's serial number and registration time with the account id
            // and password from the earlier step.
            reqDeviceRegistDevice.regSerialNo = deviceData.device_sn;
            reqDeviceRegistDevice.reqDevId = mId;
            reqDeviceRegistDevice.reqDevKey = mPass;
            reqDeviceRegistDevice.soneRegDtm = deviceData.soneRegDtm;

            // The reply comes back through the ResDeviceRegistDevice branch of the shared network
            // listener.
            reqDeviceRegistDevice.request(mOnNetworkResponseListener);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_regist_stos_select, container, false);

        ActionBarStyleA actionbar = (ActionBarStyleA)v.findViewById(R.id.action_bar);
        actionbar.setTitle(R.string.device_regist);
        actionbar.setEventListener(mListener);

        TextView title = (TextView)v.findViewById(R.id.container_title);
        ImageView refresh = (ImageView)v.findViewById(R.id.refresh);
        ListView listView = (ListView)v.findViewById(R.id.list);
        TextView guide = (TextView)v.findViewById(R.id.guide);
        TextView join = (TextView)v.findViewById(R.id.join);

        // A fresh list each time the view is created, so rows from an earlier view are not kept.
        mArrayList = new ArrayList<>();

        mAdapter = new DeviceAdapter(getActivity(), mArrayList);

        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setAdapter(mAdapter);

        FontUtil.setFontNR(title);
        FontUtil.setFontNR(guide);
        FontUtil.setFontNM(join);

        // 소네 화면
        if(DeviceUtils.DeviceMaker.SONE == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)){
            title.setText(Html.fromHtml(String.format(getString(R.string.device_regist_stos_sone_selsect_title), mInfo.makerNm)));
            guide.setText(Html.fromHtml(getString(R.string.device_regist_stos_sone_selsect_guide)));
            join.setText(getString(R.string.device_regist_sone_device_add));
        }else{
            title.setText(Html.fromHtml(getString(R.string.device_regist_stos_selsect_title)));
            guide.setText(Html.fromHtml(String.format(getString(R.string.device_regist_stos_selsect_guide), mInfo.makerNm)));
            join.setText(String.format(getString(R.string.device_regist_stos_selsect_direct), mInfo.makerNm));
        }

        refresh.setOnClickListener(mOnClickListener);
        join.setOnClickListener(mOnClickListener);

        IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED");
        // Only senders holding the given permission can deliver the completion broadcast to this
        // receiver.
        getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        GaLogger.sendScreenName("Adddevice_stos_selectmodel");

        return v;
    }

    @Override
    protected void onTransitionEnd() {
        super.onTransitionEnd();

        // The first list load waits for the enter transition to finish instead of running in
        // onCreateView.
        ReqDeviceStsQueList req = new ReqDeviceStsQueList();
        req.commandId = mCommandId;
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Sends one polling request for the stored device id; the reply is handled in the
     * ResDeviceRegiPolling branch of the network listener.
     */
    private void requestDeviceRegiPolling() {
        ReqDeviceRegiPolling req = new ReqDeviceRegiPolling();
        req.rtnDvcId = mRegistDvcId;
        req.request(mOnNetworkResponseListener);
        // Cleared right after the request is built, so a completion broadcast arriving during
        // polling no longer matches.
        mRegistDvcId = "";
    }

    /**
     * Shows each queued device by name only, reading from the same list the fragment updates.
     */
    private static class DeviceAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<ReqDeviceStsQueList.DeviceQueData> mArrayList;

        public DeviceAdapter(Context context, ArrayList<ReqDeviceStsQueList.DeviceQueData> arrayList) {
            mContext = context;
            mArrayList = arrayList;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public ReqDeviceStsQueList.DeviceQueData getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click listener uses position, not id, to find the
            // device.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ReqDeviceStsQueList.DeviceQueData data = getItem(position);

            // The font is set only when a row is inflated, because a recycled view keeps it; the
            // text and hidden icons are reset on every bind.
            if(view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.device_regist_detail_single_row, null);
                FontUtil.setFontNR(view.findViewById(R.id.title));
            }

            TextView title = (TextView)view.findViewById(R.id.title);

            title.setText(data.device_name);

            // The shared row layout's detail and video icons do not apply to this list, so both
            // are hidden.
            view.findViewById(R.id.detail_view_icon).setVisibility(View.GONE);
            view.findViewById(R.id.guide_movie_icon).setVisibility(View.GONE);

            return view;
        }
    }
}
