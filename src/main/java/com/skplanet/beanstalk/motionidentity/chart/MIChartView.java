/*
 * Custom view hosting a list of motion drawables. addChart makes the view each drawable's
 * callback, and verifyDrawable accepts them, so their invalidations redraw the view; onDraw paints
 * them in list order, so later ones cover earlier ones. Only chart drawables follow the view size,
 * both when added after layout and on every size change. Detaching stops every motion and purges
 * the chart item caches.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

import java.util.ArrayList;

/**
 * Draws its charts one above the other, in the order they were added. Chart drawables are sized
 * to the whole view; other motion drawables keep the bounds their owner gives them. The charts
 * animate through this view as their callback.
 */
public class MIChartView extends View {

    private final ArrayList<MIDrawable> charts = new ArrayList<MIDrawable>();

    public MIChartView(Context context) {
        super(context);
    }

    public MIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MIChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addChart(MIDrawable chart) {
        charts.add(chart);
        chart.setCallback(this);
        // Before the first layout the size is 0, and the chart gets its bounds later in
        // onSizeChanged.
        if (chart instanceof MIChartDrawable && getWidth() > 0 && getHeight() > 0) {
            chart.setBounds(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Redraws every chart, e.g. after its value range or adapter data changed.
     */
    public void invalidateCharts() {
        // Chart drawables go through their own invalidate, other drawables through invalidateSelf;
        // the view is then redrawn as well.
        for (MIDrawable chart : charts) {
            if (chart instanceof MIChartDrawable) {
                ((MIChartDrawable) chart).invalidate();
            } else {
                chart.invalidateSelf();
            }
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (MIDrawable chart : charts) {
            // Purged caches are rebuilt on the next draw if the view is attached again.
            chart.stop();
            if (chart instanceof MIChartDrawable) {
                ((MIChartDrawable) chart).purge();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MIDrawable chart : charts) {
            chart.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (MIDrawable chart : charts) {
            if (chart instanceof MIChartDrawable) {
                // Other drawables keep whatever bounds they were given.
                chart.setBounds(0, 0, w, h);
            }
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The view's invalidateDrawable only redraws for drawables this accepts, so without it the
        // charts' motion frames would not show.
        return charts.contains(who) || super.verifyDrawable(who);
    }
}
