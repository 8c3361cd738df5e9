/*
 * Builds a setting row that inflates a title, a subtitle and a SmartHomeButton switch into itself,
 * so a fragment can treat the whole row as one switch. The checked state lives only in the button:
 * isChecked, setChecked, goIntoAdvancedState and setEventListener all forward to it. setChecked
 * rebuilds the button's background drawable and resets the button before applying the new value,
 * and does nothing while the button is disabled. The attribute constructor takes the title and
 * subtitle from XML; the plain constructor leaves both empty.
 */
package com.skt.sh.ui.control.device.setting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.FontUtil;

public class DeviceSettingStateLayout extends LinearLayout {
    private LinearLayout mLayout;
    private SmartHomeButton mIcon;
    private TextView mTitle;
    private TextView mSub;
    
    public DeviceSettingStateLayout(Context context) {
        super(context);
        init(context);
    }

    public DeviceSettingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        
        // The title is read from styleable index 1 and the subtitle from index 0; the TypedArray
        // is recycled in finally even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeviceStateLayout, 0, 0);
        String title = "";
        String sub = "";
        
        
        try {
            title = a.getString(1);
            sub = a.getString(0);
            
        } finally {
            a.recycle();
        }
        
        init(context, title, sub);
    }
    
    /**
     * Builds a new on/off drawable from nine drawable resources; called once from init and again
     * on every setChecked.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable() {
        Resources res = getResources();
        Drawable toggleOn = res.getDrawable(R.drawable.switch_toggle02_on_bg);
        Drawable toggleOff = res.getDrawable(R.drawable.switch_toggle02_off_bg);
        Drawable toggleDim = res.getDrawable(R.drawable.switch_toggle02_dim_bg);
        Drawable doorLockOn = res.getDrawable(R.drawable.switch_controll02_on_bg);
        Drawable doorLockOff = res.getDrawable(R.drawable.switch_controll02_off_bg);
        Drawable doorLockProgress = res.getDrawable(R.drawable.switch_controll02_loading);
        Drawable doorLockDim = res.getDrawable(R.drawable.switch_controll02_dim_bg);
        Drawable btnHandle = res.getDrawable(R.drawable.switch_controll02);
        Drawable btnHandleDim = res.getDrawable(R.drawable.switch_controll02_dim);
        return new SwitchButtonFunctionOnOffDrawable(toggleOn, toggleOff, toggleDim, doorLockOn, doorLockOff, doorLockProgress, doorLockDim, btnHandle, btnHandleDim);
    }
    
    private void init(Context context) {
        init(context, "", "");
    }
    
    /**
     * Inflates with this view as parent, so the inflated children are then found through this
     * view's own findViewById.
     */
    private void init(Context context, String title, String sub) {
	    LayoutInflater mInflater = LayoutInflater.from(context);
	    mInflater.inflate(R.layout.device_setting_state, this);
	    mLayout = (LinearLayout)findViewById(R.id.device_setting_state_layout);
	    mTitle = (TextView)findViewById(R.id.title);
	    mSub = (TextView)findViewById(R.id.sub);
	    mIcon = (SmartHomeButton)findViewById(R.id.icon);

	    mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
	    // A new row always starts unchecked until a fragment calls setChecked.
	    mIcon.setChecked(false);
	    
	    FontUtil.setFontNM(mTitle);
	    FontUtil.setFontNM(mSub);
	    
	    mTitle.setText(title);
	    mSub.setText(sub);
    }
    
    public void goIntoAdvancedState(boolean success) {
        mIcon.goIntoAdvancedState(success);
    }
    
    public boolean isChecked() {
        return mIcon.isChecked();
    }
    
    /**
     * Changes the background of the inner layout, not of this view itself.
     */
    public void setBg(int id) {
        mLayout.setBackgroundResource(id);
    }
    
    public void setChecked(boolean checked) {
        // A disabled button ignores this call, so after setEnabled(false) programmatic changes are
        // dropped as well as taps.
        if (!mIcon.isEnabled()) 
            return;
        
        mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
        mIcon.resetState();
        mIcon.setChecked(checked);
    }
    
    public void setDatas(String title, String sub) {
        mTitle.setText(title);
        mSub.setText(sub);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Title, subtitle and button are all switched, so disabling the row also turns setChecked
        // into a no-op.
        mTitle.setEnabled(enabled);
        mSub.setEnabled(enabled);
        mIcon.setEnabled(enabled);
        
        super.setEnabled(enabled);
    }
    
    /**
     * The listener receives the button's state changes; both setting fragments act only on state
     * 8.
     */
    public void setEventListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener) {
        mIcon.setOnStateChangeListener(listener);
    }
}
