/*
 * A compound row view that inflates a title, a subtitle, an on/off switch icon, an info text and a
 * check button into itself. The icon's checked state drives the info area: setChecked and
 * goIntoAdvancedState reset the info text and enable the check button only when the icon ends up
 * checked. checkSuccess then moves the row to a result look, and setStanbyEnergy writes a
 * formatted fee into the info text. Clicks on the check button go to a StandbyPowerInterface,
 * while icon state changes go to a separate listener passed straight to the icon.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.FontUtil;

public class DeviceStanbyPowerStateLayout extends LinearLayout implements View.OnClickListener {
    public interface StandbyPowerInterface {
        public void onCheck();
    }

    private SmartHomeButton mIcon;
    private TextView mTitle, mSub, mInfo;

    private Button mBtn;

    private LinearLayout mLayout, mInfoLayout;

    private StandbyPowerInterface mListener;

    public DeviceStanbyPowerStateLayout(Context context) {
        super(context);

        this.init(context);
    }

    public DeviceStanbyPowerStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index in the DeviceStateLayout styleable's order: index 1 is the
        // title and index 0 the subtitle. recycle runs in finally so the TypedArray is released
        // even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeviceStateLayout, 0, 0);
        String title, sub;
        try {
            title = a.getString(1);
            sub = a.getString(0);
        } finally {
            a.recycle();
        }
        this.init(context, title, sub);
    }

    /**
     * Builds a new drawable from nine resources on every call, so setChecked gives the icon a
     * fresh instance rather than the one attached in init.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable() {
        final Resources res = getResources();
        Drawable toggleOnNormal = res.getDrawable(R.drawable.switch_toggle02_on_bg);
        Drawable toggleOffNormal = res.getDrawable(R.drawable.switch_toggle02_off_bg);
        Drawable toggleDim = res.getDrawable(R.drawable.switch_toggle02_dim_bg);
        Drawable background_onNormal = res.getDrawable(R.drawable.switch_controll02_on_bg);
        Drawable background_offNormal = res.getDrawable(R.drawable.switch_controll02_off_bg);
        Drawable background_loading = res.getDrawable(R.drawable.switch_controll02_loading);
        Drawable background_Dim = res.getDrawable(R.drawable.switch_controll02_dim_bg);
        Drawable device = res.getDrawable(R.drawable.switch_controll02);
        Drawable deviceDim = res.getDrawable(R.drawable.switch_controll02_dim);
        SwitchButtonFunctionOnOffDrawable drawable = new SwitchButtonFunctionOnOffDrawable(toggleOnNormal,
                toggleOffNormal, toggleDim, background_onNormal, background_offNormal, background_loading, background_Dim, device,
                deviceDim);
        return drawable;
    }

    private void init(Context context) {
        // Empty strings let the code-only constructor share the same inflate-and-bind path as the
        // XML constructor.
        this.init(context, "", "");
    }

    private void init(final Context context, final String title, final String sub) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below must come after it.
        layoutInflater.inflate(R.layout.device_stanby_power_state, this);
        mLayout = (LinearLayout) findViewById(R.id.device_setting_state_layout);
        mInfoLayout = (LinearLayout) findViewById(R.id.info_layout);
        mTitle = (TextView) findViewById(R.id.title);
        mInfo = (TextView) findViewById(R.id.info_view);
        mSub = (TextView) findViewById(R.id.sub);
        mBtn = (Button) findViewById(R.id.check_btn);

        mIcon = (SmartHomeButton) findViewById(R.id.icon);
        mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
        // Starts unchecked, but setInfoVisible is not called here, so the check button keeps its
        // layout-defined enabled state until the first setChecked or goIntoAdvancedState.
        mIcon.setChecked(false);
        mBtn.setOnClickListener(this);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mSub);
        FontUtil.setFontNR(mInfoLayout);
        FontUtil.setFontNM(mBtn);
        mTitle.setText(title);
        mSub.setText(sub);
    }

    /**
     * Switches to the result look: a recheck label, and the info text at the dp_14 dimension in
     * pixels with the NM font. setInfoVisible reverts all three.
     */
    public void checkSuccess() {
        mBtn.setText(getResources().getString(R.string.recheck));
        mInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
        FontUtil.setFontNM(mInfo);

    }

    /**
     * The info area follows the icon's checked state after it advances, not the increase argument.
     */
    public void goIntoAdvancedState(boolean increase) {
        mIcon.goIntoAdvancedState(increase);
        setInfoVisible(mIcon.isChecked());
    }

    public boolean isChecked() {
        return mIcon.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a StandbyPowerInterface is set are dropped.
        if (mListener == null) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.check_btn) {
            mListener.onCheck();
        }
    }

    public void setBg(int resId) {
        mLayout.setBackgroundResource(resId);
    }

    public void setChecked(boolean isChecked) {
        // setEnabled(false) also disables the icon, so while the row is disabled the whole call is
        // skipped, including the info reset.
        if (!mIcon.isEnabled()) {
            return;
        }
        mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
        mIcon.resetState();
        mIcon.setChecked(isChecked);
        setInfoVisible(mIcon.isChecked());
    }

    public void setDatas(String title, String sub) {
        mTitle.setText(title);
        mSub.setText(sub);
    }

    /**
     * Each child is set explicitly because enabling a ViewGroup does not cascade to its children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mTitle.setEnabled(enabled);
        mSub.setEnabled(enabled);
        mIcon.setEnabled(enabled);
        mInfoLayout.setEnabled(enabled);
        mInfo.setEnabled(enabled);
        mBtn.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Icon state changes go to this listener, while check button clicks go to the
     * StandbyPowerInterface overload below.
     */
    public void setEventListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener) {
        mIcon.setOnStateChangeListener(listener);
    }

    public void setEventListener(StandbyPowerInterface standbyPowerInterface) {
        mListener = standbyPowerInterface;
    }

    /**
     * Despite the parameter name, no view is hidden: the flag only enables or disables the check
     * button. The info text, button label, size (dp_13) and NR font are reset on every call.
     */
    public void setInfoVisible(boolean isVisible) {
        mBtn.setEnabled(isVisible);
        mInfo.setText(getResources().getString(R.string.stanby_power_info));
        mBtn.setText(getResources().getString(R.string.check));
        mInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_13));
        FontUtil.setFontNR(mInfo);
    }

    public void setStanbyEnergy(String fee) {
        // The fee is inserted by String.format into the stanby_power string, so the caller passes
        // it already formatted.
        mInfo.setText(String.format(getResources().getString(R.string.stanby_power), fee));
    }
}
