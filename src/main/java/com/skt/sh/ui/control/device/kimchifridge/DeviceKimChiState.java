/*
 * Shows the status line of one fridge compartment: power state, mode name, operation state,
 * remaining time and location, all built from string codes the caller passes in. setDeviceInfo is
 * the entry point. It first sets the slash and mode-state visibility from the mode code. It then
 * either applies the on look through setOffRoom(true) and fills the texts by mapping one-based
 * codes into three string arrays loaded at construction, or applies the off look. The last power,
 * mode and operation codes are kept for the getters.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceKimChiState extends LinearLayout {
    private LinearLayout mKimchiStateLayout;
    private TextView mState = null, mModeType = null, mModeState = null, mRemainTime = null, mLocation = null, mFirstSlash = null, mSecondSlash = null;
    private Context mCtx = null;
    private String[] mRoomMode = null;
    private String[] mRoomModeButton = null;
    private String[] mRoomOperationMode = null;
    /**
     * These hold the last values accepted by setDeviceInfo and are null until its first call.
     * mMode and mOpMode keep their old values while power is off, because only the on branch
     * updates them.
     */
    private String mPower, mMode, mOpMode;

    public DeviceKimChiState(Context context) {
        super(context);
        this.mCtx = context;
        initialize();
    }

    public DeviceKimChiState(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCtx = context;
        initialize();
    }

    private void initialize() {
        // Inflating with attach set to true returns this view itself, so the lookups below search
        // its new children.
        ViewGroup viewgroup = (ViewGroup) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.device_kimchi_state, this, true);
        mKimchiStateLayout = viewgroup.findViewById(R.id.kimchi_state_area);
        mState = viewgroup.findViewById(R.id.state);
        mModeType = viewgroup.findViewById(R.id.mode_type);
        mModeState = viewgroup.findViewById(R.id.mode_state);
        mFirstSlash = viewgroup.findViewById(R.id.first_slash);
        mSecondSlash = viewgroup.findViewById(R.id.second_slash);
        mRemainTime = viewgroup.findViewById(R.id.remain_time);
        mLocation = viewgroup.findViewById(R.id.location);
        // The arrays are indexed by code minus one here and in setDeviceInfo, so their resource
        // order must match the device codes.
        mRoomMode = mCtx.getResources().getStringArray(R.array.room_mode);
        mRoomModeButton = mCtx.getResources().getStringArray(R.array.room_mode_button);
        mRoomOperationMode = mCtx.getResources().getStringArray(R.array.room_operation_mode);
        FontUtil.setFontNM(mState);
        FontUtil.setFontNM(mModeType);
        FontUtil.setFontNM(mModeState);
        FontUtil.setFontNM(mFirstSlash);
        FontUtil.setFontNM(mSecondSlash);
        FontUtil.setFontNM(mRemainTime);
        FontUtil.setFontNM(mLocation);
    }

    public String getMode() {
        return mMode;
    }

    public String getOpMode() {
        return mOpMode;
    }

    public String getPower() {
        return mPower;
    }

    public String getRoomModeButtonString(int mode) {
        // The mode is one-based: mode 1 returns element 0, and any mode above the array length
        // returns an empty string.
        return mode > this.mRoomModeButton.length ? "" : this.mRoomModeButton[mode + -1];
    }

    public String getRoomModeString(int mode) {
        return mode > this.mRoomMode.length ? "" : this.mRoomMode[mode + -1];
    }

    public void setDeviceInfo(String power, String mode, String opMode, String remainFerment, String location) {
        // For these mode codes the first slash and the mode-state text are hidden; every other
        // code shows them. This runs before the power check, so it also applies in the off state.
        if (mode.equals("05") || mode.equals("06") || mode.equals("08") || mode.equals("09") || mode.equals("11") || mode.equals("12") || mode.equals("13") || mode.equals("14") || mode.equals("15") || mode.equals("16")) {
            mFirstSlash.setVisibility(View.GONE);
            mModeState.setVisibility(View.GONE);
        } else {
            mFirstSlash.setVisibility(View.VISIBLE);
            mModeState.setVisibility(View.VISIBLE);
        }
        // An empty power string is treated the same as "on".
        if (power.equalsIgnoreCase("on") || TextUtils.isEmpty(power)) {
            mPower = "on";
            // The on look is applied first. It makes the second slash and the remaining time
            // visible, and the branches below hide them again where needed.
            setOffRoom(true, location);
            // Codes are decimal strings, so "05" parses to 5 and selects element 4 of the array.
            int modeIdx = Integer.parseInt(mode) + -1;
            int operationIdx = Integer.parseInt(opMode) + -1;
            mModeType.setText(mRoomMode[modeIdx]);
            mModeState.setText(mRoomOperationMode[operationIdx]);
            mLocation.setText(location);
            mMode = mode;
            mOpMode = opMode;
            // The label is chosen by comparing against the resource text itself, so it depends on
            // the array's exact strings.
            if (mRoomMode[modeIdx].equals("발효과학") || mRoomMode[modeIdx].equals("하룻밤")) {
                mState.setText(mCtx.getString(R.string.kimchi_ripen));
                mSecondSlash.setVisibility(View.VISIBLE);
            } else {
                mState.setText(mCtx.getString(R.string.kimchi_storage));
                mSecondSlash.setVisibility(View.GONE);
            }
            // "0" or an empty value hides the remaining time, while "999" shows the
            // kimchi_ferment_time_cal text instead of a number.
            if ("0".equals(remainFerment) || TextUtils.isEmpty(remainFerment)) {
                mRemainTime.setVisibility(View.GONE);
            } else if ("999".equals(remainFerment)) {
                mRemainTime.setText(mCtx.getString(R.string.kimchi_ferment_time_cal));
                mRemainTime.setVisibility(View.VISIBLE);
            } else {
                int remainTime = Integer.parseInt(remainFerment);
                // Values above 2400 show the kimchi_ferment_time_over text instead of a formatted
                // time.
                if (remainTime > 2400) {
                    mRemainTime.setText(mCtx.getString(R.string.kimchi_ferment_time_over));
                } else {
                    // This formats the quotient and the zero-padded remainder of the value divided
                    // by 24. For example, 50 gives 2 and "02", and 2400 gives 100 and "00".
                    mRemainTime.setText(String.format(mCtx.getString(R.string.kimchi_ferment_time), new Object[]{Integer.valueOf(remainTime / 24), String.format("%02d", new Object[]{Integer.valueOf(remainTime % 24)})}));
                }
                mRemainTime.setVisibility(View.VISIBLE);
            }
            // For these two mode names, the state label and the second slash depend on whether a
            // remaining time ended up visible, overriding the choice made above.
            if (mRoomMode[modeIdx].equals("쇠고기") || mRoomMode[modeIdx].equals("돈육")) {
                if (mRemainTime.getVisibility() == View.VISIBLE) {
                    mState.setText(mCtx.getString(R.string.kimchi_ripen2));
                    mSecondSlash.setVisibility(View.VISIBLE);
                    return;
                }
                mState.setText(mCtx.getString(R.string.kimchi_storage));
                mSecondSlash.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // When off, the mode and opMode strings are never parsed, so only the location text is
        // updated.
        mPower = "off";
        setOffRoom(false, location);
    }

    /**
     * Nothing changes unless isAccess is true. When it applies, the location is always gray, and
     * the state is gray only when the compartment is unavailable.
     */
    public void setEnabledRoom(boolean available, boolean isAccess) {
        if (isAccess) {
            this.mKimchiStateLayout.setEnabled(available);
            this.mState.setTextColor(getResources().getColor(available ? R.color.color_333333 : R.color.color_adadad));
            this.mLocation.setTextColor(getResources().getColor(R.color.color_adadad));
        }
    }

    /**
     * The on branch only restores visibility and colors; the texts are set by the caller. The off
     * branch also sets the state text to "OFF" and writes the location.
     */
    public void setOffRoom(boolean isOn, String location) {
        if (isOn) {
            this.mSecondSlash.setVisibility(View.VISIBLE);
            this.mRemainTime.setVisibility(View.VISIBLE);
            // mode_layout is looked up on every call rather than kept in a field.
            findViewById(R.id.mode_layout).setVisibility(View.VISIBLE);
            setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            this.mState.setTextColor(getResources().getColor(R.color.color_333333));
            this.mLocation.setTextColor(getResources().getColor(R.color.color_999999));
            return;
        }
        this.mRemainTime.setVisibility(View.GONE);
        this.mSecondSlash.setVisibility(View.GONE);
        findViewById(R.id.mode_layout).setVisibility(View.GONE);
        setBackgroundColor(getResources().getColor(R.color.color_809f9f9f));
        this.mState.setTextColor(getResources().getColor(R.color.color_80ffffff));
        this.mLocation.setTextColor(getResources().getColor(R.color.color_80ffffff));
        this.mState.setText("OFF");
        this.mLocation.setText(location);
    }
}
