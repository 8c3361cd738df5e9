/*
 * Lets the user choose the middle-room mode and detail operating mode of a kimchi fridge, starting
 * from the DeviceKimChiState passed to the constructor. onCreateView tags the mode buttons with
 * mode codes that depend on the device type, then restores the current power, mode and op mode
 * onto the buttons. Button clicks and the action-bar power toggle change only the pending fields
 * mMode and mOpMode and the display labels. On back, the pending power+mode+opMode string is
 * compared with the device state. If they differ, a yes/no popup is shown; on OK it calls
 * ModeSetListener with SECOND_ROOM. The fragment is popped after the popup in every case, and
 * directly when nothing changed.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.FontUtil;

/**
 * 김치냉장고 중간방 모드 설정 화면에 대한 Fragment.
 */
public class DeviceKimchiModeFor2ndRoom extends BaseFragment {

    /**
     * Room number passed as the last argument of every ModeSetListener.setMode call from this
     * screen.
     */
    public static final int SECOND_ROOM = 2;

    private ActionBarStyleKimchi mActionbar;

    private LinearLayout mModeDetailSettingLayout1;
    private LinearLayout mModeDetailSettingLayout2;
    private TextView mModeDetailSetting1;
    private TextView mModeDetailSetting2;

    private Button mMode1;
    private Button mMode2;
    private Button mMode3;
    private Button mMode4;
    private Button mMode5;
    private Button mMode6;
    private Button mPowerFulOp;
    private Button mStandardOp;
    private Button mWeakOp;
    private Button mCabbageOp;
    private Button mDaikonOp;

    /**
     * Built in onCreateView with six buttons for type "C" and four otherwise; it stays null until
     * then, which is why every loop over it checks for null first.
     */
    private Button[] mModeArray;
    /**
     * The five detail buttons in a fixed order: powerful, standard, weak, cabbage, daikon, tagged
     * "01" to "05".
     */
    private Button[] mOpModeArray;

    private DeviceKimChiState mDeviceKimchi; //초기 설정값받기 위해 삽입

    /**
     * Snapshot of the device mode and op mode taken in onCreateView; the power toggle restores
     * these when it is switched back on.
     */
    private String mInitMode;
    private String mInitOpMode;

    // 클릭을 위한 임시 변수 (상태값 관리)
    private String mMode;
    /**
     * Pending values that backAction compares with the device and that mPopupListener sends on OK.
     */
    private String mOpMode;

    private DeviceKimchiUtils.ModeSetListener mModeSetListener;
    /**
     * Display strings substituted into the confirmation popup text; mSelectedMode comes from
     * getRoomModeString and mSelectedOpMode from string resources.
     */
    private String mSelectedMode;
    private String mSelectedOpMode;

    private String mDvcType;

    public DeviceKimchiModeFor2ndRoom() {
    }

    /**
     * Every field of the device state that onCreateView reads comes from deviceKimchiState.
     */
    public DeviceKimchiModeFor2ndRoom(String sDvcType, DeviceKimChiState deviceKimchiState, DeviceKimchiUtils.ModeSetListener listener) {
        mDvcType = sDvcType;
        mDeviceKimchi = deviceKimchiState;
        mModeSetListener = listener;
    }

    /**
     * Starts true and is set false on the first mode click and never reset, so only user clicks
     * make setClickMode preselect a default detail button.
     */
    private boolean mModeInitialize = true;

    private View.OnClickListener mModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mModeInitialize = false;

            if (mModeArray != null) {
                for (Button btn : mModeArray) {
                    // Clears the other mode buttons only; the clicked one is selected by
                    // setModeState, which matches its tag.
                    if (btn.isSelected() && btn.getId() != view.getId()) {
                        btn.setSelected(false);
                    }
                }
            }

            setModeState((String) view.getTag());
            // For a mode without detail settings, the op mode falls back to "02"; setClickMode
            // below then clears and disables all detail buttons.
            if (!hasOpMode(view.getTag())) {
                setOpModeState("02");
            }

            // After a click isInit is false, so for tag "10" cabbage is preselected and mOpMode
            // becomes "04"; for "01" or "07" standard is preselected and mOpMode becomes "02".
            setClickMode(mMode, mModeInitialize);

        }
    };

    private View.OnClickListener mDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Selects the clicked detail button first, then clears the rest, so exactly the
            // clicked one stays selected.
            view.setSelected(true);

            if (mOpModeArray != null) {
                for (Button btn : mOpModeArray) {
                    if (btn.isSelected() && btn.getId() != view.getId()) {
                        btn.setSelected(false);
                    }
                }
            }

            setOpModeState((String) view.getTag());
        }
    };

    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            backAction();
        }

        @Override
        public void onOptionClick() {
            // Flips the toggle, then reads it back to decide which branch to run.
            mActionbar.setOption(!mActionbar.isOption());
            if (mActionbar.isOption()) { //on
                setEnabledPower(true);

                // The device was off, so the defaults are mode "01" with op "02". setClickMode
                // runs first because it clears all detail selections, and setOpModeState then
                // selects standard.
                if (mDeviceKimchi.getPower().equals("off")) {
                    setClickMode("01", true);
                    setModeState("01");
                    setOpModeState("02");
                }
                else {
                    // The device was on, so its initial mode is restored. Only modes with detail
                    // settings also restore the initial op mode; the others keep the "02" set by
                    // setClickMode.
                    if (!hasOpMode(mInitMode)) {
                        setModeState(mInitMode);
                        setClickMode(mInitMode, true);

                    }
                    else {
                        setModeState(mInitMode);
                        setClickMode(mInitMode, true);
                        setOpModeState(mInitOpMode);
                    }
                }
            }
            else {
                // Turning off disables and deselects every button, but mMode and mOpMode keep
                // their values for the comparison in backAction.
                setEnabledPower(false);
            }
        }
    };

    /**
     * Registered with BaseActivity in onCreateView and removed in backAction.
     */
    BackPressedListener mOnBackPressed = this::onBackPressed;

    private void backAction() {
        // The handler is removed before deciding, because both outcomes below end in popFragment.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).removeOnBackPressed(mOnBackPressed);
        }

        String sSetState = "";
        // Builds a string comparable to the device state. For example, toggle visible and off,
        // mMode "07", mOpMode "02" gives "off0702"; device "on","07","02" gives "on0702"; these
        // differ, so the popup is shown.
        if (mActionbar.mOption.getVisibility() == View.VISIBLE && !mActionbar.isOption()) {
            sSetState = "off"+mMode+mOpMode;
        }
        else{
            sSetState = "on"+mMode+mOpMode;
        }
        String sCurState = mDeviceKimchi.getPower()+mDeviceKimchi.getMode()+mDeviceKimchi.getOpMode();

        // No change leaves the screen without asking.
        if (sSetState.equals(sCurState)) {
            mNavigationFragment.popFragment(true);
        }
        else {
            String sProgStr;
            // Picks one of three messages: power off, a mode without a detail setting (mode name
            // only), or mode plus detail name.
            if (!mActionbar.isOption()) {
                sProgStr = String.format(getString(R.string.popup_kimchi_mode_off), getString(R.string.middle_room));
            }
            else if(!hasOpMode(mMode)) {
                sProgStr = String.format(getString(R.string.popup_kimchi_mode_no_detail), getString(R.string.middle_room), mSelectedMode);
            }
            else {
                sProgStr = String.format(getString(R.string.popup_kimchi_mode_setting), getString(R.string.middle_room), mSelectedMode, mSelectedOpMode);
            }

            BasePopup dialog
                    = new SimplePopup(sProgStr, null,
                    getString(R.string.yes), getString(R.string.no));
            dialog.setDialogEventListener(mPopupListener);

            showDialog(dialog);
        }
    }

    /**
     * On OK, sends "on" with the pending mode and op mode, or "off" with the fixed "01" and "02".
     * Any other result code sends nothing. popFragment runs for every result code.
     */
    private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost dialog, int resultCode) {
            switch (resultCode) {
                case BasePopup.BaseDialogListener.STATE_OK:
                    if (mActionbar.isOption()) {
                        mModeSetListener.setMode("on", mMode, mOpMode, SECOND_ROOM);
                    }

                    else {
                        mModeSetListener.setMode("off", "01", "02", SECOND_ROOM);
                    }
                    break;

                default:        // 동작 안함.
                    break;
            }
            mNavigationFragment.popFragment(true);
        }
    };

    /**
     * Returns false when the fragment is not visible, reporting that the back press was not
     * consumed here.
     */
    public boolean onBackPressed() {
        if (!isVisible()) {
            return false;
        }

        backAction();
        return true;
    }

    // 상세 설정(OpMode)이 없는 모드인지 확인
    private boolean hasOpMode(Object mode) {
        // Returns true when the mode takes a detail setting, and false only for "08", "12", "13",
        // "14" and "15". It accepts Object so view tags can be passed directly; null returns true.
        return !"08".equals(mode) &&
                !"12".equals(mode) &&
                !"13".equals(mode) &&
                !"14".equals(mode) &&
                !"15".equals(mode);
    }

    /**
     * Clears every detail selection, then enables the group that fits the mode: none for modes
     * without detail, cabbage/daikon for "10", and powerful/standard/weak otherwise.
     */
    private void setClickMode(String mode, boolean isInit) {
        if (mOpModeArray != null) {
            for (Button btn : mOpModeArray) {
                btn.setSelected(false);
            }
        }

        if (!hasOpMode(mode)) {
            mPowerFulOp.setEnabled(false);
            mStandardOp.setEnabled(false);
            mWeakOp.setEnabled(false);
            mCabbageOp.setEnabled(false);
            mDaikonOp.setEnabled(false);
        }
        else if (mode.equals("10")) {
            mPowerFulOp.setEnabled(false);
            mStandardOp.setEnabled(false);
            mWeakOp.setEnabled(false);
            mCabbageOp.setEnabled(true);
            mDaikonOp.setEnabled(true);
        }
        else {
            mPowerFulOp.setEnabled(true);
            mStandardOp.setEnabled(true);
            mWeakOp.setEnabled(true);
            mCabbageOp.setEnabled(false);
            mDaikonOp.setEnabled(false);
        }

        // With isInit true, nothing is preselected and mOpMode is reset to "02"; callers restoring
        // saved state call setOpModeState afterwards. For "11", standard is not selected but
        // mOpMode is still "02".
        if (!(isInit) && (hasOpMode(mode))) {
            mCabbageOp.setSelected(mode.equals("10"));
            mStandardOp.setSelected(!(mode.equals("10")) && !(mode.equals("11")));
            mOpMode = (mode.equals("10")) ? "04" : "02";
        }
        else {
            mOpMode = "02";
        }
    }

    private void setEnabledPower(boolean enable) {
        if (enable) {
            if (mModeArray != null) {
                for (Button btn : mModeArray) {
                    btn.setEnabled(true);
                }
            }
        }
        else {
            if (mModeArray != null) {
                for (Button btn : mModeArray) {
                    btn.setEnabled(false);
                    btn.setSelected(false);
                }
            }
            if (mOpModeArray != null) {
                for (Button btn : mOpModeArray) {
                    btn.setEnabled(false);
                    btn.setSelected(false);
                }
            }
        }
    }

    /**
     * Sets the default detail label for the mode. Codes other than those checked leave
     * mSelectedOpMode unchanged. It then selects the button whose tag equals mode, without
     * clearing others.
     */
    private void setModeState(String mode) {
        if (!hasOpMode(mode)) {
            mSelectedOpMode = "";
        }
        else if (mode.equals("01")) {
            mSelectedOpMode = getString(R.string.standard);
        }
        else if (mode.equals("07")) {
            mSelectedOpMode = getString(R.string.standard);
        }
        else if (mode.equals("10")) {
            mSelectedOpMode = getString(R.string.cabbage);
        }

        if (mModeArray != null) {
            for (Button btn : mModeArray) {
                if (mode.equals(btn.getTag())) {
                    btn.setSelected(true);
                    // Reached only when mode equals a button's tag, so parseInt sees a code such
                    // as "07" and passes 7.
                    mSelectedMode = mDeviceKimchi.getRoomModeString(Integer.parseInt(mode));
                }
            }
        }

        // mMode is updated even when no button carries this code.
        mMode = mode;
    }

    /**
     * Selects the matching detail button without clearing the others, so callers clear first. An
     * unrecognised code selects nothing but is still stored in mOpMode.
     */
    private void setOpModeState(String opMode) {
        if (opMode.equals("01")) {
            mPowerFulOp.setSelected(true);
            mSelectedOpMode = getString(R.string.powerful);
        }
        else if (opMode.equals("02")) {
            mStandardOp.setSelected(true);
            mSelectedOpMode = getString(R.string.standard);
        }
        else if (opMode.equals("03")) {
            mWeakOp.setSelected(true);
            mSelectedOpMode = getString(R.string.weak);
        }
        else if (opMode.equals("04")) {
            mCabbageOp.setSelected(true);
            mSelectedOpMode = getString(R.string.cabbage);
        }
        else if (opMode.equals("05")) {
            mDaikonOp.setSelected(true);
            mSelectedOpMode = getString(R.string.daikon);
        }

        mOpMode = opMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.device_kimchi_mode_2nd_room, container, false);

        mActionbar = (ActionBarStyleKimchi) v.findViewById(R.id.action_bar);
        mActionbar.setTitle(getString(R.string.middle_room));
        mActionbar.setEventListener(mListener);
        mActionbar.setVisibleOption(true);

        mActionbar.setOptionImage(R.drawable.selector_fridge_toggle_btn);
        mActionbar.setImageSize(
                (int) getResources().getDimension(R.dimen.dp_58),
                (int) getResources().getDimension(R.dimen.dp_30)
        );

        // The toggle reflects the device power before any buttons are configured, because the
        // block at "설정값 적용" reads isOption().
        mActionbar.setOption(mDeviceKimchi.getPower().equals("on"));

        mModeDetailSettingLayout1 = (LinearLayout) v.findViewById(R.id.mode_detail_setting_layout1);
        mModeDetailSettingLayout2 = (LinearLayout) v.findViewById(R.id.mode_detail_setting_layout2);
        mModeDetailSetting1 = (TextView) v.findViewById(R.id.mode_detail_setting1);
        mModeDetailSetting2 = (TextView) v.findViewById(R.id.mode_detail_setting2);

        mMode1 = (Button) v.findViewById(R.id.mode1);
        mMode2 = (Button) v.findViewById(R.id.mode2);
        mMode3 = (Button) v.findViewById(R.id.mode3);
        mMode4 = (Button) v.findViewById(R.id.mode4);
        mMode5 = (Button) v.findViewById(R.id.mode5);
        mMode6 = (Button) v.findViewById(R.id.mode6);

        mPowerFulOp = (Button) v.findViewById(R.id.powerful);
        mStandardOp = (Button) v.findViewById(R.id.standard);
        mWeakOp = (Button) v.findViewById(R.id.weak);

        mCabbageOp = (Button) v.findViewById(R.id.cabbage);
        mDaikonOp = (Button) v.findViewById(R.id.daikon);

        mOpModeArray = new Button[] {
                                       mPowerFulOp,
                                       mStandardOp,
                                       mWeakOp,
                                       mCabbageOp,
                                       mDaikonOp
                                   };

        // mDeviceKimchi must be non-null here; its mode and op mode seed both the snapshot and the
        // pending values.
        mInitMode = mDeviceKimchi.getMode();           // 설정된 초기 Mode값 저장
        mInitOpMode = mDeviceKimchi.getOpMode();       // 설정된 초기 OpMode값 저장

        //임시값 저장 (설정화면 진입시 초기 값 삽입)
        mMode = mInitMode;
        mOpMode = mInitOpMode;

        // 기기 타입에 따라 버튼 설정값 변경
        if ("C".equals(mDvcType)) {
            mMode2.setVisibility(View.VISIBLE);
            mMode3.setVisibility(View.VISIBLE);
            mModeDetailSettingLayout1.setVisibility(View.GONE);
            mModeDetailSettingLayout2.setLayoutParams(mModeDetailSettingLayout1.getLayoutParams());
            mModeDetailSetting2.setVisibility(View.VISIBLE);

            mMode1.setTag("12");
            mMode2.setTag("13");
            mMode3.setTag("15");
            mMode4.setTag("01");
            mMode5.setTag("07");
            mMode6.setTag("14");
            mModeArray = new Button[] {
                                          mMode1,
                                          mMode2,
                                          mMode3,
                                          mMode4,
                                          mMode5,
                                          mMode6
                                      };
        }
        else {
            // Other types tag only four buttons; mMode2 and mMode3 get no tag and are left out of
            // mModeArray.
            mMode1.setTag("10");
            mMode4.setTag("01");
            mMode5.setTag("07");
            mMode6.setTag("08");
            mModeArray = new Button[] {
                                          mMode1,
                                          mMode4,
                                          mMode5,
                                          mMode6
                                      };
        }

        // Detail tags match the op codes handled in setOpModeState.
        mPowerFulOp.setTag("01");
        mStandardOp.setTag("02");
        mWeakOp.setTag("03");

        mCabbageOp.setTag("04");
        mDaikonOp.setTag("05");

        // 설정값 적용
        if (mActionbar.isOption()) {                                  // [현재 동작중 유무] on/off
            setClickMode(mMode, mModeInitialize);
            setModeState(mDeviceKimchi.getMode());
            if (hasOpMode(mMode)) {
                setOpModeState(mDeviceKimchi.getOpMode());
            }
        }

        // When power is off, every mode and detail button is disabled.
        if (mDeviceKimchi.getPower().equals("on")) {
            mActionbar.setOption(true);
        } else {
            mActionbar.setOption(false);
            setEnabledPower(false);
        }

        mMode1.setOnClickListener(mModeClick);
        mMode2.setOnClickListener(mModeClick);
        mMode3.setOnClickListener(mModeClick);
        mMode4.setOnClickListener(mModeClick);
        mMode5.setOnClickListener(mModeClick);
        mMode6.setOnClickListener(mModeClick);

        mPowerFulOp.setOnClickListener(mDetailClick);
        mStandardOp.setOnClickListener(mDetailClick);
        mWeakOp.setOnClickListener(mDetailClick);
        mCabbageOp.setOnClickListener(mDetailClick);
        mDaikonOp.setOnClickListener(mDetailClick);

        FontUtil.setFontNM(v.findViewById(R.id.mode_setting));
        FontUtil.setFontNM(mModeDetailSetting1);
        FontUtil.setFontNM(mModeDetailSetting2);
        FontUtil.setFontNR(mMode1);
        FontUtil.setFontNR(mMode2);
        FontUtil.setFontNR(mMode3);
        FontUtil.setFontNR(mMode4);
        FontUtil.setFontNR(mMode6);
        FontUtil.setFontNR(mMode5);
        FontUtil.setFontNR(mPowerFulOp);
        FontUtil.setFontNR(mStandardOp);
        FontUtil.setFontNR(mWeakOp);
        FontUtil.setFontNR(mCabbageOp);
        FontUtil.setFontNR(mDaikonOp);

        ((BaseActivity) getActivity()).addOnBackPressed(mOnBackPressed);

        // Labels come from getRoomModeButtonString using each numeric tag, except that type "C"
        // shows a literal two-line label on its "01" button.
        if (mModeArray != null) {
            for (Button btn : mModeArray) {
                if ("C".equals(mDvcType) && "01".equals(btn.getTag())) {
                    String sBtnStr = "김치\n보관";    //'김치보관'가 2행이 되도록 Str 삽입
                    btn.setText(sBtnStr);
                } else {
                    btn.setText(mDeviceKimchi.getRoomModeButtonString(Integer.parseInt((String) btn.getTag())));
                }
            }
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
