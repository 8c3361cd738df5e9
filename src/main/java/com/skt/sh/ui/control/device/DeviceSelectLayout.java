/*
 * Shows a mode's devices as rows, each with a checkbox that marks whether the device is part of
 * the mode, and lets the user edit that choice and the power values stored for the mode. setDatas
 * inflates one row per DeviceData. It tags every control with its row index and stores the row's
 * child controls as keyed tags on the row. The click listener and the two button-state listeners
 * read those tags back and edit the matching DeviceData in mModeData in place. They then refresh
 * the row's status text and the selected-device count, and setDeviceState tells the optional
 * ModeStateInterface listener that the mode can be saved. setDatas must run before any listener
 * fires, because every handler reads mModeData.dvcList.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView.OnPullToRefreshStateChangeListener;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.ui.control.mode.ModeAddEditFragment;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.ImageLoader;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.DeviceUtils.DeviceKind;

import java.util.ArrayList;

/**
 * A LinearLayout whose own children come from device_select; device rows are added later into
 * mDeviceSelectContainer by setDatas.
 */
public class DeviceSelectLayout extends LinearLayout {

    /**
     * Context given to the constructor; used for inflating and for string lookups.
     */
    private Context mContext;
    
    /**
     * Inflater created in init and reused by setDatas for rows and sub rows.
     */
    private LayoutInflater mInflater;
    
    /**
     * Parent of all device rows; handlers find a row here by the id "deviceItem".hashCode() +
     * index.
     */
    private ViewGroup mDeviceSelectContainer;
    
    private TextView mDeviceSelectSettingInfo;
    
    /**
     * Header text showing how many devices are in the mode, with the number colored by
     * setModeRelCount.
     */
    private TextView mDeviceSelectCount;
    
    /**
     * Data edited in place by every handler; a row index from a view tag is a position in dvcList.
     */
    private ModeData mModeData;
    
    /**
     * Optional callback; each use checks for null, so the layout works without it.
     */
    private ModeAddEditFragment.ModeStateInterface mModeListener;
    
    /**
     * Shared by the device checkbox, the sub checkboxes and the row body. It tells them apart by
     * view id, and each of these views carries its row index as its plain tag.
     */
    private View.OnClickListener mControlDeviceClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // The cast relies on setDatas calling setTag(i) on every view that gets this listener;
            // a view without that tag would throw here.
            final int deviceIndex = (Integer)v.getTag();
            final DeviceData device = mModeData.dvcList.get(deviceIndex);
            // A sub checkbox also carries a keyed "subIndex" tag, which setSubModeRel reads to
            // pick the sub switch.
            if(id == R.id.device_check) {
                setModeRel(device, deviceIndex, v);
            } else if(id == R.id.device_sub_check) {
                setSubModeRel(device, deviceIndex, v);
            } else {
                // 기기제어화면으로 이동
                if(mModeListener != null)
                    mModeListener.startDeviceSetting(device, deviceIndex);
            }
        }
    };
    
    /**
     * Attached only to the main and sub buttons of smart switch rows; it acts only when the new
     * state equals 8 and ignores all other state changes.
     */
    private OnPullToRefreshStateChangeListener mSwitchStateChangeListener = new OnPullToRefreshStateChangeListener() {
        
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if(state == 8) {
                final int id = view.getId();
                final int deviceIndex = (Integer)view.getTag();
                final DeviceData device = mModeData.dvcList.get(deviceIndex);
                SmartHomeButton btn = (SmartHomeButton)view;
                // The main row button has id device_onoff; every other button reaching this
                // listener is a sub button, which also carries a keyed "subIndex" tag.
                if(id == R.id.device_onoff) {
                    setSwitchOnOff(device, deviceIndex, btn);
                } else{
                    setSubSwitchOnOff(device, deviceIndex, btn);
                }
            }
        }
    };
    
    /**
     * Used by the single on/off button of plug-like rows; it handles only state 8 and only the
     * device_onoff id.
     */
    private OnPullToRefreshStateChangeListener mPlugStateChangeListener = new OnPullToRefreshStateChangeListener() {
        
        @Override
        public void onStateChange(View view, int state, int previousState) {
            if(state == 8) {
                final int id = view.getId();
                final int deviceIndex = (Integer)view.getTag();
                final DeviceData device = mModeData.dvcList.get(deviceIndex);
                SmartHomeButton btn = (SmartHomeButton)view;
                if(id == R.id.device_onoff){
                    setPlugOnOff(device, deviceIndex, btn);
                }
            } 
        }
    };
    
    /**
     * SmartHomeButton(on/off switch) 배경 drawable 생성.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchOnOffDrawable() {
        // Reads nine drawables from resources and wraps them in a new
        // SwitchButtonFunctionOnOffDrawable on each call. Each button therefore gets its own
        // background object, both when built and when it is reset.
        final Resources resources = getResources();
        Drawable onState = resources.getDrawable(R.drawable.switch_toggle02_on_bg);
        Drawable offState = resources.getDrawable(R.drawable.switch_toggle02_off_bg);
        Drawable disabledState = resources.getDrawable(R.drawable.switch_toggle02_dim_bg);

        final Drawable onStateFront = resources.getDrawable(R.drawable.switch_controll02_on_bg);
        final Drawable offStateFront = resources.getDrawable(R.drawable.switch_controll02_off_bg);
        final Drawable pendingStateFront = resources.getDrawable(R.drawable.switch_controll02_loading);
        final Drawable disabledStateFront = resources.getDrawable(R.drawable.switch_controll02_dim_bg);

        
        final Drawable onCircle = resources.getDrawable(R.drawable.switch_controll02);
        final Drawable disabledCircle = resources.getDrawable(R.drawable.switch_controll02_dim);
        
        return new SwitchButtonFunctionOnOffDrawable(onState, offState, disabledState, onStateFront, offStateFront,
                pendingStateFront, disabledStateFront, onCircle, disabledCircle);
    }
    
    /**
     * Counts devices whose modeRelYn is exactly "Y"; null or any other value does not count. For
     * example, flags Y, N, null, Y give 2. Returns 0 while no data is set.
     */
    private int getModeRelCount() {
        int count = 0;
        if(mModeData != null) {
            for(int i = 0; i < mModeData.dvcList.size(); i++) {
                DeviceData device = mModeData.dvcList.get(i);
                if(TextUtils.equals("Y", device.modeRelYn)) {
                    ++count;
                }
            }
        }
        
        return count;
    }
    
    /**
     * All three constructors store the context before init, because init builds the inflater from
     * mContext.
     */
    public DeviceSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        mContext = context;
        
        init();
    }

    public DeviceSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;
        
        init();
    }

    public DeviceSelectLayout(Context context) {
        super(context);
        
        mContext = context;
        
        init();
    }
    
    /**
     * Inflates device_select with this view as the root, so the header and the container become
     * children of this layout and the returned view is this layout itself.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        
        View view = mInflater.inflate(R.layout.device_select, this);
        
        mDeviceSelectContainer = (ViewGroup)view.findViewById(R.id.device_select_container_layout);
        mDeviceSelectSettingInfo = (TextView)view.findViewById(R.id.device_select_setting_info);
        mDeviceSelectCount = (TextView)view.findViewById(R.id.device_select_count);
        
        FontUtil.setFontNM(mDeviceSelectSettingInfo);
        FontUtil.setFontNR(mDeviceSelectCount);
    }
    
    /**
     * Rewrites only the status text of one row from the current DeviceData and then notifies the
     * listener. Every edit path calls it, so each change marks the mode as savable. It expects the
     * row built by setDatas to exist.
     */
    private void setDeviceState(int deviceIndex) {
        DeviceData device = mModeData.dvcList.get(deviceIndex);
        // Same id formula as setDatas uses, so index 3 finds the row whose id is
        // "deviceItem".hashCode() + 3.
        View rowView = mDeviceSelectContainer.findViewById("deviceItem".hashCode() + deviceIndex);
        TextView deviceInfo = (TextView)rowView.findViewById(R.id.device_info);
        
        // 재결제/사용기한 만료
        if(!TextUtils.equals("Y", device.oprAuthYn)) {
            // Devices without operating rights show the expired text when payUseCd is "01" and the
            // payment text otherwise; the connection state is only shown for authorized devices.
            if (TextUtils.equals("01", device.payUseCd)) {
                deviceInfo.setText(mContext.getString(R.string.using_duration_expired));
            } else {
                deviceInfo.setText(mContext.getString(R.string.payment_need));
            }
        }
        // 상태정보
        else {
            if(TextUtils.equals("Y", device.connStatYn))
                deviceInfo.setText(DeviceUtils.getDeviceStatusText(mContext, device));
            else {
                deviceInfo.setText(mContext.getString(R.string.device_manage_check_connection));
            }
        }
        if(mModeListener != null)
            mModeListener.setSaveState();
    }
    
    /**
     * Handles the main checkbox. It copies the checkbox state into modeRelYn and, for smart
     * switches, into every sub flag. It then makes the row body clickable only while the box is
     * checked and refreshes the status text and the count. It does nothing if the row is not
     * found.
     */
    private void setModeRel(DeviceData device, int deviceIndex, View checkView) {
        final View rowView = mDeviceSelectContainer.findViewById("deviceItem".hashCode() + deviceIndex);
        if(rowView != null) {
            CheckBox check = (CheckBox)checkView;
            device.modeRelYn = check.isChecked() ? "Y" : "N";

            // Every row stores its body layout under this key in setDatas, whether or not the
            // device is an auto device.
            final View layout = (View)rowView.getTag(("deviceLayout").hashCode());
            // Auto devices only toggle whether the row body is clickable; their sub flags are left
            // untouched.
            if("Y".equals(device.autoDvcYn)) {
                layout.setOnClickListener(check.isChecked() ? mControlDeviceClickListener : null);
            } else {
                
                final DeviceKind deviceKind = DeviceUtils.DeviceKind.strToDeviceKind(device.dvcKindCd);
                
                if(deviceKind == DeviceKind.SMARTSWITCH) {
                    // subBtn model rel 모두 세팅/해제
                    ArrayList<CheckBox> subCheckList = (ArrayList<CheckBox>)rowView.getTag(("subCheckList").hashCode());
                    // Only smart switch rows have a "subCheckList" tag, so this cascade runs only
                    // for them. Position i maps to s(i+1)RelYn for positions 0 to 5, and each sub
                    // checkbox is set from the flag just written so the view matches the data.
                    for(int i = 0; i < subCheckList.size(); i++) {
                        final CheckBox subCheck = subCheckList.get(i);
                        if(i == 0) {
                            device.s1RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s1RelYn));
                        } else if(i == 1) {
                            device.s2RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s2RelYn));
                        } else if(i == 2) {
                            device.s3RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s3RelYn));
                        } else if(i == 3) {
                            device.s4RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s4RelYn));
                        } else if(i == 4) {
                            device.s5RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s5RelYn));
                        } else if(i == 5) {
                            device.s6RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s6RelYn));
                        } else {
                            device.s3RelYn = check.isChecked() ? "Y" : "N";
                            subCheck.setChecked(TextUtils.equals("Y", device.s3RelYn));
                        }
                    }
    
                }
                
                // 제어 할 수 없는 기기는 제외
                if(!(deviceKind == DeviceKind.GASVALVE || deviceKind == DeviceKind.DOORLOCK || deviceKind == DeviceKind.WASHER))
                layout.setOnClickListener(check.isChecked() ? mControlDeviceClickListener : null);
            }
            // modeRelYn is already updated at this point, so the recount sees the new value. For
            // example, checking a third device moves the header from 2 to 3.
            setDeviceState(deviceIndex);
            setModeRelCount(getModeRelCount());
        }
    }

    
    /**
     * Formats the count into the mode_setting_device_count text and colors the first
     * sCount.length() + 1 characters with the accent color. For example, count 12 colors
     * characters 0 to 2. The formatted text must be at least that long, or setSpan throws.
     */
    private void setModeRelCount(int count) {
        final String sCount = String.valueOf(count);
        Spannable span = new SpannableString(
                String.format(mContext.getString(R.string.mode_setting_device_count), sCount));
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 0, sCount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mDeviceSelectCount.setText(span);
    }
    
    /**
     * Toggles the stored power of a single-button device, but only while its device checkbox is
     * checked. The button is told true when the change is applied and false when it is refused or
     * the row is missing. Auto devices return before the button is told anything.
     */
    private void setPlugOnOff(DeviceData device, int deviceIndex, SmartHomeButton btn) {
        // 자동모드 기기 예외처리
        if("Y".equals(device.autoDvcYn)) {
            return;
        }
        
        final View rowView = mDeviceSelectContainer.findViewById("deviceItem".hashCode() + deviceIndex);
        if(rowView != null) {
            // The device checkbox is read from the row tag, not from the clicked view, because the
            // clicked view here is the button.
            CheckBox check = (CheckBox)rowView.getTag(("deviceCheck").hashCode());
            // 모드 등록 된 경우만
            if(check.isChecked()) {
                btn.goIntoAdvancedState(true);
                
                // Flips "on" to "off"; any other value, including null or "off", becomes "on".
                device.power = TextUtils.equals("on", device.power) ? "off" : "on";
                
                setDeviceState(deviceIndex);
                
            } else {
                btn.goIntoAdvancedState(false);
            }
        } else {
            btn.goIntoAdvancedState(false);
        }
    }
    
    /**
     * Handles one sub checkbox of a smart switch. It writes that sub's flag, then sets modeRelYn
     * to "Y" if at least one sub checkbox is checked and mirrors the result onto the main
     * checkbox. For example, unchecking the only checked sub out of three gives count 0, so
     * modeRelYn becomes "N" and the main box clears.
     */
    private void setSubModeRel(DeviceData device, int deviceIndex, View checkView) {
        // 자동모드 기기 예외처리
        if("Y".equals(device.autoDvcYn)) {
            return;
        }
        
        final View rowView = mDeviceSelectContainer.findViewById("deviceItem".hashCode() + deviceIndex);
        if(rowView != null) {
            CheckBox subCheck = (CheckBox)checkView;
            // subIndex is the position of the sub row as set in setDatas, from 0 upward.
            final int subIndex = (Integer)checkView.getTag(("subIndex").hashCode());
    
            CheckBox itemCheck = (CheckBox)rowView.getTag(("deviceCheck").hashCode());
            ArrayList<CheckBox> subCheckList = (ArrayList<CheckBox>)rowView.getTag(("subCheckList").hashCode());
            if(subIndex == 0)
                device.s1RelYn = subCheck.isChecked() ? "Y" : "N";
            else if(subIndex == 1)
                device.s2RelYn = subCheck.isChecked() ? "Y" : "N";
            else if(subIndex == 2)
                device.s3RelYn = subCheck.isChecked() ? "Y" : "N";
            else if(subIndex == 3)
                device.s4RelYn = subCheck.isChecked() ? "Y" : "N";
            else if(subIndex == 4)
                device.s5RelYn = subCheck.isChecked() ? "Y" : "N";
            else if(subIndex == 5)
                device.s6RelYn = subCheck.isChecked() ? "Y" : "N";
            else
                device.s3RelYn = subCheck.isChecked() ? "Y" : "N";
            
            // Counts the checkbox views rather than the data flags; both agree here because the
            // flag for the clicked box was just written from that box.
            int count = 0;
            for(int i = 0; i < subCheckList.size(); i++) {
                CheckBox checkSubCheck = subCheckList.get(i);
                if(checkSubCheck.isChecked())
                    ++count;
            }
            device.modeRelYn = count != 0 ? "Y" : "N";
            itemCheck.setChecked(TextUtils.equals("Y", device.modeRelYn));
            
            setDeviceState(deviceIndex);
            setModeRelCount(getModeRelCount());
        }
    }
    
    /**
     * Handles a sub button of a smart switch. The change is applied only when that sub's own
     * checkbox is checked; otherwise the button is told false. After flipping the sub's power
     * field, device.power is derived from the subs and pushed onto the main button.
     */
    private void setSubSwitchOnOff(DeviceData device, int deviceIndex, SmartHomeButton btn) {
        // 자동모드 기기 예외처리
        if("Y".equals(device.autoDvcYn)) {
            return;
        }
        
        final View rowView = mDeviceSelectContainer.findViewById("deviceItem".hashCode() + deviceIndex);
        if(rowView != null) {
            final int switchIndex = (Integer)btn.getTag(("subIndex").hashCode());
            SmartHomeButton mainOnOffBtn = (SmartHomeButton)rowView.getTag(("deviceOnOff").hashCode());
            ArrayList<SmartHomeButton> subOnOffList = (ArrayList<SmartHomeButton>)rowView.getTag(("subOnOffList").hashCode());
            ArrayList<CheckBox> subCheckList = (ArrayList<CheckBox>)rowView.getTag(("subCheckList").hashCode());
            
            // The lists were filled in subIndex order in setDatas, so switchIndex is also the list
            // position of this sub's checkbox.
            CheckBox subCheck = subCheckList.get(switchIndex);
            // 모드 등록 된 경우만
            if(subCheck.isChecked()) {
                btn.goIntoAdvancedState(true);
                
                int count = 0;
                // Type "D" stores sub power in power_light1 to power_light6; other types use
                // s1_power to s3_power for the first three positions, and the chain after that
                // goes as written.
                if("D".equalsIgnoreCase(device.dvcType)) {
                    if(switchIndex == 0)
                        device.power_light1 = TextUtils.equals("on", device.power_light1) ? "off" : "on";
                    else if(switchIndex == 1)
                        device.power_light2 = TextUtils.equals("on", device.power_light2) ? "off" : "on";
                    else if(switchIndex == 2)
                        device.power_light3 = TextUtils.equals("on", device.power_light3) ? "off" : "on";
                    else if(switchIndex == 3)
                        device.power_light4 = TextUtils.equals("on", device.power_light4) ? "off" : "on";
                    else if(switchIndex == 4)
                        device.power_light5 = TextUtils.equals("on", device.power_light5) ? "off" : "on";
                    else if(switchIndex == 5)
                        device.power_light6 = TextUtils.equals("on", device.power_light6) ? "off" : "on";
                    else
                        device.power_light6 = TextUtils.equals("on", device.power_light6) ? "off" : "on";
                } else {
                    if(switchIndex == 0)
                        device.s1_power = TextUtils.equals("on", device.s1_power) ? "off" : "on";
                    else if(switchIndex == 1)
                        device.s2_power = TextUtils.equals("on", device.s2_power) ? "off" : "on";
                    else if(switchIndex == 2)
                        device.s3_power = TextUtils.equals("on", device.s3_power) ? "off" : "on";
                    else if(switchIndex == 3)
                        device.power_light4 = TextUtils.equals("on", device.power_light4) ? "off" : "on";
                    else if(switchIndex == 4)
                        device.power_light5 = TextUtils.equals("on", device.power_light5) ? "off" : "on";
                    else if(switchIndex == 5)
                        device.power_light6 = TextUtils.equals("on", device.power_light6) ? "off" : "on";
                    else
                        device.power_light6 = TextUtils.equals("on", device.power_light6) ? "off" : "on";
                }
                
                // A sub counts as on only if its checkbox and its button are both checked. If the
                // two lists ever differ in size, nothing is counted and device.power becomes
                // "off". For example, two checked subs with one button on gives count 1, so power
                // is "on".
                if(subCheckList.size() == subOnOffList.size()) {
                    for(int i = 0; i < subOnOffList.size(); i++) {
                        final CheckBox subBtnCheck = subCheckList.get(i);
                        final SmartHomeButton subOnOff = subOnOffList.get(i);
                        if(subBtnCheck.isChecked() && subOnOff.isChecked())
                            ++count;
                    }
                }
                device.power = count != 0 ? "on" : "off";
                // The main button gets a fresh background and a reset before its checked state is
                // set from the derived device.power.
                mainOnOffBtn.setBackgroundDrawable(createSwitchOnOffDrawable());
                mainOnOffBtn.resetState();
                mainOnOffBtn.setChecked(TextUtils.equals("on", device.power));
                
                setDeviceState(deviceIndex);
            } else {
                btn.goIntoAdvancedState(false);
            }
        } else {
            btn.goIntoAdvancedState(false);
        }
    }
    
    /**
     * Handles the main button of a smart switch row. It needs the device checkbox checked, flips
     * device.power, and then copies the new value into every sub whose checkbox is checked.
     * Unchecked subs keep both their stored value and their button state.
     */
    private void setSwitchOnOff(DeviceData device, int deviceIndex, SmartHomeButton btn) {
        // 자동모드 기기 예외처리
        if("Y".equals(device.autoDvcYn)) {
            return;
        }
        
        final View rowView = mDeviceSelectContainer.findViewById("deviceItem".hashCode() + deviceIndex);
        if(rowView != null) {
            CheckBox itemCheck = (CheckBox)rowView.getTag(("deviceCheck").hashCode());
            // 모드 등록 된 경우만
            if(itemCheck.isChecked()) {
                btn.goIntoAdvancedState(true);
                
                device.power = TextUtils.equals("on", device.power) ? "off" : "on";
                // These list tags exist only on smart switch rows, and this handler is reached
                // only from their main buttons through mSwitchStateChangeListener.
                ArrayList<SmartHomeButton> subOnOffList = (ArrayList<SmartHomeButton>)rowView.getTag(("subOnOffList").hashCode());
                ArrayList<CheckBox> subCheckList = (ArrayList<CheckBox>)rowView.getTag(("subCheckList").hashCode());
                if(subCheckList.size() == subOnOffList.size()) {
                    for(int i = 0; i < subOnOffList.size(); i++) {
                        CheckBox subCheck = subCheckList.get(i);
                        SmartHomeButton subOnOffBtn = subOnOffList.get(i);
                        if(subCheck.isChecked()) {
                            subOnOffBtn.setBackgroundDrawable(createSwitchOnOffDrawable());
                            subOnOffBtn.resetState();
                            // Type "D" writes power_light1 to power_light6 by position, with
                            // positions past 5 going to power_light6. Other types write s1_power
                            // and s2_power for positions 0 and 1 and s3_power for every later
                            // position.
                            if("D".equalsIgnoreCase(device.dvcType)) {
                                if(i == 0) {
                                    device.power_light1 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light1));
                                } else if(i == 1) {
                                    device.power_light2 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light2));
                                } else if(i == 2) {
                                    device.power_light3 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light3));
                                } else if(i == 3) {
                                    device.power_light4 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light4));
                                } else if(i == 4) {
                                    device.power_light5 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light5));
                                } else if(i == 5) {
                                    device.power_light6 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light6));
                                } else {
                                    device.power_light6 = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.power_light6));
                                }
                            } else {
                                if(i == 0) {
                                    device.s1_power = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.s1_power));
                                } else if(i == 1) {
                                    device.s2_power = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.s2_power));
                                } else {
                                    device.s3_power = TextUtils.equals("on", device.power) ? "on" : "off";
                                    subOnOffBtn.setChecked(TextUtils.equals("on", device.s3_power));
                                }
                            }
                        }
                    }
                }

                // Refreshes the status text, which also notifies the listener through
                // setDeviceState.
                setDeviceState(deviceIndex);
            } else {
                btn.goIntoAdvancedState(false);
            }
        } else {
            btn.goIntoAdvancedState(false);
        }
    }
    
    /**
     * Builds one row per device and appends it to the container. The header starts from dvcCnt;
     * later updates recount modeRelYn through getModeRelCount. The tags set here are the only way
     * the handlers find a row's controls, so any new control must be tagged the same way.
     */
    @SuppressWarnings("unchecked")
    public void setDatas(ModeData data) {
        mModeData = data;

        setModeRelCount(mModeData.dvcCnt);
        
        for(int i = 0; i < mModeData.dvcList.size(); i++) {
            DeviceData device = mModeData.dvcList.get(i);
            
            View rowView = mInflater.inflate(R.layout.device_select_row, mDeviceSelectContainer, false);
            
            ArrayList<CheckBox> subCheckList = new ArrayList<CheckBox>();
            ArrayList<SmartHomeButton> subOnOffList = new ArrayList<SmartHomeButton>();
            
            // This id is how every handler finds the row again, using the same index i.
            rowView.setId("deviceItem".hashCode() + i);
            LinearLayout deviceLayout = (LinearLayout)rowView.findViewById(R.id.device_layout);
            ImageView deviceIcon = (ImageView)rowView.findViewById(R.id.device_icon);
            ImageView deviceArrow = (ImageView)rowView.findViewById(R.id.device_arrow);
            SmartHomeButton deviceOnOff = (SmartHomeButton)rowView.findViewById(R.id.device_onoff);
            // Hidden by default; it is shown below only for plug-like kinds and for smart switches
            // with more than one sub.
            deviceOnOff.setVisibility(View.GONE);
            ImageLoader.getInstance().display(deviceIcon, DeviceUtils.getHubHomeIcon(device.dvcKindCd));
            
            View divider = rowView.findViewById(R.id.divider);
            // Hides the divider on the last row; smart switch rows turn it back on at the end of
            // their branch.
            divider.setVisibility(i == mModeData.dvcList.size() - 1 ? View.GONE : View.VISIBLE);
            
            DeviceKind deviceKind = DeviceUtils.DeviceKind.strToDeviceKind(device.dvcKindCd); 
            
            CheckBox check = (CheckBox)rowView.findViewById(R.id.device_check);
            // The plain tag i is what mControlDeviceClickListener casts to Integer.
            check.setTag(i);
            check.setChecked(TextUtils.equals("Y", device.modeRelYn));
            check.setOnClickListener(mControlDeviceClickListener);
            
            // Auto devices show the arrow, get no switches and no sub lists, and the row body is
            // clickable only while the box is checked.
            if("Y".equals(device.autoDvcYn)) {
                deviceArrow.setVisibility(View.VISIBLE);
                deviceOnOff.setVisibility(View.GONE);
                rowView.setTag(("deviceLayout").hashCode(), deviceLayout);
                rowView.setTag(("deviceCheck").hashCode(), check);
                rowView.setTag(("deviceOnOff").hashCode(), deviceOnOff);
                deviceLayout.setTag(i);
                deviceLayout.setOnClickListener(check.isChecked() ? mControlDeviceClickListener : null);
            } else {
                // A smart switch gets one sub row per switch, and each sub row has its own
                // checkbox and on/off button.
                if(deviceKind == DeviceKind.SMARTSWITCH) {
                    // sub btn drawing
                    int count = 0;
                    // light
                    if("D".equalsIgnoreCase(device.dvcType)) {
                        // 값이 없으면 0개, 숫자가 아니면 3개
                        if(!TextUtils.isEmpty(device.light_cnt)) {
                            // An empty or null light_cnt leaves 0 subs, a number such as "2" gives
                            // 2, and a value that fails to parse stays 3 because the exception is
                            // swallowed. A negative value builds no sub rows.
                            count = 3;
                            try {
                                count = Integer.valueOf(device.light_cnt);
                            } catch (Exception e) {}
                        } 
                        
                        LinearLayout subContainerLayout = (LinearLayout)rowView.findViewById(R.id.device_sub_row_container_layout);
                        // Counts lights that are on; used after the loop to derive device.power
                        // for type "D".
                        int onCount = 0;
                        for(int subIndex = 0; subIndex < count; subIndex++) {
                            View subRowView = mInflater.inflate(R.layout.device_select_sub_row, subContainerLayout, false);
                            View subDivider = subRowView.findViewById(R.id.sub_divider);
                            TextView subContent = (TextView)subRowView.findViewById(R.id.device_sub_name);
                            SmartHomeButton subOnOff = (SmartHomeButton)subRowView.findViewById(R.id.device_sub_onoff);
                            CheckBox subCheck = (CheckBox)subRowView.findViewById(R.id.device_sub_check);
                            // Each sub control carries two tags: the keyed "subIndex" for its
                            // position and the plain tag for its row index.
                            subCheck.setTag(("subIndex").hashCode(), subIndex);
                            subCheck.setTag(i);
                            subCheck.setOnClickListener(mControlDeviceClickListener);
                            
                            subOnOff.setTag(("subIndex").hashCode(), subIndex);
                            subOnOff.setTag(i);
                            // Every sub button gets its own background drawable.
                            subOnOff.setBackgroundDrawable(createSwitchOnOffDrawable());
                            
                            // Positions 0 to 5 read name, relation flag and power_light1 to
                            // power_light6 in turn; any later position reads the s6 and light6
                            // fields.
                            if(subIndex == 0) {
                                if(!TextUtils.isEmpty(device.s1Nm)) {
                                    subContent.setText(device.s1Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s1RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light1));
                                if(TextUtils.equals("on", device.power_light1))
                                    ++onCount;
                            } else if(subIndex == 1) {
                                if(!TextUtils.isEmpty(device.s2Nm)) {
                                    subContent.setText(device.s2Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s2RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light2));
                                if(TextUtils.equals("on", device.power_light2))
                                    ++onCount;
                            } else if(subIndex == 2) {
                                if(!TextUtils.isEmpty(device.s3Nm)) {
                                    subContent.setText(device.s3Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s3RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light3));
                                if(TextUtils.equals("on", device.power_light3))
                                    ++onCount;
                            } else if(subIndex == 3) {
                                if(!TextUtils.isEmpty(device.s4Nm)) {
                                    subContent.setText(device.s4Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s4RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light4));
                                if(TextUtils.equals("on", device.power_light4))
                                    ++onCount;
                            } else if(subIndex == 4) {
                                if(!TextUtils.isEmpty(device.s5Nm)) {
                                    subContent.setText(device.s5Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s5RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light5));
                                if(TextUtils.equals("on", device.power_light5))
                                    ++onCount;
                            } else if(subIndex == 5) {
                                if(!TextUtils.isEmpty(device.s6Nm)) {
                                    subContent.setText(device.s6Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s6RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light6));
                                if(TextUtils.equals("on", device.power_light6))
                                    ++onCount;
                            } else {
                                if(!TextUtils.isEmpty(device.s6Nm)) {
                                    subContent.setText(device.s6Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s6RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.power_light6));
                                if(TextUtils.equals("on", device.power_light6))
                                    ++onCount;
                            }
                            subOnOff.setOnStateChangeListener(mSwitchStateChangeListener);
                            
                            subOnOffList.add(subOnOff);
                            subCheckList.add(subCheck);
                            // The sub divider is hidden only for the last sub of the last device
                            // row.
                            subDivider.setVisibility(i == mModeData.dvcList.size() - 1 && subIndex == count - 1 ? View.GONE : View.VISIBLE);
                            
                            // If no sub name was stored, a fallback is the device name, a space,
                            // and smart_switch_sub_name formatted with the 1-based position, so
                            // position 0 uses 1.
                            if(TextUtils.isEmpty(subContent.getText())) {
                                subContent.setText(device.dvcNm + mContext.getString(R.string.space) + String.format(mContext.getString(R.string.smart_switch_sub_name), subIndex + 1));
                            }
                            FontUtil.setFontNR(subContent);
                            
                            subContainerLayout.addView(subRowView);
                        }
                        
                        // For type "D" the main power comes from the subs: any light on gives
                        // "on", and none gives "off". Other types keep device.power as received.
                        device.power = onCount == 0 ? "off" : "on";
                    }
                    else {
                        // 값이 없으면 0개, 숫자가 아니면 3개
                        if(!TextUtils.isEmpty(device.switch_num)) {
                            // Same parsing rule as for light_cnt: empty gives 0 subs, unparsable
                            // gives 3.
                            count = 3;
                            try {
                                count = Integer.valueOf(device.switch_num);
                            } catch (Exception e) {}
                        } 
                        
                        LinearLayout subContainerLayout = (LinearLayout)rowView.findViewById(R.id.device_sub_row_container_layout);
                        for(int subIndex = 0; subIndex < count; subIndex++) {
                            View subRowView = mInflater.inflate(R.layout.device_select_sub_row, subContainerLayout, false);
                            View subDivider = subRowView.findViewById(R.id.sub_divider);
                            TextView subContent = (TextView)subRowView.findViewById(R.id.device_sub_name);
                            SmartHomeButton subOnOff = (SmartHomeButton)subRowView.findViewById(R.id.device_sub_onoff);
                            CheckBox subCheck = (CheckBox)subRowView.findViewById(R.id.device_sub_check);
                            subCheck.setTag(("subIndex").hashCode(), subIndex);
                            subCheck.setTag(i);
                            subCheck.setOnClickListener(mControlDeviceClickListener);
                            
                            subOnOff.setTag(("subIndex").hashCode(), subIndex);
                            subOnOff.setTag(i);
                            subOnOff.setBackgroundDrawable(createSwitchOnOffDrawable());
                            
                            // Positions 0 and 1 use the s1 and s2 fields; every later position
                            // uses the s3 name, flag and power.
                            if(subIndex == 0) {
                                if(!TextUtils.isEmpty(device.s1Nm)) {
                                    subContent.setText(device.s1Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s1RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.s1_power));
                            } else if(subIndex == 1) {
                                if(!TextUtils.isEmpty(device.s2Nm)) {
                                    subContent.setText(device.s2Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s2RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.s2_power));
                            } else {
                                if(!TextUtils.isEmpty(device.s3Nm)) {
                                    subContent.setText(device.s3Nm);
                                }
                                subCheck.setChecked(TextUtils.equals("Y", device.s3RelYn));
                                subOnOff.setChecked(TextUtils.equals("on", device.s3_power));
                            }
                            subOnOff.setOnStateChangeListener(mSwitchStateChangeListener);
                            
                            subOnOffList.add(subOnOff);
                            subCheckList.add(subCheck);
                            subDivider.setVisibility(i == mModeData.dvcList.size() - 1 && subIndex == count - 1 ? View.GONE : View.VISIBLE);
                            
                            if(TextUtils.isEmpty(subContent.getText())) {
                                subContent.setText(device.dvcNm + mContext.getString(R.string.space) + String.format(mContext.getString(R.string.smart_switch_sub_name), subIndex + 1));
                            }
                            FontUtil.setFontNR(subContent);
                            
                            subContainerLayout.addView(subRowView);
                        }
                    }
                    
                    // The main divider stays visible for switch rows even on the last row; the sub
                    // dividers handle the end of the list.
                    divider.setVisibility(View.VISIBLE);
                    deviceArrow.setVisibility(View.GONE);
                    // With zero or one sub the main button stays hidden but is still tagged and
                    // wired below.
                    if(count > 1) {
                        deviceOnOff.setVisibility(View.VISIBLE);
                    }
                    deviceOnOff.setTag(i);
                    deviceOnOff.setBackgroundDrawable(createSwitchOnOffDrawable());
                    deviceOnOff.setChecked(TextUtils.equals("on", device.power));
                    deviceOnOff.setOnStateChangeListener(mSwitchStateChangeListener);
                    
                    // Only smart switch rows store these lists; setModeRel, setSubModeRel and both
                    // switch handlers read them back by these keys.
                    rowView.setTag(("subCheckList").hashCode(), subCheckList);
                    rowView.setTag(("subOnOffList").hashCode(), subOnOffList);
                } else if(deviceKind == DeviceKind.BLACKBOX || deviceKind == DeviceKind.GASVALVE
                        || deviceKind == DeviceKind.DOORLOCK || deviceKind == DeviceKind.WASHER
                        || deviceKind == DeviceKind.HOMEBUTTON 
                        || deviceKind == DeviceKind.INDUCTION || deviceKind == DeviceKind.GASRANGE) {
                    // These kinds show neither the arrow nor an on/off button.
                    deviceArrow.setVisibility(View.GONE);
                } else if(deviceKind == DeviceKind.SMARTPLUG || 
                        deviceKind == DeviceKind.SMARTCONCENT || 
                        deviceKind == DeviceKind.STANDBYPOWER || 
                        deviceKind == DeviceKind.LUMINAIRE ||
                        deviceKind == DeviceKind.FAN || 
                        deviceKind == DeviceKind.LIGHTSOUT) {
                    // Plug-like kinds get a single visible button handled by
                    // mPlugStateChangeListener, which only flips device.power.
                    deviceArrow.setVisibility(View.GONE);
                    deviceOnOff.setVisibility(View.VISIBLE);
                    deviceOnOff.setTag(i);
                    deviceOnOff.setBackgroundDrawable(createSwitchOnOffDrawable());
                    deviceOnOff.setChecked(TextUtils.equals("on", device.power));
                    deviceOnOff.setOnStateChangeListener(mPlugStateChangeListener);
                }

                // Stored for every non-auto row so the handlers can reach the body, the device
                // checkbox and the main button from the row.
                rowView.setTag(("deviceLayout").hashCode(), deviceLayout);
                rowView.setTag(("deviceCheck").hashCode(), check);
                rowView.setTag(("deviceOnOff").hashCode(), deviceOnOff);
                deviceLayout.setTag(i);
                // 제어 불가 기기는 제외
                if(!(deviceKind == DeviceKind.GASVALVE || deviceKind == DeviceKind.DOORLOCK || deviceKind == DeviceKind.WASHER))
                deviceLayout.setOnClickListener(check.isChecked() ? mControlDeviceClickListener : null);
            }
            // The name and status text are filled the same way for auto and non-auto rows.
            TextView deviceName = (TextView)rowView.findViewById(R.id.device_name);
            deviceName.setText(device.dvcNm);
            
            TextView deviceInfo = (TextView)rowView.findViewById(R.id.device_info);
            
            FontUtil.setFontNR(deviceName);
            FontUtil.setFontNR(deviceInfo);
            
            // 재결제/사용기한 만료
            if(!TextUtils.equals("Y", device.oprAuthYn)) {
                // The alert icon is visible when the device has no operating rights or is not
                // connected, and hidden only when it is both authorized and connected.
                rowView.findViewById(R.id.device_alert).setVisibility(View.VISIBLE);
                if (TextUtils.equals("01", device.payUseCd)) {
                    deviceInfo.setText(mContext.getString(R.string.using_duration_expired));
                } else {
                    deviceInfo.setText(mContext.getString(R.string.payment_need));
                }
            }
            // 장치 연결 상태
            else {
                // The status text follows the same rules as setDeviceState, which later rewrites
                // it after edits.
                if(TextUtils.equals("Y", device.connStatYn)) {
                    rowView.findViewById(R.id.device_alert).setVisibility(View.GONE);
                    deviceInfo.setText(DeviceUtils.getDeviceStatusText(mContext, device));
                } else {
                    rowView.findViewById(R.id.device_alert).setVisibility(View.VISIBLE);
                    deviceInfo.setText(mContext.getString(R.string.device_manage_check_connection));
                }
            }
            
            // The row is added only after all tags are set, so every row in the container can be
            // found by the handlers.
            mDeviceSelectContainer.addView(rowView);
        }  
    }
    
    /**
     * Stores the listener before the rows are built; it may be null, and every use checks it.
     */
    public void setDatas(ModeAddEditFragment.ModeStateInterface listener, ModeData data) {
        mModeListener = listener;
        setDatas(data);
    }
}
