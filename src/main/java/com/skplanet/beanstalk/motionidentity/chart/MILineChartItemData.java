/*
 * Adds nothing to MIXYChartItemData; it gives line charts their own data type with both
 * constructors.
 */
package com.skplanet.beanstalk.motionidentity.chart;

/**
 * Data of one point of a line chart.
 */
public class MILineChartItemData extends MIXYChartItemData {

    public MILineChartItemData(int key) {
        super(key);
    }

    public MILineChartItemData(int key, float value) {
        super(key, value);
    }
}
