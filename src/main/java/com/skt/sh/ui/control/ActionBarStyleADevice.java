/*
 * Builds a vertical device action bar from the action_bar_a_device layout, with a back button, a
 * title, a subtitle, a divider and a SmartHomeButton switch drawn with power on/off drawables.
 * Back taps go to a BackOptionClickListener. The switch reports through a pull-to-refresh state
 * listener installed with setStateChangeListener, not through clicks. Both constructors end in
 * init, which binds the views, gives the switch a freshly built drawable, enables its vibration
 * and starts it unchecked. setOption rebuilds that drawable each time it sets the switch to a
 * given state.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.model.SwitchButtonPowerOnOffDrawable;
import com.skt.sh.util.FontUtil;

public class ActionBarStyleADevice extends LinearLayout {
	
	private BackOptionClickListener mListener;
	private TextView mTitle;
	private TextView mSubTitle;
	public SmartHomeButton mOption;
	private View mDivider;
	
	
	/**
	 * Each call loads ten resources and returns a new drawable instance, so no two calls share
	 * one; the last two constructor arguments are left null.
	 */
	private SwitchButtonPowerOnOffDrawable createSwitchControlButtonPowerOnOffDrawable() {
		Resources r = this.getResources();
		Drawable powerOnBackground = r.getDrawable(R.drawable.switch_power_on_bg);
		Drawable powerOffBackground = r.getDrawable(R.drawable.switch_power_off_bg);
		Drawable powerDimBackground = r.getDrawable(R.drawable.switch_power_dim_bg);
		Drawable controlOnBackground = r.getDrawable(R.drawable.switch_controll_on_bg);
		Drawable controlOffBackground = r.getDrawable(R.drawable.switch_controll_off_bg);
		Drawable controlLoadingBackground = r.getDrawable(R.drawable.switch_controll_loading);
		Drawable controlBackground = r.getDrawable(R.drawable.switch_controll);
		Drawable powerOnPoint = r.getDrawable(R.drawable.switch_power_on_icon);
		Drawable powerOffPoint = r.getDrawable(R.drawable.switch_power_off_icon);
		Drawable powerDimPoint = r.getDrawable(R.drawable.switch_power_dim_icon);
		return new SwitchButtonPowerOnOffDrawable(
				powerOnBackground,
				powerOffBackground,
				powerDimBackground,
				controlOnBackground,
				controlOffBackground,
				controlLoadingBackground,
				controlBackground,
				powerOnPoint,
				powerOffPoint,
				powerDimPoint,
				null, 
				null
				);
	}	
	
	public ActionBarStyleADevice(Context context)
	{
		super(context);
		init(context);
	}
	public ActionBarStyleADevice(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String t = null;
		
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActionBarStyleADevice, 0, 0);
		
		try {
			t = a.getString(0);
		} finally {
			a.recycle();
		}
		
		init(context, t);
	}
	private void init(Context context)
	{
		init(context, null);
	}
	private void init(Context context, String title)
	{
		LayoutInflater layout = LayoutInflater.from(context);
		layout.inflate(R.layout.action_bar_a_device, this);

		mTitle = (TextView)this.findViewById(R.id.title);
		mSubTitle = (TextView)this.findViewById(R.id.sub_title);
		mOption = (SmartHomeButton)this.findViewById(R.id.option);
		mDivider = this.findViewById(R.id.divider);

		findViewById(R.id.back).setOnClickListener(mOnClickListener);
				
		mOption.setBackgroundDrawable(createSwitchControlButtonPowerOnOffDrawable());
		mOption.enableVibratorWhenPrepared(true);
		// The switch starts unchecked; callers set the real state later with setOption.
		mOption.setChecked(false);
		
		// default.
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mSubTitle);
        setOrientation(VERTICAL);

		if (title != null)
			mTitle.setText(title);
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			// Only back taps are handled here; the switch gets no click listener from this bar.
			if (mListener != null) {
				if (id == R.id.back) {
					mListener.onBack();
				}
			}
		}
	};
	public void setTitle(String title)
	{
		if (title != null)
			mTitle.setText(title);
	}

	public void setTitle(String title, String subtitle)
	{
		// Both strings must be non-null or neither changes: setTitle("Lamp", null) leaves the
		// title and subtitle as they were.
		if (title != null && subtitle != null) {
			mTitle.setText(title);
			mSubTitle.setText(subtitle);
		}
	}

	public void setOption(boolean isOn)
	{
		// Clears the button's current state first, then installs a new drawable, and only then
		// applies isOn, so the checked state is set on the fresh drawable.
		mOption.resetState();
		mOption.setBackgroundDrawable(createSwitchControlButtonPowerOnOffDrawable());
		mOption.setChecked(isOn);
	}

	public boolean isOption()
	{
		return mOption.isChecked();
	}

	public void setVisibleOption(boolean isVisble) {
		mOption.setVisibility(isVisble ? View.VISIBLE:View.GONE);
	}

	public void setEnableOption(boolean isVisble) {
		// The flag sets the enabled state only; visibility is left alone.
		mOption.setEnabled(isVisble);
	}
	
	public void setStateChangeListener(final MIPullToRefreshView.OnPullToRefreshStateChangeListener listener)
	{
		// The listener goes straight to the switch, and this bar keeps no reference to it.
		mOption.setOnStateChangeListener(listener);
	}

	public void setEventListener(BackOptionClickListener listener)
	{
		mListener = listener;
	}
	public void enableDivider(boolean enable)
	{
		mDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
	public void goIntoAdvancedState(boolean isAdvanced) {
		mOption.goIntoAdvancedState(isAdvanced);
	}
}
