/*
 * Wraps one SmartHomeButton switch, inflated from the device_smart_group_child layout, and gives
 * it a multi-state on/off background. Checked, enabled, advanced-state and listener calls are
 * passed on to that button. Both constructors inflate and style the button first, so every public
 * method depends on mIcon already being set. A checked change is applied at once. A
 * DeviceSmartGroupChildCheckedRunnable is then posted with zero delay, and onSetChecked rebuilds
 * the background and applies the state again.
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

public class DeviceSmartGroupChildLayout extends RelativeLayout
{
	/**
	 * Public and assigned only in init, so callers can reach the button directly and skip the
	 * enabled check in setChecked.
	 */
	public SmartHomeButton mIcon;


	public DeviceSmartGroupChildLayout(Context context)
	{
		super(context);

		init(context);
	}

	public DeviceSmartGroupChildLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		//get attribute
		String title = "";
		String state1 = "";
		Resources.Theme theme = context.getTheme();
		// Reads DeviceStateLayout with no default style: index 1 goes to title and index 0 to
		// state1. Either is null when the attribute is missing from the XML.
		TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.DeviceStateLayout, 0, 0);
		try {
			 title = ta.getString(1);
			 state1 = ta.getString(0);
		} finally {
			 // Recycling in finally returns the TypedArray even if a read throws; it must not be
			 // touched after this.
			 ta.recycle();
		}

		init(context, title, state1);
	}

	private void init(Context context)
	{
		// Instances created in code pass empty strings where the XML constructor passes attribute
		// values.
		init(context, "", "");
	}
	/**
	 * Loads nine drawables: three toggle backgrounds (on, off, dim), four control backgrounds (on,
	 * off, loading, dim) and two frames. It bundles them into a new
	 * SwitchButtonFunctionOnOffDrawable on every call.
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
		// Inflating with this view as parent attaches the layout's views here, which lets
		// findViewById below find R.id.icon.
		layoutInflater.inflate(R.layout.device_smart_group_child, this);

		mIcon = (SmartHomeButton) findViewById(R.id.icon);
		mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());

		// Every instance starts unchecked, whatever attributes were given.
		mIcon.setChecked(false);
	}

	public void goIntoAdvancedState(boolean goAdvanced) {
		mIcon.goIntoAdvancedState(goAdvanced);
	}

	public boolean isChecked(){
        return mIcon.isChecked();
	}

	public void setChecked(boolean set){
        // A disabled button drops the request silently, so neither the state change nor the posted
        // runnable happens.
        if(!mIcon.isEnabled())
            return;

        mIcon.setChecked(set);
		// new Handler() binds to the calling thread's looper and throws if that thread has none. A
		// zero delay runs the runnable after the current message finishes.
		new Handler().postDelayed(new DeviceSmartGroupChildCheckedRunnable(this, set),0);
	}

	/**
	 * Package-private so a class in this package can call it. A newly built background replaces
	 * the old one before the state is set.
	 */
	void onSetChecked(boolean set) {
            final boolean on = set;
            mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
            mIcon.setChecked(on);
	}


	@Override
	public void setEnabled(boolean enabled)
	{
		// The button is updated before the layout, so a later setChecked sees the new enabled
		// value.
		mIcon.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void setEventListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener)
	{
		mIcon.setOnStateChangeListener(listener);
	}
}
