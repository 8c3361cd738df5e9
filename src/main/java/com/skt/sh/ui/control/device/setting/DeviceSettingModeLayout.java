package com.skt.sh.ui.control.device.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceSettingModeLayout extends LinearLayout  implements View.OnClickListener {

    private DeviceModeInterface mListener;

    private TextView mTitle;
    private TextView mMode;
    private LinearLayout mSelectLayout;

    public DeviceSettingModeLayout(Context context) {
        super(context);
        init(context);
    }

    public DeviceSettingModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.device_setting_mode, this);

        mTitle = (TextView)view.findViewById(R.id.title);
        mMode = (TextView)view.findViewById(R.id.mode);
        mSelectLayout = (LinearLayout)view.findViewById(R.id.mode_select_layout);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mMode);

        mSelectLayout.setOnClickListener(this);
    }

    /**
     * A null or empty title is ignored and the previous text stays. setMode below follows the same
     * rule.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
    }

    public void setMode(String mode){
        if(!TextUtils.isEmpty(mode)){
            mMode.setText(mode);
        }
    }

    public void setEventListener(DeviceModeInterface listener){
        mListener = listener;
    }

    public static interface DeviceModeInterface{
        public void onMode();
    }

    @Override
    public void setEnabled(boolean enable){
        mTitle.setEnabled(enable);
        mMode.setEnabled(enable);
        // The click listener is removed, not just the view disabled. Re-enabling puts this object
        // back as the listener.
        mSelectLayout.setOnClickListener(enable ? this : null);
        super.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Only mode_select_layout registers this listener. With no DeviceModeInterface set, the
        // tap is dropped.
        int id = v.getId();
        switch(id){
        case R.id.mode_select_layout:
            if(mListener != null){
                mListener.onMode();
            }
            break;
        }
    }
}
