/*
 * Pie slice data that keeps its fraction as the group 0 value, with a drawable and a label fixed
 * at construction beside it.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.drawable.Drawable;

/**
 * One pie slice: its value is the fraction of the whole pie (0.25 is a quarter), drawn with the
 * colour of pieDrawable, with an optional label.
 */
public class MIPieChartItemData extends MIChartItemData {
    private final Drawable pieDrawable;
    private final String label;

    public MIPieChartItemData(int key, float value, Drawable pieDrawable, String label) {
        // The fraction is the group 0 value, so getValue() returns it.
        super(key, value);
        this.pieDrawable = pieDrawable;
        this.label = label;
    }

    public Drawable getPieDrawable() {
        return pieDrawable;
    }

    /**
     * Null when the slice has no label.
     */
    public String getLabel() {
        return label;
    }
}
