/*
 * Shows a titled seek-bar row with minus and plus buttons, a value text followed by a unit image
 * (mDegree), and optional caption texts. Most public methods pass straight through to the
 * PreparingSeekBar. onClick moves the progress by mIncreaseValue with animation and sets
 * mIsButtonClick, which getButtonClickFlag returns once and clears. setValue shows the unit image
 * only for a visible, numeric-looking value, while setEnabled and setDegreeVisible set its
 * visibility directly.
 */
package com.skt.sh.ui.control.device.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.ui.model.PreparingSeekBar;
import com.skt.sh.util.FontUtil;

public class DeviceSettingProgressLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Kept for the dimension lookups in setDegreeImage.
     */
    private Context mContext;
    private TextView mTitle;
    private TextView mValue;
    private Button mMinus;
    private Button mPlus;
    private TextView mMinusText;
    private TextView mPlusText;
    private TextView mConText;
    private ImageView mDegree;

    private PreparingSeekBar    mSeekBar;

    /**
     * Step for the plus and minus buttons. It defaults to 1 and is changed through
     * setIncreaseValue.
     */
    private int mIncreaseValue = 1;

    /**
     * Set by every button click and cleared only by getButtonClickFlag or init.
     */
    private boolean mIsButtonClick;

    public DeviceSettingProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public DeviceSettingProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.device_setting_progress, this);

        mTitle = (TextView)view.findViewById(R.id.title);
        mValue = (TextView)view.findViewById(R.id.value);
        mMinus = (Button)view.findViewById(R.id.minus);
        mPlus = (Button)view.findViewById(R.id.plus);
        mMinusText = (TextView)view.findViewById(R.id.minus_text);
        mPlusText = (TextView)view.findViewById(R.id.plus_text);
        mConText = (TextView)view.findViewById(R.id.continue_text);
        mDegree = (ImageView)view.findViewById(R.id.degree);
        mSeekBar = (PreparingSeekBar)view.findViewById(R.id.seekbar);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontRL(mValue);
        FontUtil.setFontNR(mConText);
        FontUtil.setFontNR(mPlusText);
        FontUtil.setFontNR(mMinusText);

        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);

        mIsButtonClick = false;
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setOnSeekBarStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener){
        mSeekBar.setOnStateChangeListener(listener);
    }

    public void setOnSeekBarChangeListener(SmartHomeSeekBar.OnSeekBarChangeListener listener){
        mSeekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Non-animated form of setProgress(int, boolean).
     */
    public void setProgress(int progress){
        mSeekBar.setProgress(progress, false);
    }

    public void setProgress(int progress, boolean animate){
        mSeekBar.setProgress(progress, animate);
    }

    public void setIncreaseValue(int value){
        mIncreaseValue = value;
    }

    /**
     * Read-and-reset: after one plus click the first call returns true and the next returns false
     * until another click.
     */
    public boolean getButtonClickFlag(){
        boolean flag = mIsButtonClick;
        mIsButtonClick = false;
        return flag;
    }

    public int getProgress(){
        return mSeekBar.getProgress();
    }

    public void setMax(int max){
        mSeekBar.setMax(max);
    }

    public void setSeekBarVibrator(boolean enable){
        mSeekBar.enableVibratorWhenPrepared(enable);
    }

    public void goIntoAdvancedSeekBarState(boolean enable){
        mSeekBar.goIntoAdvancedState(enable);
    }

    /**
     * Unlike setEnabled, this toggles only the two buttons and the bar. It leaves the texts and
     * the visibility of the value and unit unchanged.
     */
    public void setEnabledMode(boolean enable){
        mPlus.setEnabled(enable);
        mMinus.setEnabled(enable);
        mSeekBar.setEnabled(enable);
    }

    public void setProgressText(String minus, String plus){
        mMinusText.setText(minus);
        mPlusText.setText(plus);
    }

    public void setMinusText(String text){
        mMinusText.setText(text);
    }

    public void setPlusText(String text){
        mPlusText.setText(text);
    }

    /**
     * Shows mConText and sets mMinusText's left margin to dp_80 by changing its existing params in
     * place. The cast requires mMinusText to sit in a RelativeLayout.
     */
    public void setConText(String text){
        mConText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams)mMinusText.getLayoutParams());
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_80);
        mConText.setText(text);
    }

    public void setValue(String text){
        mValue.setText(text);

        // The unit image shows only when mValue is visible, the text is non-empty, and the text is
        // either all digits or contains a dot. So "23" and "23.5" show it, while "-3" and "" hide
        // it. INVISIBLE keeps its space.
        boolean visible = (mValue.getVisibility() == View.VISIBLE);
        if(visible){
            visible = !TextUtils.isEmpty(text);
            if(visible){
                visible = (TextUtils.isDigitsOnly(text)) || (text.contains("."));
            }
        }

        mDegree.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setValueVisible(boolean enable){
        // GONE takes the value out of the layout. Later setValue calls then always hide the unit
        // image.
        mValue.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setDegreeVisible(boolean enable){
        mDegree.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDegreeImage(int resid){
        // The cast requires mDegree to sit in a LinearLayout. Four known drawables get fixed
        // widths; any other resid keeps the current width.
        LinearLayout.LayoutParams params = (LayoutParams) mDegree.getLayoutParams();

        if(resid == R.drawable.device_card_dgree){
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        }else if(resid == R.drawable.device_card_percent){
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        }else if(resid == R.drawable.device_card_concentration){
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);
        }else if(resid == R.drawable.device_card_temp){
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        }

        mDegree.setBackgroundResource(resid);
    }

    @Override
    public void setEnabled(boolean enable){
        mTitle.setEnabled(enable);
        // Disabling hides the value and unit but keeps their space. Enabling shows mDegree again
        // whatever the value text is, unlike setValue.
        mValue.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        mDegree.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        mMinusText.setEnabled(enable);
        mPlusText.setEnabled(enable);
        mConText.setEnabled(enable);

        mSeekBar.setEnabled(enable);
        mMinus.setEnabled(enable);
        mPlus.setEnabled(enable);

        super.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        int value = 0;
        int id = v.getId();
        // The flag is raised before the progress changes, for both buttons.
        mIsButtonClick = true;

        switch(id){
        case R.id.plus:
            value = mSeekBar.getProgress();
            // Progress plus or minus the step is passed without clamping; for example, progress 10
            // with step 5 requests 15 on plus and 5 on minus.
            mSeekBar.setProgress(value + mIncreaseValue, true);
            break;
        case R.id.minus:
            value = mSeekBar.getProgress();
            mSeekBar.setProgress(value - mIncreaseValue, true);
            break;
        }
    }
}
