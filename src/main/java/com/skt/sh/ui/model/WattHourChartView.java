/*
 * A frame view that hosts a chart view plus title and date texts, found by id after inflation. It
 * starts the chart's animation when it scrolls into sight inside a scroll view it is registered
 * with. Title and date set before inflation are kept in fields and applied in onFinishInflate,
 * while later calls update the text views directly. setChartAdapter must run after inflation to
 * create and configure the line chart drawable. updateChartView then rescales that drawable's
 * value range from the last data point and redraws.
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
import com.skt.sh.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WattHourChartView extends FrameLayout implements MIScrollView.OnScrollChangedListener {

    private TextView mTitleView;
    private TextView mDateView;
    private MIChartView mChartView;

    private String mTitleText;
    private String mDateText;

    /**
     * Null until setChartAdapter runs. startMotion skips that case, but updateChartView uses it
     * without a check.
     */
    private SmartHomeLineChartDrawable mChartDrawable;
    /**
     * Offset of this view's parent within the scroll content, refreshed on each scroll event.
     */
    private int mCalcHeight = 0;

    public WattHourChartView(Context context) {
        super(context);
    }

    public WattHourChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WattHourChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public WattHourChartView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Adds the top of each ancestor, starting at v's parent and stopping below the first
     * MIScrollView, to get the parent's offset in the scroll content. v's own top is not included.
     * E.g. ancestors with tops 200 and 50 under the scroll view give 250.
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
     * Registers this view so scrolling can trigger startMotion; a null scroll view is ignored.
     */
    public void addOnScrollChangedListener(SmartHomeScrollView scrollView) {
        if (scrollView != null) {
            scrollView.addOnScrollChangedListener(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain chart_view, since setChartAdapter and updateChartView use it
        // without a null check.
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
                // With no date set before inflation, today's date is formatted as the default.
                setDate(new Date());
            }
            FontUtil.setFontNR(mDateView);
        }
    }

    @Override
    public void onScrollChanged(MIScrollView who, int l, int t, int oldl, int oldt) {
        // Recomputed each time because the view's place in the content can change.
        mCalcHeight = searchHeight(this);

        int h = mCalcHeight + getBottom();
        int y = mCalcHeight + getTop();

        // Visible means the view's vertical span overlaps the scroll window from the offset to the
        // offset plus the window height. E.g. a view at 800..1100 in a 600px window is hidden at
        // old offset 100 (100..700) and visible at new offset 300 (300..900), so the animation
        // starts. The animation starts only on that change from hidden to visible, not on every
        // scroll while visible.
        boolean oldVisible = h > oldt && y < (oldt + who.getHeight());
        boolean newVisible = h > t && y < (t + who.getHeight());
        if (!oldVisible && newVisible) {
            startMotion();
        }
    }

    public void setChartAdapter(MIChartAdapter adapter) {
        Resources r = getResources();
        // Each call creates a new drawable and adds it to the chart view; only the latest is kept
        // for startMotion and updates.
        final SmartHomeLineChartDrawable chartDrawable = new SmartHomeLineChartDrawable(adapter, r);

        // 값범위 셋팅
        final int minValue = r.getInteger(R.integer.min_watthour);
        final int maxValue = r.getInteger(R.integer.max_watthour);
        final int interval = r.getInteger(R.integer.watthour_interval);
        chartDrawable.setDisplayValueRange(minValue, maxValue);
        chartDrawable.setValueIndicatorsInfo(minValue, maxValue, interval);

        // Item Insets 셋팅
        int left = r.getDimensionPixelOffset(R.dimen.watthour_chart_inset_left);
        int top = r.getDimensionPixelOffset(R.dimen.watthour_chart_inset_top);
        int right = r.getDimensionPixelSize(R.dimen.watthour_chart_inset_right);
        int bottom = r.getDimensionPixelSize(R.dimen.watthour_chart_inset_bottom);

        // Each Rect field holds the inset on that side, not a coordinate.
        Rect insets = new Rect(left, top, right, bottom);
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

    public void updateChartView(ArrayList<String> data) {
        // Requires setChartAdapter to have run first, because mChartDrawable is used without a
        // null check.
        Resources r = getResources();

        // 마지막 값에 맞춰 최대값 단계 계산
        int value = Integer.valueOf(data.get(data.size()-1));
        int max[] = this.getResources().getIntArray(R.array.max_watthour_level);
        int add[] = this.getResources().getIntArray(R.array.add_watthour_level);

        // The maximum starts at add[0] and grows one step for each threshold in max that the value
        // exceeds, stopping at the first one it does not. The step is add[0] for thresholds 0 to
        // 4, add[1] for 5 to 11 and add[2] from 12 on. E.g. with add {100, 500, 1000} and the
        // value above max[0] to max[6] but not max[7], the result is 100 + 5×100 + 2×500 = 1600.
        int maxValue = add[0];
        int con = maxValue;

        for (int i=0;i<max.length;i++) {
            if (i > 4) {
                con = add[1];
            }
            if (i > 11) {
                con = add[2];
            }

            if (value > max[i]) {
                maxValue += con;
            } else break;
        }

        // get interval size
        int minValue = r.getInteger(R.integer.min_watthour);
        // Integer division sets four indicator steps, so 1600 gives 400. A maximum not divisible
        // by 4 is truncated, e.g. 1010 gives 252.
        int interval = maxValue / 4;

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
        mChartDrawable.setAreaColor(areaColor);

        // 차트 및 드로어블 다시 그려냄
        mChartView.invalidateCharts();
    }
}
