/*
 * A fragment for setting the third room's power, mode and detail mode. It seeds its working codes
 * (mMode, mOpMode) from a DeviceKimChiState and lets the power toggle, mode buttons and detail
 * buttons change them. setModeState and setOpModeState record a code and its display label, while
 * setClickMode decides which detail buttons are usable and resets the detail code. On back, the
 * working power+mode+opMode is compared with the device state. If they differ, a yes/no popup is
 * shown, and confirming reports the choice through ModeSetListener with room number 3.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public class DeviceKimchiModeFor3rdRoom extends BaseFragment {

    /**
     * Room index passed as the last argument of ModeSetListener.setMode.
     */
    public static final int THIRD_ROOM = 3;

    private String mDvcType;
    private DeviceKimchiUtils.ModeSetListener mModeSetListener;

    private ActionBarStyleKimchi mActionbar;

    private DeviceKimChiState mDeviceKimchi;

    private Button[] mModeArray;
    private Button[] mOpModeArray;

    private Button mKimchiMode;
    private Button mVegetableFruitMode;
    private Button mFermentationScienceMode;
    private Button mBuyKimchiOrRiceMode;
    private Button mPowerFulOp;
    private Button mStandardOp;
    private Button mWeakOp;
    private Button mCabbageOp;
    private Button mDaikonOp;

    /**
     * Display labels for the chosen mode and detail mode, inserted into the confirmation popup
     * message.
     */
    private String mSelectedMode;
    private String mSelectedOpMode;

    /**
     * Working two-character codes; backAction compares them with the device's mode and opMode to
     * decide whether anything changed.
     */
    private String mMode;
    private String mOpMode;

    /**
     * Snapshot of the device codes taken at view creation, used to restore the selection when
     * power is switched back on.
     */
    private String mInitMode;
    private String mInitOpMode;

    /**
     * Stays true until the user taps a mode button; while true, setClickMode preselects no detail
     * button.
     */
    private boolean mModeInitialize = true;

    /**
     * onCreateView reads mDeviceKimchi, so the three-argument constructor must have supplied it
     * before the view is created.
     */
    public DeviceKimchiModeFor3rdRoom() {
    }

    public DeviceKimchiModeFor3rdRoom(String dvcType, DeviceKimChiState deviceKimChiState, DeviceKimchiUtils.ModeSetListener listener) {
        mDvcType = dvcType;
        mDeviceKimchi = deviceKimChiState;
        mModeSetListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.device_kimchi_mode_3rd_room, container, false);

        mActionbar = (ActionBarStyleKimchi) view.findViewById(R.id.action_bar);
        mActionbar.setTitle(getString(R.string.bottom_room));
        mActionbar.setEventListener(mListener);
        mActionbar.setVisibleOption(true);
        mActionbar.setOptionImage(R.drawable.selector_fridge_toggle_btn);
        mActionbar.setImageSize((int) getResources().getDimension(R.dimen.dp_58), (int) getResources().getDimension(R.dimen.dp_30));
        // The toggle state mirrors the device power string, which is on only when it equals "on".
        mActionbar.setOption(mDeviceKimchi.getPower().equals("on"));

        mKimchiMode = (Button) view.findViewById(R.id.kimchi_mode);
        mVegetableFruitMode = (Button) view.findViewById(R.id.vegetable_fruit_mode);
        mFermentationScienceMode = (Button) view.findViewById(R.id.fermentation_science_mode);
        mBuyKimchiOrRiceMode = (Button) view.findViewById(R.id.kimchi_or_rice_mode);

        mPowerFulOp = (Button) view.findViewById(R.id.powerful);
        mStandardOp = (Button) view.findViewById(R.id.standard);
        mWeakOp = (Button) view.findViewById(R.id.weak);
        mCabbageOp = (Button) view.findViewById(R.id.cabbage);
        mDaikonOp = (Button) view.findViewById(R.id.daikon);

        // Mode buttons are listed in this order for the selection and enabling loops; the detail
        // buttons are kept separately.
        mModeArray = new Button[]{mKimchiMode, mVegetableFruitMode, mBuyKimchiOrRiceMode, mFermentationScienceMode};
        mOpModeArray = new Button[]{mPowerFulOp, mStandardOp, mWeakOp, mCabbageOp, mDaikonOp};

        // Device codes are copied twice: the working pair changes with user input, while the init
        // pair stays fixed for later restoring.
        mInitMode = mDeviceKimchi.getMode();
        mInitOpMode = mDeviceKimchi.getOpMode();

        mMode = mInitMode;
        mOpMode = mInitOpMode;

        // Tags carry the codes that are compared and sent. Label lookups parse them as integers,
        // so "07" becomes 7.
        mKimchiMode.setTag("01");
        mVegetableFruitMode.setTag("07");
        mFermentationScienceMode.setTag("10");
        mBuyKimchiOrRiceMode.setTag("09");

        mPowerFulOp.setTag("01");
        mStandardOp.setTag("02");
        mWeakOp.setTag("03");
        mCabbageOp.setTag("04");
        mDaikonOp.setTag("05");

        // For example, device mode "10" with opMode "05": setClickMode enables cabbage and daikon
        // and sets mOpMode to "02". setModeState selects the "10" button, then
        // setOpModeState("05") selects daikon and sets mOpMode back to "05".
        if (mActionbar.isOption()) {
            setClickMode(mMode, mModeInitialize);
            setModeState(mDeviceKimchi.getMode());

            // With "08" or "09" every detail button is disabled, so mOpMode keeps the "02" set by
            // setClickMode.
            if (!mMode.equals("09") && !mMode.equals("08")) {
                setOpModeState(mDeviceKimchi.getOpMode());
            }
        }

        // Power off disables and deselects every mode and detail button.
        if (mDeviceKimchi.getPower().equals("on")) {
            mActionbar.setOption(true);
        } else {
            mActionbar.setOption(false);
            setEnabledPower(false);
        }

        mKimchiMode.setOnClickListener(mModeClick);
        mVegetableFruitMode.setOnClickListener(mModeClick);
        mFermentationScienceMode.setOnClickListener(mModeClick);
        mBuyKimchiOrRiceMode.setOnClickListener(mModeClick);

        mPowerFulOp.setOnClickListener(mDetailClick);
        mStandardOp.setOnClickListener(mDetailClick);
        mWeakOp.setOnClickListener(mDetailClick);
        mCabbageOp.setOnClickListener(mDetailClick);
        mDaikonOp.setOnClickListener(mDetailClick);

        FontUtil.setFontNM(view.findViewById(R.id.mode_setting));
        FontUtil.setFontNM(view.findViewById(R.id.mode_detail_setting));

        FontUtil.setFontNR(mKimchiMode);
        FontUtil.setFontNR(mBuyKimchiOrRiceMode);
        FontUtil.setFontNR(mVegetableFruitMode);
        FontUtil.setFontNR(mFermentationScienceMode);
        FontUtil.setFontNR(mPowerFulOp);
        FontUtil.setFontNR(mStandardOp);
        FontUtil.setFontNR(mWeakOp);
        FontUtil.setFontNR(mCabbageOp);
        FontUtil.setFontNR(mDaikonOp);

        ((BaseActivity) getActivity()).addOnBackPressed(mOnBackPressed);

        for (Button button : mModeArray) {
            // Mode button labels come from the device state, looked up by the integer value of
            // each tag.
            button.setText(mDeviceKimchi.getRoomModeButtonString(Integer.parseInt((String) button.getTag())));
        }

        return view;
    }

    private View.OnClickListener mModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once a mode has been tapped, setClickMode starts preselecting a default detail
            // button.
            mModeInitialize = false;

            // Only the other buttons are cleared here; the tapped button becomes selected inside
            // setModeState, where its tag matches.
            for (Button b : mModeArray) {
                if (b.isSelected() && b.getId() != v.getId()) {
                    b.setSelected(false);
                }
            }

            setModeState((String) v.getTag());

            // For "09", setOpModeState records the standard label. setClickMode then clears the
            // detail selection and disables every detail button, leaving mOpMode at "02".
            if (v.getTag().equals("08") || v.getTag().equals("09")) {
                setOpModeState("02");
            }

            // Tapping "10" selects cabbage and sets mOpMode to "04". Tapping "01" or "07" selects
            // standard and sets mOpMode to "02".
            setClickMode(mMode, mModeInitialize);
        }
    };

    private View.OnClickListener mDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped button is selected first, so the loop's id check leaves it selected while
            // clearing the rest.
            v.setSelected(true);

            for (Button b : mOpModeArray) {
                if (b.isSelected() && b.getId() != v.getId()) {
                    b.setSelected(false);
                }
            }

            setOpModeState((String) v.getTag());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The back handler is unregistered before deciding, so further back presses no longer reach
     * this fragment while the popup is showing or after it is popped.
     */
    private void backAction() {
        FragmentActivity mActivity = getActivity();
        if (mActivity != null) {
            BaseActivity mBaseAct = (BaseActivity) mActivity;
            mBaseAct.removeOnBackPressed(mOnBackPressed);
        }

        // Power counts as off only when the toggle is visible and switched off.
        String power = mActionbar.mOption.getVisibility() == View.VISIBLE && !mActionbar.isOption() ? "off" : "on";

        // For example, "on" + "01" + "02" is "on0102". When this equals the device's
        // concatenation, the fragment pops without asking.
        if ((power + mMode + mOpMode).equals(mDeviceKimchi.getPower() + mDeviceKimchi.getMode() + mDeviceKimchi.getOpMode())) {
            mNavigationFragment.popFragment(true);
        } else {
            String message;
            if (mActionbar.isOption()) {
                // These modes have no detail setting, so the message leaves the detail label out.
                if (mMode.equals("08") || mMode.equals("09")) {
                    message = String.format(getString(R.string.popup_kimchi_mode_no_detail), getString(R.string.bottom_room), mSelectedMode);
                } else {
                    message = String.format(getString(R.string.popup_kimchi_mode_setting), getString(R.string.bottom_room), mSelectedMode, mSelectedOpMode);
                }
            } else {
                message = String.format(getString(R.string.popup_kimchi_mode_off), getString(R.string.bottom_room));
            }

            // The popup listener applies the change or discards it, and pops the fragment in both
            // cases.
            BasePopup popup = new SimplePopup(message, null, getString(R.string.yes), getString(R.string.no));
            popup.setDialogEventListener(mPopupListener);
            showDialog(popup);
        }
    }

    /**
     * 옵션 버튼 클릭이벤트
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            backAction();
        }

        @Override
        public void onOptionClick() {
            // The toggle is flipped first, and the branch below follows the new state.
            mActionbar.setOption(!mActionbar.isOption());
            if (mActionbar.isOption()) {
                setEnabledPower(true);

                // If the device was off when the screen opened, mode "01" with detail "02" is
                // offered as the starting choice.
                if (mDeviceKimchi.getPower().equals("off")) {
                    setClickMode("01", true);
                    setModeState("01");
                    setOpModeState("02");
                } else {
                    // Otherwise the snapshot from onCreateView is restored. For "08" and "09", no
                    // detail state is applied and mOpMode is left at "02".
                    if (mInitMode.equals("08")) {
                        setModeState("08");
                        setClickMode("08", true);
                    } else if (mInitMode.equals("09")) {
                        setModeState("09");
                        setClickMode("09", true);
                    } else {
                        setModeState(mInitMode);
                        setClickMode(mInitMode, true);
                        setOpModeState(mInitOpMode);
                    }
                }
            } else {
                // Switching off keeps mMode and mOpMode. backAction then takes the "off" path from
                // the toggle state alone.
                setEnabledPower(false);
            }
        }
    };

    /**
     * Defined Callback for Back Key or Device Back Key Action
     */
    BackPressedListener mOnBackPressed = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            // When the fragment is not shown, returning false lets the activity handle the back
            // press some other way.
            if (!isVisible()) {
                return false;
            }

            backAction();

            return true;
        }
    };

    private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost sender, int whichBtn) {
            // button index 0 confirms the change
            if (whichBtn == BasePopup.BaseDialogListener.STATE_OK) {
                // When power is off, fixed codes "01" and "02" are sent instead of the working
                // selection.
                if (mActionbar.isOption()) {
                    mModeSetListener.setMode("on", mMode, mOpMode, THIRD_ROOM);
                } else {
                    mModeSetListener.setMode("off", "01", "02", THIRD_ROOM);
                }
            }

            // Runs for either button, so answering no leaves the screen without reporting the
            // change.
            mNavigationFragment.popFragment(true);
        }
    };

    /**
     * 전원 스위치에 따른 모드 버튼 활성화
     *
     * @param enable
     */
    private void setEnabledPower(boolean enable) {
        // Enabling touches only the mode buttons; which detail buttons are usable is left to
        // setClickMode. Disabling also clears the selection of both groups.
        if (enable) {
            for (Button mModeEnable : mModeArray) {
                mModeEnable.setEnabled(true);
            }
        } else {
            for (Button b : mModeArray) {
                b.setEnabled(false);
                b.setSelected(false);
            }

            for (Button b : mOpModeArray) {
                b.setEnabled(false);
                b.setSelected(false);
            }
        }
    }

    /**
     * 선택된 모드에 대한 기능 선택 ON/OFF 처리
     *
     * @param mode
     * @param modeInitialize
     */
    private void setClickMode(String mode, boolean modeInitialize) {
        // Every detail selection is cleared first, so at most the one chosen below remains
        // selected.
        for (Button b : mOpModeArray) {
            b.setSelected(false);
        }

        // Mode "10" allows only cabbage and daikon, "08" and "09" allow no detail, and any other
        // mode allows powerful, standard and weak.
        if (mode.equals("10")) {
            mPowerFulOp.setEnabled(false);
            mStandardOp.setEnabled(false);
            mWeakOp.setEnabled(false);
            mCabbageOp.setEnabled(true);
            mDaikonOp.setEnabled(true);
        } else if (mode.equals("08") || mode.equals("09")) {
            mPowerFulOp.setEnabled(false);
            mStandardOp.setEnabled(false);
            mWeakOp.setEnabled(false);
            mCabbageOp.setEnabled(false);
            mDaikonOp.setEnabled(false);
        } else {
            mPowerFulOp.setEnabled(true);
            mStandardOp.setEnabled(true);
            mWeakOp.setEnabled(true);
            mCabbageOp.setEnabled(false);
            mDaikonOp.setEnabled(false);
        }

        // In the initializing case nothing is preselected, and callers apply the real detail code
        // afterwards with setOpModeState.
        if (!modeInitialize) {
            if (mode.equals("08") || mode.equals("09")) {
                mOpMode = "02";
            } else {
                mCabbageOp.setSelected(mode.equals("10"));
                mStandardOp.setSelected(!(mode.equals("10") || mode.equals("11")));
                mOpMode = mode.equals("10") ? "04" : "02";
            }
        } else {
            mOpMode = "02";
        }
    }

    /**
     * Each mode sets the default detail label shown in the popup; an unlisted tag leaves the
     * previous label. Other mode buttons are not deselected here, so callers clear them.
     */
    private void setModeState(String tag) {
        // Initial Setting
        if (tag.equals("01")) {
            mSelectedOpMode = getString(R.string.standard);
        } else if (tag.equals("07")) {
            mSelectedOpMode = getString(R.string.standard);
        } else if (tag.equals("08")) {
            mSelectedOpMode = "";
        } else if (tag.equals("09")) {
            mSelectedOpMode = "";
        } else if (tag.equals("10")) {
            mSelectedOpMode = getString(R.string.cabbage);
        }

        // mSelectedMode is set only when a mode button carries this tag; the label comes from the
        // device state by the tag's integer value.
        for (Button b : mModeArray) {
            if (tag.equals(b.getTag())) {
                b.setSelected(true);
                mSelectedMode = mDeviceKimchi.getRoomModeString(Integer.parseInt(tag));
            }
        }

        mMode = tag;
    }

    /**
     * The matching button is selected without clearing the others, so callers clear first. Any tag
     * is stored in mOpMode, even one that matches no button.
     */
    private void setOpModeState(String tag) {
        if (tag.equals("01")) {
            mPowerFulOp.setSelected(true);
            mSelectedOpMode = getString(R.string.powerful);
        } else if (tag.equals("02")) {
            mStandardOp.setSelected(true);
            mSelectedOpMode = getString(R.string.standard);
        } else if (tag.equals("03")) {
            mWeakOp.setSelected(true);
            mSelectedOpMode = getString(R.string.weak);
        } else if (tag.equals("04")) {
            mCabbageOp.setSelected(true);
            mSelectedOpMode = getString(R.string.cabbage);
        } else if (tag.equals("05")) {
            mDaikonOp.setSelected(true);
            mSelectedOpMode = getString(R.string.daikon);
        }

        mOpMode = tag;
    }

}
