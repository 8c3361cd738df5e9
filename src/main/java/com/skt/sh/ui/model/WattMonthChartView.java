/*
 * The monthly counterpart of the hour chart frame: it hosts a chart view with title and date texts
 * found by id after inflation. It starts the chart animation when it first scrolls into view
 * inside a registered scroll view. It uses a month line chart drawable with float values.
 * setChartAdapter sets a fixed starting range with interval 17.5, and updateChartView recomputes
 * the maximum in steps of 10 from the last entry's daySum, then redraws. Title and date given
 * before inflation are kept and applied in onFinishInflate.
 */
package com.skt.sh.ui.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.motionidentity.chart.MIChartAdapter;
import com.skplanet.beanstalk.motionidentity.chart.MIChartView;
import com.skplanet.beanstalk.motionidentity.collection.MIScrollView;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WattMonthChartView extends FrameLayout implements MIScrollView.OnScrollChangedListener {

    private TextView mTitleView;
    private TextView mDateView;
    private MIChartView mChartView;

    private String mTitleText;
    private String mDateText;

    /**
     * Set by setChartAdapter; updateChartView uses it without a null check.
     */
    private SmartHomeMonthLineChartDrawable mChartDrawable;
    /**
     * Offset of this view's parent within the scroll content, refreshed on each scroll event.
     */
    private int mCalcHeight = 0;

    public WattMonthChartView(Context context) {
        super(context);
    }

    public WattMonthChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WattMonthChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public WattMonthChartView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Sums the top of each ancestor from v's parent up to, but not including, the first
     * MIScrollView. E.g. ancestor tops 120 and 30 give 150.
     */
    private int searchHeight(View v) {
        ViewParent parent = v.getParent();
        int h = 0;
        if (parent != null) {
            if (parent instanceof MIScrollView) {
                h = 0;
            } else {
                View pv = (View) parent;
                int y = pv.getTop();
                h = y + searchHeight(pv);
            }
        }
        return h;
    }

    /**
     * Lets scrolling trigger startMotion; a null scroll view is ignored.
     */
    public void addOnScrollChangedListener(SmartHomeScrollView scrollView){
        if (scrollView != null) {
            scrollView.addOnScrollChangedListener(this);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain chart_view, which later methods use without a null check.
        mChartView = (MIChartView) findViewById(R.id.chart_view);

        mTitleView = (TextView) findViewById(R.id.chart_title);
        if (mTitleView != null) {
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleView.setText(mTitleText);
            }
            FontUtil.setFontNM(mTitleView);
        }

        mDateView = (TextView) findViewById(R.id.chart_date);
        if (mDateView != null) {
            if (!TextUtils.isEmpty(mDateText)) {
                mDateView.setText(mDateText);
            } else {
                // Defaults the date to today when none was set before inflation.
                setDate(new Date());
            }
            FontUtil.setFontNR(mDateView);
        }
    }

    @Override
    public void onScrollChanged(MIScrollView who, int l, int t, int oldl, int oldt) {
        mCalcHeight = searchHeight(this);
        int h = mCalcHeight + getBottom();
        int y = mCalcHeight + getTop();

        // Checks overlap with the scroll window before and after the scroll. E.g. a view at
        // 900..1200 with a 500px window is hidden at old offset 300 (300..800) and visible at 450
        // (450..950), so the animation starts. It starts only on that change from hidden to
        // visible.
        boolean oldVisible = h > oldt && y < (oldt + who.getHeight());
        boolean newVisible = h > t && y < (t + who.getHeight());
        if (!oldVisible && newVisible) {
            startMotion();
        }
    }

    public void setChartAdapter(MIChartAdapter adapter) {
        Resources r = getResources();
        // Each call adds a new drawable to the chart view; only the latest is kept in
        // mChartDrawable.
        final SmartHomeMonthLineChartDrawable chartDrawable = new SmartHomeMonthLineChartDrawable(adapter, r);
        float minValue = r.getInteger(R.integer.min_wattmonth); // min value
        float maxValue = r.getInteger(R.integer.max_wattmonth); // max value
        // Fixed interval used until updateChartView replaces it with a quarter of the computed
        // maximum.
        float interval = 17.5f; // value interval

        // 값범위 셋팅
        chartDrawable.setDisplayValueRange(minValue, maxValue);
        chartDrawable.setValueIndicatorsInfo(minValue, maxValue, interval);

        // Item Insets 셋팅
        int left = r.getDimensionPixelOffset(R.dimen.watthour_chart_inset_left);
        int top = r.getDimensionPixelOffset(R.dimen.watthour_chart_inset_top);
        int right = r.getDimensionPixelSize(R.dimen.watthour_chart_inset_right);
        int bottom = r.getDimensionPixelSize(R.dimen.watthour_chart_inset_bottom);

        Rect insets = new Rect(left, top, right, bottom);
        // Each Rect field holds the inset on that side, not a coordinate.
        chartDrawable.setItemInsets(insets);

        // Line 파라미터 셋팅
        final int lineWidth = r.getDimensionPixelSize(R.dimen.watthour_chart_line_width);
        final int lineColor = r.getColor(R.color.accent);
        chartDrawable.setLineParam(lineWidth, lineColor);

        // Area 색상 셋팅
        final int areaColor = r.getColor(R.color.color_f7f5f0);
        chartDrawable.setAreaColor(areaColor);

        mChartView.addChart(chartDrawable);
        mChartDrawable = chartDrawable;
    }

    public void setDate(String text) {
        mDateText = text;
        
        if (mDateView != null) {
            mDateView.setText(mDateText);
            FontUtil.setFontNR(mDateView);
        }
    }

    public void setDate(Date date) {
        String format = getResources().getString(R.string.chart_date_format);
        // The pattern comes from a string resource and is formatted in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        mDateText = sdf.format(date);

        if (mDateView != null) {
            mDateView.setText(mDateText);
            FontUtil.setFontNR(mDateView);
        }
    }

    public void setTitle(String text) {
        mTitleText = text;

        if (mTitleView != null) {
            mTitleView.setText(mTitleText);
            FontUtil.setFontNM(mTitleView);
        }
    }

    public void startMotion() {
        if (mChartDrawable != null) {
            mChartDrawable.start();
        }
    }

    public void updateChartView(ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo> data) {
        // Requires setChartAdapter to have run first, since mChartDrawable is used directly.
        Resources r = getResources();
        // 마지막 값에 맞춰 최대값 단계 계산
        float value = Float.valueOf(data.get(data.size()-1).daySum);
        int max[] = this.getResources().getIntArray(R.array.max_wattmonth_level);

        // Starts at 10 and adds 10 for each threshold whose value times 1000 is exceeded, stopping
        // at the first that is not. E.g. value 25000 with max {10, 20, 30}: it exceeds 10000 (20)
        // and 20000 (30) but not 30000, so the maximum is 30.
        float maxValue = 10.0f;

        for (int i=0;i<max.length;i++) {
            if (value > max[i] * 1000) {
                maxValue += 10.0f;
            } else break;
        }

        // get interval size
        int minValue = r.getInteger(R.integer.min_wattmonth);
        // Float division, so a maximum of 30 gives 7.5 for four indicator steps.
        float interval = maxValue / 4;

        // 값범위 셋팅
        mChartDrawable.setDisplayValueRange(minValue, maxValue);
        mChartDrawable.setValueIndicatorsInfo(minValue, maxValue, interval);

        // Item Insets 셋팅
        int left = r.getDimensionPixelOffset(R.dimen.watthour_chart_inset_left);
        int top = r.getDimensionPixelOffset(R.dimen.watthour_chart_inset_top);
        int right = r.getDimensionPixelSize(R.dimen.watthour_chart_inset_right);
        int bottom = r.getDimensionPixelSize(R.dimen.watthour_chart_inset_bottom);

        Rect insets = new Rect(left, top, right, bottom);
        // These insets, line and area settings repeat those applied in setChartAdapter.
        mChartDrawable.setItemInsets(insets);

        // Line 파라미터 셋팅
        final int lineWidth = r.getDimensionPixelSize(R.dimen.watthour_chart_line_width);
        final int lineColor = r.getColor(R.color.accent);
        mChartDrawable.setLineParam(lineWidth, lineColor);

        // Area 색상 셋팅
        final int areaColor = r.getColor(R.color.color_f7f5f0);
        // Area color is reapplied before the charts are invalidated and redrawn.
        mChartDrawable.setAreaColor(areaColor);

        // 차트 및 드로어블 다시 그려냄
        mChartView.invalidateCharts();
    }
}
