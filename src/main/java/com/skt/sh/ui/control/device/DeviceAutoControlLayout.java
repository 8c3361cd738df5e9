/*
 * Builds a list of rule rows from TrgInfo data. setDatas inflates one row per entry into the
 * container and wires a toggle switch, a condition line and a device-setting line, each tagged
 * with the entry's index. Clicks and switch state changes are turned back into that index and sent
 * to the DeviceAutoControlInterface listener. Each row also stores its child views as keyed tags,
 * so setEnabled can restyle them later by pairing child i with mData entry i. A shared
 * layout-change listener splits condition text that overflows its width across two text views.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class DeviceAutoControlLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private TextView mTitle;
    private TextView mTitleGuide;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    /**
     * Entries last passed to setDatas. setEnabled relies on mData.get(i) matching container child
     * i.
     */
    private ArrayList<TrgInfo> mData;

    /**
     * Receives row indexes. While it is null, clicks and switch changes are ignored.
     */
    private DeviceAutoControlInterface mListener;

    /**
     * Each position is the index of the entry in the list passed to setDatas.
     */
    public interface DeviceAutoControlInterface {
        public void onAutoControlSet(int position);
        public void onDeviceSet(int position);
        public void onAutoControlRun(int position);
    }

    public DeviceAutoControlLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DeviceAutoControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * A single instance is added to every condition text view. removeOnLayoutChangeListener
     * matches by reference, so the same object must be used for both adding and removing.
     */
    View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        }
    };

    /**
     * Runs after the view has been laid out and has a width, which the breakText check in
     * setMultiLineText needs.
     */
    public void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect newRect = new Rect();
        newRect.set(left, top, right, bottom);
        setMultiLineText(view, newRect.height());
    }

    // Splits the text where it overflows the view's width; the leading part moves to the extra line view.
    private void setMultiLineText(View view, int height) {
        // Removed first because the text and size changes below trigger another layout pass.
        // Without this the text would be split again on every pass, so each view is processed only
        // once.
        view.removeOnLayoutChangeListener(mLayoutChangeListener);
        TextView infoView = (TextView) view;
        String info = infoView.getText().toString();
        Paint p = infoView.getPaint();
        // breakText counts how many leading characters fit in the view's current width. Example:
        // 30 characters with 22 fitting gives 22, so characters 0-21 go to the extra line and
        // 22-29 stay here.
        int measureText = p.breakText(info, true, view.getWidth(), null);

        if(measureText < info.length()) {
            String leftText = info.substring(0, measureText);
            String rightText = info.substring(measureText);
            // Both tags are set on each condition text view in setDatas. They point at the row
            // container and at the extra-line text view.
            LinearLayout row = (LinearLayout) view.getTag("parentView".hashCode());
            TextView multiTextView = (TextView) view.getTag("multiTextView".hashCode());
            if(multiTextView != null)
            {
                multiTextView.setVisibility(View.VISIBLE);
                multiTextView.setText(leftText.trim());
            }
            infoView.setText(rightText.trim());

            // The remaining text shrinks to its content, and the row gets the fixed dp_123 height
            // so both lines have room.
            view.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            row.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_123);
        }
    }

    /**
     * Builds a new nine-drawable switch background: wheel on/off/dim, center on/off/loading/dim
     * and controller normal/dim. It is called for each switch and again in setEnabled, so no
     * instance is shared between switches.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchOnOffDrawable() {
        Resources res = mContext.getResources();
        Drawable wheelOnDrawable = res.getDrawable(R.drawable.switch_toggle02_on_bg);
        Drawable wheelOffDrawable = res.getDrawable(R.drawable.switch_toggle02_off_bg);
        Drawable wheelDimDrawable = res.getDrawable(R.drawable.switch_toggle02_dim_bg);

        Drawable centerOnDrawable = res.getDrawable(R.drawable.switch_controll02_on_bg);
        Drawable centerOffDrawable = res.getDrawable(R.drawable.switch_controll02_off_bg);
        Drawable centerLoadingDrawable = res.getDrawable(R.drawable.switch_controll02_loading);

        Drawable centerDimDrawable = res.getDrawable(R.drawable.switch_controll02_dim_bg);
        Drawable centerControllerDrawable = res.getDrawable(R.drawable.switch_controll02);
        Drawable centerControllerDimDrawable = res.getDrawable(R.drawable.switch_controll02_dim);

        SwitchButtonFunctionOnOffDrawable d = new SwitchButtonFunctionOnOffDrawable(wheelOnDrawable, wheelOffDrawable, wheelDimDrawable,
                centerOnDrawable, centerOffDrawable, centerLoadingDrawable,
                centerDimDrawable, centerControllerDrawable, centerControllerDimDrawable);

        return d;
    }

    /**
     * Maps the flag to a unit string. A null, empty, NONE or any other unrecognised flag falls
     * back to temp_unit, the same result as TEMP.
     */
    private String getTrgFlagDegreeStr(String trgFlag){
        String flag = mContext.getString(R.string.temp_unit);
        if(TextUtils.equals("TEMP", trgFlag)) {
            flag = mContext.getString(R.string.temp_unit);
        }else if (TextUtils.equals("HUMI", trgFlag)) {
            flag = mContext.getString(R.string.humi_unit);
        }else if (TextUtils.equals("DUST", trgFlag)) {
            flag = mContext.getString(R.string.dust_unit);
        }
        return flag;
    }

    /**
     * Inflates the frame into this view. mContainer and the titles must exist before setDatas or
     * setEnabled run.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.device_auto_control, this);
        mContainer = (ViewGroup)v.findViewById(R.id.auto_control_container_layout);
        mTitle = (TextView)v.findViewById(R.id.title);
        mTitleGuide = (TextView)v.findViewById(R.id.title_guide);
        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mTitleGuide);
    }

    @Override
    protected void onDetachedFromWindow() {
        if(mContainer != null)
            mContainer.removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * Old rows are always cleared first. Null data leaves the list empty but keeps the previous
     * mData.
     */
    public void setDatas(ArrayList<TrgInfo> data) {
        mContainer.removeAllViews();

        if(data == null) return;
        mData = data;

        for(int i = 0; i < data.size(); i++) {
            TrgInfo infoData = data.get(i);
            // Inflated without attaching, so the row is fully set up before the addView call at
            // the end of the loop.
            View v = mInflater.inflate(R.layout.device_auto_control_row, mContainer, false);
            boolean isRun = TextUtils.equals("ON", infoData.setStatCd);
            SmartHomeButton autoController = (SmartHomeButton) v.findViewById(R.id.auto_control_setting_run);
            autoController.setBackgroundDrawable(createSwitchOnOffDrawable());
            autoController.setChecked(isRun);
            // Index i is the position reported to the listener. It is stored as the tag on the
            // switch, the condition layout and the device layout.
            autoController.setTag(i);
            autoController.setOnStateChangeListener(mStateChangeListener);
            LinearLayout autoControlLayout = (LinearLayout) v.findViewById(R.id.auto_control_layout);
            LinearLayout autoControlConditionLayout = (LinearLayout) v.findViewById(R.id.auto_control_condition_layout_for_multi_line);
            LinearLayout autoControlDeviceSettingLayout = (LinearLayout) v.findViewById(R.id.auto_control_device_setting_layout);
            TextView autoControlConditionInfo = (TextView) v.findViewById(R.id.auto_control_condition_info);
            TextView autoControlConditionMultiInfo = (TextView) v.findViewById(R.id.auto_control_condition_info_for_multi_line);
            TextView autoControlDeviceSettingInfo = (TextView) v.findViewById(R.id.auto_control_device_setting_info);
            TextView autoControlUnactiveInfo = (TextView) v.findViewById(R.id.auto_control_unactive_info);
            ImageView autoControlAlert = (ImageView) v.findViewById(R.id.auto_control_condition_alert);
            ImageView autoControlConditionInfoArrow = (ImageView) v.findViewById(R.id.auto_control_condition_info_arrow);
            ImageView autoControlDeviceSettingInfoArrow = (ImageView) v.findViewById(R.id.auto_control_device_setting_info_arrow);

            FontUtil.setFontNR(autoControlConditionInfo);
            FontUtil.setFontNR(autoControlConditionMultiInfo);
            FontUtil.setFontNR(autoControlDeviceSettingInfo);
            FontUtil.setFontNR(autoControlUnactiveInfo);

            // The split check runs once this view is laid out. The extra line starts hidden and is
            // shown only when the text overflows.
            autoControlConditionInfo.addOnLayoutChangeListener(mLayoutChangeListener);
            autoControlConditionMultiInfo.setVisibility(View.GONE);
            // content is itself the format string, and stndVal plus the unit is its single
            // argument. Example: content "Over %s" with stndVal "28" gives "Over 28" followed by
            // the temp_unit text. A second specifier in content would throw
            // MissingFormatArgumentException.
            String content = String.format(infoData.content.trim(), infoData.stndVal+getTrgFlagDegreeStr(infoData.tempFlag));
            autoControlConditionInfo.setText(content);
            autoControlConditionInfo.setTag("parentView".hashCode(), autoControlLayout);
            autoControlConditionInfo.setTag("multiTextView".hashCode(), autoControlConditionMultiInfo);

            // Only a real flag (not empty and not NONE) shows the arrow and makes the condition
            // area clickable. Otherwise the area gets no click listener.
            if(TextUtils.isEmpty(infoData.tempFlag) == false
                && TextUtils.equals("NONE", infoData.tempFlag) == false) {
                autoControlConditionInfoArrow.setVisibility(View.VISIBLE);
                autoControlConditionLayout.setTag(i);
                autoControlConditionLayout.setOnClickListener(this);

            }else {
                autoControlConditionInfoArrow.setVisibility(View.GONE);
            }

            // N01 rows replace the device-setting line with a guide text and have no device click.
            // All other rows show the status text and report taps through onDeviceSet.
            if ("N01".equalsIgnoreCase(infoData.trgCd)) {
                autoControlUnactiveInfo.setText(mContext.getString(R.string.auto_control_setting_nugu_guide));
                autoControlDeviceSettingLayout.setVisibility(View.GONE);
                autoControlUnactiveInfo.setVisibility(View.VISIBLE);
            } else {
                autoControlDeviceSettingInfo.setText(DeviceUtils.getDeviceStatusText(mContext, infoData));
                autoControlDeviceSettingLayout.setVisibility(View.VISIBLE);
                autoControlDeviceSettingLayout.setTag(i);
                autoControlDeviceSettingLayout.setOnClickListener(this);
                autoControlUnactiveInfo.setVisibility(View.GONE);
            }

            autoControlAlert.setVisibility(View.GONE);

            View divider = v.findViewById(R.id.auto_control_divider);
            // The divider is hidden only under the last row.
            if(i == data.size()-1) {
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }

            // Child views are cached on the row as keyed tags, so setEnabled can reach them
            // without searching the row again.
            v.setTag("conditionInfo".hashCode(), autoControlConditionInfo);
            v.setTag("conditionMultiInfo".hashCode(), autoControlConditionMultiInfo);
            v.setTag("deviceInfo".hashCode(), autoControlDeviceSettingInfo);
            v.setTag("conditionArrow".hashCode(), autoControlConditionInfoArrow);
            v.setTag("deviceArrow".hashCode(), autoControlDeviceSettingInfoArrow);
            v.setTag("itemRun".hashCode(), autoController);
            v.setTag("itemCondition".hashCode(), autoControlConditionLayout);
            v.setTag("itemDevice".hashCode(), autoControlDeviceSettingLayout);

            // Hidden rows are still added to the container, which keeps each child index equal to
            // its data index for setEnabled.
            if("N".equalsIgnoreCase(infoData.nuguDvcYn)
                    && "N01".equalsIgnoreCase(infoData.trgCd)) {
                v.setVisibility(View.GONE);
            }

            mContainer.addView(v);

        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Loops over the container's children and pairs each with mData at the same index. This
        // pairing holds only because setDatas adds every entry, hidden or not.
        super.setEnabled(enabled);
        mTitle.setEnabled(enabled);

        for(int i = 0; i < mContainer.getChildCount(); i++) {
            View v = mContainer.getChildAt(i);
            TrgInfo infoData = mData.get(i);
            
            // Rows hidden in setDatas are left untouched.
            if("N".equalsIgnoreCase(infoData.nuguDvcYn)
                    && "N01".equalsIgnoreCase(infoData.trgCd)) {
                continue;
            }
            
            if(v == null || infoData == null) continue;
            
            boolean isRun = TextUtils.equals("ON", infoData.setStatCd);
            TextView autoControlConditionInfo = (TextView) v.getTag("conditionInfo".hashCode());
            TextView autoControlConditionMultiInfo = (TextView) v.getTag("conditionMultiInfo".hashCode());
            TextView autoControlDeviceSettingInfo = (TextView) v.getTag("deviceInfo".hashCode());
            ImageView autoControlConditionInfoArrow = (ImageView) v.getTag("conditionArrow".hashCode());
            ImageView autoControlDeviceSettingInfoArrow = (ImageView) v.getTag("deviceArrow".hashCode());
            SmartHomeButton autoController = (SmartHomeButton) v.getTag("itemRun".hashCode());
            LinearLayout autoControlConditionLayout = (LinearLayout) v.getTag("itemCondition".hashCode());
            LinearLayout autoControlDeviceSettingLayout = (LinearLayout) v.getTag("itemDevice".hashCode());


            autoControlConditionInfo.setEnabled(enabled);
            autoControlConditionMultiInfo.setEnabled(enabled);
            autoControlDeviceSettingInfo.setEnabled(enabled);
            autoControlConditionInfoArrow.setEnabled(enabled);
            autoControlDeviceSettingInfoArrow.setEnabled(enabled);
            // The switch gets a fresh background and a reset state. When disabled it is forced
            // unchecked, and when enabled it shows ON from setStatCd. Example: enabled=false with
            // setStatCd "ON" shows unchecked.
            autoController.setBackgroundDrawable(createSwitchOnOffDrawable());
            autoController.resetState();
            autoController.setChecked(!enabled ? false : isRun);
            autoController.setEnabled(enabled);
            autoControlConditionLayout.setEnabled(enabled);
            autoControlDeviceSettingLayout.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads back the row index stored in setDatas. The device-setting layout goes to
        // onDeviceSet, and any other registered view, which is the condition layout, goes to
        // onAutoControlSet.
        if(mListener == null) return;

        int id = view.getId();
        int position = (Integer)view.getTag();

        if (id != R.id.auto_control_device_setting_layout) {
            mListener.onAutoControlSet(position);
        } else {
            mListener.onDeviceSet(position);
        }
    }

    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener= new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
    {
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // Only state 8 is acted on, and all other states are ignored. The switch's tag holds
            // the row index set in setDatas.
            switch (state) {
                case 8:
                    if(mListener == null) return;
                    int id = view.getId();
                    int position = (Integer)view.getTag();

                    if (id == R.id.auto_control_setting_run) {
                        mListener.onAutoControlRun(position);
                    }
                    break;
            }
        }
    };

    /**
     * Can be set before or after setDatas, because the handlers read mListener only when an event
     * arrives.
     */
    public void setEventListener(DeviceAutoControlInterface listener) {
        mListener = listener;
    }
}
