/*
 * Lets the user pick a storage mode and a strength level for room 4 of a kimchi fridge, and on
 * leaving asks whether to send the choice when it differs from the device state. onCreateView
 * reads the current mode and op mode from the DeviceKimChiState, tags the six buttons with their
 * codes, and selects the matching ones through setModeState and setOpModeState. The two click
 * listeners keep one button per group selected and update mMode and mOpMode. backAction later
 * compares these against the device. Both the action bar back and the activity back press go
 * through backAction, and the popup listener passes the choice to ModeSetListener with room 4.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.os.Bundle;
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
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.FontUtil;

public class DeviceKimchiModeFor4thRoom extends BaseFragment {
    /**
     * Room number passed to ModeSetListener.setMode when the user confirms.
     */
    private static final int FOUTH_ROOM = 4;
    private DeviceKimChiState mDeviceKimchi;
    private DeviceKimchiUtils.ModeSetListener mModeListener;
    private String mDvcType;
    private ActionBarStyleADevice mActionbar;

    /**
     * Codes currently chosen on screen. backAction appends them to the power string, so they must
     * use the same two-character form as the device getters, e.g. "01" and "02".
     */
    private String mMode;
    private String mOpMode;
    private Button mKimchiMode;    //01 : 김치
    private Button mFreshMode;     //02 : 야채
    private Button mSideDishesMode;//04 : 반찬
    private Button mPowerFulOp;   //세기 : 강 01. 중 02. 약 03
    private Button mStandardOp;
    private Button mWeakOp;

    private Button[] mModeArray;
    private Button[] mOpModeArray;

    /**
     * Display labels for the popup message: the mode label comes from getRoomModeString and the
     * strength label from string resources.
     */
    private String mSelectedMode;
    private String mSelectedOpMode;
    /**
     * Device mode and op mode captured in onCreateView before any click.
     */
    private String mInitMode;
    private String mInitOpMode;


    /**
     * Choosing a storage mode also resets the strength: every strength button is cleared and the
     * standard one is selected, so mOpMode becomes "02" after any mode change, whatever it was
     * before.
     */
    private View.OnClickListener mModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(true);

            // Clears every other selected mode button, skipping v by id, so exactly one stays
            // highlighted.
            for(Button btn: mModeArray) {
                if(btn.isSelected() && btn.getId() != v.getId()) {
                    btn.setSelected(false);
                }
            }

            // The tag set in onCreateView is the mode code, e.g. "04" for the third button.
            String mode = (String) v.getTag();
            setModeState(mode);

            for(Button btn: mOpModeArray) {
                btn.setSelected(false);
            }
            mStandardOp.setSelected(true);
            mOpMode = "02";

        }
    };


    /**
     * Same single-selection pattern for the strength group, whose tags are "01", "02" and "03".
     */
    private View.OnClickListener mDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(true);

            for(Button btn: mOpModeArray) {
                if(btn.isSelected() && btn.getId() != v.getId()) {
                    btn.setSelected(false);
                }
            }
            String mode = (String) v.getTag();
            setOpModeState(mode);
        }
    };


    /**
     * Leaves mDeviceKimchi and mModeListener null, but onCreateView and the popup dereference
     * them, so the three-argument constructor is the one that supplies them.
     */
    public DeviceKimchiModeFor4thRoom() {
    }

    public DeviceKimchiModeFor4thRoom(String  dvcType, DeviceKimChiState deviceKimChiState, DeviceKimchiUtils.ModeSetListener modeSetListener) {
        mDvcType = dvcType;
        mDeviceKimchi = deviceKimChiState;
        mModeListener = modeSetListener;
    }

    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            backAction();
        }

        @Override
        public void onOptionClick() {
        }
    };

    /**
     * Decides whether leaving needs confirmation by building the on-screen state as one string and
     * comparing it to the device's power, mode and op mode joined together. Example: device "on",
     * "01", "02" gives "on0102"; with nothing changed sel is also "on0102" and the fragment pops
     * at once, while picking mode "02" gives "on0202" and shows the popup.
     */
    private void backAction() {
        // The back listener is removed first, so the activity stops sending back presses to
        // mOnBackPressed once leaving has begun.
        BaseActivity activity = (BaseActivity) getActivity();
        if(activity != null) {
            activity.removeOnBackPressed(mOnBackPressed);
        }

        // The prefix is "off" only when the action bar option view is visible and not set; in
        // every other case it is "on".
        String sel = (mActionbar.mOption.getVisibility() == View.VISIBLE && !mActionbar.isOption()) ? "off" : "on";

        sel += mMode + mOpMode;

        String real = mDeviceKimchi.getPower() + mDeviceKimchi.getMode() + mDeviceKimchi.getOpMode();

        if (sel.equals(real)) {
            mNavigationFragment.popFragment(true);
        } else {
            // Message arguments are the room title, the selected mode label and the selected
            // strength label.
            String message = String.format(getString(R.string.popup_kimchi_mode_setting), getString(R.string.right_top_room), mSelectedMode, mSelectedOpMode);
            final BasePopup sp = new SimplePopup(message, null, getString(R.string.yes), getString(R.string.no));
            sp.setDialogEventListener(mPopupListener);
            showDialog(sp);
        }

    }

    /**
     * Marks the button whose tag equals mode and stores its label. A mode matching no tag still
     * becomes mMode but selects nothing and leaves mSelectedMode unchanged. Each known mode resets
     * the strength label to standard, in step with mModeClick setting mOpMode to "02".
     */
    private void setModeState(String mode) {
        if(mode.equals("01")) {
            mSelectedOpMode = getString(R.string.standard);
        }else if(mode.equals("02")) {
            mSelectedOpMode = getString(R.string.standard);
        }
        else if(mode.equals("04")) {
            mSelectedOpMode = getString(R.string.standard);
        }

        for(Button btn: mModeArray) {
            if(mode.equals(btn.getTag())) {
                btn.setSelected(true);
                // parseInt turns the tag into the number the state object expects, e.g. "04"
                // becomes 4. It runs only on a matching tag, so its input is one of the three
                // numeric tags.
                mSelectedMode = mDeviceKimchi.getRoomModeString(Integer.parseInt(mode));
            }
        }
        mMode = mode;
    }

    /**
     * An unknown code selects no button and keeps the previous label, but is still stored in
     * mOpMode.
     */
    private void setOpModeState(String opMode) {
        if (opMode.equals("01")) {
            mPowerFulOp.setSelected(true);
            mSelectedOpMode = getString(R.string.powerful);
        } else if (opMode.equals("02")) {
            mStandardOp.setSelected(true);
            mSelectedOpMode = getString(R.string.standard);
        } else if (opMode.equals("03")) {
            mWeakOp.setSelected(true);
            mSelectedOpMode = getString(R.string.weak);
        }

            mOpMode = opMode;
    }

    BackPressedListener mOnBackPressed = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            if(!isVisible()) return false;

            backAction();
            return true;
        }
    };

    /**
     * Both choices close the fragment; only OK sends power "on", the chosen codes and room 4 to
     * the listener.
     */
    private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost dialog, int id) {
            String power = "on";

            if (id == BasePopup.BaseDialogListener.STATE_OK) {
                mModeListener.setMode(power, mMode, mOpMode, FOUTH_ROOM);
            }

            mNavigationFragment.popFragment(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.device_kimchi_mode_4th_room, container, false);

        mActionbar = (ActionBarStyleADevice)mainView.findViewById(R.id.action_bar);
        mActionbar.setTitle(getString(R.string.right_top_room));
        mActionbar.setEventListener(mListener);
        mActionbar.setVisibleOption(false);

        // Read before any click so that mMode and mOpMode start equal to the device state, and
        // leaving without changes needs no popup.
        mInitMode = mDeviceKimchi.getMode();
        mInitOpMode = mDeviceKimchi.getOpMode();


        mKimchiMode = (Button)mainView.findViewById(R.id.kimchi_mode);
        mFreshMode = (Button)mainView.findViewById(R.id.fresh_mode);
        mSideDishesMode = (Button)mainView.findViewById(R.id.side_dishes_mode);

        mPowerFulOp = (Button)mainView.findViewById(R.id.powerful);
        mStandardOp = (Button)mainView.findViewById(R.id.standard);
        mWeakOp = (Button)mainView.findViewById(R.id.weak);

        // The arrays must exist before setModeState and the click handlers run, since both loop
        // over them without a null check.
        mModeArray = new Button[] {mKimchiMode, mFreshMode, mSideDishesMode};
        mOpModeArray = new Button[] {mPowerFulOp, mStandardOp, mWeakOp};

        mMode = mInitMode;
        mOpMode = mInitOpMode;

        // setModeState and setOpModeState match codes against these tags with equals, so the tags
        // must be set before those calls.
        mKimchiMode.setTag("01");
        mFreshMode.setTag("02");
        mSideDishesMode.setTag("04");

        mPowerFulOp.setTag("01");
        mStandardOp.setTag("02");
        mWeakOp.setTag("03");

        setModeState(mInitMode);
        setOpModeState(mInitOpMode);
        mKimchiMode.setOnClickListener(mModeClick);
        mFreshMode.setOnClickListener(mModeClick);
        mSideDishesMode.setOnClickListener(mModeClick);
        mPowerFulOp.setOnClickListener(mDetailClick);
        mStandardOp.setOnClickListener(mDetailClick);
        mWeakOp.setOnClickListener(mDetailClick);

        FontUtil.setFontNM(mainView.findViewById(R.id.mode_setting));
        FontUtil.setFontNM(mainView.findViewById(R.id.mode_detail_setting));
        FontUtil.setFontNR(mKimchiMode);
        FontUtil.setFontNR(mFreshMode);
        FontUtil.setFontNR(mSideDishesMode);
        FontUtil.setFontNR(mPowerFulOp);
        FontUtil.setFontNR(mStandardOp);
        FontUtil.setFontNR(mWeakOp);
        ((BaseActivity) getActivity()).addOnBackPressed(mOnBackPressed);

        // Button labels come from the state object, keyed by the numeric tag (1, 2 and 4).
        for(Button btn: mModeArray) {
            int m = Integer.parseInt((String)btn.getTag());
            btn.setText(mDeviceKimchi.getRoomModeButtonString(m));
        }

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
