/*
 * Lets the user create a new mode or edit an existing one by picking linked devices, a name, an
 * optional reservation schedule and an optional auto-control switch, then saves the result to the
 * server. onCreateView reads the add/edit flag and wires the views. onTransitionEnd fetches either
 * the add list or the mode detail, and that response fills mOriginalModeData plus a cloned working
 * copy, mModeData. Every later UI change writes into mModeData, and setSaveButtonEnable compares
 * it with the original to enable the save option. Saving validates the name, may ask for
 * confirmation when no device is linked, and checks for schedule overlap first when a start time
 * exists; only then does it send the add or update request. A single response listener routes
 * every reply by its result type.
 */
package com.skt.sh.ui.control.mode;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeAddList;
import com.skt.sh.network.model.v2.ReqModeListDetail;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.network.model.v2.ReqModeManageUpdate;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.control.device.DeviceSelectLayout;
import com.skt.sh.ui.control.reservation.ReservationModeFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.SetRefreshFlagListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.data.TouchEventListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.hybrid.command.DeviceSettingBridge;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup;
import com.skt.sh.ui.popup.ReservationDuplicatePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.popup.SimplePopup2;
import com.skt.sh.ui.webview.BaseWebViewFragment;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.PermissionHelper;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.LocationTracker;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.Preferences;

/**
 * Registers back-press and touch-dispatch hooks on the hosting activity, so that activity must be
 * a BaseActivity. The back hook is removed before each pop, and the touch hook is removed when the
 * view is destroyed.
 */
public class ModeAddEditFragment extends BaseFragment {
    private static final String TAG = "ModeAddEditFragment";

    private ActionBarStyleA mActionBar;
    private OnModeHomeResponseListener mOnNetworkResponseListener;

    /**
     * Read from the "addTypeYn" argument. True selects the add flow (ReqModeAddList, then
     * ReqModeManage); false selects the edit flow (ReqModeListDetail, then ReqModeManageUpdate).
     * It also picks the title, the analytics names and the screen id.
     */
    private boolean mIsAddType;
    /**
     * Set by preparePushFragment just before a child screen is pushed, so mBackListener leaves
     * back presses to whichever screen is on top. Cleared again in onCreateView and
     * onTransitionStart.
     */
    private boolean mIsBackPress;
    /**
     * Server state as loaded. Edits go only to mModeData, and this copy is compared against it
     * with equals, schdEquals and trgEquals to decide the save button state and the change flags
     * sent to the server.
     */
    private ModeData mOriginalModeData;
    /**
     * Working copy cloned from mOriginalModeData. It is handed to DeviceSelectLayout and to the
     * reservation screen, and it is the source of every field in the save requests.
     */
    private ModeData mModeData;
    /**
     * Taken from the "modeSer" argument and used only by requestModeListDetail in the edit flow.
     */
    private String mEditModeSer;

    private SimpleEditText mModeNameEdit;
    private TextView mModeNameText;
    private LinearLayout mAutoControlSettingLayout;
    private LinearLayout mReservationLayout;
    private LinearLayout mReservationInfoLayout;
    private LinearLayout mAutoControlOptionLayout;
    private TextView mReservationTime;
    private TextView mReservationDuration;
    private TextView mAutoControlOption;
    private TextView mAutoControlOptionDetail;
    private TextView mAutoControlSettingTip;
    private SmartHomeButton mReservationRun;
    private SmartHomeButton mAutoControlOptionRun;
    private ImageView mReservationArrow;
    private DeviceSelectLayout mDeviceSelectLayout;


    /*****************************************************************
     * Interface
     ****************************************************************/

    /**
     * Mode 추가 및 수정시 Device 설정 화면 전환 위한 interface
     */
    public interface ModeStateInterface {
        /**
         * The implementation below opens the setting screen for the device at position index in
         * mModeData.dvcList.
         */
        public void startDeviceSetting(DeviceData data, int index);
        /**
         * Re-runs the save-button check after a device selection change.
         */
        public void setSaveState();
    }

    /*****************************************************************
     * Web 관련 Info
     ****************************************************************/
    private DeviceSettingBridge modeSettingInterface;

    /*****************************************************************
     * 생성자
     ****************************************************************/
    private SetRefreshFlagListener mModeRefreshListener;
    /**
     * Optional second refresh listener, notified in completeModeManage only when it is non-null.
     * mModeRefreshListener is called there without a check, so a fragment that completes a save
     * needs it set.
     */
    private SetRefreshFlagListener mModeManageRefreshListener;

    /**
     * Leaves both refresh listeners null.
     */
    public ModeAddEditFragment() {
        // empty constructor
    }

    public ModeAddEditFragment(SetRefreshFlagListener m) {
        mModeRefreshListener = m;
    }

    /**
     * A null m1 leaves mModeManageRefreshListener null, which is the same result as the
     * one-argument constructor.
     */
    public ModeAddEditFragment(SetRefreshFlagListener m, SetRefreshFlagListener m1) {
        mModeRefreshListener = m;

        if (m1 != null) {
            mModeManageRefreshListener = m1;
        }
    }

    /*****************************************************************
     * listener
     ****************************************************************/

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            // Goes through goBack so that unsaved changes trigger the confirmation popup instead
            // of leaving the screen directly.
            goBack();
        }

        @Override
        public void onOptionClick() {
            // The option button is enabled only while mModeData differs from the original. The
            // analytics event name depends on the add/edit flag before the save checks run.
            if (mIsAddType) {
                GaLogger.sendEvent("EasyMode_AddNewMode_Save");
            } else {
                GaLogger.sendEvent("EasyMode_Edit_Save");
            }

            checkSaveData();
        }
    };

    /**
     * Receives callbacks through DeviceSelectLayout, which gets this object in setAddEdit.
     */
    private ModeStateInterface mModeStateListener = new ModeStateInterface() {
        @Override
        public void startDeviceSetting(DeviceData data, int index) {
            startDeviceSettingFragment(data, index);
        }

        @Override
        public void setSaveState() {
            setSaveButtonEnable();
        }
    };

    private BackPressedListener mBackListener = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            // Returning false leaves the back press unhandled, so the activity processes it as
            // usual. This happens while the fragment is hidden or while a child screen is being
            // pushed.
            if (!isVisible() || mIsBackPress) {
                return false;
            }

            goBack();
            return true;
        }
    };

    private SimpleEditText.TextWatcherEventListener mModeNameEditListener = new SimpleEditText.TextWatcherEventListener() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Stores the trimmed text straight into the model on every keystroke. For example, "
            // Home " is stored as "Home", so whitespace-only edits compare equal to the original.
            String modeName = charSequence.toString().trim();
            mModeData.modeNm = modeName;
            setSaveButtonEnable();
        }
    };

    private View.OnClickListener mSettingClickListener = view -> {
        // Only the reservation info row is registered with this listener, in setAutoControl.
        int id = view.getId();
        if (id == R.id.mode_reservation_info_layout) {
            startReservationSetting();
        }
    };

    /**
     * Handed to ReservationModeFragment. setReservation rebuilds the reservation texts from the
     * schedule fields in mModeData.
     */
    private SetListener mReservationSetListener = this::setReservation;

    private WebInterfaces.DeviceSetforWebInterface mDeviceSetforWebListener = new WebInterfaces.DeviceSetforWebInterface() {

        @Override
        public String onSend() {
            // Returns null; the web screen gets its device through
            // DeviceSettingBridge.setDeviceData instead.
            return null;
        }

        @Override
        public synchronized void onSet(int index, DeviceData data) {
            setDeviceState(index, data);
        }
    };

    /**
     * Passed to native device setting screens via DeviceUtils.createDeviceSettingFragment and
     * routed to setDeviceState(int, DeviceData).
     */
    private SetIndexListener mDeviceSetListener = this::setDeviceState;

    private TouchEventListener mOnDispatchTouchListener = new TouchEventListener() {

        @Override
        public boolean onDispatchTouchEvent(MotionEvent event) {
            // Masking strips the pointer-index bits, so a plain down event is recognised whatever
            // bits the action carries.
            int action = event.getAction() & MotionEvent.ACTION_MASK;

            if (action == MotionEvent.ACTION_DOWN) {
                Rect touchArea = null;

                // The field's screen bounds are computed only while the name field is selected.
                // Otherwise touchArea stays null and nothing is cleared.
                if (mModeNameEdit.isSelected()) {
                    int[] location = new int[2];
                    mModeNameEdit.getLocationOnScreen(location);
                    touchArea = new Rect(location[0], location[1], location[0] + mModeNameEdit.getWidth(), location[1] + mModeNameEdit.getHeight());
                }

                // 입력창 바깥을 터치하면 포커스 해제 및 키패드 숨김
                if (touchArea != null && !touchArea.contains((int) event.getX(), (int) event.getY())) {
                    mModeNameEdit.clearFocus();
                    CommonUtils.hideKeypad(getActivity(), mModeNameEdit);
                }
            }

            // Returns false so the touch continues through normal dispatch after the keypad
            // handling.
            return false;
        }
    };

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mAutoControlStateChangeListener = (view, state, previousState) -> {
        // Both switches share this listener and are told apart by view id. Only state 8 is
        // handled; every other state is ignored.
        if (state == 8) {
            int id = view.getId();
            SmartHomeButton switchButton = (SmartHomeButton) view;

            // Matched by view id: the reservation switch goes to setReservationRun, and any other
            // view goes to setAutoControlOptionRun, because only the auto-control option switch
            // also registers this listener.
            if (id == R.id.mode_reservation_run) {
                setReservationRun(switchButton);
            } else {
                setAutoControlOptionRun(switchButton);
            }
        }
    };

    /**
     * Registered in onCreateView together with a broadcast permission, and unregistered in
     * onDestroyView. It reacts to the location-permission result action.
     */
    private BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 현재 Fragment가 아닌 경우는 처리하지 않아야 한다.
            if (!(mNavigationFragment.getCurrentFragment() instanceof ModeAddEditFragment)) {
                return;
            }

            // The action string is compared case-insensitively.
            if ("com.stk.sh.ACTION_PERMISSION_LOCATION".equalsIgnoreCase(action)) {
                if (!PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 해당 권한을 거부 하였을 경우 switch button off
                    mAutoControlOptionRun.goIntoAdvancedState(true);
                    // Runs the switch through the same path as a user toggle. The address,
                    // permission and GPS checks run again, and the option state and save button
                    // then follow the switch's checked state.
                    setAutoControlOptionRun(mAutoControlOptionRun);
                } else  {
                    mAutoControlOptionRun.goIntoAdvancedState(false);
                }
            }
        }
    };

    /**
     * 화면 벗어날 것인지 조건 체크
     */
    private boolean checkBackValid() {

        // An enabled save option means mModeData differs from the original. Returning false makes
        // goBack stay on the screen while the popup decides.
        if (mActionBar.getOptionEnable()) {
            String message = getString(R.string.popup_mode_save_confirm);
            final String yes = getString(R.string.yes);
            final String no = getString(R.string.no);
            SimplePopup popup = new SimplePopup(message, null, yes, no, false);

            popup.setDialogEventListener((dialog, which) -> {
                if (which == BasePopup.BaseDialogListener.STATE_OK) {
                    // Yes saves through the normal validation path. The screen is left only if
                    // that save completes.
                    checkSaveData();

                } else {
                    ((BaseActivity)getActivity()).removeOnBackPressed(mBackListener);
                    // Any answer other than OK leaves without saving. The back listener is removed
                    // first so the pop is not intercepted.
                    mNavigationFragment.popFragment(true);
                }
            });

            showDialog(popup);
            return false;
        }

        // No pending changes, so the caller may pop immediately.
        return true;
    }

    /**
     * Mode 데이터가 저장전과 같은지 확인
     */
    private boolean checkDataEqual() {
        // Delegates entirely to ModeData.equals, so which fields count as a change is decided
        // there.
        return mOriginalModeData.equals(mModeData);
    }


    /**
     * Device 개수 유효성 체크(0개 아니면 OK)
     */
    private boolean checkModeRelCountValid() {
        // Counts devices whose modeRelYn is "Y". A count of zero shows a toast and yields false.
        int modeRel = getModeRelCount();

        if (modeRel <= 0) {
            ToastHelper.showToast(getString(R.string.select_device_for_save_mode));
            return false;
        }
        return true;
    }


    /**
     * Mode Name 유효성 체크
     */
    private boolean checkModeNameValid() {
        String modeName = "";

        // Reads the editable field when it is shown and the fixed label otherwise. Only the
        // editable text is trimmed here.
        if (mModeNameEdit.getVisibility() == View.VISIBLE) {
            modeName = mModeNameEdit.getText().trim();
        } else {
            modeName = mModeNameText.getText().toString();
        }

        if (TextUtils.isEmpty(modeName)) {
            ToastHelper.showToast(getString(R.string.error_input_mode_name_empty));
            return false;
        }

        // Each character must be a Unicode letter or digit or an ASCII space. For example, "My
        // Home 2" passes, while "Home!" fails at '!' and shows the invalid-name toast.
        for (int i = 0; i < modeName.length(); i++) {
            char ch = modeName.charAt(i);
            if (!Character.isLetterOrDigit(ch) && ch !=' ') {
                ToastHelper.showToast(getString(R.string.error_input_mode_name_valid));
                return false;
            }
        }

        return true;
    }

    /**
     * 운영권한 확인
     */
    private boolean checkOprAuth(SmartHomeButton switchButton) {
        // Succeeds as soon as one device is both linked (modeRelYn "Y") and has operation
        // authority (oprAuthYn "Y").
        for (int i = 0; i < mModeData.dvcList.size(); i++) {
            DeviceData data = mModeData.dvcList.get(i);
            String modeRelYn = data.modeRelYn;
            String oprAuthYn = data.oprAuthYn;

            // 운영권한이 있는 mode 연관 상품이 있는지 검사한다.
            if (TextUtils.equals("Y", modeRelYn) && TextUtils.equals("Y", oprAuthYn)) {
                return true;
            }
        }

        // No qualifying device: the switch is reset and the payment popup explains why.
        switchButton.goIntoAdvancedState(false);
        showPaymentConfirmPopup();
        return false;
    }

    /**
     * Mode 연관 상품이 있는지 확인
     */
    private boolean checkModeRel(SmartHomeButton switchButton) {
        // Succeeds on the first device with modeRelYn "Y". Otherwise it resets the switch and
        // shows the device-link popup.
        for (int i = 0; i < mModeData.dvcList.size(); i++) {
            DeviceData data = mModeData.dvcList.get(i);
            String modeRelYn = data.modeRelYn;

            // mode 연관 상품이 있는지 검사한다.
            if (TextUtils.equals("Y", modeRelYn)) {
                return true;
            }
        }

        switchButton.goIntoAdvancedState(false);
        showDeviceRelativePopup();
        return false;
    }


    /**
     * 예약 설정값이 같은지 체크
     */
    private boolean checkSchdDataEqual() {
        // Compares only the schedule fields through ModeData.schdEquals and logs the outcome.
        boolean equal = mOriginalModeData.schdEquals(mModeData);
        AppLogger.e(TAG, "checkSchdDataEqual=" + (equal ? "true" : "false"));
        return equal;
    }


    /**
     * 예약 & 자동제어 설정 체크
     */
    private void checkSaveData() {

        // An invalid name stops the save here, after its toast is shown.
        if (!checkModeNameValid()) {
            return;
        }

        // Mode 연관상품이 없는 경우 확인 팝업 표시
        if (getModeRelCount() <= 0) {
            // With no linked device the user must confirm. On Yes, both reservation and
            // auto-control are switched off before saving.
            showNotCheckDvcPopup();
        } else {
            saveData();
        }
    }

    /**
     * 자동제어 설정값이 같은지 체크
     */
    private boolean checkTrgDataEqual() {
        // Used only by the update request, and only for modes MODE0001 and MODE0002.
        return mOriginalModeData.trgEquals(mModeData);
    }

    private int getModeRelCount() {

        int modeRel = 0;
        // Returns 0 while mModeData is null, before the load response arrives. For example,
        // devices flagged Y, N, Y give 2.
        if (mModeData != null) {

            for (int i = 0; i < mModeData.dvcList.size(); i++) {
                if (TextUtils.equals("Y", mModeData.dvcList.get(i).modeRelYn)) {
                    modeRel++;
                }
            }
        }

        return modeRel;
    }

    private void goBack() {
        // Pops only when checkBackValid finds nothing unsaved. Otherwise the confirmation popup
        // takes over.
        if (checkBackValid()) {
            ((BaseActivity) getActivity()).removeOnBackPressed(mBackListener);
            mNavigationFragment.popFragment(true);
        }
    }

    private void init(View view) {
        mActionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
        mActionBar.setEventListener(mActionBarListener);
        mActionBar.setTitle(getString(mIsAddType ? R.string.mode_add : R.string.mode_edit));
        // Save starts disabled and is re-evaluated once data has loaded.
        mActionBar.setEnabledOption(false);

        mModeNameEdit = (SimpleEditText) view.findViewById(R.id.mode_name_edit);
        mModeNameText = (TextView) view.findViewById(R.id.mode_name_text);
        mAutoControlSettingLayout = (LinearLayout) view.findViewById(R.id.auto_control_setting_layout);
        mReservationLayout = (LinearLayout) view.findViewById(R.id.mode_reservation_layout);
        mReservationInfoLayout = (LinearLayout) view.findViewById(R.id.mode_reservation_info_layout);
        mAutoControlOptionLayout = (LinearLayout) view.findViewById(R.id.mode_auto_control_option_layout);
        mReservationTime = (TextView) view.findViewById(R.id.mode_reservation_time);
        mReservationDuration = (TextView) view.findViewById(R.id.mode_reservation_duration);
        mAutoControlOption = (TextView) view.findViewById(R.id.mode_auto_control_option);
        mAutoControlOptionDetail = (TextView) view.findViewById(R.id.mode_auto_control_option_detail);
        // The option detail line starts hidden and is not shown anywhere in this screen.
        mAutoControlOptionDetail.setVisibility(View.GONE);
        mReservationRun = (SmartHomeButton) view.findViewById(R.id.mode_reservation_run);
        mAutoControlOptionRun = (SmartHomeButton) view.findViewById(R.id.mode_auto_control_option_run);
        // Each switch gets its own drawable instance from a separate call.
        mReservationRun.setBackgroundDrawable(createSwitchOnOffDrawable());
        mAutoControlOptionRun.setBackgroundDrawable(createSwitchOnOffDrawable());
        mReservationArrow = (ImageView) view.findViewById(R.id.mode_reservation_arrow);
        mDeviceSelectLayout = (DeviceSelectLayout)view.findViewById(R.id.control_device_layout);
        // A new response listener is created for every view creation and released in finish.
        mOnNetworkResponseListener = new OnModeHomeResponseListener();

        ((BaseActivity) getActivity()).addOnDispatchTouch(mOnDispatchTouchListener);
        ((BaseActivity) getActivity()).addOnBackPressed(mBackListener);
        // setFont also looks up mAutoControlSettingTip, which setAutoControl writes to. init
        // therefore has to run before any load response is applied.
        setFont(view);
    }

    private void preparePushFragment() {
        // Hides the keypad and blocks this screen's back handling while a child screen is pushed
        // on top. onTransitionStart lifts the block.
        CommonUtils.hideKeypad(getActivity(), mModeNameEdit);
        mIsBackPress = true;
    }


    private void requestModeAddList() {
        ReqModeAddList reqModeAddList = new ReqModeAddList();
        // The reply reaches setAddListData via onNetworkSuccess.
        reqModeAddList.request(mOnNetworkResponseListener);
    }

    private void requestModeListDetail() {
        ReqModeListDetail reqModeListDetail = new ReqModeListDetail();
        // Fetches the mode being edited by its serial. The reply reaches setModeListDetail.
        reqModeListDetail.modeSer = mEditModeSer;
        reqModeListDetail.request(mOnNetworkResponseListener);
    }


    private void requestModeManage() {
        ReqModeManage reqModeManage = new ReqModeManage();

        // Sends the new mode's name and schedule. The server adds it because no mode serial is
        // set.
        reqModeManage.modeNm = mModeData.modeNm;

        // 예약시간 변경 여부 처리
        reqModeManage.schdChgYn = checkSchdDataEqual() ? "N" : "Y";
        reqModeManage.schdKindCd = mModeData.schdKindCd;
        reqModeManage.schdStartTime = mModeData.schdStartTime;
        reqModeManage.reptDowCd = mModeData.reptDowCd;
        reqModeManage.schdSetStatCd = mModeData.schdSetStatCd;

        // Device 별 연관 상품 설정 Data.
        checkDataEqual();
        // Sends the whole device list, and each entry's modeRelYn marks whether it belongs to the
        // mode.
        reqModeManage.dvcList = mModeData.dvcList;

        reqModeManage.request(mOnNetworkResponseListener);
    }

    private void requestModeManageUpdate() {
        ReqModeManageUpdate reqModeManageUpdate = new ReqModeManageUpdate();

        // 수정하려는 Mode Id
        reqModeManageUpdate.modeSer = mModeData.modeSer;

        // 수정하려는 Mode 명
        reqModeManageUpdate.modeNm = mModeData.modeNm;

        // 수정하려는 예약시간  변경 여부 처리
        reqModeManageUpdate.schdChgYn = checkSchdDataEqual() ? "N" : "Y";

        // 예약 Id
        reqModeManageUpdate.schdSer = mModeData.schdSer;
        reqModeManageUpdate.schdKindCd = mModeData.schdKindCd;
        reqModeManageUpdate.schdStartTime = mModeData.schdStartTime;
        reqModeManageUpdate.reptDowCd = mModeData.reptDowCd;
        reqModeManageUpdate.schdSetStatCd = mModeData.schdSetStatCd;

        // 자동제어 설정
        if (TextUtils.equals("MODE0001", mModeData.modeNo) || TextUtils.equals("MODE0002", mModeData.modeNo)) {
            reqModeManageUpdate.modeTrgChgYn = checkTrgDataEqual() ? "N" : "Y";
            reqModeManageUpdate.trgSetStatCd = mModeData.trgSetStatCd;
        }

        // Device 별 연관 상품 설정 Data.
        checkDataEqual();
        reqModeManageUpdate.dvcList = mModeData.dvcList;

        // Success triggers completeModeManage.
        reqModeManageUpdate.request(mOnNetworkResponseListener);
    }


    /**
     * Asks the server whether this schedule overlaps another one for the same devices. The reply
     * decides whether the real save request is sent.
     */
    private void requestReservationDuplicate() {
        ReqScheduleManageDuplicate reqScheduleManageDuplicate = new ReqScheduleManageDuplicate();

        // mode 번호
        reqScheduleManageDuplicate.modeSer = mModeData.modeSer;

        // 반복 주기 코드
        reqScheduleManageDuplicate.schdKindCd = mModeData.schdKindCd;

        // 시간
        reqScheduleManageDuplicate.schdStartTime = mModeData.schdStartTime;
        reqScheduleManageDuplicate.reptDowCdStr = mModeData.reptDowCd;

        // 선택한 dvc id 목록 (comma 구분)
        int modeRelCount = getModeRelCount();
        String modeRel = "";
        int count = 0;
        for (int i = 0; i < mModeData.dvcList.size(); i++) {
            DeviceData data = mModeData.dvcList.get(i);

            if (TextUtils.equals("Y", data.modeRelYn)) {
                count++;

                String dvcId = data.dvcId;
                if (count < modeRelCount) {
                    dvcId += getString(R.string.comma);
                }

                modeRel += dvcId;
            }
        }

        reqScheduleManageDuplicate.dvcId = modeRel;

        // Fixed to "N" in this screen.
        reqScheduleManageDuplicate.dvcOffYn = "N";

        reqScheduleManageDuplicate.request(mOnNetworkResponseListener);
    }

    private void saveData() {
        // 즉시 실행 mode 처리. schdStartTime 없는 경우
        if (TextUtils.isEmpty(mModeData.schdStartTime)) {
            if (mIsAddType) {
                requestModeManage();
            } else {
                requestModeManageUpdate();
            }
        } else {
            // 예약 설정 mode 처리. schdStartTime 있는 경우
            requestReservationDuplicate();
        }
    }

    private void setAddEdit() {
        // Name, schedule/trigger rows, device list, then the save button. The last step reflects
        // the freshly loaded data, which is normally unchanged and leaves save disabled.
        setModeName();
        setAutoControl();
        mDeviceSelectLayout.setDatas(mModeStateListener, mModeData);
        setSaveButtonEnable();
    }

    private void setAddListData(ReqModeAddList.ResModeAddList result) {
        // The original starts as a blank ModeData holding only the server's device list. Name and
        // schedule fields keep their defaults, so any value the user sets counts as a change.
        mOriginalModeData = new ModeData();

        mOriginalModeData.dvcList = result.dvcList;
        try {
            // Clones rather than shares the object, so edits to mModeData leave the comparison
            // baseline untouched.
            mModeData = (ModeData) mOriginalModeData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        setAddEdit();
    }

    private void setAutoControl() {
        // MODE0004 hides the whole auto-control section, but its rows are still configured below.
        if (TextUtils.equals("MODE0004", mModeData.modeNo)) {
            mAutoControlSettingLayout.setVisibility(View.GONE);
        }

        mReservationInfoLayout.setOnClickListener(mSettingClickListener);
        mReservationRun.setOnStateChangeListener(mAutoControlStateChangeListener);
        mReservationArrow.setVisibility(View.VISIBLE);

        // In the add flow, or with no start time, placeholder texts are shown and the reservation
        // switch is hidden until a schedule is chosen through setReservation.
        if (mIsAddType || TextUtils.isEmpty(mModeData.schdStartTime)) {
            // 즉시 실행 mode 처리
            mReservationTime.setText(getString(R.string.reservation));
            mReservationDuration.setText(getString(R.string.mode_reservation_tip));
            mReservationRun.setVisibility(View.GONE);
        } else {
            mReservationTime.setText(DateTimeUtil.formatAmPm(getActivity(), mModeData.schdStartTime));
            mReservationDuration.setText(DateTimeUtil.weekEngToKo(mModeData.reptDowCd));
            // For an "RPT" schedule the repeat label is appended, with a separator only if day
            // text is already present. With no days, only the repeat label is shown.
            if (TextUtils.equals("RPT", mModeData.schdKindCd)) {
                if (!TextUtils.isEmpty(mReservationDuration.getText())) {
                    mReservationDuration.append(getString(R.string.space_slash));
                }
                mReservationDuration.append(getString(R.string.repeat_everyweek));
            }

            mReservationRun.setVisibility(View.VISIBLE);
            // Sets both the row appearance and the switch from schdSetStatCd. It writes the same
            // value back into mModeData, so the data stays equal.
            setReservationEnable(TextUtils.equals("ON", mModeData.schdSetStatCd), true);
        }

        // The option row exists only when the mode has a trigger sub-code. Its label comes from
        // modeTrgSubCdNm.
        if (TextUtils.isEmpty(mModeData.modeTrgSubCd)) {
            mAutoControlOptionLayout.setVisibility(View.GONE);
        } else {
            mAutoControlOptionLayout.setVisibility(View.VISIBLE);

            mAutoControlOption.setText(mModeData.modeTrgSubCdNm);
            mAutoControlOptionRun.setVisibility(View.VISIBLE);
            mAutoControlOptionRun.setOnStateChangeListener(mAutoControlStateChangeListener);
            setAutoControlOptionEnable(TextUtils.equals("ON", mModeData.trgSetStatCd), true);
        }

        // The tip text depends on whether the option row ended up visible.
        mAutoControlSettingTip.setText(mAutoControlOptionLayout.getVisibility() == View.VISIBLE ?
                getString(R.string.auto_control_setting_tip) : getString(R.string.auto_control_setting_reservation_tip));
    }

    /**
     * Writes trgSetStatCd "ON" or "OFF" into mModeData, so the choice affects the save button and
     * the update request. When toggle is false the switch is left alone, because the caller's
     * switch has already changed itself.
     */
    private void setAutoControlOptionEnable(boolean enable, boolean toggle) {
        if (enable) {
            mAutoControlOptionLayout.setBackground(null);
            mAutoControlOptionLayout.setAlpha(1.0f);
            mAutoControlOption.setAlpha(1.0f);
            mAutoControlOptionDetail.setAlpha(1.0f);
            mModeData.trgSetStatCd = "ON";
        } else {
            mAutoControlOptionLayout.setBackground(getResources().getDrawable(R.color.color_f0f0f0));
            mAutoControlOptionLayout.setAlpha(0.7f);
            mAutoControlOption.setAlpha(0.3f);
            mAutoControlOptionDetail.setAlpha(0.3f);
            mModeData.trgSetStatCd = "OFF";
        }

        if (toggle) {
            mAutoControlOptionRun.setChecked(enable);
        }
    }

    private void setAutoControlOptionRun(SmartHomeButton switchButton) {
        final FragmentActivity activity = getActivity();

        // 고객의 주소 미설정
        final String userAuthCode = Preferences.getUserAuthCode();
        // A "SUB" user with no stored address cannot enable the option; the toast is shown and the
        // switch is reset before any other check.
        final boolean isNonHostMember = TextUtils.equals("SUB", userAuthCode);
        final boolean isEmptyHostAddress = TextUtils.isEmpty(Preferences.getUserAddress());
        if (isNonHostMember && isEmptyHostAddress) {
            // 주소 미설정시 : 안내메세지 Toast 처리 & switch OFF
            showToast(getString(R.string.host_location_setting_confirm_info));
            switchButton.goIntoAdvancedState(false);
            return;
        }

        // The permission and GPS checks run only while the switch reports unchecked. Each failure
        // shows its popup, resets the switch and returns without touching mModeData.
        if (!switchButton.isChecked()) {

            // Location permission
            if (!PermissionHelper.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionHelper.showPermissionNoticePopup(activity, Manifest.permission.ACCESS_FINE_LOCATION, false);
                switchButton.goIntoAdvancedState(false);
                return;
            }

            // Gps enable
            LocationTracker gpsHelper = LocationTracker.getInstance(activity);
            boolean isGpsEnabled = gpsHelper.isGpsEnable();
            if (!isGpsEnabled) {
                showGpsNoticePopup();
                switchButton.goIntoAdvancedState(false);
                return;
            }
        }

        // Still unchecked and no address stored: the location terms flow starts instead of
        // enabling the option.
        if (!switchButton.isChecked()) {
            if (TextUtils.isEmpty(Preferences.getUserAddress())) {
                LifePatternTermsAgreementPopup.checkLocationTerms((BaseActivity)activity);
                switchButton.goIntoAdvancedState(false);
                return;
            }
        }

        // All checks passed. The option state and save button follow whatever the switch now
        // reports as checked.
        switchButton.goIntoAdvancedState(true);
        setAutoControlOptionEnable(switchButton.isChecked(), false);
        setSaveButtonEnable();
    }

    private void setDeviceState(int index) {
        // Returns when the fragment is detached, since string lookups and the view search below
        // need an activity.
        if (getActivity() == null) {
            return;
        }

        DeviceData data = mModeData.dvcList.get(index);
        // The row is found by an id derived from "deviceItem".hashCode() plus the index. This must
        // match the ids DeviceSelectLayout gives its rows.
        View deviceItem = mDeviceSelectLayout.findViewById("deviceItem".hashCode() + index);
        TextView deviceStatus = (TextView) deviceItem.findViewById(R.id.device_info);


        // Status text: without operation authority it shows expired when payUseCd is "01" and
        // payment-needed otherwise. With authority it shows the device status when connected and a
        // check-connection message when not.
        if (!TextUtils.equals("Y", data.oprAuthYn)) {
            // 운영권한이 없는 경우 :
            String hint;
            if(TextUtils.equals("01", data.payUseCd)) { // 기간만료
                hint = getString(R.string.using_duration_expired);
            } else {
                hint = getString(R.string.payment_need);
            }

            deviceStatus.setText(hint);
        } else {

            // 운영권한이 있는 경우

            // 상품의 연결 상태
            if (TextUtils.equals("Y", data.connStatYn)) {

                // 연결 상태
                deviceStatus.setText(DeviceUtils.getDeviceStatusText(getActivity(), data));

            } else {
                // 비 연결 상태
                deviceStatus.setText(getString(R.string.device_manage_check_connection));
            }
        }


        setSaveButtonEnable();
    }

    private void setDeviceState(int index, DeviceData data) {
        // Replaces the entry in place, so index must lie within the list, as List.set requires.
        mModeData.dvcList.set(index, data);
        setDeviceState(index);
    }

    private void setFont(View view) {
        TextView autoControlSetting = (TextView) view.findViewById(R.id.auto_control_setting);

        // Kept as a field because setAutoControl later sets its text.
        mAutoControlSettingTip = (TextView) view.findViewById(R.id.auto_control_setting_tip);

        FontUtil.setFontNR(mAutoControlSettingTip);
        FontUtil.setFontNR(mReservationTime);
        FontUtil.setFontNR(mReservationDuration);
        FontUtil.setFontNR(mAutoControlOption);
        FontUtil.setFontNR(mAutoControlOptionDetail);

        FontUtil.setFontNM(mModeNameText);
        FontUtil.setFontNM(autoControlSetting);
    }

    private void setModeListDetail(ReqModeListDetail.ResModeListDetail result) {
        // Takes the first entry of resultList as the mode being edited.
        mOriginalModeData = result.resultList.get(0);
        try {
            mModeData = (ModeData) mOriginalModeData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        setAddEdit();
    }

    private void setModeName() {
        boolean isEditModeName = false;

        // The name is editable when adding or for MODE0005. Other modes show it as a fixed label.
        if (mIsAddType || TextUtils.equals("MODE0005", mModeData.modeNo)) {
            isEditModeName = true;
        }

        if (isEditModeName) {
            mModeNameText.setVisibility(View.GONE);
            mModeNameEdit.setVisibility(View.VISIBLE);

            mModeNameEdit.setText(mModeData.modeNm);
            mModeNameEdit.setHint(getString(R.string.mode_hint_title));
            mModeNameEdit.setTextWatcherEventListener(mModeNameEditListener);
            // Caps input at 8 characters; checkModeNameValid then restricts the character set at
            // save time.
            mModeNameEdit.setMaxLength(8);
            mModeNameEdit.setValidatorType(SimpleEditText.ValidatorType.NONE_TYPE);
        } else {
            mModeNameEdit.setVisibility(View.GONE);
            mModeNameText.setVisibility(View.VISIBLE);
            mModeNameText.setText(mModeData.modeNm);
        }

        // Focuses the editable field and toggles the keypad so the user can type immediately.
        if (mModeNameEdit.getVisibility() == View.VISIBLE) {
            mModeNameEdit.focusEditText();
            CommonUtils.toggleKeypad(getActivity());
        }
    }

    private void setReservation() {
        // Returns when detached, for example if the callback arrives after this screen is gone.
        if (getActivity() == null) {
            return;
        }

        mReservationTime.setText(DateTimeUtil.formatAmPm(getActivity(), mModeData.schdStartTime));
        mReservationDuration.setText(DateTimeUtil.weekEngToKo(mModeData.reptDowCd));

        if (TextUtils.equals("RPT", mModeData.schdKindCd)) {
            if (!TextUtils.isEmpty(mReservationDuration.getText())) {
                mReservationDuration.append(getString(R.string.space_slash));
            }

            mReservationDuration.append(getString(R.string.repeat_everyweek));
        }

        // The switch and save button are updated only when the model now differs from the
        // original. An unchanged schedule leaves them as they were.
        if (!checkDataEqual()) {
            mReservationRun.setVisibility(View.VISIBLE);
            setReservationEnable(TextUtils.equals("ON", mModeData.schdSetStatCd), true);
            setSaveButtonEnable();
        }
    }

    /**
     * Writes schdSetStatCd "ON" or "OFF" into mModeData and dims the row when off. When toggle is
     * true it also moves the switch to match.
     */
    private void setReservationEnable(boolean enable, boolean toggle) {
        if (enable) {
            mReservationLayout.setBackground(null);
            mReservationLayout.setAlpha(1.0f);
            mReservationRun.setAlpha(1.0f);
            mModeData.schdSetStatCd = "ON";
        } else {
            mReservationLayout.setBackground(getResources().getDrawable(R.color.color_f0f0f0));
            mReservationLayout.setAlpha(0.7f);
            mModeData.schdSetStatCd = "OFF";
        }

        if (toggle) {
            mReservationRun.setChecked(enable);
        }
    }

    private void setReservationRun(SmartHomeButton switchButton) {
        // Unlike the option switch, the reservation switch runs no permission or address checks.
        switchButton.goIntoAdvancedState(true);
        setReservationEnable(switchButton.isChecked(), false);
        setSaveButtonEnable();
    }

    private void setSaveButtonEnable() {
        // 화면에 따른 구성이 변경됬을경우 OK 버튼 Enable 로직
        AppLogger.i("", "!!! equal : " + checkDataEqual());
        if (!checkDataEqual()) {
            mActionBar.setEnabledOption(true);
        } else {
            mActionBar.setEnabledOption(false);
        }
    }

    private void showDeviceRelativePopup() {
        SimplePopup popup = new SimplePopup(getResources().getString(R.string.popup_mode_setting_device_relative_info), null, getString(R.string.confirm));

        showDialog(popup);
    }

    private void showGpsNoticePopup() {
        SimplePopup p = new SimplePopup(getResources().getString(R.string.popup_gps_notice_mode), null, getResources().getString(R.string.confirm));
        p.setDialogEventListener((dialogInterface, which) -> {
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                // Confirming the GPS notice resets the option switch once more.
                mAutoControlOptionRun.goIntoAdvancedState(false);
            }
        });

        showDialog(p);
    }


    private void showNotCheckDvcPopup() {
        final String message = getString(R.string.error_input_mode_dvc_empty);
        final String yes = getString(R.string.yes_2);
        final String no = getString(R.string.no);
        // The Yes button text comes from the yes_2 resource. Only OK continues the save; any other
        // answer leaves the data as it is.
        SimplePopup2 popup = new SimplePopup2(null, yes, no);
        popup.setMessage(message);
        popup.setDialogEventListener((dialogInterface, which) -> {
            if (which == BasePopup.BaseDialogListener.STATE_OK) {

                mModeData.schdSetStatCd = "OFF";
                mModeData.trgSetStatCd = "OFF";
                saveData();
            }
        });

        showDialog(popup);
    }

    private void showPaymentConfirmPopup() {
        SimplePopup popup = null;
        final String userAuthCode = Preferences.getUserAuthCode();

        // A "SUB" user gets an information-only popup. Others can confirm to open the payment
        // page.
        if (TextUtils.equals("SUB", userAuthCode)) {
            popup = new SimplePopup(getResources().getString(R.string.payment_recommend_info_for_sub_member), null, getString(R.string.confirm));
        } else {
            popup = new SimplePopup(getResources().getString(R.string.payment_recommend_info), null, getString(R.string.confirm), getString(R.string.cancel));
            popup.setDialogEventListener((dialogInterface, which) -> {
                if (which == BasePopup.BaseDialogListener.STATE_OK) {
                    startPaymentFragment();
                }
            });
        }

        showDialog(popup);
    }

    private void showReservationDuplicatePopup(ReqScheduleManageDuplicate.ResScheduleManageDuplicate result) {
        // Lists the overlapping schedules from dupList. Nothing is saved in this case.
        ReservationDuplicatePopup popup = new ReservationDuplicatePopup(result.dupList);
        showDialog(popup);
    }

    /**
     * 모드의 각 상품에 대한 상세 설정 페이지로 이동
     *
     * @param data 상품 데이터
     * @param index 상품 목록 내 위치
     */
    private void startDeviceSettingFragment(DeviceData data, int index) {
        // "Web" devices are configured through the DeviceSettingBridge singleton, and their edits
        // come back through mDeviceSetforWebListener.onSet. Other devices get a native screen
        // whose result comes back through mDeviceSetListener.
        if ("Web".equalsIgnoreCase(data.dvcModeNavi)) {
            // WebView 호출
            modeSettingInterface = DeviceSettingBridge.getInstance();
            modeSettingInterface.setDeviceSetForWebListener(mDeviceSetforWebListener);
            modeSettingInterface.setModeNo(mOriginalModeData.modeNo);
            modeSettingInterface.setDeviceData(data);
            modeSettingInterface.setIndex(index);

            String service = "adc";
            // The service name switches to "module_adc" when autoDvcYn is "Y" and stays "adc"
            // otherwise.
            if ("Y".equals(data.autoDvcYn))
                service = "module_adc";

            WebViewManager.getInstance().setRequestInfo(service, data.dvcId, data.makerNm, data.dvcKindCd, data.dvcCd, data.dvcNm);
            WebViewManager.getInstance().showView(true);

        } else {
            // Native 호출
            Fragment fragment = DeviceUtils.createDeviceSettingFragment(getActivity(), data, mDeviceSetListener);
            // A null fragment, meaning DeviceUtils supplied none for this device, leaves the
            // screen as it is.
            if (fragment != null) {
                preparePushFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putInt("index", index);
                // The mode number comes from the original data, which edits never change.
                bundle.putString("modeNo", mOriginalModeData.modeNo);
                fragment.setArguments(bundle);

                mNavigationFragment.pushFragment(fragment, true);
            }
        }
    }

    private void startPaymentFragment() {
        // show Payment Page
        preparePushFragment();
        // Opens the payment admin path on the environment's web server in a web view screen.
        String url = ServerEnvironmentKt.getVillageWebServer() + "/payment/admin";
        BaseWebViewFragment fragment = BaseWebViewFragment.createInstance(url, "");
        mNavigationFragment.pushFragment(fragment, true);
    }

    private void startReservationSetting() {
        preparePushFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("addTypeYn", mIsAddType);
        // Passes the working model together with the add flag. The result returns through
        // mReservationSetListener.
        bundle.putSerializable("data", mModeData);
        Fragment fragment = new ReservationModeFragment(mReservationSetListener);
        fragment.setArguments(bundle);
        mNavigationFragment.pushFragment(fragment, true);
    }

    /**
     * Builds the switch background from on, off, dim, loading and mask images. Each call creates a
     * fresh instance.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchOnOffDrawable() {
        Resources resources = getResources();

        Drawable touchOnImage = resources.getDrawable(R.drawable.switch_toggle02_on_bg);
        Drawable touchOffImage = resources.getDrawable(R.drawable.switch_toggle02_off_bg);
        Drawable touchDimImage = resources.getDrawable(R.drawable.switch_toggle02_dim_bg);
        Drawable buttonOnImage = resources.getDrawable(R.drawable.switch_controll02_on_bg);
        Drawable buttonOffImage = resources.getDrawable(R.drawable.switch_controll02_off_bg);
        Drawable buttonLoadingImage = resources.getDrawable(R.drawable.switch_controll02_loading);
        Drawable buttonDimImage = resources.getDrawable(R.drawable.switch_controll02_dim_bg);
        Drawable buttonMaskDrawable = resources.getDrawable(R.drawable.switch_controll02);
        Drawable buttonDimMaskDrawable = resources.getDrawable(R.drawable.switch_controll02_dim);

        SwitchButtonFunctionOnOffDrawable drawable = new SwitchButtonFunctionOnOffDrawable(touchOnImage, touchOffImage,
                touchDimImage, buttonOnImage, buttonOffImage, buttonLoadingImage, buttonDimImage,
                buttonMaskDrawable, buttonDimMaskDrawable);

        return drawable;
    }

    private void finish() {
        // Called from onDestroyView after the receiver is unregistered. It hides the keypad,
        // removes the touch hook and drops listener references.
        CommonUtils.hideKeypad(getActivity(), mModeNameEdit);
        ((BaseActivity) getActivity()).removeOnDispatchTouch(mOnDispatchTouchListener);
        mOnNetworkResponseListener = null;
        mActionBarListener = null;
        mSettingClickListener = null;
        mReservationSetListener = null;
        mDeviceSetListener = null;
        mOnDispatchTouchListener = null;
        mBackListener = null;
        mAutoControlStateChangeListener = null;
        mModeStateListener = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mode_add_edit, container, false);
        mIsBackPress = false;
        // getArguments must be non-null here, since both "addTypeYn" and "modeSer" are read from
        // it.
        mIsAddType = getArguments().getBoolean("addTypeYn");
        mEditModeSer = getArguments().getString("modeSer");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.stk.sh.ACTION_PERMISSION_LOCATION");

        Activity activity = getActivity();
        // Requiring the broadcast permission limits delivery to senders that hold it.
        activity.registerReceiver(mPermissionReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

        // Only views are prepared here; the data request waits for onTransitionEnd.
        init(view);

        if (mIsAddType) {
            GaLogger.sendScreenName("EasyMode_AddNewMode");
        } else {
            GaLogger.sendScreenName("EasyMode_Edit");
        }

        return view;
    }

    @Override
    protected void onTransitionStart() {
        super.onTransitionStart();

        // Re-enables this screen's back handling when it transitions again, for example after a
        // pushed child is removed.
        mIsBackPress = false;
    }


    @Override
    protected void onTransitionEnd() {
        super.onTransitionEnd();

        // Loading after the transition means that on success the response replaces both models and
        // rebuilds the rows.
        if (mIsAddType) {
            requestModeAddList();
        } else {
            requestModeListDetail();
        }
    }

    @Override
    public void onDestroyView() {

        Activity activity = getActivity();
        // Skips unregistering when the fragment is no longer attached to an activity.
        if (activity != null) {
            activity.unregisterReceiver(mPermissionReceiver);
        }

        finish();
        super.onDestroyView();
    }

    /**
     * One instance handles the reply to every request this screen sends and tells them apart by
     * result type.
     */
    private class OnModeHomeResponseListener implements HttpRequestTask.OnNetworkResponseListener {

        private boolean checkResultCd(ReqBase.ResBase result) {
            // A resultCd of 1 is success. A failed load closes the screen through the AndDestroy
            // popup, while a failed save or duplicate check only shows a popup.
            if (result.resultCd != 1) {
                if (result instanceof ReqModeAddList.ResModeAddList) {
                    showNetworkErrorPopupAndDestroy(result.resultCd, result);
                } else if (result instanceof ReqModeListDetail.ResModeListDetail) {
                    showNetworkErrorPopupAndDestroy(result.resultCd, result);
                } else {
                    showNetworkErrorPopup(result.resultCd, result, null);
                }

                return false;
            }

            return true;
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase result, int status) {
            // Replies that arrive while the screen is hidden are dropped.
            if (!isVisible()) {
                return;
            }

            if (result instanceof ReqModeAddList.ResModeAddList) {
                showNetworkErrorPopupAndDestroy(status, result);
            } else if (result instanceof ReqModeListDetail.ResModeListDetail) {
                showNetworkErrorPopupAndDestroy(status, result);
            } else {
                showNetworkErrorPopup(status, result, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase result) {
            if (!isVisible()) {
                return;
            }

            if (!checkResultCd(result)) {
                return;
            }

            if (result instanceof ReqModeAddList.ResModeAddList) {
                ReqModeAddList.ResModeAddList resultModeList = (ReqModeAddList.ResModeAddList) result;
                setAddListData(resultModeList);
            } else if (result instanceof ReqModeListDetail.ResModeListDetail) {
                ReqModeListDetail.ResModeListDetail resultModeList = (ReqModeListDetail.ResModeListDetail) result;
                setModeListDetail(resultModeList);
            } else if (result instanceof ReqModeManage.ResModeManage) {
                completeModeManage();
            } else if (result instanceof ReqModeManageUpdate.ResModeManageUpdate) {
                completeModeManage();
            } else if (result instanceof ReqScheduleManageDuplicate.ResScheduleManageDuplicate) {
                ReqScheduleManageDuplicate.ResScheduleManageDuplicate reqScheduleDuplicate
                        = (ReqScheduleManageDuplicate.ResScheduleManageDuplicate) result;

                // Both add and update continue only after the overlap check returns "000".
                if (TextUtils.equals("000", reqScheduleDuplicate.dupTyp)) { // 예약겹침 없는 경우
                    if (mIsAddType) {
                        requestModeManage();
                    } else {
                        requestModeManageUpdate();
                    }
                } else {
                    showReservationDuplicatePopup(reqScheduleDuplicate);
                }
            }
        }
    }

    private void completeModeManage() {
        // Formats the saved-mode toast with the current name, then flags the listeners to refresh.
        final String message = String.format(getActivity().getResources().getString(R.string.mode_save_toast), mModeData.modeNm);
        ToastHelper.showToast(message);
        mModeRefreshListener.onSetRefreshFlag(true);

        if (mModeManageRefreshListener != null) {
            mModeManageRefreshListener.onSetRefreshFlag(true);
        }

        ((BaseActivity) getActivity()).removeOnBackPressed(mBackListener);
        mNavigationFragment.popFragment(true);
    }

    @Override
    protected ScreenId getScreenId() {
        // Picks the analytics screen id from the add/edit flag.
        return mIsAddType?ScreenId.MA1_6_1_1:ScreenId.MA1_6_2_2;
    }
}
