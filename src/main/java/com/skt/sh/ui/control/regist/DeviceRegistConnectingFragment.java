/*
 * Shows a registration-in-progress screen that waits for a newly added device to be confirmed and
 * then pushes a completion, failure or result fragment. onCreateView arms a two-minute timeout
 * alarm and registers a receiver for that alarm and for a register-completed broadcast.
 * onViewCreated starts a Handler tick every three seconds that sends one of four polling requests,
 * chosen by which constructor filled the fields, and onNetworkSuccess either ends the flow or
 * schedules the next tick. The handler, the responses and the receiver share mIsPolling and
 * stopPolling, so whichever path ends the flow first stops the others. For BLE, the ticks only
 * advance the progress bar and, for trackers, send a single registration request through a
 * separate listener.
 */
package com.skt.sh.ui.control.regist;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.DeviceRegisterEvent;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.analytics.ShAnalytics;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqB2bRegiPolling;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceRegiPolling;
import com.skt.sh.network.model.ReqDeviceRegiPollingBySn;
import com.skt.sh.network.model.ReqLg2DeviceRegiPolling;
import com.skt.sh.network.model.ReqPersonalRegistPsnDvc;
import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.ToastHelper;

import java.util.ArrayList;

public class DeviceRegistConnectingFragment extends BaseFragment implements HttpRequestTask.OnNetworkResponseListener {

    /**
     * Action of the timeout alarm's PendingIntent; mReceiver's filter matches it to detect the
     * timeout.
     */
    public static final String ALARM_ACTION = "com.skt.sh.ui.control.regist.DeviceRegistConnectingFragment.ALARM";

    private String mConnMthdCd;
    private String mDvcId;
    /**
     * Defaults to an empty string so the dvcId comparison in mReceiver can run without a null
     * check when no constructor set it; it is sent as rtnDvcId in the default polling request.
     */
    private String mRegistDvcId = "";
    private TextView mLoadingText;
    private ProgressBar mLoadingProgress;
    /**
     * Count of ticks or pending responses; setLoadingImage turns it into the percentage shown, and
     * the handler and response paths treat a shown "100" as the end of waiting.
     */
    private int mPollingCount;
    /**
     * Delay in milliseconds between polling ticks. It is static, so every instance uses the same
     * value.
     */
    private static int POLLING_INTERVAL = 3000;
    /**
     * Set true in onViewCreated and cleared by stopPolling. Non-BLE ticks send requests only while
     * it is true, and late responses and completion broadcasts are dropped once it is false.
     */
    private boolean mIsPolling = false;
    private ReqDeviceDeviceList.DeviceListData mInfo;
    /**
     * Keeps the tracker registration request to one per screen, even though the BLE branch of the
     * handler runs on every tick.
     */
    private boolean mIsRegisteringTracker = false;
    private String mName;
    private TrackerDevice mTracker = null;
    /**
     * Together with mIsLG2Register and mDeviceMacAddress, this picks the request type in
     * requestDeviceRegiPolling.
     */
    private boolean mIsGroupRegister = false;
    private String mReqrGrpId = "";
    private PendingIntent mPendingIntent;
    private AlarmManager mAlarmManager;
    /**
     * When non-empty, polling goes by serial number, and completion broadcasts are matched on
     * their serialNo extra instead of dvcId.
     */
    private String mDeviceMacAddress;
    private String mWifiSsid;
    private String mWifiPw;
    private TextView mGuideMessage;
    private boolean mIsLG2Register;
    private DeviceRegisterFlowLgViewModel viewModel;

    /**
     * Receives only the tracker registration response, keeping it out of the fragment's own
     * onNetworkSuccess, whose final branch casts every unmatched response to the polling response
     * type.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCD) {
            // Unlike the fragment's own onNetworkFail, this path has no visibility check and uses
            // a different no-network message.
            if (!CommonUtils.isAvailableNetwork()) {
                BasePopup popup = new SimplePopup(getString(R.string.network_not_available_connecting), null, null);
                popup.setDialogEventListener(null);
                showDialog(popup);
            } else {
                showNetworkErrorPopup(errorCD, resBase, null);
            }

            // Only a failed tracker registration is rolled back: the home screen is refreshed, the
            // tracker is unregistered locally, ticks stop and the failure screen is shown.
            if (resBase instanceof ReqPersonalRegistPsnDvc.ResPersonalRegistPsnDvc) {
                Activity act = getActivity();
                if (act != null) {
                    act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                }
                unRegisteredTracker(mTracker);
                stopPolling();
                mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            if (resBase != null) {
                if (resBase instanceof ReqPersonalRegistPsnDvc.ResPersonalRegistPsnDvc) {
                    ReqPersonalRegistPsnDvc.ResPersonalRegistPsnDvc res = (ReqPersonalRegistPsnDvc.ResPersonalRegistPsnDvc) resBase;
                    // A resultCd of 1 counts as success; the completion screen gets an empty
                    // device id because this response carries none.
                    if (1 == res.resultCd) {
                        mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment(mInfo, "", null, null, null), true);
                        if (mInfo.dvcKindCd.equals(DeviceUtils.DeviceKind.TRACKER.getValue())) {
                            if (mTracker != null) {
                            }
                        }
                    } else {
                        // A non-success result is handled only for tracker-kind devices; for other
                        // kinds the screen stays as it is.
                        if (mInfo.dvcKindCd.equals(DeviceUtils.DeviceKind.TRACKER.getValue())) {
                            Activity act = getActivity();
                            if (act != null) {
                                act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                            }
                            unRegisteredTracker(mTracker);
                            ToastHelper.showToast(res.resultMsg);
                            mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                        }
                    }
                }
            }
        }
    };

    /**
     * No-argument constructor for framework re-creation. It leaves mInfo null and every flag
     * false, so later code takes its null-info branches.
     */
    public DeviceRegistConnectingFragment() { }

    public DeviceRegistConnectingFragment(ReqDeviceDeviceList.DeviceListData info, String name, String connMthdCd) {
        this.mInfo = info;
        this.mName = name;
        this.mConnMthdCd = connMthdCd;
    }

    /**
     * BLE tracker flow: the handler calls registerTracker with this tracker's address on its first
     * tick.
     */
    public DeviceRegistConnectingFragment(ReqDeviceDeviceList.DeviceListData info, String name, String connMthdCd, TrackerDevice tracker) {
        this.mInfo = info;
        this.mName = name;
        this.mConnMthdCd = connMthdCd;
        this.mTracker = tracker;
    }

    /**
     * Sets mRegistDvcId, so with no MAC address and neither flag set, requestDeviceRegiPolling
     * polls by that id and mReceiver matches broadcasts against it.
     */
    public DeviceRegistConnectingFragment(ReqDeviceDeviceList.DeviceListData info, String rtnDvcId, String dvcId, String connMthdCd) {
        this.mInfo = info;
        this.mRegistDvcId = rtnDvcId;
        this.mDvcId = dvcId;
        this.mConnMthdCd = connMthdCd;
    }

    /**
     * The only constructor that sets mIsLG2Register. mInfo stays null, so the completion branch of
     * mReceiver returns early, and every outcome goes to the LG result fragment built from
     * viewModel.
     */
    public DeviceRegistConnectingFragment(String reqrGrpId, DeviceRegisterFlowLgViewModel viewModel) {
        this.mReqrGrpId = reqrGrpId;
        this.mIsLG2Register = true;
        this.viewModel = viewModel;
    }

    /**
     * The MAC address switches polling to serial-number requests; the Wi-Fi credentials are saved
     * to the recent list by setInfoBeforeComplete on success.
     */
    public DeviceRegistConnectingFragment(ReqDeviceDeviceList.DeviceListData info, String deviceMacAddress, String connMthdCd, String wifiSsid, String wifiPw) {
        this.mInfo = info;
        this.mDeviceMacAddress = deviceMacAddress;
        this.mConnMthdCd = connMthdCd;
        this.mWifiSsid = wifiSsid;
        this.mWifiPw = wifiPw;
    }

    public DeviceRegistConnectingFragment(ReqDeviceDeviceList.DeviceListData info, String rtnDvcId, String dvcId, String connMthdCd, String wifiSsid,
                                          String wifiPw) {
        this.mInfo = info;
        this.mRegistDvcId = rtnDvcId;
        this.mDvcId = dvcId;
        this.mConnMthdCd = connMthdCd;
        this.mWifiSsid = wifiSsid;
        this.mWifiPw = wifiPw;
    }

    /**
     * Group registration when isGrping is true. mInfo stays null, so failure screens are built
     * without device info and completion broadcasts are ignored.
     */
    public DeviceRegistConnectingFragment(String reqrGrpId, String dvcId, String connMthdCd, boolean isGrping) {
        this.mReqrGrpId = reqrGrpId;
        this.mDvcId = dvcId;
        this.mConnMthdCd = connMthdCd;
        this.mIsGroupRegister = isGrping;
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_4_6;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_regist_connecting, container, false);
        mLoadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);
        mLoadingText = (TextView) view.findViewById(R.id.loading_text);

        // The guide text is optional; when present it is split across the two guide labels.
        if (mInfo != null) {
            String guideTxt6 = mInfo.wifiGuideTxt6;
            if (guideTxt6 != null) {
                setConnectingDescriptionMessage(view, guideTxt6);
            }
        }

        Intent alarmIntent = new Intent(ALARM_ACTION);
        // The class hashCode serves as a fixed request code. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent with that code, and the cancel call below clears an alarm left
        // armed by an earlier instance before a new one is set.
        mPendingIntent = PendingIntent.getBroadcast(getActivity(), DeviceRegistConnectingFragment.class.hashCode(), alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        mAlarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(mPendingIntent);

        // Registration times out after two minutes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, set() may be deferred by the system, so setExact keeps the 120000 ms
            // (120 s) timeout precise; older versions fire set() exactly anyway.
            mAlarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + 120000L, mPendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 120000L, mPendingIntent);
        }

        IntentFilter filter = new IntentFilter(DeviceRegistConnectingFragment.ALARM_ACTION);
        filter.addAction("com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED");
        // The receiver requires senders to hold the named permission, so only holders can deliver
        // the timeout or completion actions; onDestroyView unregisters it.
        getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        FontUtil.setFontNR(view.findViewById(R.id.sub));
        FontUtil.setFontNR(view.findViewById(R.id.sub2));
        FontUtil.setFontRL(mLoadingText);
        FontUtil.setFontRR(view.findViewById(R.id.loading_persent));

        GaLogger.sendScreenName("AddDevice_RegisterOngoing");

        return view;
    }

    @Override
    public void onDestroyView() {
        // The activity may already be gone; unregistering pairs with registerReceiver in
        // onCreateView.
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(mReceiver);
        }

        // Removes queued ticks so no polling request is sent after the view is destroyed.
        stopPolling();
        super.onDestroyView();
    }

    @Override
    public void onNetworkFail(ReqBase.ResBase resBase, int errorCD) {
        // Failures that arrive after the screen is no longer visible are ignored.
        if (!isVisible()) {
            return;
        }

        if (!CommonUtils.isAvailableNetwork()) {
            BasePopup popup = new SimplePopup(getString(R.string.network_not_available), null, null);
            popup.setDialogEventListener(null);
            showDialog(popup);
        } else {
            showNetworkErrorPopup(errorCD, resBase, null);
        }

        // Any polling failure ends the flow. The LG path reports zero requested and zero succeeded
        // with a false flag; the other paths show the failure screen, with device info when it is
        // available.
        stopPolling();
        if (mIsLG2Register) {
            mNavigationFragment.pushFragment(DeviceRegisterFlowLgResultFragment.createInstance(viewModel, "0", "0", false), false);
        } else if (mInfo != null) {
            mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
        } else {
            mNavigationFragment.pushFragment(new DeviceRegistFailFragment(), true);
        }
    }

    @Override
    public void onNetworkSuccess(ReqBase.ResBase resBase) {
        // Clearing the flag when the screen is hidden makes the next non-BLE tick skip its
        // request, which stops the loop.
        if (!isVisible()) {
            mIsPolling = false;
            return;
        }
        // Drops late responses after stopPolling, except in the LG path, which is handled even
        // when the flag is false.
        if (!mIsPolling && !mIsLG2Register) {
            return;
        }

        // Serial-number polling: with resultCd 1, an empty list means the device is still pending
        // and another tick is scheduled. A first entry with result "1" means success; any other
        // first entry fails with the server's message.
        if (resBase instanceof ReqDeviceRegiPollingBySn.ResDeviceRegiPollingBySn) {
            ReqDeviceRegiPollingBySn.ResDeviceRegiPollingBySn res = (ReqDeviceRegiPollingBySn.ResDeviceRegiPollingBySn) resBase;
            if (1 == res.resultCd) {
                if (!res.pollingList.isEmpty()) {
                    ReqDeviceRegiPollingBySn.RegiDataBySn item = res.pollingList.get(0);

                    if ("1".equalsIgnoreCase(item.result)) {
                        Activity act = getActivity();
                        if (act != null) {
                            act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        }
                        stopPolling();
                        setInfoBeforeComplete();
                        // The device id passed on is mDvcId when it was set, otherwise the id from
                        // the response.
                        mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment(mInfo, item.dvcId, CommonUtils.shouldShowCpnYn(mInfo.freeYn, item.cpnAutoYn), mDvcId != null ? mDvcId : item.dvcId, mConnMthdCd), true);
                    } else {
                        ToastHelper.showToast(item.message);
                        stopPolling();
                        mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                    }

                } else {
                    mPollingCount++;
                    setLoadingImage(mPollingCount);
                    mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
                }
            } else {
                ToastHelper.showToast(res.resultMsg);
                stopPolling();
                mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
            }
        } else if (resBase instanceof ReqB2bRegiPolling.ResB2bRegiPolling) {
            ReqB2bRegiPolling.ResB2bRegiPolling res = (ReqB2bRegiPolling.ResB2bRegiPolling) resBase;
            if (1 == res.resultCd) {
                if (!res.pollingList.isEmpty()) {
                    ReqB2bRegiPolling.RegiData item = res.pollingList.get(0);
                    if ("Y".equalsIgnoreCase(item.regiYn)) {
                        Activity act = getActivity();
                        if (act != null) {
                            act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        }
                        stopPolling();
                        mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment("", null, mDvcId, null, item.reqCnt, item.successCnt), true);
                    } else {
                        stopPolling();
                        mNavigationFragment.pushFragment(new DeviceRegistFailFragment(), true);
                    }
                } else {
                    mPollingCount++;
                    setLoadingImage(mPollingCount);
                    mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
                }
            } else {
                stopPolling();
                mNavigationFragment.pushFragment(new DeviceRegistFailFragment(), true);
            }
        } else if (resBase instanceof ReqLg2DeviceRegiPolling.ResDeviceRegiPolling) {
            ReqLg2DeviceRegiPolling.ResDeviceRegiPolling res = (ReqLg2DeviceRegiPolling.ResDeviceRegiPolling) resBase;
            if (1 == res.resultCd && !res.pollingList.isEmpty()) {
                ReqLg2DeviceRegiPolling.RegiData item = res.pollingList.get(0);
                String req = item.reqCnt;
                String success = item.successCnt;
                String regiYn = item.regiYn;
                if (!TextUtils.isEmpty(regiYn) && regiYn.equalsIgnoreCase("y")) {
                    Activity act = getActivity();
                    if (act != null) {
                        act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        // Along with the home refresh, a fragment-pop broadcast is sent before the
                        // result screen is pushed.
                        act.sendBroadcast(new Intent("com.skt.sh.ACTION_FRAGMENT_POP"));
                    }
                    stopPolling();
                    mNavigationFragment.pushFragment(DeviceRegisterFlowLgResultFragment.createInstance(viewModel, req, success,true), false);
                } else {
                    // Once progress shows 100, the LG path stops waiting and reports the counts
                    // received so far with the success flag set.
                    if ("100".equals(mLoadingText.getText())) {
                        Activity act = getActivity();
                        if (act != null) {
                            act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                            act.sendBroadcast(new Intent("com.skt.sh.ACTION_FRAGMENT_POP"));
                        }
                        stopPolling();
                        mNavigationFragment.pushFragment(DeviceRegisterFlowLgResultFragment.createInstance(viewModel, req, success,true), false);

                    } else {
                        mPollingCount++;
                        setLoadingImage(mPollingCount);
                        mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
                    }
                }
            } else {
                stopPolling();
                mNavigationFragment.pushFragment(DeviceRegisterFlowLgResultFragment.createInstance(viewModel, "0", "0",false), false);
            }
        } else {
            // Any response not matched above is treated as the default polling response.
            ReqDeviceRegiPolling.ResDeviceRegiPolling res = (ReqDeviceRegiPolling.ResDeviceRegiPolling) resBase;

            // A resultCd other than 1, an empty list or a first result other than "1" all
            // reschedule, so this path ends only on success, the 100% check in the handler or the
            // alarm.
            if (1 == res.resultCd && !res.pollingList.isEmpty() && res.pollingList.get(0).result.equals("1")) {
                ReqDeviceRegiPolling.RegiData item = res.pollingList.get(0);

                if ("1".equalsIgnoreCase(item.result)) {
                    Activity act = getActivity();
                    if (act != null) {
                        act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                    }
                    stopPolling();
                    setInfoBeforeComplete();
                    // Unlike the serial-number branch, this passes mDvcId without falling back to
                    // the response's id, and adds regiPlusYn.
                    mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment(mInfo, item.dvcId, CommonUtils.shouldShowCpnYn(mInfo.freeYn, item.cpnAutoYn), mDvcId, mConnMthdCd, item.regiPlusYn), true);
                } else {
                    ToastHelper.showToast(item.message);
                    stopPolling();
                    mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                }

            } else {
                mPollingCount++;
                setLoadingImage(mPollingCount);
                mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
            }
        }

    }

    /**
     * Each message with what 0 is one tick. Ticks are rescheduled by the handler itself in BLE
     * mode, and by response handling in the other modes.
     */
    private Handler mPollingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // BLE never polls the server. On the first tick a tracker-kind device sends its
            // registration, then each tick advances the progress bar, and rescheduling stops at
            // 100. With ticks every 3 s starting 3 s after view creation, the 18th tick at 54 s
            // shows 100.
            if ("BLE".equalsIgnoreCase(mConnMthdCd)) {
                if (mInfo.dvcKindCd.equals(DeviceUtils.DeviceKind.TRACKER.getValue())) {
                    if (!mIsRegisteringTracker) {
                        mIsRegisteringTracker = true;
                        registerTracker();
                    }
                }

                mPollingCount++;
                setLoadingImage(mPollingCount);

                if (!"100".equals(mLoadingText.getText())) {
                    mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
                }
            } else {
                // Non-LG flows give up with the failure screen once progress reads 100. LG keeps
                // polling and lets its response branch decide.
                if (mIsPolling) {

                    if ("100".equals(mLoadingText.getText())) {
                        if (!mIsLG2Register) {
                            stopPolling();
                            mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                            return;
                        }
                    }
                    // The next tick is scheduled only when the response comes back, so at most one
                    // polling request is in flight at a time.
                    requestDeviceRegiPolling();
                }
            }
        }
    };

    /**
     * Sends the tracker's address as the serial number, along with the nickname, without a loading
     * dialog. If no tracker was given, nothing is sent, and no later tick retries because the
     * once-only flag is already set.
     */
    private void registerTracker() {
        if (mTracker != null) {
            ReqPersonalRegistPsnDvc item = new ReqPersonalRegistPsnDvc();
            item.dvcCd = mInfo.dvcCd;
            item.regSerialNo = mTracker.getAddress();
            item.dvcNickNm = mName;
            item.setShowLoading(false);
            item.request(mOnNetworkResponseListener);
        }
    }

    /**
     * Order of precedence: MAC address, then group, then LG, then the returned device id. For
     * example, the group constructor never sets a MAC address, so the group request is used.
     */
    private void requestDeviceRegiPolling() {
        if (!TextUtils.isEmpty(mDeviceMacAddress)) {
            ReqDeviceRegiPollingBySn req = new ReqDeviceRegiPollingBySn();
            req.regSerialNo = mDeviceMacAddress;
            req.setShowLoading(false);
            req.request(this);
        } else if (mIsGroupRegister) {
            ReqB2bRegiPolling item = new ReqB2bRegiPolling();
            item.reqrGrpId = mReqrGrpId;
            item.setShowLoading(false);
            item.request(this);
        } else if (mIsLG2Register) {
            ReqLg2DeviceRegiPolling item = new ReqLg2DeviceRegiPolling();
            item.reqrGrpId = mReqrGrpId;
            item.setShowLoading(false);
            item.request(this);
        } else {
            ReqDeviceRegiPolling item = new ReqDeviceRegiPolling();
            item.rtnDvcId = mRegistDvcId;
            item.setShowLoading(false);
            item.request(this);
        }
    }

    /**
     * Percentage is (count + 1) * 5, reaching 90 at count 17 and 100 at count 18; counts of 19 or
     * more leave the display at 100. For example, count 3 shows 20.
     */
    private void setLoadingImage(int pollingCount) {
        if (pollingCount < 19) {
            if (pollingCount + 1 > 18) {
                mLoadingText.setText(String.valueOf(100));
                mLoadingProgress.setProgress(100);
            } else {
                mLoadingText.setText(String.valueOf((pollingCount + 1) * 5));
                mLoadingProgress.setProgress((pollingCount + 1) * 5);
            }
        }
    }

    /**
     * Only queued ticks are removed. A request already in flight is still answered and is then
     * dropped by the mIsPolling check, except in the LG path. mPollingCount is not reset here.
     */
    private void stopPolling() {
        mIsPolling = false;
        if (mPollingHandler != null) {
            mPollingHandler.removeMessages(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Polling is enabled before the first tick, which runs after POLLING_INTERVAL (3 s).
        mIsPolling = true;
        mPollingHandler.sendEmptyMessageDelayed(0, POLLING_INTERVAL);
        // After 10000 ms, a task holding this fragment and the view is posted on a new main-thread
        // handler; this task is not cancelled in onDestroyView.
        Handler mBackHandler = new Handler();
        mBackHandler.postDelayed(new ConnectingViewCreatedRunnable(this, view)
        , 10000);
    }

    /**
     * Package-visible entry point that runs the guide-message crossfade for the given view.
     */
    void handleViewCreated(View view) {
        changeGuideMessage(view);
    }

    /**
     * Removes the tracker from the local tracker manager by address, with no callback; does
     * nothing for null.
     */
    private void unRegisteredTracker(TrackerDevice tracker) {
        if (tracker != null) {
            TrackerManager.getInstance().unregisterTracker(tracker.getAddress(), null);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the screen is hidden are ignored, including the timeout.
            if (!isVisible()) {
                return;
            }

            String intentAction = intent.getAction();
            // Timeout: stop polling and show the failure or result screen that fits the flow; only
            // the WFI method also sends a failed-registration analytics event.
            if (TextUtils.equals(intentAction, DeviceRegistConnectingFragment.ALARM_ACTION)) {
                stopPolling();
                if (mIsLG2Register) {
                    mNavigationFragment.pushFragment(DeviceRegisterFlowLgResultFragment.createInstance(viewModel, "0" , "0",false), false);
                } else if (mInfo != null) {
                    mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                } else {
                    mNavigationFragment.pushFragment(new DeviceRegistFailFragment(), true);
                }
                if ("WFI".equals(mConnMthdCd)) {
                    ShAnalytics.sendEvent(getActivity(), new DeviceRegisterEvent.DeviceRegFailed(getAnalyticsTag(), getAnalyticsDeviceId()));
                }
            } else if (TextUtils.equals(intentAction, "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED")) {
                // Completion broadcasts are only used in flows that carry device info, so group
                // and LG flows ignore them.
                if (mInfo == null) {
                    return;
                }

                mAlarmManager.cancel(mPendingIntent);
                String result = intent.getStringExtra("result");
                String dvcId = intent.getStringExtra("dvcId");
                String cpnAutoYn = intent.getStringExtra("cpnAutoYn");
                String serialNo = intent.getStringExtra("serialNo");
                String regiPlusYn = intent.getStringExtra("regiPlusYn");

                // A broadcast belongs to this screen only if its serialNo matches the MAC address,
                // or, without a MAC address, its dvcId matches mRegistDvcId. A null dvcId never
                // matches because mRegistDvcId is never null.
                if (!TextUtils.isEmpty(mDeviceMacAddress)) {
                    if (!mDeviceMacAddress.equals(serialNo)) {
                        return;
                    }
                } else {
                    if (!mRegistDvcId.equals(dvcId)) {
                        return;
                    }
                }

                // Once polling has ended, a late broadcast cannot push a second screen on top of
                // the one already shown.
                if (!mIsPolling) {
                    return;
                }

                // Result "1" succeeds, following the same steps as the polling success branches;
                // any other value shows the broadcast's message and fails.
                if ("1".equalsIgnoreCase(result)) {
                    Activity act = getActivity();
                    if (act != null) {
                        act.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                    }
                    stopPolling();
                    setInfoBeforeComplete();
                    mNavigationFragment.pushFragment(new DeviceRegistCompleteFragment(mInfo, dvcId, CommonUtils.shouldShowCpnYn(mInfo.freeYn, cpnAutoYn),
                                    mDvcId != null ? mDvcId : dvcId, mConnMthdCd, regiPlusYn), true);

                } else {
                    String message = intent.getStringExtra("message");
                    ToastHelper.showToast(message);
                    stopPolling();
                    mNavigationFragment.pushFragment(new DeviceRegistFailFragment(mInfo), true);
                }
            }
        }
    };

    private void changeGuideMessage(View view) {
        // Crossfades the two guide labels together over 500 ms: sub fades out while sub2 fades in.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.sub), "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.sub2), "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet mAnimatorSest = new AnimatorSet();
        mAnimatorSest.playTogether(fadeOutAnimator, fadeInAnimator);
        mAnimatorSest.start();
    }

    /**
     * Tag is "regi_wifi", becoming "regi_wifi.smartconfig" when the device's connection method is
     * SCG or its svcId starts with EDWORKS in any letter case.
     */
    private String getAnalyticsTag() {
        String tag = "regi_wifi";
        if ("SCG".equals(mInfo.connMthdCd)) {
            tag = "regi_wifi" + "." + "smartconfig";
        } else if (mInfo.svcId != null && mInfo.svcId.toUpperCase().startsWith("EDWORKS")) {
            tag = "regi_wifi.smartconfig";
        }

        return tag;
    }

    /**
     * Joins name and code with an underscore; for example, name "Plug" with code "P01" gives
     * "Plug_P01".
     */
    private String getAnalyticsDeviceId() {
        return mInfo.dvcNm + "_" + mInfo.dvcCd;
    }

    /**
     * Keeps a most-recent-first list of up to five Wi-Fi credentials in Preferences. It runs only
     * for the listed connection methods and only when both SSID and password are non-null.
     */
    private void setInfoBeforeComplete() {
        //WIFI는 화면이동시 기존의 값으로 하기 위해 값을 넣어줘야한다.
        if ("WFI".equals(mConnMthdCd) || "BRG".equals(mConnMthdCd)
                || "SCG".equals(mConnMthdCd) || DeviceUtils.needsWifiFlow(mConnMthdCd, mInfo.makerCd)) {
            if (mWifiSsid != null && mWifiPw != null) {
                ArrayList<Preferences.WifiInfo> wifiInfo = Preferences.getWifiInfo();
                Preferences.WifiInfo item = new Preferences.WifiInfo();
                item.SSID = mWifiSsid;
                item.PW = mWifiPw;

                for (int i = 0; i < wifiInfo.size(); i++) {
                    //SSID, 비밀번호 둘다 일치하면원래 기록에서는 삭제한 뒤 새 위치로 올려줌
                    if (wifiInfo.get(i).SSID.equals(item.SSID) && wifiInfo.get(i).PW.equals(item.PW)) {
                        wifiInfo.remove(i);
                        mWifiSsid = null;
                    }
                }

                // The cap is checked after any exact-match entry is removed. For example, 5 saved
                // entries with no match lose the last one and the new entry goes to index 0,
                // leaving 5; with a match removed, 4 remain and nothing else is dropped.
                if (wifiInfo.size() >= 5) {
                    wifiInfo.remove(wifiInfo.size() - 1);
                }
                wifiInfo.add(0, item);
                Preferences.setWifiInfo(wifiInfo);
            }
        }
    }

    private void setConnectingDescriptionMessage(View view, String wifiGuideTxt6) {
        // The guide text must split into exactly two parts on a blank line; for example, "A\n\nB"
        // sets sub to "A" and sub2 to "B", while one or three parts leave both labels with their
        // layout text.
        String[] message = wifiGuideTxt6.split("\n\n");
        if (message != null && message.length == 2) {
            if (!TextUtils.isEmpty(message[0])) {
                ((TextView) view.findViewById(R.id.sub)).setText(message[0]);
            }

            if (!TextUtils.isEmpty(message[1])) {
                ((TextView) view.findViewById(R.id.sub2)).setText(message[1]);
            }
        }
    }
}
