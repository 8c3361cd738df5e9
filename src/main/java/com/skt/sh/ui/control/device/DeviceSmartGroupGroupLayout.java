/*
 * Holds the group-level switch: one SmartHomeButton, inflated from device_smart_group_group, with
 * an on/off/loading/dim background built from resources. Setting the checked state, enabling,
 * entering the advanced state and adding a state listener are all passed on to that button. mIcon
 * is set during construction, and every public method relies on it. Checking updates the button
 * immediately and posts a DeviceSmartGroupGroupCheckedRunnable with zero delay. onSetChecked
 * replaces the background and sets the state again.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;

public class DeviceSmartGroupGroupLayout extends RelativeLayout
{
	/**
	 * Public and set only in init; callers that use it directly skip the enabled guard in
	 * setChecked.
	 */
	public SmartHomeButton mIcon;


	public DeviceSmartGroupGroupLayout(Context context)
	{
		super(context);

		init(context);
	}

	public DeviceSmartGroupGroupLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		//get attribute
		String title = "";
		String state1 = "";
		Resources.Theme theme = context.getTheme();
		// The theme lookup uses no default style. Index 1 fills title and index 0 fills state1,
		// and a missing attribute yields null.
		TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.DeviceStateLayout, 0, 0);
		try {
			 title = ta.getString(1);
			 state1 = ta.getString(0);
		} finally {
			 // The finally block recycles the array even when a read fails; it must not be used
			 // afterwards.
			 ta.recycle();
		}

		init(context, title, state1);
	}

	private void init(Context context)
	{
		// The code-only constructor passes empty strings in place of XML attribute values.
		init(context, "", "");
	}
	/**
	 * Builds a new SwitchButtonFunctionOnOffDrawable on each call from nine resources. These are
	 * the toggle on, off and dim backgrounds, the control on, off, loading and dim backgrounds,
	 * and two frames.
	 */
	private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable(){
		Resources resources = getResources();
		Drawable nonl_drawable_on = resources.getDrawable(R.drawable.switch_toggle02_on_bg);
		Drawable nonl_drawable_off = resources.getDrawable(R.drawable.switch_toggle02_off_bg);
		Drawable nonl_drawable_dim = resources.getDrawable(R.drawable.switch_toggle02_dim_bg);
		Drawable cont_drawable_on = resources.getDrawable(R.drawable.switch_controll02_on_bg);
		Drawable cont_drawable_off = resources.getDrawable(R.drawable.switch_controll02_off_bg);
		Drawable cont_drawable_loading = resources.getDrawable(R.drawable.switch_controll02_loading);
		Drawable cont_drawable_dim = resources.getDrawable(R.drawable.switch_controll02_dim_bg);
		Drawable on_frameDrawable = resources.getDrawable(R.drawable.switch_controll02);
		Drawable off_frameDrawable = resources.getDrawable(R.drawable.switch_controll02_dim);
		return new SwitchButtonFunctionOnOffDrawable(nonl_drawable_on, nonl_drawable_off, nonl_drawable_dim,
				cont_drawable_on, cont_drawable_off, cont_drawable_loading, cont_drawable_dim,on_frameDrawable,off_frameDrawable);
	}

	private void init(Context context, String title, String state1)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Passing this as the parent attaches the inflated views, so R.id.icon can be found just
		// below.
		layoutInflater.inflate(R.layout.device_smart_group_group, this);

		mIcon = (SmartHomeButton) findViewById(R.id.icon);
		mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());

		// Every group switch starts unchecked.
		mIcon.setChecked(false);
	}

	public void goIntoAdvancedState(boolean goAdvanced) {
		mIcon.goIntoAdvancedState(goAdvanced);
	}

	public boolean isChecked(){
		return mIcon.isChecked();
	}

	public void setChecked(boolean set){
		// Requests made while the button is disabled are ignored, and no runnable is posted.
		if(!mIcon.isEnabled())
			return;
		mIcon.setChecked(set);
		// The handler is bound to the caller's looper, so this must run on a thread that has one,
		// such as the UI thread. The runnable runs after the current message.
		new Handler().postDelayed(new DeviceSmartGroupGroupCheckedRunnable(this, set), 0);
	}

	/**
	 * Package-private, open to classes in this package. It swaps in a newly built background and
	 * then applies the checked value.
	 */
	void onSetChecked(boolean set) {
			final boolean on = set;
			mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
			mIcon.setChecked(on);
	}


	@Override
	public void setEnabled(boolean enabled)
	{
		// The button is enabled or disabled before the layout, so setChecked's guard reflects the
		// change at once.
		mIcon.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void setEventListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener)
	{
		mIcon.setOnStateChangeListener(listener);
	}
}
