/*
 * Base for the per-entry objects a chart makes in createChartItem, each keeping its chart and data
 * for drawing. The chart calls draw for every displayed index each frame and purge before dropping
 * items or when its view is detached, so subclasses may cache drawing objects and free them in
 * purge.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.Canvas;

/**
 * The drawn part of one chart item; created by its chart from the adapter's data.
 */
public abstract class MIChartItem {
    private final MIChartDrawable chart;
    private final MIChartItemData data;

    public MIChartItem(MIChartDrawable chart, MIChartItemData data) {
        this.chart = chart;
        this.data = data;
    }

    public MIChartDrawable getChart() {
        return chart;
    }

    public MIChartItemData getData() {
        return data;
    }

    /**
     * Draws the item; the canvas origin is the top-left of the chart's items area.
     *
     * @param progress motion progress from 0 to 1
     */
    public abstract void draw(int index, Canvas canvas, float progress);

    /**
     * Releases what the item cached for drawing.
     */
    public void purge() {
    }
}
