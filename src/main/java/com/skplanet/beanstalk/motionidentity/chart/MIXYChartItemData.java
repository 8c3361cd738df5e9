/*
 * Extends chart item data with one point drawable per group, which the XY chart positions and
 * draws at each point.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public class MIXYChartItemData extends MIChartItemData {
    private SparseArray pointDrawables = new SparseArray();

    public MIXYChartItemData(int group) {
        super(group);
    }

    public MIXYChartItemData(int group, float value) {
        super(group, value);
    }

    public Drawable getPointDrawable() {
        return getPointDrawable(0);
    }
    public Drawable getPointDrawable(int group) {
        return (Drawable) pointDrawables.get(group);
    }

    public void setPointDrawable(int group, Drawable pointDrawable) {
        // The bounds start at the drawable's intrinsic size at the origin; MIXYChartItem later
        // moves them, and only the size carries over.
        pointDrawable.setBounds(0, 0, pointDrawable.getIntrinsicWidth(), pointDrawable.getIntrinsicHeight());
        // Calling this again for the same group replaces its drawable, since append falls back to
        // put.
        pointDrawables.append(group, pointDrawable);
    }

    public void setPointDrawable(Drawable pointDrawable) {
        setPointDrawable(0, pointDrawable);
    }
}
