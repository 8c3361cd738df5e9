/*
 * Shows one device control row: a title, a subtitle, a value with a unit image, two on/off
 * switches and a line seek bar that minus and plus buttons step up or down. init inflates the row
 * into this layout and binds every child, so all other methods assume it has run. Callers set text
 * through setters and read the progress and checked states back. The listeners they pass are
 * handed straight to the seek bar and the switches. Plus and minus change the seek bar locally by
 * mIncreaseValue unless mIgnoreEvent is set.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeLineSeekBar;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.FontUtil;

public class DeviceStateProgressLayout extends LinearLayout {

	private Context						mContext;

	private TextView					mTitle;
	private TextView					mSubTitle;
	private TextView					mValue;
	private ImageView					mDegree;
	private SmartHomeButton				mIcon;
	private SmartHomeButton				mSubIcon;
	private TextView					mMinusText;
	private TextView					mPlusText;
	private SmartHomeLineSeekBar 		mSeekBar;
	private Button 						mMinus;
	private Button 						mPlus;
	/**
	 * Step applied by each plus or minus tap; with the default max of 30 set in init, six plus
	 * taps move from 0 to 30.
	 */
	private int 						mIncreaseValue = 5;

	/**
	 * While true, plus and minus taps are dropped; the seek bar and both switches still take
	 * touches and calls from code.
	 */
	private boolean						mIgnoreEvent = false;

	public DeviceStateProgressLayout(Context context) {
		super(context);
		init(context);
	}

	public DeviceStateProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds the switch skin from three toggle backgrounds, four control backgrounds (on, off,
	 * loading, dim) and two foregrounds; init, setChecked and setSubChecked each build a new one
	 * rather than sharing one.
	 */
	private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable() {
		Resources resource = getResources();

		Drawable toggleOnBg = resource.getDrawable(R.drawable.switch_toggle02_on_bg);
		Drawable toggleOffBg = resource.getDrawable(R.drawable.switch_toggle02_off_bg);
		Drawable toggleDimBg = resource.getDrawable(R.drawable.switch_toggle02_dim_bg);

		Drawable onBg = resource.getDrawable(R.drawable.switch_controll02_on_bg);
		Drawable offBg = resource.getDrawable(R.drawable.switch_controll02_off_bg);
		Drawable waitBg = resource.getDrawable(R.drawable.switch_controll02_loading);
		Drawable dimBg = resource.getDrawable(R.drawable.switch_controll02_dim_bg);

		Drawable onFg = resource.getDrawable(R.drawable.switch_controll02);
		Drawable offFg = resource.getDrawable(R.drawable.switch_controll02_dim);

		return new SwitchButtonFunctionOnOffDrawable(toggleOnBg, toggleOffBg, toggleDimBg, onBg, offBg, waitBg, dimBg, onFg, offFg);
	}

	/**
	 * Every findViewById lookup below depends on the inflate into this layout having run first;
	 * both switches start unchecked, and the sub section starts hidden.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.device_main_list_state_progress_row, this);
		mTitle = (TextView) findViewById(R.id.title);
		mSubTitle = (TextView) findViewById(R.id.sub_title);
		mValue = (TextView) findViewById(R.id.value);
		mDegree = (ImageView) findViewById(R.id.degree);
		mIcon = (SmartHomeButton) findViewById(R.id.icon);
		mSubIcon = (SmartHomeButton) findViewById(R.id.sub_icon);
		mMinusText = (TextView) findViewById(R.id.minus_text);
		mPlusText = (TextView) findViewById(R.id.plus_text);
		mSeekBar = (SmartHomeLineSeekBar) findViewById(R.id.seekbar);

		mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
		mIcon.setChecked(false);
		// Hiding the icon skips the margin change in setIconVisible, so the unit image keeps its
		// margin from the layout.
		setIconVisible(false);

		mSubIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
		mSubIcon.setChecked(false);
		setSubVisible(false);

		// Default range 0..30, kept until a caller uses setMax.
		mSeekBar.setMax(30);

		mMinus = (Button) findViewById(R.id.minus);
		mPlus = (Button) findViewById(R.id.plus);

		mMinus.setOnClickListener(mOnClickListener);
		mPlus.setOnClickListener(mOnClickListener);

		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mSubTitle);
		FontUtil.setFontRL(mValue);
		FontUtil.setFontNR(mMinusText);
		FontUtil.setFontNR(mPlusText);
	}

	/**
	 * Shared by minus and plus, which are told apart by view id; the new progress is the current
	 * one plus or minus the step, with no bounds check here, e.g. 28 + 5 asks for 33 and any
	 * clamping is up to the seek bar.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mIgnoreEvent == true) {
				return;
			}

			int id = v.getId();

			if (id == R.id.plus) {
				int curr = mSeekBar.getProgress();
				mSeekBar.setProgress(curr + mIncreaseValue, true);
			} else if (id == R.id.minus) {
				int curr = mSeekBar.getProgress();
				mSeekBar.setProgress(curr - mIncreaseValue, true);
			}
		}
	};

	public int getProgress() {
		return mSeekBar.getProgress();
	}

	public void goIntoAdvancedOnOffState(boolean flag) {
		mIcon.goIntoAdvancedState(flag);
	}

	public void goIntoAdvancedSeekBarState(boolean flag) {
		mSeekBar.goIntoAdvancedState(flag);
	}

	public void goIntoAdvancedSubOnOffState(boolean flag) {
		mSubIcon.goIntoAdvancedState(flag);
	}

	public boolean isChecked() {
		return mIcon.isChecked();
	}

	public boolean isIgnoreEvent() {
		return mIgnoreEvent;
	}

	public boolean isSubChecked() {
		return mSubIcon.isChecked();
	}

	/**
	 * Swaps in a new skin and calls resetState before applying the flag, so the checked value is
	 * set on a reset button.
	 */
	public void setChecked(boolean flag) {
		mIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
		mIcon.resetState();
		mIcon.setChecked(flag);
	}

	public void setDegreeVisible(boolean visible) {
		mDegree.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Disabling hides the value and unit image instead of dimming them, and enabling shows both
	 * again even if setValueVisible(false) or setDegreeVisible(false) had hidden them.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mTitle.setEnabled(enabled);
		mSubTitle.setEnabled(enabled);
		mValue.setVisibility(enabled ? View.VISIBLE : View.GONE);
		mDegree.setVisibility(enabled ? View.VISIBLE : View.GONE);
		mIcon.setEnabled(enabled);
		mSubIcon.setEnabled(enabled);
		mMinusText.setEnabled(enabled);
		mPlusText.setEnabled(enabled);
		mSeekBar.setEnabled(enabled);
		mMinus.setEnabled(enabled);
		mPlus.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Showing the icon sets the unit image's right margin to 0 by editing its layout params in
	 * place; hiding the icon does not put the margin back.
	 */
	public void setIconVisible(boolean visible) {

		if (visible == true) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mDegree.getLayoutParams();
			param.rightMargin = 0;
		}

		mIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setIgnoreEvent(boolean ignoreEvent) {
		mIgnoreEvent = ignoreEvent;
	}

	public void setIncreaseValue(int value) {
		mIncreaseValue = value;
	}

    /**
     * Sets the unit image width to match the drawable: 5dp for the degree sign, 8dp for percent
     * and temperature, 30dp for concentration; any other resource keeps the current width.
     */
    public void setIonImage(int resid) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mDegree.getLayoutParams();
        if (resid == R.drawable.device_card_dgree) {
        	param.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        } else if (resid == R.drawable.device_card_percent) {
        	param.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);;
        } else if (resid == R.drawable.device_card_concentration) {
        	param.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);;
        } else if (resid == R.drawable.device_card_temp) {
        	param.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);;
        }

        mDegree.setBackgroundResource(resid);
    }

	public void setMax(int max) {
		mSeekBar.setMax(max);
	}

	public void setOnOffStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener onStateChangeListener) {
		mIcon.setOnStateChangeListener(onStateChangeListener);
	}

	public void setOnSeekBarChangeListener(SmartHomeSeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	/**
	 * Sets the progress with no animation.
	 */
	public void setProgress(int progress) {
		mSeekBar.setProgress(progress, false);
	}

	public void setProgress(int progress, boolean animate) {
		mSeekBar.setProgress(progress, animate);
	}

	public void setProgressText(String minus, String plus) {
		mMinusText.setText(minus);
		mPlusText.setText(plus);
	}

	public void setSeekBarStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener onStateChangeListener) {
		mSeekBar.setOnStateChangeListener(onStateChangeListener);
	}

	public void setSubChecked(boolean flag) {
		mSubIcon.setBackgroundDrawable(createSwitchControlButtonFunctionOnOffDrawable());
		mSubIcon.resetState();
		mSubIcon.setChecked(flag);
	}

	/**
	 * Same changes as setEnabled, but the title and main switch are left alone and the layout's
	 * own enabled flag is not changed.
	 */
	public void setSubControlEnabled(boolean enabled) {
		mSubTitle.setEnabled(enabled);
		mSubIcon.setEnabled(enabled);
		mValue.setVisibility(enabled ? View.VISIBLE : View.GONE);
		mDegree.setVisibility(enabled ? View.VISIBLE : View.GONE);
		mMinusText.setEnabled(enabled);
		mPlusText.setEnabled(enabled);
		mSeekBar.setEnabled(enabled);
		mMinus.setEnabled(enabled);
		mPlus.setEnabled(enabled);
	}

	/**
	 * Affects only the subtitle and the sub switch; the seek bar and the value are left alone.
	 */
	public void setSubEnabled(boolean enabled) {
		mSubTitle.setEnabled(enabled);
		mSubIcon.setEnabled(enabled);
	}

	public void setSubOnOffStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener onStateChangeListener) {
		mSubIcon.setOnStateChangeListener(onStateChangeListener);
	}

	public void setSubTitle(String subTitle) {
		mSubTitle.setText(subTitle);
	}

	/**
	 * sub_layout and sub_line are looked up on every call; they are not kept in fields.
	 */
	public void setSubVisible(boolean visible) {
		findViewById(R.id.sub_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
		findViewById(R.id.sub_line).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setValue(String value) {
		mValue.setText(value);
	}

	public void setValueVisible(boolean visible) {
		mValue.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
