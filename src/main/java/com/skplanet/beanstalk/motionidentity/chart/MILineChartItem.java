/*
 * Line chart point that adds nothing to MIXYChartItem except a constructor narrowed to line chart
 * types.
 */
package com.skplanet.beanstalk.motionidentity.chart;

/**
 * One point of a line chart; the chart draws the lines between the points.
 */
public class MILineChartItem extends MIXYChartItem {

    public MILineChartItem(MILineChart chart, MILineChartItemData data) {
        super(chart, data);
    }
}
