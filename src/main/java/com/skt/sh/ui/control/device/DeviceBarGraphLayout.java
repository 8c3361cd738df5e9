/*
 * Draws three bars for hot, normal and cold drink amounts, along with a total line and five axis
 * labels. setDrink writes each amount as a one-decimal text such as 1.5L, then places each bar and
 * its label by a top margin in dp. That margin is scaled against mMaxWater, so a smaller amount
 * gets a larger margin. setMaxWater must be called before setDrink.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceBarGraphLayout extends RelativeLayout {
    private TextView mColdDrink = null;
    private TextView mDrink;
    private View mColdDrinkBar = null;
    private View mDrinkBar;
    private TextView mTotal;
    private TextView mTotalDrink;
    private TextView mUnitLevel4 = null;
    private TextView mUnitLevel3;
    private TextView mUnitLevel2;
    private TextView mUnitLevel1;
    private TextView mUnitLevel0;
    /**
     * The scale is 40 steps of 4 dp, giving a 160 dp full height. These fields are static and
     * shared by every instance.
     */
    private static int BAR_UNIT = 40;
    private static int BAR_UNIT_COUNT = 4;
    private static int TOTAL_BAR_HEIGHT = BAR_UNIT * BAR_UNIT_COUNT;
    /**
     * Zero until setMaxWater is called. setDrink divides by mMaxWater / 40, so any value below 40
     * makes that divisor zero and throws ArithmeticException.
     */
    private int mMaxWater = 0;
    private TextView mHotDrink;
    private TextView mBargraphUnit = null;
    private View mHotDrinkBar;
    private TextView mHotWater;
    private TextView mWater;
    private TextView mColdWater = null;

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.device_bargraph, this);
        mTotal = v.findViewById(R.id.bargraph_total);
        mTotalDrink = v.findViewById(R.id.bargraph_total_drink);
        mHotDrink = v.findViewById(R.id.bargraph_hot_water_drink);
        mDrink = v.findViewById(R.id.bargraph_water_drink);
        mColdDrink = v.findViewById(R.id.bargraph_cold_water_drink);

        mHotDrinkBar = v.findViewById(R.id.bargraph_hot_water_bar);
        mDrinkBar = v.findViewById(R.id.bargraph_water_bar);
        mColdDrinkBar = v.findViewById(R.id.bargraph_cold_water_bar);

        mUnitLevel0 = findViewById(R.id.bargraph_level0);
        mUnitLevel1 = findViewById(R.id.bargraph_level1);
        mUnitLevel2 = findViewById(R.id.bargraph_level2);
        mUnitLevel3 = findViewById(R.id.bargraph_level3);
        mUnitLevel4 = findViewById(R.id.bargraph_level4);
        mBargraphUnit = v.findViewById(R.id.bargraph_unit);
        mHotWater = v.findViewById(R.id.bargraph_hot_water);
        mWater = v.findViewById(R.id.bargraph_water);
        mColdWater = v.findViewById(R.id.bargraph_cold_water);

        FontUtil.setFontNR(mTotal);
        FontUtil.setFontNM(mTotalDrink);
        FontUtil.setFontNM(mHotDrink);
        FontUtil.setFontNM(mDrink);
        FontUtil.setFontNM(mColdDrink);

        FontUtil.setFontNR(mBargraphUnit);
        FontUtil.setFontNR(mUnitLevel0);
        FontUtil.setFontNR(mUnitLevel1);
        FontUtil.setFontNR(mUnitLevel2);
        FontUtil.setFontNR(mUnitLevel3);
        FontUtil.setFontNR(mUnitLevel4);

        FontUtil.setFontNR(mHotWater);
        FontUtil.setFontNR(mWater);
        FontUtil.setFontNR(mColdWater);
    }

    public void setDrink(int hotWater, int water, int coldWater) {
        // The text truncates to one decimal using integer math. Example: 1530 gives 1530/1000 = 1
        // and 530/100 = 5, so 1.5L; 1599 also gives 1.5L.
        mHotDrink.setText(hotWater / 1000 + "." + ((hotWater % 1000) / 100) + "L");
        mDrink.setText(water / 1000 + "." + ((water % 1000) / 100) + "L");
        mColdDrink.setText(coldWater / 1000 + "." + ((coldWater % 1000) / 100) + "L");

        // Margin = 160 - 4 * (amount / (max / 40)). Example: max 2000 gives a step of 50, so 1000
        // is 20 steps, 80 dp, and a top margin of 80.
        int hotWaterTopMargin = TOTAL_BAR_HEIGHT - BAR_UNIT_COUNT * (hotWater / (mMaxWater / BAR_UNIT));
        int waterTopMargin = TOTAL_BAR_HEIGHT - BAR_UNIT_COUNT * (water / (mMaxWater / BAR_UNIT));
        int coldWaterTopMargin = TOTAL_BAR_HEIGHT - BAR_UNIT_COUNT * (coldWater / (mMaxWater / BAR_UNIT));

        // Amounts above max are clamped to a margin of 0. A nonzero amount smaller than one step
        // would get 160, the same as zero, so it is moved up by 1 dp to differ from an empty bar;
        // zero keeps 160. Example: max 2000 and amount 30 gives 30/50 = 0 steps, margin 160, then
        // 159.
        if(hotWaterTopMargin < 0) {
            hotWaterTopMargin = 0;
        }else if(hotWaterTopMargin >= TOTAL_BAR_HEIGHT && hotWater != 0) {
            hotWaterTopMargin -= 1;
        }

        if(waterTopMargin < 0) {
            waterTopMargin = 0;
        }else if(waterTopMargin >= TOTAL_BAR_HEIGHT && water != 0) {
            waterTopMargin -= 1;
        }

        if(coldWaterTopMargin < 0) {
            coldWaterTopMargin = 0;
        }else if(coldWaterTopMargin >= TOTAL_BAR_HEIGHT && coldWater != 0) {
            coldWaterTopMargin -= 1;
        }

        RelativeLayout.LayoutParams layoutParamsHot = (RelativeLayout.LayoutParams) mHotDrinkBar.getLayoutParams();
        // Each bar sits 14 dp lower than its amount text, which uses the same margin without the
        // offset. The dp values are converted to pixels for the current display.
        layoutParamsHot.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hotWaterTopMargin + 14, getResources().getDisplayMetrics());
        mHotDrinkBar.setLayoutParams(layoutParamsHot);

        RelativeLayout.LayoutParams layoutParamsNormal = (RelativeLayout.LayoutParams) mDrinkBar.getLayoutParams();
        layoutParamsNormal.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterTopMargin + 14, getResources().getDisplayMetrics());
        mDrinkBar.setLayoutParams(layoutParamsNormal);

        RelativeLayout.LayoutParams layoutParamsCold = (RelativeLayout.LayoutParams) mColdDrinkBar.getLayoutParams();
        layoutParamsCold.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, coldWaterTopMargin + 14, getResources().getDisplayMetrics());
        mColdDrinkBar.setLayoutParams(layoutParamsCold);

        layoutParamsHot = (RelativeLayout.LayoutParams) mHotDrink.getLayoutParams();
        layoutParamsHot.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hotWaterTopMargin, getResources().getDisplayMetrics());
        mHotDrink.setLayoutParams(layoutParamsHot);

        layoutParamsNormal = (RelativeLayout.LayoutParams) mDrink.getLayoutParams();
        layoutParamsNormal.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterTopMargin, getResources().getDisplayMetrics());
        mDrink.setLayoutParams(layoutParamsNormal);

        layoutParamsCold = (RelativeLayout.LayoutParams) mColdDrink.getLayoutParams();
        layoutParamsCold.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, coldWaterTopMargin, getResources().getDisplayMetrics());
        mColdDrink.setLayoutParams(layoutParamsCold);
    }

    public DeviceBarGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeviceBarGraphLayout(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Sets the full-scale amount. Call it before setDrink.
     */
    public void setMaxWater(int max) {
        this.mMaxWater = max;
    }

    public void setTitle(String total, String remains) {
        mTotal.setText(total);
        mTotalDrink.setText(remains);
    }

    /**
     * unit0 to unit4 go to the level0 to level4 labels in order. Their text is not derived from
     * mMaxWater.
     */
    public void setUnit(String unit0, String unit1, String unit2, String unit3, String unit4) {
        mUnitLevel0.setText(unit0);
        mUnitLevel1.setText(unit1);
        mUnitLevel2.setText(unit2);
        mUnitLevel3.setText(unit3);
        mUnitLevel4.setText(unit4);
    }
}
