/*
 * Shows a titled on/off row around a SmartHomeButton skinned with a
 * SwitchButtonPowerOnOffDrawable. init inflates device_setting_power, installs that drawable,
 * starts the button unchecked and registers mStateChangeListener. When the button reports state 8,
 * the listener calls goIntoAdvancedState(true) on it and passes the button's checked state to the
 * DevicePowerInterface. Owners push a stored state in through setChecked, as the humidifier
 * fragment does with its power field.
 */
package com.skt.sh.ui.control.device.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonPowerOnOffDrawable;
import com.skt.sh.util.FontUtil;

public class DeviceSettingPowerLayout extends LinearLayout {

    private DevicePowerInterface mListener;

    private TextView mTitle;
    private SmartHomeButton mPower;

    public DeviceSettingPowerLayout(Context context) {
        super(context);
        init(context);
    }

    public DeviceSettingPowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Loads ten drawables from resources and adds two null icon slots for dimmed-on and
     * dimmed-off. They are passed positionally, so this order must match the
     * SwitchButtonPowerOnOffDrawable constructor's parameters.
     */
    private SwitchButtonPowerOnOffDrawable createSwitchControlButtonPowerOnOffDrawable(){
        Resources resources = getResources();

        Drawable backgroundTurnOn = resources.getDrawable(R.drawable.switch_power_on_bg);
        Drawable backgroundTurnOFF = resources.getDrawable(R.drawable.switch_power_off_bg);
        Drawable backgroundDimmed = resources.getDrawable(R.drawable.switch_power_dim_bg);

        Drawable backgroundOnMoving = resources.getDrawable(R.drawable.switch_controll_on_bg);
        Drawable backgroundOffMoving = resources.getDrawable(R.drawable.switch_controll_off_bg);
        Drawable backgroundLoading = resources.getDrawable(R.drawable.switch_controll_loading);
        Drawable moving = resources.getDrawable(R.drawable.switch_controll);

        Drawable iconTurnOn = resources.getDrawable(R.drawable.switch_power_on_icon);
        Drawable iconTurnOFF = resources.getDrawable(R.drawable.switch_power_off_icon);
        Drawable iconDimmed = resources.getDrawable(R.drawable.switch_power_dim_icon);
        Drawable iconDimmedOn = null;
        Drawable iconDimmedOff = null;

        SwitchButtonPowerOnOffDrawable drawable = new SwitchButtonPowerOnOffDrawable
                (
                        backgroundTurnOn, backgroundTurnOFF, backgroundDimmed,
                        backgroundOnMoving, backgroundOffMoving, backgroundLoading, moving,
                        iconTurnOn, iconTurnOFF, iconDimmed, iconDimmedOn, iconDimmedOff
                );

        return drawable;
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.device_setting_power, this);

        mTitle = (TextView)view.findViewById(R.id.title);
        mPower = (SmartHomeButton)view.findViewById(R.id.power);

        mPower.setBackgroundDrawable(createSwitchControlButtonPowerOnOffDrawable());
        // The button shows off until the owner calls setChecked with real device state.
        mPower.setChecked(false);
        // Field initializers run after super(...) returns and before init, so mStateChangeListener
        // is already assigned when it is registered here.
        mPower.setOnStateChangeListener(mStateChangeListener);

        FontUtil.setFontNM(mTitle);
    }

    public void setChecked(boolean enable){
        mPower.setChecked(enable);
    }

    /**
     * A null or empty title is ignored and the layout's existing text is kept.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
    }

    public void setEventListener(DevicePowerInterface listener){
        mListener = listener;
    }

    public static interface DevicePowerInterface{
        public void onPower(boolean enable);
    }

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        @Override
        public void onStateChange(View view, int state, int previousState) {
            // Only state 8 is handled. Every other state change is ignored.
            switch(state){
            case 8:
                // This listener is registered only on mPower, so the view is that SmartHomeButton.
                SmartHomeButton button = (SmartHomeButton)view;
                button.goIntoAdvancedState(true);
                // isChecked is read after goIntoAdvancedState(true). With no listener set, the
                // change is not reported.
                if(mListener != null){
                    mListener.onPower(button.isChecked());
                }
                break;
            }
        }
    };
}
