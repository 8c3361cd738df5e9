/*
 * Shows up to three read-only percentage bars with a title and an optional buy-filter link. The
 * bars are disabled in initialize, so values come only from setValues, which sends each one
 * through setProgressValue to set the text, the progress and a normal or warning look.
 * onProgressChanged keeps each value label in step with its bar, and getValues reads the three
 * progress values back. The warning rule depends on mWarningValue, so setWarningValue must be
 * called before setValues to affect the colours.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

public class DeviceSeekBarLayout extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * The constructor's context, used for inflating and for the string lookups in
     * onProgressChanged.
     */
    private Context mCtx = null;

    private TextView mTitle;
    private SeekBar mSeekBar1;
    private SeekBar mSeekBar2;
    private SeekBar mSeekBar3 = null;
    private TextView mSeekBarTitle1;
    private TextView mSeekBarTitle2;
    private TextView mSeekBarTitle3;
    private TextView mValue1;
    private TextView mValue2;
    private TextView mValue3 = null;
    private TextView mBuyFilterTitle;
    private ImageView mBuyFilterBtn;
    private RelativeLayout mBuyFilterLayout;

    private String mFilterUrl;

    /**
     * -1 means no threshold is set, and setProgressValue then uses its fixed low-value rule.
     */
    private int mWarningValue = -1;

    public DeviceSeekBarLayout(Context context) {
        super(context);
        mCtx = context;
        initialize();
    }

    public DeviceSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initialize();
    }

    private void initialize() {
        LinearLayout.inflate(mCtx, R.layout.seek_bar_device, this);

        mTitle = (TextView) findViewById(R.id.title);
        mSeekBar1 = (SeekBar) findViewById(R.id.seek_bar1);
        mSeekBar2 = (SeekBar) findViewById(R.id.seek_bar2);
        mSeekBar3 = (SeekBar) findViewById(R.id.seek_bar3);
        mSeekBarTitle1 = (TextView) findViewById(R.id.seek_bar_title1);
        mSeekBarTitle2 = (TextView) findViewById(R.id.seek_bar_title2);
        mSeekBarTitle3 = (TextView) findViewById(R.id.seek_bar_title3);
        mValue1 = (TextView) findViewById(R.id.seek_bar_value1);
        mValue2 = (TextView) findViewById(R.id.seek_bar_value2);
        mValue3 = (TextView) findViewById(R.id.seek_bar_value3);
        mBuyFilterTitle = (TextView) findViewById(R.id.buy_filter_title);
        mBuyFilterBtn = (ImageView) findViewById(R.id.buy_filter_btn);
        mBuyFilterLayout = (RelativeLayout) findViewById(R.id.buy_filter);

        mSeekBar1.setOnSeekBarChangeListener(this);
        mSeekBar2.setOnSeekBarChangeListener(this);
        mSeekBar3.setOnSeekBarChangeListener(this);

        // Disabled bars take no touch input, so progress changes only through code.
        mSeekBar1.setEnabled(false);
        mSeekBar2.setEnabled(false);
        mSeekBar3.setEnabled(false);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mSeekBarTitle1);
        FontUtil.setFontNR(mSeekBarTitle2);
        FontUtil.setFontNR(mSeekBarTitle3);
        FontUtil.setFontNM(mValue1);
        FontUtil.setFontNM(mValue2);
        FontUtil.setFontNM(mValue3);
        FontUtil.setFontNM(mBuyFilterTitle);
    }

    private void setProgressValue(SeekBar seekbar, TextView valueText, int value) {
        // The label is clamped to the bar's maximum, while setProgress gets the raw value, which
        // SeekBar itself clamps. With a max of 100, a value of 130 shows 100% and sets progress
        // 100; the change then reaches onProgressChanged, which writes the same text.
        valueText.setText(String.format(getResources().getString(R.string.percent), value > seekbar.getMax() ? seekbar.getMax() : value));
        seekbar.setProgress(value);

        // With a threshold, high values warn: a threshold of 80 gives the warning look at 80 or 85
        // and the normal look at 79. The comparison uses the raw value, not the clamped one.
        if (mWarningValue != -1) {
            if (value >= mWarningValue) {
                valueText.setTextColor(getResources().getColor(R.color.color_ff3e3e));
                seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_warning_backgorund));
                seekbar.setThumb(getResources().getDrawable(R.drawable.seek_bar_warning_thumb));
            } else {
                valueText.setTextColor(getResources().getColor(R.color.color_999999));
                seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_backgorund));
                seekbar.setThumb(getResources().getDrawable(R.drawable.seek_bar_thumb));
            }
        } else {
            // Without a threshold, low values warn: 10 or less gets the red look, and 11 and above
            // gets the normal one.
            if (value <= 10) {
                valueText.setTextColor(getResources().getColor(R.color.color_ff3e3e));
                seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_warning_backgorund));
                seekbar.setThumb(getResources().getDrawable(R.drawable.seek_bar_warning_thumb));
            } else {
                valueText.setTextColor(getResources().getColor(R.color.color_999999));
                seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_backgorund));
                seekbar.setThumb(getResources().getDrawable(R.drawable.seek_bar_thumb));
            }
        }
    }

    /**
     * Reads the progress of all three bars, including a row hidden by a null title, whose bar
     * still holds whatever was last set.
     */
    public int[] getValues() {
        int[] result = new int[3];

        result[0] = mSeekBar1.getProgress();
        result[1] = mSeekBar2.getProgress();
        result[2] = mSeekBar3.getProgress();

        return result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bars are told apart by view id, so the three ids in the layout must differ.
        if (seekBar.getId() == mSeekBar1.getId()) {
            mValue1.setText(String.format(mCtx.getResources().getString(R.string.percent), progress));
        } else if (seekBar.getId() == mSeekBar2.getId()) {
            mValue2.setText(String.format(mCtx.getResources().getString(R.string.percent), progress));
        } else if (seekBar.getId() == mSeekBar3.getId()) {
            mValue3.setText(String.format(mCtx.getResources().getString(R.string.percent), progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The filter row is made visible on every call. A null or empty URL only disables the title,
     * and a URL and click listeners from an earlier call stay in place.
     */
    public void setFilterUrl(String url) {
        mBuyFilterLayout.setVisibility(View.VISIBLE);
        if (url != null && !url.isEmpty()) {
            mBuyFilterTitle.setEnabled(true);
            mFilterUrl = url;

            mBuyFilterLayout.setOnClickListener(mOnClickListener);
            mBuyFilterBtn.setOnClickListener(mOnClickListener);
            mBuyFilterTitle.setOnClickListener(mOnClickListener);
        } else {
            mBuyFilterTitle.setEnabled(false);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Updates all three bars without changing row visibility or titles.
     */
    public void setValues(int percent1, int percent2, int percent3) {
        setProgressValue(mSeekBar1, mValue1, percent1);
        setProgressValue(mSeekBar2, mValue2, percent2);
        setProgressValue(mSeekBar3, mValue3, percent3);
    }

    public void setValues(String title1, int percent1, String title2, int percent2, String title3, int percent3) {
        // A null title hides its row and skips the progress update, so that bar keeps its previous
        // value; an empty title still shows the row.
        if (title1 != null) {
            findViewById(R.id.seek_bar_layout1).setVisibility(View.VISIBLE);
            mSeekBarTitle1.setText(title1);
            setProgressValue(mSeekBar1, mValue1, percent1);
        } else {
            findViewById(R.id.seek_bar_layout1).setVisibility(View.GONE);
        }

        if (title2 != null) {
            findViewById(R.id.seek_bar_layout2).setVisibility(View.VISIBLE);
            mSeekBarTitle2.setText(title2);
            setProgressValue(mSeekBar2, mValue2, percent2);
        } else {
            findViewById(R.id.seek_bar_layout2).setVisibility(View.GONE);
        }

        if (title3 != null) {
            findViewById(R.id.seek_bar_layout3).setVisibility(View.VISIBLE);
            mSeekBarTitle3.setText(title3);
            setProgressValue(mSeekBar3, mValue3, percent3);
        } else {
            findViewById(R.id.seek_bar_layout3).setVisibility(View.GONE);
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            // All three views of the filter row open the same URL, and nothing happens until
            // setFilterUrl has stored one.
            switch(v.getId()) {
                case R.id.buy_filter :
                case R.id.buy_filter_btn :
                case R.id.buy_filter_title :
                    if (mFilterUrl != null) {
                        CommonUtils.startOutlink(mCtx, mFilterUrl);
                    }

                    break;
            }
        }
    };

    /**
     * Takes effect on the next setProgressValue call; bars already drawn keep their current look.
     */
    public void setWarningValue(int value) {
        mWarningValue = value;
    }
}
