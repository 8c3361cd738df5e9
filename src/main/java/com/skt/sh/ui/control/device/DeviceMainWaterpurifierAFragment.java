/*
 * Shows a water purifier's status screen and sends its control commands. Once the enter transition
 * ends, a display-info request fills mInfoData, and setMainData pushes it into the pager pages,
 * temperature panels, switches and radio groups. User changes go through requestControlDevice,
 * which allows one request per 2 seconds and tags each request with the hash of its command code.
 * When the server accepts a command, its command id is stored and a 10-second timeout starts. The
 * outcome then arrives either as a matching broadcast or, after the timeout, as a polling
 * response, and both paths end in setControlResult, which settles the widget's pending state and
 * updates mInfoData.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqUpdateDvcEtcNotiSet;
import com.skt.sh.ui.adapter.SampleWattMonthChartAdapter;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.RefreshListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.model.WattMonthChartView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.OffMinutesSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;

public class DeviceMainWaterpurifierAFragment
        extends DeviceBaseFragment
        implements View.OnClickListener
{
    /**
     * Labels for the type tabs. setRadioGroup reads name[i % mode], so the array needs at least
     * WATERPURIFIER_RADIO_CONTROL_SIZE entries.
     */
    private static final String[] WATERPURIFIER_RADIO_CONTROL_TEXT =
            {"  음용정보  ", "  기기상태  "};
    /**
     * Number of tab buttons setRadioGroup creates. setMode treats index 0 as the water amount view
     * and any other index as the temperature view.
     */
    private static final int WATERPURIFIER_RADIO_CONTROL_SIZE = 2;
    private ActionBarStyleADevice mActionBar;
    private SmartHomeRadioGroup mTypeControl;
    private LinearLayout mWaterAmountInfoLayout;
    private LinearLayout mTemperatureInfoLayout;
    private TextView mHotTemperature;
    private TextView mColdTemperature;
    private TextView mHotText;
    private TextView mColdText;
    private ImageView mHotStatus;
    private ImageView mColdStatus;
    private Button mWaterFullText;
    private DeviceAlarmLayout mAlram;
    private DeviceStateLayout mHotOnOff;
    private DeviceRadioGroupLayout mHotTemperatureRadioGroup;
    private DeviceRadioGroupLayout mHotUseRadioGroup;
    private TextView mGuide;
    private LinearLayout mHotStartLayout;
    private Button mStartBtn;
    private DeviceStateLayout mColdOnOff;
    private DeviceRadioGroupLayout mColdWaterControl;
    private TextView mDefaultWaterTitle;
    private DeviceRadioGroupLayout mDefaultWaterControl;
    private DeviceStateLayout mNotDrinkingOnOff;
    private LinearLayout mNotDrinkingLayout;
    private TextView mNotDrinkingText;
    private TextView mNotDrinkingTime;
    /**
     * Hour choices for the not-drinking alert. mNotDrinkingIndex indexes into this array, and the
     * wheel popup gets the array and returns an index into it.
     */
    private Integer[] mNotDrinkingTimeList = {24, 48, 96};
    private DeviceWaterpurifierAutoSystemLayout mAutoSystem;
    private DeviceStateLayout mSoundOnOff;
    private LinearLayout mManagementLayout;
    private TextView mManagementText;
    private DeviceNotificationLayout mNotification;
    private DeviceInfoLayout mInfo;

    private String mDvcId;
    private DeviceUtils.DeviceKind mDvcType;

    private String mDvcKindCd;

    // Data
    private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData;

    /**
     * One listener serves every request made here. It tells responses apart by their runtime type.
     */
    private OnResponseListener mOnNetworkResponseListener = new OnResponseListener();

    // request/control flag
    private boolean mCanRequest = false;
    /**
     * Cleared again in the HotWaterUse case of setControlResult, so a later radio-group
     * HotWaterUse result does not animate the switch.
     */
    private boolean mHotOnOffUse = false; //Switch 컨트롤인지 RadioGroup 컨트롤인지 구분
    /**
     * Set by the hot-water switch listener and by setHotWaterUseData. On a successful HotWaterUse
     * result, setControlResult uses it to decide whether hot water was turned on or off.
     */
    private boolean mHotWaterUseCheck = false; //온수사용 켰을때 프리가열 라디오그룹 상태
    // dialog
    private SmartHomeProgressDialog mProgressDialog;
    /**
     * Command id of the control the server last accepted, or empty when none is pending. The
     * command broadcast is ignored unless its commandId equals this value, and polling sends this
     * value.
     */
    private String mCommandId = "";

    // Controls
    private long mLastControlTime = 0L;

    /**
     * Also registered as the chart's scroll listener in setWatthourChart, so it must be assigned
     * before that call.
     */
    private SmartHomeScrollView mMainScroll;

    // PagerView
    private ViewPager mViewPager = null;
    /**
     * Pages keyed 0 and 1, filled by setFragmentList on the first data load. A size of 0 means no
     * display info has been applied yet, and the pager then shows no pages.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
    private PagerAdapter mPagerAdapter = null;
    /**
     * Two page-indicator dots. setPageNation keeps their selected state in step with the pager.
     */
    private ImageView[] mPagenationList = new ImageView[2];

    /**
     * Index of the selected type tab. setAllEnable(true) reapplies it, so the tab and the visible
     * info panel survive each data reload.
     */
    private int mTapIndex = 0;
    /**
     * Index into mNotDrinkingTimeList. It comes from the server's etcSetVal in setMainData or from
     * the wheel popup.
     */
    private int mNotDrinkingIndex = 0;

    // radio title
    private static final String[] TEMPERATURE_KIND_TEXT =
            {"미온", "중온", "고온"};
    /**
     * Hot-use group labels. Child 0 is sent as HotWaterUseKind Setting1 ("02") and child 1 as
     * Setting2 ("03"), because the listener adds 1 and reqHotUseKind maps 1 and 2 to those codes.
     */
    private static final String[] HOTUSE_KIND_TEXT =
            {"저탕식", "예열식"};
    /**
     * Cold group labels. Child 0 maps to ColdWaterLevelKind Low ("01") and child 1 to High ("02").
     */
    private static final String[] COLD_WATER_TEXT =
            {"약냉", "강냉"};
    /**
     * Default-water labels. Child 0 maps to DefaultWaterKind Cold ("01") and child 1 to Default
     * ("02").
     */
    private static final String[] DEFAULT_WATER_TEXT =
            {"냉수", "정수"};

    /**
     * Created in setWatthourChart and refilled from elecMonthInfoList in setMainData. onResume
     * restarts its motion only when it exists.
     */
    private WattMonthChartView mWattMonthChartView;
    private SampleWattMonthChartAdapter mWattMonthChartAdapter;

    /**
     * No-argument constructor for re-creation by the framework. mDvcId and mDvcKindCd are then
     * restored from the arguments in onCreateView.
     */
    public DeviceMainWaterpurifierAFragment()
    {
        super();
    }

    /**
     * The ids go into both the fields and the arguments bundle. A copy re-created through the
     * no-argument constructor can then read them back in onCreateView.
     */
    public DeviceMainWaterpurifierAFragment(String dvcId, String dvcKindCd)
    {
        super();
        mDvcId = dvcId;

        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The chart is looked up through getView(), which returns the inflated root only after
        // onCreateView has returned. So this cannot move into onCreateView, which has not returned
        // the view yet.
        setWatthourChart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Arguments take precedence over the fields, because after re-creation the fields are null
        // and only the bundle still holds the ids.
        if (args != null && args.containsKey("dvcId"))
        {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }

        View rootView = inflater.inflate(R.layout.device_main_waterpurifier_a, container, false);

        mActionBar = (ActionBarStyleADevice) rootView.findViewById(R.id.action_bar);
        // Back and option clicks from the action bar go to mListener. The option stays hidden
        // until setMainData enables it.
        mActionBar.setEventListener(mListener);
        mActionBar.enableDivider(false);
        mActionBar.setVisibleOption(false);

        // Scroll View
        mMainScroll = (SmartHomeScrollView) rootView.findViewById(R.id.scroll);

        setScrollActionBarDivider(mMainScroll, mActionBar);

        // PagerView
        mPagerAdapter = new PagerAdapter();
        mViewPager = (ViewPager) rootView.findViewById(R.id.loop_view_pager);
        mViewPager.setAdapter(mPagerAdapter);
        // Swiping pages only updates the indicator dots. The pages themselves are supplied by
        // PagerAdapter from mFragments.
        mViewPager.setOnPageChangeListener(new PageChangeListenerForMotion());
        mPagenationList[0] = (ImageView) rootView.findViewById(R.id.pagenation1);
        mPagenationList[1] = (ImageView) rootView.findViewById(R.id.pagenation2);

        // RadioGroup
        mTypeControl = (SmartHomeRadioGroup) rootView.findViewById(R.id.rgroup_type_control);
        // The state listener is attached before the buttons are added. setRadioGroup then builds
        // the buttons dynamically from the label array.
        mTypeControl.setOnRadioGroupStateChangeListener(new SmartHomeButtonStateChangeListener());
        setRadioGroup(mTypeControl, WATERPURIFIER_RADIO_CONTROL_SIZE, WATERPURIFIER_RADIO_CONTROL_TEXT);

        // Info Data
        mWaterAmountInfoLayout = (LinearLayout) rootView.findViewById(R.id.water_amount_info_layout);
        mTemperatureInfoLayout = (LinearLayout) rootView.findViewById(R.id.temperature_info_layout);
        mHotTemperature = (TextView) rootView.findViewById(R.id.hot_temp);
        mColdTemperature = (TextView) rootView.findViewById(R.id.cold_temp);
        mHotText = (TextView) rootView.findViewById(R.id.hotwater_text);
        mColdText = (TextView) rootView.findViewById(R.id.coldwater_text);

        mHotStatus = (ImageView) rootView.findViewById(R.id.hot_status);
        mColdStatus = (ImageView) rootView.findViewById(R.id.cold_status);
        mWaterFullText = (Button) rootView.findViewById(R.id.water_full_text);

        mAlram = (DeviceAlarmLayout) rootView.findViewById(R.id.alram);
        // The row id is passed along with the listener. The alarm row disables itself when
        // clicked.
        mAlram.setEventListener(mAlarmRowEventListener, R.id.alram);

        mHotOnOff = (DeviceStateLayout) rootView.findViewById(R.id.hot_onoff);
        mHotOnOff.setEventListener(mHotOnOffListener);
        mHotStartLayout = (LinearLayout) rootView.findViewById(R.id.hot_start_layout);
        mHotTemperatureRadioGroup = (DeviceRadioGroupLayout) rootView.findViewById(R.id.hot_temperature_kind);
        mHotTemperatureRadioGroup.setOnStateChangeListener(mHotTemperatureRadioGroupStateChangeListener);
        // The hot groups get both a state listener, which sends commands, and a checked listener,
        // which does nothing with its result.
        mHotTemperatureRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);
        mHotTemperatureRadioGroup.setTitle(getString(R.string.waterpurifier_hot_temperature));
        mHotTemperatureRadioGroup.setBackgroudDrawable(TEMPERATURE_KIND_TEXT);

        mHotUseRadioGroup = (DeviceRadioGroupLayout) rootView.findViewById(R.id.hotuse_kind);
        mHotUseRadioGroup.setOnStateChangeListener(mHotUseRadioGroupStateChangeListener);
        mHotUseRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);
        mHotUseRadioGroup.setTitle(getString(R.string.waterpurifier_hotuse_kind));
        mHotUseRadioGroup.setBackgroudDrawable(HOTUSE_KIND_TEXT);

        mGuide = (TextView) rootView.findViewById(R.id.hot_btn_guide);

        FontUtil.setFontRL(mHotTemperature);
        FontUtil.setFontRL(mColdTemperature);
        FontUtil.setFontNM(mHotText);
        FontUtil.setFontNM(mColdText);
        FontUtil.setFontNR(mWaterFullText);
        // The tank button only indicates status. setMainData selects and enables it when
        // water_tank_amt is "04" (TankAmountKind.Full) and dims it otherwise.
        mWaterFullText.setClickable(false);

        mStartBtn = (Button) rootView.findViewById(R.id.hot_start_btn);
        // The start button, the not-drinking time label and the management title share the
        // fragment's onClick, which switches on the view id.
        mStartBtn.setOnClickListener(this);
        FontUtil.setFontNR(mGuide);
        FontUtil.setFontNR(mStartBtn);

        mColdOnOff = (DeviceStateLayout) rootView.findViewById(R.id.cold_onoff);
        mColdOnOff.setEventListener(mColdOnOffListener);
        mColdWaterControl = (DeviceRadioGroupLayout) rootView.findViewById(R.id.cold_control);
        mColdWaterControl.setOnStateChangeListener(mColdWaterRadioGroupStateChangeListener);
        mColdWaterControl.setTitle(getString(R.string.waterpurifier_cold_temperature));
        mColdWaterControl.setBackgroudDrawable(COLD_WATER_TEXT);

        mDefaultWaterTitle = (TextView) rootView.findViewById(R.id.default_water_title);
        mDefaultWaterControl = (DeviceRadioGroupLayout) rootView.findViewById(R.id.defult_water_control);
        mDefaultWaterControl.setOnStateChangeListener(mDefaultWaterRadioGroupStateChangeListener);
        mDefaultWaterControl.setBackgroudDrawable(DEFAULT_WATER_TEXT);
        FontUtil.setFontNM(mDefaultWaterTitle);

        mNotDrinkingOnOff = (DeviceStateLayout) rootView.findViewById(R.id.not_drink_alarm);
        mNotDrinkingOnOff.setEventListener(mNotDrinkOnOffListener);
        mNotDrinkingLayout = (LinearLayout) rootView.findViewById(R.id.not_drink_layout);
        mNotDrinkingText = (TextView) rootView.findViewById(R.id.not_drinking_text);
        mNotDrinkingTime = (TextView) rootView.findViewById(R.id.not_drinking_time);
        // Tapping the hour label opens the wheel popup, but only when the alert switch is checked
        // and auto clean is not running.
        mNotDrinkingTime.setOnClickListener(this);
        FontUtil.setFontNR(mNotDrinkingText);
        FontUtil.setFontNR(mNotDrinkingTime);

        mAutoSystem = (DeviceWaterpurifierAutoSystemLayout) rootView.findViewById(R.id.autosystem);
        mAutoSystem.setEventListener(mAutoSystemListener);

        mSoundOnOff = (DeviceStateLayout) rootView.findViewById(R.id.sound_setting);
        mSoundOnOff.setEventListener(mSoundOnOffListener);

        mManagementLayout = (LinearLayout) rootView.findViewById(R.id.waterpurifier_management);
        mManagementText = (TextView) rootView.findViewById(R.id.management_title);
        mManagementText.setOnClickListener(this);
        FontUtil.setFontNM(mManagementText);

        mNotification = (DeviceNotificationLayout) rootView.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationEventListener, R.id.device_notification_row);

        mInfo = (DeviceInfoLayout) rootView.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        // Receiver
        IntentFilter flt = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
        // The same receiver is registered for three actions, each requiring the sender to hold the
        // given permission. Context.unregisterReceiver removes all of these registrations at once,
        // which is why onDestroyView calls it a single time.
        getActivity().registerReceiver(mCommandReceiver, flt, "com.skt.sh.permission.SIG_PERM", null);
        IntentFilter filter = new IntentFilter("com.skt.sh.STOP");
        getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
        IntentFilter toast = new IntentFilter("com.skt.sh.TOAST");
        getActivity().registerReceiver(mCommandReceiver, toast, "com.skt.sh.permission.SIG_PERM", null);

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The activity can already be gone here. In that case the receiver is not unregistered
        // through it.
        if (getActivity() != null)
        {
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The chart is created in onActivityCreated, so it can still be null if resume runs
        // without a view.
        if (mWattMonthChartView != null)
        {
            mWattMonthChartView.startMotion();
        }
    }

    @Override
    protected void onTransitionStart()
    {
        super.onTransitionStart();
    }

    @Override
    protected void onTransitionEnd()
    {
        // The first load of device data waits until the enter transition ends. Because no extra
        // listener is passed, the request uses the default loading display rather than the
        // transparent one.
        reqDisplayInfo();
    }

    /**
     * Result code 1 passes. Code 0 shows an error popup that also destroys the screen, and any
     * other code shows a plain error popup. Both failure cases return false, so setMainData is
     * skipped.
     */
    private boolean checkResultCd(final ReqBase.ResBase con)
    {
        switch (con.resultCd)
        {
            case 1:
                return true;
            case 0:
                showNetworkErrorPopupAndDestroy(con.resultCd, con);
                break;
            default:
                showNetworkErrorPopup(con.resultCd, con, null);
                break;
        }

        return false;

    }

    private void setPageNation(int index)
    {
        for (int i = 0; i < mPagenationList.length; i++)
        {
            // Exactly one dot is selected; an index outside 0..1 leaves both unselected.
            mPagenationList[i].setSelected(i == index ? true : false);
        }
    }

    private void setWatthourChart()
    {
        // Must run after onCreateView has assigned mMainScroll, since that view is registered as
        // the chart's scroll listener below.
        mWattMonthChartView = (WattMonthChartView) getView().findViewById(R.id.wattmonth_chart_layout);
        mWattMonthChartView.setTitle(getString(R.string.waterpurifier_chart_title));
        ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo> dummy = new ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo>();
        // A single ("0","0") entry lets the chart draw before any server data arrives. setMainData
        // later replaces it with the real month list through updateChartView and setDatas.
        dummy.add(new ReqDeviceDeviceDisplayInfo.WattMonthInfo("0", "0"));
        mWattMonthChartAdapter = new SampleWattMonthChartAdapter(getActivity(), dummy);

        mWattMonthChartView.setChartAdapter(mWattMonthChartAdapter);
        mWattMonthChartView.addOnScrollChangedListener(mMainScroll);
        mWattMonthChartView.updateChartView(dummy);
    }

    private Fragment getFragment(int position)
    {
        Fragment fragment = null;
        // SparseArray.get returns null for a missing key. The adapter asks only for 0..size-1,
        // which setFragmentList fills.
        fragment = mFragments.get(position);
        return fragment;
    }

    // Controls

    private SmartHomeRadioGroup.OnCheckedChangeListener mCheckedChangeListener = (group, checkedId) ->
    {
        group.getId();
    };

    // The static form of mCheckedChangeListener that DeviceMainWaterpurifierACheckedChangeStaticListener calls.
    static void onCheckedChange(SmartHomeRadioGroup group, int checkedId) {
        group.getId();
    }

    // Swipe Refresh for Device Refreshable Fragment
    @Override
    protected void swipeRefresh()
    {
        // Passes the base class's swipe listener. refresh then switches to transparent loading and
        // also reports the response to that listener, so the pull indicator can finish.
        refresh(getSwipeRefreshListenr());
    }

    // Refresh

    private void refresh()
    {
        // No extra listener is passed, so the request shows the normal loading display.
        refresh(null);
    }

    /**
     * Does the same as reqDisplayInfo except that it sets no sleep time. Either way the response
     * reaches mOnNetworkResponseListener, whose display-info branch calls setMainData.
     */
    private void refresh(HttpRequestTask.OnNetworkResponseListener listener)
    {
        ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
        request.dvcId = mDvcId;
        if (listener != null)
        {
            request.setTransparentLoading();
        }
        request.addResponseListener(listener);
        request.request(mOnNetworkResponseListener);
    }

    private void reqDisplayInfo()
    {
        reqDisplayInfo(null, 0);
    }

    /**
     * millisecond is forwarded to setSleepTime. The only caller passes 0.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener listener, int millisecond)
    {
        ReqDeviceDeviceDisplayInfo request = new ReqDeviceDeviceDisplayInfo();
        request.dvcId = mDvcId;
        if (listener != null)
        {
            request.setTransparentLoading();
        }
        request.setSleepTime(millisecond);
        request.addResponseListener(listener);
        request.request(mOnNetworkResponseListener);
    }

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mHotTemperatureRadioGroupStateChangeListener =
            new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
            {
                @Override
                public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
                {
                    // Only state 8 triggers a command. The button's position in the group is then
                    // turned into a level code.
                    switch (state)
                    {
                        case 8:
                            int index = mHotTemperatureRadioGroup.indexOfChild(view);
                            // Child 0, 1 and 2 are sent as HotWaterLevelKind Low, Middle and High,
                            // and the result is applied in the HotWaterLevel case of
                            // setControlResult.
                            reqHotLevelKind(index);
                            break;
                    }
                }
            };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mHotUseRadioGroupStateChangeListener =
            new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
            {
                @Override
                public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            // The +1 shift skips HotWaterUseKind.Not. Turning hot water off only
                            // happens through the hot switch, and e.g. child 1 becomes id 2, which
                            // is sent as Setting2 "03".
                            int index = mHotUseRadioGroup.indexOfChild(view) + 1;
                            reqHotUseKind(index);
                            break;
                    }
                }
            };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mColdWaterRadioGroupStateChangeListener =
            new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
            {
                @Override
                public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            // Child 0 becomes Low "01" and child 1 becomes High "02". On success
                            // the stored cold level is rebuilt with indexToStrength from the
                            // group's selected index.
                            int index = mColdWaterControl.indexOfChild(view);
                            reqColdUseKind(index);
                            break;
                    }
                }
            };

    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mDefaultWaterRadioGroupStateChangeListener =
            new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
            {
                @Override
                public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            // Child 0 is sent as Cold "01" and child 1 as Default "02".
                            // setDefaultWaterData later selects index 0 only for "01".
                            int index = mDefaultWaterControl.indexOfChild(view);
                            reqDefaultWaterKind(index);
                            break;

                    }

                }
            };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHotOnOffListener =
            new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
            {
                @Override
                public void onStateChange(View view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            // The request asks for the opposite of the switch's current checked
                            // state. Turning on sends Setting2 "03", and turning off sends Not
                            // "01".
                            if (!mHotOnOff.isChecked())
                            {
                                requestControlDevice(Command.HotWaterUse,
                                        Command.HotWaterUseKind.Setting2.getValue(), mCanRequest);
                                // Records the intended direction. setControlResult uses it to
                                // decide which hot_water_use value to store once the command
                                // succeeds.
                                mHotWaterUseCheck = true;
                            }
                            else
                            {
                                requestControlDevice(Command.HotWaterUse,
                                        Command.HotWaterUseKind.Not.getValue(), mCanRequest);
                                mHotWaterUseCheck = false;
                            }
                            // Marks the pending HotWaterUse command as coming from the switch, so
                            // only then does setControlResult settle the switch's pending state.
                            mHotOnOffUse = true;
                            break;
                    }
                }
            };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mColdOnOffListener =
            new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
            {
                @Override
                public void onStateChange(View view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            // Sends "off" when the switch is checked and "on" otherwise. On
                            // success setControlResult copies the switch state into
                            // cold_water_use.
                            requestControlDevice(Command.ColdWaterUse,
                                    mColdOnOff.isChecked() ? "off" : "on", mCanRequest);
                            break;
                    }
                }
            };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mNotDrinkOnOffListener =
            new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
            {
                @Override
                public void onStateChange(View view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            String etcSetYnResult;
                            // Flips the alert flag to "N" or "Y" and keeps the current hour
                            // choice. This goes through ReqUpdateDvcEtcNotiSet, so neither the
                            // 2-second throttle nor mCanRequest applies.
                            etcSetYnResult = mNotDrinkingOnOff.isChecked() ? "N" : "Y";

                            requestNotDrinkingTime(String.valueOf(mNotDrinkingTimeList[mNotDrinkingIndex]),
                                    etcSetYnResult);
                            break;
                    }
                }
            };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSoundOnOffListener =
            new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
            {
                @Override
                public void onStateChange(View view, int state, int previousState)
                {
                    switch (state)
                    {
                        case 8:
                            // Same on/off toggle as the cold switch. sound_use is updated only
                            // after a successful result.
                            requestControlDevice(Command.SoundUse,
                                    mSoundOnOff.isChecked() ? "off" : "on", mCanRequest);
                            break;
                    }
                }
            };

    private DeviceWaterpurifierAutoSystemLayout.AutoSystemReservationInterface mAutoSystemListener =
            new DeviceWaterpurifierAutoSystemLayout.AutoSystemReservationInterface()
            {
                @Override
                public void onSet()
                {
                }

                @Override
                public void onStart()
                {
                    // Resets the remaining time to 30 before the request. When the command
                    // succeeds, setAutoCleanUseData(false) computes 100 - 30*100/30 = 0 percent
                    // from it, so the progress starts empty.
                    mInfoData.acs_remain_time = "30";
                    requestAutoCleanStart();
                }

                @Override
                public void onModify(int hour, int min, int second)
                {
                }

                @Override
                public void onRelease()
                {
                }
            };

    // User Interaction
    public BackOptionClickListener mListener = new BackOptionClickListener()
    {
        @Override
        public void onBack()
        {
            // Pops this screen off the navigation stack that the base class holds.
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick()
        {
        }
    };

    private DeviceAlarmLayout.EventListener mAlarmRowEventListener =
            new DeviceAlarmLayout.EventListener()
            {
                @Override
                public void onClick(int id)
                {
                    // A clicked alarm row disables itself. setMainData enables it again only when
                    // the next load carries non-empty contxt text.
                    mAlram.setEnabled(false);
                }
            };

    public DeviceNotificationLayout.EventListener mNotificationEventListener =
            new DeviceNotificationLayout.EventListener()
            {
                @Override
                public void onTitleClick(int id)
                {
                    // Opens the history screen for rtnDvcId. This dereferences mInfoData, so it
                    // needs a completed display-info load.
                    HistoryFragment followFragment = new HistoryFragment(mInfoData.rtnDvcId);
                    mNavigationFragment.pushFragment(followFragment, true);
                }
            };

    private DeviceInfoLayout.EventListener mInfoEventListener =
            new DeviceInfoLayout.EventListener()
            {
                @Override
                public void onTitleClick(int id)
                {
                    // The phone number goes to the constructor and the device id goes into the
                    // arguments bundle.
                    DeviceInfoFragment fragment =
                            new DeviceInfoFragment(mInfoData.callCenterPhnNum);
                    Bundle arg = new Bundle();

                    arg.putString("dvcId", mInfoData.dvcId);
                    fragment.setArguments(arg);

                    mNavigationFragment.pushFragment(fragment, true);
                }

                @Override
                public void onCenterClick(int id)
                {
                    // Dashes are stripped before dialing, e.g. "12-34" becomes "1234".
                    CommonUtils.showDialing(getActivity(),
                            mInfoData.callCenterPhnNum.replace("-", ""));
                }
            };

    @Override
    public void onClick(View view)
    {
        Fragment fragment;
        Bundle arg;
        switch (view.getId())
        {
            case R.id.hot_start_btn:
            {
                // While preheat_st is Doing ("01"), pressing start shows a guide toast instead of
                // sending Preheat again. preheat_st goes back to Standby when hot water is turned
                // off or when the preheat toast broadcast arrives.
                if (mInfoData.preheat_st.equalsIgnoreCase(Command.PreheatStKind.Doing.getValue()))
                {
                    showToast(getContext().getString(R.string.waterpurifier_guide6));
                }
                else
                {
                    requestHotUseStart();
                }
            }
            break;
            case R.id.not_drinking_time:
            {
                // The wheel popup opens only when auto clean is not in progress. It goes to the
                // update listener with index 0 as the starting wheel position.
                if (!mInfoData.auto_clean_use.equalsIgnoreCase(Command.AutoCleanKind.Doing.getValue()))
                {
                    showTimerSettingPopup(false, 0);
                }
            }
            break;
            case R.id.management_title:
            {
                // The rental management screen receives only the device id.
                fragment = new DeviceInfoWaterRentallFragment();
                arg = new Bundle();
                arg.putString("dvcId", mDvcId);
                fragment.setArguments(arg);
                mNavigationFragment.pushFragment(fragment, true);
            }
            break;
        }
    }

    private boolean toBoolean(String value)
    {
        // Only "on" counts as true, ignoring case. Any other value, including null, gives false,
        // because equalsIgnoreCase(null) returns false.
        if ("on".equalsIgnoreCase(value))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private void setMainData()
    {
        // Nothing is applied until a display-info response has been accepted. Every later step
        // dereferences mInfoData.
        if (mInfoData == null)
        {
            return;
        }

        // ActionBar
        {
            // when set main data, you can use option menu
            mActionBar.setTitle(mInfoData.makerNm,
                    getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));

            mActionBar.setOption(true);
            mActionBar.setEnableOption(true);
        }

        // PagerView
        if (mFragments.size() == 0)
        {
            // The first load creates both pages with the data. Later loads push the new data into
            // the existing pages, which are cast back from positions 0 and 1.
            setFragmentList();
        }
        else
        {
            for (int i = 0; i < 2; i++)
            {
                DeviceWaterPurifierPagerFragment fragment =
                        (DeviceWaterPurifierPagerFragment) mFragments.get(i);

                if (i == 0)
                {
                    fragment.setBarGraphData(DeviceWaterPurifierPagerFragment.PageType.DAY_AMOUNT,
                            mInfoData);
                }
                else
                {
                    fragment.setBarGraphData(DeviceWaterPurifierPagerFragment.PageType.MONTH_AMOUNT,
                            mInfoData);
                }
            }
        }

        // Info layout data
        {
            Resources res = getResources();
            // An empty temperature is replaced by "0" inside mInfoData itself, so later code also
            // sees "0".
            if (mInfoData.hot_water_temperature.equalsIgnoreCase(""))
            {
                mInfoData.hot_water_temperature = "0";
            }
            mHotTemperature.setText(mInfoData.hot_water_temperature);
            if (mInfoData.cold_water_temperature.equalsIgnoreCase(""))
            {
                mInfoData.cold_water_temperature = "0";
            }
            mColdTemperature.setText(mInfoData.cold_water_temperature);
            // "04" is the TankAmountKind.Full code. Only then is the tank indicator selected and
            // enabled with the normal background.
            if (mInfoData.water_tank_amt.equalsIgnoreCase("04"))
            {
                Drawable tankBtn =
                        res.getDrawable(R.drawable.status_btn_n);
                mWaterFullText.setBackground(tankBtn);
                mWaterFullText.setSelected(true);
                mWaterFullText.setEnabled(true);
            }
            else
            {
                Drawable tankBtn =
                        res.getDrawable(R.drawable.status_btn_d);
                mWaterFullText.setBackground(tankBtn);
                mWaterFullText.setSelected(false);
                mWaterFullText.setEnabled(false);

            }
            // true is passed so that only the stored codes decide what is shown. These also show
            // or hide the hot start panel and the cold level panel.
            setHotWaterUseData(true);
            setColdWaterUseData(true);
            setDefaultWaterData();

            boolean etcSetYnResult;
            // A missing hour value defaults to "24", the first entry in mNotDrinkingTimeList.
            if (mInfoData.etcSetVal == null)
            {
                mInfoData.etcSetVal = "24";
            }

            etcSetYnResult = mInfoData.etcSetYn.equalsIgnoreCase("Y") ? true : false;
            mNotDrinkingOnOff.setChecked(etcSetYnResult);
            // Finds the list position whose text equals etcSetVal, e.g. "48" gives index 1 and the
            // label "48" plus the hour suffix. If nothing matches, the previous index is kept.
            for (int i = 0; i < mNotDrinkingTimeList.length; i++)
            {
                if (mInfoData.etcSetVal.equalsIgnoreCase(String.valueOf(mNotDrinkingTimeList[i])))
                {
                    mNotDrinkingIndex = i;
                }
            }
            mNotDrinkingTime.setText(mNotDrinkingTimeList[mNotDrinkingIndex] + "시간");
            mSoundOnOff.setChecked(toBoolean(mInfoData.sound_use));

            mWattMonthChartView.setDate(mInfoData.yserterDtm);
            // An empty or missing month list gets a single ("0","0") entry added to mInfoData, so
            // the chart and adapter always receive at least one point.
            if (mInfoData.elecMonthInfoList == null || mInfoData.elecMonthInfoList.size() <= 0)
            {
                if (mInfoData.elecMonthInfoList == null)
                {
                    mInfoData.elecMonthInfoList = new ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo>();
                }
                mInfoData.elecMonthInfoList.add(new ReqDeviceDeviceDisplayInfo.WattMonthInfo("0", "0"));
            }
            mWattMonthChartView.updateChartView(mInfoData.elecMonthInfoList);
            mWattMonthChartAdapter.setDatas(mInfoData.elecMonthInfoList);
            // While auto clean is Doing ("02"), setAutoCleanUseData(false) disables most controls
            // and shows progress. setAllEnable below then keeps them disabled.
            if (mInfoData.auto_clean_use.equalsIgnoreCase(Command.AutoCleanKind.Doing.getValue()))
            {
                setAutoCleanUseData(false);
            }
            else
            {
                setAutoCleanUseData(true);
            }
        }

        // Notification Title
        {
            // The alarm row is enabled only when there is text to show.
            if (TextUtils.isEmpty(mInfoData.contxt))
            {
                mAlram.setDatas("");
                mAlram.setEnabled(false);
            }
            else
            {
                mAlram.setDatas(mInfoData.contxt);
                mAlram.setEnabled(true);
            }
        }

        // Notification Layout
        mNotification.setDatas(
                DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm),
                mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl,
                TextUtils.isEmpty(mInfoData.notiCnt)
                        || Integer.valueOf(mInfoData.notiCnt) <= 0 ?
                        false : true);

        // Info Layout
        mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm,
                mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);

        // Elec data
        if (mInfoData.elecInfoArr == null)
        {
            showToast("elecInfoArr is null!!");
        }

        // Every requestControlDevice call passes this flag, and nothing resets it. So device
        // controls stay silent until the first display-info load has been applied.
        mCanRequest = true;

        // If either operating authority or connection is "N", every control is disabled. Otherwise
        // they are enabled, with the auto-clean exception handled in setAllEnable.
        if ("N".equalsIgnoreCase(mInfoData.oprAuthYn)
                || "N".equalsIgnoreCase(mInfoData.connStatYn))
        {
            setAllEnable(false);
        }
        else
        {
            setAllEnable(true);
        }
    }

    private void setAllEnable(boolean enable)
    {
        // ActionBar
        mActionBar.setOption(enable);
        mActionBar.setEnableOption(enable);

        // RadioGroup
        mTypeControl.setEnabled(enable);
        // Reapplies the remembered tab and its info panel on each enable. A tab change triggers a
        // reload, so this is where the new mode takes effect.
        if (enable)
        {
            SmartHomeRadioButton radioButton = (SmartHomeRadioButton) mTypeControl.getChildAt(mTapIndex);
            if (radioButton != null) mTypeControl.check(radioButton.getId());
            setMode(mTapIndex);
        }

        // PagerView
        for (int i = 0; i < mFragments.size(); i++)
        {
            // Every page is cast to the pager fragment type, so mFragments must hold only those.
            DeviceWaterPurifierPagerFragment fragment = (DeviceWaterPurifierPagerFragment) mFragments.get(i);
            fragment.setControlEnabled(enable);
        }

        // During auto clean only the auto-system panel is enabled, with its button off. The other
        // controls keep the disabled state that setAutoCleanUseData(false) set earlier in
        // setMainData.
        if (enable && mInfoData.auto_clean_use.equalsIgnoreCase(Command.AutoCleanKind.Doing.getValue()))
        {
            mAutoSystem.setEnabled(enable);
            mAutoSystem.setBtnEnabled(false);
        }
        else
        {
            mHotOnOff.setEnabled(enable);
            mColdOnOff.setEnabled(enable);
            // Disabling hides the hot start panel and the cold level panel. Enabling does not show
            // them again; setHotWaterUseData and setColdWaterUseData decide their visibility.
            if (!enable)
            {
                mHotStartLayout.setVisibility(View.GONE);
                mColdWaterControl.setVisibility(View.GONE);
            }
            mDefaultWaterTitle.setEnabled(enable);
            if (enable)
            {
                mDefaultWaterControl.setEnabled(true);
            }
            else
            {
                mDefaultWaterControl.setEnabled(false, -1);
            }
            mNotDrinkingOnOff.setEnabled(enable);
            // When the alert is off ("N"), its child views stay disabled even when everything else
            // is enabled.
            if (mInfoData.etcSetYn.equalsIgnoreCase("N"))
            {
                for (int i = 0; i < mNotDrinkingLayout.getChildCount(); i++)
                {
                    mNotDrinkingLayout.getChildAt(i).setEnabled(false);
                }
            }
            else
            {
                for (int i = 0; i < mNotDrinkingLayout.getChildCount(); i++)
                {
                    mNotDrinkingLayout.getChildAt(i).setEnabled(enable);
                }
            }

            mSoundOnOff.setEnabled(enable);
            // Wattmonth chartview
            mWattMonthChartView.setEnabled(enable);
            if (!enable)
            {
                // Disabled state shows "---" instead of a time.
                mAutoSystem.setValues("---", true);
            }

            mAutoSystem.setEnabled(enable);
        }
    }

    /**
     * false means auto clean is running: the water, alert and sound controls are disabled and the
     * panel shows remaining time with progress. true shows the configured acs_time instead.
     */
    private void setAutoCleanUseData(boolean check)
    {
        if (!check)
        {
            mHotOnOff.setEnabled(false);
            mHotStartLayout.setVisibility(View.GONE);
            mColdOnOff.setEnabled(false);
            mColdWaterControl.setVisibility(View.GONE);
            mDefaultWaterTitle.setEnabled(false);
            mDefaultWaterControl.setEnabled(false, -1);
            mNotDrinkingOnOff.setEnabled(false);
            for (int i = 0; i < mNotDrinkingLayout.getChildCount(); i++)
            {
                mNotDrinkingLayout.getChildAt(i).setEnabled(false);
            }
            mSoundOnOff.setEnabled(false);
            // Percent done, taking 30 as the full run and using integer division. E.g. "12" gives
            // 100 - 1200/30 = 60, and "7" gives 100 - 23 = 77. Integer.valueOf throws on a
            // non-numeric value.
            int percent = 100 - (Integer.valueOf(mInfoData.acs_remain_time) * 100 / (30));
            mAutoSystem.setValues(mInfoData.acs_remain_time, percent, check);
        }
        else
        {
            mAutoSystem.setValues(mInfoData.acs_time, check);
        }

    }

    private void setFragmentList()
    {
        // Keys come from size() after clear(), so the day page gets 0 and the month page gets 1.
        // This matches the positions setMainData later casts.
        mFragments.clear();
        mFragments.put(mFragments.size(),
                new DeviceWaterPurifierPagerFragment(
                        DeviceWaterPurifierPagerFragment.PageType.DAY_AMOUNT, mInfoData, mRefreshListener));
        mFragments.put(mFragments.size(),
                new DeviceWaterPurifierPagerFragment(
                        DeviceWaterPurifierPagerFragment.PageType.MONTH_AMOUNT, mInfoData, mRefreshListener));

        mPagenationList[0].setVisibility(View.VISIBLE);
        mPagenationList[1].setVisibility(View.VISIBLE);

        // Tells the pager that the count changed from 0 to 2, then shows page 0 with its dot
        // selected.
        mPagerAdapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(0);
        setPageNation(0);
    }

    private RefreshListener mRefreshListener = new RefreshListener()
    {
        @Override
        public void onRefresh()
        {
            // A refresh from a pager page reloads all display info. It then notifies
            // mListRefreshListener, when that is set.
            reqDisplayInfo();

            RefreshListener listener = mListRefreshListener;
            if (listener != null)
            {
                listener.onSetRefresh();
            }
        }

        @Override
        public void onSetRefresh()
        {
        }
    };

    private void setMode(int mode)
    {
        // Index 0 shows the water amount panel, and any other index shows the temperature panel.
        if (mode == 0)
        {
            mWaterAmountInfoLayout.setVisibility(View.VISIBLE);
            mTemperatureInfoLayout.setVisibility(View.GONE);
        }
        else
        {
            mWaterAmountInfoLayout.setVisibility(View.GONE);
            mTemperatureInfoLayout.setVisibility(View.VISIBLE);
        }
        mTypeControl.goIntoAdvancedState(true);
    }

    /**
     * Turns a selected index into a two-digit code: 0, 1 and 2 give "01", "02" and "03", and any
     * other index gives "01". It is used to store the cold level, the default water and the hot
     * level after a successful command.
     */
    private String indexToStrength(int id)
    {
        String level = "01";
        switch (id)
        {
            case 0:
                level = "01";
                break;
            case 1:
                level = "02";
                break;
            case 2:
                level = "03";
                break;
        }
        return level;
    }

    /**
     * Turns a hot-use group index into a HotWaterUseKind code: 0 gives "02" (Setting1), and 1 or
     * anything else gives "03" (Setting2).
     */
    private String indexToStrengthEtc(int id)
    {
        String level = "02";
        switch (id)
        {
            case 0:
                level = "02";
                break;
            case 1:
                level = "03";
                break;
        }
        return level;
    }

    private void reqHotLevelKind(int id)
    {
        // An index outside 0..2 falls back to Low.
        String waterLevel = Command.HotWaterLevelKind.Low.getValue();
        switch (id)
        {
            case 0:
                waterLevel = Command.HotWaterLevelKind.Low.getValue();
                break;
            case 1:
                waterLevel = Command.HotWaterLevelKind.Middle.getValue();
                break;
            case 2:
                waterLevel = Command.HotWaterLevelKind.High.getValue();
                break;
        }

        requestControlDevice(Command.HotWaterLevel, waterLevel, mCanRequest);
    }

    private void reqHotUseKind(int id)
    {
        // 0 gives Not, 1 gives Setting1 and 2 gives Setting2. The group listener adds 1 to the
        // child index before calling this.
        String waterUse = Command.HotWaterUseKind.Not.getValue();
        switch (id)
        {
            case 0:
                waterUse = Command.HotWaterUseKind.Not.getValue();
                break;
            case 1:
                waterUse = Command.HotWaterUseKind.Setting1.getValue();
                break;
            case 2:
                waterUse = Command.HotWaterUseKind.Setting2.getValue();
                break;
        }

        requestControlDevice(Command.HotWaterUse, waterUse, mCanRequest);
    }

    private void reqColdUseKind(int id)
    {
        // An index other than 1 sends Low.
        String coldlevel = Command.ColdWaterLevelKind.Low.getValue();
        switch (id)
        {
            case 0:
                coldlevel = Command.ColdWaterLevelKind.Low.getValue();
                break;
            case 1:
                coldlevel = Command.ColdWaterLevelKind.High.getValue();
                break;
        }

        requestControlDevice(Command.ColdWaterLevel, coldlevel, mCanRequest);
    }

    private void reqDefaultWaterKind(int id)
    {
        // An index other than 1 sends Cold.
        String defaultWaterKind = Command.DefaultWaterKind.Cold.getValue();
        switch (id)
        {
            case 0:
                defaultWaterKind = Command.DefaultWaterKind.Cold.getValue();
                break;
            case 1:
                defaultWaterKind = Command.DefaultWaterKind.Default.getValue();
                break;
        }

        requestControlDevice(Command.DefaultWater, defaultWaterKind, mCanRequest);
    }

    private void requestNotDrinkingTime(String time, String onoff)
    {
        // Sends the alert setting with the target code "water". The response branch in
        // OnResponseListener settles the switch and enables or disables the hour row.
        ReqUpdateDvcEtcNotiSet request = new ReqUpdateDvcEtcNotiSet();
        request.dvcId = mInfoData.dvcId;
        request.setTargtCd = "water";
        request.etcSetVal = time;
        request.etcSetYn = onoff;
        request.request(mOnNetworkResponseListener);
    }

    private void requestAutoCleanStart()
    {
        // The loading display is hidden in the AutoCleanUse case of setControlResult, on both
        // success and failure.
        showLoading();
        requestControlDevice(Command.AutoCleanUse, Command.AutoCleanKind.Start.getValue(), mCanRequest);
    }

    /**
     * Hash of the command code last sent. Polling results are mapped back through it, and it is
     * reset to 0 after each polling response.
     */
    private int mControlRequestId;

    private synchronized void requestControlDevice(Command command, String value, boolean isComplete)
    {
        // Before the first data load the request is dropped silently, with no failure shown on the
        // widget.
        if (!isComplete)
            return;

        long currentTime = System.currentTimeMillis();
        // A second control within 2 seconds fails at once. E.g. last at 10,000 ms and now 11,500
        // ms fails, while 12,001 ms is sent. The timestamp moves only for sent requests.
        if (currentTime - mLastControlTime <= 2000L)
        {
            setControlFail(command.getValue().hashCode());
            return;
        }
        mLastControlTime = currentTime;

        ReqDeviceControlDevice request = new ReqDeviceControlDevice();
        request.setTransparentLoading();
        // String.hashCode of the code, e.g. for "D149", becomes the request id. Command.getCommand
        // reverses it, and the broadcast path hashes fncCd the same way.
        mControlRequestId = command.getValue().hashCode();
        request.setId(mControlRequestId);
        request.rtnDvcId = mInfoData.rtnDvcId;
        request.commandType = command.getValue();
        request.requestValue = value;
        request.request(mOnNetworkResponseListener);
    }

    private void setControlSuccess(int commandId)
    {
        setControlResult(commandId, true);
    }

    private void setControlFail(int commandId)
    {
        setControlResult(commandId, false);
    }

    private void setControlResult(int commandId, boolean isSuccess)
    {
        // An id that matches no code, including 0, resolves to None. None has no case here, so
        // nothing changes.
        switch (Command.getCommand(commandId))
        {
            case Power:
                mActionBar.goIntoAdvancedState(isSuccess);
                break;
            case TankAmount:
                break;
            case HotTemp:
                break;
            case HotWaterUse:

                if (mHotOnOffUse)
                {
                    mHotOnOff.goIntoAdvancedState(isSuccess);
                    mHotOnOffUse = false;
                }
                mHotUseRadioGroup.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                {
                    // Turning on from off stores Setting2 and shows a guide toast. If hot water
                    // was already on, the stored mode comes from the hot-use group's selected
                    // index through indexToStrengthEtc. Turning off stores Not.
                    if (mHotWaterUseCheck)
                    {
                        if (mInfoData.hot_water_use.equalsIgnoreCase(Command.HotWaterUseKind.Not.getValue()))
                        {
                            mInfoData.hot_water_use = Command.HotWaterUseKind.Setting2.getValue();
                            showToast(getContext().getString(R.string.waterpurifier_guide5));
                        }
                        else
                        {
                            mInfoData.hot_water_use = indexToStrengthEtc(mHotUseRadioGroup.getSelectedIndex());
                        }
                    }
                    else
                    {
                        mInfoData.hot_water_use = Command.HotWaterUseKind.Not.getValue();
                    }
                    // Redraws the hot panel from the stored code, so the start panel and the radio
                    // selections match the new state.
                    setHotWaterUseData(true);
                }
                break;
            case WorkTime:
                break;
            case ColdAmount:
                break;
            case HotAmount:
                break;
            case CleanAmount:
                break;
            case Preheat:
                // The Preheat command comes from the start button, which showed loading. Success
                // marks preheat as Doing, so further presses only show a toast.
                hideLoading();
                if (isSuccess)
                {
                    mInfoData.preheat_st = Command.PreheatStKind.Doing.getValue();
                    showToast(getContext().getString(R.string.waterpurifier_guide1));
                }
                break;
            case AutoCleanUse:
                hideLoading();
                if (isSuccess)
                {
                    // Switches the panel to in-progress. acs_remain_time was set to "30" before
                    // the request, so progress starts at 0.
                    setAutoCleanUseData(false);
                }
                break;
            case ColdTemp:
                break;
            case ColdWaterUse:
                mColdOnOff.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                {
                    // The switch's state at this point is taken as the device state and stored as
                    // "on" or "off", then the level panel is shown or hidden.
                    mInfoData.cold_water_use = mColdOnOff.isChecked() ? "on" : "off";
                    setColdWaterUseData(true);
                }
                break;
            case ColdWaterLevel:
                mColdWaterControl.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                {
                    // The selected index becomes "01" or "02", and the icon and label are redrawn
                    // from it.
                    mInfoData.cold_water_level = indexToStrength(mColdWaterControl.getSelectedIndex());
                    setColdWaterLevelData();
                }
                break;
            case DefaultWater:
                mDefaultWaterControl.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                {
                    mInfoData.default_water = indexToStrength(mDefaultWaterControl.getSelectedIndex());
                    setDefaultWaterData();
                }
                break;
            case HotWaterLevel:
                mHotTemperatureRadioGroup.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                {
                    mInfoData.hot_water_level = indexToStrength(mHotTemperatureRadioGroup.getSelectedIndex());
                    setHotWaterLevelData();
                }
                break;
            case PreheatSt:
                break;
            case AcsRemainTime:
                break;
            case AcsTime:
                break;
            case SoundUse:
                mSoundOnOff.goIntoAdvancedState(isSuccess);
                if (isSuccess)
                {
                    // Only the stored value changes; the switch already shows the state.
                    mInfoData.sound_use = mSoundOnOff.isChecked() ? "on" : "off";
                }
                break;
        }
    }

    private void setColdWaterUseData(boolean isSuccess)
    {
        // "off", or a false argument, unchecks the switch and hides the level group. Every call
        // here passes true.
        if (mInfoData.cold_water_use.equalsIgnoreCase("off") || !isSuccess)
        {
            mColdOnOff.setChecked(false);
            mColdWaterControl.setVisibility(View.GONE);
        }
        else
        {
            mColdOnOff.setChecked(true);
            mColdWaterControl.setVisibility(View.VISIBLE);
            setColdWaterLevelData();
        }
    }

    private void setColdWaterLevelData()
    {

        // An empty code selects index 0. Otherwise the code minus 1 is selected, e.g. "02" gives
        // 1. Integer.valueOf throws on a non-numeric code.
        if (mInfoData.cold_water_level.equalsIgnoreCase(""))
        {
            mColdWaterControl.setSelected(0);
        }
        else
        {
            int value = Integer.valueOf(mInfoData.cold_water_level) - 1;
            if (value > -1)
            {
                mColdWaterControl.setSelected(value);
            }
        }
        Resources res = getResources();
        Drawable status_Img = null;
        // An empty code maps to None. No case matches, so status_Img stays null and
        // setImageDrawable(null) clears the cold icon.
        switch (Command.ColdWaterLevelKind.getColdWaterLevelKindFromCommand(mInfoData.cold_water_level))
        {
            case Low:
                status_Img = res.getDrawable(R.drawable.device_purifier_status_cool_1);
                mColdText.setText(R.string.device_cold_water_kind_level1);
                break;
            case High:
                status_Img = res.getDrawable(R.drawable.device_purifier_status_cool_2);
                mColdText.setText(R.string.device_cold_water_kind_level2);
                break;
        }

        mColdStatus.setImageDrawable(status_Img);
    }

    private void setDefaultWaterData()
    {
        // Only Cold "01" selects index 0. Any other value, including empty, selects index 1.
        if (mInfoData.default_water.equalsIgnoreCase(Command.DefaultWaterKind.Cold.getValue()))
        {
            mDefaultWaterControl.setSelected(0);
        }
        else
        {
            mDefaultWaterControl.setSelected(1);
        }
    }

    private void setHotWaterUseData(boolean isSuccess)
    {
        // Off, or a false argument, hides the start panel and resets preheat to Standby, so the
        // start button sends Preheat again the next time hot water is on.
        if (mInfoData.hot_water_use.equalsIgnoreCase(Command.HotWaterUseKind.Not.getValue()) || !isSuccess)
        {
            mHotOnOff.setChecked(false);
            mHotStartLayout.setVisibility(View.GONE);
            mHotWaterUseCheck = false;
            mInfoData.preheat_st = Command.PreheatStKind.Standby.getValue();
        }
        else
        {
            mHotStartLayout.setVisibility(View.VISIBLE);
            mHotOnOff.setChecked(true);
            mHotTemperatureRadioGroup.setEnabled(true);
            mHotUseRadioGroup.setEnabled(true);
            mStartBtn.setEnabled(true);

            // An empty code selects the second button.
            if (mInfoData.hot_water_use.equalsIgnoreCase(""))
            {
                mHotUseRadioGroup.setSelected(1);
            }
            else
            {
                if (mInfoData.hot_water_use.equalsIgnoreCase(Command.HotWaterUseKind.Setting1.getValue()))
                {
                    // Setting1 "02" keeps the start button disabled. The start button sends
                    // Preheat.
                    mStartBtn.setEnabled(false);
                }

                // Code minus 2 gives the button: "02" is 0 and "03" is 1. "01" never gets here
                // because the Not branch above handles it.
                int idx = Integer.valueOf(mInfoData.hot_water_use) - 2;
                if (idx > -1)
                {
                    mHotUseRadioGroup.setSelected(idx);
                }
            }
            mHotWaterUseCheck = true;
            setHotWaterLevelData();
        }
    }

    private void setHotWaterLevelData()
    {
        // An empty level selects the first button. Otherwise the code minus 1 is selected, e.g.
        // "03" gives 2.
        if (mInfoData.hot_water_level.equalsIgnoreCase(""))
        {
            mHotTemperatureRadioGroup.setSelected(0);
        }
        else
        {
            int value = Integer.valueOf(mInfoData.hot_water_level) - 1;
            if (value > -1)
            {
                mHotTemperatureRadioGroup.setSelected(value);
            }
        }

        Resources res = getResources();
        Drawable status_Img = null;
        switch (Command.HotWaterLevelKind.getHotWaterLevelKindFromCommand(mInfoData.hot_water_level))
        {
            case Low:
                status_Img = res.getDrawable(R.drawable.device_purifier_status_hot_1);
                mHotText.setText(R.string.device_hot_water_kind_level1);
                break;
            case Middle:
                status_Img = res.getDrawable(R.drawable.device_purifier_status_hot_2);
                mHotText.setText(R.string.device_hot_water_kind_level2);
                break;
            case High:
                status_Img = res.getDrawable(R.drawable.device_purifier_status_hot_3);
                mHotText.setText(R.string.device_hot_water_kind_level3);
                break;
        }

        // When the code is empty the level is None, and unlike the cold panel the previous icon is
        // kept.
        if (status_Img != null)
        {
            mHotStatus.setImageDrawable(status_Img);
        }
    }

    private Handler mTimeoutHandler = new Handler()
    {
        // Runs 10 seconds after the server accepts a control, unless the matching broadcast
        // removed message 0 first. It then polls for the outcome and closes the transparent
        // progress dialog.
        public void handleMessage(Message msg)
        {
            requestDeviceCommandPolling();
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    // Request/Response

    private void requestDeviceCommandPolling()
    {
        ReqDeviceCommandPolling request = new ReqDeviceCommandPolling();
        // Polls using the pending command id. The response branch settles mControlRequestId.
        request.commandId = mCommandId;
        request.request(mOnNetworkResponseListener);
    }

    private void requestHotUseStart()
    {
        showLoading();
        // Asks the device to start preheating. Loading stays visible until the Preheat case of
        // setControlResult hides it.
        requestControlDevice(Command.Preheat, Command.PreheatKind.PreHeatStart.getValue(), mCanRequest);
    }

    private class OnResponseListener
            implements HttpRequestTask.OnNetworkResponseListener
    {

        @Override
        public void onNetworkFail(ReqBase.ResBase con, int resultCd)
        {
            // Responses that arrive while the screen is not visible are dropped, so pending
            // widgets are not settled.
            if (!isVisible())
            {
                return;
            }

            // Each kind of failed request is mapped to the widget waiting on it. A control request
            // uses its own id, and polling uses the last control id.
            if (con instanceof ReqDeviceControlDevice.ResDeviceControlDevice)
            {
                ReqDeviceControlDevice.ResDeviceControlDevice response = (ReqDeviceControlDevice.ResDeviceControlDevice) con;
                setControlFail(response.id);
            }
            else if (con instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling)
            {
                setControlFail(mControlRequestId);
            }
            else if (con instanceof ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet)
            {
                mNotDrinkingOnOff.goIntoAdvancedState(false);
            }

            if (con instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)
            {
                // A failed display-info load shows an error popup that also destroys the screen.
                // Any other failure shows a plain popup.
                showNetworkErrorPopupAndDestroy(resultCd, con);
            }
            else
            {
                showNetworkErrorPopup(resultCd, con, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase con)
        {
            if (!isVisible())
            {
                // UI가 그려진 상태에서만 동작하도록 한다.
                return;
            }

            if (con instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)
            {
                // mInfoData is replaced before the result check. A response with a failing code
                // still becomes the stored data, even though it is not shown.
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) con;
                if (checkResultCd(mInfoData))
                {
                    setMainData();
                }
            }
            else if (con instanceof ReqDeviceControlDevice.ResDeviceControlDevice)
            {
                ReqDeviceControlDevice.ResDeviceControlDevice response = (ReqDeviceControlDevice.ResDeviceControlDevice) con;
                // Code 1 means the server accepted the command, not that the device carried it
                // out. The outcome comes later from the broadcast or from polling after the
                // timeout.
                if (response.resultCd == 1)
                {
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 10000);

                    Activity activity = getActivity();
                    if (activity != null)
                    {
                        // Asks the home screen to refresh, then shows a transparent progress
                        // dialog that the broadcast or the timeout closes.
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
                    }
                    mCommandId = response.commandId;
                }
                else
                {
                    setControlFail(response.id);
                }
            }
            else if (con instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling)
            {
                ReqDeviceCommandPolling.ResDeviceCommandPolling response = (ReqDeviceCommandPolling.ResDeviceCommandPolling) con;
                // Success needs result code 1 and a first polling entry whose result is "1". Any
                // later entries are ignored.
                if (response.resultCd == 1 && !response.pollingList.isEmpty() && response.pollingList.get(0).result.equals("1"))
                {
                    setControlSuccess(mControlRequestId);
                }
                else
                {
                    setControlFail(mControlRequestId);
                }
                mControlRequestId = 0;
            }
            else if (con instanceof ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet)
            {
                ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet response = (ReqUpdateDvcEtcNotiSet.ResUpdateDvcEtcNotiSet) con;
                if (response.resultCd == 1)
                {
                    // On success the alert flag is taken from the switch and the hour row is
                    // enabled or disabled to match. A failure only settles the switch as failed.
                    mNotDrinkingOnOff.goIntoAdvancedState(true);
                    mInfoData.etcSetYn = (mNotDrinkingOnOff.isChecked() ? "Y" : "N");
                    if (mInfoData.etcSetYn.equalsIgnoreCase("N"))
                    {
                        for (int i = 0; i < mNotDrinkingLayout.getChildCount(); i++)
                        {
                            mNotDrinkingLayout.getChildAt(i).setEnabled(false);
                        }
                    }
                    else
                    {
                        for (int i = 0; i < mNotDrinkingLayout.getChildCount(); i++)
                        {
                            mNotDrinkingLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                    mNotDrinkingOnOff.setChecked(mInfoData.etcSetYn.equalsIgnoreCase("Y") ? true : false);

                }
                else
                {
                    mNotDrinkingOnOff.goIntoAdvancedState(false);

                }
            }
        }

        /**
         * Tags are stored per key in a SparseArray with initial capacity 2, created on first use.
         * getTag returns null until a tag has been set.
         */
        public void setTag(int key, Object tag)
        {
            if (mKeyedTags == null)
            {
                mKeyedTags = new SparseArray<>(2);
            }
            mKeyedTags.put(key, tag);
        }

        public Object getTag(int key)
        {
            if (mKeyedTags != null)
            {
                return mKeyedTags.get(key);
            }
            return null;
        }

        private SparseArray<Object> mKeyedTags;
    }

    private void showTimerSettingPopup(final boolean isAdd, int index)
    {
        String etcSetYnResult;
        // The popup opens only while the alert switch is checked. isAdd chooses which listener
        // receives the choice.
        etcSetYnResult = mNotDrinkingOnOff.isChecked() ? "Y" : "N";
        if (etcSetYnResult.equalsIgnoreCase("Y"))
        {

            BasePopup offSettingPopup = new OffMinutesSettingWheelPopup(getActivity(),
                    mNotDrinkingTimeList, index,
                    getString(R.string.waterpurifier_notdrinking_setting),
                    getString(R.string.waterpurifier_notdrinking_popup_guide1),
                    getString(R.string.waterpurifier_notdrinking_popup_guide2),
                    "시간");
            offSettingPopup.setDialogEventListener(
                    isAdd ? mOffTimeSettingAddPopupListener : mOffTimeSettingUpdatePopupListener);
            showDialog(offSettingPopup);
        }
    }

    private PopupListeners.OffMinSettingPopupListener mOffTimeSettingAddPopupListener =
            (popup, buttonId, value) ->
            {
            };

    // The static form of mOffTimeSettingAddPopupListener that DeviceMainWaterpurifierAOffMinStaticListener calls.
    static void onOffMinSetting(DialogHost popup, int buttonId, int value) {
    }

    private PopupListeners.OffMinSettingPopupListener mOffTimeSettingUpdatePopupListener =
            new PopupListeners.OffMinSettingPopupListener()
            {
                @Override
                public void onClick(DialogHost popup, int buttonId, int value)
                {
                    // OK stores the chosen index, updates the label and sends it with the current
                    // Y/N flag. Other buttons change nothing.
                    if (buttonId == BasePopup.BaseDialogListener.STATE_OK)
                    {
                        mNotDrinkingIndex = value;
                        mNotDrinkingTime.setText(mNotDrinkingTimeList[value] + "시간");
                        requestNotDrinkingTime(String.valueOf(mNotDrinkingTimeList[mNotDrinkingIndex]),
                                mInfoData.etcSetYn);
                    }
                }
            };

    // ViewPager
    private class PagerAdapter extends FragmentStatePagerAdapter
    {

        public PagerAdapter()
        {
            // Uses the child fragment manager because the pages are nested inside this fragment.
            super(getChildFragmentManager());
        }

        @Override
        public int getCount()
        {
            // The count is 0 until setFragmentList runs, so the pager stays empty before the first
            // data load.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return getFragment(position);
        }

    }

    private class PageChangeListenerForMotion implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels)
        {
            // do nothing
        }

        @Override
        public void onPageSelected(final int position)
        {
            // Moves the selected dot to the new page.
            setPageNation(position);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            // do nothing
        }
    }

    /**
     * Device function codes. Requests send the code string, and ids are compared through its
     * String.hashCode. None has no code, so it matches no id.
     */
    private enum Command
    {
        WorkTime("D01"), Power("D03"), TankAmount("D145"), HotTemp("D146"),
        ColdTemp("D147"), ColdWaterUse("D148"), HotWaterUse("D149"),
        CleanAmount("D150"), ColdAmount("D151"), HotAmount("D152"),
        Preheat("D153"), AutoCleanUse("D154"), AcsTime("D181"), SoundUse("D155"),
        HotWaterLevel("D192"), ColdWaterLevel("D193"),
        DefaultWater("D194"), PreheatSt("D195"),
        AcsRemainTime("D196"), None(null);

        private String value;

        private Command(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Linear scan comparing hash codes. If two codes ever shared a hash, the one declared
         * first would win.
         */
        public static Command getCommand(int value)
        {
            for (Command command : values())
            {
                if (command.getValue() != null && command.getValue().hashCode() == value)
                {
                    return command;
                }
            }
            return None;
        }

        /**
         * Auto-clean states. Doing "02" disables controls and Complete "03" is set by the stop
         * broadcast.
         */
        private enum AutoCleanKind
        {
            Start("01", R.string.device_auto_clean_level1),
            Doing("02", R.string.device_auto_clean_level2),
            Complete("03", R.string.device_auto_clean_level3),
            None(null, -1);

            private String value;
            private int stringId;

            private AutoCleanKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static AutoCleanKind getAutoCleanKindFromCommand(String value)
            {
                for (AutoCleanKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }

        }

        /**
         * Preheat status codes. Doing "01" makes the start button show a toast, and Standby "02"
         * lets it send Preheat again.
         */
        private enum PreheatStKind
        {
            Doing("01", R.string.device_preheat_set_level1),
            Standby("02", R.string.device_preheat_set_level2),
            None(null, -1);

            private String value;
            private int stringId;

            private PreheatStKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static PreheatStKind getPreheatStKindFromCommand(String value)
            {
                for (PreheatStKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }
        }

        /**
         * Preheat command values. PreHeatStart "00" is the value requestHotUseStart sends.
         */
        private enum PreheatKind
        {
            PreHeatStart("00", R.string.preheat_level1),
            PreHeatCompleat("01", R.string.preheat_level2),
            PreHeatTempShortage("02", R.string.preheat_level3),
            PreHeatWaterShortage("03", R.string.preheat_level4),
            None(null, -1);

            private String value;
            private int stringId;

            private PreheatKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static PreheatKind getPreheatKindFromCommand(String value)
            {
                for (PreheatKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }
        }

        /**
         * Default water codes. Cold "01" is selected as index 0, and Default "02" as index 1.
         */
        private enum DefaultWaterKind
        {
            Cold("01", R.string.device_default_water_level1),
            Default("02", R.string.device_default_water_level2),
            None(null, -1);

            private String value;
            private int stringId;

            private DefaultWaterKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static DefaultWaterKind getDefaultWaterKindFromCommand(String value)
            {
                // An empty code returns None before the loop.
                if (value.equalsIgnoreCase(""))
                {
                    return None;
                }

                for (DefaultWaterKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }
        }

        /**
         * Cold level codes. They match indexToStrength for group indexes 0 and 1.
         */
        private enum ColdWaterLevelKind
        {
            Low("01", R.string.device_cold_water_kind_level1),
            High("02", R.string.device_cold_water_kind_level2),
            None(null, -1);

            private String value;
            private int stringId;

            private ColdWaterLevelKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static ColdWaterLevelKind getColdWaterLevelKindFromCommand(String value)
            {
                // An empty code returns None. The caller then clears the cold icon.
                if (value.equalsIgnoreCase(""))
                {
                    return None;
                }

                for (ColdWaterLevelKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }
        }

        /**
         * Hot level codes. They match indexToStrength for group indexes 0 to 2.
         */
        private enum HotWaterLevelKind
        {
            Low("01", R.string.device_hot_water_kind_level1),
            Middle("02", R.string.device_hot_water_kind_level2),
            High("03", R.string.device_hot_water_kind_level3),
            None(null, -1);

            private String value;
            private int stringId;

            private HotWaterLevelKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static HotWaterLevelKind getHotWaterLevelKindFromCommand(String value)
            {
                if (value.equalsIgnoreCase(""))
                {
                    return None;
                }

                for (HotWaterLevelKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }
        }

        /**
         * Hot-use codes. Not "01" means off, and Setting1 and Setting2 map to hot-use group
         * children 0 and 1.
         */
        private enum HotWaterUseKind
        {
            Not("01", R.string.device_hotuse_level1),
            Setting1("02", R.string.device_hotuse_level2),
            Setting2("03", R.string.device_hotuse_level3),
            None(null, -1);

            private String value;
            private int stringId;

            private HotWaterUseKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public static HotWaterUseKind getHotWaterUseKindFromCommand(String value)
            {
                if (value.equalsIgnoreCase(""))
                {
                    return None;
                }

                for (HotWaterUseKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public String getValue()
            {
                return value;
            }

            public int getStringId()
            {
                return stringId;
            }
        }

        /**
         * Tank amount codes. Full "04" is the literal setMainData compares to light the tank
         * indicator.
         */
        private enum TankAmountKind
        {
            Under("01", R.string.device_tank_amount_level1),
            Up("02", R.string.device_tank_amount_level2),
            Restart("03", R.string.device_tank_amount_level3),
            Full("04", R.string.device_tank_amount_level4),
            Over("05", R.string.device_tank_amount_level5),
            None(null, -1);

            private String value;
            private int stringId;

            private TankAmountKind(String value, int stringId)
            {
                this.value = value;
                this.stringId = stringId;
            }

            public String getValue()
            {
                return value;
            }

            public static TankAmountKind getTankAmountKindFromCommand(String value)
            {
                if (value.equalsIgnoreCase(""))
                {
                    return None;
                }

                for (TankAmountKind command : values())
                {
                    if (command.getValue().equals(value))
                    {
                        return command;
                    }
                }
                return None;
            }

            public int getStringId()
            {
                return stringId;
            }
        }
    }

    private class SmartHomeButtonStateChangeListener implements SmartHomeRadioGroup.OnRadioGroupStateChangeListener
    {
        @Override
        public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
        {
            switch (state)
            {
                case 8:

                    // Remembers which tab was picked and reloads the data. The new panel appears
                    // once setAllEnable(true) runs setMode from mTapIndex.
                    if (radioGroup.getId() == R.id.rgroup_type_control)
                    {
                        mTapIndex = mTypeControl.indexOfChild(view);
                        refresh();
                    }
                    break;
            }
        }
    }

    private void setRadioGroup(SmartHomeRadioGroup radiogroup, int mode, String[] name)
    {
        final int dp = 42;
        // 42 dp converted to pixels and truncated, e.g. density 2.0 gives 84 and 1.5 gives 63.
        int VALUE_IN_DP = (int) (dp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mode; i++)
        {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, VALUE_IN_DP);
            SmartHomeRadioButton radiobtn = new SmartHomeRadioButton(getActivity());
            // Each button gets a fixed base id plus its position, and its position is also stored
            // as a tag.
            radiobtn.setId(2131362920 + i);

            Resources res = getResources();
            Drawable whiteHeadDrawable = res.getDrawable(R.drawable.radio_white_head);
            Drawable whiteTailDrawable = res.getDrawable(R.drawable.radio_white_tail);
            Drawable grayHeadDrawable = res.getDrawable(R.drawable.radio_gray_head);
            Drawable grayTailDrawable = res.getDrawable(R.drawable.radio_gray_tail);
            Drawable selHeadDrawable = res.getDrawable(R.drawable.radio_sel_head);
            Drawable selTailDrawable = res.getDrawable(R.drawable.radio_sel_tail);
            Drawable failDrawable = res.getDrawable(R.drawable.fail_radio);
            Drawable progressDrawable = res.getDrawable(R.drawable.loading_radio);

            radiobtn.setRadioButtonDrawable(
                    whiteHeadDrawable,
                    whiteTailDrawable,
                    grayHeadDrawable,
                    grayTailDrawable,
                    selHeadDrawable,
                    selTailDrawable,
                    failDrawable,
                    progressDrawable);
            radiobtn.setTag(R.id.tag_index, i);
            // i is always below mode here, so name[i % mode] is simply name[i]. Every label is
            // drawn at size 14 in the same font.
            radiobtn.setText(name[i % mode], 14, FontUtil.getFontNM());
            radiogroup.addView(radiobtn, params);
        }
    }

    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action))
            {

                String dvcId = intent.getStringExtra("dvcId");
                String fncCd = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                // Results for another device, or for a command id other than the pending one, are
                // ignored. A null mInfoData or a null rtnDvcId also ends here.
                if (mInfoData == null || mInfoData.rtnDvcId == null
                        || !mInfoData.rtnDvcId.equalsIgnoreCase(dvcId)
                        || !mCommandId.equals(commandId))
                {
                    return;
                }

                // Clears the pending id, so a repeated broadcast for the same command is ignored.
                mCommandId = "";

                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                // Cancels the 10-second timeout, so polling does not settle the same command a
                // second time.
                mTimeoutHandler.removeMessages(0);

                boolean isSuccess = "1".equalsIgnoreCase(result);
                // fncCd is hashed the same way as the request id, so Command.getCommand finds the
                // command. A result of "1" counts as success.
                setControlResult(fncCd.hashCode(), isSuccess);

            }
            else if ("com.skt.sh.STOP".equalsIgnoreCase(action))
            {
                if (!isAdded() || mInfoData == null)
                    return;
                // The stop action marks auto clean as Complete and reloads. setMainData then
                // re-enables the controls, since the state is no longer Doing.
                mInfoData.auto_clean_use = Command.AutoCleanKind.Complete.getValue();
                reqDisplayInfo();
            }
            else if ("com.skt.sh.TOAST".equalsIgnoreCase(action) && isAdded())
            {
                // Only a preheat message for this device resets preheat_st to Standby. The start
                // button can then send Preheat again.
                if (mInfoData == null)
                    return;
                String rtnDvcId = intent.getStringExtra("rtnDvcId");
                intent.getStringExtra("message");
                String fncCd = intent.getStringExtra("fncCd");
                if (rtnDvcId.equals(mInfoData.rtnDvcId) && fncCd.equalsIgnoreCase("preheat"))
                {
                    mInfoData.preheat_st = Command.PreheatStKind.Standby.getValue();
                }
            }
        }
    };
}
