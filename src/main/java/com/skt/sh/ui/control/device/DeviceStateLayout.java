/*
 * Shows one row with a title, a subtitle and a SmartHomeButton icon. The icon's background is an
 * on/off switch drawable built from nine image resources. The title and subtitle come from XML
 * attributes or from setDatas. Checked state, enabled state, the advanced state and the
 * state-change listener are all forwarded to the icon, and setChecked rebuilds the drawable and
 * resets the icon before applying the new state.
 */
package com.skt.sh.ui.control.device;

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

/**
 * 
 * 기기제어에서 중앙에 있는 깜빡이는 기기 표출및 상태를 표현하는 컴포넌트 
 *
 */
public class DeviceStateLayout extends LinearLayout {
	private TextView mTitle;
	private TextView mSub;
	private SmartHomeButton mIcon;
	
	public DeviceStateLayout(Context context) {
		super(context);
		init(context);
	}
	
	public DeviceStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 1 is read as the title and index 0 as the subtitle. getString returns null for a
		// missing attribute, and TextView shows null as empty text.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.DeviceStateLayout, 0, 0);
		String title = "";
		String sub = "";
		try {
			title = a.getString(1);
			sub = a.getString(0);
		} finally {
			// Recycled in finally so the TypedArray is returned even if reading fails.
			a.recycle();
		}
		init(context, title, sub);
	}
	
	/**
	 * Builds a new drawable on each call, so every caller gets its own state instead of sharing
	 * one instance.
	 */
	private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable() {
		final Resources res = getResources();

		final Drawable toggleOnImage = res.getDrawable(R.drawable.switch_toggle02_on_bg);
		final Drawable toggleOffImage = res.getDrawable(R.drawable.switch_toggle02_off_bg);
		final Drawable toggleDimImage = res.getDrawable(R.drawable.switch_toggle02_dim_bg);
		final Drawable controlOnImage = res.getDrawable(R.drawable.switch_controll02_on_bg);
		final Drawable controlOffImage = res.getDrawable(R.drawable.switch_controll02_off_bg);
		final Drawable controlActivatedImage = res.getDrawable(R.drawable.switch_controll02_loading);
		final Drawable controlDimBgImage = res.getDrawable(R.drawable.switch_controll02_dim_bg);
		final Drawable controlImage = res.getDrawable(R.drawable.switch_controll02);
		final Drawable controlDimImage = res.getDrawable(R.drawable.switch_controll02_dim);

		return new SwitchButtonFunctionOnOffDrawable(toggleOnImage, toggleOffImage, toggleDimImage, controlOnImage,
				controlOffImage, controlActivatedImage, controlDimBgImage, controlImage, controlDimImage);
	}
	
	/**
	 * A view created from code starts with an empty title and subtitle.
	 */
	private void init(Context context) {
		init(context, "", "");
	}
	private void init(Context context,String title,String sub) {
		LayoutInflater li = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's children directly to this
		// LinearLayout, which the findViewById calls below rely on.
		li.inflate(R.layout.device_main_list_state_row, this);
		
		mTitle = (TextView)findViewById(R.id.title);
		mSub = (TextView)findViewById(R.id.sub);
		mIcon = (SmartHomeButton)findViewById(R.id.icon);
		// The icon starts unchecked.
		mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
		mIcon.setChecked(false);

		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mSub);
		
		mTitle.setText(title);
		mSub.setText(sub);
	}
	
	public void goIntoAdvancedState(boolean isAdvanced) {
		mIcon.goIntoAdvancedState(isAdvanced);
	}
	
	public boolean isChecked() {
		return mIcon.isChecked();
	}

	public void setChecked(boolean checked) {
		// A fresh drawable and resetState clear whatever state the icon showed before, such as
		// loading, so that only the new checked value is drawn.
		mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
		mIcon.resetState();
		mIcon.setChecked(checked);
	}

	public void setDatas(String title, String sub){
		mTitle.setText(title);
		mSub.setText(sub);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		mTitle.setEnabled(enabled);
		mSub.setEnabled(enabled);
		mIcon.setEnabled(enabled);
		// The children are enabled or disabled before this view, so the title, subtitle and icon
		// all follow the row's enabled state.
		super.setEnabled(enabled);
	}
	
	/**
	 * The listener is set on the icon, so state changes come from the button itself and not from
	 * the row.
	 */
	public void setEventListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener onStateChangeListener) {
		mIcon.setOnStateChangeListener(onStateChangeListener);
	}
}
