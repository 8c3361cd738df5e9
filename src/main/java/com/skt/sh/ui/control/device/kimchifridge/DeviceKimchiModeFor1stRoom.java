/*
 * Lets the user choose a mode and a detail mode for one compartment of a kimchi fridge, starting
 * from the values held in a DeviceKimChiState. onCreateView tags every button with a two-digit
 * code string and shows the device's current state through setModeState, setClickMode and
 * setOpModeState. Clicks update mMode and mOpMode, and setClickMode switches which detail buttons
 * are enabled for the chosen mode. On back, backAction compares the on-screen values with the
 * device's. If they differ, a yes/no popup appears, and Yes sends "on", the mode and the op mode
 * to the ModeSetListener before the fragment is popped.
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
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.FontUtil;

public class DeviceKimchiModeFor1stRoom extends BaseFragment {

    private ActionBarStyleADevice mActionbar;

    private Button mKimchiMode;
    private Button mFreshMode;
    private Button mFrozenMode;
    private Button mFermentationScienceMode;
    private Button mOvernightMode;
    private Button mPowerFulOp;
    private Button mStandardOp;
    private Button mWeakOp;
    private Button mCabbageOp;
    private Button mDaikonOp;

    private String mMode;
    private String mOpMode;
    private String mInitMode;
    private String mInitOpMode;
    private String mSelectedMode;
    private String mSelectedOpMode;

    /**
     * Stays true until the first mode-button click. While it is true, setClickMode only clears and
     * enables the detail buttons and leaves mOpMode alone, so the device's stored op mode survives
     * the first display.
     */
    private boolean mModeInitialize = true;

    /**
     * Passed to setMode as the room argument whatever mRoomType holds.
     */
    public static final int FIRST_ROOM = 1;

    private String mDvcType;
    private DeviceKimChiState mDeviceKimchi;
    private DeviceKimchiUtils.ModeSetListener mModeListener;
    private int mRoomType;

    /**
     * Built in onCreateView; the click listeners loop over these arrays to keep one button
     * selected per group, so they must exist before any click arrives.
     */
    private Button [] mModeArray;
    private Button [] mOpModeArray;


    /**
     * Tracing a click on the button tagged "10": setModeState sets the label to cabbage and mMode
     * to "10", then setClickMode enables only cabbage and daikon, selects cabbage and sets mOpMode
     * to "04".
     */
    private View.OnClickListener mModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(true);
            // From here on, setClickMode resets the detail selection to the new mode's default.
            mModeInitialize = false;
            for(Button btn : mModeArray) {
                if(btn.isSelected() && btn.getId() != v.getId()) {
                    btn.setSelected(false);
                }
            }

            setModeState((String)v.getTag());

            // For "11", setOpModeState("02") fills the op label and mOpMode, but setClickMode then
            // clears every detail button and disables standard, so no detail button stays
            // selected.
            if(v.getTag().equals("11")) {
                setOpModeState("02");
            }

            setClickMode(mMode, mModeInitialize);
        }
    };

    /**
     * Android does not deliver clicks to disabled views, so this can only set an op code that
     * setClickMode enabled for the current mode.
     */
    private View.OnClickListener mDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(true);
            for(Button btn : mOpModeArray) {
                if(btn.isSelected() && btn.getId() != v.getId()) {
                    btn.setSelected(false);
                }
            }

            setOpModeState((String)v.getTag());

        }
    };

    /**
     * With this constructor mDeviceKimchi and mModeListener stay null, and onCreateView reads
     * mDeviceKimchi.
     */
    public DeviceKimchiModeFor1stRoom(){}
    public DeviceKimchiModeFor1stRoom(String dvcType, DeviceKimChiState deviceKimchiState, DeviceKimchiUtils.ModeSetListener modeSetListener, int roomType) {
        mDvcType = dvcType;
        mDeviceKimchi = deviceKimchiState;
        mModeListener = modeSetListener;
        mRoomType  = roomType;
    }
    
    /**
     * The action bar's back event runs the same unsaved-change check as the hardware back key; the
     * option click does nothing.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        
        @Override
        public void onOptionClick() {
        }
        
        @Override
        public void onBack() {
            backAction();
        }
    };

    /**
     * The back listener is removed first, so later back presses are no longer routed here,
     * including while the popup is open.
     */
    private void backAction() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).removeOnBackPressed(mOnBackPressed);
        }
        // The power prefix is "off" only when the option view is visible and isOption() is false.
        // With mode "01" and op "02" this gives "on0102", which is compared with the device's
        // power, mode and op values joined the same way.
        String currValue = (mActionbar.mOption.getVisibility() == View.VISIBLE && !mActionbar.isOption() ? "off" : "on") + mMode + mOpMode;
        String initValue = mDeviceKimchi.getPower() + mDeviceKimchi.getMode() + mDeviceKimchi.getOpMode();

        if(!currValue.equals(initValue)) {
            String message = "";
            BasePopup popup;

            // Mode "11" leaves no detail button selectable, so its message leaves out the op-mode
            // label.
            if(mMode.equals("11")) {
                message = String.format(getString(R.string.popup_kimchi_mode_no_detail),
                        (mRoomType == 3) ? getString(R.string.top_room) : getString(R.string.left_room),
                        mSelectedMode);
            } else {
                message = String.format(getString(R.string.popup_kimchi_mode_setting),
                        (mRoomType == 3) ? getString(R.string.top_room) : getString(R.string.left_room),
                        mSelectedMode,
                        mSelectedOpMode);
            }
            // What happens next is decided in mPopupListener, after the user answers.
            popup = new SimplePopup(message, null, getString(R.string.yes), getString(R.string.no));
            popup.setDialogEventListener(mPopupListener);
            showDialog(popup);
        } else {
            mNavigationFragment.popFragment(true);
        }
    }

    /**
     * Returns false while the fragment is hidden so the activity handles back itself; otherwise it
     * consumes the press.
     */
    BackPressedListener mOnBackPressed = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            if(!isVisible()) {
                return false;
            }
            
            backAction();

            return true;
        };
    };

    /**
     * Enable rule: "10" enables only cabbage and daikon, "11" enables no detail button, and any
     * other code enables powerful, standard and weak. Every detail button is deselected first, so
     * callers that want a selection must set it afterwards.
     */
    private void setClickMode(String mode, boolean isInit) {
        for(Button b : mOpModeArray) {
            b.setSelected(false);
        }

        mPowerFulOp.setEnabled(!mode.equals("10") && !mode.equals("11"));
        mStandardOp.setEnabled(!mode.equals("10") && !mode.equals("11"));
        mWeakOp.setEnabled(!mode.equals("10") && !mode.equals("11"));
        mCabbageOp.setEnabled(mode.equals("10"));
        mDaikonOp.setEnabled(mode.equals("10"));

        // On a user change the op mode resets to that mode's default: "04" with cabbage selected
        // for "10", "02" with standard selected for other modes, and "02" with nothing selected
        // for "11".
        if(!isInit && !mode.equals("11")) {
            mCabbageOp.setSelected(mode.equals("10"));
            mStandardOp.setSelected(!mode.equals("10") && !mode.equals("11"));
            mOpMode = mode.equals("10") ? "04" : "02";
        } else if(!isInit && mode.equals("11")) {
            mOpMode = "02";
        }
    }

    /**
     * The default op label follows the mode, and an unknown code leaves the label unchanged. This
     * selects the matching mode button but never deselects the others; mModeClick does that.
     */
    private void setModeState(String _mode) {
            if(_mode.equals("01")){
                mSelectedOpMode = getString(R.string.standard);
            } else if(_mode.equals("02")) {
                mSelectedOpMode = getString(R.string.standard);
            } else if(_mode.equals("03")) {
                mSelectedOpMode = getString(R.string.standard);
            } else if(_mode.equals("10")) {
                mSelectedOpMode = getString(R.string.cabbage);
            } else if(_mode.equals("11")) {
                mSelectedOpMode = "";
            }

            for(Button b : mModeArray) {
                if(_mode.equals(b.getTag())) {
                    b.setSelected(true);
                    // parseInt only runs for a code that matched a button tag, so "01" becomes 1;
                    // a code matching no tag still becomes mMode.
                    mSelectedMode = mDeviceKimchi.getRoomModeString(Integer.parseInt(_mode));
                }
            }
            mMode = _mode;
    }

    /**
     * Selects the button and sets the label without clearing other detail buttons; callers clear
     * them first, either through setClickMode or through mDetailClick's loop. An unknown code is
     * still stored in mOpMode.
     */
    private void setOpModeState(String opMode) {
        if(opMode.equals("01")) {
            mPowerFulOp.setSelected(true);
            mSelectedOpMode = getString(R.string.powerful);
        } else if(opMode.equals("02")) {
            mStandardOp.setSelected(true);
            mSelectedOpMode = getString(R.string.standard);
        } else if(opMode.equals("03")) {
            mWeakOp.setSelected(true);
            mSelectedOpMode = getString(R.string.weak);
        } else if(opMode.equals("04")) {
            mCabbageOp.setSelected(true);
            mSelectedOpMode = getString(R.string.cabbage);
        } else if(opMode.equals("05")) {
            mDaikonOp.setSelected(true);
            mSelectedOpMode = getString(R.string.daikon);
        }

        mOpMode = opMode;
    }

    /**
     * Only STATE_OK sends the new mode; every other answer leaves without saving. The fragment is
     * popped either way.
     */
    private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost popup, int actionId) {
            switch (actionId) {
                case BasePopup.BaseDialogListener.STATE_OK:
                    mModeListener.setMode("on", mMode, mOpMode, DeviceKimchiModeFor1stRoom.FIRST_ROOM);
                    break;
                default:
                    break;
            }
            mNavigationFragment.popFragment(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_kimchi_mode_1st_room, container, false);

        mActionbar = (ActionBarStyleADevice) view.findViewById(R.id.action_bar);
        mActionbar.setTitle((mRoomType == 3) ? getString(R.string.top_room) : getString(R.string.left_room));
        mActionbar.setEventListener(mListener);
        mActionbar.setVisibleOption(false);

        mKimchiMode = (Button)view.findViewById(R.id.kimchi_mode);
        mFreshMode = (Button)view.findViewById(R.id.fresh_mode);
        mFrozenMode = (Button)view.findViewById(R.id.frozen_mode);
        mFermentationScienceMode = (Button)view.findViewById(R.id.fermentation_science_mode);
        mOvernightMode = (Button)view.findViewById(R.id.overnight_mode);
        mPowerFulOp = (Button)view.findViewById(R.id.powerful);
        mStandardOp = (Button)view.findViewById(R.id.standard);
        mWeakOp = (Button)view.findViewById(R.id.weak);
        mCabbageOp = (Button)view.findViewById(R.id.cabbage);
        mDaikonOp = (Button)view.findViewById(R.id.daikon);

        mModeArray = new Button[]{mKimchiMode, mFreshMode, mFrozenMode, mFermentationScienceMode,mOvernightMode};
        mOpModeArray = new Button[]{mPowerFulOp, mStandardOp, mWeakOp, mCabbageOp, mDaikonOp};

        // The device's values are also the starting point for mMode and mOpMode, so an unchanged
        // screen compares equal in backAction.
        mInitMode = mDeviceKimchi.getMode();
        mInitOpMode = mDeviceKimchi.getOpMode();
        mMode = mInitMode;
        mOpMode = mInitOpMode;

        // These codes are the strings that setModeState, setClickMode and setOpModeState compare
        // against and that backAction sends; changing a tag changes what gets saved.
        mKimchiMode.setTag("01");
        mFreshMode.setTag("02");
        mFrozenMode.setTag("03");
        mFermentationScienceMode.setTag("10");
        mOvernightMode.setTag("11");
        mPowerFulOp.setTag("01");
        mStandardOp.setTag("02");
        mWeakOp.setTag("03");
        mCabbageOp.setTag("04");
        mDaikonOp.setTag("05");

        // setModeState must run first because it sets mMode. setClickMode, still in initial mode,
        // then clears the detail buttons, and setOpModeState reselects the stored op. That last
        // step is skipped for "11", so no detail button is shown selected.
        setModeState(mDeviceKimchi.getMode());
        setClickMode(mMode, mModeInitialize);
        if(!mMode.equals("11")) setOpModeState(mDeviceKimchi.getOpMode());

        mKimchiMode.setOnClickListener(mModeClick);
        mFreshMode.setOnClickListener(mModeClick);
        mFrozenMode.setOnClickListener(mModeClick);
        mFermentationScienceMode.setOnClickListener(mModeClick);
        mOvernightMode.setOnClickListener(mModeClick);

        mPowerFulOp.setOnClickListener(mDetailClick);
        mStandardOp.setOnClickListener(mDetailClick);
        mWeakOp.setOnClickListener(mDetailClick);
        // findViewById on a view returns the view itself when the id matches, so this registers
        // the listener on the same button.
        mCabbageOp.findViewById(R.id.cabbage).setOnClickListener(mDetailClick);
        mDaikonOp.findViewById(R.id.daikon).setOnClickListener(mDetailClick);

        FontUtil.setFontNM(view.findViewById(R.id.mode_setting));
        FontUtil.setFontNM(view.findViewById(R.id.mode_detail_setting));

        FontUtil.setFontNR(mKimchiMode);
        FontUtil.setFontNR(mFreshMode);
        FontUtil.setFontNR(mFrozenMode);
        FontUtil.setFontNR(mFermentationScienceMode);
        FontUtil.setFontNR(mOvernightMode);

        FontUtil.setFontNR(mPowerFulOp);
        FontUtil.setFontNR(mStandardOp);
        FontUtil.setFontNR(mWeakOp);
        FontUtil.setFontNR(mCabbageOp);
        FontUtil.setFontNR(mDaikonOp);

        ((BaseActivity) getActivity()).addOnBackPressed(mOnBackPressed);

        // Labels come from the tag parsed as a number; for example, "10" asks
        // getRoomModeButtonString for 10.
        for(Button b : mModeArray) {
            b.setText(mDeviceKimchi.getRoomModeButtonString(Integer.parseInt((String)b.getTag())));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
