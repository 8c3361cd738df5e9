/*
 * Shows and controls a three-compartment kimchi fridge: display info is loaded through
 * reqDisplayInfo, and a successful response is stored in mInfoData, sorted by uniqueId and drawn
 * by setMainData into the room state views and the 14 section views. Tapping a room, when the
 * action bar option is on, pushes a mode screen that reports the choice to mModeSetListener. That
 * listener only builds mRequestValue and sets mAutoRefresh, and onTransitionStart sends the
 * request when this screen comes back. When the control request is accepted, a progress dialog and
 * a 10 second timeout start, and mCommandId is kept until a matching command broadcast or the
 * timeout clears it and reloads the display info. The radio group switches between the drive-state
 * panel and the stored-food panel.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.HistoryFragment;
import com.skt.sh.ui.control.device.DeviceAlarmLayout;
import com.skt.sh.ui.control.device.DeviceBaseFragment;
import com.skt.sh.ui.control.device.DeviceInfoFragment;
import com.skt.sh.ui.control.device.DeviceInfoLayout;
import com.skt.sh.ui.control.device.DeviceNotificationLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Implements OnCheckedChangeListener so that onCreateView can register this fragment on the radio
 * group that switches the two panels.
 */
public class DeviceMainKimchiRoom3  extends DeviceBaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Command id of the last accepted control request, or empty when none is pending; the receiver
     * and the timeout handler both reset it to empty once they act, so a later broadcast for the
     * same id is ignored.
     */
    String mCommandId = "";
    /**
     * Set when a child screen is pushed so that onTransitionStart knows to send a request or
     * reload the display info when this screen returns.
     */
    private boolean mAutoRefresh        = false;
    /**
     * Control string built by mModeSetListener; it is sent and then cleared to null in
     * onTransitionStart.
     */
    private String mRequestValue         = null;

    private ActionBarStyleKimchi mActionbar;
    private SmartHomeScrollView mMainScroll;
    private LinearLayout mControlStateMainArea;
    private RelativeLayout mFoodTipLayout;
    private RelativeLayout mKimchiRecipeLayout;
    private TextView mKimchiRecipes;
    private TextView mFoodTip;
    private TextView mOperationLock;
    private RadioButton mDrivingBtn;
    private RadioButton mKeepFoodBtn;

    private LinearLayout mFoodListMainArea  = null;
    private RadioGroup mRadioGroup          = null;


    /**
     * Hash of the command's value string, used as the id of the control request.
     */
    private int mControlRequestId;
    SmartHomeProgressDialog mProgressDialog;
    TextView mKimChiRecipesDetail           = null;
    /**
     * Section views in the fixed order set up in onCreateView; index i shows entry i of the sorted
     * roomInfoList, and each view's tag holds that index.
     */
    DeviceKimchiType[] mRoomInfoList        = null;
    private TextView mFoodTipDetail;
    private TextView mMultiTray;

    private DeviceKimChiState mFirstRoom;
    private DeviceKimChiState mSecondRoom;
    private DeviceKimChiState mThirdRoom;
    private ImageView mToggleBtn;

    private DeviceAlarmLayout mAlarm;
    private DeviceInfoLayout mInfo;
    private DeviceNotificationLayout mNotification;


    /**
     * Passed only to the first-room mode screen; FIRST_ROOM, SECOND_ROOM and THIRD_ROOM are the
     * roomNo values that mModeSetListener switches on.
     */
    private static final int THREE_ROOM     = 3;
    private static final int FIRST_ROOM     = 1;
    private static final int SECOND_ROOM    = 2;
    private static final int THIRD_ROOM     = 3;


    /**
     * Concatenates the two strings, so roomNo "1" and sectionNo "3" give "13"; onNetworkSuccess
     * sorts the room list on this string and the food click listener picks labels by it.
     */
    final String getUniqueId(String roomInfo, String sectionInfo)
    {
        return roomInfo+sectionInfo;
    }

    /**
     * Pairs each name with the code string sent to the device; requestControlDevice hashes
     * DIMCHAE's value for the request id, and mModeSetListener joins the room, mode and operation
     * mode codes into the request value.
     */
    private enum Command {
        DIMCHAE         ("complexDevice"),

        R1Room          ("D79"),
        R2Room          ("D80"),
        R3Room          ("D81"),
        R4Room          ("D82"),
        R5Room          ("D83"),

        R1Mode          ("D84"),
        R2Mode          ("D85"),
        R3Mode          ("D86"),
        R4Mode          ("D87"),
        R5Mode          ("D88"),

        R1OperationMode ("D89"),
        R2OperationMode ("D90"),
        R3OperationMode ("D91"),
        R4OperationMode ("D92"),
        R5OperationMode ("D93"),

        R1FermentTime   ("D94"),
        R2FermentTime   ("D95"),
        R3FermentTime   ("D96"),
        R4FermentTime   ("D97"),
        R5FermentTime   ("D98"),


        None            (null);

        public String value;

        private Command(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }

        /**
         * Compares the hash of each value, in declaration order, with the given hash, which is the
         * form requestControlDevice keeps in mControlRequestId.
         */
        public static Command getCommand(int hash) {
            for (Command c : Command.values()) {
                if (c.getValue().hashCode() == hash) {
                    return c;
                }
            }
            return None;
        }

        /**
         * Looks up a constant by exact, case-sensitive equality of its value string, in
         * declaration order.
         */
        public static Command getCommand(String v) {
            for (Command c : Command.values()) {
                if (c.getValue().equals(v)) {
                    return c;
                }
            }
            return None;
        }
    }



    /**
     * Opens the settings screen for one food section; the view's tag is the index given to it in
     * onNetworkSuccess, so it points into the sorted roomInfoList.
     */
    private View.OnClickListener mOnClickListenerForFood = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {

            int index = (Integer)v.getTag();
            ReqDeviceDeviceDisplayInfo.RoomInfo roomInfoList = mInfoData.roomInfoList.get(index);
            String info = roomInfoList.uniqueId;
            String title = null;
            String subTitle = null;

            // The first digit of uniqueId picks the compartment (1 top, 3 middle, 4 bottom) and
            // each pair of ids shares a label, so "15" and "16" both give the top room with step
            // three; any other id leaves title and subTitle null.
            if(info.equals("11")){              //상칸1단
                title = getString( R.string.top_room );
                subTitle = getString( R.string.step_one_title );
            }
            else if(info.equals("12")){         //상칸1단
                title = getString( R.string.top_room );
                subTitle = getString( R.string.step_one_title );
            }
            else if(info.equals("13")){         //상칸2단
                title = getString( R.string.top_room );
                subTitle = getString( R.string.step_two_title );
            }
            else if(info.equals("14")){         //상칸2단
                title = getString( R.string.top_room );
                subTitle = getString( R.string.step_two_title );
            }
            else if(info.equals("15")){         //상칸3단
                title = getString( R.string.top_room );
                subTitle = getString( R.string.step_three_title );
            }
            else if(info.equals("16")){         //상칸3단
                title = getString( R.string.top_room );
                subTitle = getString( R.string.step_three_title );
            }
            else if(info.equals("31")){         //중간칸내부
                title = getString( R.string.middle_room );
                subTitle = getString( R.string.inside_bowl );
            }
            else if(info.equals("32")){         //중간칸내부
                title = getString( R.string.middle_room );
                subTitle = getString( R.string.inside_bowl );
            }
            else if(info.equals("33")){         //중간칸외부
                title = getString( R.string.middle_room );
                subTitle = getString( R.string.outside_bowl );
            }
            else if(info.equals("34")){         //중간칸외부
                title = getString( R.string.middle_room );
                subTitle = getString( R.string.outside_bowl );
            }
            else if(info.equals("41")){         //하부칸내부
                title = getString( R.string.bottom_room );
                subTitle = getString( R.string.inside_bowl );
            }
            else if(info.equals("42")){         //하부칸내부
                title = getString( R.string.bottom_room );
                subTitle = getString( R.string.inside_bowl );
            }
            else if(info.equals("43")){         //하부칸외부
                title = getString( R.string.bottom_room );
                subTitle = getString( R.string.outside_bowl );
            }
            else if(info.equals("44")){         //하부칸외부
                title = getString( R.string.bottom_room );
                subTitle = getString( R.string.outside_bowl );
            }

            // The same RoomInfo is passed together with the two labels and mDvcId, so the pushed
            // screen works on the entry that was tapped.
            DeviceKimchiRoomSettingFragment fragment1 = new DeviceKimchiRoomSettingFragment(mInfoData.roomInfoList.get((Integer)v.getTag()), title, subTitle, mDvcId);

            mNavigationFragment.pushFragment(fragment1, true);
            // mRequestValue stays as it is here, so on return onTransitionStart only reloads the
            // display info unless a mode choice is also waiting.
            mAutoRefresh = true;
        }
    };

    /**
     * Pushes the food tip or the recipe screen depending on which area was tapped; clicks from any
     * other view id do nothing.
     */
    View.OnClickListener mOnClickListenerForRecipeTip = v->{
        switch(v.getId())
        {
            case R.id.keep_food_tip_area:
                DeviceKimchiFoodTipFragment fragment = new DeviceKimchiFoodTipFragment();
                mNavigationFragment.pushFragment(fragment, true);
                break;

            case R.id.kimchi_recipe_area:
                DeviceKimchiFoodRecipeFragment recipeFragment = new DeviceKimchiFoodRecipeFragment();
                mNavigationFragment.pushFragment(recipeFragment, true);
                break;
        }
    };

    /**
     * Room taps only open a mode screen while the action bar option is on (toggled in
     * onOptionClick); otherwise a lock toast is shown and nothing is pushed.
     */
    private View.OnClickListener mOnClickListenerForControl  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(mActionbar.isOption() == false)
            {
                ToastHelper.showToast(getString(R.string.kimchi_lock_toast));
            }
            else
            {
                switch (v.getId()) {
                    case R.id.first_room:
                        // The first room screen is the only one given THREE_ROOM; all three mode
                        // screens report back through mModeSetListener, which records the choice
                        // without sending it.
                        DeviceKimchiModeFor1stRoom kimchiModeFor1stRoom = new DeviceKimchiModeFor1stRoom(mInfoData.dvcType, mFirstRoom, mModeSetListener, THREE_ROOM);
                        mNavigationFragment.pushFragment(kimchiModeFor1stRoom , true);
                        break;

                    case R.id.second_room:
                        DeviceKimchiModeFor2ndRoom kimchiModeFor2ndRoom = new DeviceKimchiModeFor2ndRoom(mInfoData.dvcType, mSecondRoom, mModeSetListener);
                        mNavigationFragment.pushFragment(kimchiModeFor2ndRoom, true);
                        break;

                    case R.id.third_room:
                        DeviceKimchiModeFor3rdRoom kimchiModeFor3rdRoom = new DeviceKimchiModeFor3rdRoom(mInfoData.dvcType, mThirdRoom, mModeSetListener);
                        mNavigationFragment.pushFragment(kimchiModeFor3rdRoom, true);
                        break;

                    case R.id.operation_lock_toggle:
                        // Flips only the toggle's selected state on screen; no request is sent
                        // from here.
                        mToggleBtn.setSelected(!mToggleBtn.isSelected());
                        break;
                }
            }
        }
    };

    /**
     * A tap disables the alarm row; setMainData enables it again on the next refresh if contxt is
     * not empty.
     */
    private DeviceAlarmLayout.EventListener mAlarmRowEventListener = new DeviceAlarmLayout.EventListener() {
        @Override
        public void onClick(int resId) {
            mAlarm.setEnabled(false);
        }
    };


    //Request 후 Response 에서 Device 정보를 갱신하기 위해서
    private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreateView with a required sender permission and unregistered in
            // onDestroyView, so it only runs while the view exists.
            if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(intent.getAction())) {
                String rtnDvcId = intent.getStringExtra("dvcId");
                String deviceType = intent.getStringExtra("fncCd");
                String result = intent.getStringExtra("result");
                String commandId = intent.getStringExtra("commandId");

                // mInfoData is null until the first display info response arrives; the device id
                // is matched ignoring case, but the command id must match exactly.
                if (mInfoData != null && mInfoData.rtnDvcId != null && mCommandId != null) {
                    if (mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId) && mCommandId.equals(commandId)) {
                        // Clearing the id first keeps a repeated broadcast from dismissing and
                        // refreshing again; removing message 0 stops the timeout from firing a
                        // second reload.
                        mCommandId = "";
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        mTimeoutHandler.removeMessages(0);
                        reqDisplayInfo();
                        if ("1".equalsIgnoreCase(result)) {
                            //todo - 제어 성공 처리...
                        }
                    }
                }
            }
        }
    };

    /**
     * Latest display info response, replaced on every display info success even when its resultCd
     * is not 1.
     */
    ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData ;

    /**
     * Receives message 0 posted 10 seconds after a control request is accepted; if no matching
     * broadcast cleared it first, it reloads anyway, dismisses the dialog and drops the pending
     * command id.
     */
    Handler mTimeoutHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            reqDisplayInfo();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mCommandId = "";
            super.handleMessage(msg);
        }
    };

    /**
     * Shared by display info and control requests, told apart by the response type; responses that
     * arrive while the fragment is not visible are dropped.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        @Override
        public void onNetworkFail(ReqBase.ResBase base, int errCode) {
            if (isVisible() == false) {
                return;
            }
            // A failed display info load shows the error popup through
            // showNetworkErrorPopupAndDestroy, while a failed control request only shows the popup
            // and the screen stays.
            if(base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo)
            {
                showNetworkErrorPopupAndDestroy(errCode, base);
            }
            else
            {
                showNetworkErrorPopup(errCode, base, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase base) {
            if (isVisible() == false) {
                return;
            }

            if (base instanceof ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) {
                mInfoData = (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) base;

                if(mInfoData.resultCd == 1) //resultCd 1: 성공
                {
                    mKimChiRecipesDetail.setText(String.format(getString(R.string.recommend_title), mInfoData.rcmdMth, mInfoData.title));

                    // uniqueId has to be filled in for every entry before sorting, because the
                    // comparator reads it.
                    for(int i=0; i<mInfoData.roomInfoList.size(); i++)
                    {
                        ReqDeviceDeviceDisplayInfo.RoomInfo roomInfo = mInfoData.roomInfoList.get(i);
                        roomInfo.uniqueId  = getUniqueId(mInfoData.roomInfoList.get(i).roomNo, mInfoData.roomInfoList.get(i).sectionNo);
                    }

                    // String order puts entries into top, middle and bottom order to match
                    // mRoomInfoList, so ids "31", "11" and "42" end up as "11", "31", "42".
                    Collections.sort(mInfoData.roomInfoList, (object1,object2)->{
                        return object1.uniqueId.compareTo(object2.uniqueId);
                    });

                    // Tags each section view with its position in the sorted list;
                    // mOnClickListenerForFood reads this tag back.
                    for(int i=0; i<mInfoData.roomInfoList.size(); i++) {
                        mRoomInfoList[i].setTag(i);
                    }
                    setMainData();
                }
                else
                {
                    showNetworkErrorPopupAndDestroy(mInfoData.resultCd, base);
                }
            } else if (base instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
                ReqDeviceControlDevice.ResDeviceControlDevice res = (ReqDeviceControlDevice.ResDeviceControlDevice) base;
                // checkResultCd has already shown the error popup when this is false, so nothing
                // else happens for a rejected command.
                boolean shouldProgress = checkResultCd(res);
                if (shouldProgress) {
                    // 10 * 1000 ms; mTimeoutHandler fires unless the command broadcast removes
                    // message 0 first.
                    mTimeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Tells the home screen to refresh and shows a progress dialog; both are
                        // skipped when the fragment is detached, but the command id is still kept.
                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
                        mProgressDialog = SmartHomeProgressDialog.show(activity);
                    }
                    mCommandId = res.commandId;
                }
            }
        }
    };


    /**
     * Returns true only for resultCd 1; any other code is shown in an error popup and false is
     * returned.
     */
    final boolean checkResultCd(ReqBase.ResBase base) {
        if (base.resultCd == 1) {
            return true;
        }
        showNetworkErrorPopup(base.resultCd, base, null);
        return false;
    }

    /**
     * Button handler for the data error popup in setMainData; any button pops this screen.
     */
    PopupListeners.SimplePopupListener mPopupListener = (popup, buttonId) -> {
        mNavigationFragment.popFragment(true);

    };


    /**
     * Plain load with the normal loading indicator and no extra listener.
     */
    private void reqDisplayInfo() {
        reqDisplayInfo(null);
    }

    /**
     * An extra listener, given only by swipeRefresh, also switches the request to transparent
     * loading; mOnNetworkResponseListener gets the response in both cases.
     */
    private void reqDisplayInfo(HttpRequestTask.OnNetworkResponseListener networkListener) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = mDvcId;

        if (networkListener != null) {
            req.setTransparentLoading();
        }
        req.addResponseListener(networkListener);


        req.request(mOnNetworkResponseListener);
    }


    /**
     * Reads mInfoData.rtnDvcId, so it needs a loaded display info; commandType is always
     * "complexDevice", and the room codes travel in value.
     */
    private void requestControlDevice(Command command, String value) {

        ReqDeviceControlDevice req = new ReqDeviceControlDevice();
        // For DIMCHAE the id is "complexDevice".hashCode(), the same for every call, since only
        // the value changes.
        mControlRequestId = command.getValue().hashCode();
        req.setId(mControlRequestId);

        req.rtnDvcId = mInfoData.rtnDvcId;
        req.commandType = "complexDevice";
        req.requestValue = value;
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Opens the history screen for the device's rtnDvcId when the notification title is tapped.
     */
    private DeviceNotificationLayout.EventListener mNotificationListener = new DeviceNotificationLayout.EventListener() {
        @Override
        public void onTitleClick(int resId) {
            HistoryFragment historyFragment = new HistoryFragment(mInfoData.rtnDvcId);
            mNavigationFragment.pushFragment(historyFragment, true);
        }
    };



    /**
     * Title opens the device info screen with dvcId as an argument; the center action dials the
     * call center number with hyphens removed, so "12-34" is passed as "1234".
     */
    private DeviceInfoLayout.EventListener mInfoEventListener = new DeviceInfoLayout.EventListener() {

        @Override
        public void onTitleClick(int resId) {
            Fragment infoFragment = new DeviceInfoFragment();
            Bundle args = new Bundle();
            args.putString("dvcId", mInfoData.dvcId);
            infoFragment.setArguments(args);
            mNavigationFragment.pushFragment(infoFragment, true);
        }

        @Override
        public void onCenterClick(int resId) {
            CommonUtils.showDialing(getActivity(), mInfoData.callCenterPhnNum.replace("-", ""));
        }
    };


    /**
     * Device id used for display info requests; set by the two-argument constructor or read back
     * from the arguments.
     */
    private String mDvcId;
    private String mDvcKindCd;

    /**
     * With this constructor mDvcId and mDvcKindCd are read back from the arguments in onCreateView.
     */
    public DeviceMainKimchiRoom3(){}

    /**
     * Stores the ids in the arguments as well as in fields, so a fragment created again through
     * the no-argument constructor still finds them in onCreateView.
     */
    public DeviceMainKimchiRoom3(String dvcId, String dvcKindCd){
        mDvcId = dvcId;
        mDvcKindCd = dvcKindCd;
        Bundle args = new Bundle();
        args.putString("dvcId", dvcId);
        args.putString("dvcKindCd", dvcKindCd);
        setArguments(args);
    }


    /**
     * Does nothing before data arrives or when detached; otherwise it fills the action bar title
     * and then either all panels or, if any of the three room modes is empty, an error popup whose
     * button leaves the screen.
     */
    final void setMainData() {
        if (mInfoData == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        mActionbar.setTitle(mInfoData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)));




        if( ! (TextUtils.isEmpty(mInfoData.r1_mode) || TextUtils.isEmpty(mInfoData.r2_mode) || TextUtils.isEmpty(mInfoData.r3_mode)) ){

            // Each room view gets its power, mode, operation mode and ferment time from the r1, r2
            // or r3 fields plus its label string.
            mFirstRoom.setDeviceInfo(mInfoData.r1_power, mInfoData.r1_mode, mInfoData.r1_operation_mode,mInfoData.r1_ferment_time,getResources().getString(R.string.top_room));
            mSecondRoom.setDeviceInfo(mInfoData.r2_power, mInfoData.r2_mode, mInfoData.r2_operation_mode,mInfoData.r2_ferment_time,getResources().getString(R.string.middle_room));
            mThirdRoom.setDeviceInfo(mInfoData.r3_power, mInfoData.r3_mode, mInfoData.r3_operation_mode,mInfoData.r3_ferment_time,getResources().getString(R.string.bottom_room));


            // Runs over all 14 section views and reads entry i of the sorted list for each; a box
            // is shown only when its contTxt is not empty, and its storage period comes from
            // regDtm.
            for(int i=0; i<mRoomInfoList.length; i++) {

                mRoomInfoList[i].setVisibilityBox(! TextUtils.isEmpty(mInfoData.roomInfoList.get(i).contTxt) );
                mRoomInfoList[i].setBoxInfo(mInfoData.roomInfoList.get(i).contTxt, setStoragePeriod(mInfoData.roomInfoList.get(i).regDtm));
            }



            int diagnoseCnt = 0;
            try {
                diagnoseCnt = Integer.valueOf(mInfoData.diagnoseCnt);
            } catch (Exception e) { }



            // An empty alarm text clears and disables the row; any text is shown and re-enables
            // it.
            if (TextUtils.isEmpty(mInfoData.contxt)) {
                mAlarm.setDatas("");
                mAlarm.setEnabled(false);
            } else {
                mAlarm.setDatas(mInfoData.contxt);
                mAlarm.setEnabled(true);
            }

            // Info row text is the maker, the device title and, on a second line, the device name.
            mInfo.setDatas(mInfoData.makerNm + " " + getString(DeviceUtils.getDeviceTitleResId(mInfoData.dvcKindCd)) + "\n" + mInfoData.dvcNm, mInfoData.callCenterPhnNum, mInfoData.dvcImgUrl);
            // Badge flag is true only when notiCnt is not empty and parses above zero, so "0"
            // gives false and "3" gives true.
            mNotification.setDatas(DateTimeUtil.formatAmPm(getActivity(), mInfoData.sendHm), mInfoData.actMsg, DeviceNotificationLayout.State.None, mInfoData.userImgUrl, !TextUtils.isEmpty(mInfoData.notiCnt) && 0 < Integer.valueOf(mInfoData.notiCnt));




            // Enabled unless either flag is "N" in any case; null or any other value counts as
            // enabled.
            boolean isEnabled = !"N".equalsIgnoreCase(mInfoData.oprAuthYn); //권한이 'N' 이면 false
            isEnabled &= !"N".equalsIgnoreCase(mInfoData.connStatYn); //연결이 'N' 이면 false
            setCustomEnable(isEnabled);
        }
        else
        {
            BasePopup basePopup = new SimplePopup(getString(R.string.popup_kimchi_network_error),null,null);
            basePopup.setDialogEventListener(mPopupListener);
            showDialog(basePopup);
        }
    }

    /**
     * Parses regDtm as yyyyMMddHHmmss and returns the time since then split into whole days, hours
     * and minutes; empty or unparseable input gives null.
     */
    private String setStoragePeriod(String regDtm){

        if(TextUtils.isEmpty(regDtm)){
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar currentTime = Calendar.getInstance();
        // inputTime is a clone so it keeps the same calendar settings; both calendars then get
        // their own time.
        Calendar inputTime = (Calendar) currentTime.clone();
        currentTime.setTime(new Date());       //현재 시간

        try
        {
            inputTime.setTime(simpleDateFormat.parse(regDtm));  //등록 시간
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }

        long diffInSec = (currentTime.getTimeInMillis() - inputTime.getTimeInMillis()) / 1000;

        // For 183900 elapsed seconds: days = 2, hours = 51 - 48 = 3, minutes = 3065 - 2880 - 180 =
        // 5; a regDtm later than now gives negative values.
        long diffDays = diffInSec/(24*60*60);
        long diffHours = diffInSec/(60*60)- (24*diffDays);
        long diffMin = (diffInSec/60) - (24*60*diffDays) - (60*diffHours);

        return String.format(getString(R.string.storage_period_text2), diffDays, diffHours, diffMin);
    }


    /**
     * Back pops this screen; the option tap toggles the lock option only while the action bar is
     * activated, which setCustomEnable sets from the permission and connection flags.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener()
    {
        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }
        @Override
        public void onOptionClick() {
            //잠금여부
            if (mActionbar.isActivated()) {
                mActionbar.setOption(!mActionbar.isOption());
            }
        }
    };


    /**
     * checkedId is not used; the state of the two buttons decides which panel shows, and the lock
     * option is only offered on the drive panel.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if(mDrivingBtn.isChecked())
        {
            mActionbar.setEnableOption(true);
            mControlStateMainArea.setVisibility(View.VISIBLE);
            mFoodListMainArea.setVisibility(View.GONE);
        }
        else if(mKeepFoodBtn.isChecked())
        {
            mActionbar.setEnableOption(false);      //본 layout 에서 우측상단의 자물쇠를 사용할일은 없음
            mControlStateMainArea.setVisibility(View.GONE);
            mFoodListMainArea.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads the ids back from the arguments before anything else, then binds views and listeners
     * and registers the command receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("dvcId")) {
            mDvcId = args.getString("dvcId");
            mDvcKindCd = args.getString("dvcKindCd");
        }
        View v = inflater.inflate(R.layout.device_main_kimchi_3room, container, false);
        mActionbar = (ActionBarStyleKimchi)v.findViewById(R.id.action_bar);
        mActionbar.setEventListener(mListener);
        mActionbar.enableDivider(false);
        // Starts activated so the option can be used before data arrives; setCustomEnable later
        // sets it from the flags.
        mActionbar.setActivated(true);

        mMainScroll                 = (SmartHomeScrollView) v.findViewById(R.id.scroll);

        setScrollActionBarDivider(mMainScroll, mActionbar);

        mFirstRoom                  = (DeviceKimChiState)   v.findViewById(R.id.first_room);
        mSecondRoom                 = (DeviceKimChiState)v.findViewById(R.id.second_room);
        mThirdRoom                  = (DeviceKimChiState)v.findViewById(R.id.third_room);
        mControlStateMainArea       = (LinearLayout)        v.findViewById(R.id.three_room_drive_state_main);
        mFoodListMainArea           = (LinearLayout)        v.findViewById(R.id.three_room_keep_food_main);
        mFoodTipLayout              = (RelativeLayout)      v.findViewById(R.id.keep_food_tip_area);
        mKimchiRecipeLayout         = (RelativeLayout)      v.findViewById(R.id.kimchi_recipe_area);
        mRadioGroup                 = (RadioGroup)          v.findViewById(R.id.radiogroup);
        mDrivingBtn                 = (RadioButton)         v.findViewById(R.id.radio1);
        mKeepFoodBtn                = (RadioButton)         v.findViewById(R.id.radio2);
        mOperationLock              = (TextView)            v.findViewById(R.id.operation_lock);
        mKimchiRecipes              = (TextView)            v.findViewById(R.id.kimchi_recipes);
        mKimChiRecipesDetail        = (TextView)            v.findViewById(R.id.kimchi_recipes_detail);
        mFoodTip                    = (TextView)            v.findViewById(R.id.keep_food_tip);
        mMultiTray                  = (TextView)            v.findViewById(R.id.multi_tray);
        mFoodTipDetail              = (TextView)            v.findViewById(R.id.keep_food_tip_detail);
        mToggleBtn                  = (ImageView)           v.findViewById(R.id.operation_lock_toggle);
        mAlarm                      = (DeviceAlarmLayout)   v.findViewById(R.id.alarm);
        mAlarm.setEventListener(mAlarmRowEventListener, R.id.alarm);

        mInfo                       = (DeviceInfoLayout)    v.findViewById(R.id.info);
        mInfo.setEventListener(mInfoEventListener, R.id.device_info_row);

        mNotification               = (DeviceNotificationLayout)    v.findViewById(R.id.notification);
        mNotification.setEventListener(mNotificationListener, R.id.device_notification_row);

        // Six first-room, four second-room and four third-room sections, in the order that the
        // uniqueId sort in onNetworkSuccess produces.
        mRoomInfoList                   = new DeviceKimchiType[14];

        mRoomInfoList[0]                = (DeviceKimchiType)v.findViewById(R.id.first_room_section_1);
        mRoomInfoList[1]                = (DeviceKimchiType)v.findViewById(R.id.first_room_section_2);
        mRoomInfoList[2]                = (DeviceKimchiType)v.findViewById(R.id.first_room_section_3);
        mRoomInfoList[3]                = (DeviceKimchiType)v.findViewById(R.id.first_room_section_4);
        mRoomInfoList[4]                = (DeviceKimchiType)v.findViewById(R.id.first_room_section_5);
        mRoomInfoList[5]                = (DeviceKimchiType)v.findViewById(R.id.first_room_section_6);
        mRoomInfoList[6]                = (DeviceKimchiType)v.findViewById(R.id.second_room_section_1);
        mRoomInfoList[7]                = (DeviceKimchiType)v.findViewById(R.id.second_room_section_2);
        mRoomInfoList[8]                = (DeviceKimchiType)v.findViewById(R.id.second_room_section_3);
        mRoomInfoList[9]                = (DeviceKimchiType)v.findViewById(R.id.second_room_section_4);
        mRoomInfoList[10]               = (DeviceKimchiType)v.findViewById(R.id.third_room_section_1);
        mRoomInfoList[11]               = (DeviceKimchiType)v.findViewById(R.id.third_room_section_2);
        mRoomInfoList[12]               = (DeviceKimchiType)v.findViewById(R.id.third_room_section_3);
        mRoomInfoList[13]               = (DeviceKimchiType)v.findViewById(R.id.third_room_section_4);

        // All 14 section views share one listener and are told apart by the tag set after each
        // load.
        for(DeviceKimchiType roomTypes : mRoomInfoList) {
            roomTypes.setOnClickListener(mOnClickListenerForFood);
        }

        mRadioGroup.setOnCheckedChangeListener(this);

        mFirstRoom.setOnClickListener(mOnClickListenerForControl);
        mSecondRoom.setOnClickListener(mOnClickListenerForControl);
        mThirdRoom.setOnClickListener(mOnClickListenerForControl);
        mToggleBtn.setOnClickListener(mOnClickListenerForControl);
        mFoodTipLayout.setOnClickListener(mOnClickListenerForRecipeTip);
        mKimchiRecipeLayout.setOnClickListener(mOnClickListenerForRecipeTip);

        FontUtil.setFontNM(mDrivingBtn);
        FontUtil.setFontNM(mKeepFoodBtn);
        FontUtil.setFontNM(mOperationLock);
        FontUtil.setFontNM(mMultiTray);
        FontUtil.setFontNM(mFoodTip);
        FontUtil.setFontNM(mKimchiRecipes);

        FontUtil.setFontNR(mFoodTipDetail);
        FontUtil.setFontNR(mKimChiRecipesDetail);

        IntentFilter s_intentFilter = new IntentFilter();
        s_intentFilter.addAction("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");

        // Only senders holding this permission can deliver the broadcast; onDestroyView
        // unregisters the receiver.
        getActivity().registerReceiver(mCommandReceiver, s_intentFilter, "com.skt.sh.permission.SIG_PERM", null);

        return v;
    }


    /**
     * Only builds the request, for example room 2 with power a, mode b and operation mode c gives "D80:a,D85:b,D90:c".
     * It is sent by onTransitionStart when this screen comes back. An unknown roomNo falls back to
     * the room 1 codes.
     */
    DeviceKimchiUtils.ModeSetListener mModeSetListener            = (power, mode, operationMode, roomNo)->{

        Command roomCommand = Command.R1Room;
        Command modeCommand = Command.R1Mode;
        Command operationModeCommand = Command.R1OperationMode;

        switch (roomNo){
            case FIRST_ROOM:
                roomCommand = Command.R1Room;
                modeCommand = Command.R1Mode;
                operationModeCommand = Command.R1OperationMode;
                break;

            case SECOND_ROOM:
                roomCommand = Command.R2Room;
                modeCommand = Command.R2Mode;
                operationModeCommand = Command.R2OperationMode;
                break;

            case THIRD_ROOM:
                roomCommand = Command.R3Room;
                modeCommand = Command.R3Mode;
                operationModeCommand = Command.R3OperationMode;
                break;
        }

        // Makes the next onTransitionStart send mRequestValue.
        mAutoRefresh = true;
        mRequestValue = roomCommand.getValue()+":"+power+","+modeCommand.getValue()+":"+mode+","+ operationModeCommand.getValue()+":"+operationMode;
    };


    /**
     * Unregisters the receiver from onCreateView; the step is skipped when the fragment is no
     * longer attached.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mCommandReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Each finished transition loads the display info, which gives the first data after the screen
     * opens.
     */
    @Override
    protected void onTransitionEnd() {
        reqDisplayInfo();
    }

    /**
     * A waiting mode choice is sent once and cleared along with the flag; with only the flag set,
     * for example after a food section screen, the display info is reloaded instead.
     */
    @Override
    protected void onTransitionStart() {
        if (mAutoRefresh && ! TextUtils.isEmpty(mRequestValue)) {
            mAutoRefresh = false;

            requestControlDevice(Command.DIMCHAE, mRequestValue);

            mRequestValue = null;
        }
        else if(mAutoRefresh){
            reqDisplayInfo();
        }

    }

    /**
     * Reads mInfoData, so it needs loaded data; the first room is always treated as powered, while
     * rooms 2 and 3 count as powered only when their power is exactly "on".
     */
    public void setCustomEnable(boolean isEnabled) {

        mActionbar.setActivated(isEnabled);

        mDrivingBtn.setEnabled(isEnabled);
        mKeepFoodBtn.setEnabled(isEnabled);

        mFirstRoom.setEnabled(isEnabled);
        mSecondRoom.setEnabled(isEnabled);
        mThirdRoom.setEnabled(isEnabled);

        mFirstRoom.setEnabledRoom(isEnabled, true);
        mSecondRoom.setEnabledRoom(isEnabled, mInfoData.r2_power.equals("on"));
        mThirdRoom.setEnabledRoom(isEnabled, mInfoData.r3_power.equals("on"));
    }

    /**
     * Passes the swipe refresh listener so that the request loads transparently and the refresh
     * indicator also gets the response.
     */
    @Override
    protected void swipeRefresh() {
        reqDisplayInfo(getSwipeRefreshListenr());
    }
}
