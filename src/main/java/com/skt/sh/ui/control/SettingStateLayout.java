/*
 * A settings row with a title, a sub text and an on/off switch, where the switch is a
 * SmartHomeButton drawn by a SwitchButtonFunctionOnOffDrawable. Both constructors end in init(),
 * which inflates the layout, installs a fresh switch drawable in the unchecked state and sets
 * fonts and texts. setChecked rebuilds the drawable and resets the button before applying the
 * state. setEnabled passes the enabled state to each child, and state-change events go straight to
 * the button's listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.FontUtil;

/**
 * 제목, 부가 설명, 켜기/끄기 스위치로 구성된 설정 항목 레이아웃입니다.
 *
 */
public class SettingStateLayout extends LinearLayout{
    
    private LinearLayout mLayout;
    private TextView mTitle;
    private TextView mSub;
    private SmartHomeButton mIcon;

    private void init(Context context) {
        init(context, "","");
    }
    
    /**
     * Loads nine drawables and passes them by position, so their order must match the
     * SwitchButtonFunctionOnOffDrawable constructor. Each call builds a new
     * SwitchButtonFunctionOnOffDrawable.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable(){
        
        Resources res = getResources();
        Drawable defaultDrawable;
        Drawable errorDrawable;
        Drawable focusDrawable;
        Drawable checkedDrawable;
        Drawable uncheckedDrawable;
        Drawable advancedDrawable;
        Drawable alwaySelectedDrawable;
        Drawable disabledDrawable;
        Drawable lockedDrawable;
        
        defaultDrawable = res.getDrawable(R.drawable.switch_toggle02_on_bg);
        errorDrawable = res.getDrawable(R.drawable.switch_toggle02_off_bg);
        focusDrawable = res.getDrawable(R.drawable.switch_toggle02_dim_bg);
        checkedDrawable = res.getDrawable(R.drawable.switch_controll02_on_bg);
        uncheckedDrawable = res.getDrawable(R.drawable.switch_controll02_off_bg);
        advancedDrawable = res.getDrawable(R.drawable.switch_controll02_loading);
        alwaySelectedDrawable = res.getDrawable(R.drawable.switch_controll02_dim_bg);
        disabledDrawable = res.getDrawable(R.drawable.switch_controll02);
        lockedDrawable = res.getDrawable(R.drawable.switch_controll02_dim);
        
        return new SwitchButtonFunctionOnOffDrawable(defaultDrawable, errorDrawable
                , focusDrawable, checkedDrawable, uncheckedDrawable
                , advancedDrawable, alwaySelectedDrawable, disabledDrawable
                , lockedDrawable);
    }


    private void init(Context context, String title, String sub) {
        LayoutInflater.from(context).inflate(R.layout.device_setting_b_state, this);
        mLayout = (LinearLayout) findViewById(R.id.device_setting_state_layout);
        mTitle = (TextView) findViewById(R.id.title);
        mSub = (TextView) findViewById(R.id.sub);
        mIcon = (SmartHomeButton)findViewById(R.id.icon);

        // The switch always starts unchecked here, whatever the layout declares.
        mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
        mIcon.setChecked(false);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mSub);

        mTitle.setText(title);
        mSub.setText(sub);
    }

    public SettingStateLayout(Context context) {
        super(context);
        init(context);
    }

    public SettingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
       TypedArray a=context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DeviceStateLayout,
                0, 0);

        String title, sub;
       try {
               // Uses the same attribute indexes as SettingNormalLayout: index 1 is the title and
               // index 0 the sub. Unlike there, a missing sub is still set as text, and the sub
               // view stays visible.
               title = a.getString(1);
               sub = a.getString(0);
       } finally {
                a.recycle();
       }

        init(context, title, sub);

    }
    
    /**
     * The cast requires the title's layout params to be LinearLayout.LayoutParams. The title
     * height becomes WRAP_CONTENT in both cases; true hides the sub text and false shows it.
     */
    public void setTitleOnlyVisible(boolean visibility){
        LayoutParams param = (LayoutParams)mTitle.getLayoutParams();
        param.height = LayoutParams.WRAP_CONTENT;
        mTitle.setLayoutParams(param);
        
        if(visibility){
            mSub.setVisibility(View.GONE);
        }else{
            mSub.setVisibility(View.VISIBLE);
        }
    }
    
    public void goIntoAdvancedState(boolean check){
        mIcon.goIntoAdvancedState(check);
    }
    
    public boolean isChecked(){
        return mIcon.isChecked();
    }
    
    public void setBg(int res){
        mLayout.setBackgroundResource(res);
    }

    /**
     * Ignored while the switch is disabled, so setEnabled(true) must come first. Otherwise a new
     * drawable replaces the old one and resetState() runs before setChecked, so the new state is
     * drawn from a fresh drawable.
     */
    public void setChecked(boolean check){
        if(!mIcon.isEnabled()){
            return;
        }
        mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
        mIcon.resetState();
        mIcon.setChecked(check);
    }
    
    @Override
    public void setEnabled(boolean enable){
        mTitle.setEnabled(enable);
        mSub.setEnabled(enable);
        mIcon.setEnabled(enable);
        super.setEnabled(enable);
    }

    public void setTitleTextSize(int sizeDp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setSubTextSize(int sizeDp) {
        mSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDatas(String title, String sub){

        mTitle.setText(title);
        mSub.setText(sub);
     }
    
    public void setSubTextColor(int color){ mSub.setTextColor(color); }
    
    /**
     * The listener is handed to the switch button itself; this layout adds no handling of its own.
     */
    public void setEventListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener eventListener){
        mIcon.setOnStateChangeListener(eventListener);
    }

}
