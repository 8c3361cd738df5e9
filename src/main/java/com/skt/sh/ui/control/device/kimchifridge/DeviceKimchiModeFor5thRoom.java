/*
 * Lets the user pick a storage mode for room 5 of a kimchi fridge, and on leaving asks whether to
 * send it when it differs from the device state. The mode buttons depend on the device type: type
 * "D" shows three buttons tagged "16", "12" and "13", and any other type uses two buttons tagged
 * "05" and "06". There is no strength choice; mOpMode stays "02" and is compared and sent as is.
 * Back from the action bar or the activity runs backAction, which either pops directly or shows a
 * popup whose OK passes the choice to ModeSetListener with room 5.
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

public class DeviceKimchiModeFor5thRoom extends BaseFragment {
    private static final int FIFTH_ROOM = 5;
    private DeviceKimChiState mDeviceKimchi;
    private DeviceKimchiUtils.ModeSetListener mModeListener;
    private String mDvcType;
    private ActionBarStyleADevice mActionbar;

    private String mMode;
    /**
     * Never changed in this class, so every confirmed change sends op mode "02".
     */
    private String mOpMode = "02";
    private Button mMode1;
    private Button mMode2;
    private Button mMode3;

    private Button[] mModeArray;

    /**
     * Label of the chosen mode for the popup message. It stays null if the device mode matches no
     * button tag.
     */
    private String mSelectedMode;


    /**
     * Keeps one mode button selected; the null checks cover a click arriving before mModeArray is
     * built in onCreateView.
     */
    private View.OnClickListener mModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(true);

            if(mModeArray != null) {
                for(Button btn: mModeArray) {
                    if(btn.isSelected() && btn.getId() != v.getId()) {
                        btn.setSelected(false);
                    }
                }
            }

            String mode = (String) v.getTag();
            setModeState(mode);

        }
    };


    public DeviceKimchiModeFor5thRoom() {
    }

    /**
     * Supplies the device state and listener that onCreateView and the popup rely on; the
     * no-argument constructor leaves them null.
     */
    public DeviceKimchiModeFor5thRoom(String  dvcType, DeviceKimChiState deviceKimChiState, DeviceKimchiUtils.ModeSetListener modeSetListener) {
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
     * Compares "on" or "off" plus mMode and the fixed "02" against the device's power, mode and op
     * mode. Because mOpMode is fixed, a device op mode other than "02" makes them differ even with
     * the mode untouched: device "on", "05", "01" gives "on0501" against "on0502", and the popup
     * is shown.
     */
    private void backAction() {
        BaseActivity activity = (BaseActivity) getActivity();
        if(activity != null) {
            activity.removeOnBackPressed(mOnBackPressed);
        }

        String sel = (mActionbar.mOption.getVisibility() == View.VISIBLE && !mActionbar.isOption()) ? "off" : "on";

        sel += mMode + mOpMode;

        String real = mDeviceKimchi.getPower() + mDeviceKimchi.getMode() + mDeviceKimchi.getOpMode();

        if (sel.equals(real)) {
            mNavigationFragment.popFragment(true);
        } else {
            // This message takes only the room title and the mode label.
            String message = String.format(getString(R.string.popup_kimchi_mode_no_detail), getString(R.string.right_bottom_room), mSelectedMode);
            final BasePopup sp = new SimplePopup(message, null, getString(R.string.yes), getString(R.string.no));
            sp.setDialogEventListener(mPopupListener);
            showDialog(sp);
        }

    }

    /**
     * Selects the button tagged with mode and stores its label. mMode is updated even when no tag
     * matches, e.g. a device mode of "05" on a type "D" device.
     */
    private void setModeState(String mode) {
        if(mModeArray != null) {
            for(Button btn: mModeArray) {
                if(mode.equals(btn.getTag())) {
                    btn.setSelected(true);
                    mSelectedMode = mDeviceKimchi.getRoomModeString(Integer.parseInt(mode));
                }
            }
        }
        mMode = mode;
    }

    BackPressedListener mOnBackPressed = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            // Returns false while the fragment is not visible, so the press is not consumed here.
            if(!isVisible()) return false;

            backAction();
            return true;
        }
    };

    /**
     * Both choices close the fragment; OK also sends power "on", mMode, "02" and room 5.
     */
    private PopupListeners.SimplePopupListener mPopupListener = new PopupListeners.SimplePopupListener() {
        @Override
        public void onClick(DialogHost dialog, int id) {
            String power = "on";

            if (id == BasePopup.BaseDialogListener.STATE_OK) {
                mModeListener.setMode(power, mMode, mOpMode, FIFTH_ROOM);
            }

            mNavigationFragment.popFragment(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.device_kimchi_mode_5th_room, container, false);

        mActionbar = (ActionBarStyleADevice)mainView.findViewById(R.id.action_bar);
        mActionbar.setTitle(getString(R.string.right_bottom_room));
        mActionbar.setEventListener(mListener);
        mActionbar.setVisibleOption(false);

        mMode1 = (Button)mainView.findViewById(R.id.mode1);
        mMode2 = (Button)mainView.findViewById(R.id.mode2);
        mMode3 = (Button)mainView.findViewById(R.id.mode3);

        // The tags decide which codes the buttons stand for. The other branch neither tags mMode3
        // nor adds it to the array, so it takes no part in selection or labelling.
        if("D".equals(mDvcType)) {
            mMode3.setVisibility(View.VISIBLE);
            mMode1.setTag("16");
            mMode2.setTag("12");
            mMode3.setTag("13");
            mModeArray = new Button[] {mMode1, mMode2, mMode3};//3개
        } else {
            mMode1.setTag("05");
            mMode2.setTag("06");
            mModeArray = new Button[] {mMode1, mMode2};//2개
        }

        // Starts from the device mode, so leaving without a click can skip the popup.
        mMode = mDeviceKimchi.getMode();

        setModeState(mMode);
        mMode1.setOnClickListener(mModeClick);
        mMode2.setOnClickListener(mModeClick);
        mMode3.setOnClickListener(mModeClick);


        FontUtil.setFontNM(mainView.findViewById(R.id.mode_setting));
        FontUtil.setFontNM(mainView.findViewById(R.id.mode_detail_setting));
        FontUtil.setFontNR(mMode1);
        FontUtil.setFontNR(mMode2);
        FontUtil.setFontNR(mMode3);
        ((BaseActivity) getActivity()).addOnBackPressed(mOnBackPressed);

        // Labels are looked up by the numeric tag, e.g. "16" becomes 16.
        if(mModeArray != null) {
            for(Button btn: mModeArray) {
                int m = Integer.parseInt((String)btn.getTag());
                btn.setText(mDeviceKimchi.getRoomModeButtonString(m));
            }
        }

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
